/*
 * One shipping option kept entirely as strings, including its ID, name, prices, status and default
 * fee.
 */
package cn.ixvatia.util.domain;

public class OrderShippingItem {
	private String shipping_id;
	private String shipping_name;
	/**
	 * Prices are stored as text, so any arithmetic must parse them first. A blank or non-numeric
	 * value only fails at that parse.
	 */
	private String first_price;
	private String continue_price;
	/**
	 * Status is free text, and nothing here limits which values it may hold.
	 */
	private String status;
	/**
	 * def_fee is a separate string field and is not worked out from first_price or continue_price.
	 */
	private String def_fee;
	
	public String getShipping_id() {
		return shipping_id;
	}
	public void setShipping_id(String shipping_id) {
		this.shipping_id = shipping_id;
	}
	public String getShipping_name() {
		return shipping_name;
	}
	public void setShipping_name(String shipping_name) {
		this.shipping_name = shipping_name;
	}
	public String getFirst_price() {
		return first_price;
	}
	public void setFirst_price(String first_price) {
		this.first_price = first_price;
	}
	public String getContinue_price() {
		return continue_price;
	}
	public void setContinue_price(String continue_price) {
		this.continue_price = continue_price;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}

	public String getDef_fee() {
		return def_fee;
	}

	public void setDef_fee(String def_fee) {
		this.def_fee = def_fee;
	}
}
