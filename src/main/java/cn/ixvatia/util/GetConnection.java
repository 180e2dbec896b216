/*
 * Runs a single request on an AsyncTask worker thread through Tools.commongetConnetion, passing
 * url, app, action and params. It then hands the ResponseInfo to the caller's Handler under the
 * tag given at construction. Set the fields through the setters before execute(), because
 * doInBackground reads them on the worker thread. When progressBarStatus is true, the Handler also
 * gets CONNECTION_START_TAG before the call and CONNECTION_FINISHED_TAG after it. FINISHED is
 * queued before doInBackground returns, so it comes ahead of the result message sent from
 * onPostExecute.
 */
package cn.ixvatia.util;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import cn.ixvatia.util.domain.ResponseInfo;

/**
 * 网络连接工具类
 */
public class GetConnection extends AsyncTask<Void, Void, ResponseInfo> {
	private Handler mHandler;
	/**
	 * The base URL ends in ? so Tools can append query parameters; setUrl replaces it.
	 */
	private String url = "http://shop.example/mobile/index.php?";
	private String action;
	/**
	 * Starts as an empty string rather than null when setParams is never called.
	 */
	private String params = "";
	private int msgTag;
	private String app;
	private boolean progressBarStatus;
	
	public GetConnection(Handler mHandler, int tag){
		this.mHandler = mHandler;
		msgTag = tag;
	}

	@Override
	protected ResponseInfo doInBackground(Void... params) {
		ResponseInfo resp;
		if(progressBarStatus){
			// 通知连接开始
			Message msg = Message.obtain();
			msg.what = Constants2.Tags.CONNECTION_START_TAG;
			mHandler.sendMessage(msg);
			// this.params is needed here because the varargs parameter is also named params and
			// hides the field.
			resp = Tools.commongetConnetion(url, app,action, this.params);
			
			// 通知连接结束
			msg = Message.obtain();
			msg.what = Constants2.Tags.CONNECTION_FINISHED_TAG;
			mHandler.sendMessage(msg);
			return resp;
		}else {
			return Tools.commongetConnetion(url, app,action, this.params);
		}
	}
	
	@Override
	protected void onPostExecute(ResponseInfo resp) {
		super.onPostExecute(resp);
		Message msg = Message.obtain();
		// The receiver tells this result apart from the start and finish notices only by this tag.
		msg.what = msgTag;
		msg.obj = resp;
		mHandler.sendMessage(msg);
	}
	
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}
	public String getApp() {
		return app;
	}

	public void setApp(String app) {
		this.app = app;
	}
	
	public int getMsgTag() {
		return msgTag;
	}

	public void setMsgTag(int msgTag) {
		this.msgTag = msgTag;
	}

	public boolean isProgressBarStatus() {
		return progressBarStatus;
	}

	public void setProgressBarStatus(boolean progressBarStatus) {
		this.progressBarStatus = progressBarStatus;
	}
}
