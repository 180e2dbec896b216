/*
 * Shows one category with its name and picture. init inflates category_item with a placeholder
 * image, and updateView sets the name, uses cate_id as the view id and sets the picture URL.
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

public class CategroyViewItem extends LinearLayout {
	private View view;
	private SmartImageView imageView;
	private TextView cateName;
	private TextView cateDesc;

	public CategroyViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CategroyViewItem(Context context) {
		super(context);
		init(context);
	}

	/**
	 * 初始化视图
	 * 
	 * @param context
	 */
	private void init(Context context) {
		LayoutInflater factory = LayoutInflater.from(context);
		view = factory.inflate(R.layout.category_item, null);
		imageView = (SmartImageView) view
				.findViewById(R.id.category_item_img);
		// The placeholder stays until updateView supplies a picture URL.
		imageView.setImageResource(R.drawable.no_image);
		cateName = (TextView) view.findViewById(R.id.category_item_name);
		this.addView(view);
	}

	/**
	 * 更新视图
	 * 
	 * @param obj
	 */
	public void updateView(JSONObject obj) {
		cateName.setText(obj.getString("cate_name"));
		// cate_id becomes the view id, so click handlers can identify the category through
		// getId().
		this.setId(obj.getInteger("cate_id"));
		
		String path = obj.getString("picture");
		// SmartImageView fetches this URL and replaces the placeholder with the loaded image.
		imageView.setImageUrl(path);
	}
}
