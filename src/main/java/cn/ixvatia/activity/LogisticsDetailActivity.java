/*
 * Shows the tracking text for one parcel. onResume takes the tracking code from the intent's code
 * extra; when a code is present, a thread downloads a tracking page and extracts its paragraphs
 * with Jsoup. The thread strips the markup and posts the joined text to the UI-thread handler as
 * FINISH. Failures post what 1, which only hides the progress bar.
 */
package cn.ixvatia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.util.ShowToastUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class LogisticsDetailActivity extends BaseActivity implements View.OnClickListener{
	private TextView titleText;
	private RelativeLayout rl_back;
	private TextView detail;
	static final int FINISH = 0;

	private String lName, lId, code;
	private Thread mThread;
	private Handler mHandler;
	private ProgressBar progressBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logisticsdetail);
		titleText = (TextView) findViewById(R.id.title_view);
		titleText.setText("物流信息");
		rl_back=(RelativeLayout) findViewById(R.id.rl_back);
		rl_back.setVisibility(View.VISIBLE);
		rl_back.setOnClickListener(this);
		detail=(TextView) findViewById(R.id.tvinfo);
		progressBar=(ProgressBar) findViewById(R.id.progressBar);
		
		// Runs on the main thread; every message hides the bar, and only FINISH also sets the
		// text.
		this.mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				progressBar.setVisibility(View.GONE);
				switch (msg.what) {
				case FINISH:
					detail.setText((String) (msg.obj));
					break;
				}
			}
		};
		
		
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		progressBar.setVisibility(View.VISIBLE);
		lName = "全峰快递";
		lId="quanfengkuaidi";
		// Needs the launching intent to carry extras; a missing code key leaves code null, which
		// is handled below.
		code=this.getIntent().getExtras()
				.getString("code");
		this.mThread = new Thread() {
			@Override
			public void run() {
				// Math.random() is in [0,1), so the rand query value lies between 1000 and 1999;
				// for example, 0.4567 gives 456 + 1000 = 1456.
				int rand = ((int) (Math.random() * 1000) + 1000);
				String strurl = "http://wap.kuaidi100.com/q.jsp?rand=" + rand + "&id=" + lId +
				 		"&postid=" + code + "&fromWeb=null";
				try {
					String html = UrltoHtmlString(strurl);
					Document doc = Jsoup.parse(html);
					Elements elems = doc.body().getElementsByTag("p");
					Object[] paragraphs = elems.toArray();
					String trackingText = "";
					// strips tags and the "&gt;" / "&middot;" entities
					Pattern p = Pattern.compile("<.+?>|\\&gt;|\\&middot;",
							Pattern.DOTALL);
					// the last paragraph is skipped
					for (int i = 0;i < paragraphs.length;i++)
					{
						if (i == paragraphs.length - 1)
							break;
						String paragraph = paragraphs[i].toString();						
						// The lazy .+? removes each tag on its own instead of everything between
						// the first < and the last >, and DOTALL lets a tag span line breaks. Each
						// cleaned paragraph is followed by a blank line.
						Matcher m = p.matcher(paragraph);
						trackingText += m.replaceAll("") + "\n\n";
					}
					Message msg = new Message();
					msg.what = FINISH;
					msg.obj =  trackingText;
					mHandler.sendMessage(msg);
					return;
				} catch (MalformedURLException e) {
					// the handler hides the progress bar on the UI thread
					mHandler.sendEmptyMessage(1);
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					mHandler.sendEmptyMessage(1);
					e.printStackTrace();
				} catch (IOException e) {
					mHandler.sendEmptyMessage(1);
					e.printStackTrace();
				}
			}
		};
		
		
		// The thread starts only when a code was passed. With no code, the bar is hidden here,
		// since no message will arrive to hide it.
		if (code==null) {
			ShowToastUtil.showToast(this, "没有找到详细物流");
			progressBar.setVisibility(View.GONE);
		} else {
			mThread.start();
		}
	
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;

		default:
			break;
		}
	}
	/**
	 * Reads the whole response as UTF-8 and joins its lines. readLine drops line terminators, so
	 * the result has no newlines. The finally block closes the stream whether reading succeeds or
	 * throws.
	 */
	public String UrltoHtmlString(String strurl)
			throws MalformedURLException, IOException {
		String out = "";
		URL url = new URL(strurl);
		InputStream is = url.openStream();
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(is,
					"UTF-8"));
			while (true) {
				String line = br.readLine();
				if (line == null) {
					break;
				}
				out += line;
			}
			return out;
		} finally {
			is.close();
		}
	}
}
