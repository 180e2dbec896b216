/*
 * Banner with the same layout, indicator wiring and message handling as the other auto-scrolling
 * gallery view. Here each timed fling uses one screen width of velocity, and no window attach or
 * detach hook touches the timer. The startup task submitted from the constructor has an empty
 * body, so construction alone schedules no scrolling. A CIRCLE message is what creates the timer
 * that posts SCROLL_ACTION.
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

public class TPGoodGalleryView extends LinearLayout {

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

	public TPGoodGalleryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public TPGoodGalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TPGoodGalleryView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context mContext) {
		this.mContext = mContext;
		executorService = Executors.newFixedThreadPool(4);
		// Created on the constructing thread, so its messages, and the gallery calls they trigger,
		// run on that thread's looper.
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
				// Wraps the unbounded gallery position onto the indicator's page count; a zero
				// count throws.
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
				DisplayMetrics dm = new DisplayMetrics();
				// 获取屏幕信息
				((Activity) mContext).getWindowManager().getDefaultDisplay()
						.getMetrics(dm);

				int screenWidth = dm.widthPixels;
				// With a 1080-pixel screen the fling velocity is -1080, a quarter of the other
				// view's, so each tick gives a weaker fling.
				gallery.onFling(e1, e2, -(screenWidth*1) , 0);
				break;
			case CIRCLE:
				// Each CIRCLE makes a new Timer. Its task fires at once and then every 5000 ms,
				// posting SCROLL_ACTION back here rather than touching the gallery from the Timer
				// thread.
				timer = new Timer();
				timer.scheduleAtFixedRate(new MyTask(), 0, 5000);
				break;
			}
		}
	}

	/* 自动滚动线程 */
	class AutoScrollThread implements Runnable {

		@Override
		public void run() {
		}
	}

	/* 定时器内部类 */
	class MyTask extends TimerTask {

		public void run() {
			autoScrollHandler.sendEmptyMessage(SCROLL_ACTION);
		}
	}
}
