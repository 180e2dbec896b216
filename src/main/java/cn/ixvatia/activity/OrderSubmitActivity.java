/*
 * Drives an order confirmation screen. On creation it fetches the pending order summary and fills
 * in the address, goods, coin and totals. The user can then change the address, shipping, coupon
 * or coin use before submitting. Every network callback hands its raw JSON body to
 * OrderInfoHandler as a Message, and the what code picks the parsing branch: 130 is the load, 133
 * the coin toggle, 134 a shipping or coupon result and 31 the submit. Picker screens are started
 * for a result, and their JSON is routed back through the same handler. A successful submit opens
 * the payment screen and closes this one.
 */
package cn.ixvatia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.util.CustomProgressDialog;
import cn.ixvatia.util.ShowToastUtil;
import cn.ixvatia.util.Tools;
import cn.ixvatia.util.Utils;
import cn.ixvatia.util.domain.OrderCouponsItem;
import cn.ixvatia.util.domain.OrderGoodsItem;
import cn.ixvatia.util.domain.OrderShippingItem;
import cn.ixvatia.util.domain.UserInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * The lint warning is suppressed because OrderInfoHandler is a non-static inner Handler that reads
 * and writes this activity's fields directly.
 */
@SuppressLint("HandlerLeak")
public class OrderSubmitActivity extends BaseActivity implements OnClickListener{

	private Context mContext;
	private TextView title;
	private RelativeLayout rl_back;
	protected static final String TAG = "OrderInfo";

	/**
	 * One client serves the load, coin toggle and submit requests; each request gets its own
	 * callback object from the inner AjaxCallBack classes below.
	 */
	private FinalHttp http;

	private TextView tv_show_name;
	private TextView tv_show_phone;
	private TextView tv_show_address;

	private RelativeLayout rl_one_goods;
	private RelativeLayout rl_more_goods;
	private RelativeLayout rl_coupon_layout;
	private RelativeLayout rl_coin_layout;
	private RelativeLayout rl_address_layout;
	private FinalBitmap fb;

	private RelativeLayout rl_shipping_count;
	private RelativeLayout rl_discount_count;
	private RelativeLayout rl_credits_count;
	private RelativeLayout rl_coupon_count;
	private RelativeLayout rl_good_all_count;
	private RelativeLayout rl_shipping_layout;

	private ImageView iv_goods_img;
	private ImageView iv_goods_item_1;
	private ImageView iv_goods_item_2;
	private TextView tv_goods_name;
	private TextView tv_goods_count;
	private TextView tv_more_goods_count;
	private EditText et_order_leave_msg;

	private TextView tv_good_count;
	private TextView tv_coupon_count;
	private TextView tv_credits_count;
	private TextView tv_shipping_count;
	private TextView tv_discount_count;
	private TextView tv_goods_amount;
	private TextView tv_shipping_type;

	private TextView tv_submit_order;

	private TextView tv_use_coin;
	private TextView tv_coupon_type;

	private ProgressBar progressBar;

	/**
	 * Network callbacks post the raw response body here instead of parsing it themselves, so field
	 * and view updates run in handleMessage.
	 */
	private OrderInfoHandler mHandler;
	private List<OrderGoodsItem> goodsList;
	private List<OrderShippingItem> shippingList;
	private List<OrderCouponsItem> couponsList;

	private String flow_type;
	/**
	 * Set from a successful submit response; the address, shipping, coupon and coin clicks in
	 * onClick reset it to null, so the next submit sends the full order parameters rather than
	 * only this id.
	 */
	private String order_id = null;
	private String order_amount;
	private String order_sn;
	private String select_coupon = null;
	private String region_id;
	private String addr_id;
	private String postscript = null;
	private String goods_amount;
	/**
	 * Kept as unparsed JSON text so it can be handed straight to the goods list screen.
	 */
	private String goodsArrayStr;//商品列表
	/**
	 * Stays null until the load returns a non-empty shipping array, and is replaced by the data
	 * field of the address picker's result.
	 */
	private String shippingArrayStr;//快递方式列表
	/**
	 * Stays null when the server returns an empty or "[]" coupon list.
	 */
	private String couponArrayStr;//优惠券列表
	private String use_coin;//可用积分
	private String coin_money;//积分面值
	private String shipping_id;
	private String saving;//优惠
	private String store_name;
	/**
	 * Sent as coin_value on submit; starts equal to total.coin_money from the load and is
	 * overwritten by each 133 or 134 response.
	 */
	private String countCoinMoney;

