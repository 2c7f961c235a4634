/*
 * Recursive tree node: a string c plus a list of child nodes of the same type.
 */
package cn.raltetia.bean;

import java.util.List;

public class AddressData {
String c;
List<AddressData> mClist;
public String getC() {
	return c;
}
public void setC(String c) {
	this.c = c;
}
public List<AddressData> getClist() {
	return mClist;
}
public void setClist(List<AddressData> clist) {
	this.mClist = clist;
}

}
