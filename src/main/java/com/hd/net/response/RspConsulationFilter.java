/*
 * PLAIN-type response bean carrying three lists of CategorysBean entries, each created empty so a
 * fresh instance never returns null from its getters.
 */
package com.hd.net.response;

import cn.caltevan.consultation.CategorysBean;

import java.util.ArrayList;
import java.util.List;

import cymenex.beantype.ListBeanAnnotation;

@ListBeanAnnotation(Type = ListBeanAnnotation.BEAN_TYPE.PLAIN)
public class RspConsulationFilter extends BaseSerializable{

	private List<CategorysBean> translateItem =  new ArrayList<CategorysBean>();

	private List<CategorysBean> myCategorys = new ArrayList<CategorysBean>();

	private List<CategorysBean> otherCategorys = new ArrayList<CategorysBean>();

	/**
	 * Returns the stored list itself, so changes made through it alter this bean.
	 */
	public List<CategorysBean> getTranslateItem() {
		return translateItem;
	}

	/**
	 * Stores the caller's list by reference; passing null makes the getter return null.
	 */
	public void setTranslateItem(List<CategorysBean> translateItem) {
		this.translateItem = translateItem;
	}

	public List<CategorysBean> getMyCategorys() {
		return myCategorys;
	}

	public void setMyCategorys(List<CategorysBean> myCategorys) {
		this.myCategorys = myCategorys;
	}

	public List<CategorysBean> getOtherCategorys() {
		return otherCategorys;
	}

	public void setOtherCategorys(List<CategorysBean> otherCategorys) {
		this.otherCategorys = otherCategorys;
	}

}
