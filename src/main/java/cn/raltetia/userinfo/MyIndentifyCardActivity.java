/*
 * Lists the user's identity cards through BaseRefreshActivity under request id 300022 with
 * IndentifyCardAdapter. Tapping a row opens a dialog inflated from indentifycard_view that shows
 * the card number, fan group name, star name and star logo. initView sets the title and the back
 * button that finishes the screen.
 */
package cn.raltetia.userinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltetia.shot.R;

import code.common.method.GlobalEventData;

import com.bumptech.glide.Glide;
import com.code.tip.dialog.CodeTipDialog;
import com.hd.base.MyBaseAdapter;
import com.hd.net.response.RspIndentifyCards;
import com.ui.base.BaseRefreshActivity;

import java.util.HashMap;

public class MyIndentifyCardActivity extends
		BaseRefreshActivity<RspIndentifyCards> {

	@Override
	public int getIndentify() {
		return 300022;
	}

	@Override
	public boolean isNeedTimeView() {
		return false;
	}

	@Override
	public MyBaseAdapter<RspIndentifyCards> createAdapter() {
		return new IndentifyCardAdapter(getDataList(), this);
	}

	@Override
	public void scrollStateIdle() {

	}

	@Override
	public void scrollStateTouchScroll() {

	}

	@Override
	public RspIndentifyCards createT() {
		return null;
	}

	@Override
	public boolean isDebug() {
		return false;
	}

	@Override
	public void init() {
		// The tap listener goes on the inner ListView of the refresh view.
		getmListView().getListView().setOnItemClickListener(itemClick);
	}

	@Override
	public void initTitleBar() {

	}

	private AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Only positions inside the data list open the dialog; a position at or past its size
			// is ignored.
			if (position <= getDataList().size() - 1) {
				View v = LayoutInflater.from(MyIndentifyCardActivity.this)
						.inflate(R.layout.indentifycard_view, null);
				// The dialog is shown before its fields are filled; the text and image are set on
				// views inside v, the same view the dialog displays. The card number is prefixed
				// with "NO.", e.g. 12 becomes "NO.12".
				CodeTipDialog.Show(MyIndentifyCardActivity.this, v, true);
				((TextView) v.findViewById(R.id.card_number)).setText("NO."+ getDataList().get(position)
						.getCardNumber());
				((TextView) v.findViewById(R.id.fans_group_name))
						.setText(getDataList().get(position).getGroupName());
				((TextView) v.findViewById(R.id.start_name))
						.setText(getDataList().get(position).getStarName());

				// The star logo shows kongbaiyuan while loading and also if loading fails.
				Glide.with(MyIndentifyCardActivity.this)
						.load(getDataList().get(position).getStarLogo())
						.placeholder(R.drawable.kongbaiyuan)
						.error(R.drawable.kongbaiyuan).crossFade()
						.into((ImageView) v.findViewById(R.id.card_lgo));
			}

		}
	};

	@Override
	public void initTitle() {

	}

	@Override
	public void initView() {
		setTitleBarTitle("我的身份卡");
		setTitleBarLeftImageAndListener(R.drawable.btn_back,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	@Override
	public void initData() {

	}

	@Override
	public void getGlobalEvent(GlobalEventData arg0) {

	}

	@Override
	public HashMap<String, Object> getRequestPara() {
		return null;
	}

}
