/*
 * Stand-in for the shop's web server (mobile/index.php?app=..&act=..), its apk update files,
 * its goods images and the parcel-tracking page q.jsp. JDK only; runs alone with
 * `java stubs/server/ShopServer.java` (port 80 on 127.0.0.1, or -Dshop.host; stubs/hosts points the shop's
 * host names here), and the tests start it in their JVM. Seed data comes from shop-data.json
 * beside this file; users, carts, addresses, favourites and orders are kept in memory.
 * Every answer is computed from that state and the request.
 */
package shop;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class ShopServer {

	/** The request's query and form fields, and the uploaded files of a multipart form. */
	public static class Request {
		public final Map<String, String> params = new LinkedHashMap<>();
		public final Map<String, byte[]> files = new LinkedHashMap<>();

		public String get(String name) {
			String v = params.get(name);
			return v == null ? "" : v;
		}

		public int getInt(String name, int dflt) {
			try {
				return Integer.parseInt(get(name).trim());
			} catch (NumberFormatException e) {
				return dflt;
			}
		}
	}

	static final Path DIR = Paths.get(System.getProperty("shop.dir", "stubs/server"));
	/** The mobile/index.php actions, by "app/act". */
	static final Map<String, Function<Request, Object>> ROUTES = new LinkedHashMap<>();
	/** Other pages (such as the tracking page q.jsp), by path; they answer HTML. */
	static final Map<String, Function<Request, Object>> PAGES = new LinkedHashMap<>();
	static HttpServer server;
	/** Seed data, read anew by reset(). */
	public static Map<String, Object> data;
	/** Users registered through the app, by user_id; each a map with its cart, addresses, favourites, orders. */
	public static final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
	/** Devices that told the server of themselves (home/set_mobile_info). */
	public static final List<Map<String, Object>> devices = new ArrayList<>();

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
		System.out.println("shop stand-in on port " + server.getAddress().getPort());
	}

	public static synchronized void start(int port) throws IOException {
		if (server != null) return;
		reset();
		server = HttpServer.create(new InetSocketAddress(System.getProperty("shop.host", "127.0.0.1"), port), 50);
		server.createContext("/", ShopServer::handle);
		server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(8));
		server.start();
	}

	/** Back to the seed data: no users, no devices. */
	@SuppressWarnings("unchecked")
	public static synchronized void reset() throws IOException {
		data = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(DIR.resolve("shop-data.json")), StandardCharsets.UTF_8));
		users.clear();
		devices.clear();
	}

	static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Request r = readRequest(ex);
			if (path.startsWith("/mobile/index.php")) {
				Function<Request, Object> route = ROUTES.get(r.get("app") + "/" + r.get("act"));
				if (route == null) {
					send(ex, 404, "text/plain", "no such act".getBytes(StandardCharsets.UTF_8));
					return;
				}
				Object answer;
				synchronized (ShopServer.class) {
					answer = route.apply(r);
				}
				byte[] body = (answer instanceof String ? (String) answer : Json.write(answer)).getBytes(StandardCharsets.UTF_8);
				send(ex, 200, "text/html; charset=utf-8", body);
			} else if (PAGES.containsKey(path)) {
				Object page;
				synchronized (ShopServer.class) {
					page = PAGES.get(path).apply(r);
				}
				send(ex, 200, "text/html; charset=utf-8", String.valueOf(page).getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/apk/version.txt")) {
				send(ex, 200, "text/plain; charset=utf-8", Json.write(List.of(version())).getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/apk/") || path.startsWith("/images/")) {
				Path file = DIR.resolve(path.substring(1)).normalize();
				if (!file.startsWith(DIR) || !Files.isRegularFile(file)) {
					send(ex, 404, "text/plain", new byte[0]);
					return;
				}
				send(ex, 200, path.endsWith(".png") ? "image/png" : "application/octet-stream", Files.readAllBytes(file));
			} else {
				send(ex, 404, "text/plain", new byte[0]);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream os = ex.getResponseBody()) {
				os.write(body);
			}
		}
	}

	static Request readRequest(HttpExchange ex) throws IOException {
		Request r = new Request();
		parseForm(ex.getRequestURI().getRawQuery(), r.params);
		byte[] body = readAll(ex.getRequestBody());
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		if (type.startsWith("multipart/form-data")) {
			parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), r);
		} else {
			parseForm(new String(body, StandardCharsets.UTF_8), r.params);
		}
		return r;
	}

	static void parseForm(String s, Map<String, String> into) {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	static void parseMultipart(byte[] body, String boundary, Request r) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) continue;
			String headers = part.substring(0, head);
			String content = part.substring(head + 4);
			if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
			java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
			if (!name.find()) continue;
			if (headers.contains("filename=")) {
				r.files.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
			} else {
				r.params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	// ---- helpers for the routes ----

	/** The shop's {status, msg, data} answer. */
	static Map<String, Object> reply(Object status, String msg, Object data) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("status", status);
		m.put("msg", msg);
		m.put("data", data);
		return m;
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> list(String key) {
		return (List<Map<String, Object>>) data.get(key);
	}

	/** The served update: version, update_content, link. */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> version() {
		return (Map<String, Object>) data.get("version");
	}

	/** The first map of the list whose key holds the value (both compared as text), or null. */
	static Map<String, Object> find(List<Map<String, Object>> in, String key, Object value) {
		if (in == null) return null;
		for (Map<String, Object> m : in)
			if (String.valueOf(m.get(key)).equals(String.valueOf(value))) return m;
		return null;
	}

	/** The seed goods of this id, or null. */
	static Map<String, Object> goods(Object goodsId) {
		return find(list("goods"), "goods_id", String.valueOf(goodsId).trim());
	}

	/** The user's list under this key (cart, favorites, addresses, orders), begun empty. */
	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> userList(Map<String, Object> user, String key) {
		return (List<Map<String, Object>>) user.computeIfAbsent(key, k -> new ArrayList<Map<String, Object>>());
	}

	static String url(String path) {
		return "http://shop.example" + path;
	}

	// ---- home ----
	static {
		ROUTES.put("home/set_mobile_info", r -> {
			Map<String, Object> device = new LinkedHashMap<>(r.params);
			device.remove("app");
			device.remove("act");
			devices.add(device);
			return reply("1", "", null);
		});
	}

	// ---- goods: categories, lists, search ----
	static {
		// 列表中的一件商品：id、名称、价格、会员价、市场价、销量、首图
		Function<Map<String, Object>, Map<String, Object>> goodsRow = g -> {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("goods_id", g.get("goods_id"));
			m.put("goods_name", g.get("goods_name"));
			m.put("price", g.get("price"));
			m.put("buy_price", g.get("buy_price"));
			m.put("market_price", g.get("market_price"));
			m.put("virtual_seles", g.get("sales"));
			List<?> images = (List<?>) g.get("images");
			m.put("default_image", images == null || images.isEmpty() ? "" : url(String.valueOf(images.get(0))));
			return m;
		};
		// 某分类下一级的分类
		Function<Object, List<Map<String, Object>>> children = id -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> c : list("categories")) {
				if (String.valueOf(c.get("parent_id")).equals(String.valueOf(id))) l.add(c);
			}
			return l;
		};
		// 分类的层级：一级为0
		Function<Map<String, Object>, Integer> depth = c -> {
			int d = 0;
			Object parent = c.get("parent_id");
			while (parent != null && !"0".equals(String.valueOf(parent))) {
				d++;
				Object p = parent;
				parent = null;
				for (Map<String, Object> x : list("categories")) {
					if (String.valueOf(x.get("cate_id")).equals(String.valueOf(p))) parent = x.get("parent_id");
				}
			}
			return d;
		};

		// 首页：热销、最新、推荐商品，分类格子（六格：先一级分类，再二级分类），开启的广告
		ROUTES.put("home/get_index", r -> {
			Map<String, Object> m = new LinkedHashMap<>();
			for (String flag : new String[] { "hot", "new", "recommend" }) {
				List<Object> l = new ArrayList<>();
				for (Map<String, Object> g : list("goods")) {
					if (Boolean.TRUE.equals(g.get(flag))) l.add(goodsRow.apply(g));
				}
				m.put(flag + "_list", l);
			}
			List<Map<String, Object>> cates = new ArrayList<>(list("categories"));
			cates.sort(java.util.Comparator.comparing(depth));
			List<Object> cateList = new ArrayList<>();
			for (Map<String, Object> c : cates.subList(0, Math.min(6, cates.size()))) {
				Map<String, Object> row = new LinkedHashMap<>();
				row.put("cate_id", c.get("cate_id"));
				row.put("cate_name", c.get("cate_name"));
				row.put("img_url", c.get("img_url") == null ? "" : url(String.valueOf(c.get("img_url"))));
				cateList.add(row);
			}
			m.put("cate_list", cateList);
			List<Object> ads = new ArrayList<>();
			for (Map<String, Object> a : list("ads")) {
				if (!"1".equals(String.valueOf(a.get("status")))) continue;
				Map<String, Object> row = new LinkedHashMap<>(a);
				row.put("status", "1");
				row.put("source_url", url(String.valueOf(a.get("source_url"))));
				ads.add(row);
			}
			m.put("ads_on", ads);
			return m;
		});

		// 三级分类树
		ROUTES.put("goods/get_cate_list", r -> {
			List<Object> first = new ArrayList<>();
			for (Map<String, Object> c1 : children.apply(0)) {
				List<Object> second = new ArrayList<>();
				for (Map<String, Object> c2 : children.apply(c1.get("cate_id"))) {
					List<Object> third = new ArrayList<>();
					for (Map<String, Object> c3 : children.apply(c2.get("cate_id"))) {
						Map<String, Object> n3 = new LinkedHashMap<>();
						n3.put("cate_id", c3.get("cate_id"));
						n3.put("cate_name", c3.get("cate_name"));
						third.add(n3);
					}
					Map<String, Object> n2 = new LinkedHashMap<>();
					n2.put("cate_id", c2.get("cate_id"));
					n2.put("cate_name", c2.get("cate_name"));
					n2.put("parent_id", c2.get("parent_id"));
					n2.put("is_child", third.isEmpty() ? "0" : "1");
					n2.put("sub_cate_list", third);
					second.add(n2);
				}
				Map<String, Object> n1 = new LinkedHashMap<>();
				n1.put("cate_id", c1.get("cate_id"));
				n1.put("cate_name", c1.get("cate_name"));
				n1.put("is_child", second.isEmpty() ? "0" : "1");
				n1.put("sub_cate_list", second);
				first.add(n1);
			}
			return reply(1, "", first);
		});

		// 一个分类（含其下各级分类）的商品，按 sort(add_time/sales/price) 和 order(ASC/DESC) 排序，每页10件；
		// 回显所用的 sort、order，total.total 为页数；分类下没有商品时 status 为 "0"
		ROUTES.put("goods/get_goods_list", r -> {
			java.util.Set<String> ids = new java.util.HashSet<>();
			List<Object> todo = new ArrayList<>(List.of(r.get("cate_id")));
			while (!todo.isEmpty()) {
				Object id = todo.remove(0);
				if (ids.add(String.valueOf(id))) {
					for (Map<String, Object> c : children.apply(id)) todo.add(c.get("cate_id"));
				}
			}
			List<Map<String, Object>> found = new ArrayList<>();
			for (Map<String, Object> g : list("goods")) {
				if (ids.contains(String.valueOf(g.get("cate_id")))) found.add(g);
			}
			String sort = List.of("add_time", "sales", "price").contains(r.get("sort")) ? r.get("sort") : "add_time";
			String order = "ASC".equalsIgnoreCase(r.get("order")) ? "ASC" : "DESC";
			java.util.Comparator<Map<String, Object>> cmp = java.util.Comparator
					.comparingDouble(g -> Double.parseDouble(String.valueOf(g.get(sort))));
			found.sort("ASC".equals(order) ? cmp : cmp.reversed());
			int size = 10;
			int pages = Math.max(1, (found.size() + size - 1) / size);
			int page = Math.max(1, r.getInt("page", 1));
			List<Object> rows = new ArrayList<>();
			for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) rows.add(goodsRow.apply(found.get(i)));
			Map<String, Object> m = reply(found.isEmpty() ? "0" : "1", found.isEmpty() ? "该分类下暂无商品" : "", rows);
			m.put("sort", sort);
			m.put("order", order);
			m.put("total", Map.of("total", String.valueOf(pages)));
			return m;
		});

		// 热门搜索词
		ROUTES.put("search/get_keywords", r -> {
			List<Object> words = new ArrayList<>();
			for (Object w : (List<?>) data.get("hot_keywords")) words.add(Map.of("search_name", w));
			return reply(1, "", words);
		});

		// 名称含关键字的商品（不分大小写），page 从1起，每页 limit 件（默认20）
		ROUTES.put("search/search", r -> {
			String key = r.get("search_name").trim().toLowerCase();
			int limit = Math.max(1, r.getInt("limit", 20));
			int page = Math.max(1, r.getInt("page", 1));
			List<Map<String, Object>> found = new ArrayList<>();
			for (Map<String, Object> g : list("goods")) {
				if (!key.isEmpty() && String.valueOf(g.get("goods_name")).toLowerCase().contains(key)) found.add(g);
			}
			List<Object> rows = new ArrayList<>();
			for (int i = (page - 1) * limit; i < Math.min(found.size(), page * limit); i++) rows.add(goodsRow.apply(found.get(i)));
			return reply(1, "", rows);
		});
	}

	// ---- goods detail, favourites, comments, history ----
	/** Comments per page of mobile/get_comment_list. */
	static final int COMMENT_PAGE_SIZE = 2;

	static {
		/** Goods, the user's favourites and cart, as the detail screen and its popups read them. */
		class Detail {
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> specs(Map<String, Object> g) {
				Object specs = g.get("specs");
				return specs == null ? new ArrayList<>() : (List<Map<String, Object>>) specs;
			}


			int num(Object o) {
				try {
					return Integer.parseInt(String.valueOf(o).trim());
				} catch (NumberFormatException e) {
					return 0;
				}
			}

			/** The pieces in the user's cart (the cart badge). */
			int cartCount(Map<String, Object> user) {
				int n = 0;
				if (user != null)
					for (Map<String, Object> item : userList(user, "cart")) n += num(item.get("quantity"));
				return n;
			}

			/** A next id one above every id of that key in every user's list. */
			int nextId(String listKey, String idKey) {
				int max = 0;
				for (Map<String, Object> u : users.values())
					for (Map<String, Object> m : userList(u, listKey)) max = Math.max(max, num(m.get(idKey)));
				return max + 1;
			}

			@SuppressWarnings("unchecked")
			String image(Map<String, Object> g) {
				List<Object> images = (List<Object>) g.get("images");
				return images == null || images.isEmpty() ? "" : url(String.valueOf(images.get(0)));
			}

			String cateName(Object cateId) {
				Map<String, Object> c = find(list("categories"), "cate_id", cateId);
				return c == null ? "" : String.valueOf(c.get("cate_name"));
			}

			Map<String, Object> specRow(Map<String, Object> g, Map<String, Object> spec) {
				Map<String, Object> m = new LinkedHashMap<>();
				m.put("spec_id", spec.get("spec_id"));
				m.put("spec_1", spec.getOrDefault("spec_1", ""));
				m.put("spec_2", spec.getOrDefault("spec_2", ""));
				m.put("price", spec.get("price"));
				m.put("buy_price", spec.get("buy_price"));
				m.put("stock", spec.get("stock"));
				m.put("goods_id", g.get("goods_id"));
				m.put("spec_photo", image(g));
				return m;
			}

			/** Two named dimensions: spec_name = the values of each, spec_list = each value's specs keyed by spec_id. */
			void putSpecs(Map<String, Object> g, Map<String, Object> answer) {
				List<Map<String, Object>> specs = specs(g);
				if (g.get("spec_name_1") == null || g.get("spec_name_2") == null) {
					List<Map<String, Object>> rows = new ArrayList<>();
					for (Map<String, Object> spec : specs) rows.add(specRow(g, spec));
					answer.put("spec_name", "");
					answer.put("spec_list", rows);
					return;
				}
				Map<String, Object> names = new LinkedHashMap<>();
				Map<String, Object> lists = new LinkedHashMap<>();
				for (String k : new String[] { "spec_1", "spec_2" }) {
					List<Object> values = new ArrayList<>();
					Map<String, Object> byValue = new LinkedHashMap<>();
					for (Map<String, Object> spec : specs) {
						Object v = spec.get(k);
						if (!values.contains(v)) values.add(v);
						@SuppressWarnings("unchecked")
						Map<String, Object> ofValue = (Map<String, Object>) byValue.computeIfAbsent(String.valueOf(v), x -> new LinkedHashMap<String, Object>());
						ofValue.put(String.valueOf(spec.get("spec_id")), specRow(g, spec));
					}
					names.put(k, values);
					lists.put(k, byValue);
				}
				answer.put("spec_name", names);
				answer.put("spec_list", lists);
			}

			Map<String, Object> favorite(Map<String, Object> user, Object goodsId) {
				return user == null ? null : find(userList(user, "favorites"), "goods_id", goodsId);
			}

			/** The cart answer: data.quantity is the cart's pieces after the call, whatever the status. */
			Map<String, Object> cartReply(int status, String msg, Map<String, Object> user) {
				Map<String, Object> data = new LinkedHashMap<>();
				data.put("quantity", cartCount(user));
				return reply(status, msg, data);
			}
		}
		Detail d = new Detail();

		ROUTES.put("goods/get_detail", r -> {
			Map<String, Object> g = goods(r.get("id"));
			if (g == null) return reply("0", "商品不存在", null);
			Map<String, Object> user = users.get(r.get("user_id"));
			Map<String, Object> goods = new LinkedHashMap<>();
			for (String k : new String[] { "goods_id", "goods_name", "brand_name", "price", "market_price", "stock", "sales", "is_free_shipping", "wap_description" })
				goods.put(k, g.get(k));
			if (user != null) goods.put("buy_price", g.get("buy_price"));
			goods.put("cate_name", d.cateName(g.get("cate_id")));
			goods.put("default_image", d.image(g));
			List<Map<String, Object>> images = new ArrayList<>();
			for (Object path : (List<?>) g.get("images")) {
				Map<String, Object> img = new LinkedHashMap<>();
				img.put("image_url", url(String.valueOf(path)));
				img.put("goods_id", g.get("goods_id"));
				images.add(img);
			}
			Map<String, Object> fav = d.favorite(user, g.get("goods_id"));
			Map<String, Object> m = reply("1", "", null);
			m.put("goods", goods);
			m.put("image_list", images);
			m.put("prop", g.getOrDefault("prop", new ArrayList<>()));
			m.put("cart", d.cartCount(user));
			m.put("favorites", fav == null ? 0 : 1);
			m.put("favorites_id", fav == null ? 0 : fav.get("favorites_id"));
			d.putSpecs(g, m);
			return m;
		});
		ROUTES.put("favorite/add_favorite", r -> {
			Map<String, Object> user = users.get(r.get("user_id"));
			if (user == null) return reply("0", "请先登录", null);
			Map<String, Object> g = goods(r.get("goods_id"));
			if (g == null) return reply("0", "商品不存在", null);
			if (d.favorite(user, g.get("goods_id")) != null) return reply("0", "您已经收藏过该商品", null);
			Map<String, Object> fav = new LinkedHashMap<>();
			fav.put("favorites_id", d.nextId("favorites", "favorites_id"));
			fav.put("goods_id", g.get("goods_id"));
			fav.put("add_time", System.currentTimeMillis() / 1000);
			userList(user, "favorites").add(fav);
			Map<String, Object> m = reply("1", "收藏成功", null);
			m.put("favorites_id", fav.get("favorites_id"));
			return m;
		});
		ROUTES.put("favorite/cancel", r -> {
			Map<String, Object> user = users.get(r.get("user_id"));
			if (user == null) return reply("0", "请先登录", null);
			Map<String, Object> fav = find(userList(user, "favorites"), "favorites_id", r.get("favorites_id").trim());
			if (fav == null) return reply("0", "取消收藏失败", null);
			userList(user, "favorites").remove(fav);
			return reply("1", "已取消收藏", null);
		});
		// status 1 added, 0 more than the stock, -1 no such goods, -2 any other refusal
		ROUTES.put("cart/add_to_cart", r -> {
			Map<String, Object> user = users.get(r.get("user_id"));
			if (user == null) return d.cartReply(-2, "请先登录", null);
			Map<String, Object> g = goods(r.get("goods_id"));
			if (g == null) return d.cartReply(-1, "商品已下架", user);
			int quantity = r.getInt("quantity", 0);
			if (quantity <= 0) return d.cartReply(-2, "数量不正确", user);
			Map<String, Object> spec = null;
			if (!d.specs(g).isEmpty()) {
				spec = find(d.specs(g), "spec_id", r.get("spec_id").trim());
				if (spec == null) return d.cartReply(-2, "请选择规格", user);
			}
			Object specId = spec == null ? (Object) 0L : spec.get("spec_id");
			List<Map<String, Object>> cart = userList(user, "cart");
			Map<String, Object> item = null;
			for (Map<String, Object> it : cart)
				if (String.valueOf(it.get("goods_id")).equals(String.valueOf(g.get("goods_id"))) && String.valueOf(it.get("spec_id")).equals(String.valueOf(specId))) item = it;
			int inCart = item == null ? 0 : d.num(item.get("quantity"));
			if (inCart + quantity > d.num((spec == null ? g : spec).get("stock"))) return d.cartReply(0, "库存不足", user);
			if (item == null) {
				item = new LinkedHashMap<>();
				item.put("shopping_id", d.nextId("cart", "shopping_id"));
				item.put("goods_id", g.get("goods_id"));
				item.put("spec_id", specId);
				item.put("quantity", quantity);
				cart.add(item);
			} else {
				item.put("quantity", inCart + quantity);
			}
			return d.cartReply(1, "添加成功", user);
		});
		// the goods' comments, COMMENT_PAGE_SIZE a page; a page past the end has data []
		ROUTES.put("mobile/get_comment_list", r -> {
			List<Map<String, Object>> all = new ArrayList<>();
			for (Map<String, Object> c : list("comments"))
				if (String.valueOf(c.get("goods_id")).equals(r.get("goods_id").trim())) all.add(c);
			int page = Math.max(1, r.getInt("page", 1));
			int from = Math.min(all.size(), (page - 1) * COMMENT_PAGE_SIZE);
			return reply("1", "", new ArrayList<>(all.subList(from, Math.min(all.size(), from + COMMENT_PAGE_SIZE))));
		});
		// goods_ids: the viewed goods, comma-separated; the answer lists those that exist
		ROUTES.put("goods/get_history_list", r -> {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (String id : r.get("goods_ids").split(",")) {
				Map<String, Object> g = goods(id);
				if (g == null || find(rows, "goods_id", g.get("goods_id")) != null) continue;
				Map<String, Object> m = new LinkedHashMap<>();
				m.put("goods_id", g.get("goods_id"));
				m.put("goods_name", g.get("goods_name"));
				m.put("price", g.get("price"));
				m.put("market_price", g.get("market_price"));
				m.put("virtual_seles", g.get("sales"));
				m.put("default_image", d.image(g));
				rows.add(m);
			}
			return reply("1", "", rows);
		});
	}

	// ---- users: register, login, profile, portrait ----
	static final java.util.regex.Pattern EMAIL = java.util.regex.Pattern.compile("[A-Za-z0-9_.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+");
	static int portraitCount;

	static {
		ROUTES.put("user/user_register", r -> {
			String name = r.get("username").trim();
			String email = r.get("email").trim();
			String password = r.get("password");
			if (name.isEmpty()) return userReply("1", "用户名不能为空", null);
			if (userByName(name) != null) return userReply("1", "用户名已存在", null);
			if (!EMAIL.matcher(email).matches()) return userReply("1", "邮箱格式不正确", null);
			if (password.isEmpty()) return userReply("1", "密码不能为空", null);
			if (!password.equals(r.get("password_confirm"))) return userReply("1", "两次输入的密码不一致", null);
			Map<String, Object> user = addUser(name, password, email);
			return userReply("0", "注册成功", (String) user.get("user_id"));
		});
		ROUTES.put("user/user_login", r -> {
			Map<String, Object> user = userByName(r.get("username").trim());
			if (user == null || r.get("password").isEmpty() || !r.get("password").equals(user.get("password"))) {
				return userReply("1", "用户名或密码错误", null);
			}
			return userReply("0", "登录成功", (String) user.get("user_id"));
		});
		ROUTES.put("user/get_user_info", r -> {
			Map<String, Object> user = users.get(r.get("user_id"));
			if (user == null) return reply("0", "用户不存在", null);
			Map<String, Object> info = new LinkedHashMap<>();
			info.put("user_id", user.get("user_id"));
			info.put("user_name", user.get("user_name"));
			info.put("phone_mob", user.get("phone"));
			info.put("real_name", user.get("real_name"));
			info.put("email", user.get("email"));
			info.put("gender", user.get("gender"));
			String portrait = (String) user.get("portrait");
			info.put("portrait", portrait.isEmpty() ? "" : url(portrait));
			info.put("coin_total", user.get("point"));
			info.put("coin_locked", user.getOrDefault("point_locked", 0L));
			return reply("1", "", info);
		});
		// a partial update: only the fields sent change
		ROUTES.put("user/edit_user", r -> {
			Map<String, Object> user = users.get(r.get("user_id"));
			if (user == null) return reply("0", "用户不存在", null);
			Map<String, String> p = r.params;
			if (p.containsKey("gender") && !p.get("gender").matches("[012]")) return reply("0", "性别不正确", null);
			if (p.containsKey("phone_mob") && !p.get("phone_mob").isEmpty() && !p.get("phone_mob").matches("1\\d{10}")) {
				return reply("0", "请输入正确的手机号码", null);
			}
			if (p.containsKey("email") && !p.get("email").isEmpty() && !EMAIL.matcher(p.get("email")).matches()) {
				return reply("0", "请输入正确的邮箱地址", null);
			}
			String realName = p.get("real_name");
			if (realName != null && !realName.isEmpty()) {
				int len = realName.length() + realName.replaceAll("[^\\u4e00-\\u9fa5]", "").length();
				if (len < 4 || len > 20 || !realName.matches("[\\u4e00-\\u9fa5A-Za-z0-9_-]+")) {
					return reply("0", "真实姓名应为4-20个字符，可由中英文、数字、_，-组成", null);
				}
			}
			if (p.containsKey("gender")) user.put("gender", p.get("gender"));
			if (p.containsKey("phone_mob")) user.put("phone", p.get("phone_mob"));
			if (p.containsKey("real_name")) user.put("real_name", realName);
			if (p.containsKey("email")) user.put("email", p.get("email"));
			return reply("1", "修改成功", null);
		});
		// multipart: user_id and the image in the file field Filedata, kept under images/portraits/ and served from there
		ROUTES.put("user/edit_user_portrait", r -> {
			Map<String, Object> user = users.get(r.get("user_id"));
			byte[] image = r.files.get("Filedata");
			if (user == null || image == null || image.length == 0) return reply("0", "上传头像失败", null);
			String path = "/images/portraits/u" + user.get("user_id") + "-" + (++portraitCount) + ".jpg";
			try {
				Path file = DIR.resolve(path.substring(1));
				Files.createDirectories(file.getParent());
				file.getParent().toFile().deleteOnExit();
				Files.write(file, image);
				file.toFile().deleteOnExit();
			} catch (IOException e) {
				return reply("0", "上传头像失败", null);
			}
			user.put("portrait", path);
			return reply("1", "上传成功", url(path));
		});
	}

	/** Registers a user the way user/user_register does (no checks): the new user's map, keyed by its user_id. */
	public static synchronized Map<String, Object> addUser(String name, String password, String email) {
		int id = users.size() + 1;
		while (users.containsKey(String.valueOf(id))) id++;
		Map<String, Object> user = new LinkedHashMap<>();
		user.put("user_id", String.valueOf(id));
		user.put("user_name", name);
		user.put("password", password);
		user.put("email", email);
		user.put("gender", "0");
		user.put("phone", "");
		user.put("real_name", "");
		user.put("point", 0L);
		user.put("portrait", "");
		users.put(String.valueOf(id), user);
		return user;
	}

	public static synchronized Map<String, Object> userByName(String name) {
		for (Map<String, Object> user : users.values()) {
			if (name.equals(user.get("user_name"))) return user;
		}
		return null;
	}

	/** Login and register answer {status ("0" = done), msg, user_id}. */
	static Map<String, Object> userReply(String status, String msg, String userId) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("status", status);
		m.put("msg", msg);
		m.put("user_id", userId);
		return m;
	}

	/** What LoginActivity reads of cart/display_cart for the cart count: "data" = {"list": the user's cart items, each with its "quantity"}. */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> loginCartData(Map<String, Object> user) {
		Map<String, Object> m = new LinkedHashMap<>();
		Object cart = user == null ? null : user.get("cart");
		m.put("list", cart == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) cart);
		return m;
	}

	// ---- addresses and areas ----
	static {
		// children of parent_id (0 = the provinces); an area with no children answers status 0, which ends the picker
		ROUTES.put("Mobile/get_area_list_android", r -> {
			String parent = String.valueOf(r.getInt("parent_id", -1));
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> a : list("areas")) {
				if (!parent.equals(String.valueOf(a.get("parent_id")))) continue;
				Map<String, Object> m = new LinkedHashMap<>();
				m.put("region_id", String.valueOf(a.get("region_id")));
				m.put("region_name", a.get("region_name"));
				rows.add(m);
			}
			return rows.isEmpty() ? reply("0", "没有下级地区", null) : reply("1", "", rows);
		});
		ROUTES.put("user/get_address_list", r -> {
			Map<String, Object> user = users.get(r.get("user_id"));
			if (user == null) return reply("0", "请先登录", null);
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> a : addressesOf(user)) {
				Map<String, Object> m = new LinkedHashMap<>();
				m.put("addr_id", a.get("addr_id"));
				for (String k : new String[] { "consignee", "phone_mob", "region_name", "address", "region_id", "identity_card", "is_default" })
					m.put(k, a.get(k) == null ? "" : String.valueOf(a.get(k)));
				rows.add(m);
			}
			return reply("1", "", rows);
		});
		ROUTES.put("user/address_add", r -> {
			Map<String, Object> user = users.get(r.get("user_id"));
			if (user == null) return reply("0", "请先登录", null);
			String wrong = addressFormError(r);
			if (wrong != null) return reply("0", wrong, null);
			List<Map<String, Object>> list = addressesOf(user);
			long id = 0;
			for (Map<String, Object> a : list) id = Math.max(id, Long.parseLong(String.valueOf(a.get("addr_id"))));
			Map<String, Object> a = new LinkedHashMap<>();
			a.put("addr_id", id + 1);
			putAddressForm(a, r);
			a.put("is_default", list.isEmpty() ? "Y" : "N");
			list.add(a);
			return reply("1", "添加成功", id + 1);
		});
		ROUTES.put("user/edit_address", r -> {
			Map<String, Object> a = addressOf(users.get(r.get("user_id")), r.get("addr_id"));
			if (a == null) return reply("0", "地址不存在", null);
			String wrong = addressFormError(r);
			if (wrong != null) return reply("0", wrong, null);
			putAddressForm(a, r);
			return reply("1", "修改成功", null);
		});
		ROUTES.put("user/delete_address", r -> {
			Map<String, Object> user = users.get(r.get("user_id"));
			Map<String, Object> a = addressOf(user, r.get("addr_id"));
			if (a == null) return reply("0", "地址不存在", null);
			addressesOf(user).remove(a);
			return reply("1", "删除成功", null);
		});
		ROUTES.put("user/set_default_address", r -> {
			Map<String, Object> user = users.get(r.get("user_id"));
			Map<String, Object> chosen = addressOf(user, r.get("addr_id"));
			if (chosen == null) return reply("0", "地址不存在", null);
			for (Map<String, Object> a : addressesOf(user)) a.put("is_default", a == chosen ? "Y" : "N");
			return reply("1", "设置成功", null);
		});
	}

	/** The user's delivery addresses, kept under "addresses" (each with addr_id, consignee, phone_mob, region_id, region_name, address, identity_card, is_default "Y"/"N"). */
	static List<Map<String, Object>> addressesOf(Map<String, Object> user) {
		return userList(user, "addresses");
	}

	static Map<String, Object> addressOf(Map<String, Object> user, String addrId) {
		return user == null ? null : find(addressesOf(user), "addr_id", addrId.trim());
	}

	/** What is wrong with the address form (consignee, phone_mob, region_id of a known area, address), or null. */
	static String addressFormError(Request r) {
		if (r.get("consignee").trim().isEmpty()) return "请填写收货人姓名";
		if (!r.get("phone_mob").trim().matches("1\\d{10}")) return "请输入正确的手机号码";
		boolean known = false;
		for (Map<String, Object> area : list("areas"))
			known |= String.valueOf(area.get("region_id")).equals(r.get("region_id").trim());
		if (!known) return "请选择所在地区";
		if (r.get("address").trim().isEmpty()) return "请输入详细地址";
		return null;
	}

	static void putAddressForm(Map<String, Object> a, Request r) {
		a.put("consignee", r.get("consignee").trim());
		a.put("phone_mob", r.get("phone_mob").trim());
		a.put("region_id", Long.parseLong(r.get("region_id").trim()));
		a.put("region_name", r.get("region_name").trim());
		a.put("address", r.get("address").trim());
		a.put("identity_card", r.get("identity_card").trim());
	}

	// ---- cart and checkout ----
	static {
		/** The cart, the order preview and the order's sums, from the user's cart and the seed goods, shipping, coupons and points. */
		class Checkout {
			Map<String, Object> user(Request r) {
				return users.get(r.get("user_id"));
			}

			List<Map<String, Object>> cart(Map<String, Object> user) {
				return userList(user, "cart");
			}

			Map<String, Object> goods(Map<String, Object> item) {
				return ShopServer.goods(item.get("goods_id"));
			}

			/** The spec of the item, or null when the goods has no specs (then the goods' own price and stock hold). */
			@SuppressWarnings("unchecked")
			Map<String, Object> spec(Map<String, Object> item) {
				return find((List<Map<String, Object>>) goods(item).get("specs"), "spec_id", item.get("spec_id"));
			}

			Map<String, Object> priced(Map<String, Object> item) {
				Map<String, Object> s = spec(item);
				return s != null ? s : goods(item);
			}

			double num(Object o) {
				String s = o == null ? "" : String.valueOf(o).trim();
				try {
					return s.isEmpty() ? 0 : Double.parseDouble(s);
				} catch (NumberFormatException e) {
					return 0;
				}
			}

			String money(double v) {
				return String.format(java.util.Locale.ROOT, "%.2f", v);
			}

			/** A deduction: "0" when none, as the order screen hides a row whose value is "0". */
			String less(double v) {
				return v == 0 ? "0" : money(v);
			}

			int quantity(Map<String, Object> item) {
				return (int) num(item.get("quantity"));
			}

			double subtotal(Map<String, Object> item) {
				return num(priced(item).get("buy_price")) * quantity(item);
			}

			String specification(Map<String, Object> item) {
				Map<String, Object> s = spec(item);
				if (s == null) return "";
				Map<String, Object> g = goods(item);
				StringBuilder b = new StringBuilder();
				for (int k = 1; k <= 2; k++) {
					String v = String.valueOf(s.getOrDefault("spec_" + k, ""));
					if (v.isEmpty()) continue;
					if (b.length() > 0) b.append(' ');
					Object name = g.get("spec_name_" + k);
					b.append(name == null ? v : name + ":" + v);
				}
				return b.toString();
			}

			@SuppressWarnings("unchecked")
			String image(Map<String, Object> item) {
				List<Object> images = (List<Object>) goods(item).get("images");
				return images == null || images.isEmpty() ? "" : url(String.valueOf(images.get(0)));
			}

			Map<String, Object> row(Map<String, Object> item) {
				Map<String, Object> p = priced(item);
				Map<String, Object> m = new LinkedHashMap<>();
				m.put("goods_id", String.valueOf(item.get("goods_id")));
				m.put("shopping_id", item.get("shopping_id"));
				m.put("spec_id", item.get("spec_id"));
				m.put("goods_name", goods(item).get("goods_name"));
				m.put("goods_img", image(item));
				m.put("specification", specification(item));
				m.put("quantity", quantity(item));
				m.put("price", p.get("price"));
				m.put("buy_price", p.get("buy_price"));
				m.put("subtotal", money(subtotal(item)));
				return m;
			}

			double goodsPrice(Map<String, Object> user) {
				double sum = 0;
				for (Map<String, Object> item : cart(user)) sum += subtotal(item);
				return sum;
			}

			int count(Map<String, Object> user) {
				int n = 0;
				for (Map<String, Object> item : cart(user)) n += quantity(item);
				return n;
			}

			/** The cart as the cart screen reads it (goods_list, total), and as the login reads its count (data). */
			Map<String, Object> cartView(Map<String, Object> user) {
				List<Map<String, Object>> rows = new ArrayList<>();
				if (user != null)
					for (Map<String, Object> item : cart(user)) rows.add(row(item));
				Map<String, Object> total = new LinkedHashMap<>();
				total.put("goods_price", money(user == null ? 0 : goodsPrice(user)));
				total.put("quantity", user == null ? 0 : count(user));
				Map<String, Object> m = new LinkedHashMap<>();
				m.put("goods_list", rows);
				m.put("total", total);
				m.put("data", loginCartData(user));
				return m;
			}

			int stock(Map<String, Object> item) {
				return (int) num(priced(item).get("stock"));
			}

			Map<String, Object> addressView(Map<String, Object> a) {
				Map<String, Object> m = new LinkedHashMap<>();
				m.put("addr_id", String.valueOf(a.get("addr_id")));
				for (String k : new String[] { "consignee", "region_id", "region_name", "address", "phone_mob" })
					m.put(k, a.get(k) == null ? "" : String.valueOf(a.get(k)));
				return m;
			}

			boolean region(String regionId) {
				return find(list("areas"), "region_id", regionId) != null;
			}

			List<Map<String, Object>> shippings() {
				List<Map<String, Object>> l = new ArrayList<>();
				for (Map<String, Object> s : list("shipping")) {
					Map<String, Object> m = new LinkedHashMap<>();
					m.put("shipping_id", s.get("shipping_id"));
					m.put("shipping_name", s.get("shipping_name"));
					m.put("first_price", s.get("first_price"));
					l.add(m);
				}
				return l;
			}

			/** The first piece at first_price, each further piece at step_price. */
			double shippingFee(Map<String, Object> s, int pieces) {
				return pieces <= 0 ? 0 : num(s.get("first_price")) + num(s.get("step_price")) * (pieces - 1);
			}

			String couponSn(Map<String, Object> user, Object couponTypeId) {
				return "CP" + user.get("user_id") + "-" + couponTypeId;
			}

			List<Map<String, Object>> coupons(Map<String, Object> user, double goodsPrice) {
				List<Map<String, Object>> l = new ArrayList<>();
				for (Map<String, Object> c : list("coupons")) {
					if (num(c.get("min_amount")) > goodsPrice) continue;
					Map<String, Object> m = new LinkedHashMap<>();
					m.put("coupon_type_id", c.get("coupon_type_id"));
					m.put("coupon_name", c.get("coupon_name"));
					m.put("coupon_value", c.get("coupon_value"));
					m.put("coupon_sn", couponSn(user, c.get("coupon_type_id")));
					l.add(m);
				}
				return l;
			}

			/** The coupon's value, or null when that coupon can't be used on this amount ("0" or "" is no coupon). */
			Double couponFee(String couponTypeId, double goodsPrice) {
				if (couponTypeId.isEmpty() || "0".equals(couponTypeId)) return 0.0;
				Map<String, Object> c = find(list("coupons"), "coupon_type_id", couponTypeId);
				if (c == null || num(c.get("min_amount")) > goodsPrice) return null;
				return num(c.get("coupon_value"));
			}

			@SuppressWarnings("unchecked")
			double perYuan() {
				return num(((Map<String, Object>) data.get("points")).get("per_yuan"));
			}

			/** The user's usable points (the account's point less point_locked). */
			double points(Map<String, Object> user) {
				return num(user.get("point")) - num(user.get("point_locked"));
			}

			/** What the user's points are worth, at most the amount they pay for. */
			double pointsMoney(Map<String, Object> user, double max) {
				return Math.max(0, Math.min(Math.floor(points(user) / perYuan() * 100) / 100, max));
			}
		}
		Checkout c = new Checkout();

		ROUTES.put("cart/display_cart", r -> c.cartView(c.user(r)));

		ROUTES.put("cart/update_cart", r -> {
			Map<String, Object> user = c.user(r);
			if (user == null) return reply("-2", "请先登录", null);
			Map<String, Object> item = find(c.cart(user), "shopping_id", r.get("shopping_id"));
			int quantity = r.getInt("quantity", 0);
			if (item == null || quantity < 1) return reply("0", "修改失败", null);
			if (quantity > c.stock(item)) return reply("-1", "库存不足", null);
			item.put("quantity", quantity);
			Map<String, Object> m = reply("1", "修改成功", null);
			m.remove("data");
			m.putAll(c.cartView(user));
			return m;
		});

		ROUTES.put("cart/Drop", r -> {
			Map<String, Object> user = c.user(r);
			Map<String, Object> item = user == null ? null : find(c.cart(user), "shopping_id", r.get("shopping_id"));
			if (item == null) return reply("0", "删除失败", null);
			c.cart(user).remove(item);
			Map<String, Object> m = reply("1", "删除成功", null);
			m.put("date", c.cartView(user));
			return m;
		});

		ROUTES.put("order/index", r -> {
			Map<String, Object> user = c.user(r);
			if (user == null) return reply("-3", "请先登录", null);
			if (c.cart(user).isEmpty()) return reply("0", "购物车是空的", null);
			List<Map<String, Object>> addresses = addressesOf(user);
			if (addresses.isEmpty()) return reply("-2", "请先添加收货地址", null);
			Map<String, Object> address = addresses.get(0);
			for (Map<String, Object> a : addresses)
				if ("Y".equals(String.valueOf(a.get("is_default")))) address = a;
			List<Map<String, Object>> goods = new ArrayList<>();
			for (Map<String, Object> item : c.cart(user)) {
				if (c.quantity(item) > c.stock(item)) return reply("-1", c.goods(item).get("goods_name") + " 库存不足", null);
				Map<String, Object> row = c.row(item);
				row.put("exist", "1");
				goods.add(row);
			}
			double goodsPrice = c.goodsPrice(user);
			String points = String.valueOf((long) c.points(user));
			String pointsMoney = c.less(c.pointsMoney(user, goodsPrice));
			Map<String, Object> total = new LinkedHashMap<>();
			total.put("quantity", String.valueOf(c.count(user)));
			total.put("surplus", c.money(c.num(user.get("surplus"))));
			total.put("coin", points);
			total.put("coin_money", pointsMoney);
			total.put("amount", c.money(goodsPrice));
			Map<String, Object> d = new LinkedHashMap<>();
			d.put("address", c.addressView(address));
			d.put("flow_type", "0");
			d.put("goods_list", goods);
			d.put("total", total);
			d.put("shipping", c.shippings());
			d.put("coupons", c.coupons(user, goodsPrice));
			d.put("coin", points);
			d.put("use_coin", points);
			d.put("coin_money", pointsMoney);
			return reply("1", "", d);
		});

		ROUTES.put("order/get_shipping_list", r -> {
			if (c.user(r) == null) return reply("-1", "请先登录", null);
			if (!c.region(r.get("region_id"))) return reply("0", "对不起，暂时不支持你的收货地区", null);
			return reply("1", "", c.shippings());
		});

		ROUTES.put("order/useFavorable", r -> {
			Map<String, Object> user = c.user(r);
			if (user == null) return reply("-1", "请先登录", null);
			if (c.cart(user).isEmpty()) return reply("0", "购物车是空的", null);
			if (!c.region(r.get("region_id"))) return reply("0", "对不起，暂时不支持你的收货地区", null);
			double goodsPrice = c.goodsPrice(user);
			double shippingFee = 0;
			if (!r.get("shipping_id").isEmpty() && !"0".equals(r.get("shipping_id"))) {
				shippingFee = c.shippingFee(find(list("shipping"), "shipping_id", r.get("shipping_id")), c.count(user));
			}
			Double couponFee = c.couponFee(r.get("coupons"), goodsPrice);
			if (couponFee == null) return reply("0", "订单金额不满足该优惠券的使用条件", null);
			double coinMoney = c.num(r.get("coin_money")) > 0 ? c.pointsMoney(user, goodsPrice - couponFee) : 0;
			Map<String, Object> d = new LinkedHashMap<>();
			d.put("goods_price", c.money(goodsPrice));
			d.put("coupon_fee", c.less(couponFee));
			d.put("shipping_fee", c.money(shippingFee));
			d.put("amount", c.money(goodsPrice - couponFee - coinMoney + shippingFee));
			d.put("coin_money", c.less(coinMoney));
			d.put("saving", c.less(couponFee + coinMoney));
			return reply("1", "", d);
		});

		ROUTES.put("order/confirm_order", r -> {
			Map<String, Object> user = c.user(r);
			if (user == null) return reply("-1", "请先登录", null);
			List<Map<String, Object>> cart = c.cart(user);
			if (cart.isEmpty()) return reply("0", "购物车是空的", null);
			Map<String, Object> address = addressOf(user, r.get("addr_id"));
			if (address == null) return reply("0", "请选择收货地址", null);
			Map<String, Object> shipping = find(list("shipping"), "shipping_id", r.get("shipping_id"));
			if (shipping == null) return reply("0", "请选择配送方式", null);
			int pieces = r.getInt("shipping_quantity", 0);
			List<Map<String, Object>> goods = new ArrayList<>();
			for (Map<String, Object> item : cart) {
				if (c.quantity(item) > c.stock(item)) return reply("-1", c.goods(item).get("goods_name") + " 库存不足", null);
				Map<String, Object> p = c.priced(item);
				Map<String, Object> g = new LinkedHashMap<>();
				g.put("goods_id", String.valueOf(item.get("goods_id")));
				g.put("spec_id", item.get("spec_id"));
				g.put("goods_name", c.goods(item).get("goods_name"));
				g.put("goods_image", c.image(item));
				g.put("specification", c.specification(item));
				g.put("quantity", String.valueOf(c.quantity(item)));
				g.put("price", p.get("buy_price"));
				g.put("original_price", p.get("price"));
				goods.add(g);
			}
			double goodsPrice = c.goodsPrice(user);
			Double couponFee = c.couponFee(r.get("select_coupon"), goodsPrice);
			if (couponFee == null) return reply("0", "订单金额不满足该优惠券的使用条件", null);
			double coinMoney = c.num(r.get("coin_value"));
			double shippingFee = c.shippingFee(shipping, pieces);
			long orderId = 0;
			for (Map<String, Object> u : users.values())
				for (Object o : (List<?>) u.getOrDefault("orders", List.of()))
					orderId = Math.max(orderId, (long) c.num(((Map<?, ?>) o).get("order_id")));
			orderId++;
			long now = System.currentTimeMillis() / 1000;
			@SuppressWarnings("unchecked")
			Map<String, Object> store = (Map<String, Object>) data.get("store");
			Map<String, Object> order = new LinkedHashMap<>();
			order.put("order_id", String.valueOf(orderId));
			order.put("order_sn", new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date(now * 1000)) + String.format("%06d", orderId));
			order.put("out_trade_sn", "");
			order.put("seller_name", store.get("store_name"));
			order.put("status", 11);
			order.put("goods_amount", c.money(goodsPrice));
			order.put("shipping_id", String.valueOf(shipping.get("shipping_id")));
			order.put("shipping_name", shipping.get("shipping_name"));
			order.put("shipping_fee", c.money(shippingFee));
			order.put("coupon_sn", r.get("select_coupon").isEmpty() || "0".equals(r.get("select_coupon")) ? "" : r.get("coupo_sn"));
			order.put("coupon_fee", c.money(couponFee));
			order.put("coin_money", c.money(coinMoney));
			order.put("order_amount", c.money(goodsPrice - couponFee - coinMoney + shippingFee));
			order.put("postscript", r.get("postscript"));
			order.putAll(c.addressView(address));
			order.put("goods", goods);
			order.put("add_time", now);
			userList(user, "orders").add(order);
			if (coinMoney > 0) user.put("point", Math.round(c.num(user.get("point")) - coinMoney * c.perYuan()));
			cart.clear();
			Map<String, Object> d = new LinkedHashMap<>();
			d.put("order_id", order.get("order_id"));
			d.put("order_amount", order.get("order_amount"));
			d.put("store_name", store.get("store_name"));
			d.put("order_sn", order.get("order_sn"));
			return reply("1", "下单成功", d);
		});
	}

	// ---- orders and tracking ----
	// The user's "orders" are those order/confirm_order made: order_id, order_sn, status (11 unpaid, 20 paid, 30 shipped,
	// 40 finished, 0 cancelled), order_amount, shipping_name, shipping_fee, the address fields, add_time (unix seconds)
	// and goods (goods_id, goods_name, goods_image, specification, quantity, price, original_price). shipOrder adds
	// invoice_no (the waybill) and ship_time; q.jsp shows the tracking of a waybill.
	static {
		ROUTES.put("user/get_order_list", r -> {
			List<Map<String, Object>> orders = userOrders(r.get("user_id"));
			if (orders == null) return reply("0", "请先登录", null);
			// the order list screen pages and filters by status; the unpaid (type=1) and tracking lists take all at once
			if (!r.params.containsKey("page")) {
				List<Map<String, Object>> rows = new ArrayList<>();
				for (Map<String, Object> o : orders) {
					if ("1".equals(r.get("type")) && !"11".equals(orderStatus(o))) continue;
					Map<String, Object> m = new LinkedHashMap<>();
					m.put("order_id", Long.parseLong(String.valueOf(o.get("order_id"))));
					m.put("order_sn", o.get("order_sn"));
					m.put("order_amount", o.get("order_amount"));
					m.put("add_time", orderTime(o.get("add_time")));
					m.put("status", orderStatus(o));
					m.put("invoice_no", o.get("invoice_no"));
					m.put("order_goods", orderGoods(o));
					rows.add(m);
				}
				return reply("1", "", rows);
			}
			List<Map<String, Object>> chosen = new ArrayList<>();
			for (Map<String, Object> o : orders)
				if (r.get("status").isEmpty() || r.get("status").equals(orderStatus(o))) chosen.add(o);
			int limit = Math.max(1, r.getInt("limit", 10));
			int page = Math.max(1, r.getInt("page", 1));
			List<Map<String, Object>> rows = new ArrayList<>();
			for (int i = (page - 1) * limit; i < Math.min(chosen.size(), page * limit); i++) {
				Map<String, Object> o = chosen.get(i);
				Map<String, Object> m = new LinkedHashMap<>();
				for (String k : new String[] { "order_id", "order_sn", "out_trade_sn", "seller_name", "order_amount", "postscript",
						"region_name", "address", "shipping_name", "shipping_fee" })
					m.put(k, o.get(k) == null ? "" : String.valueOf(o.get(k)));
				m.put("status", orderStatus(o));
				m.put("updated_at", orderTime(o.get("add_time")));
				m.put("order_goods", orderGoods(o));
				rows.add(m);
			}
			Map<String, Object> d = new LinkedHashMap<>();
			// total.total is the number of pages; no orders at all is an empty total
			d.put("total", chosen.isEmpty() ? new ArrayList<>() : Map.of("total", (chosen.size() + limit - 1) / limit, "count", chosen.size()));
			d.put("list", rows);
			return reply("1", "", d);
		});

		ROUTES.put("user/get_order_info", r -> {
			Map<String, Object> o = userOrder(r.get("user_id"), r.get("order_id"));
			if (o == null) return reply("0", "没有这个订单", null);
			Map<String, Object> m = new LinkedHashMap<>();
			for (String k : new String[] { "order_id", "order_sn", "order_amount", "shipping_name", "shipping_fee", "consignee",
					"phone_mob", "region_name", "address", "invoice_no", "payment_name" })
				m.put(k, o.get(k) == null ? "" : String.valueOf(o.get(k)));
			m.put("status", orderStatus(o));
			m.put("add_time", orderTime(o.get("add_time")));
			m.put("ship_time", o.get("ship_time") == null ? "" : orderTime(o.get("ship_time")));
			List<Map<String, Object>> goods = orderGoods(o);
			// the detail's goods rows read the price paid as fenxiao_goods_price
			for (Map<String, Object> g : goods) g.put("fenxiao_goods_price", g.get("price"));
			m.put("order_goods", goods);
			return reply("1", "", m);
		});

		// the courier's wap page: one <p> per tracking event, newest first, then a footer <p>
		PAGES.put("/q.jsp", r -> {
			StringBuilder b = new StringBuilder("<html><head><title>快递查询</title></head><body>");
			Map<String, Object> o = null;
			for (Map<String, Object> u : users.values())
				for (Object x : (List<?>) u.getOrDefault("orders", List.of()))
					if (!r.get("postid").isEmpty() && r.get("postid").equals(((Map<?, ?>) x).get("invoice_no"))) o = orderMap(x);
			if (o == null) {
				b.append("<p>查询无结果，请确认运单号 ").append(trackingText(r.get("postid"))).append(" 是否正确</p>");
			} else {
				String shipped = orderTime(o.get("ship_time"));
				b.append("<p>").append(shipped).append(" 快件发往 ").append(trackingText(String.valueOf(o.get("region_name")))).append("</p>");
				b.append("<p>").append(shipped).append(" ").append(trackingText(String.valueOf(o.get("seller_name"))))
						.append(" 已发货，运单号 ").append(trackingText(String.valueOf(o.get("invoice_no")))).append("</p>");
			}
			b.append("<p>数据由快递查询提供</p></body></html>");
			return b.toString();
		});
	}

	/** Ships the user's paid order: status 30 (shipped), the waybill as invoice_no (null: none) and the time. False if no such paid order. */
	public static synchronized boolean shipOrder(String userId, Object orderId, String waybill) {
		Map<String, Object> o = userOrder(userId, String.valueOf(orderId));
		if (o == null || !"20".equals(orderStatus(o))) return false;
		o.put("status", 30);
		if (waybill == null) o.remove("invoice_no");
		else o.put("invoice_no", waybill);
		o.put("ship_time", System.currentTimeMillis() / 1000);
		return true;
	}

	/** The user's orders, newest first; null for an unknown user. */
	static List<Map<String, Object>> userOrders(String userId) {
		Map<String, Object> user = users.get(userId);
		if (user == null) return null;
		List<Map<String, Object>> l = new ArrayList<>();
		for (Object o : (List<?>) user.getOrDefault("orders", List.of())) l.add(0, orderMap(o));
		return l;
	}

	static Map<String, Object> userOrder(String userId, String orderId) {
		List<Map<String, Object>> orders = userOrders(userId);
		return orders == null ? null : find(orders, "order_id", orderId);
	}

	static String orderStatus(Map<String, Object> o) {
		return String.valueOf(o.get("status"));
	}

	static List<Map<String, Object>> orderGoods(Map<String, Object> o) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Object x : (List<?>) o.getOrDefault("goods", List.of())) {
			Map<String, Object> g = orderMap(x);
			Map<String, Object> m = new LinkedHashMap<>();
			for (String k : new String[] { "goods_id", "goods_name", "goods_image", "specification", "quantity", "price", "original_price" })
				m.put(k, g.get(k) == null ? "" : String.valueOf(g.get(k)));
			l.add(m);
		}
		return l;
	}

	/** Unix seconds as the shop shows them, "yyyy-MM-dd HH:mm:ss". */
	static String orderTime(Object seconds) {
		if (seconds == null) return "";
		return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(Long.parseLong(String.valueOf(seconds)) * 1000));
	}

	static String trackingText(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> orderMap(Object o) {
		return (Map<String, Object>) o;
	}

	// ---- favourites list, coupons, comments, company, notices ----
	// Push stand-in: push/send queues a message for a device id, push/receive hands that device its queued messages.
	// The queues live in the data map, so reset() empties them.
	static {
		class Info {
			/** A "yyyy-MM-dd" date of the data as milliseconds; the end date counts to its last millisecond. */
			long millis(Object date, boolean end) {
				java.time.LocalDate d = java.time.LocalDate.parse(String.valueOf(date));
				if (end) d = d.plusDays(1);
				long ms = d.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
				return end ? ms - 1 : ms;
			}

			@SuppressWarnings("unchecked")
			List<String> pushQueue(String deviceId) {
				Map<String, Object> queues = (Map<String, Object>) data.computeIfAbsent("push_queues", k -> new LinkedHashMap<String, Object>());
				return (List<String>) queues.computeIfAbsent(deviceId, k -> new ArrayList<String>());
			}
		}
		Info in = new Info();

		// the user's favourites (favorite/add_favorite keeps them in the user's "favorites"), with their goods
		ROUTES.put("favorite/favorite_list", r -> {
			Map<String, Object> user = users.get(r.get("user_id"));
			if (user == null) return reply("0", "请先登录", null);
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> fav : userList(user, "favorites")) {
				Map<String, Object> g = goods(fav.get("goods_id"));
				if (g == null) continue;
				Map<String, Object> m = new LinkedHashMap<>();
				m.put("favorites_id", String.valueOf(fav.get("favorites_id")));
				m.put("goods_id", String.valueOf(g.get("goods_id")));
				m.put("goods_name", g.get("goods_name"));
				m.put("buy_price", g.get("buy_price"));
				m.put("price", g.get("price"));
				m.put("market_price", g.get("market_price"));
				m.put("virtual_seles", g.get("sales"));
				List<?> images = (List<?>) g.get("images");
				m.put("default_image", images == null || images.isEmpty() ? "" : url(String.valueOf(images.get(0))));
				rows.add(m);
			}
			return reply("1", "", rows);
		});
		// every user holds each coupon of the data once; a coupon is used up by an order that carries its coupon_sn
		ROUTES.put("user/get_coupon_list", r -> {
			Map<String, Object> user = users.get(r.get("user_id"));
			if (user == null) return reply("0", "请先登录", null);
			long now = System.currentTimeMillis();
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> c : list("coupons")) {
				String sn = "CP" + user.get("user_id") + "-" + c.get("coupon_type_id");
				int used = 0;
				for (Map<String, Object> order : userList(user, "orders"))
					if (sn.equals(order.get("coupon_sn"))) used++;
				int remain = Math.max(0, 1 - used);
				long start = in.millis(c.get("start_time"), false);
				long end = in.millis(c.get("end_time"), true);
				Map<String, Object> m = new LinkedHashMap<>();
				m.put("coupon_name", c.get("coupon_name"));
				m.put("coupon_value", c.get("coupon_value"));
				m.put("remain_times", String.valueOf(remain));
				m.put("start_time", String.valueOf(start));
				m.put("end_time", String.valueOf(end));
				m.put("min_amount", c.get("min_amount"));
				m.put("valid", remain > 0 && start <= now && now <= end ? "1" : "0");
				rows.add(m);
			}
			return reply("1", "", rows);
		});
		// the comments of the data written under the user's name, with the goods' names
		ROUTES.put("user/get_my_comments", r -> {
			Map<String, Object> user = users.get(r.get("user_id"));
			if (user == null) return reply("0", "请先登录", null);
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> c : list("comments")) {
				if (!String.valueOf(user.get("user_name")).equals(c.get("user_name"))) continue;
				Map<String, Object> g = goods(c.get("goods_id"));
				Map<String, Object> m = new LinkedHashMap<>();
				m.put("goods_id", String.valueOf(c.get("goods_id")));
				m.put("goods_name", g == null ? "" : g.get("goods_name"));
				m.put("evaluation", c.getOrDefault("evaluation", 0L));
				m.put("comment", c.get("title"));
				rows.add(m);
			}
			return reply("1", "", rows);
		});
		// flag 1: the company's introduction, flag 2: the brand's
		ROUTES.put("home/get_company_info", r -> {
			Map<String, Object> d = new LinkedHashMap<>();
			if ("1".equals(r.get("flag"))) {
				d.put("company_info", ((Map<?, ?>) data.get("company")).get("content"));
			} else if ("2".equals(r.get("flag"))) {
				d.put("brand_introduce", ((Map<?, ?>) data.get("brand")).get("content"));
			} else {
				return reply("0", "参数错误", null);
			}
			return reply("1", "", d);
		});
		ROUTES.put("push/send", r -> {
			String device = r.get("device_id").trim();
			if (device.isEmpty() || r.get("msg").isEmpty()) return reply("0", "缺少设备号或消息", null);
			in.pushQueue(device).add(r.get("msg"));
			return reply("1", "", null);
		});
		ROUTES.put("push/receive", r -> {
			String device = r.get("device_id").trim();
			if (device.isEmpty()) return reply("0", "缺少设备号", null);
			List<String> queue = in.pushQueue(device);
			List<String> messages = new ArrayList<>(queue);
			queue.clear();
			return reply("1", "", messages);
		});
	}

	/** A small JSON reader and writer: objects are LinkedHashMaps, arrays ArrayLists, numbers Long or Double. */
	public static class Json {
		private final String s;
		private int i;

		private Json(String s) {
			this.s = s;
		}

		public static Object parse(String text) {
			Json p = new Json(text);
			Object v = p.value();
			p.space();
			if (p.i != text.length()) throw new IllegalArgumentException("trailing text at " + p.i);
			return v;
		}

		private void space() {
			while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
		}

		private Object value() {
			space();
			char c = s.charAt(i);
			if (c == '{') {
				Map<String, Object> m = new LinkedHashMap<>();
				i++;
				space();
				if (s.charAt(i) == '}') { i++; return m; }
				while (true) {
					space();
					String k = string();
					space();
					i++; // :
					m.put(k, value());
					space();
					if (s.charAt(i++) == '}') return m;
				}
			}
			if (c == '[') {
				List<Object> l = new ArrayList<>();
				i++;
				space();
				if (s.charAt(i) == ']') { i++; return l; }
				while (true) {
					l.add(value());
					space();
					if (s.charAt(i++) == ']') return l;
				}
			}
			if (c == '"') return string();
			if (s.startsWith("true", i)) { i += 4; return Boolean.TRUE; }
			if (s.startsWith("false", i)) { i += 5; return Boolean.FALSE; }
			if (s.startsWith("null", i)) { i += 4; return null; }
			int start = i;
			while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
			String n = s.substring(start, i);
			return n.matches("-?\\d+") ? (Object) Long.parseLong(n) : (Object) Double.parseDouble(n);
		}

		private String string() {
			StringBuilder b = new StringBuilder();
			i++; // opening quote
			while (true) {
				char c = s.charAt(i++);
				if (c == '"') return b.toString();
				if (c == '\\') {
					char e = s.charAt(i++);
					switch (e) {
					case 'n': b.append('\n'); break;
					case 't': b.append('\t'); break;
					case 'r': b.append('\r'); break;
					case 'b': b.append('\b'); break;
					case 'f': b.append('\f'); break;
					case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
					default: b.append(e);
					}
				} else {
					b.append(c);
				}
			}
		}

		public static String write(Object v) {
			StringBuilder b = new StringBuilder();
			write(v, b);
			return b.toString();
		}

		private static void write(Object v, StringBuilder b) {
			if (v == null) {
				b.append("null");
			} else if (v instanceof Map) {
				b.append('{');
				boolean first = true;
				for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
					if (!first) b.append(',');
					first = false;
					write(String.valueOf(e.getKey()), b);
					b.append(':');
					write(e.getValue(), b);
				}
				b.append('}');
			} else if (v instanceof Iterable) {
				b.append('[');
				boolean first = true;
				for (Object o : (Iterable<?>) v) {
					if (!first) b.append(',');
					first = false;
					write(o, b);
				}
				b.append(']');
			} else if (v instanceof Number || v instanceof Boolean) {
				b.append(v);
			} else {
				String s = v.toString();
				b.append('"');
				for (int k = 0; k < s.length(); k++) {
					char c = s.charAt(k);
					if (c == '"' || c == '\\') b.append('\\').append(c);
					else if (c == '\n') b.append("\\n");
					else if (c == '\r') b.append("\\r");
					else if (c == '\t') b.append("\\t");
					else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
					else b.append(c);
				}
				b.append('"');
			}
		}
	}
}
