package cn.ixvatia.categorymenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 一级分类，含其下的二级分类（没有二级时为空列表）
 */
public class FirstCategoryBean {
	private String cate_id;
	private String cate_name;
	/**
	 * Starts as an empty list so it can be iterated without a null check, but the setter may still
	 * store null.
	 */
	private List<SecondCategoryBean> secondCategory = new ArrayList<SecondCategoryBean>();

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

	public List<SecondCategoryBean> getSecondCategory() {
		return secondCategory;
	}

	public void setSecondCategory(List<SecondCategoryBean> secondCategory) {
		this.secondCategory = secondCategory;
	}
}
