/*
 * Builds url?app=<app>&act=<action>, POSTs the params map through Tools.commonPostConnetion on an
 * AsyncTask worker thread, and sends the ResponseInfo to the Handler under the tag given at
 * construction. The params map can only be supplied through the constructor. Call setApp and
 * setAction before execute(). An unset value is joined as the text null, which gives app=null.
 * With progressBarStatus true, the start and finish notices bracket the request the same way as in
 * GetConnection.
 */
package cn.ixvatia.util;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.ixvatia.util.domain.ResponseInfo;

import java.util.Map;

public class PostConnection extends AsyncTask<Void, Void, ResponseInfo> {
	private Handler mHandler;
	private String url;
	private Map<String,Object> params;
	private int tag;
	private String action,app;
	private boolean progressBarStatus;
	
	public PostConnection(Handler mHandler, Map<String,Object> params, int tag){
		this.mHandler = mHandler;
		this.url = "http://shop.example/mobile/index.php?";
		this.params = params;
		this.tag = tag;
	}

	@Override
	protected ResponseInfo doInBackground(Void... arg0) {
		ResponseInfo resp;
		// 拼接app、act参数
		StringBuilder sb = new StringBuilder(url);
			sb.append("app=" + app);
			sb.append("&");
			sb.append("act=" + action);
		String tempurl = sb.toString();
		// Logs the full request URL under the log tag TAG.
		Log.i("TAG", "tempurl===> " + tempurl);
		if(progressBarStatus){
			// 通知连接开始
			Message msg = Message.obtain();
			msg.what = Constants2.Tags.CONNECTION_START_TAG;
			mHandler.sendMessage(msg);
			resp = Tools.commonPostConnetion(tempurl, this.params);
			
			// 通知连接结束
			msg = Message.obtain();
			msg.what = Constants2.Tags.CONNECTION_FINISHED_TAG;
			mHandler.sendMessage(msg);
			return resp;
		}else {
			return Tools.commonPostConnetion(tempurl, this.params);
		}
	}

	@Override
	protected void onPostExecute(ResponseInfo resp) {
		super.onPostExecute(resp);
		Message msg = Message.obtain();
		// The result is sent from onPostExecute, so it arrives after the finish notice sent from
		// the worker thread.
		msg.what = tag;
		msg.obj = resp;
		mHandler.sendMessage(msg);
	}
	
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	public String getApp() {
		return app;
	}

	public void setApp(String app) {
		this.app = app;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public boolean isProgressBarStatus() {
		return progressBarStatus;
	}

	public void setProgressBarStatus(boolean progressBarStatus) {
		this.progressBarStatus = progressBarStatus;
	}

}
