/*
 * Edits an existing delivery address. The address fields arrive as Intent extras and prefill the
 * layout it shares with the add screen. The area can be re-picked in a selection screen that
 * returns a region name and id. Saving validates the inputs, then posts them with the address id
 * to the server's edit endpoint. The FinalHttp callback forwards the reply body to
 * MyAddressHandler as message 106. The handler closes the progress dialog and either finishes the
 * screen on status "1" or shows the server's message.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.util.ShowToastUtil;
import cn.ixvatia.util.Tools;
import cn.ixvatia.util.Utils;
import cn.ixvatia.util.domain.UserInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * @Description: 修改地址/编辑地址
 */

public class AddressUpdateActivity extends BaseActivity implements View.OnClickListener {
    private TextView title;
    private RelativeLayout rl_back;
    private EditText et_add_address_name, et_add_detail, et_add_area, et_add_phoned, et_add_identity_car;
    private Button btn_save;
    private RelativeLayout rl_add_area;
    private Activity activity;
    private FinalHttp http;
    private MyAddressHandler mhandler;
    /**
     * Values of the address being edited, read from Intent extras. region_id is replaced when a
     * new area is chosen; addr_id identifies the record on the server.
     */
    private String region_id, consignee, region_name, address, phone_mob, addr_id, identity_card;
    private int provinceId = 0;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.address_add);
        activity = this;
        application.getQueueInstance().put(this);
        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens, so the
        // focused field stays visible.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        http = new FinalHttp();
        mhandler = new MyAddressHandler();

        this.rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        this.rl_back.setVisibility(View.VISIBLE);
        this.rl_back.setOnClickListener(this);
        this.title = (TextView) findViewById(R.id.title_view);
        // The layout is the add-address one, so the title is overridden here.
        this.title.setText("修改地址");
        this.title.setVisibility(View.VISIBLE);

        //获取Inten参数
        region_id = this.getIntent().getStringExtra("region_id");
        consignee = this.getIntent().getStringExtra("consignee");
        region_name = this.getIntent().getStringExtra("region_name");
        address = this.getIntent().getStringExtra("address");
        phone_mob = this.getIntent().getStringExtra("phone_mob");
        addr_id = this.getIntent().getStringExtra("addr_id");
        identity_card = this.getIntent().getStringExtra("identity_card");

        et_add_phoned = (EditText) findViewById(R.id.et_add_phoned);//手机号
        et_add_address_name = (EditText) findViewById(R.id.et_add_address_name);//收货人
        et_add_area = (EditText) findViewById(R.id.et_add_area);//地区
        et_add_detail = (EditText) findViewById(R.id.et_add_detail);//详细地址
        et_add_identity_car = (EditText) findViewById(R.id.et_add_identity_car);//身份证号
        rl_add_area = (RelativeLayout) findViewById(R.id.rl_add_area);
        rl_add_area.setOnClickListener(this);//所在地区
        btn_save = (Button) findViewById(R.id.btn_add_save);
        btn_save.setOnClickListener(this);//保存

        et_add_address_name.setText(consignee);
        et_add_phoned.setText(phone_mob);
        et_add_area.setText(region_name);
        et_add_detail.setText(address);
        et_add_identity_car.setText(identity_card);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            //地区
            case R.id.rl_add_area:
                Intent area_intent = new Intent(AddressUpdateActivity.this, AddressAreaSelectActivity.class);
                // Request code 0 is the value onActivityResult checks before it accepts the chosen
                // area.
                this.startActivityForResult(area_intent, 0);
                break;
            // 保存
            case R.id.btn_add_save:
                // Checks run in a fixed order and stop at the first failure, each showing a toast
                // and breaking out of the switch. The order is: empty name, identity number,
                // phone, area and detail; then an identity number whose length is not 18; then a
                // phone rejected by Utils.isPhone. For example, a 15-character identity number
                // passes the empty check but stops at the length check.
                if (et_add_address_name.getText().toString().trim().equals("")) {
                    ShowToastUtil.showToast(AddressUpdateActivity.this, "请填写收货人姓名");
                    break;
                }
                if (et_add_identity_car.getText().toString().trim().equals("")) {
                    ShowToastUtil.showToast(AddressUpdateActivity.this, "请填写身份证号码");
                    break;
                }
                if (et_add_phoned.getText().toString().trim().equals("")) {
                    ShowToastUtil.showToast(AddressUpdateActivity.this, "请填写手机号码");
                    break;
                }
                if (et_add_area.getText().toString().trim().equals("")) {
                    ShowToastUtil.showToast(AddressUpdateActivity.this, "请选择所在地区");
                    break;
                }
                if (et_add_detail.getText().toString().trim().equals("")) {
                    ShowToastUtil.showToast(AddressUpdateActivity.this, "请输入详细地址");
                    break;
                }
                if (et_add_identity_car.getText().toString().trim().length() != 18) {
                    ShowToastUtil.showToast(AddressUpdateActivity.this, "身份证位数有误");
                    break;
                }
                if (!Utils.isPhone(et_add_phoned.getText().toString())) {
                    ShowToastUtil.showToast(AddressUpdateActivity.this, "请输入正确的手机号码");
                    break;
                }
                String name = et_add_address_name.getText().toString().trim();
                // The phone number is sent untrimmed, as the same text that Utils.isPhone checked.
                String phone = et_add_phoned.getText().toString();
                String detailAddress = et_add_detail.getText().toString().trim();
                String regionName = et_add_area.getText().toString().trim();
                String identityCard = et_add_identity_car.getText().toString().trim();

                //进行提交
                dialog = ProgressDialog.show(activity, "提示", "数据提交中...");
                AjaxParams params = new AjaxParams();
                params.put("user_id", UserInfo.getInstance().getUserId());
                params.put("consignee", name);
                params.put("region_name", regionName);
                params.put("identity_card", identityCard);
                // This is the region_id from the Intent unless the area screen returned a new one.
                params.put("region_id", region_id);
                params.put("address", detailAddress);
                params.put("phone_mob", phone);
                params.put("addr_id", addr_id);
                http.post("http://mall.example/mobile/index.php?app=user&act=edit_address", params, new UpdateAddressCallBack());
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to request 0 updates the area. A cancelled pick leaves both the
        // shown name and region_id unchanged.
        if (requestCode == 0 && resultCode == RESULT_OK) {//从所在地区返回的地址
            Bundle extras = data.getExtras();
            if (extras != null) {
                et_add_area.setText(extras.getString("select_region_name"));
                region_id = extras.getString("select_region_id");
            }
        }
    }

    /**
     * An invalid JSON body is treated as an empty object. Status is then null, so the screen stays
     * open and the toast shows the msg value, which is null as well.
     */
    class MyAddressHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            String str = (String) msg.obj;
            switch (msg.what) {
                case 106:
                    dialog.dismiss();
                    JSONObject address_obj = JSON.isValidObject(str) ? JSON.parseObject(str) : new JSONObject();
                    String status = address_obj.getString("status");
                    String message = address_obj.getString("msg");
                    if ("1".equals(status)) {
                        finish();
                    } else {
                        ShowToastUtil.showToast(activity, message);
                    }
            }
        }
    }

    class UpdateAddressCallBack extends AjaxCallBack<String> {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Message msg = Message.obtain();
            msg.what = 106;
            msg.obj = t;
            Log.i("Address", t);

            mhandler.sendMessage(msg);
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            // A failure while the network is connected is reported as a busy server; otherwise it
            // is reported as a network error. mContext is the application context set in
            // BaseActivity.
            if (Tools.isNetworkConnected(mContext)) {
                ShowToastUtil.showToast(activity, "服务器繁忙，请重试");
            } else {
                ShowToastUtil.showToast(activity, "网络错误，请重试");
            }
            dialog.dismiss();
        }
    }
}
