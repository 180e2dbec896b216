/*
 * Shows a popup for changing the quantity of one cart line and sends the new quantity to the
 * server. onCreate reads the cart line id, starting quantity, unit price and goods id from the
 * launching intent, then wires the minus, plus, cancel and confirm views. Confirm opens a progress
 * dialog and issues an HTTP GET through FinalHttp. ChangeGoodsNumCallBack forwards the response
 * body to mHandler as message 3. The handler dismisses that dialog, reads the JSON "status", shows
 * a toast for it and closes the activity, so the dialog must exist before any reply arrives.
 */
package cn.ixvatia.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.core.ResourceTree;
import cn.ixvatia.util.ShowToastUtil;
import cn.ixvatia.util.domain.UserInfo;

import com.alibaba.fastjson.JSON;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class EditNumActivity extends BaseActivity {
    private Activity activity;

    /**
     * Current quantity changed by the plus and minus buttons; it is kept at 1 or more by the minus
     * handler.
     */
    private int num;
    private int shopping_id;

    private EditText edit_goods_num;
    private TextView topay;
    private float price;

    private ProgressDialog dialog;
    private FinalHttp http;
    private Handler mHandler;
    private String goods_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_popup);
        activity = this;
        http = new FinalHttp();
        application.getQueueInstance().put(this);
        Intent in = getIntent();
        shopping_id = in.getIntExtra("shopping_id",0);
        num = in.getIntExtra("num",0);
        // The price extra must be a numeric string, since Float.parseFloat throws on a missing or
        // non-numeric value.
        price = Float.parseFloat(in.getStringExtra("price"));
        goods_id = in.getStringExtra("goods_id");
        topay = (TextView) findViewById(R.id.topay);
        // The total is computed once from the intent values; for example num 3 and price 2.5 show
        // ￥7.5.
        topay.setText("￥"+String.valueOf(num*price));
        final TextView tv_edit_sub = (TextView) findViewById(R.id.tv_edit_sub);
        edit_goods_num = (EditText) findViewById(R.id.edit_goods_num);
        edit_goods_num.setText(String.valueOf(num));
        // Starting at 1 shows the minus button in its normal drawable, because the quantity can go
        // no lower.
        if (num == 1) {
            tv_edit_sub.setBackgroundResource(R.drawable.sub_normal);
        }
        tv_edit_sub.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Decrement, then clamp: at 1 a click gives 0, which is reset to 1 and leaves the
                // field text unchanged.
                num--;
                if (num < 1) {
                    num = 1;
                    tv_edit_sub.setBackgroundResource(R.drawable.sub_normal);
                } else {
                    if (num == 1) {
                        tv_edit_sub.setBackgroundResource(R.drawable.sub_normal);
                    }
                    edit_goods_num.setText(String.valueOf(num));

                }
            }
        });

        final TextView tv_edit_add = (TextView) findViewById(R.id.tv_edit_add);
        tv_edit_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // There is no upper bound here; a status of "-1" from the server is the only limit
                // this code reacts to.
                num++;
                edit_goods_num.setText(String.valueOf(num));
                if (num > 1) {
                    tv_edit_sub.setBackgroundResource(R.drawable.sub_pressed);
                }

            }
        });

        // Created on the UI thread in onCreate, so handleMessage runs there and may touch views
        // and the dialog opened by the confirm button.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                dialog.dismiss();
                String numStr = (String) msg.obj;
                Log.i("EditNumActivity", numStr);
                // Status is compared as a string, so "1", "0", "-1" and "-2" each get their own
                // toast and any other value gets none.
                String status = JSON.parseObject(numStr).getString("status");
                switch (msg.what) {
                    case 3:
                        if ("1".equals(status)) {
                            ShowToastUtil.showToast(activity, "修改宝贝数量成功");
                        } else if ("-1".equals(status)) {
                            ShowToastUtil.showToast(activity, "亲，库存不足哦");
                        } else if ("0".equals(status)) {
                            ShowToastUtil.showToast(activity, "修改宝贝数量失败");
                        } else if ("-2".equals(status)) {
                            ShowToastUtil.showToast(activity, "亲，请求出错");
                        }

                        // The activity closes after every reply of type 3, whatever its status.
                        finish();
                        break;
                }

            }
        };

        TextView cancell_btn = (TextView) findViewById(R.id.cancell_btn);
        cancell_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });

        TextView confirm_btn = (TextView) findViewById(R.id.confirm_btn);
        confirm_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is shown before parsing so that a parse failure below can dismiss it
                // and return without sending a request.
                dialog = ProgressDialog.show(activity, ResourceTree.treeMap.get("public_request_dialog_title_tip"),
                        ResourceTree.treeMap.get("public_request_dialog_wait_tip"));
                dialog.setCancelable(true);
                int editNum;
                try {
                    // The quantity is read from the text field, so a typed value takes precedence
                    // over the button-tracked num.
                    editNum = Integer.parseInt(edit_goods_num.getText().toString());
                } catch (NumberFormatException e) {
                    dialog.dismiss();
                    return;
                }
                String url = "http://shop.example/mobile/index.php?" + "app=cart&act=update_cart" + "&user_id="
                        + UserInfo.getInstance().getUserId() + "&shopping_id=" + shopping_id + "&goods_id=" + goods_id + "&quantity=" + editNum;
                Log.i("EditNumActivity",url);
                http.get(url, new ChangeGoodsNumCallBack());

            }
        });
    }

    /**
     * Bridges FinalHttp to mHandler so that the reply is handled in one place.
     */
    class ChangeGoodsNumCallBack extends AjaxCallBack<String>{

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Message m = Message.obtain();
            m.what = 3;
            m.obj = t;
            mHandler.sendMessage(m);
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            // On failure only a toast is shown and no message reaches mHandler, so the activity
            // stays open and the cancelable dialog is left for the user to close.
            ShowToastUtil.showToast(EditNumActivity.this,"服务器繁忙");
        }
    }

}
