/*
 * Shows the brand story in a WebView. Every resume shows the progress bar and fetches company info
 * with flag=2 on a background thread, posting the ResponseInfo to the main-thread handler as
 * message 34. The handler hides the bar, takes the brand_introduce text from the data object, and
 * wraps it in a minimal HTML page with body styling before loading it.
 */
package cn.ixvatia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.util.Tools;
import cn.ixvatia.util.domain.ResponseInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 品牌介绍
 *
 */
public class BrandIntroduceActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView title;
	private RelativeLayout rl_back;
	private Handler mHandler;
	private WebView contentView;
	private ProgressBar progressBar;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.company_info);
	    
		rl_back=(RelativeLayout)findViewById(R.id.rl_back);
		rl_back.setVisibility(View.VISIBLE);
		rl_back.setOnClickListener(this);
		
		title=(TextView)findViewById(R.id.title_view);
		title.setText("品牌故事");
		title.setVisibility(View.VISIBLE);
		progressBar=(ProgressBar)findViewById(R.id.progressBar);
	    contentView = (WebView) findViewById(R.id.webview);
	    WebSettings webSettings = this.contentView.getSettings();     
	    webSettings.setDatabaseEnabled(true);
	    webSettings.setGeolocationEnabled(true);
	    webSettings.setAppCacheEnabled(true);
	    
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportMultipleWindows(false);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setAppCacheEnabled(true); 
		// Resources are loaded from the network rather than from the cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);  
	    

	    mHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				progressBar.setVisibility(View.GONE);
			    ResponseInfo resp = (ResponseInfo) msg.obj;
			    String ret= resp.getContent();
				JSONObject dataObj = JSON.isValidObject(ret) ? JSON.parseObject(ret).getJSONObject("data") : null;
				// A reply that is not JSON, or that has no data object, leaves the WebView as it
				// was; the progress bar has already been hidden by this point.
				if (dataObj == null) {
					return;
				}
				String webContent = dataObj.getString("brand_introduce");
			    switch (msg.what) {	
		        case 34:
		            String html =  "<html> \n" +  
	                        "<head> \n" + 
	                        "<style type=\"text/css\"> \n" +  
	                        "body {text-align:justify; color:#333;font-size: 16px; line-height: 24px}\n" +  
	                        "</style> \n" +  
	                        "</head> \n" +  
	                        "<body>"+webContent+"</body> \n "+" </html>"; 
		            // With a null base URL, relative links in the content have no page address to
		            // resolve against.
		            contentView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
			    default:
					break;
				}
			}
	    };
	    

	}

	@Override
	protected void onResume() {
		super.onResume();
		progressBar.setVisibility(View.VISIBLE);
		Thread thread=new Thread(){
			@Override
			public void run() {
				String url = "http://mall.example/mobile/index.php?app=home&act=get_company_info&flag=2";
				Log.i("TAG","url--->"+url);
			    ResponseInfo resp = Tools.commongetConnetion(url);
			    Message msg = Message.obtain();
			    msg.what = 34;
			    msg.obj = resp;
			    mHandler.sendMessage(msg);
			}
		};
		thread.start();
		
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.rl_back:
			finish();
			break;

		}
		
	}
}
