/*
 * Renders a favorited goods entry: name, member or plain price, market price, sales count and an
 * image loaded through FinalBitmap. When built with a keyword, updateView highlights each match of
 * it in the name via putstr. updateView also sets this view's id to favorites_id and its tag to
 * goods_id so a list can read both back.
 */
package cn.ixvatia.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.util.domain.UserInfo;

import com.alibaba.fastjson.JSONObject;

import net.tsz.afinal.FinalBitmap;

/**
 * 商品显示
 * 
 */
public class FavoriteListViewItem extends LinearLayout {
	private View view;
	private Context mContext;

	// goods_name
	// price
	// market_price
	// virtual_seles (sales num)
	// imageview
	private TextView title; // 商品title
	private TextView salesNum;// 销售量
	private TextView priceLabel;// 销售价格
	private TextView marketPrice;// 市场价格
	private ImageView imageView;// 图片
	private FinalBitmap fb;
	private TextView tv_favorite_id;
	private String keyWord;

	public FavoriteListViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public FavoriteListViewItem(Context context, String keyWord) {
		super(context);
		this.keyWord = keyWord;
		init(context);
	}

	public FavoriteListViewItem(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Keeps the keyWord the constructor got; the one-argument constructor leaves it null.
	 */
	private void init(Context context) {

		mContext = context;

		// Each item builds its own FinalBitmap with three loader threads, a 50 MB disk cache and a
		// 20 MB memory cache.
		fb = FinalBitmap.create(context);
		fb.configBitmapLoadThreadSize(3);
		fb.configDiskCacheSize(50 * 1024 * 1024); // 缓存文件为50MB
		fb.configMemoryCacheSize(20 * 1024 * 1024); // 内存缓存为20MB

		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.goods_items,
					null);
			title = (TextView) view.findViewById(R.id.goods_name);
			priceLabel = (TextView) view.findViewById(R.id.price_view);
			marketPrice = (TextView) view.findViewById(R.id.marketprice_view);
			salesNum = (TextView) view.findViewById(R.id.salesnum_view);
			imageView = (ImageView) view.findViewById(R.id.goods_image);
			tv_favorite_id = (TextView) view.findViewById(R.id.salesnum_view);

		}
		addView(view);
	}

	public void updateView(JSONObject obj) {
		// favorites_id must parse as an int or Integer.parseInt throws.
		setId(Integer.parseInt(obj.getString("favorites_id")));
		setTag(obj.getString("goods_id"));

		String name = obj.getString("goods_name");

		// A null keyWord, as from the one-argument constructor, skips highlighting.
		if (keyWord != null) {
			SpannableStringBuilder str = putstr(keyWord, name);
			title.setText(str);
		} else
			title.setText(name);

		// Logged-in users see buy_price labelled 会员价; others see price.
		if (UserInfo.getInstance().isLogin()) {
			priceLabel.setText("会员价 ￥" + obj.getString("buy_price"));
		} else {
			priceLabel.setText("￥" + obj.getString("price"));
		}
		marketPrice.setText("￥" +  obj.getString("market_price"));
		salesNum.setText(String.valueOf(obj.getIntValue("virtual_seles")));

		String path = obj.getString("default_image");
		fb.display(imageView, path);
	}

	/**
	 * Paints every non-overlapping occurrence of keyword red. For keyword "ab" in "abxab": index 0
	 * spans 0–2, the search resumes at 2 and finds "ab" at 1 in "xab", which becomes 3 and spans
	 * 3–5; the empty remainder then returns -1. An empty keyword adds no span, which also keeps
	 * the loop from repeating on one index.
	 */
	public SpannableStringBuilder putstr(String keyword, String docInfo) {
		int keywordIndex = 0;
		int matchEnd = 0;

		keywordIndex = docInfo.indexOf(keyword);// 第一次在docInfo中出现的位置
		SpannableStringBuilder style = new SpannableStringBuilder(docInfo);
		// 如果keywordIndex不为为-1
		while (keywordIndex != -1 && keyword.length() > 0) {
			// 声明前景色
			ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
			// 选定起始位置 ，从keywordIndex子串的长度出来文字的位置 ，一直选择到keywordIndex
			style.setSpan(redSpan, keywordIndex, keywordIndex + keyword.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// 从本次匹配结束的位置继续查找
			matchEnd = keywordIndex + keyword.length();
			// indexOf on the remainder gives an offset relative to matchEnd, hence the add-back
			// below.
			keywordIndex = docInfo
					.substring(matchEnd, docInfo.length()).indexOf(keyword);
			// 换算回在原字符串中的位置
			if (keywordIndex != -1) {
				keywordIndex = keywordIndex + matchEnd;
			}
		}
		return style;
	}
}
