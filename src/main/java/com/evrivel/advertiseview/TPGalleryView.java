/*
 * Auto-scrolling banner made of a gallery and a page indicator, both taken from an inflated
 * layout. Construction submits a task that waits two seconds and posts CIRCLE to a handler. CIRCLE
 * starts a Timer whose task posts SCROLL_ACTION every five seconds, and SCROLL_ACTION fakes a
 * fling that moves the gallery on. Detaching cancels the timer, and reattaching starts a fresh one
 * once a timer has existed. The gallery's selection listener keeps the indicator in step.
 */
package com.evrivel.advertiseview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.LinearLayout;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TPGalleryView extends LinearLayout {

	/**
	 * Message codes for the handler: SCROLL_ACTION triggers one fling, and CIRCLE creates and
	 * starts the repeating timer.
	 */
	static final int SCROLL_ACTION = 0;
	static final int CIRCLE = 1;

	private Context mContext;
	private View advertiseView;
	private ExecutorService executorService;
	private LayoutInflater inflater;
	private Gallery gallery;
	private FlowIndicator indicator;
	private AutoScrollHandler autoScrollHandler;
	private Timer timer;

	/* 广告条点击事件监听器 */
	private TPOnItemClickListener listener;

	public TPGalleryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public TPGalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TPGalleryView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context mContext) {
		this.mContext = mContext;
		executorService = Executors.newFixedThreadPool(4);
		// The handler binds to the looper of the thread running the constructor, normally the UI
		// thread, which is where the gallery calls must run.
		autoScrollHandler = new AutoScrollHandler();
		executorService.submit(new AutoScrollThread());
		inflater = LayoutInflater.from(mContext);
		advertiseView = inflate(mContext, R.layout.advertiseview, null);
		indicator = (FlowIndicator) advertiseView.findViewById(R.id.indicator);
		gallery = (Gallery) advertiseView.findViewById(R.id.galleryview);
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				int len = indicator.getCount();
				// The gallery position grows without bound, so it is wrapped onto the indicator's
				// count; a count of zero would throw.
				indicator.setSeletion(position%len);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});
		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		setLayoutParams(lp);
		addView(advertiseView);
	}

	
	
	public Gallery getGallery() {
		return gallery;
	}



	public void setGallery(Gallery gallery) {
		this.gallery = gallery;
	}



	public FlowIndicator getIndicator() {
		return indicator;
	}



	public void setIndicator(FlowIndicator indicator) {
		this.indicator = indicator;
	}



	/* 离开窗口时停止滚动的定时器，再回到窗口时重新开始 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A null timer means auto-scroll never started, so the first start is left to the delayed
		// task.
		if (timer != null)
			autoScrollHandler.sendEmptyMessage(CIRCLE);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (timer != null)
			timer.cancel();
	}

	/* 内部处理消息的Handler */
	class AutoScrollHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what)
			{
			case SCROLL_ACTION:
				float start_x = 89.3333359f;
				float start_y = 265.333344f;
				float stop_x = 300.0f;
				float stop_y = 238.000031f;

				MotionEvent e1 = MotionEvent.obtain(SystemClock.uptimeMillis(),
						SystemClock.uptimeMillis(),
						MotionEvent.ACTION_DOWN, start_x, start_y, 0);

				MotionEvent e2 = MotionEvent.obtain(SystemClock.uptimeMillis(),
						SystemClock.uptimeMillis(),
						MotionEvent.ACTION_UP, stop_x, stop_y, 0);
				// The context must be an Activity here, or the cast throws.
				DisplayMetrics dm = new DisplayMetrics();
				// 获取屏幕信息
				((Activity) mContext).getWindowManager().getDefaultDisplay()
						.getMetrics(dm);

				int screenWidth = dm.widthPixels;
				// A negative x velocity flings toward later items, and its size scales with screen
				// width: a 1080-pixel screen gives -4320.
				gallery.onFling(e1, e2, -(screenWidth * 4), 0);
				break;
			case CIRCLE:
				timer = new Timer();
				// The first run fires at once, then every 5000 ms. The Timer's own thread only
				// posts a message, so the fling itself runs on the handler's thread.
				timer.scheduleAtFixedRate(new MyTask(), 0, 5000);
				// Not attached (not yet, or no more): stopped until onAttachedToWindow starts it again.
				if (getWindowToken() == null)
					timer.cancel();
				break;
			}
		}
	}

	/* 自动滚动线程 */
	class AutoScrollThread implements Runnable {

		@Override
		public void run() {
			try {
				// 线程休眠2秒
				Thread.sleep(2000);
				Message msg = Message.obtain();
				msg.what = CIRCLE;
				// 向内部Handler发送消息
				autoScrollHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/* 定时器内部类 */
	class MyTask extends TimerTask {

		public void run() {
			autoScrollHandler.sendEmptyMessage(SCROLL_ACTION);
		}
	}
}
