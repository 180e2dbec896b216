package cn.ixvatia.util.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表中的一个订单
 */
public class OrderItemBean implements Serializable {

	/**
	 * Serializing an order also serializes goods, so the list and its elements must be
	 * serializable.
	 */
	private static final long serialVersionUID = 1L;
	private String order_id;
	private String order_sn;
	private String out_trade_sn;
	private String seller_name;
	private String status;
	/**
	 * The amount and shipping fee are strings. Parse them before doing any arithmetic.
	 */
	private String order_amount;
	private String postscript;
	private String add_time;
	// 收货地址信息
	private String region_name;
	private String address;
	private String shipping_name;
	private String shipping_fee;
	// 商品信息
	private List<OrderGoodsBean> goods;

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public void setOut_trade_sn(String out_trade_sn) {
		this.out_trade_sn = out_trade_sn;
	}

	public String getSeller_name() {
		return seller_name;
	}

	public void setSeller_name(String seller_name) {
		this.seller_name = seller_name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getOrder_amount() {
		return order_amount;
	}

	public void setOrder_amount(String order_amount) {
		this.order_amount = order_amount;
	}

	public void setPostscript(String postscript) {
		this.postscript = postscript;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public void setRegion_name(String region_name) {
		this.region_name = region_name;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setShipping_name(String shipping_name) {
		this.shipping_name = shipping_name;
	}

	public String getShipping_fee() {
		return shipping_fee;
	}

	public void setShipping_fee(String shipping_fee) {
		this.shipping_fee = shipping_fee;
	}

	/**
	 * Returns the stored list itself, so a caller's changes affect this order. It is null until
	 * setGoods is called.
	 */
	public List<OrderGoodsBean> getGoods() {
		return goods;
	}

	public void setGoods(List<OrderGoodsBean> goods) {
		this.goods = goods;
	}
}
