/*
 * A serializable name and value pair, pro_name and value, both strings, with no checks.
 */
package cn.ixvatia.util.domain;

import java.io.Serializable;

/**
 * 商品参数
 */
public class GoodsParamaterBean implements Serializable{

	private static final long serialVersionUID = 1L;
	private String pro_name;
	private String value;

	public String getPro_name() {
		return pro_name;
	}

	public void setPro_name(String pro_name) {
		this.pro_name = pro_name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
