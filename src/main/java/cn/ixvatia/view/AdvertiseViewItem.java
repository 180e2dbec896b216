/*
 * Holds an advertisement image that updateView fills from a JSON item, loading the cover through
 * FinalBitmap. init inflates the layout but does not add it to this view, so callers take the
 * ImageView from getImageView and place it themselves.
 */
package cn.ixvatia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.ixvatia.R;

import com.alibaba.fastjson.JSONObject;

import net.tsz.afinal.FinalBitmap;

public class AdvertiseViewItem extends RelativeLayout {

	private FinalBitmap fb; // 图片加载工具

	private Context mContex;

	private ImageView imageView;

	public AdvertiseViewItem(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
		init(context);
	}

	public AdvertiseViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AdvertiseViewItem(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mContex = context;
		fb = FinalBitmap.create(mContex);
		LayoutInflater factory = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = factory.inflate(R.layout.advertisement_image_item, null);
		imageView = (ImageView) view
				.findViewById(R.id.homepage_advertise_imageview);
	}

	/**
	 * 刷新广告的图片内容
	 */
	public void updateView(JSONObject data) {
		// The image view's id is the target_url value read as an integer, e.g. 42. It is set on
		// the image view, not on this layout.
		imageView.setId(data.getInteger("target_url"));
		// status arrives as a string and is parsed to an int. Only 1 loads cover_source_url;
		// otherwise the image keeps whatever it showed before.
		int status = Integer.valueOf(data.getString("status"));
		if (status == 1) {
			fb.display(imageView, data.getString("cover_source_url"));
		}
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}

	public ImageView getImageView() {
		return imageView;
	}

}
