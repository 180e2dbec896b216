package cn.ixvatia.goods;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import shop.ShopServer;

/** Test data: more goods in the stand-in's data than its seed holds, so that lists run over several pages. */
final class MoreGoods {
	private MoreGoods() {
	}

	/**
	 * Adds n goods to a category, named prefix + 1..n, with ids from 101, each newer than the seed goods, and
	 * sales 200 + (i*7 % 25) and prices 30 + (i*11 % 23) (all different for n up to 23).
	 */
	@SuppressWarnings("unchecked")
	static void add(int n, long cateId, String prefix) {
		List<Map<String, Object>> goods = (List<Map<String, Object>>) ShopServer.data.get("goods");
		// Each added goods copies the first seed goods, so every other field keeps the seed's
		// shape.
		Map<String, Object> model = goods.get(0);
		for (int i = 1; i <= n; i++) {
			Map<String, Object> g = new LinkedHashMap<>(model);
			// Without these flags the added goods stay out of the home recommend and hot sections.
			g.remove("recommend");
			g.remove("hot");
			g.put("goods_id", 100L + i);
			g.put("goods_name", prefix + i);
			g.put("cate_id", cateId);
			// add_time grows with i, so the last goods added is the newest.
			g.put("add_time", 1700001000L + i);
			g.put("sales", 200L + (i * 7 % 25));
			// Prices are two-decimal strings: i=1 gives 30 + 11 = "41.00". Because 11 and 23 share
			// no factor, i=1..23 give 23 different prices.
			g.put("price", (30 + i * 11 % 23) + ".00");
			goods.add(g);
		}
	}
}
