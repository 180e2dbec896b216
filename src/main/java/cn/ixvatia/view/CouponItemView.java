/*
 * Inflates a coupon card and fills it from one coupon JSON object: name, value, remaining uses,
 * start and end dates, minimum spend and a validity label. Each constructor inflates the layout
 * through init, so the fields exist before updateView is called.
 */
package cn.ixvatia.view;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvatia.R;

import com.alibaba.fastjson.JSONObject;

/**
 * 优惠券显示
 * 
 * 
 */
public class CouponItemView extends RelativeLayout {
	
	public CouponItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public CouponItemView(Context context) {
		super(context);
		init(context);
	}
	
	public CouponItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private View view;
	private Context mContext;
    private TextView coupon_title;
    private TextView money;
    private TextView use_num;
    private TextView date_start;
    private TextView date_end;
    private TextView consume_money;
    private TextView valid;
   

	

	public void init(Context context) {
		mContext = context;
		// Inflated with no parent and added as the only child of this layout.
		view = LayoutInflater.from(context).inflate(R.layout.couponitem, null);
		coupon_title = (TextView) view.findViewById(R.id.coupontitle);
		money = (TextView) view.findViewById(R.id.money);
		use_num = (TextView) view.findViewById(R.id.use_num);
		date_start = (TextView) view.findViewById(R.id.date_start);
		date_end = (TextView) view.findViewById(R.id.date_end);
		consume_money = (TextView) view.findViewById(R.id.consume_money);
		valid = (TextView) view.findViewById(R.id.valid);

		addView(view);
	}

	/**
	 * 用优惠券数据填充各字段
	 */
	public void updateView(JSONObject obj) {
		coupon_title.setText(obj.getString("coupon_name"));
		money.setText(obj.getString("coupon_value"));
		use_num.setText(obj.getString("remain_times"));
		

		// start_time must be a numeric string or Long.parseLong throws NumberFormatException;
		// DateFormat.format reads the long as milliseconds since the epoch and prints
		// year-month-day.
		long start_time = Long.parseLong(obj.getString("start_time"));
		String startdatetime = DateFormat.format("yyyy-MM-dd", start_time).toString();
		// Logs each formatted date under the tag "TAG".
		Log.e("TAG", "datetime : " + startdatetime);
		date_start.setText(startdatetime);
		
		// end_time follows the same rules as start_time.
		long end_time = Long.parseLong(obj.getString("end_time"));
		String enddatetime = DateFormat.format("yyyy-MM-dd", end_time).toString();
		Log.e("TAG", "datetime : " + enddatetime);
		date_end.setText(enddatetime);
		

		consume_money.setText(obj.getString("min_amount"));
		
		// Only the exact string "1" shows 有效; anything else, e.g. "0", shows 无效.
		String validStatus = obj.getString("valid");
		if(validStatus.equals("1")){
			valid.setText("有效");
			
		}else{
			valid.setText("无效");
		}

	}
}
