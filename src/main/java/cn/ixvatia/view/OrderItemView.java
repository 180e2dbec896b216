/*
 * Shows one order summary row: init inflates the orderitems layout into this RelativeLayout, and
 * updateView fills the order number, amount, time and status text from an order JSON object.
 * updateView also adds each goods image URL to bitList and then sends a LOAD_SUCCESS message to
 * mHandler. That handler hides the progress bar and attaches ImageAdapter, which reads the same
 * bitList, to the gallery. Every constructor calls init, so the widgets, list and handler exist
 * before updateView can run.
 */
package cn.ixvatia.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.util.Utils;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;
import java.util.List;

public class OrderItemView extends RelativeLayout{

	private Context mContext;
	private View view;
	
	private TextView orderID;
	private TextView price;
	private TextView time;
	private TextView state;
	
	private Gallery gallery;
	
	private final int LOAD_SUCCESS = 1;
	private Handler mHandler;
	
	private ProgressBar progressBar;
	
	private List<String> bitList;
	private ImageAdapter adapter;
	
	public OrderItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public OrderItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public OrderItemView(Context context) {
		super(context);
		init(context);
		
	}
	
	/**
	 * Status codes 11, 20, 30, 40 and 0 each map to a fixed label, and any other code leaves the
	 * state text as it was.
	 */
	public void  updateView(JSONObject obj){
		orderID.setText(obj.getString("order_sn"));
		price.setText(obj.getString("order_amount"));
		time.setText(obj.getString("add_time"));
		
		String status = obj.getString("status");
		if(status.equals("11")){
			state.setText("等待支付");
		}else if(status.equals("20")){
			state.setText("正在出货");
		}else if(status.equals("30")){
			state.setText("已发货");
		}else if(status.equals("40")){
			state.setText("交易完成");
		}else if(status.equals("0")){
			state.setText("订单已取消");
		}
		
		
		// The gallery load is triggered only when Utils.isEmpty reports order_goods as non-empty,
		// and goods whose goods_image is empty are skipped.
		if (!Utils.isEmpty(obj.getJSONArray("order_goods"))) {
			for (int i = 0; i < obj.getJSONArray("order_goods").size(); i++) {
				JSONObject subObj = obj.getJSONArray("order_goods").getJSONObject(i);
				if (!Utils.isEmpty(subObj.getString("goods_image"))) {
					bitList.add(subObj.getString("goods_image"));
				}
			}
			
			// The gallery setup is sent to mHandler as a message, so it runs in handleMessage
			// rather than inline here.
			Message msg = Message.obtain();
			msg.what = LOAD_SUCCESS;
			mHandler.sendMessage(msg);
		}
		
		// The order id becomes the view id, so a caller can find out which order this row shows
		// through getId().
		setId(obj.getIntValue("order_id"));
	}
	
	private void init(Context context) {
		mContext = context;
		// The layout is inflated with no parent and then attached with addView, so it is added as
		// this layout's only child.
		view = LayoutInflater.from(mContext).inflate(R.layout.orderitems,null);
		
		orderID = (TextView)view.findViewById(R.id.orderID);
		price = (TextView)view.findViewById(R.id.price);
		time = (TextView)view.findViewById(R.id.time);
		state = (TextView)view.findViewById(R.id.state);
		gallery = (Gallery)view.findViewById(R.id.gallery);
		gallery.setClickable(false);
		progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
		
		addView(view);
		
		// bitList is filled by updateView and read directly by ImageAdapter, so both see the same
		// URLs.
		bitList=new ArrayList<String>();
		adapter = new ImageAdapter();
		
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case LOAD_SUCCESS:
					progressBar.setVisibility(View.GONE);
					gallery.setAdapter(adapter);
					// With more than one image the gallery opens on position 1. For example, with
					// three images the second one is selected.
					if (adapter.getCount() > 1) {
						gallery.setSelection(1);
					}
					gallery.setFocusable(false);
					gallery.setFocusableInTouchMode(false);
					adapter.notifyDataSetChanged();
					
					break;
				default:
					break;
				}
			}
		};
	}
	
	
	
	/**
	 * ImageAdapter is backed directly by bitList, and every item id is 0.
	 */
	class ImageAdapter extends BaseAdapter {

		 @Override
		 public int getCount() {
		  return bitList.size();
		 }

		 @Override
		 public Object getItem(int position) {
		  return bitList.get(position);
		 }

		 @Override
		 public long getItemId(int position) {
		  return 0;
		 }

		 @Override
		 public View getView(int position, View convertView, ViewGroup parent){
		  ImageView v = null;
		  if (Utils.isEmpty(bitList)) {
			  v = null;
			} else{
				// A new SmartImageView loads the URL for this position only when no convertView is
				// supplied. An existing convertView is returned as it is.
				if (Utils.isEmpty(convertView)) {
					SmartImageView imageView = new SmartImageView(mContext);
					imageView.setImageUrl(bitList.get(position));
					imageView.setAdjustViewBounds(true);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					v = imageView;
				} else {
					v = (ImageView) convertView;
				}
			}
			return v;
		 }
		}

}
