/*
 * Renders one order row: the amount, the time, a status label and a horizontal gallery of the
 * goods images. updateView fills in the texts and maps the status code to a label. For shipped
 * orders (status 30), it makes the waybill field open LogisticsDetailActivity with invoice_no as
 * "code". Image URLs are collected into bitList, and a LOAD_SUCCESS message makes the handler
 * attach ImageAdapter, which serves images straight from bitList.
 */
package cn.ixvatia.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.activity.LogisticsDetailActivity;
import cn.ixvatia.util.Utils;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;
import java.util.List;

public class LogisticsItem extends RelativeLayout {

	private TextView time;// 时间
	private TextView price;// 价格
	private TextView logistics;// 运单号码
	private Gallery gallery;//商品图片滚动
	private ImageAdapter adapter;//滚动对象
	/**
	 * Shared by updateView and ImageAdapter; this class only appends to it.
	 */
	private List<String> bitList;
	private Context context ;
	private TextView state;//物流状态
	private final int LOAD_SUCCESS =1;

	private Handler mHandler;
	public LogisticsItem(Context context,AttributeSet attrs ,int defStyle) {

		super(context, attrs, defStyle);
		this.context=context;
		init();

	}

	public LogisticsItem(Context context,AttributeSet attrs) {

		super(context, attrs);
		this.context=context;
		init();
	}

	public LogisticsItem(Context context) {

		super(context);
		this.context=context;
		init();
	}

	public void init(){
		
		View view = LayoutInflater.from(context).inflate(R.layout.logisticsitem, null);
		time=(TextView) view.findViewById(R.id.time);
		price=(TextView) view.findViewById(R.id.price);
		state=(TextView) view.findViewById(R.id.state);
		logistics=(TextView) view.findViewById(R.id.logistics);
		gallery=(Gallery) view.findViewById(R.id.gallery);
		gallery.setClickable(false);
		
		addView(view);
		bitList = new ArrayList<String>();
		adapter = new ImageAdapter();
		// Built with no Looper argument, so it is bound to the thread running init, and
		// handleMessage runs on that thread.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case LOAD_SUCCESS:
					gallery.setAdapter(adapter);
					// With two or more images, the gallery opens on the second one; with one
					// image, it stays on index 0.
					if(adapter.getCount()>1){
					              gallery.setSelection(1);
					}
					gallery.setFocusable(false);
					gallery.setFocusableInTouchMode(false);

					adapter.notifyDataSetChanged();
					break;
				}
			}
		};
	}
	public void updateView(JSONObject obj){
		price.setText(obj.getString("order_amount"));
		time.setText(obj.getString("add_time"));
		final String status=   obj.getString("status");
		final  String invoice_no=  obj.getString("invoice_no");
		// Codes map to labels: 11 awaiting payment, 20 shipping out, 30 shipped, 40 completed, 0
		// cancelled. Any other code leaves the state text as it was.
		if(status.equals("11")){
			state.setText("等待支付");
		}else if(status.equals("20")){
			state.setText("正在出货");
		}else if(status.equals("30")){
				state.setText("已发货");
				// A null invoice_no shows the "no waybill number" text; otherwise the field is
				// shown with its existing text.
				if(invoice_no!=null){
					logistics.setVisibility(View.VISIBLE);
				}else{
					logistics.setText("没有运单号");
					logistics.setVisibility(View.VISIBLE);
				}
				logistics.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						 Intent intentlog = new Intent();
				         Bundle bundle = new Bundle();
				         // invoice_no is final so this listener can capture it; it is put into the
				         // bundle even when null.
				         bundle.putString("code", invoice_no);
				        intentlog.putExtras(bundle);
				        intentlog.setClass(context,LogisticsDetailActivity.class);
				        
				         context.startActivity(intentlog);
					}
				});
			
		}else if(status.equals("40")){
			state.setText("交易完成");
		}else if(status.equals("0")){
			state.setText("订单已取消");
		}
		
		
		// Only non-blank goods_image URLs are kept, so the gallery can hold fewer images than
		// order_goods has entries.
		if(!Utils.isEmpty(obj.getJSONArray("order_goods"))){
			for(int i =0;i<obj.getJSONArray("order_goods").size();i++){
				JSONObject subObj = obj.getJSONArray("order_goods").getJSONObject(i);
				if(!Utils.isEmpty(subObj.getString("goods_image"))){
					bitList.add(subObj.getString("goods_image"));
				}
			}
		
			// Adapter setup is posted through the handler instead of being done inline.
			Message msg = Message.obtain();
			msg.what =LOAD_SUCCESS;
			mHandler.sendMessage(msg);
		}
	}
	class ImageAdapter extends  BaseAdapter{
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView image = null;
			if (Utils.isEmpty(bitList)) {
				return null;
			}
			if(Utils.isEmpty(convertView)){
				
					
					// A new SmartImageView loads the URL for this position; FIT_XY stretches the
					// image to the view's bounds.
					image = new SmartImageView(context);
					((SmartImageView)image).setImageUrl(bitList.get(position));
				     image.setAdjustViewBounds(true);
				     image.setScaleType(ImageView.ScaleType.FIT_XY);
				     
			
				
			}else{
				// A recycled view is returned as it is, without loading the URL for the new
				// position.
				image = (ImageView) convertView;
			}
			return image;
		}
	}



}
