/*
 * Row view that inflates a sub-category layout into itself and fills it from a JSON object, using
 * the category id as the view id and the category name as the text.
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

public class SubCategoryViewItem extends LinearLayout {
	
	public SubCategoryViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SubCategoryViewItem(Context context) {
		super(context);
		init(context);
	}
	
	private View view;
	private TextView title;
	
	private void init(Context context)
	{
		if(view == null)
		{
			// Inflating without a parent drops the layout root's own layout_ attributes; the root
			// is then added as this view's only child.
			view = LayoutInflater.from(context).inflate(R.layout.sub_category_item,null);
			title = (TextView)view.findViewById(R.id.item_text);
		}
		addView(view);
	}
	
	public void updateView(JSONObject obj)
	{
		setId(obj.getIntValue("cate_id"));
		title.setText(obj.getString("cate_name"));
	}

}
