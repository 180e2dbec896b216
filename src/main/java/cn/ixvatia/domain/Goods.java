package cn.ixvatia.domain;

/**
 * 购物车中的商品（由购物车列表的json解析而来）
 */
public class Goods {
	/**
	 * This class only writes the value through its setter and never reads it.
	 */
	private int quantity;// 商品数量

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
}
