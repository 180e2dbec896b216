/*
 * One branch of the attribute tree: a single spec_1 value and the GoodsInfoItem entries listed
 * under it.
 */
package cn.ixvatia.util.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 商品属性实体类
 */
public class GoodsInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	private String spec_1;
	/**
	 * Null until setInfo runs; the getter hands back the same list object it stored.
	 */
	private List<GoodsInfoItem> info;

	public String getSpec_1() {
		return spec_1;
	}

	public void setSpec_1(String spec_1) {
		this.spec_1 = spec_1;
	}

	public List<GoodsInfoItem> getInfo() {
		return info;
	}

	public void setInfo(List<GoodsInfoItem> info) {
		this.info = info;
	}
}
