/*
 * Plain holder of three string identifiers, rowId, shopping_id and goods_id, each set and read
 * with no checks.
 */
package cn.ixvatia.util.domain;

public class CarListBean {
	/**
	 * The IDs are strings, so they compare by equals and never numerically.
	 */
	private String rowId;
	private String shopping_id;
	private String goods_id;
	
	public String getRowId() {
		return rowId;
	}
	public void setRowId(String rowId) {
		this.rowId = rowId;
	}
	public String getShopping_id() {
		return shopping_id;
	}
	public void setShopping_id(String shopping_id) {
		this.shopping_id = shopping_id;
	}
	public String getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
}
