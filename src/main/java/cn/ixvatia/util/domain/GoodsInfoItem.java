package cn.ixvatia.util.domain;

import java.io.Serializable;

/**
 * 商品属性的一项(GoodsInfo.info 的元素)
 */
public class GoodsInfoItem implements Serializable {

	/**
	 * Fixed serialVersionUID, so recompiling does not change the serialized form's id.
	 */
	private static final long serialVersionUID = 1L;
}
