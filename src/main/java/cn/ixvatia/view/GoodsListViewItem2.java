/*
 * Renders one goods entry in a search result list: name with the search keyword in red, member or
 * plain price, market price, sales count and an image loaded by FinalBitmap. updateView sets this
 * view's id to goods_id so a click handler can read it back. The keyword comes from
 * SearchActivity.keyword at construction time.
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
import cn.ixvatia.activity.SearchActivity;
import cn.ixvatia.util.domain.UserInfo;

import com.alibaba.fastjson.JSONObject;

import net.tsz.afinal.FinalBitmap;

/**
 * 商品显示
 * 
 */
public class GoodsListViewItem2 extends LinearLayout {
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
	private String keyWord;

	public GoodsListViewItem2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GoodsListViewItem2(Context context,String keyWord) {
		super(context);
		this.keyWord = keyWord;
		init(context);
	}

	public GoodsListViewItem2(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		
		mContext = context;
		// Runs after the two-argument constructor has stored its argument, so every constructor
		// ends with keyWord equal to SearchActivity.keyword as read at that moment.
		keyWord = SearchActivity.keyword;

		// Each item creates its own FinalBitmap with three loader threads, a 50 MB disk cache and
		// a 20 MB memory cache.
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
			
        }
		addView(view);
	}

	public void updateView(JSONObject obj) {
		// getIntValue yields 0 when goods_id is missing.
		setId(obj.getIntValue("goods_id"));
		String name = obj.getString("goods_name");
		
		if(keyWord != null){
			SpannableStringBuilder str = putstr(keyWord, name);
			title.setText(str);
		}else
			title.setText(name);
		
		// Logged-in users see buy_price labelled 会员价; others see the plain price.
		if (UserInfo.getInstance().isLogin()) {
			priceLabel.setText("会员价 ￥" + obj.getString("buy_price"));
		} else {
			priceLabel.setText("￥" + obj.getString("price"));
		}
		marketPrice.setText("￥" + obj.getString("market_price"));
		salesNum.setText(String.valueOf(obj.getIntValue("virtual_seles")));
		
		String path = obj.getString("default_image");
		fb.display(imageView, path);
	}

	/**
	 * Each non-overlapping match turns red; e.g. keyword "aa" in "aaa" colours 0–2 only, because
	 * the search resumes at 2 and the remainder "a" has no match.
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
			// The remainder's index is relative to matchEnd and is shifted back below.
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
