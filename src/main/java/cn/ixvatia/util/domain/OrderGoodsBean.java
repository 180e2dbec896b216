package cn.ixvatia.util.domain;

import java.io.Serializable;

/**
 * 订单中的一件商品
 */
public class OrderGoodsBean implements Serializable {

	/**
	 * Fixed serialVersionUID, so recompiling alone does not break serialized instances.
	 */
	private static final long serialVersionUID = 1L;
	private String goods_id;
	private String goods_name;
	private String goods_image;
	private String specification;
	/**
	 * Quantity and prices are strings. Callers must parse them before doing arithmetic, and null
	 * or "" fails to parse.
	 */
	private String quantity;
	private String price;
	private String original_price;

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_image() {
		return goods_image;
	}

	public void setGoods_image(String goods_image) {
		this.goods_image = goods_image;
	}

	public String getSpecification() {
		return specification;
	}

	public void setSpecification(String specification) {
		this.specification = specification;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getOriginal_price() {
		return original_price;
	}

	public void setOriginal_price(String original_price) {
		this.original_price = original_price;
	}
}
