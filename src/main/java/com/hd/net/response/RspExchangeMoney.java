/*
 * LIST-type response bean for one exchange option, pairing a money id with a bean amount and a
 * money amount, both held as whole ints.
 */
package com.hd.net.response;

import cymenex.beantype.ListBeanAnnotation;

@ListBeanAnnotation(Type = ListBeanAnnotation.BEAN_TYPE.LIST)
public class RspExchangeMoney extends BaseSerializable{
	
	// 人民币id
	private String moneyId;
	// 兑换值
	private int bean;
	// 人民币
	private int money;
	
	public String getMoneyId() {
		return moneyId;
	}
	public void setMoneyId(String moneyId) {
		this.moneyId = moneyId;
	}
	public int getBean() {
		return bean;
	}
	public void setBean(int bean) {
		this.bean = bean;
	}
	public int getMoney() {
		return money;
	}
	public void setMoney(int money) {
		this.money = money;
	}
}
