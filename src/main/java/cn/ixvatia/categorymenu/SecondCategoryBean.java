package cn.ixvatia.categorymenu;

import java.util.List;

/**
 * 二级分类，含其下的三级分类（没有三级时为null）
 */
public class SecondCategoryBean {
	private String cate_id;
	private String cate_name;
	private String parent_id;
	/**
	 * Stays null until set, and null means no third level. Callers must check before iterating.
	 * getChildrenCount treats null as zero.
	 */
	private List<ThirdCategoryBean> thridCategoryBean;

	public String getCate_id() {
		return cate_id;
	}

	public void setCate_id(String cate_id) {
		this.cate_id = cate_id;
	}

	public String getCate_name() {
		return cate_name;
	}

	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public List<ThirdCategoryBean> getThridCategoryBean() {
		return thridCategoryBean;
	}

	public void setThridCategoryBean(List<ThirdCategoryBean> thridCategoryBean) {
		this.thridCategoryBean = thridCategoryBean;
	}
}
