/*
 * Shows the signed-in user's member page. On create, on every resume and on every pull-to-refresh
 * it requests the user record with FinalHttp, and MyUserHandler fills in the name, credit and
 * profile fields and starts DownLoadUserIconAsycnTask to fetch the head image. Tapping the head
 * opens SelectPicPopupWindow. The camera or gallery result comes back under CROP, goes through the
 * system crop screen under CROP_PICTURE, and is rounded by toRoundBitmap. savePicInLocal writes it
 * to a file named by the "temp" preference tempName, then starts uploadImageRunnable on a new
 * thread, which stores the reply in resultStr and signals handler. Other taps open the order,
 * address, favorite, about, edit and setting screens.
 */
package cn.ixvatia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.util.Constants2;
import cn.ixvatia.util.ImageTools;
import cn.ixvatia.util.NetUtil;
import cn.ixvatia.util.ShowToastUtil;
import cn.ixvatia.util.Tools;
import cn.ixvatia.util.Utils;
import cn.ixvatia.util.domain.UserInfo;
import cn.ixvatia.view.SelectPicPopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class PersonalActivity extends BaseActivity implements OnClickListener {

	public static final String TAG = "PersonalActivity";

	private ImageView userImage;
	private FinalHttp http;
	/**
	 * Receives the user-info body from GetUserInfoAjaxCallBack; created in onCreate after
	 * initView, before any request is sent.
	 */
	private MyUserHandler myUserHandler;
	private PullToRefreshScrollView pull_to_refresh;
	private LinearLayout ll_edit_message;

	private LinearLayout ll_no_pay, ll_no_send, ll_received, ll_finished;

	private RelativeLayout my_orders, my_collect, addressView;

	private RelativeLayout rl_app_about;

	private TextView tv_user_name;
	private TextView tv_user_type;
	private TextView tv_user_credit;

	/**
	 * Unrounded head image from the server, or the default drawable when the download fails;
	 * passed to PersonalEditActivity as an extra.
	 */
	private Bitmap userHeadBitmap;
	private TextView titleText;
	private Button btn_setting;
	private Activity activity;

	/**
	 * Newly picked head image: it holds the raw crop result first, then its rounded copy, which
	 * handler shows only after a successful upload; cleared on each head tap.
	 */
	private Bitmap headBitmap;
	/**
	 * A new popup is built on every head tap; itemsOnClick dismisses it before acting on the
	 * chosen button.
	 */
	private SelectPicPopupWindow menuWindow;

	/**
	 * Total coins minus locked coins from the last user-info response, for example 120 - 20 = 100,
	 * shown in tv_user_credit.
	 */
	private int coin_available = 0;

	private OnClickListener itemsOnClick = new OnClickListener() {

		public void onClick(View v) {
			// Dismisses first, so the popup closes even when the id matches neither button.
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_take_photo:
				DoTakePicture();
				break;
			case R.id.btn_pick_photo:
				DoChoosePicture();
				break;
			default:
				break;
			}

		}

	};

	/**
	 * Request code for the camera or gallery result; DoTakePicture and DoChoosePicture both use
	 * the literal 2, so both arrive in this branch of onActivityResult.
	 */
	private static final int CROP = 2;
	/**
	 * Request code for the result of cropImage, which holds the 200 x 200 cropped picture.
	 */
	private static final int CROP_PICTURE = 3;

	/**
	 * These profile fields are null until the first user-info response, and PersonalEditActivity
	 * receives whatever they hold at the time of the tap.
	 */
	private String userName;
	private String userPhone;
	private String userRealName;
	private String userEmail;
	private String userGender;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal);
		activity = this;
		// Registers this activity in the application's queue before any views are set up.
		application.getQueueInstance().put(this);
		initView();

		http = new FinalHttp();
		myUserHandler = new MyUserHandler();

		// The default head stays on screen until DownLoadUserIconAsycnTask delivers the server
		// image or its fallback.
		userImage.setImageResource(R.drawable.personal_head);
		
		// This request and the one in onResume both run at launch, because onResume follows
		// onCreate.
		initUserInfo();
	}

	private void initView() {
		titleText = (TextView) findViewById(R.id.title_view);
		titleText.setText("会员中心");
		titleText.setVisibility(View.VISIBLE);

		btn_setting = (Button) findViewById(R.id.right_btn);
		btn_setting.setVisibility(View.VISIBLE);
		btn_setting.setBackgroundResource(R.drawable.setting_icon);
		btn_setting.setOnClickListener(this);

		ll_edit_message = (LinearLayout) findViewById(R.id.ll_edit_message);
		ll_edit_message.setOnClickListener(this);

		ll_no_pay = (LinearLayout) findViewById(R.id.ll_no_pay);
		ll_no_pay.setOnClickListener(this);

		ll_no_send = (LinearLayout) findViewById(R.id.ll_no_send);
		ll_no_send.setOnClickListener(this);

		ll_received = (LinearLayout) findViewById(R.id.ll_received);
		ll_received.setOnClickListener(this);

		ll_finished = (LinearLayout) findViewById(R.id.ll_finished);
		ll_finished.setOnClickListener(this);

		my_orders = (RelativeLayout) findViewById(R.id.order_view);
		my_orders.setOnClickListener(this);

		my_collect = (RelativeLayout) findViewById(R.id.favorite_view);
		my_collect.setOnClickListener(this);

		addressView = (RelativeLayout) findViewById(R.id.address_view);
		addressView.setOnClickListener(this);

		rl_app_about = (RelativeLayout) findViewById(R.id.rl_app_about);
		rl_app_about.setOnClickListener(this);

		tv_user_name = (TextView) findViewById(R.id.user_name);
		tv_user_credit = (TextView) findViewById(R.id.tv_user_credit);

		tv_user_type = (TextView) findViewById(R.id.tv_user_type);

		userImage = (ImageView) findViewById(R.id.userimageView);
		userImage.setOnClickListener(this);

		pull_to_refresh = (PullToRefreshScrollView) findViewById(R.id.pull_to_refresh);
		// A pull re-runs the same request; the callback ends the refresh animation on both success
		// and failure.
		pull_to_refresh
				.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
						initUserInfo();
					}
				});

	}

	@Override
	protected void onResume() {
		super.onResume();
		initUserInfo();
	}

	/**
	 * Shows the locally cached name at once, then requests the full record; the server reply may
	 * later overwrite the name through MyUserHandler.
	 */
	private void initUserInfo() {

		String name = UserInfo.getInstance().getUserName();
		tv_user_name.setText(name);

		String userInfoURL = Tools.genUrl(Constants2.APP.USER,
				Constants2.Action.GET_USER_INFO);
		// The user id is appended as a query parameter to the URL built by Tools.genUrl.
		userInfoURL += "&user_id=" + UserInfo.getInstance().getUserId();

		Log.i(TAG, userInfoURL);
		http.get(userInfoURL, new GetUserInfoAjaxCallBack());
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		// The cast runs before the switch on every click, so each click needs the application's
		// base activity to be a JdscActivity.
		JdscActivity jdscActivity = (JdscActivity) application
				.getBaseActivity();
		TabHost mainTabHost = jdscActivity.tabHost;
		switch (viewId) {
		case R.id.userimageView:
			headBitmap = null;

			// showAtLocation anchors the popup to managerLayout, at the bottom and centred
			// horizontally.
			menuWindow = new SelectPicPopupWindow(PersonalActivity.this,
					itemsOnClick);
			menuWindow.showAtLocation(
					(View) PersonalActivity.this.findViewById(R.id.managerLayout),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			break;
		case R.id.ll_edit_message:
			Intent edit_intent = new Intent(PersonalActivity.this,
					PersonalEditActivity.class);

			// The Bitmap goes into the Intent as a Parcelable, so it travels with the extras.
			edit_intent.putExtra("userHeadBitmap", userHeadBitmap);
			edit_intent.putExtra("userName", userName);
			edit_intent.putExtra("userPhone", userPhone);
			edit_intent.putExtra("userRealName", userRealName);
			edit_intent.putExtra("userEmail", userEmail);
			edit_intent.putExtra("userGender", userGender);
			this.startActivity(edit_intent);

			break;
		case R.id.order_view:
			Intent intent = new Intent();
			intent.setClass(this, OrderActivity.class);
			// Each order entry opens the same OrderActivity and differs only in the status extra
			// it passes: 0, 11, 20, 30 or 40.
			intent.putExtra("status", 0);
			startActivity(intent);
			break;
		case R.id.ll_no_pay:
			Intent nopay_order = new Intent();
			nopay_order.setClass(this, OrderActivity.class);
			nopay_order.putExtra("status", 11);
			startActivity(nopay_order);
			break;
		case R.id.ll_no_send:
			Intent no_send_order = new Intent();
			no_send_order.setClass(this, OrderActivity.class);
			no_send_order.putExtra("status", 20);
			startActivity(no_send_order);
			break;
		case R.id.ll_received:
			Intent received_order = new Intent();
			received_order.setClass(this, OrderActivity.class);
			received_order.putExtra("status", 30);
			startActivity(received_order);
			break;
		case R.id.ll_finished:
			Intent finished_order = new Intent();
			finished_order.setClass(this, OrderActivity.class);
			finished_order.putExtra("status", 40);
			startActivity(finished_order);
			break;

		case R.id.address_view:
			Intent intentAddressManager = new Intent();
			intentAddressManager.setClass(this, AddressManagerActivity.class);
			startActivity(intentAddressManager);

			break;

		case R.id.favorite_view:
			Intent intentFavorite = new Intent();
			intentFavorite.setClass(PersonalActivity.this,
					FavoriteActivity.class);
			startActivity(intentFavorite);
			break;
		case R.id.rl_app_about:
			Intent about_intent = new Intent(this, MoreActivity.class);
			startActivity(about_intent);
			break;

		case R.id.right_btn:

			Intent setting_intent = new Intent(this, SettingActivity.class);
			startActivity(setting_intent);

			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed results are ignored, so the head and the temp file stay as they
		// were.
		if (resultCode == Activity.RESULT_OK) {

			switch (requestCode) {
			case CROP:
				Uri uri = null;
				// A gallery pick returns its Uri in data. When data is null, the code rebuilds the
				// Uri from the tempName file that DoTakePicture recorded before it launched the
				// camera.
				if (data != null) {
					uri = data.getData();
				} else {
					SharedPreferences mSharedPreferences = getSharedPreferences(
							"temp", Context.MODE_PRIVATE);
					String fileName = mSharedPreferences.getString("tempName",
							"");
					File temp = new File(Environment
							.getExternalStorageDirectory(), fileName);
					uri = Uri.fromFile(temp);
				}
				cropImage(uri, 200, 200, CROP_PICTURE);
				break;

			case CROP_PICTURE:
				Bitmap photo = null;
				// The crop result is read first as a file path from the Uri, and then, if that
				// decodes nothing, from the "data" extra that cropImage requested with
				// return-data.
				Uri photoUri = data.getData();
				if (photoUri != null) {
					photo = BitmapFactory.decodeFile(photoUri.getPath());
				}
				if (photo == null) {
					Bundle extra = data.getExtras();
					if (extra != null) {
						photo = (Bitmap) extra.get("data");
					}
				}
				if (photo != null) {
						headBitmap = photo;

						// The rounded copy is saved and uploaded, and it also replaces headBitmap,
						// so handler shows the same image that was sent.
						Bitmap roundBitmap = toRoundBitmap(headBitmap);
						savePicInLocal(roundBitmap);
						headBitmap = roundBitmap;
				}
				break;
			}
		}
	}

	public void DoChoosePicture() {

		Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
		// Equals CROP, so the picked image is routed to cropping.
		final int REQUEST_CODE = 2;
		openAlbumIntent.setType("image/*");
		this.startActivityForResult(openAlbumIntent, REQUEST_CODE);
	}

	public void DoTakePicture() {

		Intent openCameraIntent = new Intent(
				android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		final int REQUEST_CODE = 2;

		SharedPreferences mSharedPreferences = getSharedPreferences("temp",
				getApplicationContext().MODE_PRIVATE);

		// Deletes the previous temp photo before the new timestamp name replaces it in
		// preferences, so only one temp file is referenced at a time.
		ImageTools.deletePhotoAtPathAndName(Environment
				.getExternalStorageDirectory().getAbsolutePath(),
				mSharedPreferences.getString("tempName", ""));

		String fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";

		Editor mEditor = mSharedPreferences.edit();
		mEditor.putString("tempName", fileName);
		// commit writes synchronously, so the name is stored before the camera starts and before
		// onActivityResult reads it back.
		mEditor.commit();

		Uri imageUri = Uri.fromFile(new File(Environment
				.getExternalStorageDirectory(), fileName));
		// With EXTRA_OUTPUT set, the camera writes to this file, and the CROP branch falls back to
		// the same name when no data Intent is returned.
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		this.startActivityForResult(openCameraIntent, REQUEST_CODE);
	}

	public void cropImage(Uri uri, int outputX, int outputY, int requestCode) {

		// Sends the image to a crop activity with a 1:1 aspect ratio, sized outputX by outputY,
		// with the result delivered back under requestCode.
		Intent intent = new Intent("com.android.camera.action.CROP");

		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Encodes the bitmap as JPEG at quality 100 in memory, swaps the temp file for a new
	 * timestamp-named one, writes the bytes to it, and then starts the upload. Any exception
	 * before the thread starts is printed and no upload happens.
	 */
	private void savePicInLocal(Bitmap bitmap) {
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] buffer = baos.toByteArray();


			SharedPreferences mSharedPreferences = getSharedPreferences("temp",
					Context.MODE_PRIVATE);
			ImageTools.deletePhotoAtPathAndName(Environment
					.getExternalStorageDirectory().getAbsolutePath(),
					mSharedPreferences.getString("tempName", ""));

			// The new name is committed before the upload thread starts, and that thread reads
			// tempName to find the file to send.
			String picName = String.valueOf(System.currentTimeMillis()) + ".jpg";
			Editor mEditor = mSharedPreferences.edit();
			mEditor.putString("tempName", picName);
			mEditor.commit();

			File file = new File(Environment.getExternalStorageDirectory(),
					picName);

			fos = new FileOutputStream(file);
			bos = new BufferedOutputStream(fos);

			bos.write(buffer);
			// Flushing pushes the buffered bytes into the file before the upload thread opens it;
			// the streams themselves are closed later, in finally.
			bos.flush();

			new Thread(uploadImageRunnable).start();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (bos != null) {
				try {
					bos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	// Uploads the saved head image as multipart form data
	Runnable uploadImageRunnable = new Runnable() {
		@Override
		public void run() {
			// Sends user_id as a text field and the tempName file as the Filedata part, using
			// NetUtil to write the multipart body, with a 5000 ms connect timeout. resultStr is
			// set only on HTTP 200. A non-200 reply shows a toast through runOnUiThread, because
			// this code runs on a background thread.
			String boundary = "--my_boundary--";
			String uploadUrl = "http://shop.example/mobile/index.php?app=user&act=edit_user_portrait";

			SharedPreferences mSharedPreferences = getSharedPreferences("temp",
					Context.MODE_PRIVATE);

			String fileName = mSharedPreferences.getString("tempName", "");
			Map<String, String> params = new HashMap<String, String>();
			Map<String, File> files = new HashMap<String, File>();
			// Cleared first, so a failed request leaves null for handler rather than an older
			// reply.
			resultStr = null;
			try {
				URL url = new URL(uploadUrl);
				params = new HashMap<String, String>();
				files = new HashMap<String, File>();
				File file = new File(Environment.getExternalStorageDirectory(),
						fileName);
				params.put("user_id", UserInfo.getInstance().getUserId());

				files.put("Filedata", file);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setConnectTimeout(5000);
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setUseCaches(false);
				conn.setRequestProperty("ser-Agent", "Fiddler");
				conn.setRequestProperty("Content-Type",
						"multipart/form-data; boundary=" + boundary);
				OutputStream os = conn.getOutputStream();
				DataOutputStream ds = new DataOutputStream(os);
				NetUtil.writeStringParams(params, ds);
				NetUtil.writeFileParams(files, ds);
				NetUtil.paramsEnd(ds);
				os.close();
				int code = conn.getResponseCode();
				if (code == 200) {
					InputStream is = conn.getInputStream();
					resultStr = NetUtil.readString(is);

				} else {
					runOnUiThread(new Runnable() {
						public void run() {
							ShowToastUtil.showToast(PersonalActivity.this,
									"服务器繁忙，请重试");
						}
					});
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Sent whether the upload succeeded, failed or threw, so handler runs after every
			// attempt.
			handler.sendEmptyMessage(0);
		}

	};
	private String resultStr;

	/**
	 * Built on the thread that creates the activity, so handleMessage runs there and may touch
	 * views. A null or unparsable resultStr throws inside the try and ends in the failure toast.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				try {
					JSONObject jsonobject = JSON.parseObject(resultStr);
					Log.i("Personal", resultStr);
					// Only a status of "1" shows the new head; any other status leaves the old
					// image and shows a toast.
					if (jsonobject.getString("status").equals("1")) {
						if (headBitmap != null) {
							userImage.setImageBitmap(headBitmap);
						}
					} else {
						ShowToastUtil.showToast(PersonalActivity.this, "上传头像失败");
					}

				} catch (Exception e) {
					e.printStackTrace();
					ShowToastUtil.showToast(PersonalActivity.this, "上传头像失败");
				}
				break;
			}
			return false;
		}
	});

	/**
	 * Makes a width x height ARGB canvas, scales the whole bitmap into an r x r square where r is
	 * the smaller side, and keeps only the pixels inside the circle. For a 300 x 200 input, r =
	 * 200: the image is squeezed to 200 x 200 at the left, and the right 100 columns stay
	 * transparent.
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int r;
		if (width > height) {
			r = height;
		} else {
			r = width;
		}

		Bitmap backgroundBmp = Bitmap.createBitmap(width, height,
				Config.ARGB_8888);
		Canvas canvas = new Canvas(backgroundBmp);

		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);

		// circle of diameter r at the top-left corner, then the image drawn into it
		RectF rect = new RectF(0, 0, r, r);
		// A rounded rectangle with radius r / 2 draws the circle; r / 2 is integer division, so r
		// = 201 gives a radius of 100.
		canvas.drawRoundRect(rect, r / 2, r / 2, paint);

		// SRC_IN keeps the drawn image only where the white circle already has alpha, and
		// everything outside the circle stays transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, null, rect, paint);
		return backgroundBmp;
	}

	/**
	 * Clears the output to transparent, draws a rounded rectangle with radius pixels over the full
	 * bounds, then draws the bitmap 1:1 with SRC_IN, so the result depends on the alpha that the
	 * rounded rectangle leaves.
	 */
	public static Bitmap toRoundCorner(Bitmap bitmap, float pixels) {

		System.out.println("图片是否变成圆角模式了+++++++++++++");
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = pixels;

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(Color.TRANSPARENT);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		System.out.println("pixels+++++++" + pixels);
		return output;
	}

	class DownLoadUserIconAsycnTask extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... params) {
			String url = params[0];
			Bitmap bitmap = null;
			try {
				// An IOException yields null, which onPostExecute replaces with the default
				// drawable.
				bitmap = Utils.getImage(url);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			if (result != null) {
				// The view gets the rounded copy, while userHeadBitmap keeps the unrounded image
				// for the edit screen.
				userImage.setImageBitmap(toRoundBitmap(result));
				userHeadBitmap = result;
			} else {
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.personal_head);
				userHeadBitmap = bitmap;
				userImage.setImageBitmap(toRoundBitmap(bitmap));
			}

			super.onPostExecute(result);
		}

	}

	class GetUserInfoAjaxCallBack extends AjaxCallBack<String> {

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			// Ends the pull-to-refresh animation on success as well as failure, so the spinner
			// never stays on.
			pull_to_refresh.onRefreshComplete();
			Message msg = Message.obtain();
			msg.what = Constants2.Tags.USER_INFO;
			msg.obj = t;
			// The body is handed to MyUserHandler, which parses it and updates the views.
			myUserHandler.sendMessage(msg);
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			pull_to_refresh.onRefreshComplete();
			// A failure while the device still reports a connection is shown as a server problem;
			// otherwise it is shown as a network error.
			if (Tools.isNetworkConnected(PersonalActivity.this)) {
				ShowToastUtil.showToast(mContext, "服务器忙，请稍候重试");
			} else {
				ShowToastUtil.showToast(mContext, "网络出错，请重试");
			}
		}
	}

	class MyUserHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case Constants2.Tags.USER_INFO:

				String json = (String) msg.obj;

				JSONObject jsonObject = JSON.parseObject(json);
				Log.i(TAG, json);
				// The record sits inside the "data" field, so it is parsed a second time; when
				// that object is empty, no field or view is changed.
				jsonObject = JSON.parseObject(jsonObject.getString("data"));
				if (!Utils.isEmpty(jsonObject)) {
					userName = jsonObject.getString("user_name");
					if (!Utils.isEmpty(jsonObject.getString("phone_mob"))
							|| "".equals(jsonObject.getString("phone_mob"))) {
						userPhone = jsonObject.getString("phone_mob");
					}
					if (!Utils.isEmpty(jsonObject.getString("real_name"))
							|| "".equals(jsonObject.getString("real_name"))) {
						userRealName = jsonObject.getString("real_name");
					}
					if (!Utils.isEmpty(jsonObject.getString("email"))
							|| "".equals(jsonObject.getString("email"))) {
						userEmail = jsonObject.getString("email");
					}
					userGender = jsonObject.getString("gender");

					String headIconUrl = jsonObject.getString("portrait");
					// Each response starts a new download of the portrait URL, so every resume and
					// refresh fetches the head image again.
					new DownLoadUserIconAsycnTask()
							.execute(new String[] { headIconUrl });
					tv_user_name.setText(userName);

					// getIntValue returns 0 for missing keys, so an absent coin_locked leaves the
					// whole total available.
					int coinTotal = jsonObject.getIntValue("coin_total");
					int coinLocked = jsonObject.getIntValue("coin_locked");
					coin_available = coinTotal - coinLocked;
					tv_user_credit.setText("积分" + "  "
							+ String.valueOf(coin_available));

				}
				break;
			}
		}
	}
}
