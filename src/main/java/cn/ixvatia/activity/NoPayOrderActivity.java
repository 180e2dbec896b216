/*
 * Shows the current user's type-1 order list and opens a detail screen for a tapped row. Each time
 * the screen resumes, a worker thread fetches the list through Tools.commongetConnetion and posts
 * the ResponseInfo to mHandler as message 1. The handler reads the JSON "data" field and then
 * either shows a "no orders" toast or binds the array to a ListViewAdapter. Tapping a row stores
 * that row view's id in Common.PUBLIC_ID before OrderDetailActivity starts, so the detail screen
 * gets the order from that shared static field rather than from intent extras.
 */
package cn.ixvatia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.adapter.ListViewAdapter;
import cn.ixvatia.util.Common;
import cn.ixvatia.util.ShowToastUtil;
import cn.ixvatia.util.Tools;
import cn.ixvatia.util.Utils;
import cn.ixvatia.util.domain.ResponseInfo;
import cn.ixvatia.util.domain.UserInfo;
import cn.ixvatia.view.OrderItemView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

public class NoPayOrderActivity extends BaseActivity implements View.OnClickListener {
    private Handler mHandler;
    private Activity activity;
    private TextView titleText;
    private TextView orderNull;
    private ListView noPayOrderList;
    private LinearLayout layout2;
    private ProgressBar progressBar;
    private RelativeLayout rl_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nopayorder);
        activity=this;

        titleText=(TextView) findViewById(R.id.title_view);
        titleText.setText("待付款订单");
        titleText.setVisibility(View.VISIBLE);

        rl_back=(RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(this);
        orderNull=(TextView) findViewById(R.id.orderNull);
        noPayOrderList=(ListView) findViewById(R.id.nopayorderList);
        layout2=(LinearLayout) findViewById(R.id.layout2);
        layout2.setVisibility(View.GONE);
        progressBar=(ProgressBar) findViewById(R.id.progressBar);
        // A Handler built with no Looper argument binds to the thread running onCreate, which is
        // the main thread. That is why handleMessage can touch views even though the message is
        // sent from the worker thread.
        mHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // The progress bar is hidden for every message, before the content is checked.
                progressBar.setVisibility(View.GONE);
                ResponseInfo resp=(ResponseInfo) msg.obj;
                String content=resp.getContent();
                String data_str=JSON.parseObject(content).getString("data");
                // A missing "data" field and the literal "[]" both count as no orders. This check
                // runs before msg.what is examined, so it applies to every message.
                if(Utils.isEmpty(data_str)||"[]".equals(data_str)){
                    ShowToastUtil.showToast(mContext, R.string.no_order);
                }else{
                    switch (msg.what) {
                        case 1:
                            JSONArray jsonArray=JSONArray.parseArray(data_str);

                            OrderItemView item=new OrderItemView(activity);
                            ListViewAdapter adapter=new ListViewAdapter(jsonArray,item,activity);

                            //设置适配器，显示内容
                            noPayOrderList.setAdapter(adapter);

                            //给每个条目添加监听事件
                            noPayOrderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent,
                                                        View view, int position, long id) {
                                    // The row view's id is passed on, not the position or the id
                                    // argument. It must be stored before startActivity so the
                                    // detail screen can read it.
                                    Common.PUBLIC_ID=String.valueOf(view.getId());

                                    Intent intent=new Intent();
                                    intent.setClass(NoPayOrderActivity.this, OrderDetailActivity.class);
                                    startActivity(intent);
                                }
                            });



                            break;

                        default:
                            break;
                    }
                }

            };
        };
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The fetch runs on a new thread on every resume, so coming back from the detail screen
        // reloads the list. The blocking network call stays off the main thread and its result
        // reaches the UI only through mHandler.
        Thread thread=new Thread(){
            public void run(){
                String url="http://shop.example/mobile/index.php?app=user&" +
                        "act=get_order_list&user_id=" +
                        UserInfo.getInstance().getUserId() +
                        "&type=1";

                ResponseInfo resp=Tools.commongetConnetion(url);
                Message msg=Message.obtain();
                // The handler's switch acts only on what 1, which is the value set here.
                msg.what=1;
                msg.obj=resp;
                mHandler.sendMessage(msg);
                interrupt();
            };
        };
        thread.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;

            default:
                break;
        }
    }
}
