/*
 * Renders one region row: init inflates area_item and attaches it, and updateView binds a JSON
 * region to it.
 */
package cn.ixvatia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvatia.R;

import com.alibaba.fastjson.JSONObject;

public class AreaViewItem extends RelativeLayout {

	private TextView area_name;

	public AreaViewItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public AreaViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AreaViewItem(Context context) {
		super(context);
		init(context);
	}

	/**
	 * 初始化视图
	 * 
	 * @param mContext
	 */
	private void init(Context mContext) {
		LayoutInflater factory = LayoutInflater.from(mContext);
		View view = factory.inflate(R.layout.area_item, null);
		area_name = (TextView) view.findViewById(R.id.area_name);
		this.addView(view);
	}

	/**
	 * 刷新地区信息
	 * 
	 * @param obj
	 */
	public void updateView(JSONObject obj) {
		// The view carries region_id as its id and region_name as its tag, so a click handler can
		// read both from the view itself, e.g. region_id 5 gives getId() 5.
		setId(obj.getIntValue("region_id"));
		area_name.setText(obj.getString("region_name"));
		setTag(obj.getString("region_name"));
	}
}
