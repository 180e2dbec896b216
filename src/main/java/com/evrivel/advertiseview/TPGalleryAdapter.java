/*
 * Adapter that makes a gallery appear endless. It reports the largest int as its count and maps
 * each position back onto the JSON slide array with a modulo. For each slide it loads the image by
 * URL and tags the row view with the slide's target as its id.
 */
package com.evrivel.advertiseview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrivel.view.SizeAwareImageView;

import net.tsz.afinal.FinalBitmap;

public class TPGalleryAdapter extends BaseAdapter {

	Context mContext;
	private int num; 
	private FinalBitmap fb;
	JSONArray res;
	public TPGalleryAdapter(Context context) {

		mContext = context;
		fb =FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		// setRes must have been called with a non-empty array before views are requested, since
		// getView takes a modulo by res.size().
		return Integer.MAX_VALUE ;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		if (view == null) {

			view = LayoutInflater.from(mContext).inflate(R.layout.gallery_item,
					null, false);
		}
		SizeAwareImageView imgView = (SizeAwareImageView) view
				.findViewById(R.id.home_img);

		// With three slides, position 7 maps to 7 % 3 = 1, the second slide.
		JSONObject slide = res.getJSONObject(position%res.size());

		fb.display(imgView,slide.getString("source_url"));//显示图片
		view.setId(slide.getInteger("target_url"));
		return view;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public JSONArray getRes() {
		return res;
	}

	public void setRes(JSONArray res) {
		this.res = res;
		setNum(res.size());
		this.notifyDataSetChanged();
	}
	
	

}
