/*
 * Carries one frequently asked question and its answer as two strings, each null until its setter
 * is called; CommonQuestionAdapter shows one of these in each row.
 */
package com.hd.net.response;

import cymenex.beantype.ListBeanAnnotation;

/**
 * 常见问题 (300056): one question with its answer.
 */
@ListBeanAnnotation(Type = ListBeanAnnotation.BEAN_TYPE.LIST)
public class RspCommonQuestion extends BaseSerializable {

	// 问题
	private String question;
	// 答案
	private String answer;

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

}
