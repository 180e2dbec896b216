package cn.ixvatia.domain;

import java.io.Serializable;

/**
 * 商品规格(一个规格组合：规格1、规格2、价格、库存)
 */
public class GoodsAttrInfo implements Serializable {

	/**
	 * Serializable, so it can be put into an Intent or a Bundle.
	 */
	private static final long serialVersionUID = 1L;
	private String spec_id;
	private String spec_1;
	private String spec_2;
	private String stock;
	/**
	 * All values, including stock and prices, are kept as strings and must be parsed before
	 * arithmetic. price, goods_id and spec_photo have setters only.
	 */
	private String price;
	private String buy_price;
	private String goods_id;
	private String spec_photo;

	public String getSpec_id() {
		return spec_id;
	}

	public void setSpec_id(String spec_id) {
		this.spec_id = spec_id;
	}

	public String getSpec_1() {
		return spec_1;
	}

	public void setSpec_1(String spec_1) {
		this.spec_1 = spec_1;
	}

	public String getSpec_2() {
		return spec_2;
	}

	public void setSpec_2(String spec_2) {
		this.spec_2 = spec_2;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getBuy_price() {
		return buy_price;
	}

	public void setBuy_price(String buy_price) {
		this.buy_price = buy_price;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public void setSpec_photo(String spec_photo) {
		this.spec_photo = spec_photo;
	}
}
