/*
 * Shows the signed-in user's saved addresses in a list. Each time the screen resumes, the list is
 * reloaded from the mall server on a background thread, and the response goes to a shared Handler
 * on the main thread. A long-press context menu offers deletion. The delete request goes out
 * through FinalHttp, and its reply comes back to the same Handler as message 258. A successful
 * delete starts a fresh list fetch, which is posted back as message 2. The add button clears the
 * application's shared data and then opens the address entry screen.
 */
package cn.ixvatia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.adapter.ListViewAdapter;
import cn.ixvatia.util.ShowToastUtil;
import cn.ixvatia.util.Tools;
import cn.ixvatia.util.Utils;
import cn.ixvatia.util.domain.ResponseInfo;
import cn.ixvatia.util.domain.UserInfo;
import cn.ixvatia.view.AddressViewItem;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * @Description: 地址管理列表
 */

public class AddressManagerActivity extends BaseActivity {
    private TextView title;
    private TextView submit_btn;
    /**
     * Static so that the static getAddressList can post to it. It is reassigned on every onCreate,
     * so getAddressList must not run before an instance of this screen has been created.
     */
    private static Handler mHandler;
    private RelativeLayout rl_back;
    private ListView listView;
    private ListViewAdapter adapter;
    private ProgressBar progressBar;
    private Activity activity;
    private FinalHttp http;
    /**
     * Address id last picked from the context menu; it stays 0 until a delete is chosen.
     */
    private int addr_id = 0;
    private static final String TAG="AddressManagerActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.address_manager);

        application.getQueueInstance().put(this);
        this.title = (TextView) findViewById(R.id.title_view);
        this.title.setText("地址管理");
        this.title.setVisibility(View.VISIBLE);

