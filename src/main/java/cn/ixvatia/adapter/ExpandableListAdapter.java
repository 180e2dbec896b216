/*
 * Backs an expandable list from a JSONArray whose entries are the groups and whose "goods" arrays
 * hold each group's children. Group rows are CartViewItem and child rows are ShopCarItemView, and
 * each is handed its JSON object through updateView.
 */
package cn.ixvatia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import cn.ixvatia.view.CartViewItem;
import cn.ixvatia.view.ShopCarItemView;

import com.alibaba.fastjson.JSONArray;

public class ExpandableListAdapter extends BaseExpandableListAdapter
{

	private JSONArray list;
	private Context mContext;
	public ExpandableListAdapter(JSONArray list,Context mContext)
	{

		this.list = list;
		this.mContext=mContext;
	}

	/**
	 * 获取一级标签总数
	 */
	@Override
	public int getGroupCount()
	{
		return list.size();
	}

	/**
	 * 获取一级标签下二级标签的总数
	 */
	@Override
	public int getChildrenCount(int index)
	{
		// An empty "goods" array gives a group with no children.
		return list.getJSONObject(index).getJSONArray("goods").size();
	}

	/**
	 * 获取一级标签内容
	 */
	@Override
	public Object getGroup(int groupPosition)
	{
		return list.getJSONObject(groupPosition);
	}

	/**
	 * 获取二级标签
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		return list.getJSONObject(groupPosition).getJSONArray("goods").getJSONObject(childPosition);
	}

	/**
	 * 获取一级标签的ID
	 */
	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	/**
	 * 获取二级标签的ID
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	@Override
	public boolean hasStableIds()
	{
		return true;
	}

	/**
	 * 设置一级标签的效果
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent)
	{
		// A new view is built on every call and convertView is ignored, so no row carries state
		// over from an earlier bind.
		CartViewItem view = new CartViewItem(mContext);
		view.updateView(list.getJSONObject(groupPosition));
		return view;
	}

	/**
	 * 设置二级标签的效果
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent)
	{
		// Child rows are likewise built fresh on each call from the goods object at childPosition.
		ShopCarItemView view = new ShopCarItemView(mContext);
		view.updateView(list.getJSONObject(groupPosition).getJSONArray("goods").getJSONObject(childPosition));
		return view;
	}

	/**
	 * 子节点是否可选中
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}

	public JSONArray getList()
	{
		return list;
	}

	/**
	 * Swaps the array without notifying; the list picks up the change only after
	 * notifyDataSetChanged.
	 */
	public void setList(JSONArray list)
	{
		this.list = list;
	}

}
