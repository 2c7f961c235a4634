/*
 * Runs a one-shot prize wheel where the prize is drawn locally, the wheel is turned to land on it,
 * and the prize is then claimed from the server. initData draws a provisional prize with reborn
 * and requests the user's ticket counts (300031). When the counts arrive, rebornAg redraws with
 * the rare prizes enabled by those counts. The start button spins the pan with a RotateAnimation
 * whose end sends the claim request 300081 and shows a result dialog. retu (the wheel slot, 0 to
 * 7), luckyStr (the prize text) and hasLucky (whether the spin is used) are shared by all these
 * steps.
 */
package com.hd.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestActivity;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;
import code.common.method.UserInformation;

import com.code.tip.dialog.CodeTipDialog;
import com.hd.net.response.RspLuckyCount;
import com.hd.utils.ScreenUtil;

import java.util.HashMap;
import java.util.List;

import cymenex.framework.core.MResponse;
import cymenex.utils.ToastUtils;

public class LuckyActivity extends BaseRequestActivity implements View.OnClickListener {

	private ImageView mLuckyPanView;
	private ImageView mStartBtn;

	private RelativeLayout close;
	private TextView rule;
	
	private RelativeLayout rule_view;

	/**
	 * Created with the activity, so it posts to the main thread; used to show the result dialog
	 * after the spin.
	 */
	Handler handler = new Handler();

	private Animation mDownAnim;
	private Animation mUpAnim;

	/**
	 * Ticket counts from response 300031, null until that reply arrives; getTicketCount searches
	 * it.
	 */
	private List<RspLuckyCount> datas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		TITLE_TYPE = 0;
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initTitle() {

	}

	private String luckyStr;
	private int getTicket = 1;
	
	/**
	 * Set on the first tap of the start button and never cleared here, so each activity instance
	 * allows one spin; it also freezes the result of rebornAg.
	 */
	private boolean hasLucky = false;

	@Override
	public void initView() {
		setContentView(R.layout.activity_lucky);

		mLuckyPanView = (ImageView) findViewById(R.id.id_luckypan);
		// The wheel is a centered square with sides 75% of the first value from getWinSize, e.g.
		// 1080 gives 810 px.
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams((int) (ScreenUtil.getWinSize(this)[0] * 0.75), (int) (ScreenUtil.getWinSize(this)[0] * 0.75));
		p.addRule(RelativeLayout.CENTER_IN_PARENT);
		mLuckyPanView.setLayoutParams(p);

		mStartBtn = (ImageView) findViewById(R.id.id_start_btn);
		mStartBtn.setOnClickListener(this);

		close = (RelativeLayout) findViewById(R.id.close);
		rule = (TextView) findViewById(R.id.rule);

		rule_view = (RelativeLayout) findViewById(R.id.rule_view);

		rule_view.setOnClickListener(this);
		rule.setOnClickListener(this);
		close.setOnClickListener(this);
	}

	@Override
	public void onSuccess(MResponse mResponse) {
		super.onSuccess(mResponse);
		if (300031 == mResponse.indentify) {
			datas = (List<RspLuckyCount>) getVolleyReponseData();
			// A missing or empty list keeps the draw that reborn made in initData.
			if (datas != null && datas.size() > 0) {
				rebornAg();
			}
		}
	}

	@Override
	public void onError(MResponse mResponse) {
		super.onError(mResponse);
		int indentify = mResponse.indentify;
	}

