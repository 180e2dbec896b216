package cn.ixvatia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.ixvatia.R;

import com.alibaba.fastjson.JSONArray;

/**
 * 首页分类格子：即 GridViewAdapter2（六个本地图标，名称和 id 来自数据），
 * 构造时给出分类数据；分类 id 同时作为名称 TextView(R.id.text) 的 tag，供点击时读取。
 */
public class HomeCategoryGridViewAdapter2 extends GridViewAdapter2 {

	public HomeCategoryGridViewAdapter2(Context context, JSONArray data) {
		super(context);
		setData(data);
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		View v = super.getView(i, view, viewGroup);
		// Copies the cell's tag onto R.id.text, so a click on the name can read the category id.
		v.findViewById(R.id.text).setTag(v.getTag());
		return v;
	}
}
