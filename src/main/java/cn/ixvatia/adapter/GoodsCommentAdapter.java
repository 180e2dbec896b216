package cn.ixvatia.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONArray;

/**
 * 商品评论列表：每行一个 GoodsCommentViewItem
 */
public class GoodsCommentAdapter extends ListViewAdapter {

	/**
	 * Behaves exactly like ListViewAdapter and has the same requirements on prototypeItem.
	 */
	public GoodsCommentAdapter(JSONArray list, View prototypeItem, Context context) {
		super(list, prototypeItem, context);
	}
}
