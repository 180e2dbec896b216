/*
 * Stand-in for com.loopj.android.image.SmartImageView of android-smart-image-view: a small
 * replacement, written from its callers in this app (its constructors from code and from
 * layouts, and setImageUrl(String)). The image of the URL is loaded through FinalBitmap, which hands on to
 * Universal Image Loader.
 */
package com.loopj.android.image;

import net.tsz.afinal.FinalBitmap;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SmartImageView extends ImageView {

	private FinalBitmap finalBitmap;

	public SmartImageView(Context context) {
		super(context);
	}

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageUrl(String url) {
		if (finalBitmap == null) {
			finalBitmap = FinalBitmap.create(getContext());
		}
		finalBitmap.display(this, url);
	}
}
