/*
 * Pairs a string identifier with an untyped payload object that may be null; both can be replaced
 * through setters.
 */
package code.common.method;

import com.hd.net.response.BaseSerializable;

public class GlobalEventData extends BaseSerializable{

	private String indentify;

	private Object data = null;

	public GlobalEventData(String id, Object data){
		this.indentify = id;
		this.data = data;
	}

	public String getIndentify() {
		return indentify;
	}

	public void setIndentify(String indentify) {
		this.indentify = indentify;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
