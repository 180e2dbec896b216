package cn.ixvatia.util.errors;

import android.content.Context;
import android.content.pm.PackageInfo;

public class ErrorUtil {
	
	private final Context myContext;
	
	public ErrorUtil(Context paramContext) {
		this.myContext = paramContext;
	}
	
	public String getVersionName(){
		String result = "";
		try {
			PackageInfo localPackageInfo = this.myContext.getPackageManager().getPackageInfo(this.myContext.getPackageName(), 0);
			result = localPackageInfo.versionName + " (" + localPackageInfo.versionCode + ")";
		} catch (Exception e) {
		}
		return result;
	}
}
