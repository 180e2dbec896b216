package cn.ixvatia.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONArray;

/**
 * 网格适配器：与 ListViewAdapter 相同，每格按样板条目的类新建并 updateView。
 */
public class GridViewAdapter extends ListViewAdapter {

	/**
	 * Cells are never recycled. Each is a new instance of the prototype's class, filled by
	 * updateView.
	 */
	public GridViewAdapter(JSONArray list, View prototypeItem, Context context) {
		super(list, prototypeItem, context);
	}
}
