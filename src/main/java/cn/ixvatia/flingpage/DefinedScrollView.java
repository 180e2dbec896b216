package cn.ixvatia.flingpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 上下翻页的容器：每个子控件占满一整页，竖排。
 * 在一页的底部继续上拉翻到下一页，在一页的顶部继续下拉回到上一页；
 * 页里的控件可以用 requestDisallowInterceptTouchEvent 自己留住手势。
 */
public class DefinedScrollView extends ViewGroup {

	public interface PageListener {
		void page(int page);
	}

	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private PageListener pageListener;
	private int currentPage = 0;
	private int touchSlop;
	private int minFlingVelocity;
	private float lastY;
	private float downY;
	private boolean dragging = false;

	public DefinedScrollView(Context context) {
		super(context);
		init(context);
	}

	public DefinedScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
		ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();
		// This is four times the platform minimum, so only a firm flick turns the page without the
		// quarter-page drag.
		minFlingVelocity = config.getScaledMinimumFlingVelocity() * 4;
	}

	public void setPageListener(PageListener pageListener) {
		this.pageListener = pageListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		for (int i = 0; i < getChildCount(); i++) {
			// Every child is measured to exactly this view's size, so each page fills one screen.
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Child i sits at i × height. For example, with height 1000, page 2 spans 2000 to
			// 3000.
			child.layout(0, i * height, r - l, (i + 1) * height);
		}
		if (changed) {
			// Keeps the current page in view after a size change.
			scrollTo(0, currentPage * height);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = ev.getY();
			// A touch while a snap is running is taken at once so that onTouchEvent can stop the
			// animation.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			// Measured from the down point, not from the previous move.
			float dy = ev.getY() - downY;
			if (Math.abs(dy) > touchSlop && canFlip(dy)) {
				dragging = true;
				// Resetting lastY starts the drag from here, so the first frame does not jump by
				// the slop distance.
				lastY = ev.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		return dragging;
	}

	/** 当前页已经到头(上拉时到底、下拉时到顶)，且那个方向还有页 */
	private boolean canFlip(float dy) {
		View page = getChildAt(currentPage);
		if (page == null) {
			return false;
		}
		if (dy < 0) {
			// dy < 0 is an upward drag. It needs a following page and the current page scrolled to
			// its bottom.
			return currentPage < getChildCount() - 1 && !page.canScrollVertically(1);
		}
		return currentPage > 0 && !page.canScrollVertically(-1);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			downY = lastY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger up gives a positive delta. The scroll is clamped between the first
			// and last page; with 3 pages of height 1000, max is 2000.
			int delta = (int) (lastY - ev.getY());
			lastY = ev.getY();
			int max = (getChildCount() - 1) * getHeight();
			int target = Math.max(0, Math.min(max, getScrollY() + delta));
			scrollTo(0, target);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Velocity is in pixels per second. The tracker is recycled here and a new one is
			// obtained on the next event.
			velocityTracker.computeCurrentVelocity(1000);
			float velocityY = velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			int page = currentPage;
			int moved = getScrollY() - currentPage * getHeight();
			// Fling speed is checked before distance. With height 1000, a slow drag must pass 250
			// px to change the page.
			if (velocityY < -minFlingVelocity || moved > getHeight() / 4) {
				page = currentPage + 1;
			} else if (velocityY > minFlingVelocity || moved < -getHeight() / 4) {
				page = currentPage - 1;
			}
			snapToPage(page);
			return true;
		}
		return true;
	}

	private void snapToPage(int page) {
		// Clamped so that a fling past either end snaps back to the first or last page.
		page = Math.max(0, Math.min(getChildCount() - 1, page));
		int dy = page * getHeight() - getScrollY();
		// The duration is 200 ms plus 1 ms per pixel, capped at 600. For example, 300 px takes 500
		// ms.
		scroller.startScroll(0, getScrollY(), 0, dy, Math.min(Math.abs(dy) + 200, 600));
		// Drops any pending frame so that only one animation loop runs.
		removeCallbacks(snapRunnable);
		post(snapRunnable);
		// The listener fires only when the page changes, when the snap starts rather than when it
		// ends.
		if (page != currentPage) {
			currentPage = page;
			if (pageListener != null) {
				pageListener.page(page);
			}
		}
	}

	/** 翻页动画：每一帧滚到 Scroller 算出的位置 */
	private final Runnable snapRunnable = new Runnable() {
		@Override
		public void run() {
			if (scroller.computeScrollOffset()) {
				scrollTo(scroller.getCurrX(), scroller.getCurrY());
				// Roughly 60 frames per second. The loop stops once the scroller finishes.
				postDelayed(this, 16);
			}
		}
	};
}