	/**
	 * Offers to resend the claim for the current retu after a network failure: sure sends the same
	 * request as onAnimationEnd, and cancel only closes the dialog.
	 */
	public void dialogshow() {
		View view = LayoutInflater.from(this).inflate(R.layout.exit_fansgroup_tip, null);
		TextView sure = (TextView) view.findViewById(R.id.sure);
		TextView cancel = (TextView) view.findViewById(R.id.cancel);
		TextView first_tp = (TextView) view.findViewById(R.id.first_tp);
		first_tp.setText("由于网络导致数据请求异常,请点击\"重新获取\"再次获取,点击\"取消\"或退出当前页面可能导致本次奖品失效~");
		TextView second_tp = (TextView) view.findViewById(R.id.second_tp);
		second_tp.setText("");
		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addRequest(300081, CommonMethod.createRequestParams(new HashMap<String, Object>() {

					{
						put("userId", UserInformation.getUserInfomation().getUserId());
						int ticket = 3;
						if (retu == 0) {
							ticket = 8;
						} else if (retu == 1) {
							ticket = 4;
						} else if (retu == 2) {
							ticket = 7;
						} else if (retu == 3) {
							ticket = 5;
						} else if (retu == 4) {
							ticket = 2;
						} else if (retu == 5) {
							ticket = 6;
						} else if (retu == 6) {
							ticket = 9;
						} else if (retu == 7) {
							ticket = 3;
						}
						put("ticketId", ticket);
						put("ticketAmount", 1);
					}
				}));
				CodeTipDialog.Dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CodeTipDialog.Dismiss();
			}
		});
		CodeTipDialog.Show(this, view, false);

	}

	@Override
	public void initData() {
		mDownAnim = AnimationUtils.loadAnimation(this, R.anim.mainindexactivity_down);
		mUpAnim = AnimationUtils.loadAnimation(this, R.anim.mainindexactivity_up);

		reborn();

		// reborn runs first, so retu already holds a valid slot even if this reply never comes.
		addRequest(300031, CommonMethod.createRequestParams(new HashMap<String, Object>() {

			{
				put("userId", UserInformation.getUserInfomation().getUserId());
			}
		}));

	}

	@Override
	public void getGlobalEvent(GlobalEventData data) {

	}

	/**
	 * Wheel slot of the current prize, 0 to 7; it starts at 7, the 10-coin slot, and keeps its
	 * value whenever a draw matches no branch.
	 */
	private int retu = 7;

	private int reborn() {
		// rd is uniform in 0..99999, e.g. 92000 falls in (90000, 95000] and gives 50 coins at slot
		// 3; the odds are 60%, 30%, 5%, 4% and 0.98%, the top 19 values also give 10 coins, and 0
		// matches nothing and keeps the previous prize.
		int rd = (int) (Math.random() * 100000);
		if (1 <= rd && rd <= 60000) {
			luckyStr = "10豆币";
			retu = 7;
		} else if (60000 < rd && rd <= 90000) {
			luckyStr = "20豆币";
			retu = 1;
		} else if (90000 < rd && rd <= 95000) {
			luckyStr = "50豆币";
			retu = 3;
		} else if (95000 < rd && rd <= 99000) {
			luckyStr = "100豆币";
			retu = 5;
		} else if (99000 < rd && rd <= 99980) {
			luckyStr = "打卡券";
			retu = 4;
		} else if (99980 < rd && rd <= 99990) {
			luckyStr = "10豆币";
			retu = 7;
		} else if (99990 < rd && rd <= 99997) {
			luckyStr = "10豆币";
			retu = 7;
		} else if (99997 < rd && rd <= 100000) {
			luckyStr = "10豆币";
			retu = 7;
		}
		return retu;
	}

	private int rebornAg() {
		// Once the spin has started the prize is frozen, so a late 300031 reply cannot change the
		// slot the wheel is already turning to.
		if (hasLucky) {
			return retu;
		} else {
			int rd = (int) (Math.random() * 100000);
			if (1 <= rd && rd <= 60000) {
				luckyStr = "10豆币";
				retu = 7;
			} else if (60000 < rd && rd <= 90000) {
				luckyStr = "20豆币";
				retu = 1;
			} else if (90000 < rd && rd <= 95000) {
				luckyStr = "50豆币";
				retu = 3;
			} else if (95000 < rd && rd <= 99000) {
				luckyStr = "100豆币";
				retu = 5;
			} else if (99000 < rd && rd <= 99980) {
				luckyStr = "打卡券";
				retu = 4;
			} else if (99980 < rd && rd <= 99980 + getTicketCount(7)) {
				luckyStr = "专辑券";
				retu = 2;
			} else if (99990 < rd && rd <= 99990 + getTicketCount(8)) {
				luckyStr = "零食大礼包";
				retu = 0;
			} else if (99997 < rd && rd <= 99997 + getTicketCount(9)) {
				luckyStr = "追星大礼包";
				retu = 6;
			}
			return retu;
		}
	}

	/**
	 * Linear search that returns 0 when no entry has the id; it needs datas to be non-null, which
	 * holds because rebornAg is reached only from onSuccess after the non-empty check.
	 */
	private int getTicketCount(int id) {
		for (RspLuckyCount c : datas) {
			if (c.getTicketId() == id)
				return c.getTicketCount();
		}
		return 0;
	}

	private Animation.AnimationListener al = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			addRequest(300081, CommonMethod.createRequestParams(new HashMap<String, Object>() {

				{
					put("userId", UserInformation.getUserInfomation().getUserId());
					// Slot to ticket id: 0→8, 1→4, 2→7, 3→5, 4→2, 5→6, 6→9, 7→3, and any other
					// value keeps 3; the rebornAg bands use the same ids (7, 8 and 9 for slots 2,
					// 0 and 6), and the copy in dialogshow must stay the same.
					int ticket = 3;
					if (retu == 0) {
						ticket = 8;
					} else if (retu == 1) {
						ticket = 4;
					} else if (retu == 2) {
						ticket = 7;
					} else if (retu == 3) {
						ticket = 5;
					} else if (retu == 4) {
						ticket = 2;
					} else if (retu == 5) {
						ticket = 6;
					} else if (retu == 6) {
						ticket = 9;
					} else if (retu == 7) {
						ticket = 3;
					}
					put("ticketId", ticket);
					put("ticketAmount", 1);
				}
			}));
			handler.post(new Runnable() {

				@Override
				public void run() {
					TextView view = new TextView(LuckyActivity.this);
					view.setPadding(5, 5, 5, 5);
					view.setTextColor(getResources().getColor(R.color.black_49));
					view.setGravity(Gravity.CENTER);
					// Slots 0 and 2 are physical prizes whose text says they will be mailed; the
					// other slots point to the in-app backpack.
					if (retu == 0 || retu == 2) {
						view.setText("恭喜此次拼RP,拼到了\n\n<" + luckyStr + ">\n\n礼品将会通过邮寄寄出,别忘了修改收货地址哦！\n ps:(再去打一次卡就可以再拼一次RP哦！)");
					} else {
						view.setText("恭喜此次拼RP,拼到了\n\n<" + luckyStr + ">\n\n请至我的->背包中查看.\n ps:(再去打一次卡就可以再拼一次RP哦！)");
					}
					view.setBackgroundColor(getResources().getColor(R.color.white));
					CodeTipDialog.Show(LuckyActivity.this, view, true);
				}
			});

		}
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.close:
			finish();
			break;
		case R.id.id_start_btn:
			if (hasLucky) {
				ToastUtils.showShort("已经抽过奖了,再打卡一次可以再拼一次RP~~");
				return;
			}
			// Set before the animation starts, so a second tap during the spin already gets the
			// toast.
			hasLucky = true;
			// Without ticket counts rebornAg never ran, so a fresh basic draw replaces the one
			// made in initData.
			if (datas == null || datas.size() == 0) {
				reborn();
			}
			// Each of the eight slots covers 45 degrees; the pan makes five full turns plus (8 -
			// retu) * 45, e.g. slot 3 gives 1800 + 225 = 2025 degrees.
			RotateAnimation rotateAnimation = new RotateAnimation(0, 1800 + (8 - retu) * 45, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			// retu * 45 / 360 is integer division and is 0 for every slot 0..7 (at most 315 /
			// 360), so every spin lasts 2500 ms; fillAfter keeps the pan at its final angle.
			rotateAnimation.setDuration((5 + retu * 45 / 360) * 500);
			rotateAnimation.setFillAfter(true);
			rotateAnimation.setInterpolator(this, android.R.anim.accelerate_decelerate_interpolator);
			rotateAnimation.setAnimationListener(al);
			mLuckyPanView.startAnimation(rotateAnimation);
			break;
		case R.id.rule:
			// clearAnimation stops any running slide first; the view is made visible before the up
			// animation so it shows during it, while on close GONE is set just after the down
			// animation starts.
			rule_view.clearAnimation();
			rule_view.setVisibility(View.VISIBLE);
			rule_view.startAnimation(mUpAnim);
			break;
		case R.id.rule_view:
			rule_view.clearAnimation();
			rule_view.startAnimation(mDownAnim);
			rule_view.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
