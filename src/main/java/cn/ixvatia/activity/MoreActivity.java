package cn.ixvatia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.ixvatia.R;

/**
 * 更多：企业介绍、品牌故事、浏览历史、优惠券、我的评价
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		titleText = (TextView) findViewById(R.id.title_view);
		titleText.setText("更多");
		titleText.setVisibility(View.VISIBLE);
		// Each row registered here needs a matching case in onClick, or tapping it does nothing.
		findViewById(R.id.introduce_view).setOnClickListener(this);
		findViewById(R.id.about_view).setOnClickListener(this);
		findViewById(R.id.search_view).setOnClickListener(this);
		findViewById(R.id.more_page_row1).setOnClickListener(this);
		findViewById(R.id.more_page_row2).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.introduce_view:
			intent.setClass(this, CompanyIntroduceActivity.class);
			break;
		case R.id.about_view:
			intent.setClass(this, BrandIntroduceActivity.class);
			break;
		case R.id.search_view:
			intent.setClass(this, HistoryActivity.class);
			break;
		case R.id.more_page_row1:
			intent.setClass(this, CouponActivity.class);
			break;
		case R.id.more_page_row2:
			intent.setClass(this, MyCommentActivity.class);
			break;
		// Any other view id returns here, so startActivity only runs once a target class is set.
		default:
			return;
		}
		startActivity(intent);
	}
}