	private ImageView iv_coin_use;

	private String goods_price;//商品价格  	¥269.00
	private String shipping_fee;//邮费		+ ¥0.00
	private String coin;//使用积分,接口返回，例如588
	private String coin_value = null;
	private String coinStr;
	private String consignee;
	private String region_name;
	private String address;
	private String phone_mob;
	private String surplus;

	private String coupo_sn = null;
	private String coupon_sn;

	public static  String select_shipping_id = " ";
	public static String select_coupon_id = " ";
	
	/**
	 * These flags decide whether the coin toggle request sends real values or "0", and they are
	 * forwarded to the shipping and coupon pickers.
	 */
	private boolean isUseCoin = false;
	private boolean isUseCoupon = false;
	private boolean isShippingSelected = false;

	private String shipping_quantity;//商品件数
	private String shipping_weight = null;//商品重量
	/**
	 * Sent as select_coupon; "0" means no coupon until the coupon picker returns a coupon_type_id.
	 */
	private String coupons = "0";//优惠券id

	private String countCoupon;

	/**
	 * Created lazily in the submit callback's onStart and nulled after success or failure, so each
	 * submit builds a fresh dialog.
	 */
	private CustomProgressDialog progressDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or the window feature can no longer
		// be changed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.submit_order);
		mContext = this;
		http = new FinalHttp();
		fb = FinalBitmap.create(this);
		// Constructed in onCreate on the main thread, so its handleMessage runs there and may
		// touch views.
		mHandler = new OrderInfoHandler();

		title = (TextView)findViewById(R.id.title_view);
		title.setText("确认订单");
		title.setVisibility(View.VISIBLE);

		rl_back = (RelativeLayout)findViewById(R.id.rl_back);
		rl_back.setVisibility(View.VISIBLE);
		rl_back.setOnClickListener(this);

		// Only goodsList is filled, in the multi-goods branch of message 130.
		goodsList = new ArrayList<OrderGoodsItem>();
		shippingList = new ArrayList<OrderShippingItem>();
		couponsList = new ArrayList<OrderCouponsItem>();

		initView();

