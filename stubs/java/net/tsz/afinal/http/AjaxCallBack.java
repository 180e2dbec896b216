/*
 * Stand-in for net.tsz.afinal.http.AjaxCallBack of the afinal library: a small replacement,
 * written from its callers in this app. Subclasses override onStart/onSuccess/onFailure and
 * call super, so the bodies here are empty. FinalHttp calls them on the main thread.
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	/** 请求开始前（主线程） */
	public void onStart() {
	}

	/** 请求成功，t 为返回内容 */
	public void onSuccess(T t) {
	}

	/**
	 * 请求失败
	 * @param t 异常
	 * @param errorNo HTTP 状态码（非 2xx 时），其他错误为 0
	 * @param strMsg 错误信息
	 */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
