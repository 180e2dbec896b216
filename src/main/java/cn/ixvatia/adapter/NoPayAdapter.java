package cn.ixvatia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvatia.R;
import cn.ixvatia.activity.LogisticsActivity;
import cn.ixvatia.activity.OrderDetailActivity;
import cn.ixvatia.activity.OrderPayActivity;
import cn.ixvatia.util.Common;
import cn.ixvatia.util.domain.OrderGoodsBean;
import cn.ixvatia.util.domain.OrderItemBean;

import com.loopj.android.image.SmartImageView;

import java.util.List;

/**
 * 订单列表适配器：每个订单一行（订单号、商品、运费、合计），点击查看订单详情
 */
public class NoPayAdapter extends BaseAdapter {
	private Context mContext;
	private List<OrderItemBean> order_lists;
	private LayoutInflater inflater;

	public NoPayAdapter(Context context, List<OrderItemBean> order_lists, int status) {
		this.mContext = context;
		this.order_lists = order_lists;
		// 按钮按每个订单自己的状态显示，不用列表打开时的 status
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return order_lists.size();
	}

	@Override
	public Object getItem(int position) {
		return order_lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are only positions, so they change when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its old content, so every field below is set again on each call.
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.item_nopayment, parent, false);
		}
		final OrderItemBean bean = order_lists.get(position);
		TextView order_sn = (TextView) view.findViewById(R.id.order_sn);
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);
		TextView shipping_fee = (TextView) view.findViewById(R.id.shipping_fee);
		TextView amount = (TextView) view.findViewById(R.id.amount);
		LinearLayout handle_order_layout = (LinearLayout) view.findViewById(R.id.handle_order_layout);
		TextView pay_btn = (TextView) view.findViewById(R.id.pay_btn);

		order_sn.setText("订单号：" + bean.getOrder_sn());
		shipping_fee.setText("运费：¥" + bean.getShipping_fee());
		amount.setText("合计：¥" + bean.getOrder_amount());

		// A reused row still holds the previous order's goods views, so clear them before adding
		// this order's. getGoods() must not be null; an empty list leaves the area empty.
		layout.removeAllViews();
		for (OrderGoodsBean goods : bean.getGoods()) {
			layout.addView(getGoodsView(goods, layout));
		}

		// 待付款的订单去付款，已发货的订单去物流跟踪
		if ("11".equals(bean.getStatus())) {
			handle_order_layout.setVisibility(View.VISIBLE);
			pay_btn.setText("去付款");
		} else if ("30".equals(bean.getStatus())) {
			handle_order_layout.setVisibility(View.VISIBLE);
			pay_btn.setText("查看物流");
		} else {
			handle_order_layout.setVisibility(View.GONE);
		}
		// A new listener is made per bind so it captures this row's bean. Status "11" opens
		// payment with the order extras. Every other status opens logistics with no extras, and
		// only "30" shows the button.
		pay_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, "11".equals(bean.getStatus()) ? OrderPayActivity.class : LogisticsActivity.class);
				if ("11".equals(bean.getStatus())) {
					// 与下单后去付款时 OrderSubmitActivity 给的一样
					intent.putExtra("order_id", bean.getOrder_id());
					intent.putExtra("order_sn", bean.getOrder_sn());
					intent.putExtra("order_amount", bean.getOrder_amount());
					intent.putExtra("store_name", bean.getSeller_name());
				}
				mContext.startActivity(intent);
			}
		});

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The detail page reads the order id from the shared Common.PUBLIC_ID, not from an
				// extra, so set it before starting.
				Common.PUBLIC_ID = bean.getOrder_id();
				Intent intent = new Intent();
				intent.setClass(mContext, OrderDetailActivity.class);
				mContext.startActivity(intent);
			}
		});
		return view;
	}

	private View getGoodsView(OrderGoodsBean goods, ViewGroup parent) {
		// Goods views are inflated fresh for every bind and are never recycled.
		View goodsView = inflater.inflate(R.layout.item_order_goods, parent, false);
		SmartImageView goods_image = (SmartImageView) goodsView.findViewById(R.id.goods_image);
		TextView goods_name = (TextView) goodsView.findViewById(R.id.goods_name);
		TextView specification = (TextView) goodsView.findViewById(R.id.tv_specification);
		TextView now_price = (TextView) goodsView.findViewById(R.id.now_price);
		TextView original_price = (TextView) goodsView.findViewById(R.id.original_price);
		TextView num = (TextView) goodsView.findViewById(R.id.num);

		goods_image.setImageUrl(goods.getGoods_image());
		goods_name.setText(goods.getGoods_name());
		specification.setText(goods.getSpecification());
		now_price.setText("¥" + goods.getPrice());
		original_price.setText("¥" + goods.getOriginal_price());
		original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		num.setText("x" + goods.getQuantity());
		return goodsView;
	}
}
