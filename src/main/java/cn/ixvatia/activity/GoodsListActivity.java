/*
 * Shows the goods of one category as a paged list that the user can re-sort by listing time, sales
 * or price. onResume reloads page 1 through getGoodsList. Each HTTP reply is handed by an
 * AjaxCallBack to HandlerExtension as a Message. The handler parses the JSON, highlights the
 * matching sort header, and then either installs a new adapter for a first page or appends rows
 * for a later one. The scroll listener fetches the next page with getMoreGoodsList once the list
 * stops at its last row, using the sort and direction last requested by a header tap. currentPage
 * and totalPage tie this paging to the page count the server reports.
 */
package cn.ixvatia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.adapter.ListViewAdapter;
import cn.ixvatia.util.Common;
import cn.ixvatia.util.ShowToastUtil;
import cn.ixvatia.util.Utils;
import cn.ixvatia.util.domain.UserInfo;
import cn.ixvatia.view.GoodsListViewItem2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class GoodsListActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {

	public static final String TAG = "GoodsListActivity";

	private TextView titleText;
	private RelativeLayout rl_back;

	/**
	 * progressBar, listView, adapter, activity and mHandler are static, so each onCreate replaces
	 * them and the callbacks and handler act on the views of the instance created last.
	 */
	private static ProgressBar progressBar;
	private TextView tv_category_uptime;
	private TextView tv_category_sales;
	private TextView tv_category_price;

	private LinearLayout ll_category_uptime;
	private LinearLayout ll_category_sales;
	private LinearLayout ll_category_price;

	private ImageView iv_category_uptime;
	private ImageView iv_category_sales;
	private ImageView iv_category_prices;

	private static ListView listView;
	private static ListViewAdapter adapter;
	private static Activity activity;
	private static Handler mHandler;
	// 拖动最后一个可见条目索引
	private int lastItem = 0;
	/**
	 * Set by onScroll when the last row is on screen, and read together with lastItem when
	 * scrolling stops to decide whether a next page is fetched.
	 */
	private boolean isBottom = false;
	/**
	 * Stays true until the first successful reply; while it is true, getGoodsList sends no sort or
	 * order parameters at all.
	 */
	private boolean isFirstLoad = true;

	private String cate_id;

	/**
	 * Each of these three flags is true while its header's order is ascending or not yet chosen,
	 * so the next tap requests DESC and clears it; a first-page reply also sets it from the order
	 * it returns.
	 */
	private boolean isAddTimeDesc = true;// 默认上架时间升序
	private boolean isSalesDesc = true;// 默认销量升价
	private boolean isPriceDesc = true;// 默认价格升序

	private int count = 0;

	/**
	 * goodsList, salesList and priceList each keep the rows loaded for one sort field; on a first
	 * page only the one matching the server's returned sort is filled, and later pages are
	 * appended to it.
	 */
	private JSONArray goodsList;
	private JSONArray salesList; //存放销售升序
	private JSONArray priceList; //存放价格升序
	/**
	 * Taken from the reply's total object and bounds currentPage when scrolling; it stays 0 until
	 * a reply carries a total, so no further page is fetched before then.
	 */
	private int totalPage = 0;
	private FinalHttp http;

	/**
	 * sort and order hold the field and direction echoed by the server in the last reply; they,
	 * not the requested values, choose which list a page goes into.
	 */
	private String sort;// 返回数据的排序字段
	private String order;// 返回数据的排序方向
	private String requestedOrder = "";// 定义了用户请求的排序方式
	private String requestedSort = "";// 定义了用户请求的排序
	private int currentPage = 1;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cate_list);

		activity = this;
		application.getQueueInstance().put(this);
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnScrollListener(this);
		listView.setFadingEdgeLength(0);
		this.tv_category_uptime = (TextView) findViewById(R.id.tv_category_uptime);
		this.tv_category_sales = (TextView) findViewById(R.id.tv_category_sales);
		this.tv_category_price = (TextView) findViewById(R.id.tv_category_price);

		iv_category_uptime = (ImageView) findViewById(R.id.iv_category_uptime);
		iv_category_sales = (ImageView) findViewById(R.id.iv_category_sales);
		iv_category_prices = (ImageView) findViewById(R.id.iv_category_prices);

		ll_category_uptime = (LinearLayout) findViewById(R.id.ll_category_uptime);
		ll_category_sales = (LinearLayout) findViewById(R.id.ll_category_sales);
		ll_category_price = (LinearLayout) findViewById(R.id.ll_category_price);
		ll_category_uptime.setOnClickListener(this);
		ll_category_sales.setOnClickListener(this);
		ll_category_price.setOnClickListener(this);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		this.titleText = (TextView) findViewById(R.id.title_view);
		// The title falls back to the text resource "goods_list_title" when the launching intent
		// carries no categoryName or an empty one.
		String categoryName = getIntent().getStringExtra("categoryName");

		if (Utils.isEmpty(categoryName) || "".equals(categoryName)) {
			this.titleText.setText(resourceTree.getValue("goods_list_title"));
		} else {
			this.titleText.setText(categoryName);
		}

		this.rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		this.rl_back.setVisibility(View.VISIBLE);
		this.rl_back.setOnClickListener(this);

		// Created here on the main thread, so messages posted from the HTTP callbacks are handled
		// on the main thread where the views may be touched.
		mHandler = new HandlerExtension();
		goodsList = new JSONArray();
		salesList = new JSONArray();
		priceList = new JSONArray();
		http = new FinalHttp();
	}

	// 获得更多的商品列表并显示在下方
	public void moreGoodsListShow(JSONArray goodsLists, JSONArray goodsListJson) {
		// A null page leaves the list untouched with no message, and an empty page shows the "no
		// more" toast. Otherwise each row is appended to goodsLists in order, and then the adapter
		// is pointed at that array and refreshed.
		if (!Utils.isEmpty(goodsListJson)) {
			if (!Utils.isEmpty(goodsListJson) && goodsListJson.size() != 0) {
				for (int i = 0; i < goodsListJson.size(); i++) {
					goodsLists.add(goodsListJson.get(i));
				}

				adapter.setList(goodsLists);
				adapter.notifyDataSetChanged();
			} else {
				ShowToastUtil.showToast(activity, "没有更多了哦");
			}
		}
	}

	@Override
	protected void onResume() {
		// 将箭头回归初始图标
		super.onResume();
		// Header icons and colours are reset first; the reply handler then highlights the header
		// matching the sort the server reports.
		resetSelectBackgroup();
		progressBar.setVisibility(View.VISIBLE);

		// Every resume reloads from page 1 using the shared category id, so the list is fully
		// refreshed whenever the screen returns to the foreground, in the default order that its
		// next pages then keep.
		this.cate_id = Common.PUBLIC_ID;
		this.currentPage = 1;
		this.requestedSort = "";
		this.requestedOrder = "";

		clearAdapter();

		// With empty order and sort, the very first load sends no sort parameters. After that they
		// are sent empty, which leaves the order to the server.
		getGoodsList("", "");

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		/** 上架时间排序 */
		case R.id.ll_category_uptime:
			// requestedSort keeps the field name and requestedOrder keeps the direction. Both are reused
			// when the next page is fetched during scrolling.
			this.requestedSort = "add_time";// 记录用户的请求排序
			this.resetSelectBackgroup();
			this.tv_category_uptime.setTextColor(getResources().getColor(R.color.header_bg));

			String type;
			// Example: on the first tap isAddTimeDesc is true, so DESC is requested and the flag
			// becomes false; a second tap requests ASC and sets it back to true. The sales and
			// price cases below work the same way.
			if (isAddTimeDesc) {
				this.isAddTimeDesc = false;
				this.iv_category_uptime.setBackgroundResource(R.drawable.select_price_desc);
				type = "DESC";// 表示当前是降序
			} else {
				this.isAddTimeDesc = true;
				this.iv_category_uptime.setBackgroundResource(R.drawable.select_price_increse);
				type = "ASC";// 表示当前是升序
			}
			progressBar.setVisibility(View.VISIBLE);
			this.requestedOrder = type;

			getGoodsList(type, "add_time");

			break;

		/** 销量排序 */
		case R.id.ll_category_sales:
			this.requestedSort = "sales";
			this.resetSelectBackgroup();
			this.tv_category_sales.setTextColor(getResources().getColor(R.color.header_bg));

			String salesType;

			if (isSalesDesc) {
				this.isSalesDesc = false;
				this.iv_category_sales.setBackgroundResource(R.drawable.select_price_desc);
				salesType = "DESC";// 如果isSalesDesc为true 销量是降序
			} else {
				this.isSalesDesc = true;
				this.iv_category_sales.setBackgroundResource(R.drawable.select_price_increse);
				salesType = "ASC";
			}
			progressBar.setVisibility(View.VISIBLE);
			this.requestedOrder = salesType;
			getGoodsList(salesType, "sales");
			break;

		/** 价格排序 */
		case R.id.ll_category_price:
			this.requestedSort = "price";
			this.resetSelectBackgroup();
			this.tv_category_price.setTextColor(getResources().getColor(R.color.header_bg));

			String priceType;

			if (isPriceDesc) {
				this.isPriceDesc = false;
				this.iv_category_prices.setBackgroundResource(R.drawable.select_price_desc);
				priceType = "DESC";// 降序
			} else {
				this.isPriceDesc = true;
				this.iv_category_prices.setBackgroundResource(R.drawable.select_price_increse);
				priceType = "ASC";// 升序
			}
			progressBar.setVisibility(View.VISIBLE);
			this.requestedOrder = priceType;

			getGoodsList(priceType, "price");

			break;
		default:
			break;
		}
	}

	/**
	 * Returns all three headers to the neutral icon and theme text colour, so only the header set
	 * afterwards is highlighted.
	 */
	private void resetSelectBackgroup() {
		this.iv_category_uptime.setBackgroundResource(R.drawable.select_price_icon);
		this.iv_category_sales.setBackgroundResource(R.drawable.select_price_icon);
		this.iv_category_prices.setBackgroundResource(R.drawable.select_price_icon);
		this.tv_category_uptime.setTextColor(getResources().getColor(R.color.font_theme_color));
		this.tv_category_price.setTextColor(getResources().getColor(R.color.font_theme_color));
		this.tv_category_sales.setTextColor(getResources().getColor(R.color.font_theme_color));
	}

	/**
	 * Does nothing while no adapter has been set yet, as before the first reply.
	 */
	public void clearAdapter() {
		if (!Utils.isEmpty(adapter)) {
			JSONArray array = adapter.getList();
			// The adapter's own array is emptied in place and set back on the adapter, and the list
			// is told, so a scroll or layout before the new page arrives asks for no row that is gone.
			array.clear();
			adapter.setList(array);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * @Method: getGoodsList
	 * @Description: 获取商品列表
	 * @param order
	 *            排序方式
	 * @param sort
	 *            排序
	 */
	public void getGoodsList(String order, String sort) {
		// 每次重新排序都从第一页起
		this.currentPage = 1;

		// The category id comes from cate_id, set in onResume; user_id is the logged-in user's id,
		// or "0" for a guest.
		String url = "http://shop.example/mobile/index.php?app=goods&act=get_goods_list&cate_id=" + cate_id;

		if (UserInfo.getInstance().isLogin()) {
			if (isFirstLoad) {
				url += "&user_id=" + UserInfo.getInstance().getUserId();
			} else {
				url += "&user_id=" + UserInfo.getInstance().getUserId() + "&sort=" + sort + "&order=" + order;
			}
		} else {// 用户未登录
			if (isFirstLoad) {
				url += "&user_id=" + "0";
			} else {
				url += "&user_id=" + "0" + "&sort=" + sort + "&order=" + order;
			}
		}
			// The reply arrives in GetGoodsListAjaxCallBack, which clears the list and hands the
			// body on as a first page.
			http.get(url, new GetGoodsListAjaxCallBack());
			Log.i("Tai", url);
	}

	/**
	 * @Method: getMoreGoodsList
	 * @Description: 获取商品列表
	 */
	public void getMoreGoodsList(String sort, String order, int page) {
		String url;
		if (UserInfo.getInstance().isLogin()) {
			// Same request as getGoodsList plus a page number, with sort and order always sent;
			// the reply goes to GetMoreListAjaxCallBack to be appended.
			url = "http://shop.example/mobile/index.php?app=goods&act=get_goods_list&cate_id=" + cate_id + "&user_id=" + UserInfo.getInstance().getUserId() + "&sort=" + sort + "&order=" + order + "&page=" + page;
		} else {
			url = "http://shop.example/mobile/index.php?app=goods&act=get_goods_list&cate_id=" + cate_id + "&user_id=" + "0" + "&sort=" + sort + "&order=" + order + "&page=" + page;
		}
		http.get(url, new GetMoreListAjaxCallBack());
	}

	// 监听滑动条，实现下一页功能
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Example: with rows 12 to 19 on screen, firstVisibleItem is 12 and visibleItemCount is 8,
		// so lastItem is 19; with 20 rows in total, 12 + 8 equals 20 and isBottom is set.
		lastItem = firstVisibleItem + visibleItemCount - 1;
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			isBottom = true;
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
//		执行停止   
		case SCROLL_STATE_IDLE:
			if (!Utils.isEmpty(adapter)) {
			}

			// The next page is fetched only when scrolling stops with the last row of the shown
			// list visible. For example, with 20 loaded items lastItem must be 19. currentPage runs
			// from 1 up to totalPage.
			if (lastItem == view.getCount() - 1 && isBottom) {
				// 查询下一页
				if (this.currentPage < this.totalPage) {
					// Raised before the request is made; it goes back to 1 only in getGoodsList or
					// onResume.
					this.currentPage++;
					//根据排序方式获取请求类型
					getMoreGoodsList(this.requestedSort, this.requestedOrder, currentPage);
				} else {
					// Reached when currentPage equals totalPage, for example on page 3 of 3, or
					// when totalPage is still 0.
					ShowToastUtil.showToast(this, "没有更多了哦");
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * @ClassName: GetGoodsListAjaxCallBack
	 * @Description: 获取的商品列表
	 */
	class GetGoodsListAjaxCallBack extends AjaxCallBack<String> {

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);

			// From here on getGoodsList adds sort and order to its URL.
			GoodsListActivity.this.isFirstLoad = false;// 首次加载完成
			// The old rows are cleared before the message is posted, so the list is empty until
			// the handler installs the new adapter.
			clearAdapter();
			// 初始化平滑滚动到列表首端
			listView.smoothScrollToPosition(0);

			// The body is passed through the handler rather than parsed here, and the progress bar
			// is hidden there.
			Message msg = Message.obtain();
			msg.what = 1;// 正常获得商品列表
			msg.obj = t;
			mHandler.sendMessage(msg);
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			// On failure no message is posted, so only the toast and the hidden progress bar mark
			// the end of the request.
			ShowToastUtil.showToast(activity, resourceTree.getValue("public_request_exception_tip"));
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * @ClassName: GetMoreListAjaxCallBack
	 * @Description: 商品更多列表接收
	 */
	class GetMoreListAjaxCallBack extends AjaxCallBack<String> {

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);

			// currentPage was already raised in onScrollStateChanged before this reply arrives.
			Message msg = Message.obtain();
			msg.what = 22;// 更多商品
			msg.obj = t;
			mHandler.sendMessage(msg);
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			ShowToastUtil.showToast(activity, resourceTree.getValue("public_request_exception_tip"));
			progressBar.setVisibility(View.GONE);
		}
	}

	@SuppressLint("HandlerLeak")
	class HandlerExtension extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// Hidden first, so it goes away for every reply, including one for an empty category.
			progressBar.setVisibility(View.GONE);

			String response = (String) msg.obj;
			// A status of "0" means the category has no goods; any other status is read as a page
			// of results with sort, order, total and data fields.
			JSONObject jsonResponse = JSON.parseObject(response);
			String status = jsonResponse.getString("status");

			if ("0".equals(status)) {
				ShowToastUtil.showToast(GoodsListActivity.this, "亲，该分类下暂无宝贝哦");
			} else {
				sort = jsonResponse.getString("sort");
				order = jsonResponse.getString("order");

				String total = jsonResponse.getString("total");
				if (!Utils.isEmpty(total)) {
					// total is itself a JSON object whose own total field is the page count. For
					// example, {"total":"3"} gives totalPage 3, and an empty inner value gives 1.
					JSONObject totalObj = JSON.parseObject(total);
					Log.i(TAG, response);
					if (Utils.isEmpty(totalObj.getString("total"))) {
						totalPage = 1;
					} else {
						totalPage = Integer.parseInt(totalObj.getString("total"));
					}
				}

				// 得到商品列表JSON格式数组
				String data_str = jsonResponse.getString("data");

				// A what value of 1 is a fresh first page from GetGoodsListAjaxCallBack. A
				// value of 22 is a further page from GetMoreListAjaxCallBack.
				switch (msg.what) {
				// 正常获得商品列表
				case 1:

					// An empty or "[]" data string leaves the list as cleared by the callback and
					// only shows a toast.
					if (!Utils.isEmpty(data_str) && !"[]".equals(data_str)) {

						JSONArray goodsListJson = JSON.parseArray(data_str);
						// 新的第一页：翻页从这一页接着加，不留上一次排序的行
						goodsList.clear();
						salesList.clear();
						priceList.clear();

						// The branch follows the sort the server returned. The matching header is
						// highlighted, and its direction flag and arrow are set from order ("ASC"
						// means ascending, anything else descending). The rows are copied into
						// that field's list for later appending.
						if ("add_time".equals(sort)) {
							tv_category_uptime.setTextColor(getResources().getColor(R.color.header_bg));
							if ("ASC".equals(order)) {
								isAddTimeDesc = true;
								iv_category_uptime.setBackgroundResource(R.drawable.select_price_increse);
							} else {
								isAddTimeDesc = false;
								iv_category_uptime.setBackgroundResource(R.drawable.select_price_desc);
							}

							for (int i = 0; i < goodsListJson.size(); i++) {
								goodsList.add(goodsListJson.get(i));
							}

						} else if ("sales".equals(sort)) {

							tv_category_sales.setTextColor(getResources().getColor(R.color.header_bg));
							if ("ASC".equals(order)) {
								isSalesDesc = true;
								iv_category_sales.setBackgroundResource(R.drawable.select_price_increse);
							} else {
								isSalesDesc = false;
								iv_category_sales.setBackgroundResource(R.drawable.select_price_desc);
							}

							for (int i = 0; i < goodsListJson.size(); i++) {
								salesList.add(goodsListJson.get(i));
							}
						} else if ("price".equals(sort)) {

							tv_category_price.setTextColor(getResources().getColor(R.color.header_bg));

							if ("ASC".equals(order)) {
								isPriceDesc = true;
								iv_category_prices.setBackgroundResource(R.drawable.select_price_increse);
							} else {
								isPriceDesc = false;
								iv_category_prices.setBackgroundResource(R.drawable.select_price_desc);
							}

							for (int i = 0; i < goodsListJson.size(); i++) {
								priceList.add(goodsListJson.get(i));
							}
						}

						GoodsListViewItem2 item = new GoodsListViewItem2(activity);
						// A new adapter is built on every first page, so clearAdapter and
						// moreGoodsListShow work on this instance from then on.
						adapter = new ListViewAdapter(goodsListJson, item, activity);
						listView.setAdapter(adapter);

						// 点击查看宝贝详情
						listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
								// The tapped row's view id, as text, is stored in the application
								// as the goods id before the detail screen starts.
								application.setGoodsId(view.getId() + "");
								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								bundle.putBoolean("FromGoodsList", true);
								intent.putExtras(bundle);
								intent.setClass(GoodsListActivity.this, GoodsDetailActivity.class);
								startActivity(intent);
								// The list screen finishes itself after starting the detail
								// screen, with FromGoodsList set to true in the extras.
								GoodsListActivity.this.finish();
							}
						});
					} else {
						ShowToastUtil.showToast(activity, "暂时没有宝贝哦");
					}
					break;
				case 22:// 获取更多的商品
					if (!Utils.isEmpty(data_str) && !"[]".endsWith(data_str)) {
						JSONArray goodsListJson = JSON.parseArray(data_str);
						// Later pages are appended to the list chosen by the sort of this reply; a
						// sort outside the three names adds nothing.
						if ("add_time".equals(sort)) {
							moreGoodsListShow(goodsList, goodsListJson);
						} else if ("sales".equals(sort)) {
							moreGoodsListShow(salesList, goodsListJson);
						} else if ("price".equals(sort)) {
							moreGoodsListShow(priceList, goodsListJson);
						}
					} else
						ShowToastUtil.showToast(activity, "没有更多了哦");
					break;
				}
			}
		}
	}
}
