/*
 * Builds one home-screen category block: a title bar above a swipeable gallery of goods images,
 * plus a name and price line for the selected item. initView inflates the layout and wires the
 * listeners. fillContent supplies the images, and setGoodsData must supply a JSON array in the
 * same order, because the selection and click handlers index into it by gallery position. Tapping
 * the title hides or shows the gallery, its selector row and the description. Clicking an item
 * stores the goods id and category id in shared static state and switches to the goods detail tab.
 */
package cn.ixvatia.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.activity.GoodsDetailActivity;
import cn.ixvatia.activity.JdscActivity;
import cn.ixvatia.adapter.GalleryAdapter;
import cn.ixvatia.util.Common;
import cn.ixvatia.util.domain.ImageResource;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

public class HomeCategoryViewItem extends LinearLayout implements View.OnClickListener,AdapterView.OnItemSelectedListener,AdapterView.OnItemClickListener{
	private RelativeLayout module_title_layout;
	private TextView cateNameTextView;
	private RelativeLayout goodsGallery;
	private TPGallery gallery;// 图片画廊
	private RelativeLayout gallery_select;
	private RelativeLayout goods_desc_layout;
	private TextView goods_title;
	private TextView goods_price;
	private View categoryViewItem;
	/**
	 * Tracks whether the goods section is showing; onClick reads it to decide between hide and
	 * show.
	 */
	private boolean visible = true;// 显示或者隐藏
	private Context mContext;
	/**
	 * Read by gallery position in onItemSelected and onItemClick, so entry i must describe the
	 * image at position i given to fillContent.
	 */
	private JSONArray goodsData;
	private String cateName;
	public HomeCategoryViewItem(Context context,String cateName) {
		super(context);
		this.mContext = context;
		this.cateName = cateName;
		initView(context,cateName);
	}

	public void initView(Context context,String cateName){
		// Inflated without a parent, so the root's layout_ attributes are not applied; the view is
		// attached by addView at the end of initView.
		categoryViewItem = LayoutInflater.from(context).inflate(R.layout.module_item, null);
		module_title_layout = (RelativeLayout) categoryViewItem.findViewById(R.id.module_title_layout);//分类名
		cateNameTextView = (TextView) module_title_layout.findViewById(R.id.module_title);//分类名
		cateNameTextView.setText(cateName);  
		goodsGallery = (RelativeLayout) categoryViewItem.findViewById(R.id.goods_gallery);             
		gallery = (TPGallery)goodsGallery.findViewById(R.id.gallery);
		gallery.setOnItemSelectedListener(this);
		gallery.setOnItemClickListener(this);
		gallery.setSelection(2);
		//事件监听
		module_title_layout.setOnClickListener(this);
		gallery_select = (RelativeLayout) categoryViewItem.findViewById(R.id.gallery_select);   
		goods_desc_layout = (RelativeLayout) categoryViewItem.findViewById(R.id.goods_desc_layout);
		goods_title = (TextView) goods_desc_layout.findViewById(R.id.goods_title);
		goods_price = (TextView) goods_desc_layout.findViewById(R.id.goods_price);
		addView(categoryViewItem);
	}
	public void fillContent(Context context,List<ImageResource> goodsImages){
		// Each call builds a new adapter, so the previous image list is replaced rather than
		// extended.
		GalleryAdapter adapter = new GalleryAdapter(context,goodsImages);//实例化适配器
		gallery.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	/**
	 * 隐藏商品集合
	 */
	private void hide(){
		goodsGallery.setVisibility(View.GONE);
		gallery_select.setVisibility(View.GONE);
		goods_desc_layout.setVisibility(View.GONE);
		visible = false;
	}
	/**
	 * 显示商品集合
	 */
	private void show(){
		goodsGallery.setVisibility(View.VISIBLE);
		gallery_select.setVisibility(View.VISIBLE);
		goods_desc_layout.setVisibility(View.VISIBLE);
		visible = true;
	}
	public JSONArray getGoodsData() {
		return goodsData;
	}
	public void setGoodsData(JSONArray goodsData) {
		this.goodsData = goodsData;
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.module_title_layout:    //模块的标题布局
			// Toggles on every tap of the title layout: the first tap hides the section, and the
			// next tap shows it again.
			if (visible) {
				//如果是可见的，则隐藏
				hide();
			}else{
				//如果是不可见的，则显示
				show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		goods_title.setText(goodsData.getJSONObject(position).getString("goods_name"));
		goods_title.setTextColor(Color.BLACK);
		goods_title.setTextSize(14);
		// fastjson's getFloatValue yields 0 when a field is absent, which the branch below treats
		// as "no special price".
		float price = goodsData.getJSONObject(position).getFloatValue("price");
		float specailPrice = goodsData.getJSONObject(position).getFloatValue("specials_price");
		// A nonzero specials_price wins. For example, price 99.0 with specials_price 79.0 shows
		// ￥79.0, while specials_price 0 or missing shows ￥99.0.
		if(specailPrice!=0){
			goods_price.setText("￥"+specailPrice);
		}else{
			goods_price.setText("￥"+price); 
		}
		goods_price.setTextColor(Color.RED);
		goods_price.setTextSize(16);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String goodsId = goodsData.getJSONObject(position).getString("goods_id");
		String cateId = goodsData.getJSONObject(position).getString("cate_id");
		// tabHost and application are static fields on JdscActivity, so that activity must have
		// set them before any item is clicked.
		TabHost tabHost = JdscActivity.tabHost;
		JdscActivity.application.setGoodsId(goodsId);
		// The category id is handed on through a static field in Common rather than through the
		// intent.
		Common.PUBLIC_ID_SPECIAL = cateId;
		Intent detailIntent=new Intent(new Intent(mContext,GoodsDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		// Adds the "goodsdetail" tab on the first click only; switching by tag then shows it, and
		// CLEAR_TOP starts the detail over for the new goods.
		tabHost.setCurrentTabByTag("goodsdetail");
		if(!"goodsdetail".equals(tabHost.getCurrentTabTag()))
		tabHost.addTab(tabHost.newTabSpec("goodsdetail").setIndicator("goodsdetail").setContent(detailIntent));
		tabHost.setCurrentTabByTag("goodsdetail");
		
	}

}
