package cn.ixvatia.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、放大后可拖动的图片(大图预览一页)。未放大时横向滑动交给外面的 ViewPager。
 */
public class TouchImageView2 extends ImageView {

	/**
	 * A super constructor can call setImageDrawable before this field is assigned, which is why
	 * fitImage checks matrix for null.
	 */
	private Matrix matrix = new Matrix();
	private float maxScale = 3f;
	/** 相对于"适应屏幕"时的放大倍数，1 为不放大 */
	private float saveScale = 1f;
	private ScaleGestureDetector scaleDetector;
	private PointF last = new PointF();
	private boolean dragging = false;

	public TouchImageView2(Context context) {
		super(context);
		init(context);
	}

	public TouchImageView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// setImageMatrix only takes effect with the MATRIX scale type.
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
	}

	/** 最大放大倍数 */
	public void setMaxZoom(float x) {
		maxScale = x;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	/** 图片等比缩放到正好放进控件并居中 */
	private void fitImage() {
		Drawable d = getDrawable();
		// Does nothing until both the view and the drawable have a size; onSizeChanged calls it
		// again once the view is laid out.
		if (matrix == null || d == null || getWidth() == 0 || getHeight() == 0
				|| d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		float dw = d.getIntrinsicWidth();
		float dh = d.getIntrinsicHeight();
		float scale = Math.min(getWidth() / dw, getHeight() / dh);
		matrix.reset();
		matrix.postScale(scale, scale);
		matrix.postTranslate((getWidth() - dw * scale) / 2, (getHeight() - dh * scale) / 2);
		saveScale = 1f;
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event first, so isInProgress below reflects this event.
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			last.set(event.getX(), event.getY());
			dragging = true;
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragging && !scaleDetector.isInProgress() && saveScale > 1f) {
				matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
				fixTrans();
				setImageMatrix(matrix);
			}
			// Updated on every move, so each drag step is measured from the previous event.
			last.set(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// A second finger ends the drag until the next ACTION_DOWN, so the image doesn't jump
			// when pointer 0 changes.
			dragging = false;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		// 放大时自己处理拖动，不放大时让 ViewPager 翻页
		if (getParent() != null) {
			// The ViewPager may intercept only while the image is at fit scale and a single finger
			// is down.
			getParent().requestDisallowInterceptTouchEvent(saveScale > 1f || event.getPointerCount() > 1);
		}
		return true;
	}

	@Override
	public boolean canScrollHorizontally(int direction) {
		RectF rect = imageRect();
		if (rect == null || saveScale <= 1f) {
			return false;
		}
		// The 1 px margin keeps rounding at an edge from still claiming horizontal scroll.
		return direction < 0 ? rect.left < -1 : rect.right > getWidth() + 1;
	}

	/**
	 * The drawable's bounds in view coordinates, or null when there is no drawable.
	 */
	private RectF imageRect() {
		Drawable d = getDrawable();
		if (d == null) {
			return null;
		}
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(rect);
		return rect;
	}

	/** 图片比控件小的方向居中，比控件大的方向不留空白 */
	private void fixTrans() {
		RectF rect = imageRect();
		if (rect == null) {
			return;
		}
		float dx = 0, dy = 0;
		if (rect.width() <= getWidth()) {
			dx = (getWidth() - rect.width()) / 2 - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < getWidth()) {
			dx = getWidth() - rect.right;
		}
		if (rect.height() <= getHeight()) {
			dy = (getHeight() - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < getHeight()) {
			dy = getHeight() - rect.bottom;
		}
		matrix.postTranslate(dx, dy);
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float newScale = saveScale * detector.getScaleFactor();
			// For example, saveScale 2.5 and a detector factor of 1.6 give 4, clamped to 3, so the
			// matrix is scaled by 1.2.
			newScale = Math.max(1f, Math.min(maxScale, newScale));
			float factor = newScale / saveScale;
			saveScale = newScale;
			matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
			fixTrans();
			setImageMatrix(matrix);
			return true;
		}
	}
}
