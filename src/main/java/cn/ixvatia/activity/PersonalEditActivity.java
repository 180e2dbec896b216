package cn.ixvatia.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvatia.R;

/**
 * 个人资料：显示头像、用户名、性别、手机、真实姓名、邮箱，点击各项进入修改页面
 */
public class PersonalEditActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request codes for startActivityForResult. onActivityResult uses them to tell which field
	 * came back.
	 */
	private static final int EDIT_SEX = 1;
	private static final int EDIT_PHONE = 2;
	private static final int EDIT_REAL_NAME = 3;
	private static final int EDIT_EMAIL = 4;

	private RelativeLayout rl_back;
	private TextView title;
	private ImageView iv_person_show_head;
	private TextView tv_person_show_name;
	private RelativeLayout rl_person_edit_sex;
	private RelativeLayout rl_person_edit_phone;
	private RelativeLayout rl_person_edit_real_name;
	private RelativeLayout rl_person_edit_email;
	private TextView tv_person_edit_sex;
	private TextView tv_person_edit_phone;
	private TextView tv_person_edit_real_name;
	private TextView tv_person_edit_email;

	private String userName;
	private String userPhone;
	private String userRealName;
	private String userEmail;
	//性别代码：0保密 1男 2女
	private String userGender;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_edit);
		application.getQueueInstance().put(this);
		initView();

		Intent intent = getIntent();
		// Any extra may be missing. A null head bitmap keeps the layout's default image.
		Bitmap userHeadBitmap = intent.getParcelableExtra("userHeadBitmap");
		userName = intent.getStringExtra("userName");
		userPhone = intent.getStringExtra("userPhone");
		userRealName = intent.getStringExtra("userRealName");
		userEmail = intent.getStringExtra("userEmail");
		userGender = intent.getStringExtra("userGender");

		if (userHeadBitmap != null) {
			iv_person_show_head.setImageBitmap(PersonalActivity.toRoundBitmap(userHeadBitmap));
		}
		tv_person_show_name.setText(userName);
		// Gender is held as a code and shown as a label.
		tv_person_edit_sex.setText(genderLabel(userGender));
		tv_person_edit_phone.setText(userPhone);
		tv_person_edit_real_name.setText(userRealName);
		tv_person_edit_email.setText(userEmail);
	}

	private void initView() {
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		rl_back.setVisibility(View.VISIBLE);
		rl_back.setOnClickListener(this);

		title = (TextView) findViewById(R.id.title_view);
		title.setText("个人资料");
		title.setVisibility(View.VISIBLE);

		iv_person_show_head = (ImageView) findViewById(R.id.iv_person_show_head);
		tv_person_show_name = (TextView) findViewById(R.id.tv_person_show_name);

		rl_person_edit_sex = (RelativeLayout) findViewById(R.id.rl_person_edit_sex);
		rl_person_edit_phone = (RelativeLayout) findViewById(R.id.rl_person_edit_phone);
		rl_person_edit_real_name = (RelativeLayout) findViewById(R.id.rl_person_edit_real_name);
		rl_person_edit_email = (RelativeLayout) findViewById(R.id.rl_person_edit_email);
		rl_person_edit_sex.setOnClickListener(this);
		rl_person_edit_phone.setOnClickListener(this);
		rl_person_edit_real_name.setOnClickListener(this);
		rl_person_edit_email.setOnClickListener(this);

		tv_person_edit_sex = (TextView) findViewById(R.id.tv_person_edit_sex);
		tv_person_edit_phone = (TextView) findViewById(R.id.tv_person_edit_phone);
		tv_person_edit_real_name = (TextView) findViewById(R.id.tv_person_edit_real_name);
		tv_person_edit_email = (TextView) findViewById(R.id.tv_person_edit_email);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.rl_person_edit_sex:
			Intent sexIntent = new Intent(this, PersonalEditSexActivity.class);
			// The sex page receives the code but returns a label, which onActivityResult converts
			// back with genderCode.
			sexIntent.putExtra("userGender", userGender);
			startActivityForResult(sexIntent, EDIT_SEX);
			break;
		case R.id.rl_person_edit_phone:
			editOther("phone_mob", EDIT_PHONE);
			break;
		case R.id.rl_person_edit_real_name:
			editOther("real_name", EDIT_REAL_NAME);
			break;
		case R.id.rl_person_edit_email:
			editOther("email", EDIT_EMAIL);
			break;
		default:
			break;
		}
	}

	/**
	 * 修改手机、真实姓名或邮箱，update_key为要修改的字段
	 */
	private void editOther(String update_key, int requestCode) {
		Intent intent = new Intent(this, PersonalEditOtherActivity.class);
		intent.putExtra("update_key", update_key);
		intent.putExtra("userPhone", userPhone);
		intent.putExtra("userRealName", userRealName);
		intent.putExtra("userEmail", userEmail);
		intent.putExtra("gender", userGender);
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled edit, or a result with no data, keeps the current values.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		switch (requestCode) {
		case EDIT_SEX:
			//性别页面返回的是文字（男/女/保密）
			String label = data.getStringExtra("userGender");
			userGender = genderCode(label);
			tv_person_edit_sex.setText(label);
			break;
		case EDIT_PHONE:
			// The edit page returns the new value as editSuccessMsg. A missing extra makes the
			// field null, and the view shows it blank.
			userPhone = data.getStringExtra("editSuccessMsg");
			tv_person_edit_phone.setText(userPhone);
			break;
		case EDIT_REAL_NAME:
			userRealName = data.getStringExtra("editSuccessMsg");
			tv_person_edit_real_name.setText(userRealName);
			break;
		case EDIT_EMAIL:
			userEmail = data.getStringExtra("editSuccessMsg");
			tv_person_edit_email.setText(userEmail);
			break;
		}
	}

	/**
	 * 1 gives 男, 2 gives 女. Anything else, including 0 and null, gives 保密.
	 */
	private static String genderLabel(String code) {
		if ("1".equals(code)) {
			return "男";
		} else if ("2".equals(code)) {
			return "女";
		}
		return "保密";
	}

	/**
	 * Inverse of genderLabel: 男 gives 1, 女 gives 2, any other label gives 0. An unknown code such
	 * as 3 therefore comes back as 0.
	 */
	private static String genderCode(String label) {
		if ("男".equals(label)) {
			return "1";
		} else if ("女".equals(label)) {
			return "2";
		}
		return "0";
	}
}