		// The load starts after initView because its callback and handler write to the bound
		// views.
		getOrderAllInfo();
	}


	/**
	 * Binds every view the handler writes to and registers this activity as the click listener for
	 * the address, coupon, shipping, coin and more-goods rows, the message box and the submit
	 * button; onClick tells them apart by view id.
	 */
	private void initView() {
		tv_show_name = (TextView)findViewById(R.id.tv_show_name);
		tv_show_phone = (TextView)findViewById(R.id.tv_show_phone);
		tv_show_address = (TextView)findViewById(R.id.tv_show_address);

		rl_one_goods = (RelativeLayout)findViewById(R.id.rl_one_goods);
		rl_more_goods = (RelativeLayout)findViewById(R.id.rl_more_goods);
		rl_coupon_layout = (RelativeLayout)findViewById(R.id.rl_coupon_layout);
		rl_coin_layout = (RelativeLayout)findViewById(R.id.rl_coin_layout);

		iv_goods_img = (ImageView)findViewById(R.id.iv_goods_img);
		iv_coin_use = (ImageView)findViewById(R.id.iv_coin_use);
		iv_goods_item_1 = (ImageView)findViewById(R.id.iv_goods_item_1);
		iv_goods_item_2 = (ImageView)findViewById(R.id.iv_goods_item_2);
		tv_goods_name = (TextView)findViewById(R.id.tv_goods_name);
		tv_goods_count = (TextView)findViewById(R.id.tv_goods_count);
		tv_more_goods_count = (TextView)findViewById(R.id.tv_more_goods_count);
		tv_use_coin = (TextView)findViewById(R.id.tv_credits_avaliable);
		tv_coupon_type = (TextView)findViewById(R.id.tv_coupon_type);

		et_order_leave_msg = (EditText)findViewById(R.id.et_order_leave_msg);

        rl_good_all_count = (RelativeLayout)findViewById(R.id.rl_good_all_count);
        rl_coupon_count = (RelativeLayout)findViewById(R.id.rl_coupon_count);
        rl_credits_count = (RelativeLayout)findViewById(R.id.rl_credits_count);
        rl_shipping_count = (RelativeLayout)findViewById(R.id.rl_shipping_count);
        rl_discount_count = (RelativeLayout)findViewById(R.id.rl_discount_count);
        rl_address_layout = (RelativeLayout)findViewById(R.id.rl_address_layout);
        rl_shipping_layout = (RelativeLayout)findViewById(R.id.rl_shipping_layout);
		tv_good_count = (TextView)findViewById(R.id.tv_good_count);
		tv_coupon_count = (TextView)findViewById(R.id.tv_coupon_count);
		tv_credits_count = (TextView)findViewById(R.id.tv_credits_count);
		tv_shipping_count = (TextView)findViewById(R.id.tv_shipping_count);
		tv_discount_count = (TextView)findViewById(R.id.tv_discount_count);
		tv_goods_amount = (TextView)findViewById(R.id.tv_goods_amount);
		tv_submit_order = (TextView)findViewById(R.id.tv_submit_order);
		tv_shipping_type = (TextView)findViewById(R.id.tv_shipping_type);

		tv_submit_order.setOnClickListener(this);
		
		rl_address_layout.setOnClickListener(this);
		rl_coupon_layout.setOnClickListener(this);
		rl_shipping_layout.setOnClickListener(this);
		rl_coin_layout.setOnClickListener(this);
		rl_more_goods.setOnClickListener(this);
		et_order_leave_msg.setOnClickListener(this);

		// Shown only while the initial summary request runs.
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
	}

	/**
	 * The body arrives at OrderInfoHandlerCallBack and is parsed under what code 130.
	 */
	private void getOrderAllInfo() {
		String url = "http://shop.example/mobile/index.php?app=order&act=index&user_id=" + UserInfo.getInstance().getUserId();
		http.get(url, new OrderInfoHandlerCallBack());
		Log.i(TAG, url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_back:
				finish();
				break;
			// Request code 1 routes the picker's result to the address branch of onActivityResult;
			// order_id is cleared so the next submit rebuilds the order.
			case R.id.rl_address_layout:// 选择地址
				Intent intent = new Intent(OrderSubmitActivity.this, OrderAddressSelectActivity.class);
				intent.putExtra("addr_id", addr_id);
				startActivityForResult(intent, 1);
				order_id = null;
				break;
			// Started without a result; only the raw goods JSON is passed.
			case R.id.rl_more_goods:// 查看全部商品
				Intent more_intent = new Intent(OrderSubmitActivity.this,OrderGoodsSelectActivity.class);
				more_intent.putExtra("goodsArrayStr", goodsArrayStr);
				startActivity(more_intent);
				break;
			case R.id.rl_shipping_layout:// 选择快递
				// Passes the current coin, coupon and shipping state together; the result comes
				// back under request code 2 and its returnObj is parsed as message 134.
				Intent shipping_intent = new Intent(OrderSubmitActivity.this, OrderShippingSelectActivity.class);
				shipping_intent.putExtra("shippingArrayStr", shippingArrayStr);
				shipping_intent.putExtra("region_id", region_id);
				shipping_intent.putExtra("shipping_id", shipping_id);
				shipping_intent.putExtra("surplus", surplus);
				shipping_intent.putExtra("coupons", coupons);
				shipping_intent.putExtra("coin", coin);
				shipping_intent.putExtra("coin_money", coin_money);
				shipping_intent.putExtra("isShippingSelected", isShippingSelected);
				shipping_intent.putExtra("isUseCoin", isUseCoin);
				shipping_intent.putExtra("isUseCoupon", isUseCoupon);
				startActivityForResult(shipping_intent, 2);
				order_id = null;
				break;
			// Tapping the message box toggles the soft keyboard.
			case R.id.et_order_leave_msg://输入留言
				et_order_leave_msg.setFocusable(true);
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			case R.id.rl_coupon_layout:// 选择优惠券
				// Request code 0 routes the result to the coupon branch of onActivityResult.
				Intent coupon_intent = new Intent(OrderSubmitActivity.this, OrderCouponsSelectActivity.class);
				coupon_intent.putExtra("couponArrayStr", couponArrayStr);
				coupon_intent.putExtra("region_id", region_id);
				coupon_intent.putExtra("shipping_id", shipping_id);
				coupon_intent.putExtra("surplus", surplus);
				coupon_intent.putExtra("coupons", coupons);
				coupon_intent.putExtra("coin", coin);
				coupon_intent.putExtra("coin_money", coin_money);
				coupon_intent.putExtra("isShippingSelected", isShippingSelected);
				coupon_intent.putExtra("isUseCoin", isUseCoin);
				coupon_intent.putExtra("isUseCoupon", isUseCoupon);
				startActivityForResult(coupon_intent, 0);
				order_id = null;
				break;
			case R.id.rl_coin_layout:// 使用积分
				// Asks the server to recalculate with coin use flipped. While coins are in use it
				// sends coin_money 0, otherwise the full coin_money; unselected shipping or coupon
				// are sent as 0. isUseCoin itself flips only in message 133 after a status "1"
				// reply, so a failed request leaves the switch as it was.
				String url = "http://shop.example/mobile/index.php?app=order&act=useFavorable&user_id=" + UserInfo.getInstance().getUserId();
				if (isUseCoin) {
					url += "&coin_money=" + "0";
				} else
					url += "&coin_money=" + coin_money;

				url += "&region_id=" + region_id;

				if (isShippingSelected)
					url += "&shipping_id=" + shipping_id;
				else
					url += "&shipping_id=" + "0";

				url += "&coin=" + coin;

				if (isUseCoupon)
					url += "&coupons=" + coupons;
				else
					url += "&coupons=" + "0";

				url += "&surplus=" + surplus;

				http.get(url, new CoinUpdateHandlerCallBack());
				order_id = null;
				break;
			case R.id.tv_submit_order:
				// A non-empty order_id means an order already exists, so only its id is posted.
				if (!Utils.isEmpty(order_id)) {
					String id_url = "http://shop.example/mobile/index.php?app=order&act=confirm_order";
					AjaxParams params = new AjaxParams();
					params.put("user_id", UserInfo.getInstance().getUserId());
					params.put("order_id", order_id);
					http.post(id_url, params, new ComfirmOrderCallBack()); 
				} else {
					//获取留言内容
					postscript = et_order_leave_msg.getText().toString().trim();
					// flow_type is forced to "0" and weight to empty here, whatever the load
					// returned.
					flow_type = "0";
					shipping_weight = "";
					//判断快递方式是否选择
					if (!(shipping_id == null)) {
						//如果快递方式选择了，则提交订单后进入支付页面
						String confirm_url = "http://shop.example/mobile/index.php?app=order&act=confirm_order";
						AjaxParams params = new AjaxParams();
						params.put("user_id", UserInfo.getInstance().getUserId());
						params.put("addr_id", addr_id);
						params.put("postscript", postscript);
						params.put("region_id", region_id);
						params.put("shipping_id", shipping_id);
						params.put("shipping_quantity", shipping_quantity);
						params.put("shipping_weight", shipping_weight);
						params.put("flow_type", flow_type);
						params.put("select_coupon", coupons);//coupons_type_id
						params.put("coin_value", countCoinMoney);
						params.put("coupo_sn", coupon_sn);
						http.post(confirm_url, params, new ComfirmOrderCallBack());
						// Builds the same parameters as a query string for the log line only; this
						// string is not sent.
						String url_test = confirm_url + "&user_id=" + UserInfo.getInstance().getUserId()
								+ "&addr_id=" + addr_id
								+ "&postscript=" + postscript
								+ "&region_id=" + region_id
								+ "&shipping_id=" + shipping_id
								+ "&shipping_quantity=" + shipping_quantity
								+ "&shipping_weight=" + shipping_weight
								+ "&flow_type=" + flow_type
								+ "&select_coupon=" + coupons
								+ "&coin_value=" + countCoinMoney
								+ "&coupo_sn=" + coupon_sn;
						Log.i("ConfirmURL", url_test);
					} else {
						ShowToastUtil.showToast(OrderSubmitActivity.this, "请选择快递方式");
					}
				}
				break;
		}
	}

	/**
	 * Serves both submit paths: it shows a blocking dialog while the POST runs and forwards the
	 * body as message 31.
	 */
	class ComfirmOrderCallBack extends AjaxCallBack<String> {

		@Override
		public void onStart() {
			super.onStart();
			if (progressDialog == null) {
				progressDialog = CustomProgressDialog.createDialog(mContext);//加载自定义常用dialog
				progressDialog.setMessage("正在提交...");
			}
			progressDialog.show();
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			// Message.obtain takes a Message from the platform pool instead of allocating one.
			Message msg = Message.obtain();
			msg.what = 31;
			msg.obj = t;
			mHandler.sendMessage(msg);

			// Nulling the dialog makes the next onStart create a new one.
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			// Distinguishes having no network from a server-side error, so the toast tells the
			// user which one occurred.
			if (!Tools.isNetworkConnected(mContext)) {
				ShowToastUtil.showToast(mContext, "网络出错");
			} else {
				ShowToastUtil.showToast(mContext, "服务器繁忙，请重试");
			}
		}
	};

	/**
	 * Callback for the load request: it shows the progress bar while the request runs and forwards
	 * the body as message 130.
	 */
	class OrderInfoHandlerCallBack extends AjaxCallBack<String> {

		@Override
		public void onStart() {
			super.onStart();
			progressBar.setVisibility(View.VISIBLE);
		}
		
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Message msg = Message.obtain();
			msg.what = 130;
			msg.obj = t;
			mHandler.sendMessage(msg);
			progressBar.setVisibility(View.GONE);
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			progressBar.setVisibility(View.GONE);
			if (!Tools.isNetworkConnected(OrderSubmitActivity.this)) {
				ShowToastUtil.showToast(OrderSubmitActivity.this, "网络出错，请重试");
			} else {
				ShowToastUtil.showToast(OrderSubmitActivity.this, "服务器繁忙，请重试");
			}
		}
	}

	/**
	 * Callback for the coin toggle: it has no progress indicator, and on failure it only shows a
	 * toast, so isUseCoin and the switch image stay unchanged.
	 */
	class CoinUpdateHandlerCallBack extends AjaxCallBack<String> {

		@Override
		public void onStart() {
			super.onStart();
		}
		
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Message msg = Message.obtain();
			msg.what = 133;
			msg.obj = t;
			mHandler.sendMessage(msg);
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			if (!Tools.isNetworkConnected(mContext)) {
				ShowToastUtil.showToast(mContext, "网络出错");
			} else {
				ShowToastUtil.showToast(mContext, "服务器繁忙，请重试");
			}
		}
	}

	/**
	 * Parses each response on the main thread and writes both the activity's state fields and its
	 * views; a status other than "1" leaves everything as it was, with no message shown.
	 */
	class OrderInfoHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// Successful submit: the order id, amount, serial and store name from data go to
				// the payment screen, and finish() removes this screen so Back does not return to
				// it.
				case 31:
					//提交订单成功后进入支付页面
					String confirmOrderStr = (String) msg.obj;
					Log.i("ConfirmURL", confirmOrderStr);
					JSONObject confirmObj = JSON.parseObject(confirmOrderStr);
					String confirmstatus = confirmObj.getString("status");
					if ("1".equals(confirmstatus)) {
						String dataStr = confirmObj.getString("data");
						JSONObject dataObj = JSON.parseObject(dataStr);
						order_id = dataObj.getString("order_id");
						order_amount = dataObj.getString("order_amount");
						store_name = dataObj.getString("store_name");
						order_sn = dataObj.getString("order_sn");
						Intent pay_intent = new Intent(OrderSubmitActivity.this, OrderPayActivity.class);
						pay_intent.putExtra("order_id", order_id);
						pay_intent.putExtra("order_amount", order_amount);
						pay_intent.putExtra("order_sn", order_sn);
						pay_intent.putExtra("store_name", store_name);
						startActivity(pay_intent);
						finish();
					}
					break;
				// Initial load: fills address, goods, shipping and coupon lists, coin row and
				// totals from one response.
				case 130:
					String resultStr = (String) msg.obj;
					JSONObject resultObj = JSON.parseObject(resultStr);
					String status = resultObj.getString("status");
					if ("1".equals(status)) {
						String dataStr = resultObj.getString("data");
						JSONObject dataObj = JSON.parseObject(dataStr);

						//收货地址
						String addressStr = dataObj.getString("address");
						JSONObject addressObj = JSON.parseObject(addressStr);
						// addr_id and region_id read here are reused by the pickers, the coin
						// toggle and the submit.
						addr_id = addressObj.getString("addr_id");
						consignee = addressObj.getString("consignee");
						region_id = addressObj.getString("region_id");
						region_name = addressObj.getString("region_name");
						address = addressObj.getString("address");
						phone_mob = addressObj.getString("phone_mob");

						tv_show_name.setText("收货人：" + consignee);
						tv_show_phone.setText(phone_mob);
						tv_show_address.setText(region_name + address);

						// Stored, though the submit path overwrites flow_type with "0" before
						// sending.
						flow_type = dataObj.getString("flow_type");

						//商品（单个或多个）
						String goodsListStr = dataObj.getString("goods_list");
						String totalStr = dataObj.getString("total");
						JSONObject totalObj = JSON.parseObject(totalStr);
						// The raw goods text is kept even when it is empty, and is passed as-is to
						// the goods list screen.
						goodsArrayStr = goodsListStr;
						if (!Utils.isEmpty(goodsListStr)) {
							JSONArray goodsArray = JSON.parseArray(goodsListStr);
							// Exactly one item shows the single-goods row with image, name and "X"
							// plus quantity, and that quantity becomes shipping_quantity.
							if (goodsArray.size() == 1) {
								rl_one_goods.setVisibility(View.VISIBLE);
								rl_more_goods.setVisibility(View.GONE);
								OrderGoodsItem orderGoodsItem = new OrderGoodsItem();
								JSONObject goodsItemObj = goodsArray.getJSONObject(0);
								String goods_name = goodsItemObj.getString("goods_name");
								String goods_img = goodsItemObj.getString("goods_img");
								String specification = goodsItemObj.getString("specification");
								String quantity = goodsItemObj.getString("quantity");//商品件数
								String price = goodsItemObj.getString("price");
								String buy_price = goodsItemObj.getString("buy_price");
								String exist = goodsItemObj.getString("exist");
								orderGoodsItem.setExist(exist);
								orderGoodsItem.setGoods_img(goods_img);
								orderGoodsItem.setGoods_name(goods_name);
								orderGoodsItem.setPrice(price);
								orderGoodsItem.setBuy_price(buy_price);
								orderGoodsItem.setQuantity(quantity);
								orderGoodsItem.setSpecification(specification);

								fb.display(iv_goods_img, goods_img);
								tv_goods_name.setText(goods_name);
								tv_goods_count.setText("X" + quantity);
								shipping_quantity = quantity;//商品件数
							} else if (goodsArray.size() > 1) {
								goodsList.clear();
								rl_more_goods.setVisibility(View.VISIBLE);
								rl_one_goods.setVisibility(View.GONE);
								for(int i = 0; i < goodsArray.size(); i++) {
									OrderGoodsItem orderGoodsItem = new OrderGoodsItem();
									JSONObject goodsItemObj = goodsArray.getJSONObject(i);
									String goods_name = goodsItemObj.getString("goods_name");
									String goods_img = goodsItemObj.getString("goods_img");
									String specification = goodsItemObj.getString("specification");
									String quantity = goodsItemObj.getString("quantity");//商品件数
									String price = goodsItemObj.getString("price");
									String buy_price = goodsItemObj.getString("buy_price");
									String exist = goodsItemObj.getString("exist");
									orderGoodsItem.setExist(exist);
									orderGoodsItem.setGoods_img(goods_img);
									orderGoodsItem.setGoods_name(goods_name);
									orderGoodsItem.setPrice(price);
									orderGoodsItem.setBuy_price(buy_price);
									orderGoodsItem.setQuantity(quantity);
									orderGoodsItem.setSpecification(specification);
									goodsList.add(orderGoodsItem);
								}
								fb.display(iv_goods_item_1, goodsList.get(0).getGoods_img());
								fb.display(iv_goods_item_2, goodsList.get(1).getGoods_img());
								shipping_quantity = totalObj.getString("quantity");//商品件数
								tv_more_goods_count.setText("共" + shipping_quantity + "件");
							}
						}
						//快递
						String shippingStr = dataObj.getString("shipping");
						if (!Utils.isEmpty(shippingStr)) {
							JSONArray shippingArray = JSON.parseArray(shippingStr);
							if (!Utils.isEmpty(shippingArray)) {
								shippingArrayStr = shippingStr;
							}
						}
						//优惠券
						String couponsStr = dataObj.getString("coupons");
						// An empty or "[]" coupon list hides the coupon row; otherwise the raw
						// text is kept for the coupon picker.
						if (!(Utils.isEmpty(couponsStr) || "[]".equals(couponsStr))) {
							JSONArray couponsArray = JSON.parseArray(couponsStr);
							if (!Utils.isEmpty(couponsArray)) {
								couponArrayStr = couponsStr;
							}
						} else {
							rl_coupon_layout.setVisibility(View.GONE);
						}

						coinStr = dataObj.getString("coin");//商品积分
						use_coin = dataObj.getString("use_coin");//可用积分
                        coin_money = dataObj.getString("coin_money");
						// A use_coin of exactly "0" hides the coin row; otherwise, for example,
						// use_coin "588" and coin_money "5.88" display as "可用积分588,抵¥5.88".
						if ("0".equals(use_coin)) {
							rl_coin_layout.setVisibility(View.GONE);
						} else {
							rl_coin_layout.setVisibility(View.VISIBLE);
							tv_use_coin.setText("可用积分" + use_coin + ",抵¥" + coin_money);
						}
						//组装数据结束，开始展示数据
						surplus = totalObj.getString("surplus");
						coin = totalObj.getString("coin");//商品积分
						coin_money = totalObj.getString("coin_money");
						countCoinMoney = coin_money;//抵多少钱
						goods_amount = totalObj.getString("amount");//商品金额
						tv_goods_amount.setText("¥" + goods_amount);
						tv_good_count.setText("¥" + goods_amount);
						// The shipping line shows zero until a shipping or coupon result (message
						// 134) or a coin toggle (message 133) supplies shipping_fee.
						tv_shipping_count.setText("+ ¥0.00");//包邮
					}
					break;
				// Coin toggle reply: the switch image and isUseCoin flip only here, after the
				// server accepted; then the price breakdown is redrawn the same way as in message
				// 134.
				case 133: 
                    String coinStr = (String) msg.obj;
                    JSONObject coinObj = JSON.parseObject(coinStr);
                    String coinstatus = coinObj.getString("status");
                    if ("1".equals(coinstatus)) {
						if (isUseCoin) {
							isUseCoin = false;
							iv_coin_use.setBackgroundResource(R.drawable.switch_off);
                        } else {
							isUseCoin = true;
							iv_coin_use.setBackgroundResource(R.drawable.switch_on);
                        }

						// coupon_fee, coin_money and saving are compared with "0" as strings to
						// hide their rows; a value such as "0.00" is not equal to "0", so its row
						// stays visible.
						JSONObject dataObj = coinObj.getJSONObject("data");
						goods_price = dataObj.getString("goods_price");  	//¥269.00
						tv_good_count.setText("¥" + goods_price);
						countCoupon = dataObj.getString("coupon_fee");//优惠劵
						if ("0".equals(countCoupon)) {
							rl_coupon_count.setVisibility(View.GONE);
						} else {
							rl_coupon_count.setVisibility(View.VISIBLE);
							tv_coupon_count.setText("- ¥" + countCoupon);
						}
						shipping_fee = dataObj.getString("shipping_fee");		//+ ¥0.00
						tv_shipping_count.setText("+ ¥" + shipping_fee);
						goods_amount = dataObj.getString("amount");
						tv_goods_amount.setText("¥" + goods_amount);
						// Replaces the coin_value that the next submit will send.
						countCoinMoney = dataObj.getString("coin_money");

						if("0".equals(countCoinMoney)) {
							rl_credits_count.setVisibility(View.GONE);
						} else {
							rl_credits_count.setVisibility(View.VISIBLE);
							tv_credits_count.setText("- ¥" + countCoinMoney);
						}
                        tv_credits_count.setText(countCoinMoney);		//使用积分
						saving = dataObj.getString("saving");						//优惠：¥0.00
						if ("0".equals(saving)) {
							rl_discount_count.setVisibility(View.GONE);
						} else {
							rl_discount_count.setVisibility(View.VISIBLE);
							tv_discount_count.setText("- ¥" + saving);
						}
                    }
                    break;
				// Result from the shipping or coupon picker: it redraws the same breakdown as
				// message 133 but leaves isUseCoin and the switch untouched.
				case 134:
					String updateStr = (String) msg.obj;
					Log.i("Coupon", updateStr);
					JSONObject updateObj = JSON.parseObject(updateStr);
					String updatestatus = updateObj.getString("status");
					if ("1".equals(updatestatus)) {
						JSONObject dataObj = updateObj.getJSONObject("data");
						goods_price = dataObj.getString("goods_price");  	//¥269.00
						tv_good_count.setText("¥" + goods_price);
						countCoupon = dataObj.getString("coupon_fee");//优惠劵
						if ("0".equals(countCoupon)) {
							rl_coupon_count.setVisibility(View.GONE);
						} else {
							rl_coupon_count.setVisibility(View.VISIBLE);
							tv_coupon_count.setText("- ¥" + countCoupon);
						}
						shipping_fee = dataObj.getString("shipping_fee");		//+ ¥0.00
						tv_shipping_count.setText("+ ¥" + shipping_fee);
						goods_amount = dataObj.getString("amount");
						tv_goods_amount.setText("¥" + goods_amount);
						countCoinMoney = dataObj.getString("coin_money");

						if("0".equals(countCoinMoney)) {
							rl_credits_count.setVisibility(View.GONE);
						} else {
							rl_credits_count.setVisibility(View.VISIBLE);
							tv_credits_count.setText("- ¥" + countCoinMoney);
						}
						tv_credits_count.setText(countCoinMoney);		//使用积分
						saving = dataObj.getString("saving");						//优惠：¥0.00
						if ("0".equals(saving)) {
							rl_discount_count.setVisibility(View.GONE);
						} else {
							rl_discount_count.setVisibility(View.VISIBLE);
							tv_discount_count.setText("- ¥" + saving);
						}
					}
					break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes match onClick: 0 is coupons, 1 address and 2 shipping. Each picker reports
		// success with resultCode 1, and any other result code leaves all state unchanged.
		if (requestCode == 0) {
			if (resultCode == 1) {
				Bundle b = data.getExtras();
				// Only the coupon branch guards against missing extras.
				if (b != null) {
					String updateObj = b.getString("returnObj");
					String couponMoney = b.getString("couponMoney");
					coupons = b.getString("coupon_type_id");
					coupon_sn = b.getString("coupon_sn");

					tv_coupon_type.setText("- " + couponMoney);
					tv_coupon_type.setTextColor(Color.RED);
					// From now on the coin toggle sends this coupon id, and the pickers receive
					// isUseCoupon true.
					isUseCoupon = true;

					updateGoodsCountAndCoupon(updateObj);
				}
			}
		} else if (requestCode == 1) {
			if (resultCode == 1) {
				Bundle b = data.getExtras();
				// The new addr_id and region_id are used by later requests. The returned data
				// replaces the shipping options only; totals are not redrawn here.
				String updateObj = b.getString("returnObj");
				String consignee = b.getString("consignee");
				String telephone = b.getString("telephone");
				String address = b.getString("address");
				addr_id = b.getString("addr_id");
				region_id = b.getString("region_id");
				tv_show_name.setText(consignee);
				tv_show_phone.setText(telephone);
				tv_show_address.setText(address);

				updateAddressAndShipping(updateObj);
			}

		} else if (requestCode == 2) {
			if (resultCode == 1) {
				Bundle b = data.getExtras();
				String updateObj = b.getString("returnObj");
				shipping_id = b.getString("shipping_id");
				String shipping_name = b.getString("shipping_name");
				tv_shipping_type.setText(shipping_name);
				// With this set, the coin toggle sends the chosen shipping_id instead of 0.
				isShippingSelected = true;
				updateGoodsAmountAndShipping(updateObj);
			}
		}
	}

	/**
	 * Takes the data field of the address picker's JSON as the new shipping options text without
	 * parsing it further.
	 */
	private void updateAddressAndShipping(String updateObj) {
		String shipping = JSON.parseObject(updateObj).getString("data");
		shippingArrayStr = shipping;
	}

	/**
	 * Posts the picker's JSON as message 134, so the handler parses it on the main thread like the
	 * network replies.
	 */
	private void updateGoodsAmountAndShipping(String updateObj) {
		Message msg = Message.obtain();
		msg.what = 134;
		msg.obj = updateObj;
		mHandler.sendMessage(msg);
	}

	/**
	 * The coupon result is posted under the same code 134 as the shipping result, so both share
	 * one parsing branch.
	 */
	private void updateGoodsCountAndCoupon(String updateObj) {
		Message msg = Message.obtain();
		msg.what = 134;
		msg.obj = updateObj;
		mHandler.sendMessage(msg);
	}
}
