/*
 * Shows a goods entry from browsing history with name, price, market price, sales count and image,
 * all taken from one JSON object. Unlike the search item it shows no member price and no keyword
 * highlight.
 */
package cn.ixvatia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvatia.R;

import com.alibaba.fastjson.JSONObject;

import net.tsz.afinal.FinalBitmap;

/**
 * 浏览历史商品view
 * 
 * 
 */
public class HistoryViewItem extends LinearLayout {

	private View view;
	private Context mContext;
	private TextView title; //商品title
	private TextView salesNum;//销售量
	private TextView priceLabel;//销售价格
	private TextView marketPrice;//市场价格
	private ImageView imageView;//图片
	private FinalBitmap fb;


	public HistoryViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HistoryViewItem(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {

		mContext = context;
		// Uses FinalBitmap's default settings, with no thread or cache sizes set.
		fb = FinalBitmap.create(context);
		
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
		// goods_id becomes this view's id so callers can read it through getId; a missing id gives
		// 0.
		setId(obj.getIntValue("goods_id"));
		title.setText(obj.getString("goods_name"));
		priceLabel.setText("￥" + obj.getString("price"));
		marketPrice.setText("￥" + obj.getString("market_price"));	
		// virtual_seles is read as an int; a missing value shows "0".
		salesNum.setText(String.valueOf(obj.getIntValue("virtual_seles")));
		
		String path = obj.getString("default_image");
		// FinalBitmap loads the image at default_image into imageView.
		fb.display(imageView, path);
	}


}
