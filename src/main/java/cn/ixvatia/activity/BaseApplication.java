/*
 * Holds app-wide state in a lazily created singleton: the activity queue, two activity references,
 * a goods id and a shared map that screens pass data through. getInstance builds the object on
 * first use through its private constructor, which also records it as the singleton. The queue
 * comes from Queue.instance on the first getQueueInstance call and is kept in a static field.
 */
package cn.ixvatia.activity;

import android.app.Activity;
import android.app.Application;

import cn.ixvatia.util.Queue;

import java.util.Map;

public class BaseApplication extends Application {
	private BaseApplication()
	{
		/**
		 * 将BaseApplication类赋值给内部变量
		 */
		application = this;
	}

	private static Queue activityQueue;
	public Queue getQueueInstance() {
		if(activityQueue == null) {
			activityQueue = Queue.instance();
		}		
		return activityQueue;
	}
	private static BaseApplication application;
	public static BaseApplication getInstance() {
		if(application == null) {
			application = new BaseApplication();
		}		
		return application;
	}
	private Activity baseActivity;
	
	public Activity getBaseActivity() {
		return baseActivity;
	}

	public void setBaseActivity(Activity baseActivity) {
		this.baseActivity = baseActivity;
	}

	private Activity subActivity;
	
	public Activity getSubActivity() {
		return subActivity;
	}

	public void setSubActivity(Activity subActivity) {
		this.subActivity = subActivity;
	}
	private String goodsId;
	
	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	private Map<String, Object> shareData;

	public Map<String, Object> getShareData() {
		return this.shareData;
	}

	public void setShareData( Map<String, Object> shareData ) {
		this.shareData = shareData;
	}
}
