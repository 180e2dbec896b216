package com.evrivel.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按图片宽高比调整自身高度的ImageView：宽度由布局决定，高度 = 宽度 * 图片高 / 图片宽。
 * 没有图片或宽度未定时按普通ImageView测量。
 */
public class SizeAwareImageView extends ImageView {

	public SizeAwareImageView(Context context) {
		super(context);
	}

	public SizeAwareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SizeAwareImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable d = getDrawable();
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0
				&& widthMode == MeasureSpec.EXACTLY) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// Integer division truncates. For example, 360 wide with an 800x600 image gives 270.
			int height = width * d.getIntrinsicHeight() / d.getIntrinsicWidth();
			setMeasuredDimension(width, height);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
