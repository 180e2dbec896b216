/*
 * Lists the signed-in user's favorite goods and lets the user open or remove an entry. Each
 * onResume starts a GetConnection request whose reply reaches mHandler as message 11. The handler
 * parses the JSON "data" array into goodsList, binds it through a ListViewAdapter and installs
 * click and long-click listeners. A click opens GoodsDetailActivity; a long click stores the row's
 * id in favorite_id and offers a cancel action. cancelMyFavoriteGoods sends the cancel request on
 * a worker thread and posts message 39, which removes the matching entry from goodsList and
 * refreshes the adapter. goodsList, adapter, favorite_id and pDialog are shared by the handler,
 * the listeners and that thread.
 */
package cn.ixvatia.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixvatia.R;
import cn.ixvatia.adapter.ListViewAdapter;
import cn.ixvatia.util.GetConnection;
import cn.ixvatia.util.ShowToastUtil;
import cn.ixvatia.util.Tools;
import cn.ixvatia.util.Utils;
import cn.ixvatia.util.domain.ResponseInfo;
import cn.ixvatia.util.domain.UserInfo;
import cn.ixvatia.view.FavoriteListViewItem;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class FavoriteActivity extends BaseActivity implements AbsListView.OnScrollListener, View.OnClickListener {

    private Context mContext;

    private ProgressBar progressBar;

    private TextView edit;
    private TextView myvancl;

    private LinearLayout container;

    private ListView list;

    private Handler mHandler;



    private ProgressDialog pDialog;

    private ListViewAdapter adapter;

    /**
     * Parsed favorites backing the adapter; it is replaced on each successful load and shrunk in
     * place when a cancel succeeds.
     */
    private JSONArray goodsList;

    private RelativeLayout rl_back;

    private TextView title;

    private String good_id;

    private TextView nofavorite_tip;

    /**
     * Id of the row last long-pressed; cancelMyFavoriteGoods and the message 39 branch both match
     * it against each entry's "favorites_id".
     */
    private String favorite_id;

    /* (non-Javadoc)
        * @see android.app.Activity#onCreate(android.os.Bundle)
        */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.favorite);

        progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
        nofavorite_tip = (TextView) this.findViewById(R.id.nofavorite_tip);
        mContext = this;
        list = (ListView) this.findViewById(R.id.list);

        // Provisional listener that uses the row's view id as the goods id; it is replaced with a
        // tag-based one once the list data is bound.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                application.setGoodsId(view.getId() + "");
                Intent intent = new Intent();
                Bundle bd = new Bundle();
                // Tells GoodsDetailActivity it was not opened from a goods list.
                bd.putBoolean("FromGoodsList", false);
                intent.putExtras(bd);
                intent.setClass(mContext, GoodsDetailActivity.class);
                startActivity(intent);
            }
        });

        list.setOnScrollListener(this);

        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setVisibility(RelativeLayout.VISIBLE);
        title = (TextView) findViewById(R.id.title_view);
        title.setText("收藏夹");
        title.setVisibility(TextView.VISIBLE);
        rl_back.setOnClickListener(this);

        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The progress bar is hidden for every message, including cancel replies.
                progressBar.setVisibility(View.GONE);
                ResponseInfo favoriteResp = (ResponseInfo) msg.obj;
                String backStr = favoriteResp.getContent();
                // An empty body skips all message branches and shows only the error toast.
                if (Utils.isEmpty(backStr)) {
                    ShowToastUtil.showToast(FavoriteActivity.this, "请求出错");
                } else {
                    switch (msg.what) {
                        case 2:
                            Toast.makeText(getApplicationContext(), getString(R.string.toast_tip_content), Toast.LENGTH_SHORT)
                                    .show();
                            break;
                        case 11:
                            JSONObject object = JSON.parseObject(backStr);
                            String status = object.getString("status");
                            String objMsg = object.getString("msg");
                            // Only status "1" is treated as success; any other status shows the
                            // server's "msg" text.
                            if ("1".equals(status)) {
                                String data_str = object.getString("data");
                                // Both a missing "data" value and the literal "[]" count as no
                                // favorites and show the empty tip.
                                if (Utils.isEmpty(data_str) || "[]".equals(data_str)) {
                                    nofavorite_tip.setVisibility(View.VISIBLE);
                                } else {
                                    nofavorite_tip.setVisibility(View.GONE);
                                    goodsList = JSON.parseArray(data_str);
                                    // This break leaves the switch, so the adapter and listeners
                                    // are not rebuilt for an empty array.
                                    if (Utils.isEmpty(goodsList)) {
                                        Toast.makeText(getApplicationContext(), getString(R.string.toast_tip_content), Toast.LENGTH_SHORT).show();
                                        break;
                                    }
                                    // A new adapter is built on every successful load, because
                                    // onResume fetches the list again each time.
                                    FavoriteListViewItem items = new FavoriteListViewItem(getApplicationContext());
                                    adapter = new ListViewAdapter(goodsList, items, getApplicationContext());
                                    list.setAdapter(adapter);
                                    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                                            // The goods id comes from the row's tag, not from its
                                            // view id.
                                            String goods_id = view.getTag().toString();
                                            application.setGoodsId(goods_id);
                                            Intent intent = new Intent();
                                            Bundle bd = new Bundle();
                                            bd.putBoolean("FromGoodsList", false);
                                            intent.putExtras(bd);
                                            intent.setClass(FavoriteActivity.this, GoodsDetailActivity.class);
                                            startActivity(intent);
                                        }
                                    });

                                    list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                                        @Override
                                        public boolean onItemLongClick(AdapterView<?> parent,
                                                View v, int position, long id) {
                                            // 长按弹出操作对话框
                                            favorite_id = v.getId() + "";
                                            // A single choice is offered; picking it calls
                                            // cancelMyFavoriteGoods, which uses the favorite_id
                                            // stored just before.
                                            String[] items = {"取消收藏"};
                                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                                    FavoriteActivity.this);
                                            builder.setTitle("操作");
                                            builder.setItems(items,
                                                    new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(DialogInterface dialog,
                                                                            int which) {
                                                            cancelMyFavoriteGoods();
                                                        }
                                                    });
                                            builder.show();
                                            // Returning true consumes the long press, so the click
                                            // listener does not also open the detail page.
                                            return true;
                                        }
                                    });
                                    break;
                                }
                            } else {
                                ShowToastUtil.showToast(FavoriteActivity.this, objMsg);
                            }
                            break;
                        //用户删除单个收藏商品的逻辑
                        case 39:
                            // Closes the dialog opened in cancelMyFavoriteGoods before the result
                            // is examined.
                            pDialog.dismiss();
                            String status_cancel = JSON.parseObject(backStr).getString("status");
                            if (!Utils.isEmpty(backStr) && "1".equals(status_cancel)) {
                                // Removes only the first entry whose favorites_id matches; for ids
                                // 5, 8 and 9 and a favorite_id of "8", index 1 is removed.
                                for (int i = 0; i < goodsList.size(); i++) {
                                    String favoriteId = goodsList.getJSONObject(i).getString("favorites_id");
                                    if (favorite_id.equals(favoriteId)) {
                                        goodsList.remove(i);
                                        break;
                                    }
                                }
                                // Removing the last entry shows the empty tip again.
                                if (goodsList.size() == 0) {
                                    nofavorite_tip.setVisibility(View.VISIBLE);
                                }
                                adapter.notifyDataSetChanged();
                                ShowToastUtil.showToast(mContext,R.string.delete_success);
                            } else if(!Utils.isEmpty(backStr)
                                    &&"0".equals(status_cancel)){
                                ShowToastUtil.showToast(mContext,R.string.delete_failed);
                            }
                            break;

                        default:
                            break;
                    }
                }

            }
        };


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume reloads the list whenever the activity returns to the foreground,
        // for example after the detail page.
        String userId = UserInfo.getInstance().getUserId();
        GetConnection connection = new GetConnection(mHandler, 11);
        connection.setUrl("http://shop.example/mobile/index.php?");
        String app = "favorite";
        connection.setApp(app);
        String action = "favorite_list";
        connection.setAction(action);
        String params = "&user_id=" + userId;
        connection.setParams(params);
        // The reply is delivered to mHandler as message 11, matching the branch that binds the
        // list.
        connection.execute(new Void[]{null});
    }


    // 用户取消商品收藏的逻辑
    private void cancelMyFavoriteGoods() {
        // The request is sent only if favorite_id matches an entry in goodsList; with no match
        // nothing happens and no dialog appears.
        for (int i = 0; i < goodsList.size(); i++) {
            String favoriteId = goodsList.getJSONObject(i).getString("favorites_id");
            if (favorite_id.equals(favoriteId)) {
                pDialog = ProgressDialog.show(FavoriteActivity.this, "", "请稍候...");
                // The request runs off the main thread, and its ResponseInfo is handed to mHandler
                // as message 39 so that views are changed only on the UI thread.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        String url = "http://shop.example/mobile/index.php?" + "app=favorite&act=cancel" + "&user_id=" + UserInfo.getInstance().getUserId()
                                + "&favorites_id=" + favorite_id;

                        ResponseInfo responseInfo = Tools.commongetConnetion(url);
                        Message msg = Message.obtain();
                        msg.what = 39;
                        msg.obj = responseInfo;
                        Log.i("FavoriteActivity", responseInfo.getContent().toString());
                        mHandler.sendMessage(msg);
                    }
                }).start();
            }
        }
    }

    /* (non-Javadoc)
     * @see android.widget.AbsListView.OnScrollListener#onScroll(android.widget.AbsListView, int, int, int)
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
    }

    /* (non-Javadoc)
     * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android.widget.AbsListView, int)
     */
    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState) {
        // On reaching the idle state, the code compares the last visible position with the item
        // count to tell whether the list is scrolled to its end.
        switch (scrollState) {
            // 当不滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // 判断滚动到底部
                if (listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
                }
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Only the back row is handled; it closes the activity.
        int vId = v.getId();
        switch (vId) {
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
    }

}
