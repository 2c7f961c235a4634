/*
 * Shows the header of a post detail screen: avatar, nickname, time, like count and a square
 * picture pager with page dots. initView binds the views and installs a page listener that moves
 * the selected dot, initData loads the like animations and a ListImgAdapter, and loadData fills
 * the pictures and then the text from an RspSNS. initData uses the mViewPager that initView finds,
 * so initView has to run first. Tapping the like button or the count flips the like state locally
 * and queues request 300015.
 */
package cn.raltetia.sns;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.caltevan.circle.imageview.CircularImage;
import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestLinerLayout;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;
import code.common.method.UserInformation;

import com.adapter.ListImgAdapter;
import com.bumptech.glide.Glide;
import com.hd.net.response.Pictures;
import com.hd.net.response.RspSNS;
import com.hd.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopItem extends BaseRequestLinerLayout implements View.OnClickListener {
	private CircularImage user_icon;
	private TextView nick_name;
	private TextView likeCount;
	private TextView create_time;
	private Button feedLikeBtn;

	private ViewPager mViewPager;
	private LinearLayout indicatorLayout;
	private ImageView[] indicators = null;

	/**
	 * Screenshot and original paths for the pager, aligned by index and replaced on each load.
	 */
	private ArrayList<String> mPathsScreenshot = new ArrayList<String>();
	private ArrayList<String> mPathslist = new ArrayList<String>();

	private Animation zanAnimation;
	private Animation zanCancelAnimation;
	private RspSNS datas;
	private ListImgAdapter mAdapter;

	public TopItem(Context context) {
		super(context);
	}

	@Override
	public void initTitle() {

	}

	@Override
	public void initView() {
		// The layout has to be set before any of the lookups below.
		setContentView(R.layout.sns_postdetail_top_item);
		user_icon = (CircularImage) rootView.findViewById(R.id.user_icon);
		nick_name = (TextView) rootView.findViewById(R.id.nick_name);
		likeCount = (TextView) rootView.findViewById(R.id.likeCount);
		create_time = (TextView) rootView.findViewById(R.id.create_time);
		feedLikeBtn = (Button) rootView.findViewById(R.id.feedLikeBtn);
		likeCount.setOnClickListener(this);
		feedLikeBtn.setOnClickListener(this);
		indicatorLayout = (LinearLayout) rootView.findViewById(R.id.indicator);
		// Index 0 of the window size is the width; the pager becomes a square of that width.
		int screenWidth = ScreenUtil.getWinSize(getCurrentContext())[0];
		mViewPager = (ViewPager) findViewById(R.id.imagepager);
		mViewPager.setLayoutParams(new RelativeLayout.LayoutParams(
				screenWidth, screenWidth));
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// A slot stays null when the post has a single picture, because dots are only
				// created for more than one picture; null slots are skipped here.
				if (indicators == null) {
					return;
				}
				for (int j = 0; j < indicators.length; j++) {
					if (indicators[j] != null) {
						indicators[j].setBackgroundResource(j == position
								? R.drawable.a_shape_cricle_selected
								: R.drawable.a_shape_cricle_default);
					}
				}
			}
		});
	}

	@Override
	public void initData() {
		// Loaded once here and reused for every like toggle.
		zanAnimation = AnimationUtils.loadAnimation(getCurrentContext(), R.anim.zan_anim);
		zanCancelAnimation = AnimationUtils.loadAnimation(getCurrentContext(),
				R.anim.zan_cancel_anim);
		mAdapter = new ListImgAdapter(getCurrentContext());
		// An empty adapter is attached now; setPostPictures fills it later and attaches it again.
		mViewPager.setAdapter(mAdapter);		
	}

	@Override
	public void getGlobalEvent(GlobalEventData data) {

	}

	@Override
	public void loadData(Object obj, int pos) {
		// A null object leaves the previous post on screen.
		if (obj != null) {
			datas = (RspSNS) obj;
			setPostPictures();
			setRawData();
		}
	}

	private void setRawData() {
		if (datas != null) {
			likeCount.setText(new StringBuilder().append(
					datas.getLikeCount()).append("人喜欢").toString());
			// The cast needs the context to be an Activity; if the avatar fails to load,
			// ic_launcher is shown.
			Glide.with((Activity) (getCurrentContext()))
					.load(datas.getHeadPortrait())
					.error(R.drawable.ic_launcher).crossFade()
					.into(user_icon);
			create_time.setText(CommonMethod
					.getCommonDataString(datas.getCreateDate()));
			setIsLike(datas.getLikeRelation());
			nick_name.setText(datas.getNickName());
		}
	}

	public void setIsLike(int isHasLike) {
		if (isHasLike == 1) {
			feedLikeBtn
					.setBackgroundResource(R.drawable.icon_feed_like_p);
		} else {
			feedLikeBtn
					.setBackgroundResource(R.drawable.icon_feed_like_n);
		}
	}

	private void setPostPictures() {

		mPathsScreenshot = new ArrayList<String>();
		mPathslist = new ArrayList<String>();
		// An empty picture list is not skipped: it gives no dots and an adapter with no pages.
		if ((null != datas) && (null != datas.getPicturelist())) {
			List<Pictures> pics = datas.getPicturelist();

			indicatorLayout.removeAllViews();
			indicators = new ImageView[pics.size()];
			int i = 0;
			for (Pictures p : pics) {
				Pictures spl = p;
				// Empty strings stand in for missing paths, so both lists stay aligned with the
				// picture index.
				if (CommonMethod.StringIsNullOrEmpty(spl
						.getPictureScreenshotPath())) {
					mPathsScreenshot.add("");
				} else {
					mPathsScreenshot.add(spl.getPictureScreenshotPath());
				}

				if (CommonMethod.StringIsNullOrEmpty(spl
						.getPictureOriginalPath())) {
					mPathslist.add("");
				} else {
					mPathslist.add(spl.getPictureOriginalPath());
				}

				// Dots appear only for two or more pictures; the first starts selected, and the
				// margins are 7 raw pixels.
				if (pics.size() > 1) {
					indicators[i] = new ImageView(getCurrentContext());
					if (i == 0) {
						indicators[i]
								.setBackgroundResource(R.drawable.a_shape_cricle_selected);
					} else {
						indicators[i]
								.setBackgroundResource(R.drawable.a_shape_cricle_default);
					}
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins(7, 7, 7, 7);
					indicators[i].setLayoutParams(params);
					indicatorLayout.addView(indicators[i]);
				}
				i++;
			}
			mAdapter.change(mPathslist, mPathsScreenshot);
			mViewPager.setAdapter(mAdapter);
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.likeCount:
		case R.id.feedLikeBtn:
			// The icon, the animation, datas and the count all change before the request is
			// queued; the button is disabled only while this handler runs.
			feedLikeBtn.setClickable(false);
			int likePeopleNumInt = 0;
			if (datas.getLikeRelation() == 1) {
				feedLikeBtn
						.setBackgroundResource(R.drawable.icon_feed_like_n);
				likePeopleNumInt = datas.getLikeCount();
				feedLikeBtn.clearAnimation();
				feedLikeBtn.startAnimation(zanCancelAnimation);
				// Unliking stops at 0: 5 becomes 4, and 1 or 0 become 0. Liking adds one.
				datas.setLikeCount((likePeopleNumInt -1) > 0 ? (likePeopleNumInt -1) :  0);
				datas.setLikeRelation(0);
				setLikePeopleNum((likePeopleNumInt -1) > 0 ? (likePeopleNumInt -1) :  0 );
			} else {
				likePeopleNumInt = datas.getLikeCount();
				feedLikeBtn
						.setBackgroundResource(R.drawable.icon_feed_like_p);
				datas.setLikeCount(likePeopleNumInt + 1);
				datas.setLikeRelation(1);
				setLikePeopleNum( likePeopleNumInt + 1 );
				feedLikeBtn.clearAnimation();
				feedLikeBtn.startAnimation(zanAnimation);
			}

			// Like and unlike send the same identifier, with only userId and topicId.
			addRequest(300015, CommonMethod
					.createRequestParams(new HashMap<String, Object>() {
						{
							put("userId", UserInformation.getUserInfomation()
									.getUserId());
							put("topicId", datas.getTopicId());
						}
					}));
			feedLikeBtn.setClickable(true);
			break;

		default:
			break;
		}
		
	}

	/**
	 * Writes only the label; the caller updates datas.
	 */
	public void setLikePeopleNum(int likeNum) {
		likeCount.setText(new StringBuilder(String.valueOf(likeNum))
				.append("人喜欢").toString());
	}
}
