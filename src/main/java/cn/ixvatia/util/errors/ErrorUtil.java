/*
 * Builds a version label for the app package that owns the context given to the constructor.
 */
package cn.ixvatia.util.errors;

import android.content.Context;
import android.content.pm.PackageInfo;

public class ErrorUtil {
	
	private final Context myContext;
	
	public ErrorUtil(Context context) {
		this.myContext = context;
	}
	
	public String getVersionName(){
		String result = "";
		try {
			PackageInfo packageInfo = this.myContext.getPackageManager().getPackageInfo(this.myContext.getPackageName(), 0);
			// Joins versionName and versionCode, e.g. "1.2 (12)"; if any exception is thrown, the
			// result stays the empty string.
			result = packageInfo.versionName + " (" + packageInfo.versionCode + ")";
		} catch (Exception e) {
		}
		return result;
	}
}
