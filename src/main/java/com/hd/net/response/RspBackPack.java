/*
 * Response bean for one backpack ticket entry, marked LIST in its ListBeanAnnotation. It holds the
 * ticket's name, kind id, count, type code, backpack id, expiry and production dates, usage text
 * and picture URL, on top of the inherited base fields. Every member is a plain getter or setter
 * with no checks.
 */
package com.hd.net.response;

import cymenex.beantype.ListBeanAnnotation;

@ListBeanAnnotation(Type = ListBeanAnnotation.BEAN_TYPE.LIST)
public class RspBackPack extends BaseSerializable {

	/**
	 * The name field is spelled tickName, and its accessors follow that spelling.
	 */
	private String tickName ;
	// 票券种类id
	private int ticketId;
	// 票券的数量
	private int ticketAmount;
	// 票券类型（1:现场门票  2：CD  3：周边）
	private int ticketType;
	// 背包中票券id
	private String bagId;
	// 到期时间
	private String expireDate;
	// 获得时间
	private String produceDate;
	// 票券功能描写
	private String usage;
	
	public String getTickName() {
		return tickName;
	}
	public void setTickName(String tickName) {
		this.tickName = tickName;
	}
	public void setTicketType(int ticketType) {
		this.ticketType = ticketType;
	}
	public String getUsage() {
		return usage;
	}
	public void setUsage(String usage) {
		this.usage = usage;
	}
	
	public String getProduceDate() {
		return produceDate;
	}
	public void setProduceDate(String produceDate) {
		this.produceDate = produceDate;
	}
	public String getExpireDate() {
		return expireDate;
	}
	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}
	public String getBagId() {
		return bagId;
	}
	public void setBagId(String bagId) {
		this.bagId = bagId;
	}
	public int getTicketType() {
		return ticketType;
	}
	public int getTicketAmount() {
		return ticketAmount;
	}
	public void setTicketAmount(int ticketAmount) {
		this.ticketAmount = ticketAmount;
	}
	public int getTicketId() {
		return ticketId;
	}
	public void setTicketId(int ticketId) {
		this.ticketId = ticketId;
	}
	/**
	 * Declared after the accessors above, but it is included in Java serialization like the other
	 * fields, and it stays null until set.
	 */
	private String ticketPictureUrl;

	public String getTicketPictureUrl() {
		return ticketPictureUrl;
	}

	public void setTicketPictureUrl(String ticketPictureUrl) {
		this.ticketPictureUrl = ticketPictureUrl;
	}

	
	
}
