/*
 * Displays one cart line inside a LinearLayout by inflating the shopcaritem layout once in init.
 * updateView then fills the title, unit price, quantity, line total and image from a cart JSON
 * object. Both constructors share init, so updateView can be called right after construction.
 */
package cn.ixvatia.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.util.TPImageLoader;

import com.alibaba.fastjson.JSONObject;

import java.text.DecimalFormat;

public class ShopCarItemView extends LinearLayout implements View.OnClickListener {

    private ImageView item_icon;
    private TextView price;
    private TextView num;
    private TextView title;
    private TextView nprice;
    private TextView editnum;
    private TextView size;
    private View view;
    private Context mContext;
    private Handler mHandler;
    private ProgressDialog dialog;
    private JSONObject subObj;

    public ShopCarItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public ShopCarItemView(Context context) {
        super(context);
        this.init(context);
    }

    /**
     * The object must hold goods_name, goods_id, price, quantity and goods_img. The view's id
     * becomes the goods id.
     */
    public void updateView(JSONObject obj) {

        this.subObj = obj;

        this.title.setText(obj.getString("goods_name"));
        this.setId(obj.getIntValue("goods_id"));
        this.price.setText("¥" + obj.getString("price"));
        DecimalFormat df = new DecimalFormat("#.00");
        // Line total is quantity times price, formatted with two decimals. For example, 3 × 12.5
        // gives "37.50", and a total below 1, such as 0.5, prints as ".50" because the pattern has
        // no digit before the point.
        String npriceStr = df.format(obj.getIntValue("quantity") * obj.getFloatValue("price"));//str取两位小数
        this.nprice.setText("¥" + npriceStr);
        Log.i("OrderShopItem", this.nprice.getText().toString());
        this.editnum.setText(obj.getString("quantity"));

        //加载图片
        String path = obj.getString("goods_img");
        TPImageLoader.getInstance(mContext).load(path, item_icon);
    }


    private void init(Context context) {
        mContext = context;
        // Inflated without a parent and then added as this layout's only child, so the shopcaritem
        // root's own layout params are not applied.
        view = LayoutInflater.from(mContext).inflate(R.layout.shopcaritem, null);
        item_icon = (ImageView) this.view.findViewById(R.id.item_icon);
        price = (TextView) this.view.findViewById(R.id.price);
        title = (TextView) this.view.findViewById(R.id.title);
        num = (TextView) this.view.findViewById(R.id.num);
        // The num label is always hidden. Quantity is shown through editnum instead.
        num.setVisibility(View.GONE);
        editnum = (TextView) this.view.findViewById(R.id.editnum);
        nprice = (TextView) this.view.findViewById(R.id.nprice);

        this.addView(view);
    }

    @Override
    public void onClick(View v) {

    }

}
