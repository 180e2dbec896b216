/*
 * Lists the user's orders, filtered by status tab and paged by pulling up at the end of the list.
 * The intent's "status" extra picks the first tab. Each show method resets page to 1, restyles the
 * tabs through resetTabView, sets the shared status and sends a FinalHttp GET. Pulling up calls
 * getOrder for the next page. GetOrderListCallBack forwards the raw response to mHandler, which
 * parses it into OrderItemBean objects with nested OrderGoodsBean lists; page 1 replaces
 * order_lists, later pages append, and the adapter is then notified. The static fields are shared
 * by all instances and are overwritten in onCreate, so they refer to the most recently created
 * screen.
 */
package cn.ixvatia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.adapter.NoPayAdapter;
import cn.ixvatia.util.ShowToastUtil;
import cn.ixvatia.util.Tools;
import cn.ixvatia.util.Utils;
import cn.ixvatia.util.domain.OrderGoodsBean;
import cn.ixvatia.util.domain.OrderItemBean;
import cn.ixvatia.util.domain.UserInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 *<p>订单页面</p>
 */
public class OrderActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Message code used when a pull-up finds no further page to load.
	 */
	private static final int REFRESH_COMPLITE = 1000;
	private RelativeLayout rl_back;
	
	/**
	 * The adapter is given this same list object, so changing it and then calling
	 * notifyDataSetChanged updates the rows.
	 */
	public static List<OrderItemBean> order_lists;
	private Handler mHandler;
	private TextView title;
	public static LinearLayout list_layout;
	
	public static NoPayAdapter adapter;
	
	private static GetOrderListCallBack orderCallBack;

	/**
	 * Status 0 means all orders, and getOrder then leaves out the status parameter. The values 11,
	 * 20, 30 and 40 select the other tabs.
	 */
	private static int status=0;
	
	private TextView tv_all_order,tv_nopayment_order,tv_nosend_order,tv_receiver_order,tv_finish_order;
	private ImageView iv_all_order,iv_nopayment_order,iv_nosend_order,iv_receiver_order,iv_finish_order;
	private ScaleAnimation sa;
	private static FinalHttp http;
	private int page=1;
	private static ProgressBar progressBar;
	private static PullToRefreshListView mPullRefreshListView;
	private static boolean isPullToRefresh = false;
	public static RelativeLayout rl_order_null;
	/**
	 * Only getOrder sends this value as limit; the first-page requests built by the show methods
	 * carry no limit parameter.
	 */
	private static int pageLimit=10;
	private int pageCount;
	private ListView actualListView;  
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		application.getQueueInstance().put(this);
		
		order_lists=new ArrayList<OrderItemBean>();
		orderCallBack=new GetOrderListCallBack();
		status=getIntent().getIntExtra("status", 0);
		// Scales from full to half size around the view's centre. Each tab method sets the
		// duration to 100 ms before using it.
		sa=new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		http=new FinalHttp();
		
		initView();
		
		// mPullRefreshListView is only assigned inside resetTabView, so initView must run before
		// this line.
		actualListView = mPullRefreshListView.getRefreshableView();
		// PULL_FROM_END means only a pull at the bottom of the list fires onRefresh, which serves
		// as "load more".
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Update the LastUpdatedLabel
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                isPullToRefresh = true;
                // For example, with page 1 and pageCount 3 the pull loads page 2. Once page
                // reaches 3, no request is sent; instead a REFRESH_COMPLITE message is posted
                // after 20 ms, which ends the spinner and shows the "no more" toast.
                if(page<pageCount){
                	// page is incremented before the request is sent, and onFailure undoes the
                	// increment.
                	getOrder(++page);
				}else {
					Message msg=Message.obtain();
					msg.what=REFRESH_COMPLITE;
					mHandler.sendMessageDelayed(msg, 20);
				}
                
			}
		});
		adapter=new NoPayAdapter(this, order_lists, status);
		actualListView.setAdapter(adapter);
		
		// initView has already sent the first request before this point, but its result reaches
		// mHandler only later through the callback.
		mHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				progressBar.setVisibility(View.GONE);
				
				switch (msg.what) {
				case 1:
					String orderStr=(String) msg.obj;
					// This local string shadows the static status field. Any value other than "1"
					// leaves the list unchanged and only ends the refresh.
					String status=JSON.parseObject(orderStr).getString("status");
					if("1".equals(status)){
						JSONObject parseObject = JSON.parseObject(orderStr);
						String data = parseObject.getString("data");
						if(Utils.isEmpty(data)){
							rl_order_null.setVisibility(View.VISIBLE);
							list_layout.setVisibility(View.GONE);
						}else{
							JSONObject dataObj=JSON.parseObject(data);
							String totalStr=dataObj.getString("total");
							if(Utils.isEmpty(totalStr)||"[]".equals(totalStr)||"".equals(totalStr)){
								rl_order_null.setVisibility(View.VISIBLE);
								list_layout.setVisibility(View.GONE);
								mPullRefreshListView.onRefreshComplete();
								return ;
							}
							// "total" is itself an object whose inner "total" integer becomes
							// pageCount. getIntValue yields 0 when that field is absent, so
							// page<pageCount is then false and pulling shows "no more".
							JSONObject totalObj=JSON.parseObject(totalStr);
							pageCount=totalObj.getIntValue("total");
							
							if(!Utils.isEmpty(data)){
								JSONArray orderArray = JSON.parseArray(dataObj.getString("list"));
								if(Utils.isEmpty(orderArray)){
									rl_order_null.setVisibility(View.VISIBLE);
									list_layout.setVisibility(View.GONE);
								}else{
									// Page 1 replaces the contents, so switching tabs drops the
									// old orders. For example, loading page 2 with 10 orders grows
									// a 10-item list to 20.
									if(page==1){
										order_lists.clear();
									}
									rl_order_null.setVisibility(View.GONE);
									list_layout.setVisibility(View.VISIBLE);
									for(int i=0;i<orderArray.size();i++){
										OrderItemBean bean=new OrderItemBean();
										JSONObject obj=orderArray.getJSONObject(i);
										bean.setOrder_id(obj.getString("order_id"));
										bean.setOrder_sn(obj.getString("order_sn"));
										bean.setOut_trade_sn(obj.getString("out_trade_sn"));
										bean.setSeller_name(obj.getString("seller_name"));
										bean.setStatus(obj.getString("status"));
										bean.setOrder_amount(obj.getString("order_amount"));
										bean.setPostscript(obj.getString("postscript"));
										// The date shown as add time is taken from the response's
										// updated_at field.
										bean.setAdd_time(obj.getString("updated_at"));
										//收货地址信息
										bean.setRegion_name(obj.getString("region_name"));
										bean.setAddress(obj.getString("address"));
										bean.setShipping_name(obj.getString("shipping_name"));
										bean.setShipping_fee(obj.getString("shipping_fee"));
										//商品信息
										JSONArray goodsArray=JSON.parseArray(obj.getString("order_goods"));
										List<OrderGoodsBean> goods_lists=new ArrayList<OrderGoodsBean>();
										for(int j=0;j<goodsArray.size();j++){
											OrderGoodsBean goodsBean=new OrderGoodsBean();
											goodsBean.setGoods_id(goodsArray.getJSONObject(j).getString("goods_id"));
											goodsBean.setGoods_name(goodsArray.getJSONObject(j).getString("goods_name"));
											goodsBean.setGoods_image(goodsArray.getJSONObject(j).getString("goods_image"));
											goodsBean.setSpecification(goodsArray.getJSONObject(j).getString("specification"));
											goodsBean.setQuantity(goodsArray.getJSONObject(j).getString("quantity"));
											goodsBean.setPrice(goodsArray.getJSONObject(j).getString("price"));
											goodsBean.setOriginal_price(goodsArray.getJSONObject(j).getString("original_price"));
											goods_lists.add(goodsBean);
										}
										bean.setGoods(goods_lists);
										order_lists.add(bean);
									}
									
									adapter.notifyDataSetChanged();
								}
							}
						}
					}
					// The refresh spinner is ended on every success path except the early return
					// above, which ends it itself.
					mPullRefreshListView.onRefreshComplete();
					break;

				case REFRESH_COMPLITE:
					mPullRefreshListView.onRefreshComplete();
					ShowToastUtil.showToast(OrderActivity.this, "没有更多了哦");
					break;
				}
			};
		};
	}

	/**
	 * Picks the title and first request from the intent's status. Any value other than 11, 20, 30
	 * or 40 falls through to all orders, where showAllOrderList sets status back to 0.
	 */
	private void initView() {
		rl_back=(RelativeLayout) findViewById(R.id.rl_back);
		rl_back.setVisibility(View.VISIBLE);
		title=(TextView) findViewById(R.id.title_view);
		
		if(status==11){
			title.setText("待付款订单");
			showNoPaymentOrderList(sa);
		}else if(status==20){
			title.setText("已付款订单");
			showNoSendOrderList(sa);
		}else if(status==30){
			title.setText("待发货订单");
			showReceiverOrderList(sa);
		}else if(status==40){
			title.setText("已收货订单");
			showFinishOrderList(sa);
		}else{
			title.setText("全部订单");
			showAllOrderList(sa);
		}
		
	}
	
	/**
	 * Looks up every tab view again on each call and registers the click listeners. It leaves
	 * every tab in the normal colour with its indicator hidden, so the calling show method then
	 * highlights only its own tab.
	 */
	private void resetTabView(){
		title.setVisibility(View.VISIBLE);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.order_list);
		progressBar=(ProgressBar) findViewById(R.id.progressBar);
		tv_all_order=(TextView) findViewById(R.id.tv_all_order);
		tv_nopayment_order=(TextView) findViewById(R.id.tv_nopayment_order);
		tv_nosend_order=(TextView) findViewById(R.id.tv_nosend_order);				
		tv_receiver_order=(TextView) findViewById(R.id.tv_receiver_order);				
		tv_finish_order=(TextView) findViewById(R.id.tv_finish_order);				
		iv_all_order=(ImageView) findViewById(R.id.iv_all_order);				
		iv_nopayment_order=(ImageView) findViewById(R.id.iv_nopayment_order);				
		iv_nosend_order=(ImageView) findViewById(R.id.iv_nosend_order);				
		iv_receiver_order=(ImageView) findViewById(R.id.iv_receiver_order);				
		iv_finish_order=(ImageView) findViewById(R.id.iv_finish_order);
		rl_order_null=(RelativeLayout) findViewById(R.id.rl_order_null);
		
		tv_all_order.setTextColor(getResources().getColor(R.color.order_tab_selected));
		iv_all_order.setVisibility(View.VISIBLE);
		list_layout=(LinearLayout) findViewById(R.id.list_layout);	
		
		tv_all_order.setOnClickListener(this);
		tv_nopayment_order.setOnClickListener(this);
		tv_nosend_order.setOnClickListener(this);
		tv_receiver_order.setOnClickListener(this);
		tv_finish_order.setOnClickListener(this);
		rl_back.setOnClickListener(this);
		tv_all_order.setTextColor(getResources().getColor(R.color.main_teb_text_normal));
		tv_nopayment_order.setTextColor(getResources().getColor(R.color.main_teb_text_normal));
		tv_nosend_order.setTextColor(getResources().getColor(R.color.main_teb_text_normal));
		tv_receiver_order.setTextColor(getResources().getColor(R.color.main_teb_text_normal));
		tv_finish_order.setTextColor(getResources().getColor(R.color.main_teb_text_normal));
		iv_all_order.setVisibility(View.INVISIBLE);
		iv_nopayment_order.setVisibility(View.INVISIBLE);
		iv_nosend_order.setVisibility(View.INVISIBLE);
		iv_receiver_order.setVisibility(View.INVISIBLE);
		iv_finish_order.setVisibility(View.INVISIBLE);
		
	}
	
	/**
	 * onStart shows the progress bar, onSuccess forwards the raw text to mHandler as message 1,
	 * and onFailure ends the refresh and reports the error.
	 */
	class GetOrderListCallBack extends AjaxCallBack<String>{

		@Override
		public void onStart() {
			super.onStart();
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Message msg=Message.obtain();
			msg.what=1;
			msg.obj=t;
			mHandler.sendMessage(msg);
			progressBar.setVisibility(View.GONE);
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			progressBar.setVisibility(View.GONE);
			mPullRefreshListView.onRefreshComplete();
			// Undoes the increment made in onRefresh, so the next pull retries the same page. page
			// never drops below 1.
			if(page>1) page--;
			// The toast distinguishes a missing connection from any other failure.
			if(Tools.isNetworkConnected(OrderActivity.this)){
				ShowToastUtil.showToast(OrderActivity.this, "出错了，请重试");
			}else{
				ShowToastUtil.showToast(OrderActivity.this, "网络错误，请重试");
			}
		}
	}
	
	/**
	 * This static method depends on http, orderCallBack and status, which onCreate and the tab
	 * methods set. For example, page 2 on the unpaid tab builds "...&page=2&limit=10&status=11".
	 */
	public static void getOrder(int page){
		String url="http://shop.example/mobile/index.php?app=user&act=get_order_list&user_id=";
		url+=UserInfo.getInstance().getUserId()+"&page="+page+"&limit="+pageLimit;
		if(status!=0) url+="&status="+status;
		http.get(url, orderCallBack);
	}

	@Override
	public void onClick(View v) {
		// Every tab click reloads that tab from page 1.
		switch (v.getId()) {
		case R.id.tv_all_order:
			showAllOrderList(sa);
			break;

		case R.id.tv_nopayment_order:
			showNoPaymentOrderList(sa);
			break;		 
		case R.id.tv_nosend_order:
			showNoSendOrderList(sa);
			break;		  		
		case R.id.tv_receiver_order:
			showReceiverOrderList(sa);
			break;	 				
		case R.id.tv_finish_order:
			showFinishOrderList(sa);
			break;		 	
		case R.id.rl_back:
			finish();
			break;
		}
	}

	/**
	 * All five show methods follow the same order of steps. page is reset to 1 before the request,
	 * so the handler clears the old list. status is set before the URL uses it. Each request gets
	 * a fresh callback.
	 */
	private void showFinishOrderList(ScaleAnimation sa) {
		String url="http://shop.example/mobile/index.php?app=user&act=get_order_list&user_id=";
		url+=UserInfo.getInstance().getUserId();
		page=1;
		
		resetTabView();
		status=40;
		tv_finish_order.setTextColor(getResources().getColor(R.color.order_tab_selected));
		sa.setDuration(100);
		tv_finish_order.setAnimation(sa);
		iv_finish_order.setVisibility(View.VISIBLE);
		url+="&status="+status;
		
		url+="&page="+page;
		http.get(url, new GetOrderListCallBack());
	}

	private void showReceiverOrderList(ScaleAnimation sa) {
		String url="http://shop.example/mobile/index.php?app=user&act=get_order_list&user_id=";
		url+=UserInfo.getInstance().getUserId();
		page=1;
		
		resetTabView();
		status=30;
		tv_receiver_order.setTextColor(getResources().getColor(R.color.order_tab_selected));
		sa.setDuration(100);
		tv_receiver_order.setAnimation(sa);
		iv_receiver_order.setVisibility(View.VISIBLE);
		url+="&status="+status;
		
		url+="&page="+page;
		http.get(url, new GetOrderListCallBack());
		
	}

	private void showNoSendOrderList(ScaleAnimation sa) {
		String url="http://shop.example/mobile/index.php?app=user&act=get_order_list&user_id=";
		url+=UserInfo.getInstance().getUserId();
		page=1;
		
		resetTabView();
		status=20;
		tv_nosend_order.setTextColor(getResources().getColor(R.color.order_tab_selected));
		sa.setDuration(100);
		tv_nosend_order.setAnimation(sa);
		iv_nosend_order.setVisibility(View.VISIBLE);
		url+="&status="+status;
		
		url+="&page="+page;
		http.get(url, new GetOrderListCallBack());
		
	}

	private void showNoPaymentOrderList(ScaleAnimation sa) {
		String url="http://shop.example/mobile/index.php?app=user&act=get_order_list&user_id=";
		url+=UserInfo.getInstance().getUserId();
		page=1;
		
		resetTabView();
		status=11;
		tv_nopayment_order.setTextColor(getResources().getColor(R.color.order_tab_selected));
		sa.setDuration(100);
		tv_nopayment_order.setAnimation(sa);
		iv_nopayment_order.setVisibility(View.VISIBLE);
		url+="&status="+status;
		
		url+="&page="+page;
		http.get(url, new GetOrderListCallBack());
	}
	/**
	 * Status 0 appends no status parameter, so the server returns orders of every status.
	 */
	private void showAllOrderList(ScaleAnimation sa) {
		String url="http://shop.example/mobile/index.php?app=user&act=get_order_list&user_id=";
		url+=UserInfo.getInstance().getUserId();
		page=1;
		
		resetTabView();
		status=0;
		tv_all_order.setTextColor(getResources().getColor(R.color.order_tab_selected));
		sa.setDuration(100);
		tv_all_order.startAnimation(sa);
		iv_all_order.setVisibility(View.VISIBLE);
		
		url+="&page="+page;
		http.get(url, new GetOrderListCallBack());
	}
}
