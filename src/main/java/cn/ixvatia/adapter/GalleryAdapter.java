/*
 * Supplies a gallery of ImageResource entries. For each position it inflates goods_detail_head and
 * loads the entry's original URL into its image view through FinalBitmap.
 */
package cn.ixvatia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ixvatia.R;
import cn.ixvatia.util.domain.ImageResource;

import com.evrivel.view.SizeAwareImageView;

import java.io.InputStream;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class GalleryAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context context;
	private List<ImageResource> res;
	private FinalBitmap fb;
	public GalleryAdapter(Context context, List<ImageResource> res)
	{
		this.context = context;
		mInflater=(LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.res = res;
		fb=FinalBitmap.create(context);
	}
	@Override
	public int getCount() {

		return res.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns no item object; getItemId likewise returns 0 for every position.
		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Inflates a new view every time, ignoring convertView.
		convertView = mInflater.inflate(R.layout.goods_detail_head, parent,false);
		SizeAwareImageView img =(SizeAwareImageView) convertView.findViewById(R.id.imgProduct);
		if(res.size()!=0)
		{
			// The load_failed drawable is decoded on every call and passed to display as its
			// default bitmap.
			InputStream is = context.getResources().openRawResource(R.drawable.load_failed);
			Bitmap mBitmap = BitmapFactory.decodeStream(is);
			fb.display(img, res.get(position).getOrginUrl(),mBitmap);
		}
		return convertView;
	}

	public List<ImageResource> getRes() {
		return res;
	}

	/**
	 * Replaces the list without notifying the gallery.
	 */
	public void setRes(List<ImageResource> res) {
		this.res = res;
	}
}
