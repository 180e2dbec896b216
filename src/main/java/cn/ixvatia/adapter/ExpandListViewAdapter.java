/*
 * Presents a JSONArray of categories as an expandable list. Each entry is a group row showing its
 * "cate_name" and "picture", and a group whose "sub_cate_list" is non-empty gets exactly one child
 * row: a three-column grid of those subcategories. Tapping a grid cell, or expanding a group with
 * no subcategories, stores an id in the shared Common.PUBLIC_ID and switches the TabHost held by
 * JdscActivity to the "goodslist" tab, adding that tab on first use. setData must run before the
 * list queries the adapter, since every data method reads the array directly.
 */
package cn.ixvatia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.activity.BaseActivity;
import cn.ixvatia.activity.GoodsListActivity;
import cn.ixvatia.activity.JdscActivity;
import cn.ixvatia.util.Common;
import cn.ixvatia.view.MyGridView;
import cn.ixvatia.view.SubCategoryViewItem;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.tsz.afinal.FinalBitmap;

public class ExpandListViewAdapter extends BaseExpandableListAdapter implements AdapterView.OnItemClickListener{
	private Context parentContext;
	private JSONArray data;//分类信息
	private GroupViewHolder groupHolder;//父视图
	private ChildViewHolder childHolder;//子视图
	private MyGridView toolbarGrid;//子分类网格
	private FinalBitmap fb;
	/**
	 * Sets up one image loader per adapter: failed loads show image_loading, three threads fetch
	 * images, and the disk and memory caches are each 1024*1024*50 = 52,428,800 bytes.
	 */
	public ExpandListViewAdapter(Context mContext)
	{
		parentContext=mContext;
		fb=FinalBitmap.create(mContext);
		fb.configLoadfailImage(R.drawable.image_loading);
		fb.configBitmapLoadThreadSize(3);
		fb.configDiskCacheSize(1024*1024*50);
		fb.configMemoryCacheSize(1024*1024*50);
	}
	/**
	 * Replaces the array without calling notifyDataSetChanged, so a list already on screen redraws
	 * only when the caller notifies it.
	 */
	public void setData(JSONArray data) {
		this.data = data;
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		JSONArray childsArray=data.getJSONObject(groupPosition).getJSONArray("sub_cate_list");
		// All subcategories share one grid, so the count is one row or none: 7 subcategories give
		// 1 and an empty list gives 0. That empty case is the one onGroupExpanded treats as a
		// direct jump to the goods list.
		return (childsArray.size()==0)?0:1;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		JSONArray childsArray=data.getJSONObject(groupPosition).getJSONArray("sub_cate_list");
		View tempView = null;
        if (convertView != null)
        {
            tempView = convertView;
        }
        else
        {
        	 LayoutInflater inflater = LayoutInflater.from(parentContext);
	            tempView = inflater.inflate(R.layout.view, parent, false);
        }
		// The holder is cached in the view tag, so the grid lookup happens once per inflated row
		// and recycled rows reuse it.
		childHolder=(ChildViewHolder) tempView.getTag();
		if(childHolder==null){
			childHolder=new ChildViewHolder();
			childHolder.toolbarGrid = (MyGridView) tempView.findViewById(R.id.GridView_toolbar);
			tempView.setTag(childHolder);
		}

		childHolder.toolbarGrid.setNumColumns(3);
		childHolder.toolbarGrid.setGravity(Gravity.CENTER);
		childHolder.toolbarGrid.setHorizontalSpacing(10);
		// A fresh grid adapter is built on every bind so that a recycled row always shows the
		// current group's subcategories.
		SubCategoryViewItem item=new SubCategoryViewItem(parentContext);
		GridViewAdapter adapter=new GridViewAdapter(childsArray, item,parentContext);
		childHolder.toolbarGrid.setAdapter(adapter);
		childHolder.toolbarGrid.setOnItemClickListener(this);
		return tempView;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View tempView = null;
        if (convertView != null)
        {
            tempView = convertView;
        }
        else
        {
        	 LayoutInflater inflater = LayoutInflater.from(parentContext);
	            tempView = inflater.inflate(R.layout.category_item, parent, false);
        }
		groupHolder = (GroupViewHolder) tempView.getTag();
		ImageView imageView=(ImageView) tempView.findViewById(R.id.category_item_img);
		if(groupHolder==null){
			groupHolder = new GroupViewHolder();
			groupHolder.imageView= (ImageView) tempView.findViewById(R.id.category_item_img);
			groupHolder.cateNameView= (TextView) tempView.findViewById(R.id.category_item_name);
			tempView.setTag(groupHolder);
		}
		JSONObject groupObject=data.getJSONObject(groupPosition);
		groupHolder.cateNameView.setText(groupObject.getString("cate_name"));
		String imgUrl=groupObject.getString("picture");
		if(imgUrl.startsWith("http://")){
			fb.display(imageView, imgUrl);
		}
		return tempView;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		JSONArray childsArray=data.getJSONObject(groupPosition).getJSONArray("sub_cate_list");
		return childsArray.getJSONObject(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	//返回父项
	@Override
	public Object getGroup(int groupPosition) {
		return data.getJSONObject(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return data.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked cell's view id is stored as text before the tab switch, so the shared id is
		// already in place when the goods list tab comes up.
		Common.PUBLIC_ID = view.getId()+"";
		JdscActivity ma = (JdscActivity) BaseActivity.application
				.getBaseActivity();
		
		TabHost tabhost = JdscActivity.tabHost;
		// Adds the "goodslist" tab to the shared tab host once and switches to it; CLEAR_TOP lets the
		// goods list activity start over for the new id rather than stack.
		tabhost.setCurrentTabByTag("goodslist");
		// When no tab has this tag, the switch above leaves another tab current, so the tag
		// differs and the tab is added here.
		if(!"goodslist".equals(tabhost.getCurrentTabTag()))
		tabhost.addTab(tabhost.newTabSpec("goodslist")
				.setIndicator("goodslist")
				.setContent(
						new Intent(parentContext,
								GoodsListActivity.class).addFlags(Intent.
										FLAG_ACTIVITY_CLEAR_TOP)));
		// Switching again makes a freshly added tab current; if the tab already existed, this
		// repeats the earlier switch.
		tabhost.setCurrentTabByTag("goodslist");

	}
	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
		JSONObject groupObject=data.getJSONObject(groupPosition);
		JSONArray childsArray=groupObject.getJSONArray("sub_cate_list");
		// 没有子分类时直接打开商品列表
		if(childsArray.size()==0){
			// The group's own integer "cate_id" becomes the shared id (for example 12 becomes
			// "12") before the same add-once tab switch used by onItemClick.
			Common.PUBLIC_ID ="" + groupObject.getInteger("cate_id");
			JdscActivity ma = (JdscActivity) BaseActivity.application
					.getBaseActivity();
			
			TabHost tabhost = JdscActivity.tabHost;
			tabhost.setCurrentTabByTag("goodslist");
			if(!"goodslist".equals(tabhost.getCurrentTabTag()))
			tabhost.addTab(tabhost.newTabSpec("goodslist")
					.setIndicator("goodslist")
					.setContent(
							new Intent(parentContext,
									GoodsListActivity.class).addFlags(Intent.
											FLAG_ACTIVITY_CLEAR_TOP)));
			tabhost.setCurrentTabByTag("goodslist");
		}
	}
	public class GroupViewHolder{
		private TextView cateNameView;
		private ImageView imageView;
	}
	public class ChildViewHolder{
		private MyGridView toolbarGrid;//子分类网格
	}
}
