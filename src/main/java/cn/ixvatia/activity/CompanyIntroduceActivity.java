/*
 * Shows the company introduction in a WebView. Each onResume shows the spinner and requests the
 * company info. GetCompanyInfoAjaxCallBack posts the response body to the handler with what set to
 * 34, and the handler wraps the "company_info" string from "data" in a styled HTML page and loads
 * it. A failed request only shows a toast and hides the spinner.
 */
package cn.ixvatia.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.util.ShowToastUtil;
import cn.ixvatia.util.Tools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * @ClassName: CompanyIntroduceActivity
 * @Description: 企业介绍
 */
@SuppressLint("SetJavaScriptEnabled")
public class CompanyIntroduceActivity extends BaseActivity implements View.OnClickListener {

	private FinalHttp http;
	private Handler mHandler;
	private RelativeLayout rl_back;
	private TextView title;
	private WebView contentView;
	private ProgressBar progressBar;

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_info);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		rl_back.setVisibility(View.VISIBLE);
		rl_back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title_view);
		title.setText("企业介绍");
		title.setVisibility(View.VISIBLE);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		http = new FinalHttp();

		contentView = (WebView) findViewById(R.id.webview);
		WebSettings webSettings = contentView.getSettings();
		webSettings.setDatabaseEnabled(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		// 不支持多窗口
		webSettings.setSupportMultipleWindows(false);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setAppCacheEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The spinner is hidden before parsing. A body that is not a valid JSON object
				// becomes an empty object with no "data", so the handler returns early and leaves
				// the page as it was.
				progressBar.setVisibility(View.GONE);
				String ret = (String) msg.obj;
				JSONObject jsonObject = JSON.isValidObject(ret) ? JSON.parseObject(ret) : new JSONObject();
				JSONObject dataObj = jsonObject.getJSONObject("data");
				if (dataObj == null) {
					return;
				}
				String webContent=dataObj.getString("company_info");
				switch (msg.what) {
				case 34:
					// Wraps the fragment in a page with justified 16px text and a 24px line
					// height, loaded with no base URL.
					String html="<html> \n<head> \n<style type=\"text/css\"> \nbody {text-align:justify;color:#333; font-size: 16px; line-height: 24px}\n</style> \n</head> \n<body>"
				            + webContent + "</body> \n </html>";
					contentView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	protected void onResume() {
		// Runs on every return to the screen, so the introduction is fetched and reloaded each
		// time it becomes visible.
		super.onResume();
		progressBar.setVisibility(View.VISIBLE);
		String url = "http://mall.example/mobile/index.php?app=home&act=get_company_info&flag=1";
		http.get(url, new GetCompanyInfoAjaxCallBack());
	}

	/**
	 * @ClassName: GetCompanyInfoAjaxCallBack
	 * @Description: 企业信息 请求回调处理
	 * 
	 */
	class GetCompanyInfoAjaxCallBack extends AjaxCallBack<String> {

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Message msg = Message.obtain();
			// 34 is the only what value the handler's switch renders.
			msg.what = 34;
			msg.obj = t;
			mHandler.sendMessage(msg);
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			// Connectivity decides between a generic error toast and a check-the-network toast.
			if (Tools.isNetworkConnected(CompanyIntroduceActivity.this)) {
				ShowToastUtil.showToast(CompanyIntroduceActivity.this, "哎呀，出错了");
			} else {
				ShowToastUtil.showToast(CompanyIntroduceActivity.this, "请检查网络");
			}
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.rl_back:
			finish();
			break;
		default:
			break;
		}

	}

}
