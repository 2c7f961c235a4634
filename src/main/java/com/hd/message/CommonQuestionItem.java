/*
 * A list row for one question-and-answer pair. initView inflates the row layout and finds its
 * three text views, and loadData fills them from an RspCommonQuestion, numbering questions from 1.
 * loadPostData and the remaining hooks do nothing.
 */
package com.hd.message;

import android.content.Context;
import android.widget.TextView;

import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestReleaLayout;
import code.common.method.GlobalEventData;

import com.hd.net.response.RspCommonQuestion;

public class CommonQuestionItem extends BaseRequestReleaLayout {

	private Context mContext;
	private TextView question_count, question_ask, question_answer;
	
	public CommonQuestionItem(Context context) {
		super(context);
		this.mContext = context;
	}

	private RspCommonQuestion datas;
	
	@Override
	public void initTitle() {
	}

	@Override
	public void initView() {
		// loadData relies on these lookups, since the three text views stay null until this method
		// has run.
		setContentView(R.layout.common_question_item);
		question_count = (TextView) findViewById(R.id.question_count);
		question_ask = (TextView) findViewById(R.id.question_ask);
		question_answer = (TextView) findViewById(R.id.question_answer);

	}

	@Override
	public void initData() {

	}

	public void loadPostData(RspCommonQuestion data, int position) {
	}

	@Override
	public void loadData(Object obj, int position) {
		// The object must be an RspCommonQuestion or the cast throws; position 0 is labelled 问题1:.
		datas = (RspCommonQuestion)obj;
		question_count.setText("问题"+(position+1)+":");
		question_ask.setText(datas.getQuestion());
		question_answer.setText(datas.getAnswer());
	}

	@Override
	public void getGlobalEvent(GlobalEventData data) {
	}

}
