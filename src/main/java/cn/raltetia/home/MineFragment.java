/*
 * Shows the signed-in user's profile page. The head portrait, background, nickname, bean count and
 * sign-in state are read from the stored UserInformation. initView binds the views and loads both
 * images with Glide; initData must run after it, because it fills the menu grid that initView
 * looked up and then calls initBaseData to fill the text fields. Taps open other screens or the
 * picture picker. Sign-in is optimistic: the stored state and the button switch to "signed" before
 * request 300021 is sent. onSuccess confirms the switch and stores the new bean count, and onError
 * reverts it. Global events reload single fields or start a user-info request (300009 or 300044),
 * whose success saves the data and refills the fields.
 */
package cn.raltetia.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.caltevan.circle.imageview.CircularImage;
import cn.raltetia.shot.R;
import cn.raltetia.userinfo.CommonPostActivity;
import cn.raltetia.userinfo.MenuAdapter;
import cn.raltetia.userinfo.MyBackPackActivity;
import cn.raltetia.userinfo.MyChannelActivity;
import cn.raltetia.userinfo.MyIndentifyCardActivity;
import cn.raltetia.userinfo.SelectPicPopupWindow;

import code.cache.base.view.BaseRequestFragment;
import code.common.method.CommonIndentify;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;
import code.common.method.UserInformation;

import com.bumptech.glide.Glide;
import com.hd.net.response.RspSign;
import com.hd.net.response.RspUserInfomation;
import com.hd.ui.IntegralExchangeActivity;
import com.hd.ui.UserManageActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import cymenex.SelleViaBroadCast;
import cymenex.framework.core.MResponse;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * <p>
 * ClassName:MineFragment
 * </p>
 * <p>
 * Description:用户
 * </p>
 */
public class MineFragment extends BaseRequestFragment implements View.OnClickListener {

	private ImageView backgroundImage;
	private CircularImage userIcon;
	private TextView nickName;
	private TextView fans;
	private TextView attention;
	private TextView sign;
	private TextView backpack;
	private TextView money;
	private TextView store;
	private CircularImage setting;
	private CircularImage search;

	/**
	 * Menu grid; its adapter is built in initData, and taps go to menuListe.
	 */
	private GridView menu;
	private MenuAdapter adapter;
	// 记录当前背景图片的高度
	public static int backGroundHeight = 0;

	@Override
	public void initFragment() {

	}

	@Override
	public void initTitle() {

	}

	/**
	 * Listener instance attached to the menu grid in initView.
	 */
	AdapterView.OnItemClickListener menuListe = new AdapterItemClickListener();

