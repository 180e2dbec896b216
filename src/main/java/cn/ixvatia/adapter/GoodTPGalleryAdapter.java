/*
 * Feeds a looping gallery: the count is Integer.MAX_VALUE and each position wraps onto the "res"
 * array. Each entry supplies "image_url" for the picture and "goods_id" for the view id.
 */
package cn.ixvatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ixvatia.R;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrivel.view.SizeAwareImageView;

import net.tsz.afinal.FinalBitmap;

public class GoodTPGalleryAdapter extends BaseAdapter {
	Context mContext;
	JSONArray res;
	private int num;
	private FinalBitmap fb;

	public GoodTPGalleryAdapter(Context context) {
		mContext = context;
		fb = FinalBitmap.create(context);
	}

	// 返回极大值以实现循环滑动
	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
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
			LayoutInflater mInflater = LayoutInflater.from(mContext);
			view = mInflater.inflate(R.layout.gallery_item, null, false);
		}
		SizeAwareImageView img = (SizeAwareImageView) view
				.findViewById(R.id.home_img);
		// Wraps the position; for example, with 3 entries, position 7 maps to 7 % 3 = 1. res must
		// be set and non-empty first, since a null array or a size of 0 fails here.
		JSONObject object = res.getJSONObject(position % res.size());
		fb.display(img, object
				.getString("image_url"), R.drawable.load_failed,
				R.drawable.load_failed);
		// The goods id becomes the view id, so a click listener can read it back with getId().
		view.setId(object.getInteger("goods_id"));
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
		// Stores the size in num and notifies, so the gallery rebinds with the new entries.
		this.res = res;
		setNum(res.size());
		this.notifyDataSetChanged();
	}

}
