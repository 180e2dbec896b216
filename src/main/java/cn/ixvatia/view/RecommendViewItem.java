/*
 * Shows one recommended product tile by inflating gridview_product_item into this FrameLayout.
 * updateView fills the title, price and image from a goods JSON object. Logged-in users see
 * buy_price labelled as the member price, and other users see price. The image is loaded through
 * FinalBitmap.
 */
package cn.ixvatia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.util.domain.UserInfo;

import com.alibaba.fastjson.JSONObject;
import com.evrivel.view.SizeAwareImageView;

import net.tsz.afinal.FinalBitmap;

@SuppressLint("ResourceAsColor")
public class RecommendViewItem extends FrameLayout{

	private View view;
	private TextView title;
	private TextView priceTV;
	private SizeAwareImageView imageView;
	private FinalBitmap fb;
	
	private Context mContext;
	
	public RecommendViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public RecommendViewItem(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context){
		mContext = context;
		// FinalBitmap.create is called for each tile, and its memory cache is configured here
		// before any image is displayed.
		fb = FinalBitmap.create(mContext);
		fb.configMemoryCachePercent(0.8f);
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.gridview_product_item,null);
			title = (TextView)view.findViewById(R.id.text);
			priceTV = (TextView)view.findViewById(R.id.price);
			imageView = (SizeAwareImageView)view.findViewById(R.id.picture);
		}
		addView(view);
	}
	
	public void updateView(JSONObject obj){
		// The goods id becomes the view id, so a click handler can recover which product this tile
		// shows.
		setId(obj.getIntValue("goods_id"));
		title.setText(obj.getString("goods_name"));
		if(UserInfo.getInstance().isLogin()){
			priceTV.setText("会员价 ￥"+obj.getString("buy_price"));
		}else
			priceTV.setText("￥"+obj.getString("price"));
		// The FinalBitmap display call puts the default_image URL into imageView.
		fb.display(imageView, obj.getString("default_image"));
	}
}
