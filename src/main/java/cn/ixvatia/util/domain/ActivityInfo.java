/*
 * Carries an Activity reference, a string flag and an untyped params object through plain getters
 * and setters, with no logic of its own.
 */
package cn.ixvatia.util.domain;

import android.app.Activity;

import cn.ixvatia.util.BaseObject;

public class ActivityInfo extends BaseObject {
	
	private static final long serialVersionUID = -1630764928864511146L;
	
	private Activity activity;
	private String actFlag;
	/**
	 * Typed as Object, so readers must cast it back to whatever type the setter stored.
	 */
	private Object params;
	
	public Activity getActivity() {
		return activity;
	}
	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	public String getActFlag() {
		return actFlag;
	}
	public void setActFlag(String actFlag) {
		this.actFlag = actFlag;
	}
	public Object getParams() {
		return params;
	}
	public void setParams(Object params) {
		this.params = params;
	}
}
