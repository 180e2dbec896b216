package cn.ixvatia.util;

import android.app.Activity;

import cn.ixvatia.activity.BaseApplication;

/**
 * 退出管理：把打开的Activity记进BaseApplication的Activity队列
 */
public class ExitManager {
	private static ExitManager instance;

	private ExitManager() {
	}

	public static synchronized ExitManager getInstance() {
		if (instance == null) {
			instance = new ExitManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		Queue queue = BaseApplication.getInstance().getQueueInstance();
		// Put is called only when queryObject returns null for this activity.
		if (queue.queryObject(activity) == null) {
			queue.put(activity);
		}
	}
}
