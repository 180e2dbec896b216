/*
 * Static helpers that show a short Toast, either from a string or from a resource id that the
 * context resolves to text first.
 */
package cn.ixvatia.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 弹出提示工具类
 */
public class ShowToastUtil {
	public static void showToast(Context mContext, String tips) {
		Toast.makeText(mContext, tips, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context mContext, int resId) {
		Toast.makeText(mContext, mContext.getString(resId), Toast.LENGTH_SHORT).show();
	}
}
