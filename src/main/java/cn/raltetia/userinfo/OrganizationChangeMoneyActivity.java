/*
 * Shows a table of bean-to-money exchange options loaded by request 300054, one row per option
 * with bean amount, money amount and a "提现" cell. That cell is red and clickable only when the
 * locally stored bean balance covers the row; tapping it stores the bean cost in exchangeRow and
 * sends request 300055 with the user id, bean and money. When 300055 succeeds, the screen
 * broadcasts a user-info update, shows a two-second tip, lowers the stored bean balance by
 * exchangeRow and rebuilds the rows so affordability is checked again.
 */
package cn.raltetia.userinfo;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestActivity;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;
import code.common.method.UserInformation;

import com.code.tip.dialog.CodeTipDialog;
import com.hd.net.response.RspExchangeMoney;
import com.hd.ui.UserRewordsProtocolActivity;
import com.hd.utils.WidgetController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cymenex.SelleViaBroadCast;
import cymenex.framework.core.MResponse;

public class OrganizationChangeMoneyActivity extends BaseRequestActivity {

	private TableLayout table;
	/**
	 * Option rows for the table; replaced wholesale by the 300054 response list.
	 */
	private List<RspExchangeMoney> datas;

	@Override
	public void initTitle() {
		setTitleBarTitle(R.string.money);
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_organization_exchange_money);
		table = (TableLayout) findViewById(R.id.table);
		findViewById(R.id.getmore).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(UserRewordsProtocolActivity.class);
			}
		});
	}

	@Override
	public void initData() {
		datas = new ArrayList<RspExchangeMoney>();
		// The option list is requested with an empty parameter map.
		addRequest(300054,
				CommonMethod
						.createRequestParams(new HashMap<String, Object>() {

						}));
	}

	@Override
	public void getGlobalEvent(GlobalEventData arg0) {

	}

	@Override
	public void onSuccess(MResponse response) {
		super.onSuccess(response);
		if (response.getIndentify() == 300054) {
			datas = (List<RspExchangeMoney>) getVolleyReponseData();
			// Rows are built only for a non-null, non-empty list; otherwise only the header stays.
			if (datas != null && datas.size() != 0) {
				addTableRow();
			}
		} else if (response.getIndentify() == 300055) {
			sendGlobalEvent(new GlobalEventData(
					SelleViaBroadCast.ActionUpdateUserInfomation, 0));
			// The tip reuses the exit_fansgroup_tip layout, keeping only the first line and hiding
			// the second line and both buttons.
			View v = LayoutInflater.from(this).inflate(
					R.layout.exit_fansgroup_tip, null);
			((TextView) v.findViewById(R.id.first_tp)).setText("请联系韩豆，联系方式见页面下方");
			CodeTipDialog.Show(this, v, false, 2000);
			v.findViewById(R.id.second_tp).setVisibility(View.GONE);
			v.findViewById(R.id.sure).setVisibility(View.GONE);
			v.findViewById(R.id.cancel).setVisibility(View.GONE);
			// The stored balance drops by the cost of the row just exchanged before the table is
			// rebuilt, e.g. 500 beans with exchangeRow 200 saves 300, so rows above 300 turn gray.
			UserInformation.saveUserInfomation("Bean", UserInformation
					.getUserInfomation().getBean()
					- exchangeRow);
			addTableRow();
		}
	}

	/**
	 * Bean cost of the last row tapped, set before its request is sent so the 300055 success
	 * branch knows how much to subtract.
	 */
	private int exchangeRow = 0;

	/**
	 * Rebuilds every row after the header from datas, checking each against the current stored
	 * bean balance.
	 */
	private void addTableRow() {
		// 保留表头，移除其余各行
		for (int i = 1; i < table.getChildCount(); i++, i--) {
			table.removeViewAt(i);
		}
		// 5dp cell padding and 1dp gaps converted to pixels for this screen's density.
		int padding = WidgetController.dip2px(this, 5.0F);
		int margin = WidgetController.dip2px(this, 1.0F);
		for (final RspExchangeMoney d : datas) {
			TableRow row = new TableRow(this);
			TableRow.LayoutParams params0 = new TableRow.LayoutParams(
					TableRow.LayoutParams.MATCH_PARENT,
					TableRow.LayoutParams.WRAP_CONTENT);
			// Margins differ per column: the first cell has left, right and bottom, the second
			// right and bottom, the third bottom only, so the 1dp gaps read as grid lines.
			params0.setMargins(margin, 0, margin, margin);
			TextView text0 = new TextView(this);
			text0.setBackgroundResource(R.color.theme_back);
			text0.setTextColor(getResources().getColor(R.color.black_29));
			text0.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
					.getDimensionPixelSize(R.dimen.firstttitle_textsize));
			text0.setGravity(Gravity.CENTER);
			text0.setText(d.getBean() + "");
			text0.setPadding(padding, padding, padding, padding);
			text0.setLayoutParams(params0);
			row.addView(text0, 0);

			TextView text1 = new TextView(this);
			text1.setBackgroundResource(R.color.theme_back);
			text1.setGravity(Gravity.CENTER);
			text1.setTextColor(getResources().getColor(R.color.black_29));
			text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
					.getDimensionPixelSize(R.dimen.firstttitle_textsize));
			text1.setPadding(padding, padding, padding, padding);
			text1.setText(d.getMoney() + "");
			TableRow.LayoutParams param1 = new TableRow.LayoutParams(
					TableRow.LayoutParams.MATCH_PARENT,
					TableRow.LayoutParams.WRAP_CONTENT);
			param1.setMargins(0, 0, margin, margin);
			text1.setLayoutParams(param1);
			row.addView(text1, 1);

			TextView text2 = new TextView(this);
			text2.setBackgroundResource(R.color.theme_back);
			text2.setGravity(Gravity.CENTER);
			// Affordability uses the balance stored at build time; e.g. balance 300 against a
			// 500-bean row gives a gray cell with no click listener.
			if (UserInformation.getUserInfomation().getBean() >= d.getBean()) {
				text2.setTextColor(getResources().getColor(R.color.red_ff503c));
				text2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// d is the final loop variable, so each listener captures its own row's
						// bean and money values.
						exchangeRow = d.getBean();
						showLoadingProgressDialog();
						addRequest(300055,
								CommonMethod
										.createRequestParams(new HashMap<String, Object>() {
											{
												put("userId",
														UserInformation.getUserInfomation()
																.getUserId());
												put("bean",
														d.getBean());
												put("money",
														d.getMoney());

											}
										}));
					}
				});
			} else {
				text2.setTextColor(getResources().getColor(R.color.gray_text));
			}
			text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
					.getDimensionPixelSize(R.dimen.firstttitle_textsize));
			text2.setPadding(padding, padding, padding, padding);
			text2.setText("提现");
			TableRow.LayoutParams param2 = new TableRow.LayoutParams(
					TableRow.LayoutParams.MATCH_PARENT,
					TableRow.LayoutParams.WRAP_CONTENT);
			param2.setMargins(0, 0, 0, margin);
			text2.setLayoutParams(param2);
			row.addView(text2, 2);

			table.addView(row);
		}
	}

}
