/*
 * Shows a stored notification message on an untitled screen. It reads the "msg" key from the
 * private "notificationMessage" preferences into a scrollable text view, closes at once when the
 * message is empty, and also closes when the confirm button is tapped.
 */
package cn.ixvatia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.util.Utils;

public class NoticeActivity extends Activity{
	private Button ensure;
	private TextView msg_content;
	private TextView tip_title;
	private Context mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice);
		mContext=this;
		
		tip_title=(TextView) findViewById(R.id.tip_title);
		tip_title.setText("站内消息");
		msg_content=(TextView)findViewById(R.id.content);
		// Without a ScrollingMovementMethod, a long message would be cut off instead of scrolling
		// inside the TextView.
		msg_content.setMovementMethod(new ScrollingMovementMethod());
		String msg=getMessage("msg");
		if(!Utils.isEmpty(msg)){
			msg_content.setText(msg);
		}else {
			// finish() only schedules the close, so the button setup below still runs.
			finish();
		}
		ensure=(Button)findViewById(R.id.noticebutton);
		ensure.setText("确定");
		ensure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	
	private String getMessage(String key){
		SharedPreferences prefs=getSharedPreferences("notificationMessage", MODE_PRIVATE);
		// A missing key returns the empty default, so the caller's isEmpty check covers both an
		// absent and a blank message.
		return prefs.getString(key, "");
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	

}
