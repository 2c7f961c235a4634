/*
 * Pairs an int position with an RspQueryAllStart record. The constructor sets both through the
 * setters, and either can be replaced later.
 */
package cn.raltetia.bean;

import com.hd.net.response.RspQueryAllStart;

public class DelStart
{
    private int position;
    private RspQueryAllStart data;
    public DelStart(int position,RspQueryAllStart data) {
    	setPosition(position);
    	setData(data);
    }

	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public RspQueryAllStart getData() {
		return data;
	}
	public void setData(RspQueryAllStart data) {
		this.data = data;
	}
    
}
