/*
 * Shows a bottom popup where the shopper picks up to two spec values and a quantity, then adds the
 * goods to the cart. The constructor inflates the layout, binds the views and calls initData.
 * initData builds two de-duplicated spec lists from the GoodsAttrInfo entries, fills the two grids
 * and preselects the first value of each. setAttrDefaultSection matches the chosen pair against
 * the entries to set the price, the stock and select_spec_id. The confirm button posts the cart
 * request, and AddToCarCallBack hands the reply to HandlerExtension, which updates the cart badges
 * and dismisses. Every dismiss path first replays tutorail_in on the header layout passed in.
 */
package cn.ixvatia.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.activity.GoodsDetailActivity;
import cn.ixvatia.activity.JdscActivity;
import cn.ixvatia.activity.LoginActivity;
import cn.ixvatia.adapter.GoodsDetailAttributeAdapter;
import cn.ixvatia.domain.GoodsAttrInfo;
import cn.ixvatia.util.ShowToastUtil;
import cn.ixvatia.util.Tools;
import cn.ixvatia.util.Utils;
import cn.ixvatia.util.domain.UserInfo;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 自定义弹出框(商品颜色、尺码、数量)
 */
public class SelectProducrtAttPopupWindow extends PopupWindow {

    private View mMenuView;
    /**
     * Screen height in pixels; it sets both the popup's top margin and the ball animation's start
     * Y.
     */
    private int screenHeight;
    private RelativeLayout pop_layout;
    private ImageView goods_image;
    private TextView goods_price;
    private TextView stock;
    private TextView delete_btn;
    private TextView sure_btn;
    private TextView sub_btn;
    private TextView add_btn;
    private TextView goods_num;

    private ScrollView scrollView;
    private MeasureGridView att_one_GridView; //属性 one
    private MeasureGridView att_two_GridView; //属性 two

    private GoodsDetailAttributeAdapter att_one_adapter;
    private GoodsDetailAttributeAdapter att_two_adapter;
    /**
     * Position in attribute_ones of the chosen first spec, with -1 meaning none. initData sets it
     * to 0 before the first match.
     */
    private int att_one_index = -1;
    private int att_two_index = -1;

    private int total_stock = 0;
    private String price_range = "";
    /**
     * Spec id of the last entry matching the chosen pair, or "" if none matched. The cart request
     * sends it only when it is non-empty.
     */
    private String select_spec_id = "";

    private FinalHttp http;
    private View view_detail_size;
    private View view_detail_color;
    private ImageView buyImg;
    private ViewGroup anim_mask_layout;
    private TextView size_label;
    private TextView color_label;


    private TextView tip_label;
    private RelativeLayout mHeader_layout;
    private int select_goods_num = 0;

    private ProgressDialog dialog = null;

    private List<GoodsAttrInfo> attsList;
    private FinalBitmap fb;
    /**
     * Distinct non-empty spec_1 values. Each value is kept at its last occurrence in attsList, so
     * the order follows the last occurrences.
     */
    private List<String> attribute_ones;
    private List<String> attribute_tows;
    private GoodsDetailAttributeAdapter sizeAdapter;
    private GoodsDetailAttributeAdapter colorAdapter;
    private String price;
    private String totalStock;
    private String mDefault_image;
    private Context mContext;
    /**
     * Created in the constructor, so it is bound to the Looper of the thread that builds the
     * popup. Network replies reach the views through it.
     */
    private Handler mHandler;
    private boolean mIs_Buy_Now = false;
    private String mGoods_id;

    /**
     * The header layout is only re-shown here, on dismiss. Totalstock is a numeric string that the
     * confirm button parses with Integer.parseInt.
     */
    public SelectProducrtAttPopupWindow(Activity context, String goods_id, String totalStock, List<GoodsAttrInfo> list, String default_image, RelativeLayout header_layout, boolean Is_Buy_Now) {
        super(context);
        this.mContext = context;
        this.http = new FinalHttp();
        fb = FinalBitmap.create(mContext);


        attsList = list;
        mGoods_id = goods_id;
        this.totalStock = totalStock;
        mDefault_image = default_image;
        mHeader_layout = header_layout;
        mIs_Buy_Now = Is_Buy_Now;

        attribute_ones = new ArrayList<String>();
        attribute_tows = new ArrayList<String>();
        mHandler = new HandlerExtension();

        //加载商品属性布局
        this.mMenuView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.product_attribute, null);

