package com.hd.net.response;

import cymenex.beantype.ListBeanAnnotation;

/**
 * 抽奖: how many tickets of one kind are left.
 */
@ListBeanAnnotation(Type = ListBeanAnnotation.BEAN_TYPE.LIST)
public class RspLuckyCount extends BaseSerializable {

	// 票券种类id
	private int ticketId;
	// 剩余数量
	private int ticketCount;

	public int getTicketId() {
		return ticketId;
	}

	public void setTicketId(int ticketId) {
		this.ticketId = ticketId;
	}

	public int getTicketCount() {
		return ticketCount;
	}

	public void setTicketCount(int ticketCount) {
		this.ticketCount = ticketCount;
	}

}
