/*
 * Carries the single translate flag sent to the page; fastjson writes it as {"isTranslate":n},
 * with 1 for Chinese and 0 for the original.
 */
package cn.caltevan.consultation;

public class TransLateBean {
	private int isTranslate;
	
	public TransLateBean() {
	}
	
	public TransLateBean(int isTranslate) {
		this.setIsTranslate(isTranslate);
	}

	public int getIsTranslate() {
		return isTranslate;
	}

	public void setIsTranslate(int isTranslate) {
		this.isTranslate = isTranslate;
	}
	
}
