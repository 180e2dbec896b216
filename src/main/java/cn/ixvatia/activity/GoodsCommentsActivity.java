/*
 * Shows the comments for the goods id held by the application object, one page at a time. onResume
 * fetches the first page on a background thread and posts the ResponseInfo to mHandler with what
 * 4. Scrolling to the bottom and stopping sends a GetConnection request tagged 22 for the next
 * page. The handler reads the "data" member of the reply and either builds a new adapter (4) or
 * appends to commentList and refreshes the adapter (22). commentList, page, lastItem and isBottom
 * are shared between the scroll callbacks and the handler, and all of them run on the main thread.
 */
package cn.ixvatia.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.adapter.GoodsCommentAdapter;
import cn.ixvatia.util.GetConnection;
import cn.ixvatia.util.ShowToastUtil;
import cn.ixvatia.util.Tools;
import cn.ixvatia.util.Utils;
import cn.ixvatia.util.domain.ResponseInfo;
import cn.ixvatia.view.CustomDialog;
import cn.ixvatia.view.GoodsCommentViewItem;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

public class GoodsCommentsActivity extends BaseActivity implements
		View.OnClickListener, AbsListView.OnScrollListener {
	private RelativeLayout rl_back;
	private TextView title;
	private ListView goodsCommentListView;
	private ProgressBar progressBar;
	/**
	 * Index of the last row on screen, updated by onScroll; onScrollStateChanged compares it with
	 * commentList.size() - 1 to decide whether to ask for another page.
	 */
	private int lastItem = 0;
	private JSONArray commentList;
	private GoodsCommentAdapter adapter;
	private Activity activity;
	/**
	 * Set once onScroll sees the final row on screen; a next-page request needs both this and
	 * lastItem on the last loaded comment.
	 */
	private boolean isBottom = false;
	private String goodsId;
	/**
	 * Next-page requests increment this before sending, so the first scroll load asks for page 2;
	 * a first page (onResume reloads it) sets it back to 1.
	 */
	private int page = 1;
	/**
	 * 消息业务流程处理
	 */
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_comment_list);
		activity = this;
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		rl_back.setVisibility(View.VISIBLE);
		rl_back.setOnClickListener(this);

		title = (TextView) findViewById(R.id.title_view);
		title.setText("商品评论");
		title.setVisibility(View.VISIBLE);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		goodsCommentListView = (ListView) findViewById(R.id.listView);
		goodsCommentListView.setOnScrollListener(this);
		commentList = new JSONArray();
		// Created in onCreate, so it is bound to the main looper and handleMessage may touch
		// views; msg.obj is always the ResponseInfo of the request.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				try {
					progressBar.setVisibility(View.GONE);
					JSONArray goodsComments = new JSONArray();
					ResponseInfo resInfo = (ResponseInfo) msg.obj;
					String strcomment = resInfo.getContent();
					com.alibaba.fastjson.JSONObject jobj = JSON
							.parseObject(strcomment);
					// The reply is a JSON object whose "data" member carries the comment array as
					// text, parsed separately below.
					String data_str = jobj.getString("data");
					// A data string ending in "[]" counts as empty: "no comments" on the first page,
					// the "all loaded" branch of case 22 on a later one.
					if (!Utils.isEmpty(data_str)
							&& !data_str.endsWith("[]")) {
						goodsComments = JSON.parseArray(data_str);
					}else if (msg.what == 4){
						ShowToastUtil.showToast(activity, "该商品暂无评论");
						return;
					}
					
					switch (msg.what) {
					// first page loaded
					case 4:

						if (goodsComments == null
								|| goodsComments.size() == 0) {
							ShowToastUtil.showToast(activity,"该商品暂无评论");
						} else {
							// Rows are copied into commentList so the scroll check and later pages
							// see the running total, but the adapter below is given goodsComments,
							// not commentList. A first page starts the list and the paging again.
							commentList.clear();
							page = 1;
							for (int i = 0; i < goodsComments.size(); i++) {
								commentList.add(goodsComments.getJSONObject(i));
							}
							GoodsCommentViewItem goodsCommentViewItem = new GoodsCommentViewItem(
									activity);

							adapter = new GoodsCommentAdapter(goodsComments,
									goodsCommentViewItem, activity);

							goodsCommentListView.setAdapter(adapter);
							// Tapping a row shows that row's msg_content text in full in a dialog
							// with one button that just dismisses it.
							goodsCommentListView
									.setOnItemClickListener(new AdapterView.OnItemClickListener() {
										@Override
										public void onItemClick(
												AdapterView<?> arg0, View view,
												int arg2, long arg3) {
											TextView contentView = (TextView) view
													.findViewById(R.id.msg_content);
											String content = (String) contentView
													.getText();
											new CustomDialog.Builder(activity)
													.setTitle("商品评论")
													.setMessage(content)
													.setPositiveButton(
															"确定",
															new DialogInterface.OnClickListener() {

																@Override
																public void onClick(
																		DialogInterface dialog,
																		int which) {
																	dialog.dismiss();

																}

															}).create().show();
										}
									});
							ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
							progressBar.setVisibility(View.GONE);
						}
						break;
					// next page loaded
					case 22:
						if (goodsComments != null) {
							if (goodsComments.size() == 0) {
								ShowToastUtil.showToast(activity, "已全部加载完成");
							} else {
								for (int i = 0; i < goodsComments.size(); i++) {
									commentList.add(goodsComments.get(i));
								}
								// The adapter is handed the running list, so after this it holds
								// every loaded page rather than only the first.
								adapter.setList(commentList);
								adapter.notifyDataSetChanged();
							}
						}
						break;
					}
				} catch (Exception e) {
				}

			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read on every resume, so returning to this screen fetches page 1 again for whatever
		// goods id is current.
		goodsId = application.getGoodsId();
		progressBar.setVisibility(View.VISIBLE);
		// The request runs off the main thread; tagging the message 4 routes its reply to the
		// first-page case of mHandler.
		new Thread() {
			public void run() {
				super.run();
				String siteMessageURL = "http://shop.example/mobile/index.php?app=mobile&act=get_comment_list" + "&goods_id="
						+ goodsId;
				ResponseInfo responseInfo = Tools
						.commongetConnetion(siteMessageURL);
				Message msg = Message.obtain();
				msg.what = 4;
				msg.obj = responseInfo;
				mHandler.sendMessage(msg);
			};
		}.start();
	}

	@Override
	public void onClick(View v) {
		int viewID = v.getId();
		switch (viewID) {
		case R.id.rl_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: firstVisibleItem 5 and visibleItemCount 6 give lastItem 10, and if
		// totalItemCount is 11 the end is on screen, so isBottom is set.
		lastItem = firstVisibleItem + visibleItemCount - 1;
		if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
			isBottom = true;

		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

			// Example: with 10 comments loaded and row 9 last on screen, page goes from 1 to 2 and
			// the request asks for goods_id plus page=2. Its reply comes back to mHandler tagged
			// 22, so it takes the append branch.
			if (lastItem == commentList.size() - 1 && isBottom) {
				page++;
				GetConnection connection = new GetConnection(mHandler,
						22);
				connection.setUrl("http://shop.example/mobile/index.php?");
				connection.setApp("mobile");
				connection.setAction("get_comment_list");
				String params = "&goods_id=" + goodsId + "&page=" + page;
				connection.setParams(params);
				connection.execute(new Void[] { null });
			}
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			break;
		}
	}
}
