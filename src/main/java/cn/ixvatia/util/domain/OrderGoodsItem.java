package cn.ixvatia.util.domain;

/**
 * 确认订单中的商品
 */
public class OrderGoodsItem {
	/**
	 * All values, including prices and quantity, are kept as strings. Arithmetic needs parsing
	 * first, which fails on null or "".
	 */
	private String exist;
	private String goods_img;
	private String goods_name;
	private String price;
	private String buy_price;
	private String quantity;
	private String specification;

	public void setExist(String exist) {
		this.exist = exist;
	}
	public String getGoods_img() {
		return goods_img;
	}
	public void setGoods_img(String goods_img) {
		this.goods_img = goods_img;
	}
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setBuy_price(String buy_price) {
		this.buy_price = buy_price;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	public void setSpecification(String specification) {
		this.specification = specification;
	}
}