        //主框
        this.pop_layout = (RelativeLayout) mMenuView.findViewById(R.id.pop_layout);
        //获取手机屏幕的宽高 像素
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, 1920 pixels gives a 640 pixel top margin, so the sheet fills roughly the
        // lower two thirds of the screen.
        screenHeight = dm.heightPixels;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置margin值
        params.setMargins(0, screenHeight / 3, 0, 0);
        //重新设置布局参数
        pop_layout.setLayoutParams(params);

        this.goods_image = (ImageView) mMenuView.findViewById(R.id.goods_image);
        this.goods_price = (TextView) mMenuView.findViewById(R.id.goods_price);
        this.stock = (TextView) mMenuView.findViewById(R.id.stock);
        this.delete_btn = (TextView) mMenuView.findViewById(R.id.delete_btn);
        this.sure_btn = (TextView) mMenuView.findViewById(R.id.sure_btn);
        this.sub_btn = (TextView) mMenuView.findViewById(R.id.sub_btn);
        this.add_btn = (TextView) mMenuView.findViewById(R.id.add_btn);
        this.goods_num = (TextView) mMenuView.findViewById(R.id.goods_num);
        this.view_detail_size = mMenuView.findViewById(R.id.view_detail_size);
        this.view_detail_color = mMenuView.findViewById(R.id.view_detail_color);
        this.scrollView = (ScrollView) mMenuView.findViewById(R.id.scrollView);
        this.att_one_GridView = (MeasureGridView) mMenuView.findViewById(R.id.gridview_size_list);
        this.att_two_GridView = (MeasureGridView) mMenuView.findViewById(R.id.gridview_color_list);


        // Must run after every findViewById above, because it writes into goods_price, stock and
        // both grids.
        initData(); //初始化商品属性数据

