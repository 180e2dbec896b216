/*
 * Shows the logged-in user's shopping cart inside a tab. It loads the cart JSON from the shop
 * server and builds one row per item. From a row the user can change the quantity, delete the item
 * or open its details, and a buy button starts an order check. The initial load runs on a worker
 * thread, and every other request goes through FinalHttp callbacks. Every result becomes a Message
 * to mHandler: 100 rebuilds the list, 2 is a delete reply, 3 a quantity reply and 130 an order
 * check reply. Successful deletes and quantity changes re-send code 100, so initCarList redraws
 * every row from the server's reply, and onResume reloads the cart each time the screen comes
 * back.
 */
package cn.ixvatia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.core.ResourceTree;
import cn.ixvatia.domain.Goods;
import cn.ixvatia.scrollview.BounceScrollView;
import cn.ixvatia.util.ShowToastUtil;
import cn.ixvatia.util.Tools;
import cn.ixvatia.util.Utils;
import cn.ixvatia.util.domain.CarListBean;
import cn.ixvatia.util.domain.ResponseInfo;
import cn.ixvatia.util.domain.UserInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.image.SmartImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * Acts as the click listener for the back area, the go-around button and right_btn; the
 * checked-change callback it implements does nothing.
 */
public class CarActivity extends BaseActivity implements OnClickListener,
        OnCheckedChangeListener {
    private TextView titleView;
    private ProgressBar progressBar;
    private ImageView collect_img;
    private LinearLayout store_goods_layout;
    private LinearLayout goods_images_layout;

    /**
     * 请求服务器的工具类
     */
    private FinalHttp http;
    /**
     * Created in onCreate, so it runs on the main thread; the load thread and all FinalHttp
     * callbacks post their results here, and every view change happens in its handleMessage.
     */
    private Handler mHandler;

    private List<CarListBean> carListBeans;
    /**
     * Maps a parent checkbox to its child checkboxes; onResume replaces it with an empty map, and
     * findParent and keepOneSelect read it.
     */
    private Map<CheckBox, List<CheckBox>> checkBoxMap;
    /**
     * The pattern "#.00" always prints two decimals, e.g. 12.5 becomes "12.50", and a value below
     * 1 has no leading zero, e.g. 0.5 becomes ".50".
     */
    private DecimalFormat df;
    /**
     * Rebuilt in initCarList as the sum of every item's quantity and pushed to the cart tab badge.
     */
    private int totalNum = 0;// 购物车内商品总数
    private RelativeLayout payLayout;
    /**
     * Reset to 0 on every onResume.
     */
    private int delNum = 0;

    private BounceScrollView scrollView;

    private static final String TAG = "CarActivity";
    /**
     * Progress dialog for deletes; case 2 and DeleteShopCarListCallBack.onFailure dismiss it, so a
     * delete path must create it before its request is sent.
     */
    private ProgressDialog dialog;

    private TextView tv_buy, tv_original_total_price, tv_vip_total_price;
    private PopupWindow editPopupWindow;
    /**
     * Each entry is appended straight onto the Drop URL by the right_btn branch of onClick.
     */
    private LinkedList<Integer> selectedGoodsIds;
    private RelativeLayout no_cart_item;
    private Button go_around;
    private RelativeLayout rl_back;
    /**
     * Replaced by the parsed goods array on every rebuild; the quantity buttons call
     * goodsList.get(i) with their row position, so list order must match row order.
     */
    private List<Goods> goodsList;

    /**
     * Holds the newest delete-confirm dialog so its two buttons can dismiss it; each long press
     * replaces it.
     */
    private AlertDialog deleteCarDailog;
    private Activity activity;
    /**
     * Read from the launching intent in onResume; it decides whether the back area shows and where
     * the back key leads.
     */
    private boolean fromDetail = false;
    private float amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_cart_full);
        activity = this;
        application.getQueueInstance().put(this);

        df = new DecimalFormat("#.00");
        no_cart_item = (RelativeLayout) findViewById(R.id.no_cart_item);
        go_around = (Button) findViewById(R.id.go_around);
        go_around.setOnClickListener(this);

        // 获取标题
        titleView = (TextView) findViewById(R.id.title_view);
        titleView.setText("购物车");
        titleView.setVisibility(View.VISIBLE);

        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);

        scrollView = (BounceScrollView) findViewById(R.id.scrollView);
        store_goods_layout = (LinearLayout) findViewById(R.id.store_goods_layout);
        payLayout = (RelativeLayout) findViewById(R.id.paylayout);
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        tv_original_total_price = (TextView) findViewById(R.id.tv_original_total_price);
        tv_vip_total_price = (TextView) findViewById(R.id.tv_vip_total_price);
        collect_img = (ImageView) findViewById(R.id.collect_img);
        // 进度条
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        goodsList = new LinkedList<Goods>();
        // 网络请求工具类
        http = new FinalHttp();

        // Hides the progress bar first for every message code, then dispatches on msg.what.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                progressBar.setVisibility(View.GONE);
                switch (msg.what) {
                    case 100:// 获取商品列表
                        // Code 100 arrives either as a plain String re-sent by cases 2 and 3, or
                        // as the ResponseInfo from the onResume load thread; both must hold cart
                        // JSON with goods_list and total.
                        if (msg.obj instanceof String) {
                            String str = (String) msg.obj;
                            if (!Utils.isEmpty(str)) {
                                initCarList(str);
                            }
                        } else {
                            // If the loaded content is empty, nothing is rebuilt and the views
                            // stay hidden as onResume left them.
                            ResponseInfo resp = (ResponseInfo) msg.obj;
                            String carstr = resp.getContent();
                            if (!Utils.isEmpty(carstr)) {
                                initCarList(carstr);
                            }
                        }
                        break;
                    case 2:// 删除项
                        String delStr = (String) msg.obj;
                        // Made cancelable before dismissal; this relies on a delete path having
                        // already created the dialog.
                        dialog.setCancelable(true);
                        dialog.dismiss();
                        Log.i(TAG, "------" + delStr);
                        // Status "1" means the item was dropped; the reply's "date" field holds
                        // the refreshed cart JSON, which is posted back as code 100 to rebuild the
                        // list. Any other status only shows a failure toast.
                        String statusDel = JSON.parseObject(delStr).getString(
                                "status");
                        if ("1".equals(statusDel)) {
                            Message msgDel = Message.obtain();
                            msgDel.what = 100;
                            msgDel.obj = JSON.parseObject(delStr)
                                    .getString("date");
                            mHandler.sendMessage(msgDel);
                        } else {
                            ShowToastUtil.showToast(CarActivity.this, "抱歉，删除失败");
                        }
                        break;
                    case 3://修改数量
                        String numStr = (String) msg.obj;
                        Log.i(TAG, numStr);
                        // Status "1" re-sends the whole reply body as code 100, so the update
                        // reply must itself carry goods_list and total. "-1" is reported as short
                        // stock, "0" and "-2" as failure, and any other status is ignored.
                        String status = JSON.parseObject(numStr).getString("status");

                        if ("1".equals(status)) {
                            Message updateMsg = Message.obtain();
                            updateMsg.what = 100;
                            updateMsg.obj = msg.obj;
                            mHandler.sendMessage(updateMsg);
                        } else if ("-1".equals(status)) {
                            ShowToastUtil.showToast(activity, "亲，库存不足哦");
                        } else if ("0".equals(status)) {
                            ShowToastUtil.showToast(activity, "亲，修改失败呢");
                        } else if ("-2".equals(status)) {
                            ShowToastUtil.showToast(activity, "亲，修改失败呢");
                        }
                        break;
                    // Order check reply: "1" opens the order submit screen with CLEAR_TOP, which
                    // clears activities above an existing instance in the task. "-2" opens the
                    // address form marked From=isOrderSumbit. Every other status only shows the
                    // server's msg text.
                    case 130:
                        String orderStr = (String) msg.obj;
                        JSONObject orderObj = JSON.parseObject(orderStr);
                        String order_status = orderObj.getString("status");
                        String msgTip = orderObj.getString("msg");
                        if ("1".equals(order_status)) {
                            Intent sumbit_intent = new Intent(
                                    CarActivity.this,
                                    OrderSubmitActivity.class);
                            sumbit_intent
                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(sumbit_intent);
                        } else if ("-2".equals(order_status)) {
                            Intent address_intent = new Intent(CarActivity.this,
                                    AddressAddActivity.class);
                            address_intent.putExtra("From", "isOrderSumbit");
                            startActivity(address_intent);
                        } else if ("0".equals(order_status)) {
                            ShowToastUtil.showToast(CarActivity.this, msgTip);
                        } else if ("-3".equals(order_status)) {
                            ShowToastUtil.showToast(CarActivity.this, msgTip);
                        } else if ("-1".equals(order_status)) {
                            ShowToastUtil.showToast(CarActivity.this, msgTip);
                        } else {
                            ShowToastUtil.showToast(CarActivity.this, msgTip);
                        }
                        break;
                }
            }
        };

    }

    /**
     * Called at the end of every non-empty rebuild with the cart's total JSON. It fills both total
     * labels from its goods_price field, shows the pay bar and rebinds the buy listener, replacing
     * the previous one.
     */
    public void showGoodTotalPriceAndPay(String total) {
        JSONObject totalObject = JSON.parseObject(total);
        String originalTotalPrice = totalObject.getString("goods_price");

        tv_original_total_price.setText("原价：¥" + originalTotalPrice);
        // setFlags replaces all paint flags with strike-through plus anti-alias, so the original
        // total is drawn crossed out.
        tv_original_total_price.getPaint().setFlags(
                Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        String vipTotalPrice = totalObject.getString("goods_price");
        tv_vip_total_price.setText("合计：¥" + vipTotalPrice);
        payLayout.setVisibility(View.VISIBLE);
        // Buying sends the user id for an order check; OrderInfoHandlerCallBack turns the reply
        // into code 130.
        tv_buy.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String url = "http://shop.example/mobile/index.php?app=order&act=index&user_id="
                        + UserInfo.getInstance().getUserId();
                http.get(url, new OrderInfoHandlerCallBack());
            }
        });
    }

    // 绑定数量加减按钮，并向服务器提交新数量
    private void operationGoodsNumber(final int i, final TextView goods_num,
                                      TextView sub_num, TextView add_num, final String price,
                                      final int shopping_id, final String goods_id) {

        // The minus button changes anything only while the result stays at least 1. From 2 it
        // sends 1; from 1 the pre-decrement gives 0 and the click is ignored. The row text and
        // goodsList change before the server answers, and code 3 then decides whether the list is
        // rebuilt.
        sub_num.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is read back from the EditText, so text that is not an integer makes
                // parseInt throw NumberFormatException.
                int subnum = Integer.parseInt(goods_num.getText().toString());
                if (--subnum >= 1) {
                    goods_num.setText(String.valueOf(subnum));
                    goodsList.get(i).setQuantity(subnum);
                    // The update request names the cart line by shopping_id, plus goods_id and the
                    // new quantity; ChangeGoodsNumCallBack posts the reply as code 3.
                    String subURL = "http://shop.example/mobile/index.php?app=cart&act=update_cart&"
                            + "user_id=" + UserInfo.getInstance().getUserId()
                            + "&shopping_id=" + shopping_id + "&goods_id="
                            + goods_id + "&quantity="
                            + subnum;
                    http.get(subURL, new ChangeGoodsNumCallBack());


                }
            }
        });
        // The plus button has no upper bound of its own; a stock shortage shows up only when the
        // server replies with status "-1".
        add_num.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int addnum = Integer.parseInt(goods_num.getText().toString());
                goods_num.setText(String.valueOf(++addnum));
                goodsList.get(i).setQuantity(addnum);
                String addURL = "http://shop.example/mobile/index.php?app=cart&act=update_cart&"
                        + "user_id=" + UserInfo.getInstance().getUserId()
                        + "&shopping_id=" + shopping_id + "&goods_id="
                        + goods_id
                        + "&quantity=" + addnum;
                http.get(addURL,
                        new ChangeGoodsNumCallBack());
            }
        });

    }

    @Override
    protected void onResume() {
        // Runs whenever the screen comes to the front. It hides every section, empties checkBoxMap
        // and shows the progress bar, then either reloads the cart or shows the empty-cart view.
        super.onResume();
        delNum = 0;
        // The launching intent must carry an extras bundle, or getExtras() returns null and this
        // line throws NullPointerException; a missing "fromDetail" key reads as false.
        fromDetail = getIntent().getExtras().getBoolean("fromDetail");
        if (fromDetail) {
            rl_back.setVisibility(View.VISIBLE);
        } else {
            rl_back.setVisibility(View.GONE);
        }
        no_cart_item.setVisibility(View.GONE);
        go_around.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        payLayout.setVisibility(View.GONE);
        checkBoxMap = new HashMap<CheckBox, List<CheckBox>>();
        progressBar.setVisibility(View.VISIBLE);

        // Fetches the cart off the main thread and hands the ResponseInfo to mHandler as code 100,
        // where initCarList builds the rows.
        Thread thread = new Thread() {
            @Override
            public void run() {
                progressBar.setVisibility(View.VISIBLE);
                String remoteurl = "http://shop.example/mobile/index.php?app=cart&act=display_cart&"
                        + "user_id=" + UserInfo.getInstance().getUserId();
                Log.i(TAG, remoteurl);
                ResponseInfo resp = Tools.commongetConnetion("http://shop.example/mobile/index.php?app=cart&act=display_cart&"
                        + "user_id=" + UserInfo.getInstance().getUserId());
                Message msg = Message.obtain();
                msg.what = 100;
                msg.obj = resp;
                mHandler.sendMessage(msg);
                this.interrupt();
            }
        };
        // The thread is always created but started only for a logged-in user; a guest sees the
        // empty-cart view and the go-around button.
        if (UserInfo.getInstance().isLogin()) {
            thread.start();
        } else {
            no_cart_item.setVisibility(View.VISIBLE);
            go_around.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }


    /**
     * 初始化购物车内容 填充购物车列表
     */
    private void initCarList(String carstr) {
        // Restarts the count so the badge reflects only this response.
        totalNum = 0;
        Log.i("Car", carstr);
        // Expects an object with a goods_list array and, when that array is not empty, a total
        // object for showGoodTotalPriceAndPay.
        JSONObject carObject = JSON.parseObject(carstr);
        String goods_list = carObject.getString("goods_list");
        JSONArray goods_array = JSON.parseArray(goods_list);

        // 如果购物车无商品显示
        if (Utils.isEmpty(goods_array) || goods_array.equals("[]")) {
            scrollView.setVisibility(View.GONE);
            store_goods_layout.removeAllViews();
            no_cart_item.setVisibility(View.VISIBLE);
            go_around.setVisibility(View.VISIBLE);
            payLayout.setVisibility(View.GONE);
        } else {
            // Parsed from the same array that the loop below walks, so goodsList.get(i) matches
            // row i.
            goodsList = JSON.parseArray(goods_array.toJSONString(),
                    Goods.class);
            if (!Utils.isEmpty(goods_array)) {
                String total = carObject.getString("total");
                no_cart_item.setVisibility(View.GONE);
                go_around.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);

                // Old rows are removed before inflating, so each response replaces the list
                // instead of appending to it.
                store_goods_layout.removeAllViews();
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                carListBeans = new ArrayList<CarListBean>();
                for (int i = 0; i < goods_array.size(); i++) {
                    CarListBean carListBean = new CarListBean();
                    final JSONObject goodsObject = goods_array.getJSONObject(i);
                    View goodsView = layoutInflater.inflate(
                            R.layout.cart_goods_item1, null);

                    // Integer.valueOf throws NumberFormatException for a non-numeric goods_id,
                    // while getIntValue yields 0 when shopping_id is absent.
                    final int goodsId = Integer.valueOf(goodsObject
                            .getString("goods_id"));
                    final int shopping_id = goodsObject.getIntValue("shopping_id");
                    // 商品的名字
                    TextView goods_name = (TextView) goodsView
                            .findViewById(R.id.goods_name);
                    // Packs both ids as goodsId--shopping_id, e.g. "15--204". The click handler
                    // keeps the text before "--" (15), and the long-press handler keeps the text
                    // after it (204).
                    goodsView.setTag(goodsId + "--" + shopping_id);
                    // 设置点击监听
                    goodsView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 获取商品Id
                            String tagStr = String.valueOf(v.getTag());
                            int end = tagStr.indexOf("--");
                            String goodsId = tagStr.substring(0, end);

                            // The goods id travels through the application object, not the intent;
                            // the detail screen gets only FromGoodsList=false.
                            application.setGoodsId(String.valueOf(goodsId));
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("FromGoodsList", false);
                            intent.putExtras(bundle);
                            intent.setClass(CarActivity.this,
                                    GoodsDetailActivity.class);
                            startActivity(intent);

                        }
                    });
                    // A long press asks for confirmation. Confirming opens the progress dialog and
                    // sends Drop for this row's shopping_id, and the reply comes back as code 2.
                    goodsView.setOnLongClickListener(new OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            String tagStr = String.valueOf(view.getTag());
                            int start = tagStr.indexOf("--") + 2;
                            final String shopping_id = tagStr.substring(start,
                                    tagStr.length());
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    CarActivity.this);

                            View viewDelDlg = View.inflate(mContext,
                                    R.layout.dlg_cancell_shop_item, null);
                            Button btn_commit = (Button) viewDelDlg
                                    .findViewById(R.id.btn_cancel_commit);
                            Button btn_dismiss = (Button) viewDelDlg
                                    .findViewById(R.id.btn_dlg_dismiss);
                            btn_dismiss.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteCarDailog.dismiss();
                                }
                            });

                            btn_commit.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Assigned before the request is sent, so case 2 and the
                                    // failure callback have a dialog to dismiss.
                                    dialog = ProgressDialog.show(
                                            activity,
                                            ResourceTree.treeMap
                                                    .get("public_request_dialog_title_tip"),
                                            ResourceTree.treeMap
                                                    .get("public_request_dialog_wait_tip"));

                                    String deleteURL = "http://shop.example/mobile/index.php?app=cart&act=Drop";
                                    deleteURL += "&shopping_id=" + shopping_id + "&user_id=" + UserInfo.getInstance().getUserId();
                                    http.get(deleteURL,
                                            new DeleteShopCarListCallBack());
                                    // The confirm dialog closes at once; the progress dialog stays
                                    // up until the server replies.
                                    deleteCarDailog.dismiss();
                                }
                            });

                            deleteCarDailog = builder.create();
                            // Sets the custom view with zero spacing on all four sides, so the
                            // layout fills the dialog.
                            deleteCarDailog.setView(viewDelDlg,
                                    0, 0, 0, 0);
                            deleteCarDailog.show();
                            return true;
                        }
                    });

                    // 商品的图片
                    SmartImageView goods_images = (SmartImageView) goodsView
                            .findViewById(R.id.goods_images);

                    // Overwritten on each pass, so after the loop it refers to the image layout of
                    // the last row.
                    goods_images_layout = (LinearLayout) goodsView
                            .findViewById(R.id.goods_imageslayout);

                    goods_images.setImageUrl(goodsObject.getString("goods_img"));
                    // 商品的描述
                    TextView goods_description = (TextView) goodsView
                            .findViewById(R.id.tv_specification);
                    // 商品的数量
                    final EditText goods_num = (EditText) goodsView
                            .findViewById(R.id.et_goods_num);
                    // 减
                    TextView sub_num = (TextView) goodsView
                            .findViewById(R.id.sub_btn);
                    // 加
                    TextView add_num = (TextView) goodsView
                            .findViewById(R.id.add_btn);

                    // 原价
                    TextView tv_original_price = (TextView) goodsView
                            .findViewById(R.id.tv_original_price);

                    // 折扣会员优惠
                    TextView tv_vip_price = (TextView) goodsView
                            .findViewById(R.id.tv_vip_price);

                    // 小计
                    TextView tv_subtotal_price = (TextView) goodsView
                            .findViewById(R.id.tv_subtotal_price);
                    // Each quantity adds to totalNum; a quantity of 1 switches the minus button to
                    // its sub_normal background.
                    final int goodNum = goodsObject.getIntValue("quantity");
                    totalNum += goodNum;
                    if (goodNum == 1) {
                        sub_num.setBackgroundResource(R.drawable.sub_normal);
                    }
                    final String original_price = goodsObject.getString("price");
                    String vip_price = goodsObject.getString("buy_price");
                    String subtotal_price = goodsObject.getString("subtotal");

                    tv_vip_price.setText("¥" + vip_price);
                    tv_subtotal_price.setText("¥" + subtotal_price);

                    goods_num.setText(String.valueOf(goodsObject.getIntValue("quantity")));
                    // Tapping the number opens EditNumActivity with the quantity, price,
                    // shopping_id and goods_id; when this screen resumes, onResume reloads the
                    // cart.
                    goods_num.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(activity, EditNumActivity.class);
                            // goodNum is the quantity from this response, not a value changed by
                            // plus or minus since then.
                            intent.putExtra("num", goodNum);
                            intent.putExtra("price", original_price);
                            intent.putExtra("shopping_id", shopping_id);
                            intent.putExtra("goods_id", goodsObject.getString("goods_id"));
                            activity.startActivity(intent);
                        }
                    });

                    // Binds plus and minus for row i, with the same ids the row's click handlers
                    // use.
                    operationGoodsNumber(i, goods_num, sub_num, add_num,
                            original_price, shopping_id,
                            goodsObject.getString("goods_id"));

                    goods_name.setText(goodsObject.getString("goods_name"));
                    String specification = goodsObject.getString("specification");
                    // INVISIBLE keeps the specification line's space in the row, so rows without
                    // one keep the same height.
                    if (Utils.isEmpty(specification)) {
                        goods_description.setVisibility(View.INVISIBLE);
                    } else {
                        goods_description.setText(specification);
                    }

                    // Reads "price" again for the struck-through unit price; it is the same field
                    // passed to EditNumActivity as the original price.
                    String priceStr = goodsObject.getString("price");

                    tv_original_price.setText("￥" + priceStr);
                    tv_original_price.getPaint().setFlags(
                            Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                    // 将fenge_line直接写进去
                    store_goods_layout.addView(goodsView);
                    // A separator view follows every row, including the last.
                    View fengeView2 = LayoutInflater.from(activity).inflate(R.layout.fenge_line, null);
                    store_goods_layout.addView(fengeView2);

                }
                // 显示总价和购买
                showGoodTotalPriceAndPay(total);
            }
        }
        // 购物车标签上的件数
        JdscActivity.ChangeNum(String.valueOf(totalNum));
        // Runs for empty and non-empty carts alike, so an empty cart sets the badge to 0 and hides
        // it.
        if (totalNum > 0) {
            JdscActivity.VisibleNum();
        } else {
            JdscActivity.InvisibleNum();
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With fromDetail, back reopens GoodsDetailActivity and finishes this screen; otherwise it
        // switches the tab host to "home". Back is always consumed, and other keys go to the
        // default handling.
        boolean handle = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (fromDetail) {
                    Intent detailintent = new Intent();
                    Bundle detailbundle = new Bundle();
                    detailbundle.putBoolean("FromGoodsList", false);
                    detailintent.putExtras(detailbundle);
                    detailintent
                            .setClass(CarActivity.this, GoodsDetailActivity.class);
                    startActivity(detailintent);
                    this.finish();
                } else {
                    JdscActivity.getTabhost().setCurrentTabByTag("home");
                }

                handle = true;
                break;
            default:
                handle = super.onKeyDown(keyCode, event);
                break;
        }
        return handle;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. The back area repeats the back-key path to the detail screen,
        // right_btn deletes the selected entries, and go_around calls JdscActivity.fromCartNull.
        int viewId = v.getId();
        JdscActivity parent = (JdscActivity) this.getParent();
        TabHost tabHost = JdscActivity.tabHost;
        switch (viewId) {
            case R.id.rl_back:
                Intent detailintent = new Intent();
                Bundle detailbundle = new Bundle();
                detailbundle.putBoolean("FromGoodsList", false);
                detailintent.putExtras(detailbundle);
                detailintent.setClass(CarActivity.this, GoodsDetailActivity.class);
                startActivity(detailintent);
                this.finish();
                break;
            case R.id.right_btn:
                dialog = ProgressDialog.show(
                        activity,
                        ResourceTree.treeMap
                                .get("public_request_dialog_title_tip"),
                        ResourceTree.treeMap
                                .get("public_request_dialog_wait_tip"));
                dialog.setCancelable(true);
                // Sends one Drop request per selected entry with nothing between the URL and the
                // entry; each reply arrives separately as code 2, and each successful one rebuilds
                // the list.
                for (int i = 0; i < selectedGoodsIds.size(); i++) {
                    String deleteURL = "http://shop.example/mobile/index.php?app=cart&act=Drop";
                    deleteURL += selectedGoodsIds.get(i);
                    Log.i(TAG, deleteURL);
                    http.get(deleteURL, new DeleteShopCarListCallBack());
                }
                break;
            case R.id.go_around:
                JdscActivity.fromCartNull();
                // Opened from a detail screen, this screen also finishes so it is not left in the
                // stack.
                if (fromDetail) {
                    this.finish();
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

    }

    /**
     * Searches the groups one by one and returns the parent of the first child list containing
     * this checkbox, or null when no group holds it.
     */
    private CheckBox findParent(CheckBox subCheckBox) {
        Iterator<Entry<CheckBox, List<CheckBox>>> iter = checkBoxMap.entrySet()
                .iterator();
        while (iter.hasNext()) {
            Entry<CheckBox, List<CheckBox>> entry = iter.next();
            List<CheckBox> ckboxList = entry.getValue();
            if (ckboxList.contains(subCheckBox)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Collects the view ids of the checked boxes in list order; the result is empty when none is
     * checked.
     */
    private LinkedList<Integer> getGoodsSelectedList(List<CheckBox> checkBoxList) {
        LinkedList<Integer> goodsSelectedList = new LinkedList<Integer>();
        Iterator<CheckBox> iter = checkBoxList.iterator();
        while (iter.hasNext()) {
            CheckBox checkBox = iter.next();
            if (checkBox.isChecked()) {
                goodsSelectedList.add(checkBox.getId());
            }
        }
        return goodsSelectedList;
    }

    /**
     * Returns true while fewer than two parent boxes are checked and stops at the second checked
     * one; an empty map gives true.
     */
    private boolean keepOneSelect(Map<CheckBox, List<CheckBox>> checkBoxMap) {
        Iterator<Entry<CheckBox, List<CheckBox>>> iter = checkBoxMap.entrySet()
                .iterator();
        int count = 0;
        while (iter.hasNext()) {
            Entry<CheckBox, List<CheckBox>> entry = iter.next();
            if (entry.getKey().isChecked()) {
                count++;
            }
            // 不能超过1
            if (count >= 2) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the tag of the last checked parent in HashMap iteration order, which is unspecified,
     * or null when none is checked. A tag that is not a String makes the cast throw
     * ClassCastException.
     */
    private String keepOneSelectAndGetContent(
            Map<CheckBox, List<CheckBox>> checkBoxMap) {
        String backStr = null;
        Iterator<Entry<CheckBox, List<CheckBox>>> iter = checkBoxMap.entrySet()
                .iterator();
        while (iter.hasNext()) {
            Entry<CheckBox, List<CheckBox>> entry = iter.next();
            if (entry.getKey().isChecked()) {
                backStr = (String) entry.getKey().getTag();
            }
        }
        return backStr;
    }

    /**
     * Shows the pay bar only when at least one box in the list is checked; an empty list hides it.
     */
    private void shouldKeepPopup(List<CheckBox> checkBoxList) {
        // 是否需要关闭好
        int count = 0;
        Iterator<CheckBox> iter = checkBoxList.iterator();
        while (iter.hasNext()) {
            CheckBox checkBox = iter.next();
            if (checkBox.isChecked()) {
                count++;
            }

        }
        if (count == 0) {
            payLayout.setVisibility(View.GONE);
        } else {
            payLayout.setVisibility(View.VISIBLE);
        }
    }

    // 修改商品数量
    class ChangeGoodsNumCallBack extends AjaxCallBack<String> {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(String content) {
            // Forwards the raw update reply to mHandler as code 3, where its status decides
            // whether to rebuild or toast.
            super.onSuccess(content);

            Message msg = Message.obtain();
            msg.what = 3;
            msg.obj = content;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onFailure(Throwable error, int errorNo, String strMsg) {
            // On failure only a busy toast is shown, and nothing is posted to mHandler.
            super.onFailure(error, errorNo, strMsg);
            ShowToastUtil.showToast(CarActivity.this, "服务器繁忙");
        }
    }

    // 删除购物车商品
    class DeleteShopCarListCallBack extends AjaxCallBack<String> {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);

            // Forwards the raw delete reply to mHandler as code 2.
            Message msg = Message.obtain();
            msg.what = 2;
            msg.obj = content;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onFailure(Throwable error, int errorNo, String strMsg) {
            super.onFailure(error, errorNo, strMsg);
            // Dismisses the progress dialog opened by the delete path, since no code 2 message
            // will arrive to do it.
            dialog.dismiss();
            ShowToastUtil.showToast(CarActivity.this, "服务器繁忙");
        }
    }

    /**
     * Shows the progress bar while the order check runs and posts the reply as code 130. On
     * failure, Tools.isNetworkConnected chooses between a network toast and a server-busy toast.
     */
    class OrderInfoHandlerCallBack extends AjaxCallBack<String> {
        @Override
        public void onStart() {
            super.onStart();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);

            Message msg = Message.obtain();
            msg.what = 130;
            msg.obj = content;
            mHandler.sendMessage(msg);
            // The handler has already been posted to, and it also hides the bar when code 130 is
            // handled.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onFailure(Throwable error, int errorNo, String strMsg) {
            super.onFailure(error, errorNo, strMsg);
            progressBar.setVisibility(View.GONE);
            if (!Tools.isNetworkConnected(CarActivity.this)) {
                ShowToastUtil.showToast(CarActivity.this, "网络出错");
            } else {
                ShowToastUtil.showToast(CarActivity.this, "服务器繁忙，请重试");
            }

        }
    }

}
