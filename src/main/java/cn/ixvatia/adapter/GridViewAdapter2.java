/*
 * Fills a category grid in which the six built-in items fix the cell count and background
 * drawables, while data supplies each cell's "cate_name" and "cate_id" at the same position.
 * setData must be called first with at least six entries, since getView indexes data up to
 * position 5.
 */
package cn.ixvatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixvatia.R;

import com.alibaba.fastjson.JSONArray;
import com.evrivel.view.SizeAwareImageView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class GridViewAdapter2 extends BaseAdapter {
	JSONArray data;
	private List<Item> items = new ArrayList<Item>();
	private LayoutInflater inflater;
	FinalBitmap finalBitmap;
	public GridViewAdapter2(Context context) {
		inflater = LayoutInflater.from(context);
		finalBitmap = FinalBitmap.create(context);
		items.add(new Item("Image 1", R.drawable.category1));
		items.add(new Item("Image 2", R.drawable.category2));
		items.add(new Item("Image 3", R.drawable.category3));
		items.add(new Item("Image 4", R.drawable.category4));
		items.add(new Item("Image 3", R.drawable.category5));
		items.add(new Item("Image 4", R.drawable.category6));
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Uses the cell's drawable resource id as its item id.
		return items.get(i).drawableId;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// Inflates a new cell on every call, ignoring the recycled view.
		View v = inflater.inflate(R.layout.gridview_item, viewGroup, false);
		SizeAwareImageView picture = (SizeAwareImageView) v.findViewById(R.id.picture);
		TextView name = (TextView) v.findViewById(R.id.text);
		picture.setBackgroundResource(items.get(i).drawableId);
		// The cell's tag carries its "cate_id" as a string.
		v.setTag(data.getJSONObject(i).getString("cate_id"));
		name.setText(data.getJSONObject(i).getString("cate_name"));
		return v;
	}

	/**
	 * Pairs a label with a drawable resource id for one grid cell.
	 */
	private  class Item {
		final String name;
		final int drawableId;

		Item(String name, int drawableId) {
			this.name = name;
			this.drawableId = drawableId;
		}
	}

	public void setData(JSONArray data) {
		this.data = data;
	}
}
