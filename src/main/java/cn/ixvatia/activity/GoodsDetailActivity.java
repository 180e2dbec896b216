/*
 * Shows one product's detail screen. It reads the goods id from the application object, adds it to
 * the browsing history, fetches the product JSON on a background thread and hands the reply to a
 * Handler, which fills the two-page scroll view: price, stock and image gallery on the first page,
 * HTML description and parameter list on the second. Every server reply passes through that
 * Handler: message 10 carries the detail, 33 and 40 the favorite add and cancel results, and 38
 * the add-to-cart reply. The add-to-cart button stays grey and disabled until the detail reply is
 * handled, because addGoodsToCar reads stock, price and spec fields that only that reply sets.
 */
package cn.ixvatia.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.adapter.GalleryAdapter;
import cn.ixvatia.adapter.GoodTPGalleryAdapter;
import cn.ixvatia.adapter.GoodsParameterAdapter;
import cn.ixvatia.domain.GoodsAttrInfo;
import cn.ixvatia.flingpage.DefinedScrollView;
import cn.ixvatia.util.Common;
import cn.ixvatia.util.PostConnection;
import cn.ixvatia.util.ShowToastUtil;
import cn.ixvatia.util.Tools;
import cn.ixvatia.util.Utils;
import cn.ixvatia.util.domain.GoodsAttributeBean;
import cn.ixvatia.util.domain.GoodsParamaterBean;
import cn.ixvatia.util.domain.ImageResource;
import cn.ixvatia.util.domain.ResponseInfo;
import cn.ixvatia.util.domain.UserInfo;
import cn.ixvatia.view.BadgeView;
import cn.ixvatia.view.SelectProducrtAttPopupWindow;
import cn.ixvatia.view.SelectProducrtAttPopupWindowSpec2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.evrivel.advertiseview.TPGoodGalleryView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Handles clicks for the title-bar buttons, the favorite icon, the add-to-cart text and the two
 * links on the first page. The two tab buttons on the second page use MyOnClickListener instead.
 */
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener{
	private Activity activity;
	private WebView prodct_webView;
	private GoodsParameterAdapter list_adapter;
	private ListView prodect_list;
	private RadioButton product_param,pic_detail;
	private ImageView iv_collect;
	private LinearLayout ll_add_to_car;
	/**
	 * These are static so other code can reach them without an instance. Each new detail screen
	 * overwrites them in initGoodsView, so they always point at the most recently created screen.
	 */
	public static LinearLayout ll_cart_layout;
	private RadioButton[] viewArray;
	private RelativeLayout header_layout;
	private Button btn_shopcart;
	private RelativeLayout rl_back;
	private TextView title,tv_goods_name,tv_goods_price,tv_brand,tv_category,tv_sales_count,tv_stock_count,
	tv_orgin_price,tv_add_car,tv_free_shipping;
	private List<ImageResource> resourceList;
	private GalleryAdapter adapter;
	private TPGoodGalleryView advertiseView;
	private RelativeLayout main_layout;
	private DefinedScrollView scrollView;
	/**
	 * initView inflates this many pages. Index 0 gets the first-page layout and every other index
	 * gets the second-page layout.
	 */
	private int pageCount = 2;
	private LayoutInflater inflater ;
	private String goodsId;
	private ProgressBar progressBar;
	/**
	 * Stays empty until the detail reply sets it. It is passed to both spec popups.
	 */
	private String default_image = "";
	private List<GoodsParamaterBean> para_lists ;
	private Handler mHandler;
	private Thread thread;
	private SelectProducrtAttPopupWindow producrtAttPopupWindow;
	private SelectProducrtAttPopupWindowSpec2 attrSpec2Widow;
	/**
	 * Set only when the reply has no two-dimension spec object. When it is non-empty,
	 * addGoodsToCar opens the single-spec popup.
	 */
	private List<GoodsAttrInfo> list;
	/**
	 * Shared by both touch listeners. They hold the last down and up positions, and their
	 * difference decides whether the pager may take the gesture.
	 */
	private float y1 = 0,y2=0;
	/**
	 * Kept as the server's string and parsed with Integer.parseInt in addGoodsToCar.
	 */
	private String totalStock;
	/**
	 * True when the parameter list's first visible row was position 0 at the last scroll stop. The
	 * list touch listener uses it as its "at top" test.
	 */
	private boolean istop=true;
	public static BadgeView badge;
	/**
	 * A value of 1 means the product is in the user's favorites. favorites_id identifies that
	 * record so it can be cancelled.
	 */
	private int favorites;
	private int favorites_id;
	private FinalHttp http;
	private GoodsAttributeBean goodsAttributeBean;
	/**
	 * Only one of goods_price and buy_prcie is filled per load, depending on login state.
	 * addGoodsToCar uses the same login test to pick between them.
	 */
	private String goods_price;
	private String goods_name;
	private String price;
	private String buy_prcie;
	/**
	 * Option names of the two spec dimensions. The matching maps link each option name to every
	 * combination that contains it.
	 */
	private List<String> spec_list_1;
	private List<String> spec_list_2;
	private Map<String, List<GoodsAttrInfo>> spec_map_1;
	private Map<String, List<GoodsAttrInfo>> spec_map_2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The two init methods must run before the Handler exists, because handleMessage writes to
		// the views they look up. The Handler must exist before getGoodsDetail starts the thread
		// that posts to it.
		super.onCreate(savedInstanceState);
		this.activity = this;
		setContentView(R.layout.activity_main_goodsdetail);
		application.getQueueInstance().put(this);
		http = new FinalHttp();
		resourceList = new ArrayList<ImageResource>();
		para_lists = new ArrayList<GoodsParamaterBean>();
		
		initGoodsView();
		initView();
		// Created on the main thread, so handleMessage runs on the UI thread and may touch views
		// directly.
		mHandler = new HandlerExtension();
		getGoodsDetail();
	}

	private void initGoodsView() {
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		rl_back.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title_view);
		title.setText("商品详情");
		title.setVisibility(View.VISIBLE);
		scrollView = (DefinedScrollView) findViewById(R.id.good_scrollView);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		main_layout = (RelativeLayout) findViewById(R.id.main_layout);
		btn_shopcart = (Button) findViewById(R.id.right_btn);
		btn_shopcart.setVisibility(View.VISIBLE);
		btn_shopcart.setBackgroundResource(R.drawable.cart_detail_icon);
		btn_shopcart.setOnClickListener(this);
		rl_back.setOnClickListener(this);
		iv_collect = (ImageView) findViewById(R.id.iv_collect);
		iv_collect.setOnClickListener(this);
		tv_add_car = (TextView) findViewById(R.id.tv_add_car);
		tv_add_car.setOnClickListener(this);
		header_layout = (RelativeLayout) findViewById(R.id.top);

		ll_add_to_car = (LinearLayout) findViewById(R.id.ll_add_to_car);
		ll_cart_layout = (LinearLayout) findViewById(R.id.ll_cart_layout);
		// Greyed out and unclickable until case 10 of the Handler re-enables it.
		ll_add_to_car.setBackgroundColor(getResources().getColor(R.color.gray_bb));
		tv_add_car.setEnabled(false);
		tv_add_car.setClickable(false);
		// The badge sits on the cart layout and shows the cart quantity. Its text is set from the
		// detail and add-to-cart replies.
		badge = new BadgeView(this, ll_cart_layout);
		badge.setTextSize(9);
	}

	private void getGoodsDetail() {
		progressBar.setVisibility(View.VISIBLE);
		// The id comes from the shared application object, not the intent, so callers must set it
		// before starting this screen.
		goodsId = application.getGoodsId();
		saveHistory(goodsId);
		if(!Utils.isEmpty(adapter)){
			List<ImageResource> res = adapter.getRes();
			res.clear();
			resourceList.clear();
			adapter.setRes(res);
		}

	     // The worker thread builds the detail request with the user id when logged in and an
	     // empty user_id otherwise. It makes a blocking request through Tools, then posts the
	     // ResponseInfo to the Handler as message 10.
	     thread = new Thread(){
			String url;
			@Override
			public void run() {
	   if(UserInfo.getInstance().isLogin()){
				url = "http://shop.example/mobile/index.php?app=goods&act=get_detail&id="+goodsId+"&user_id="+UserInfo.getInstance().getUserId();
				} else {
					url = "http://shop.example/mobile/index.php?app=goods&act=get_detail&id="+goodsId+"&user_id=";
				}
		    	   Log.i("GoodsDetail", url);
	    	   ResponseInfo resp = Tools.commongetConnetion(url);
				// Message.obtain takes a message from Android's pool instead of allocating a new
				// one.
				Message msg = Message.obtain();
				msg.what=10;
				msg.obj=resp;
				mHandler.sendMessage(msg);
			this.interrupt();
			}
		};
		thread.start();
	}

	// 记录浏览历史：以逗号分隔的商品 id，最近看的在最后(HistoryActivity 倒序显示)
	private void saveHistory(String id) {
		// The stored string is split on commas. Empty pieces and any earlier copy of this id are
		// dropped, and the id is appended. For example, "3,7,9" with id 7 becomes "3,9,7". An
		// empty store splits to a single empty piece, which is filtered out, so the result is just
		// the id. Nothing limits how many ids pile up.
		SharedPreferences sp = getSharedPreferences("history", MODE_PRIVATE);
		List<String> ids = new ArrayList<String>();
		for (String s : sp.getString("historyString", "").split(",")) {
			if (!"".equals(s) && !s.equals(id)) {
				ids.add(s);
			}
		}
		ids.add(id);
		// commit writes synchronously on the calling thread.
		sp.edit().putString("historyString", TextUtils.join(",", ids)).commit();
	}

	private void initView() {
		inflater = this.getLayoutInflater();
		for(int i=0;i<pageCount;i++){
			if(i==0){
				View addview1 = inflater.inflate(R.layout.activity_goodsdetail_first, null);
				ViewUtils.inject(this, addview1);
				scrollView.addView(addview1);
				
				tv_goods_price = (TextView) addview1.findViewById(R.id.goods_price);
				
		        tv_goods_name = (TextView) addview1.findViewById(R.id.goods_name);
		        tv_sales_count = (TextView) addview1.findViewById(R.id.tv_sales_count);
		        tv_free_shipping = (TextView) addview1.findViewById(R.id.tv_free_shipping);
		        tv_brand = (TextView) addview1.findViewById(R.id.tv_brand);
		        
		        tv_orgin_price = (TextView) addview1.findViewById(R.id.tv_orgin_price);
		        
		        tv_category = (TextView) addview1.findViewById(R.id.tv_category);
		        
		        tv_stock_count = (TextView) addview1.findViewById(R.id.tv_stock_count);
				// The gallery inside this view is filled later, by the detail handler.
				advertiseView = (TPGoodGalleryView) addview1.findViewById(R.id.advertiseview);
				// Both links are routed to onClick, which opens the comments screen or the try-on
				// camera.
				addview1.findViewById(R.id.product_comment_count).setOnClickListener(this);
				addview1.findViewById(R.id.product_try_wear).setOnClickListener(this);
			}else{
				View addview2 = inflater.inflate(R.layout.activity_goodsdetail_second, null);
				ViewUtils.inject(this, addview2);
				scrollView.addView(addview2);
				prodct_webView = (WebView) addview2.findViewById(R.id.prodect_webview);
				prodect_list = (ListView) addview2.findViewById(R.id.prodect_list);
				pic_detail = (RadioButton) addview2.findViewById(R.id.pic_detail);
				product_param = (RadioButton) addview2.findViewById(R.id.product_param);
				// The description tab starts highlighted, matching what MyOnClickListener(0) sets.
				pic_detail.setTextColor(getResources().getColor(R.color.header_bg));
				product_param.setTextColor(getResources().getColor(R.color.font_theme_color));
				pic_detail.setOnClickListener(new MyOnClickListener(0));
				product_param.setOnClickListener(new MyOnClickListener(1));
				
				// Sets up the WebView that shows the HTML description built in the Handler.
				// JavaScript is on, caching is off, and the wide viewport with overview mode fits
				// the page to the screen width.
				prodct_webView.getSettings().setDefaultTextEncodingName("utf-8");
				prodct_webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
				prodct_webView.getSettings().setLoadWithOverviewMode(true);
				prodct_webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
				prodct_webView.getSettings().setLoadWithOverviewMode(true);
				prodct_webView.getSettings().setBlockNetworkImage(false);
				prodct_webView.getSettings().setAppCacheEnabled(true);
				prodct_webView.getSettings().setJavaScriptEnabled(true);
				prodct_webView.getSettings().setSupportMultipleWindows(false);
				prodct_webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
				prodct_webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
				prodct_webView.getSettings().setJavaScriptEnabled(true);
				prodct_webView.getSettings().setBuiltInZoomControls(false);
				prodct_webView.getSettings().setSupportZoom(true);
				prodct_webView.getSettings().setUseWideViewPort(true);
				prodct_webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
				// Hand the touch back to the pager when pulling down at the top of the page
				prodct_webView.setOnTouchListener(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						
						// For example, a down at y=100 and an up at y=180 give 80, which is over
						// 50. If the WebView is also scrolled to its top, the outer scroll view
						// may intercept and move back to the first page. Otherwise the WebView
						// keeps the gesture.
						if(event.getAction() == MotionEvent.ACTION_DOWN){
							y1 = event.getY();
						}
						if(event.getAction() == MotionEvent.ACTION_UP){
							y2 = event.getY();
						}
						if(y2-y1>50 && prodct_webView.getScrollY() == 0){
							scrollView.requestDisallowInterceptTouchEvent(false);
						}else{
							scrollView.requestDisallowInterceptTouchEvent(true);
						}
						return false;
					}
				});
				
				// Uses the same pull-down rule as the WebView, but tests istop instead of the
				// scroll offset, because a ListView's own scrollY does not reflect row scrolling.
				prodect_list.setOnTouchListener(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if(event.getAction() == MotionEvent.ACTION_DOWN){
							y1 = event.getY();
						}
						if(event.getAction() == MotionEvent.ACTION_UP){
							y2 = event.getY();
						}
						if(y2-y1>50  && istop){
							scrollView.requestDisallowInterceptTouchEvent(false);
						}else{
							scrollView.requestDisallowInterceptTouchEvent(true);
						}
						return false;
					}
				});
				
				prodect_list.setOnScrollListener(new AbsListView.OnScrollListener() {
					
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
						switch (scrollState) {
						case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
							// istop is refreshed only when scrolling stops, so during a fling it
							// keeps its old value.
							if(prodect_list.getFirstVisiblePosition()==0){
								istop=true;
							}else{
								istop=false;
							}
							break;

						default:
							break;
						}
					}
					
					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {
					}
				});

			}
			viewArray = new RadioButton[2];
			viewArray[0] = pic_detail;
			viewArray[1] = product_param;	
		}
		
		scrollView.setPageListener(new DefinedScrollView.PageListener() {	
			@Override
			public void page(int page) {
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Toggles the favorite based on the state from the last reply. collectGoods checks login
		// itself; cancelCollectGoods does not.
		case R.id.iv_collect:
			if(favorites == 1){
				cancelCollectGoods();
			}else{
				collectGoods();
			}
			break;
		case R.id.tv_add_car:
			addGoodsToCar();
			break;
		case R.id.rl_back:
			this.finish();
			break;
		// Opens the cart with a fromDetail flag. The login intents here use the key FromDetail,
		// with a capital F.
		case R.id.right_btn:
			Intent carintent = new Intent();
			Bundle carbundle = new Bundle();
			carbundle.putBoolean("fromDetail", true);
			carintent.putExtras(carbundle);
			carintent.setClass(this, CarActivity.class);
			startActivity(carintent);

			break;
		case R.id.product_comment_count:
			startActivity(new Intent(this, GoodsCommentsActivity.class));
			break;
		// Passes the current goods id to the try-on camera as productId.
		case R.id.product_try_wear:
			Intent tryIntent = new Intent(this, CameraActivity.class);
			tryIntent.putExtra("productId", goodsId);
			startActivity(tryIntent);
			break;

		default:
			break;
		}
	}

	/**
	 * Sends a favorite cancel through PostConnection with the stored favorites_id and user id. The
	 * reply comes back to the Handler as message 40.
	 */
	private void cancelCollectGoods(){
		Map<String,Object> paramMap_c = new HashMap<String, Object>();
		paramMap_c.put("favorites_id", favorites_id);
		paramMap_c.put("user_id", UserInfo.getInstance().getUserId());
		PostConnection connection = new PostConnection(mHandler, paramMap_c,40);
		connection.setApp("favorite");
		connection.setAction("cancel");
		connection.execute((Void)null);
	}
	
	/**
	 * Branches are tested in order. A non-empty flat spec list opens the single-spec popup. Two
	 * non-empty spec lists open the two-dimension popup. With no specs and stock above 0, a
	 * logged-in user gets a direct post of quantity 1, while a logged-out user is sent to login. A
	 * stock of exactly 0 shows an out-of-stock toast. For example, logged out, stock "5" and no
	 * specs leads to the login screen.
	 */
	private void addGoodsToCar() {
		if(!Utils.isEmpty(list)){
			// Hides the header with the out animation before the popup opens. The header is also
			// passed to the popup.
			setAnimation(header_layout,R.anim.tutorail_out, false);
			 
			  producrtAttPopupWindow= new SelectProducrtAttPopupWindow(GoodsDetailActivity.this,goodsId,
					  totalStock, list, default_image,header_layout,false);
			  producrtAttPopupWindow.showAtLocation(
					  (View) findViewById(R.id.managerLayout),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
		else if (!Utils.isEmpty(spec_list_1) && !Utils.isEmpty(spec_list_2)) {
		
		setAnimation(header_layout,R.anim.tutorail_out, false);
		 
		  attrSpec2Widow = new SelectProducrtAttPopupWindowSpec2(
				  GoodsDetailActivity.this, goodsId,
				  totalStock,new ArrayList<String>(spec_list_1),new ArrayList<String>(spec_list_2),spec_map_1,spec_map_2, default_image,
				  header_layout, String.valueOf(UserInfo.getInstance().isLogin() ? buy_prcie : goods_price));
		  attrSpec2Widow.showAtLocation(
				  (View) findViewById(R.id.managerLayout),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
		else if(UserInfo.getInstance().isLogin()&&Integer.parseInt(totalStock)>0){
			 AjaxParams params = new AjaxParams();
			 params.put("goods_id", goodsId);
			 params.put("user_id", UserInfo.getInstance().getUserId());
			 params.put("quantity", "1");
			 // AddToCarCallBack receives the reply and forwards it to the Handler as message 38.
			 http.post("http://shop.example/mobile/index.php?app=cart&act=add_to_cart", params, new AddToCarCallBack());
		}else if(!UserInfo.getInstance().isLogin()&&Integer.parseInt(totalStock)>0){
			// Clears the shared user singleton's name, id, password and login flag before opening
			// the login screen.
			UserInfo.getInstance().setUserName(null);
			UserInfo.getInstance().setLogin(false);
			UserInfo.getInstance().setUserId(null);
			UserInfo.getInstance().setPassword(null);
			Intent intentLogin = new Intent();
			Bundle bundleright = new Bundle();
			bundleright.putBoolean("FromDetail", true);
			intentLogin.putExtras(bundleright);
			intentLogin.setClass(this, LoginActivity.class);
			startActivity(intentLogin);
		}else if(Integer.parseInt(totalStock) == 0){
			ShowToastUtil.showToast(this, "亲，不好意思，库存不足了");
		}
	}
	
	/**
	 * Starts the animation and sets the final visibility at once, without waiting for the
	 * animation to end. The listener's callbacks do nothing.
	 */
	private void setAnimation(final View view, int id,
			final boolean is_visible) {
		Animation anim = AnimationUtils.loadAnimation(GoodsDetailActivity.this,
				id);
		view.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {

			}
		});
		if (is_visible) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}
	
	/**
	 * A logged-in user gets a favorite-add request whose reply arrives as message 33. Otherwise
	 * the login screen opens with the FromDetail flag.
	 */
	private void collectGoods(){
		if(UserInfo.getInstance().isLogin()){
			Map<String, Object> paramMap_c = new HashMap<String, Object>();
			paramMap_c.put("goods_id", goodsId);
			paramMap_c.put("user_id", UserInfo.getInstance().getUserId());
			PostConnection connection = new PostConnection(mHandler, paramMap_c,33);
			connection.setApp("favorite");
			connection.setAction("add_favorite");
			connection.execute((Void)null);
		}else{
			Intent intentColLogin = new Intent();
			Bundle bundle = new Bundle();
			bundle.putBoolean("FromDetail", true);
			intentColLogin.putExtras(bundle);
			intentColLogin.setClass(this,LoginActivity.class);
			startActivity(intentColLogin);
		}
	}
	
	/**
	 * Runs on the main thread and dispatches on msg.what. Each case parses the JSON body and
	 * updates views and fields.
	 */
	class HandlerExtension extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				// The whole detail case sits in one try block. Any parse or lookup failure is
				// printed and skips re-enabling the add-to-cart button.
				try{
					ResponseInfo resp = (ResponseInfo) msg.obj;
					String content = resp.getContent();
					JSONObject object = JSON.parseObject(content);
					String status = object.getString("status");
					Log.i("GoodsDetailActivity", content);
					// Only status "1" fills the screen. Any other status still falls through to
					// hide the progress bar and enable the button.
					if("1".equals(status)){
						JSONObject goodsObject = object.getJSONObject("goods");
						String brand_name = goodsObject.getString("brand_name");
						String cate_name = goodsObject.getString("cate_name");
						if(!Utils.isEmpty(cate_name)){
							tv_category.setText("所属分类："+cate_name);	
						}
						if(!Utils.isEmpty(brand_name)){
							tv_brand.setText("品牌："+brand_name);							
						}
						 goods_name = goodsObject.getString("goods_name");
						 default_image = goodsObject.getString("default_image");
						tv_goods_name.setText(goods_name);
						String free_shipping = goodsObject.getString("is_free_shipping");
						if("1".equals(free_shipping)){
							tv_free_shipping.setVisibility(View.VISIBLE);
						}else{
							tv_free_shipping.setVisibility(View.GONE);
						}
						// A logged-in user sees the member price, with the list price struck
						// through beside it. A logged-out user sees only the list price.
						if(UserInfo.getInstance().isLogin()){
							buy_prcie = goodsObject.getString("buy_price");
							tv_goods_price.setText("会员价 ¥"+buy_prcie);
							tv_orgin_price.setText("¥"+goodsObject.getString("price"));
							tv_orgin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
						}else{
							goods_price = goodsObject.getString("price");
							tv_goods_price.setText("¥"+goods_price);
						}
						tv_stock_count.setText("库存:"+goodsObject.getString("stock")+"件");
						totalStock = goodsObject.getString("stock");
						tv_sales_count.setText("销量:"+goodsObject.getString("sales")+"件");
						// fastjson's getIntValue returns 0 for a missing key, so with no cart
						// field the badge gets "0" and is not shown.
						int cart_quantity=object.getIntValue("cart");
						if(badge==null){
							badge=new BadgeView(GoodsDetailActivity.this);
						}
						 
						badge.setText(String.valueOf(cart_quantity));
						if (cart_quantity!=0){
							badge.show();
							}
						// Each image URL becomes an ImageResource in resourceList, which is also
						// published through Common.GoodsImages for other screens. The gallery
						// adapter itself receives the raw JSON array.
						JSONArray imgArray = object.getJSONArray("image_list");
						if(!Utils.isEmpty(imgArray)){ 	
							for(int j=0;j<imgArray.size();j++){
								JSONObject imageObject = imgArray.getJSONObject(j);
								ImageResource image = new ImageResource();
								image.setNeedBitmap(true);
								image.setOrginUrl(imageObject.getString("image_url"));
								resourceList.add(image);
								Common.GoodsImages = resourceList;
							}
							int advertiseNum;
							if(imgArray.size()>0){
								advertiseNum=imgArray.size();
							}else{
								advertiseNum=0;
							}
										
							Gallery gallery = advertiseView.getGallery();
							gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> arg0,View view, int position, long arg3) {
									application.setGoodsId(String.valueOf(view.getId()));
									Intent intent = new Intent();
									Bundle bundle = new Bundle();
									bundle.putBoolean("FromGoodsList", false);
									intent.putExtras(bundle);
									intent.setClass(GoodsDetailActivity.this, GoodsImageActivity.class);
									startActivity(intent);
								}
							});
							
							GoodTPGalleryAdapter adAdpter = new GoodTPGalleryAdapter(GoodsDetailActivity.this);
							adAdpter.setRes(imgArray);
							// The page indicator gets one dot per image.
							advertiseView.getIndicator().setCount(advertiseNum);	
							gallery.setAdapter(adAdpter);
						}
						// Each property becomes one row in the parameter list. Rows are appended
						// to para_lists, not replacing earlier rows.
						JSONArray proArray = object.getJSONArray("prop");	
						for(int i=0;i<proArray.size();i++){
							GoodsParamaterBean bean = new GoodsParamaterBean();
							JSONObject object_para = proArray.getJSONObject(i);
							String pro_name = object_para.getString("pro_name");
							String value = object_para.getString("value");
							bean.setPro_name(pro_name);
							bean.setValue(value);
							para_lists.add(bean);
						}
						list_adapter = new GoodsParameterAdapter(GoodsDetailActivity.this, para_lists);
						prodect_list.setAdapter(list_adapter);
						progressBar.setVisibility(View.GONE);
						main_layout.setVisibility(View.VISIBLE);
						// Wraps the server's HTML description in a page whose CSS stretches images
						// to full width and trims table width and paragraph margins.
						String detail_str = goodsObject.getString("wap_description");
						String strUrl = "<html> \n<head> \n<style type='text/css'>body{ font-size:10pt} img{width: 100% !important;height: auto;}table{width:95%!important}p{margin:0;padding;0}br{height:0;display:none;}</style>\n<script>function ResizeImages(){var myimg,oldwidth;var maxwidth=320;for(i=0;i <document.images.length;i++){myimg = document.images[i];if(myimg.width > maxwidth){oldwidth = myimg.width;myimg.width = maxwidth;myimg.height = myimg.height * (maxwidth/oldwidth);}}</script><meta http-equiv=\"Content-Type\" content=\"text/html;charset=utf-8\"><body>"
								+ detail_str +"</body> \n </html>";

						 // A null base URL is used, with the text declared as UTF-8 HTML.
						 prodct_webView.loadDataWithBaseURL(null, strUrl,
								"text/html", "utf-8", null); 
						 favorites = object.getIntValue("favorites");	
						 favorites_id = object.getIntValue("favorites_id");	
						
						// The filled icon appears only when the product is a favorite and a user
						// is logged in.
						if(favorites == 1 && UserInfo.getInstance().isLogin()){
							iv_collect.setBackgroundResource(R.drawable.collect_pressed);
						}
						else{
							iv_collect.setBackgroundResource(R.drawable.collect_normal);
						}
						
						// spec_name is a JSON string. When it parses to nothing, the reply uses
						// the flat spec_list array. Otherwise spec_list is an object split into
						// two spec dimensions.
						String spec_name = object.getString("spec_name");
						JSONObject total_spec_array = JSON.parseObject(spec_name);
						
						if(Utils.isEmpty(total_spec_array)){
							JSONArray specArray = object.getJSONArray("spec_list");
							if(!Utils.isEmpty(specArray)){
								list = new ArrayList<GoodsAttrInfo>();
								for(int i=0; i<specArray.size();i++){
									JSONObject specObject = specArray.getJSONObject(i);
									GoodsAttrInfo goodsAttrItem = new GoodsAttrInfo();
									goodsAttrItem.setSpec_id(specObject.getString("spec_id"));
									goodsAttrItem.setSpec_1(specObject.getString("spec_1"));
									goodsAttrItem.setSpec_2(specObject.getString("spec_2"));
									goodsAttrItem.setStock(specObject.getString("stock"));
									goodsAttrItem.setPrice(specObject.getString("price"));
									goodsAttrItem.setBuy_price(specObject.getString("buy_price"));
									goodsAttrItem.setGoods_id(specObject.getString("goods_id"));
									list.add(goodsAttrItem);	
								}
							}
							
						}else{
							
							spec_list_1 = new ArrayList<String>();
							spec_list_2 = new ArrayList<String>();
							spec_map_1 = new HashMap<String, List<GoodsAttrInfo>>();
							spec_map_2 = new HashMap<String, List<GoodsAttrInfo>>();
							
							
							JSONArray spec_list_array_1 = JSON.parseArray(total_spec_array.getString("spec_1"));	
							if (!Utils.isEmpty(spec_list_array_1)) {
								for (int i = 0; i < spec_list_array_1.size(); i++) {
									spec_list_1.add(i, spec_list_array_1.getString(i));
								}
							}
							JSONArray spec_list_array_2 = JSON.parseArray(total_spec_array.getString("spec_2"));
							if (!Utils.isEmpty(spec_list_array_2)) {
								for (int i = 0; i < spec_list_array_2.size(); i++) {
									spec_list_2.add(i, spec_list_array_2.getString(i));
								}
					
							}
								// spec_list.spec_1 and spec_list.spec_2 map each option name to an
								// object whose values are combination objects; the inner keys are
								// ignored. For example, spec_1 names ["Red","Blue"] with
								// {"Red":{"a":{...},"b":{...}}} give spec_map_1["Red"] two
								// GoodsAttrInfo entries. Only the first dimension sets spec_photo.
								JSONObject spec_list_obj = object
								.getJSONObject("spec_list");
						String spec_list_str1 = spec_list_obj.getString("spec_1");
						String spec_list_str2 = spec_list_obj.getString("spec_2");
						
						JSONObject list_item_1 = JSON.parseObject(spec_list_str1);
						JSONObject list_item_2 = JSON.parseObject(spec_list_str2);
						//规格1
						for(int i=0;i<spec_list_1.size();i++){
							String item_name_1 = list_item_1.getString(spec_list_1.get(i));
							List<GoodsAttrInfo> att_list = new ArrayList<GoodsAttrInfo>();
							JSONObject item_bean = JSON.parseObject(item_name_1);
							Iterator iter = item_bean.keySet().iterator();
							while(iter.hasNext()){
								String str = item_bean.getString(iter.next().toString());
								JSONObject item_data = JSON.parseObject(str);
								GoodsAttrInfo info = new GoodsAttrInfo();
								info.setSpec_id(item_data.getString("spec_id"));
								info.setSpec_1(item_data.getString("spec_1"));
								info.setSpec_2(item_data.getString("spec_2"));
								info.setPrice(item_data.getString("price"));
								info.setStock(item_data.getString("stock"));
								info.setBuy_price(item_data.getString("buy_price"));
								info.setSpec_photo(item_data.getString("spec_photo"));
								att_list.add(info);
							}
							spec_map_1.put(spec_list_1.get(i), att_list);
						}
						//规格2
						for(int i=0;i<spec_list_2.size();i++){
							String item_name_2 = list_item_2.getString(spec_list_2.get(i));
							List<GoodsAttrInfo> att_list = new ArrayList<GoodsAttrInfo>();
							JSONObject item_bean = JSON.parseObject(item_name_2);
							Iterator iter = item_bean.keySet().iterator();
							while(iter.hasNext()){
								String str = item_bean.getString(iter.next().toString());
								JSONObject item_data = JSON.parseObject(str);
								GoodsAttrInfo info = new GoodsAttrInfo();
								info.setSpec_id(item_data.getString("spec_id"));
								info.setSpec_1(item_data.getString("spec_1"));
								info.setSpec_2(item_data.getString("spec_2"));
								info.setPrice(item_data.getString("price"));
								info.setStock(item_data.getString("stock"));
								info.setBuy_price(item_data.getString("buy_price"));
								att_list.add(info);
							}
							spec_map_2.put(spec_list_2.get(i), att_list);
						}
						}
						
					}
					// Reached after any successful parse, whatever the status.
					progressBar.setVisibility(View.GONE);
					ll_add_to_car.setBackgroundColor(getResources().getColor(R.color.header_bg));
					tv_add_car.setEnabled(true);
					tv_add_car.setClickable(true);
					
				}catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 33 :
				try{
					// On status "1", stores the new favorites_id and marks the product as a
					// favorite. The server's msg is shown either way. A parse failure is ignored
					// silently.
					ResponseInfo resp_add_collect = (ResponseInfo) msg.obj;
					Log.i("Collect", resp_add_collect.getContent());
					JSONObject collect_obj = JSON.parseObject(resp_add_collect.getContent());
					String msg_Str = collect_obj.getString("msg");
					String collect_status = collect_obj.getString("status");
					if("1".equals(collect_status)){
						favorites_id = collect_obj.getIntValue("favorites_id");
						iv_collect.setBackgroundResource(R.drawable.collect_pressed);
						favorites = 1;
					}
					ShowToastUtil.showToast(activity, msg_Str);
				}catch (Exception e) {
				}
				break;
			case 38:
				// The body arrives as a plain string from AddToCarCallBack, not a ResponseInfo.
				// data.quantity is parsed before status is checked.
				String car_str=(String) msg.obj;
				Log.i("AddToCar",car_str);
				
				JSONObject cartObject = JSON.parseObject(car_str);
				int status=cartObject.getIntValue("status");
		    	String cartnum = cartObject.getString("data");
		    	int quantity = JSON.parseObject(cartnum).getIntValue("quantity");
		    	// Status 1 updates this screen's badge and the count kept by JdscActivity. Status
		    	// 0 means out of stock, -1 means the product was delisted, and any other value is
		    	// shown as a request error.
		    	if (status==1) {
		    	if(badge==null){
					badge=new BadgeView(GoodsDetailActivity.this);
				}
				 
				badge.setText(String.valueOf(quantity));
				JdscActivity.ChangeNum(String.valueOf(quantity));
				if (quantity!=0){
					badge.show();
					JdscActivity.VisibleNum();
				}
				ShowToastUtil.showToast(activity, "恭喜，该宝贝已添加到购物车");	
				}else if (status==0) {
					ShowToastUtil.showToast(activity, "亲，库存不足了");	
				}
				else if (status==-1) {
					ShowToastUtil.showToast(activity, "亲，宝贝下架了呢，去看看别的吧");	
				}
				else {
					ShowToastUtil.showToast(activity, "亲，请求出错了");	
					}
				break;
				case 40 :
					try{
						// On status "1", shows the empty icon and sets favorites to 0.
						// favorites_id keeps its old value until the next add reply replaces it.
						ResponseInfo cancle_respone = (ResponseInfo) msg.obj;
						JSONObject collect_obj = JSON.parseObject(cancle_respone.getContent());
						String msg_Str = collect_obj.getString("msg");
						String collect_status = collect_obj.getString("status");
						if("1".equals(collect_status)){
							iv_collect.setBackgroundResource(R.drawable.collect_normal);
							favorites = 0;
						}
						ShowToastUtil.showToast(activity, msg_Str);
					}catch (Exception e) {
					}
					break;

			}

		}
		
	}

	/**
	 * Index 0 shows the WebView description and hides the parameter list. Index 1 does the
	 * reverse. Each swaps the highlight colours of the two tab buttons to match.
	 */
	private class MyOnClickListener implements View.OnClickListener {

		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {

			if (index == 0) {
				pic_detail.setTextColor(getResources().getColor(R.color.header_bg));
				product_param.setTextColor(getResources().getColor(R.color.font_theme_color));
				prodct_webView.setVisibility(View.VISIBLE);
				prodect_list.setVisibility(View.GONE);
			} else if (index == 1) {
				pic_detail.setTextColor(getResources().getColor(R.color.font_theme_color));
				product_param.setTextColor(getResources().getColor(R.color.header_bg));
				prodct_webView.setVisibility(View.GONE);
				prodect_list.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Relays the add-to-cart request's lifecycle: the progress bar shows on start and hides on
	 * success or failure. A success body is forwarded to the Handler as message 38.
	 */
	class AddToCarCallBack extends AjaxCallBack<String> {

		@Override
		public void onStart() {
			super.onStart();
			progressBar.setVisibility(View.VISIBLE);

		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Message msg=Message.obtain();
			msg.what=38;
			msg.obj=t;
			mHandler.sendMessage(msg);
			progressBar.setVisibility(View.GONE);
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);

			progressBar.setVisibility(View.GONE);
			// Picks the toast by connectivity: a request-error message when the network is up, a
			// network-error message when it is not.
			if (Tools.isNetworkConnected(GoodsDetailActivity.this)) {
				ShowToastUtil.showToast(GoodsDetailActivity.this, "请求出错，请重试");

			} else {
				ShowToastUtil.showToast(GoodsDetailActivity.this, "网络出错");
			}

		}
	}

	
}