        //数量减法
        sub_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the current count back from the label. The label is the only place the
                // quantity is stored, so it must hold digits.
                int num = Integer.parseInt(goods_num.getText().toString());
                // Keeps the quantity at 1 or more. From 1 the button does nothing.
                if (num > 1) {
                    goods_num.setText(String.valueOf(--num));
                }
            }
        });
        //数量加法
        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int num = Integer.parseInt(goods_num.getText().toString());
                goods_num.setText(String.valueOf(++num));
            }
        });

        //取消
        delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //dismiss窗口
                setAnimation(mHeader_layout, R.anim.tutorail_in, true);
                dismiss();
            }
        });

        //确定
        sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The branch depends on login state and the overall totalStock from the
                // constructor, not on the per-combination stock that setAttrDefaultSection shows.
                // A negative stock matches none of the branches, so nothing happens.
                if (UserInfo.getInstance().isLogin() && Integer.parseInt(totalStock) > 0) {
                    AjaxParams params = new AjaxParams();
                    params.put("goods_id", mGoods_id);
                    params.put("user_id", UserInfo.getInstance().getUserId());
                    // The quantity is read from the label at click time, so the +/- changes are
                    // included.
                    params.put("quantity", goods_num.getText().toString().trim());
                    if (!Utils.isEmpty(select_spec_id))
                        params.put("spec_id", select_spec_id);
                    http.post("http://shop.example/mobile/index.php?app=cart&act=add_to_cart", params, new AddToCarCallBack());
                } else if (!UserInfo.getInstance().isLogin() && Integer.parseInt(totalStock) > 0) {
                    // Clears every stored user field before opening LoginActivity with FromDetail
                    // set to true.
                    UserInfo.getInstance().setUserName(null);
                    UserInfo.getInstance().setLogin(false);
                    UserInfo.getInstance().setUserId(null);
                    UserInfo.getInstance().setPassword(null);

                    Intent intentLogin = new Intent();
                    Bundle bundleright = new Bundle();
                    bundleright.putBoolean("FromDetail", true);
                    intentLogin.putExtras(bundleright);
                    intentLogin.setClass(mContext, LoginActivity.class);
                    mContext.startActivity(intentLogin);
                } else if (Integer.parseInt(totalStock) == 0) {
                    ShowToastUtil.showToast(mContext, "亲，不好意思，库存不足了");
                }
            }
        });

        //设置SelectProducrtAttPopupWindow的View
        this.setContentView(mMenuView);
        //设置SelectProducrtAttPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置SelectProducrtAttPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置SelectProducrtAttPopupWindow弹出窗体可点击
        this.setFocusable(true);
        //设置SelectProducrtAttPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xa0000000);
        //设置SelectProducrtAttPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        this.setOutsideTouchable(false);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // pop_layout's top is its screenHeight/3 margin inside mMenuView, and event Y is
                // relative to mMenuView. A release above that line dismisses.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {  //dismiss窗口
                        setAnimation(mHeader_layout, R.anim.tutorail_in, true);
                        dismiss();
                    }
                }
                // Consumes every touch on the root view, including the ones that do not dismiss.
                return true;
            }
        });

    }


    /**
     * 设置动画
     *
     * @param view
     */
    private void setAnimation(final View view, int id, final boolean is_visible) {
        // The listener is attached after startAnimation, but onAnimationStart still fires on the
        // next drawn frame. Every call in this class passes true, which makes the header visible
        // again.
        final Animation anim = AnimationUtils.loadAnimation(mContext, id);
        view.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

                if (is_visible) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
    }


    //初始化数据
    private void initData() {
        // If attsList is empty, get(0) throws and the catch below swallows it. Price, stock, grids
        // and default selection are then left as the layout had them.
        try {
            attribute_ones.clear();
            attribute_tows.clear();

            price = attsList.get(0).getBuy_price();
            goods_price.setText("¥" + price);
            stock.setText("库存 " + totalStock);

            for (int i = 0; i < attsList.size(); i++) {
                String attrOne = attsList.get(i).getSpec_1();
                int oneRepeats = 0;
                int twoRepeats = 0;

                // Counts later entries with the same spec_1. A value is added only at its last
                // occurrence. For example, spec_1 values S, M, S give i=0 a later S (skipped), i=1
                // adds M and i=2 adds S, so the list is M, S.
                for (int j = i + 1; j < attsList.size(); j++) {//添加前，和后面的项匹配，有多个相同的值的话，数值过滤
                    if (TextUtils.equals(attrOne, attsList.get(j).getSpec_1())) {
                        oneRepeats++;
                    }
                }
                //判断属性不为空，并且值过滤
                if (!Utils.isEmpty(attrOne) && !"".equals(attrOne)) {
                    if (oneRepeats == 0) {
                        attribute_ones.add(attsList.get(i).getSpec_1());
                    }
                }

                String attrTwo = attsList.get(i).getSpec_2();

                for (int k = i + 1; k < attsList.size(); k++) {//添加前，和后面的项匹配，有多个相同的值的话，数值过滤
                    if (TextUtils.equals(attrTwo, attsList.get(k).getSpec_2())) {
                        twoRepeats++;
                    }
                }
                //判断属性不为空，并且值过滤
                if (!Utils.isEmpty(attrTwo) && !"".equals(attrTwo)) {
                    if (twoRepeats == 0) {
                        attribute_tows.add(attsList.get(i).getSpec_2());
                    }

                }


            }

            fb.display(goods_image, mDefault_image);

            //设置属性分类
            if (attribute_ones.size() > 0){
                att_one_adapter = new GoodsDetailAttributeAdapter(mContext, attribute_ones);

                this.att_one_GridView.setAdapter(att_one_adapter);
                this.att_one_GridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // getChildCount covers only the grid cells currently created, so just
                        // those are reset to the unselected border and colour.
                        int size = att_one_GridView.getChildCount();
                        TextView text;
                        for (int i = 0; i < size; i++) {
                            //重置图片
                            text = (TextView) att_one_GridView.getChildAt(i).findViewById(R.id.text);
                            text.setBackgroundResource(R.drawable.text_gay_border);
                            text.setTextColor(mContext.getResources().getColor(R.color.main_teb_text_normal));
                        }
                        //赋值被选中--颜色
                        att_one_index = position;
                        text = (TextView) view.findViewById(R.id.text);
                        text.setBackgroundResource(R.drawable.text_orange_border);
                        text.setTextColor(Color.WHITE);
                        text.setTag("true");


                        if (text.getTag().equals("true")) {
                            // initData leaves att_two_index at 0, so after setup every tap
                            // recomputes price, stock and spec id for the new pair.
                            if (att_two_index != -1) {
                                setAttrDefaultSection();
                            }
                        }else {
                            text.setTag("false");
                            att_one_index = -1;
                            select_spec_id = "";
                            if (att_two_index == -1){
                                goods_price.setText(price);
                            }
                        }

                    }
                });
            } else  {
                // With no first-spec values, attribute_ones stays empty. setAttrDefaultSection
                // then ignores att_one_index.
                view_detail_size.setVisibility(View.GONE);
            }

            if (attribute_tows.size() > 0){
                att_two_adapter = new GoodsDetailAttributeAdapter(mContext, attribute_tows);

                this.att_two_GridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        int size = att_two_GridView.getChildCount();
                        TextView text;
                        for (int i = 0; i < size; i++) {
                            //重置图片
                            text = (TextView) att_two_GridView.getChildAt(i).findViewById(R.id.text);
                            text.setBackgroundResource(R.drawable.text_gay_border);
                            text.setTextColor(mContext.getResources().getColor(R.color.main_teb_text_normal));
                        }
                        //赋值被选中--颜色
                        text = (TextView) view.findViewById(R.id.text);
                        att_two_index = position;
                        text.setBackgroundResource(R.drawable.text_orange_border);
                        text.setTag("true");
                        text.setTextColor(Color.WHITE);


                        if (text.getTag().equals("true")) {
                            // Mirrors the first grid: a tap recomputes the match once a first-spec
                            // index is set, and initData sets it to 0.
                            if (att_one_index != -1) {
                                setAttrDefaultSection();
                            }
                        }else {
                            text.setTag("false");
                            att_two_index = -1;
                            select_spec_id = "";
                            if (att_one_index == -1){
                                goods_price.setText(price_range);
                            }
                        }
                    }
                });
                this.att_two_GridView.setAdapter(att_two_adapter);
            } else {
                view_detail_color.setVisibility(View.GONE);
            }


            // Preselects index 0 of each list for the match without highlighting any grid cell. An
            // empty list is tolerated because setAttrDefaultSection checks isEmpty before get.
            att_one_index = 0;
            att_two_index = 0;
            setAttrDefaultSection(); //设置默认选中的属性

        } catch (Exception e) {

        }


    }


    /**
     * 设置该产品可有的颜色尺码属性默认选择  第一项
     */
    private void setAttrDefaultSection() {
        // 获取当前所选属性组合的价格、库存等信息; 没有这个组合时不带规格
        select_spec_id = "";
        // Every entry is checked and the last match wins. For example, with ones=[M,S],
        // tows=[Red], index 1 and 0, an entry (S, Red, price 9.9, stock 3) shows ¥ 9.9 and stock 3
        // and stores its spec id. With no match, the labels keep their previous text and the spec
        // id stays "".
        for (GoodsAttrInfo info : attsList) {
            if ((attribute_ones.isEmpty() || attribute_ones.get(att_one_index).equals(info.getSpec_1()))
                    && (attribute_tows.isEmpty() || attribute_tows.get(att_two_index).equals(info.getSpec_2()))) {
                goods_price.setText("￥ " + info.getBuy_price());
                this.stock.setText(" 库存  " + info.getStock());
                select_spec_id = info.getSpec_id();
            }
        }
    }


    //动画展示
    public void ShowAnimation() {
        // 创建小球图片
        int[] start_location = new int[]{45, screenHeight / 3 + 45};// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
        // The ball starts 45 pixels in from the left and 45 pixels below the sheet's top margin.
        // For example, screenHeight 1920 gives a start point of (45, 685).
        buyImg = new ImageView(mContext);
        buyImg.setImageResource(R.drawable.sign);// 设置商品图片
        setAnim(buyImg, start_location);
    }

    /**
     * @param v 小球图片
     * @param startLocation 小球初始位置
     */
    private void setAnim(final View v, int[] startLocation) {
        anim_mask_layout = null;
        // A new full-screen transparent layer is added to the decor view on each call, and the
        // ball is drawn inside it.
        anim_mask_layout = createAnimLayout();
        anim_mask_layout.addView(v);// 把动画小球添加到动画层
        // Returns the same view, now positioned by its left and top margins at startLocation.
        View view = addViewToAnimLayout(anim_mask_layout, v, startLocation);
        int[] endLocation = new int[2];// 存储动画的结束位置
        // endLocation is a new int array with both slots 0, so the offsets are the negated start.
        // For example, (45, 685) gives endX -45 and endY -685, moving the ball to the layer's
        // top-left corner.
        int endX = endLocation[0] - startLocation[0];// 动画位移的X坐标
        int endY = endLocation[1] - startLocation[1];// 动画位移的y坐标
        TranslateAnimation translateAnimationX = new TranslateAnimation(
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
                endX, Animation.ABSOLUTE,
                0, Animation.ABSOLUTE, 0);

        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);
        TranslateAnimation translateAnimationY = new TranslateAnimation(
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
                0, Animation.ABSOLUTE,
                0, Animation.ABSOLUTE, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        // 设置重复次数
        translateAnimationY.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);
        // Passing false lets each child keep its own interpolator. Linear X with accelerating Y
        // makes the ball travel on a curve instead of a straight line.
        AnimationSet set = new AnimationSet(false);

        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        // Applied to the set, so both child translations run for 500 ms together.
        set.setDuration(500);// 动画的执行时间
        view.startAnimation(set);
        // 动画监听事件
        set.setAnimationListener(new Animation.AnimationListener() {
            // 动画的开始
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            // 动画的结束
            @Override
            public void onAnimationEnd(Animation animation) {
                // The ball is hidden, the header is restored and the popup closes once the flight
                // ends.
                v.setVisibility(View.GONE);
                setAnimation(mHeader_layout, R.anim.tutorail_in, true);
                dismiss();
            }
        });

    }

    /**
     * @Description: 创建动画层
     */
    private ViewGroup createAnimLayout() {
        // Requires mContext to be an Activity. The constructor only takes an Activity, so the cast
        // holds.
        ViewGroup rootView = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        // Gives the layer a fixed id that the shown code does not look up again.
        animLayout.setId(Integer.MAX_VALUE);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * @param vg       动画运行的层
     * @param view     要运行的 view
     * @param location 动画的启动位置
     * @Description: 将要进行动画的View添加到动画层
     */
    private View addViewToAnimLayout(final ViewGroup vg, final View view, int[] location) {
        // Position is set through margins in the LinearLayout layer, not through translation.
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * Receives the add-to-cart reply as a String. Success is handed to mHandler, and failure is
     * reported directly by toast.
     */
    class AddToCarCallBack extends AjaxCallBack<String> {

        @Override
        public void onStart() {
            super.onStart();

        }


        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Message msg = Message.obtain();
            // Code 38 is the only case HandlerExtension acts on. The raw response body travels in
            // obj.
            msg.what = 38;
            msg.obj = t;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            // The toast distinguishes a server or request error (network still connected) from
            // lost connectivity.
            if (Tools.isNetworkConnected(mContext)) {
                ShowToastUtil.showToast(mContext, "请求出错，请重试");
            } else {
                ShowToastUtil.showToast(mContext, "网络出错，请重试");
            }
        }
    }

    class HandlerExtension extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 38: //加入购物车
                    String car_str = (String) msg.obj;
                    // The body must be a JSON object whose integer status selects the outcome: 1
                    // added, 0 out of stock, -1 delisted, anything else a generic error.
                    int status = JSON.parseObject(car_str).getIntValue("status");

                    if (status == 1) {
                        // On success, data is itself a JSON string, so it is parsed a second time
                        // to read the cart quantity.
                        int quantity = JSON.parseObject(JSON.parseObject(car_str).getString("data")).getIntValue("quantity");
                        // The badge is created lazily on the detail screen's static cart layout
                        // and reused on later adds.
                        if (GoodsDetailActivity.badge == null) {
                            GoodsDetailActivity.badge = new BadgeView(mContext, GoodsDetailActivity.ll_cart_layout);
                            GoodsDetailActivity.badge.setTextSize(9);
                        }
                        GoodsDetailActivity.badge.setText(String.valueOf(quantity));
                        JdscActivity.ChangeNum(String.valueOf(quantity));
                        // The count text is always updated, but both badges are shown only for a
                        // non-zero quantity.
                        if (quantity != 0) {
                            GoodsDetailActivity.badge.show();
                            JdscActivity.VisibleNum();
                        }
                        ShowToastUtil.showToast(mContext, "恭喜，该宝贝已添加到购物车");
                    } else if (status == 0) {
                        ShowToastUtil.showToast(mContext, "亲，库存不足了");
                    } else if (status == -1) {
                        ShowToastUtil.showToast(mContext, "亲，宝贝下架了呢，去看看别的吧");
                    } else {
                        ShowToastUtil.showToast(mContext, "亲，请求出错了");
                    }
                    // Every status, including errors, closes the popup and restores the header.
                    setAnimation(mHeader_layout, R.anim.tutorail_in, true);
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    }
}