	/**
	 * Maps grid positions to screens in the same order as the three icons given in initData: 0
	 * identity card, 1 posts, 2 channels. Any other position does nothing.
	 */
	class AdapterItemClickListener implements AdapterView.OnItemClickListener {

		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			if (position == 0) {
				startActivity(MyIndentifyCardActivity.class);
			} else if (position == 1) {

				startActivity(CommonPostActivity.class);
			} else if (position == 2) {
				startActivity(MyChannelActivity.class);
			}
		}
	}

	/**
	 * Created with the fragment and bound to the Looper of the thread that constructs it; the
	 * download threads post their bitmaps through it.
	 */
	private Handler handler = new Handler();

	@Override
	public void initView() {
		// rootView must already be inflated from the layout returned by setContentView, or every
		// lookup below fails.
		userIcon = (CircularImage) rootView.findViewById(R.id.userIcon);
		menu = (GridView) rootView.findViewById(R.id.menu);
		// A transparent selector hides the grid's default press highlight.
		menu.setSelector(R.color.transparent);
		menu.setOnItemClickListener(menuListe);

		nickName = (TextView) rootView.findViewById(R.id.nickName);
		nickName.setOnClickListener(this);
		money = (TextView) rootView.findViewById(R.id.money);
		sign = (TextView) rootView.findViewById(R.id.sign);
		sign.setOnClickListener(this);

		rootView.findViewById(R.id.backpack).setOnClickListener(this);
		rootView.findViewById(R.id.store).setOnClickListener(this);
		backgroundImage = (ImageView) rootView.findViewById(R.id.backgroundImage);
		backgroundImage.setOnClickListener(this);
		userIcon.setOnClickListener(this);

		// The placeholder shows while loading, and the same drawable stays if the URL fails to
		// load.
		Glide.with(this).load(UserInformation.getUserInfomation().getHeadPortrait()).placeholder(R.drawable.kongbaiyuan)
				.error(R.drawable.kongbaiyuan).into(userIcon);

		// The default user background is both placeholder and error image; crossFade animates the
		// switch once the image arrives.
		Glide.with(this).load(UserInformation.getUserInfomation().getCenterBackground()).placeholder(R.drawable.bg_user)
				.error(R.drawable.bg_user).crossFade().into(backgroundImage);
	}

	@Override
	public void initData() {
		// Labels come from the string array and icons from this int array, paired by index, so
		// both must list identify, post and channel in the order the click listener expects.
		adapter = new MenuAdapter(getActivity(), getActivity().getResources().getStringArray(R.array.userinfo_menu),
				new int[] { R.drawable.menu_icon_indentify, R.drawable.menu_icon_post, R.drawable.menu_icon_channel });
		menu.setAdapter(adapter);
		// Called here and again after each user-info response, so it must be safe to run
		// repeatedly.
		initBaseData();
	}

	/**
	 * Copies stored user fields into the views. A signInState of 0 gives the unsigned look; any
	 * other value gives the signed look. Any exception is caught and ignored, so fields that were
	 * not reached keep their previous text.
	 */
	private void initBaseData() {
		try {
			nickName.setText(UserInformation.getUserInfomation().getNickName());
			// Appending "" turns the value into a String, so setText does not treat a number as a
			// resource ID.
			money.setText(UserInformation.getUserInfomation().getBean() + "");
			if (UserInformation.getUserInfomation().getSignInState() == 0) {
				sign.setBackgroundResource(R.drawable.corners_10_white);
				setSignDrabaleLeft(false);
				sign.setText(R.string.sign);
			} else {
				sign.setBackgroundResource(R.drawable.corners_10_grayhint);
				setSignDrabaleLeft(true);
				sign.setText(R.string.has_sign);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 下载头像
	 */
	private void downLoadHead() {
		// Fetches the head portrait URL on a new thread with a blocking HTTP GET. Only a 200
		// response is decoded; other statuses are ignored, and protocol or I/O errors are printed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpGet httpRequest = new HttpGet(UserInformation.getUserInfomation().getHeadPortrait());
				DefaultHttpClient httpclient = new DefaultHttpClient();
				try {
					HttpResponse httpResponse = httpclient.execute(httpRequest);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						HttpEntity httpEntity = httpResponse.getEntity();
						InputStream is = httpEntity.getContent();
						// decodeStream returns null for data it cannot decode; the result is final
						// so the posted Runnable can capture it.
						final Bitmap bitmap = BitmapFactory.decodeStream(is);
						is.close();
						// Views may only be changed on the thread that owns them, so the bitmap is
						// handed back through handler.
						handler.post(new Runnable() {
							@Override
							public void run() {
								userIcon.setImageBitmap(bitmap);
							}
						});
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 下载背景
	 */
	private void downBack() {
		// Same flow as downLoadHead, but for the centre background URL and backgroundImage.
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpGet httpRequest = new HttpGet(UserInformation.getUserInfomation().getCenterBackground());
				DefaultHttpClient httpclient = new DefaultHttpClient();
				try {
					HttpResponse httpResponse = httpclient.execute(httpRequest);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						HttpEntity httpEntity = httpResponse.getEntity();
						InputStream is = httpEntity.getContent();
						final Bitmap bitmap = BitmapFactory.decodeStream(is);
						is.close();
						handler.post(new Runnable() {
							@Override
							public void run() {
								backgroundImage.setImageBitmap(bitmap);
							}
						});
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public int setContentView() {
		// Layout inflated into rootView before initView runs.
		return R.layout.frament_mine;
	}

	@Override
	public void refreshData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backgroundImage:
			// Height is captured at tap time, while the view is laid out, before the picker
			// activity covers it.
			backGroundHeight = backgroundImage.getHeight();
			Intent intent2 = new Intent(getActivity(), SelectPicPopupWindow.class);
			// The PictureType extra tells the picker which image is being replaced: BACKGROUND
			// here, HEAD for the user icon.
			intent2.putExtra(CommonIndentify.ViewDataIndentify, SelectPicPopupWindow.PictureType.BACKGROUND);
			startActivity(intent2);
			break;
		case R.id.userIcon:
			Intent intent1 = new Intent(getActivity(), SelectPicPopupWindow.class);
			intent1.putExtra(CommonIndentify.ViewDataIndentify, SelectPicPopupWindow.PictureType.HEAD);
			startActivity(intent1);
			break;
		case R.id.nickName:
			startActivity(UserManageActivity.class);
			break;
		case R.id.sign:
			// Only acts when not already signed (state 1), so repeated taps send no further
			// requests.
			if (UserInformation.getUserInfomation().getSignInState() != 1) {
				// Storing 1 before the request means a second tap during the round trip fails the
				// check above.
				UserInformation.saveUserInfomation("signInState", 1);
				sign.setBackgroundResource(R.drawable.corners_10_grayhint);
				sign.setText("已签到");
				setSignDrabaleLeft(true);
				// ID 300021 routes the reply to the sign branches of onSuccess and onError.
				addRequest(300021, CommonMethod.createRequestParams(new HashMap<String, Object>() {
					{
						// Double-brace initialisation: an anonymous HashMap subclass whose
						// initializer fills the parameters.
						put("userId", UserInformation.getUserInfomation().getUserId());
					}
				}));
			}
			break;
		case R.id.store:
			startActivity(IntegralExchangeActivity.class);
			break;
		case R.id.backpack:
			startActivity(MyBackPackActivity.class);
			break;

		default:
			break;
		}

	}

	@Override
	public void onSuccess(MResponse mResponse) {
		super.onSuccess(mResponse);
		// Both IDs are user-info requests sent by getUserInfomation; the response is saved and the
		// fields refilled.
		if (mResponse.indentify == 300009 || mResponse.indentify == 300044) {
			if (getVolleyReponseData() != null) {
				RspUserInfomation rb = (RspUserInfomation) getVolleyReponseData();
				UserInformation.saveUserInfomation(rb);
				initBaseData();
			}
		} else if (300021 == mResponse.indentify) {
			sign.setBackgroundResource(R.drawable.corners_10_grayhint);
			sign.setText(R.string.has_sign);
			setSignDrabaleLeft(true);
			UserInformation.saveUserInfomation("signInState", 1);
			// The response data is cast to RspSign for this ID.
			UserInformation.saveUserInfomation("Bean", ((RspSign) getVolleyReponseData()).getBean());
			money.setText(((RspSign) getVolleyReponseData()).getBean() + "");
		}
	}

	@Override
	public void onError(MResponse mResponse) {
		super.onError(mResponse);
		// Undoes the optimistic change made in onClick so the user can sign in again.
		if (300021 == mResponse.indentify) {
			sign.setBackgroundResource(R.drawable.corners_10_white);
			sign.setText(R.string.sign);
			setSignDrabaleLeft(false);
			UserInformation.saveUserInfomation("signInState", 0);
		}
	}

	/**
	 * 设置签到图标
	 */
	private void setSignDrabaleLeft(boolean state) {
		// false gives the unsigned look (sign icon, violet text); true gives the signed look
		// (white icon, white text).
		if (!state) {
			Drawable drawable = getResources().getDrawable(R.drawable.icon_sign);
			// setCompoundDrawables draws nothing unless bounds are set, so the drawable is sized
			// to its minimum width and height.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			sign.setCompoundDrawables(drawable, null, null, null);
			sign.setTextColor(getResources().getColor(R.color.middle_violet_text));
		} else {
			Drawable drawable = getResources().getDrawable(R.drawable.icon_sign_white);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			sign.setCompoundDrawables(drawable, null, null, null);
			sign.setTextColor(getResources().getColor(R.color.white));
		}
	}

	@Override
	public void getGlobalEvent(GlobalEventData data) {
		// Icon and background events reload from the stored URLs, nickname events only reset text,
		// and an update event refetches everything from the server.
		if (SelleViaBroadCast.ActionChangeIcon.equals(data.getIndentify())) {
			Glide.with(this).load(UserInformation.getUserInfomation().getHeadPortrait())
					.placeholder(R.drawable.kongbaiyuan).error(R.drawable.kongbaiyuan).crossFade().into(userIcon);
		} else if (SelleViaBroadCast.ActionChangeBackGround.equals(data.getIndentify())) {
			Glide.with(this).load(UserInformation.getUserInfomation().getCenterBackground())
					.placeholder(R.drawable.bg_user).error(R.drawable.bg_user).crossFade().into(backgroundImage);
		} else if (SelleViaBroadCast.ActionChangeNickName.equals(data.getIndentify())) {
			nickName.setText(UserInformation.getUserInfomation().getNickName());
		} else if (data.getIndentify().equals(SelleViaBroadCast.ActionUpdateUserInfomation)) {
			getUserInfomation();
		}
	}

	/**
	 * 获取用户信息数据
	 */
	private void getUserInfomation() {
		// Type 1 uses request 300044 and sends the user ID as orgId as well; every other type uses
		// 300009 with userType.
		if (UserInformation.getUserInfomation().getUserType() != 1) {
			addRequest(300009, CommonMethod.createRequestParams(new HashMap<String, Object>() {
				{
					put("userId", UserInformation.getUserInfomation().getUserId());
					put("userType", UserInformation.getUserInfomation().getUserType());
				}
			}));
		} else {
			addRequest(300044, CommonMethod.createRequestParams(new HashMap<String, Object>() {
				{
					put("userId", UserInformation.getUserInfomation().getUserId());
					put("orgId", UserInformation.getUserInfomation().getUserId());
				}
			}));
		}
	}
}
