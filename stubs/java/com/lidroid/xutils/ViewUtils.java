/*
 * Stand-in for com.lidroid.xutils.ViewUtils of the xUtils library: a small replacement, written
 * from its callers in this app (GoodsDetailActivity calls inject(this, view)). The library binds
 * the handler's fields and methods marked with its @ViewInject / @OnClick annotations to views
 * found in the given view. No class in this app carries those annotations, so there is nothing
 * to bind and inject() does nothing.
 */
package com.lidroid.xutils;

import android.view.View;

public class ViewUtils {

	private ViewUtils() {
	}

	public static void inject(Object handler, View view) {
		// 本应用中没有 @ViewInject / @OnClick 注解，无需注入
	}
}
