/*
 * Presents the "new_list" array of a JSONObject as an expandable list. Each entry becomes a group
 * row showing its "goods_name" and "default_image". While the list is non-empty, every group has
 * one child row: a HomeCategoryViewItem filled with the images and goods of the whole list.
 * Because the child data ignores the group position, every group expands to the same content. Grid
 * clicks store the view id in Common.PUBLIC_ID and switch the shared TabHost to the "goodslist"
 * tab, adding it once. setData must be called before the list asks for counts or views.
 */
package cn.ixvatia.adapter;

import android.content.Context;
import android.content.Intent;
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
import cn.ixvatia.util.domain.ImageResource;
import cn.ixvatia.view.HomeCategoryViewItem;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ExpandListViewAdapter2 extends BaseExpandableListAdapter implements AdapterView.OnItemClickListener{
	private Context parentContext;
	private JSONObject data;//新品信息
	private GroupViewHolder groupHolder;//父视图
	private ChildViewHolder childHolder;//子视图
	private HomeCategoryViewItem homeCategoryItem;
	private FinalBitmap fb;
	/**
	 * getGroup returns these fixed labels by position, not the "new_list" entry that getGroupView
	 * shows.
	 */
	private String[] cateName=new String[]{"新品","新品3","新品3","新品3"};
	public ExpandListViewAdapter2(Context mContext)
	{
		parentContext=mContext;
		fb=FinalBitmap.create(mContext);
		fb.configLoadfailImage(R.drawable.image_loading);
		fb.configBitmapLoadThreadSize(3);
		fb.configDiskCacheSize(1024*1024*50);
		fb.configMemoryCacheSize(1024*1024*50);
	}
	/**
	 * Replaces the object without notifying the list, so callers must trigger a redraw themselves.
	 */
	public void setData(JSONObject data) {
		this.data = data;
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		JSONArray childsArray=data.getJSONArray("new_list");
		// Reads the same array for every group, so a non-empty list gives each group exactly one
		// child and an empty one gives none.
		return (childsArray.size()==0)?0:1;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		JSONArray childsArray=data.getJSONArray("new_list");
		View tempView = null;
        if (convertView != null)
        {
            tempView = convertView;
        }
        else
        {
        	LayoutInflater inflater = LayoutInflater.from(parentContext);
            // Child rows are built in code as a HomeCategoryViewItem rather than inflated from a
            // layout.
            tempView = new HomeCategoryViewItem(parentContext,"test");
        }
		childHolder=(ChildViewHolder) tempView.getTag();
		if(childHolder==null){
			childHolder=new ChildViewHolder();
			// The row view is itself the item, so the holder only keeps the cast reference for
			// later binds.
			childHolder.homeCategoryItem =(HomeCategoryViewItem) tempView;
			tempView.setTag(childHolder);
		}
		// Images and goods are filled on every call, so a recycled view shows the current "new_list".
		// One image entry per product, taken from its "default_image", in list order.
		List<ImageResource>goodsImages=new LinkedList<ImageResource>();
		for(int i=0;i<childsArray.size();i++){
			JSONObject goods=childsArray.getJSONObject(i);
			ImageResource image=new ImageResource();
			image.setNeedBitmap(true);
			image.setOrginUrl(goods.getString("default_image"));
			goodsImages.add(image);
		}
		// The goods array and the image list built above come from the same entries in the same
		// order, so index i of one matches index i of the other.
		childHolder.homeCategoryItem.setGoodsData(childsArray);
		childHolder.homeCategoryItem.fillContent(parentContext, goodsImages);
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
		// The group position indexes "new_list" here, as the group count below counts its entries.
		JSONArray newList=data.getJSONArray("new_list");
		JSONObject goods=newList.getJSONObject(groupPosition);
		groupHolder.cateNameView.setText(goods.getString("goods_name"));
		String imgUrl=goods.getString("default_image");
		if(imgUrl.startsWith("http://")){
			fb.display(imageView, imgUrl);
		}
		return tempView;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		JSONArray childsArray=data.getJSONArray("new_list");
		// Returns the whole array whatever the positions, matching the single child row that shows
		// every product.
		return childsArray;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	//返回父项
	@Override
	public Object getGroup(int groupPosition) {
		return cateName[groupPosition];
	}

	@Override
	public int getGroupCount() {
		// Counts the entries of "new_list", which getGroupView indexes by group position.
		return data.getJSONArray("new_list").size();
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
		// Stores the clicked view's id as the goods id, then opens the "goodslist" tab (added once)
		// the same way as the category adapter.
		Common.PUBLIC_ID = view.getId()+"";
		JdscActivity ma = (JdscActivity) BaseActivity.application
				.getBaseActivity();
		
		TabHost tabhost = JdscActivity.tabHost;
		tabhost.setCurrentTabByTag("goodslist");
		// Adds the tab only when the first switch could not find it; the second switch then makes
		// it current.
		if(!"goodslist".equals(tabhost.getCurrentTabTag()))
		tabhost.addTab(tabhost.newTabSpec("goodslist")
				.setIndicator("goodslist")
				.setContent(
						new Intent(parentContext,
								GoodsListActivity.class).addFlags(Intent.
										FLAG_ACTIVITY_CLEAR_TOP)));
		tabhost.setCurrentTabByTag("goodslist");

	}
	/**
	 * Only the default behaviour runs here, so unlike the category adapter, expanding a group
	 * never opens the goods list.
	 */
	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
	}
	public class GroupViewHolder{
		private TextView cateNameView;
		private ImageView imageView;
	}
	public class ChildViewHolder{
		private HomeCategoryViewItem homeCategoryItem;
	}
}
