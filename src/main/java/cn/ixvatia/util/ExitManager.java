package cn.ixvatia.util;

import android.app.Activity;

import cn.ixvatia.activity.BaseApplication;

/**
 * 退出管理：记录打开的Activity，退出时全部关闭（使用BaseApplication的Activity队列）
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
		if (queue.queryObject(activity) == null) {
			queue.put(activity);
		}
	}

	/**
	 * 关闭所有记录的Activity
	 */
	public void exit() {
		Queue queue = BaseApplication.getInstance().getQueueInstance();
		while (!queue.isEmpty()) {
			Object obj = queue.get();
			if (obj instanceof Activity) {
				((Activity) obj).finish();
			}
		}
	}
}
