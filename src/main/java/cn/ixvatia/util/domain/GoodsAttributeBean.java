/*
 * Top of a two-level attribute tree. It holds the names of two specs and a list of GoodsInfo, each
 * of which pairs one spec_1 value with its list of GoodsInfoItem entries.
 */
package cn.ixvatia.util.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 商品属性实体类
 */
public class GoodsAttributeBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String spec_1_name;
	private String spec_2_name;
	/**
	 * Null until setList runs. The getter returns the stored list itself, so changes made by a
	 * caller show up here.
	 */
	private List<GoodsInfo> list;

	public String getSpec_1_name() {
		return spec_1_name;
	}

	public void setSpec_1_name(String spec_1_name) {
		this.spec_1_name = spec_1_name;
	}

	public String getSpec_2_name() {
		return spec_2_name;
	}

	public void setSpec_2_name(String spec_2_name) {
		this.spec_2_name = spec_2_name;
	}

	public List<GoodsInfo> getList() {
		return list;
	}

	public void setList(List<GoodsInfo> list) {
		this.list = list;
	}
}
