/*
 * Holds one delivery address as seven separate strings, from recipient and phone through province,
 * city and area down to the street details, each with a plain getter and setter. Nothing here
 * joins the parts into one line or checks the phone number or postal code. Every field stays null
 * until it is set.
 */
package com.hd.net.response;

import cymenex.beantype.ListBeanAnnotation;

/**
 * 收货地址 (300007).
 */
@ListBeanAnnotation(Type = ListBeanAnnotation.BEAN_TYPE.PLAIN)
public class RspReceiveAdress extends BaseSerializable {

	// 收货人
	private String name;
	// 电话
	private String phone;
	// 邮编
	private String postalCode;
	// 省
	private String province;
	// 市
	private String city;
	// 区
	private String area;
	// 详细地址
	private String details;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * Kept as a string rather than a number, so leading zeros are preserved.
	 */
	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

}
