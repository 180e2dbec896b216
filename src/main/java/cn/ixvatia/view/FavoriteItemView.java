/*
 * A favorites cell showing a goods image, name and price from one JSON object, and exposing the
 * goods id for the caller to read back through getId or getGoodsId.
 */
package cn.ixvatia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvatia.R;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.image.SmartImageView;

/**
 * 商品显示
 * 
 */
public class FavoriteItemView extends LinearLayout {
	private View view;
	private Context mContext;
	private SmartImageView item_icon;
	private TextView price, title;
	private String goodsId;

	public FavoriteItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public FavoriteItemView(Context context) {
		super(context);
		init(context);
	}

	public void updateView(JSONObject obj) {
		goodsId = obj.getString("goods_id");
		title.setText(obj.getString("goods_name"));

		// specials_price wins unless it is exactly "0.00"; e.g. "12.50" shows "￥12.50", while
		// "0.00" falls back to price.
		if (!obj.getString("specials_price").equals("0.00")) {
			price.setText("￥" + obj.getString("specials_price"));
		} else {
			price.setText("￥" + obj.getString("price"));
		}

		// goods_id is also written as the inflated child's view id, which getId returns.
		view.setId(obj.getInteger("goods_id"));

		item_icon.setImageUrl(obj.getString("default_image"));
	}

	private void init(Context context) {
		mContext = context;
		view = LayoutInflater.from(mContext).inflate(R.layout.favoriteitem,
				null);
		item_icon = (SmartImageView) view.findViewById(R.id.item_icon);
		price = (TextView) view.findViewById(R.id.price);
		title = (TextView) view.findViewById(R.id.title);
		addView(view);

	}

	/**
	 * Returns the inner view's id, not this layout's own, so it matches goods_id once updateView
	 * has run.
	 */
	public int getId() {
		return view.getId();
	}

	public String getGoodsId() {
		return goodsId;
	}

}
