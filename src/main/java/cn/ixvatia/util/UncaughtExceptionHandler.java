package cn.ixvatia.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.ixvatia.activity.BugReportActivity;
import cn.ixvatia.util.errors.ErrorKeys;
import cn.ixvatia.util.errors.ErrorUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 本地异常捕获：未捕获的异常发生时打开BugReportActivity，然后结束进程
 */
public class UncaughtExceptionHandler implements Thread.UncaughtExceptionHandler, ErrorKeys {
	private final Context myContext;

	public UncaughtExceptionHandler(Context context) {
		this.myContext = context;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter stackTrace = new StringWriter();
		ex.printStackTrace(new PrintWriter(stackTrace));
		Log.e("UncaughtException", stackTrace.toString());
		try {
			Intent intent = new Intent(myContext, BugReportActivity.class);
			// Required because myContext may not be an Activity, and starting an activity from a
			// non-Activity context needs a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(STACKTRACE, "Version: " + new ErrorUtil(myContext).getVersionName()
					+ "\n" + stackTrace.toString());
			// A null exception message becomes the text "null".
			intent.putExtra(MESSAGE, String.valueOf(ex.getMessage()));
			myContext.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The process is killed even if starting the report screen failed. The previous default
		// handler is never called.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
