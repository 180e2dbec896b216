/*
 * Shown after an error: it finishes itself at once, shows a toast asking the user to keep
 * browsing, and starts JdscActivity in its place.
 */
package cn.ixvatia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.ixvatia.util.ShowToastUtil;
import cn.ixvatia.util.errors.ErrorKeys;

public class BugReportActivity extends BaseActivity implements ErrorKeys{
	private Activity activity;
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		activity = this;
		activity.finish();
		ShowToastUtil.showToast(BugReportActivity.this,"呃哦，出错了，随便逛逛吧");
		Intent intent = new Intent();
		intent.setClass(activity, JdscActivity.class);
		activity.startActivity(intent);
	}
}