        this.rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        this.rl_back.setVisibility(View.VISIBLE);
        this.rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        this.listView = (ListView) findViewById(R.id.listView);
        this.submit_btn = (TextView) findViewById(R.id.submit_btn);
        this.submit_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears the application-wide share map before the add screen opens, so no value
                // stored there earlier is carried into it.
                application.setShareData(null);
                Intent intent = new Intent();
                intent.setClass(AddressManagerActivity.this, AddressAddActivity.class);
                intent.putExtra("From", "isAddressManager");
                AddressManagerActivity.this.startActivity(intent);
            }
        });
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);

        activity = this;
        http=new FinalHttp();
        // Runs on the main thread. Message 258 carries the raw delete reply as a String. Every
        // other what value carries a ResponseInfo from a list fetch, which the first block parses
        // before the switch is reached.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String data_str = null;
                // 258: delete result; anything else carries a ResponseInfo with the address list
                if (258 != msg.what) {
                    progressBar.setVisibility(View.GONE);
                    ResponseInfo resp = (ResponseInfo) msg.obj;
                    String str = resp.getContent();

                    // A body that is not a JSON object is dropped silently; the progress bar stays
                    // hidden and the list stays as it was.
                    if (!JSON.isValidObject(str)) {
                        return;
                    }

                    JSONObject jsonObj = JSON.parseObject(str);
                    String msgTip = jsonObj.getString("msg");
                    String status = jsonObj.getString("status");
                    // Status "0" is a server-side failure: its msg text is shown as a toast and
                    // nothing else happens.
                    if ("0".equals(status)) {
                        ShowToastUtil.showToast(AddressManagerActivity.this, msgTip);
                        return;
                    }
                    data_str = Utils.isEmpty(jsonObj) ? null : jsonObj.getString("data");
                    // When the data string passes this test, the list is rebuilt from scratch. A
                    // fresh ListViewAdapter wraps the parsed array, with an AddressViewItem as the
                    // row template, and the handler returns so the switch below is skipped.
                    if (!Utils.isEmpty(data_str) || "".equals(data_str)) {
                        JSONArray addressArray = JSONArray.parseArray(data_str);
                        AddressViewItem item = new AddressViewItem(AddressManagerActivity.this.activity);
                        AddressManagerActivity.this.adapter = new ListViewAdapter(addressArray, item, AddressManagerActivity.this.activity);
                        AddressManagerActivity.this.listView.setAdapter(AddressManagerActivity.this.adapter);
                        return;
                    } else if(adapter!=null){
                        adapter.notifyDataSetChanged();
                    }
                }
                // Case 2 is reached only when the block above did not return, so data_str here is
                // the value that block did not build a list from.
                switch (msg.what) {
                    case 2:

                        JSONArray addressArray = JSONArray.parseArray(data_str);
                        if (!Utils.isEmpty(addressArray)) {
                            AddressViewItem item = new AddressViewItem(AddressManagerActivity.this.activity);
                            AddressManagerActivity.this.adapter = new ListViewAdapter(addressArray, item, AddressManagerActivity.this.activity);
                            AddressManagerActivity.this.listView.setAdapter(AddressManagerActivity.this.adapter);
                            return;
                        } else if(adapter!=null){
                            adapter.notifyDataSetChanged();
                        }
                        break;

                    case 258:

                        String delStr=(String) msg.obj;
                        JSONObject object= JSON.parseObject(delStr);
                        // Success is status "1". The list is then fetched again off the main
                        // thread, and the reply is routed back through case 2, so the deleted row
                        // disappears once the server confirms the delete.
                        if(object.getString("status").equals("1")){
                            ShowToastUtil.showToast(AddressManagerActivity.this,"删除成功");
                            Thread thread=new Thread(){
                                @Override
                                public void run() {
                                    String url = "http://mall.example/mobile/index.php?app=user&act=get_address_list&user_id="+ UserInfo.getInstance().getUserId();
                                    ResponseInfo resp = Tools.commongetConnetion(url);
                                    Log.i("DeleteSuccess",resp.getContent().toString());
                                    Message msg = Message.obtain();
                                    msg.what = 2;
                                    msg.obj = resp;
                                    mHandler.sendMessage(msg);
                                    this.interrupt();
                                }
                            };
                            thread.start();
                        }else{
                            ShowToastUtil.showToast(AddressManagerActivity.this,"删除失败");
                        }
                        break;
                }

            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so changes made in the add or edit screens show up on return.
        getAddressList();
    }

    /**
     * Keeps the blocking request off the main thread and posts its ResponseInfo to mHandler as
     * message 2, the same path a post-delete refresh takes.
     */
    public static void getAddressList() {


        new Thread(new Runnable() {
            @Override
            public void run() {
                ResponseInfo resp = Tools.commongetConnetion("http://mall.example/mobile/index.php?app=user&act=get_address_list&user_id=" + UserInfo.getInstance().getUserId());
                Log.i(TAG, "http://mall.example/mobile/index.php?app=user&act=get_address_list&user_id=" + UserInfo.getInstance().getUserId());
                Message msg = Message.obtain();

                msg.obj = resp;
                msg.what = 2;
                mHandler.sendMessage(msg);
                Thread.currentThread().interrupt();
            }
        }).start();

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle("操作");

        // Menu.FIRST is the item id that onContextItemSelected matches to start a delete.
        menu.add(0, Menu.FIRST, 0, "删除该地址");
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case Menu.FIRST:
                addr_id = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).targetView.getId(); // 行的id即addr_id
                deleteAddress(addr_id);
                break;

            default:
                break;
        }
        return super.onContextItemSelected(item);
    }

    private void deleteAddress(int addr_id) {
        // Sends the user id and the address id as query parameters. FinalHttp runs the GET
        // asynchronously and reports the outcome to DeleteAddressCallBack.
        String url = "http://mall.example/mobile/index.php?app=user&act=delete_address&user_id="+ UserInfo.getInstance().getUserId()+"&addr_id="+addr_id;
        http.get(url,new DeleteAddressCallBack());

    }

    /**
     * Bridges the FinalHttp result into the handler. A reply body becomes message 258 carrying the
     * raw string. A failure only shows a busy toast and leaves the list unchanged.
     */
    class DeleteAddressCallBack extends AjaxCallBack<String>{
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Message msg=Message.obtain();
            msg.what=258;
            msg.obj=t;
            Log.i(TAG,"删除返回的数据"+msg.obj.toString());
            mHandler.sendMessage(msg);
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            ShowToastUtil.showToast(AddressManagerActivity.this,"服务器繁忙");
        }
    }

}
