package com.evrivel.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 叠在相机预览上的图片：单指拖动位置，双指缩放。
 * setImageSize 设定图片显示的大小(像素)，setZoomFlag 设定当前是否处于双指缩放中。
 */
public class TouchImageView extends ImageView {

	private Matrix matrix = new Matrix();
	private PointF last = new PointF();
	private PointF mid = new PointF();
	/**
	 * The finger spacing at the last zoom step; the ratio to the new spacing is that move's scale.
	 */
	private float oldDist = 1f;
	/**
	 * Set by a two-finger touch and cleared on every ACTION_DOWN, so a value from setZoomFlag
	 * lasts only until the next gesture starts.
	 */
	private boolean zoomFlag = false;
	private int imageWidth = 0;
	private int imageHeight = 0;

	public TouchImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	public void setBitmap(Bitmap bitmap) {
		setImageBitmap(bitmap);
		resetMatrix();
	}

	/** 图片显示为 width x height 像素，放在控件正中 */
	public void setImageSize(int width, int height) {
		imageWidth = width;
		imageHeight = height;
		resetMatrix();
	}

	public void setZoomFlag(boolean zoomFlag) {
		this.zoomFlag = zoomFlag;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		resetMatrix();
	}

	/**
	 * Each axis is scaled on its own to the set size, or to the intrinsic size when the set size
	 * is 0 or less. For example, a 400x300 drawable at 200x150 in a 1080x1920 view is scaled by
	 * 0.5 and moved to (440, 885).
	 */
	private void resetMatrix() {
		if (getDrawable() == null || getDrawable().getIntrinsicWidth() <= 0
				|| getDrawable().getIntrinsicHeight() <= 0) {
			return;
		}
		float dw = getDrawable().getIntrinsicWidth();
		float dh = getDrawable().getIntrinsicHeight();
		float w = imageWidth > 0 ? imageWidth : dw;
		float h = imageHeight > 0 ? imageHeight : dh;
		matrix.reset();
		matrix.postScale(w / dw, h / dh);
		matrix.postTranslate((getWidth() - w) / 2, (getHeight() - h) / 2);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			last.set(event.getX(), event.getY());
			zoomFlag = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			// Spacings of 10 px or less are ignored, so a near-zero divisor never gives a huge
			// ratio; the touch keeps dragging.
			if (oldDist > 10f) {
				mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				zoomFlag = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (zoomFlag && event.getPointerCount() > 1) {
				float newDist = spacing(event);
				if (newDist > 10f) {
					// The scale is applied step by step around the midpoint taken when the second
					// finger went down.
					float scale = newDist / oldDist;
					matrix.postScale(scale, scale, mid.x, mid.y);
					oldDist = newDist;
				}
			} else if (!zoomFlag) {
				matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
				last.set(event.getX(), event.getY());
			}
			setImageMatrix(matrix);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			zoomFlag = false;
			// 剩下的那根手指接着拖动
			int index = event.getActionIndex() == 0 ? 1 : 0;
			last.set(event.getX(index), event.getY(index));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			zoomFlag = false;
			break;
		}
		return true;
	}

	/**
	 * Callers use it only when at least two pointers are down.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
