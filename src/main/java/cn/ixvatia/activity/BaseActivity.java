/*
 * Common base for the app's screens. It installs a process-wide uncaught exception handler and
 * removes the default title bar before subclasses call setContentView. It also registers each
 * activity in the application queue and fills static fields that every screen shares.
 */
package cn.ixvatia.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import cn.ixvatia.core.ResourceTree;
import cn.ixvatia.util.UncaughtExceptionHandler;

public class BaseActivity extends Activity{
	public static BaseApplication application;
	public static Context mContext;
	public static ResourceTree resourceTree;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置本地异常捕获
		Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandler(this));
		application = BaseApplication.getInstance();
		//隐藏手机默认标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = getApplicationContext();
		//将Activity压入Queue堆栈
		application.getQueueInstance().put(this);
		resourceTree=ResourceTree.getInstance(mContext);
	}
}
