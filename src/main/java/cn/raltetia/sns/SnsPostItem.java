/*
 * Shows one social feed post as a card: loadData takes an RspSNS, setRawData fills the counts,
 * avatar, time and the coloured nickname-plus-text line, and setPostPictures fills a square
 * ViewPager with the post's pictures, adding one dot per page when there is more than one. Clicks
 * go through onClick, which opens the detail screen, toggles a like, shares the current page's
 * picture or asks to delete the post. Like, share and delete update datas and the visible counts
 * locally and queue server requests through addRequest, and a successful delete is sent on as a
 * global event. viewpagerPosition, kept current by onPageSelected, ties the pager to sharing and
 * to datas.setCurrentImageIndex.
 */
package cn.raltetia.sns;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.caltevan.circle.imageview.CircularImage;
import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestReleaLayout;
import code.common.method.CommonIndentify;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;
import code.common.method.UserInformation;

import com.adapter.ListImgAdapter;
import com.bumptech.glide.Glide;
import com.code.share.Share;
import com.hd.AppConstants;
import com.code.share.ShareBean;
import com.code.tip.dialog.CodeTipDialog;
import com.hd.net.response.Pictures;
import com.hd.net.response.RspSNS;
import com.hd.utils.ScreenUtil;
import com.hd.widget.FaceConversionUtil;
import com.hd.widget.MediaImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cymenex.SelleViaBroadCast;
import cymenex.framework.core.MResponse;

/**
 * Extends a layout that can make requests, so the card itself issues network requests and receives
 * onSuccess, onError and global events; it also listens to its own buttons and to its pager.
 */
@SuppressLint("CutPasteId")
public class SnsPostItem extends BaseRequestReleaLayout implements
		View.OnClickListener, ViewPager.OnPageChangeListener {

	/**
	 * Download folder under the external storage root, built once when the class loads.
	 */
	static final String ALBUM_PATH = Environment.getExternalStorageDirectory()
			+ "/Download/";

	private ViewPager mViewPager;
	private ImageView[] indicators = null;
	private LinearLayout indicatorLayout;

	private TextView likeCount;
	private TextView commentCount;
	private TextView shareCount;
	private TextView nickName;
	private CircularImage posterHeaderPic;
	private ImageView failImageView;
	private RelativeLayout nameView;
	private TextView postContent;

	final int MaxLine = 5;
	final int MaxLenght = 15;

	/**
	 * Returning false means the card never consumes a touch itself, so the event passes back to
	 * the parent, while child views such as the buttons and the pager still handle their own
	 * touches.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	/**
	 * Only 0, the value of View.VISIBLE, shows the delete button; every other value removes it
	 * with GONE rather than INVISIBLE, so it takes no space. Nothing happens before delBtn is
	 * bound.
	 */
	private void setDelState(int visibility) {
		if (delBtn != null) {
			if (visibility == 0) {
				delBtn.setVisibility(View.VISIBLE);
			} else {
				delBtn.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The name is the current time in milliseconds as decimal digits with no extension, so two
	 * calls within the same millisecond return the same name.
	 */
	public String getSaveFileName() {
		StringBuffer fileName = new StringBuffer(
				String.valueOf(System.currentTimeMillis()));
		return fileName.toString();
	}

	/**
	 * Takes a View visibility constant as it is; the constructor starts the divider as GONE.
	 */
	public void setDividerVisible(int type) {
		dividerView.setVisibility(type);
	}

	public void setPostCommentsList() {
		lookalAllComments.setText("查看全部条评论");
		commentCount.setText("");
		shareCount.setText("");
	}

	/**
	 * Height in pixels from the top of the tallest glyph down to the descent line, rounded up,
	 * plus 2. Example: a top of -20.3 and a descent of 5.1 give ceil(25.4) = 26, so 28.
	 */
	public int getFontHeight(float fontSize) {
		Paint paint = new Paint();
		paint.setTextSize(fontSize);
		Paint.FontMetrics fm = paint.getFontMetrics();
		return (int) Math.ceil(fm.descent - fm.top) + 2;
	}

	/**
	 * Screenshot and original paths of the post's pictures, aligned by index with the pager pages;
	 * setPostPictures replaces both lists on every load.
	 */
	private ArrayList<String> mPathsScreenshot = new ArrayList<String>();
	private ArrayList<String> mPathslist = new ArrayList<String>();
	private String pic_local_filepath = "";
	private String pic_net_url = "";
	private String post_Description = "";

	public ImageView getPosterHeaderPic() {
		return posterHeaderPic;
	}

	public void setLikePeopleNum(int likeNum) {
		likeCount.setText(new StringBuilder(String.valueOf(likeNum)).toString());
	}

	/**
	 * 1 means the current user has liked the post; any other value shows the unliked icon.
	 */
	public void setIsLike(int isHasLike) {
		if (isHasLike == 1) {
			feedLikeBtn
					.setBackgroundResource(R.drawable.icon_feed_like_p);
		} else {
			feedLikeBtn
					.setBackgroundResource(R.drawable.icon_feed_like_n);
		}
	}

	/**
	 * Page currently shown in the pager; create() uses it to pick the picture to share, and each
	 * load sets it back to 0.
	 */
	private int viewpagerPosition = 0;

	/**
	 * Confirming queues the delete request and then closes the dialog, while cancelling only
	 * closes it.
	 */
	public void dialogshow() {
		View view = LayoutInflater.from(getCurrentContext()).inflate(
				R.layout.exit_fansgroup_tip, null);
		TextView sure = (TextView) view.findViewById(R.id.sure);

		TextView cancel = (TextView) view.findViewById(R.id.cancel);

		TextView first_tp = (TextView) view.findViewById(R.id.first_tp);
		first_tp.setText("确定要删除这条帖子么?");

		TextView second_tp = (TextView) view.findViewById(R.id.second_tp);
		second_tp.setText("");

		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				delTiezi();
				CodeTipDialog.Dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CodeTipDialog.Dismiss();
			}
		});
		CodeTipDialog.Show(getCurrentContext(), view, false);
	}

	/**
	 * Sends the logged-in user's id and this post's topic id; the card reacts only when onSuccess
	 * sees this identifier come back.
	 */
	private void delTiezi() {
		addRequest(AppConstants.INDENTIFY_DEL_USER_TIEZI, CommonMethod
				.createRequestParams(new HashMap<String, Object>() {
					{
						put("userId", UserInformation.getUserInfomation()
								.getUserId());
						put("topicId", datas.getTopicId());
					}
				}));
	}

	private void switchBtnState() {
	}

	private Button feedLikeBtn;
	private Button feedMessageBtn;
	private Button feedShareBtn;
	private Button delBtn;
	private View dividerView;
	private MediaImageView mediaImageView;
	private TextView lookalAllComments;

	private ListImgAdapter mAdapter;
	private Animation onAnim;
	private Animation offAnim;
	private Animation zanAnimation;
	private Animation zanCancelAnimation;

	private RelativeLayout relativeLayout01;

	private Context mContext;

	private int position;
	private ProgressBar sendingProgressBar;

	private int screenWidth;

	private int currentPosition = 0;

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		// The comment button and the see-all-comments text both open the detail activity with the
		// whole RspSNS as an extra.
		case R.id.feedMessageBtn:
		case R.id.lookalAllComments:
			Intent t = new Intent(getCurrentContext(), SNSPostDetailActivity.class);
			t.putExtra(CommonIndentify.ViewDataIndentify, datas);
			startActivity(t);
			break;
		case R.id.feedLikeBtn:
		case R.id.likeCount:

			// The like is flipped locally first: the icon, the animation, datas and the count text
			// all change before the request is queued, and the button is disabled only while this
			// handler runs.
			feedLikeBtn.setClickable(false);
			int likePeopleNumInt = 0;
			if (datas.getLikeRelation() == 1) {
				feedLikeBtn
						.setBackgroundResource(R.drawable.icon_feed_like_n);
				likePeopleNumInt = datas.getLikeCount();
				feedLikeBtn.clearAnimation();
				feedLikeBtn.startAnimation(zanCancelAnimation);
				// Unliking never takes the count below 0: 3 becomes 2, while 1 or 0 become 0.
				datas.setLikeCount((likePeopleNumInt -1) > 0 ? (likePeopleNumInt -1) :  0);
				datas.setLikeRelation(0);
				setLikePeopleNum((likePeopleNumInt -1) > 0 ? (likePeopleNumInt -1) :  0 );
			} else {
				likePeopleNumInt = datas.getLikeCount();
				feedLikeBtn
						.setBackgroundResource(R.drawable.icon_feed_like_p);
				// Liking adds one, so a count of 4 shows as 5.
				datas.setLikeCount(likePeopleNumInt + 1);
				datas.setLikeRelation(1);
				setLikePeopleNum( likePeopleNumInt + 1 );
				feedLikeBtn.clearAnimation();
				feedLikeBtn.startAnimation(zanAnimation);
			}

			// Like and unlike send the same identifier, 300015, with only userId and topicId, so
			// the direction is not part of the request.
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
		case R.id.feedShareBtn:// 分享
			// The share sheet gets a ShareBean built from the page the pager is on.
			new Share(getCurrentContext()).showShare(create());
			break;
		case R.id.delBtn:
			dialogshow();
			break;
		default:
			break;
		}

	}

	/**
	 * The nickname becomes the title and the post text the content. When there are pictures, the
	 * screenshot path of the current page fills both the local and the net image field; with no
	 * pictures, no image is set.
	 */
	private ShareBean create() {
		ShareBean bean = new ShareBean(getCurrentContext());
		bean.setContent(datas.getPostDescription());
		bean.setTitle(datas.getNickName());
		bean.setPostId(datas.getTopicId());
		if((null != datas.getPicturelist())&&(0 < datas.getPicturelist().size())){
			bean.setLoacalImageurl(((Pictures) datas.getPicturelist().get(viewpagerPosition))
					.getPictureScreenshotPath());
			bean.setNetImageurl(((Pictures) datas.getPicturelist().get(viewpagerPosition))
					.getPictureScreenshotPath());
		}
		return bean;
	}

	/**
	 * Inflates the card layout into this view and binds every child; the other two constructors
	 * delegate here with null attrs and style 0.
	 */
	public SnsPostItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		View rootView = LayoutInflater.from(mContext).inflate(
				R.layout.big_image_post_item, this);
		relativeLayout01 = (RelativeLayout) findViewById(R.id.relativeLayout01);
		failImageView = (ImageView) rootView.findViewById(R.id.failImageView);
		if (failImageView != null) {
			failImageView.setOnClickListener(this);
		}
		sendingProgressBar = (ProgressBar) rootView
				.findViewById(R.id.sendingProgressBar);
		// Index 0 of the window size is the width; the pager becomes a square of that width so
		// each picture spans the screen.
		screenWidth = ScreenUtil.getWinSize(mContext)[0];
		mViewPager = (ViewPager) findViewById(R.id.imagepager);
		mViewPager.setLayoutParams(new RelativeLayout.LayoutParams(
				screenWidth, screenWidth));

		// Rotates from 0 to -44 degrees around the view's own centre (1 is
		// Animation.RELATIVE_TO_SELF and 0.5 the midpoint) over 500 ms and holds the end pose;
		// offAnim plays the same rotation in reverse.
		onAnim = new RotateAnimation(0f, -44f, 1, 0.5f, 1, 0.5f);
		onAnim.setFillAfter(true);
		onAnim.setDuration(500);

		offAnim = new RotateAnimation(-44f, 0f, 1, 0.5f, 1, 0.5f);
		offAnim.setFillAfter(true);
		offAnim.setDuration(500);

		indicatorLayout = (LinearLayout) findViewById(R.id.indicator);
		posterType = (ImageView) findViewById(R.id.posterType);
		posterHeaderPic = (CircularImage) findViewById(R.id.posterHeaderPic);
		nameView = (RelativeLayout) findViewById(R.id.nameView);
		nameView.setOnClickListener(this);
		postContent = (TextView) findViewById(R.id.postContent);
		nickName = (TextView) findViewById(R.id.nickName);
		shareCount = (TextView) findViewById(R.id.shareCount);
		likeCount = (TextView) findViewById(R.id.likeCount);
		likeCount.setOnClickListener(this);
		commentCount = (TextView) findViewById(R.id.commentCount);
		mediaImageView = (MediaImageView) findViewById(R.id.mediaImageView);
		lookalAllComments = (TextView) findViewById(R.id.lookalAllComments);
		feedLikeBtn = (Button) findViewById(R.id.feedLikeBtn);
		feedMessageBtn = (Button) findViewById(R.id.feedMessageBtn);
		feedShareBtn = (Button) findViewById(R.id.feedShareBtn);
		delBtn = (Button) findViewById(R.id.delBtn);
		delBtn.setOnClickListener(this);
		dividerView = (View) findViewById(R.id.divider);
		// The divider starts hidden, and only setDividerVisible shows it.
		dividerView.setVisibility(View.GONE);
		lookalAllComments.setOnClickListener(this);
		feedLikeBtn.setOnClickListener(this);
		feedMessageBtn.setOnClickListener(this);
		feedShareBtn.setOnClickListener(this);
		mAdapter = new ListImgAdapter(mContext);
		zanAnimation = AnimationUtils.loadAnimation(mContext, R.anim.zan_anim);
		zanCancelAnimation = AnimationUtils.loadAnimation(mContext,
				R.anim.zan_cancel_anim);
		postTime = (TextView) rootView.findViewById(R.id.postTime);
	}

	/**
	 * The post shown by this card, set by loadData and changed in place by the like, share and
	 * page handlers, so those changes are visible to anything holding the same object.
	 */
	private RspSNS datas;

	public SnsPostItem(Context context) {
		this(context, null);
	}

	public SnsPostItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private ImageView posterType;
	private TextView postTime;

	/**
	 * Only a delete response matters here: it broadcasts ActionSnsDelPost with the post data. Like
	 * and share responses get only the base handling.
	 */
	@Override
	public void onSuccess(MResponse mResponse) {
		super.onSuccess(mResponse);
		if (AppConstants.INDENTIFY_DEL_USER_TIEZI == mResponse.indentify)
			sendGlobalEvent(new GlobalEventData(SelleViaBroadCast.ActionSnsDelPost, datas));
	}

	@Override
	public void onError(MResponse mResponse) {
		super.onError(mResponse);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * Besides moving the selected dot, this stores the page in viewpagerPosition and in datas, and
	 * takes that page's screenshot path into pic_net_url.
	 */
	@Override
	public void onPageSelected(int position) {
		viewpagerPosition = position;
		pic_net_url = mPathsScreenshot.get(position);

		datas.setCurrentImageIndex(viewpagerPosition);

		if (indicators != null) {
			for (int i = 0; i < indicators.length; i++) {
				if (position == i)
					indicators[i]
							.setBackgroundResource(R.drawable.a_shape_cricle_selected);
				else
					indicators[i]
							.setBackgroundResource(R.drawable.a_shape_cricle_default);
			}
		}
	}

	@Override
	public void initTitle() {
	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {
	}

	/**
	 * Recycled cards receive a new post here; text is filled before pictures, and both steps read
	 * datas, so it must be assigned first.
	 */
	@Override
	public void loadData(Object obj, int pos) {

		datas = (RspSNS) obj;
		position = pos;
		setRawData();
		setPostPictures();
	}

	/**
	 * Escaping first keeps markup typed by users from being read as tags by Html.fromHtml;
	 * String.valueOf turns a null name or text into the literal text null.
	 */
	@SuppressLint("NewApi")
	public void setPostContent(String nickName, String content) {

		// Only nickNameAndContentStr reaches the screen. The nickname and text are HTML-encoded.
		nickName = TextUtils.htmlEncode(String.valueOf(nickName));
		content = TextUtils.htmlEncode(String.valueOf(content));
		SpannableString nickNameString = FaceConversionUtil.getInstace()
				.getExpressionString(
						mContext,
						Html.fromHtml("<font color = '#28d2b4'>" + nickName
								+ ":</font>"));
		SpannableString descriptionString = FaceConversionUtil.getInstace()
				.getExpressionString(
						mContext,
						Html.fromHtml("</font><font color='#292930'>"
								+ content + "</font>"));
		// The nickname appears in #28d2b4 followed by a colon, and then the text in #292930, all
		// in one span.
		SpannableString nickNameAndContentStr = FaceConversionUtil
				.getInstace()
				.getExpressionString(
						mContext,
						Html.fromHtml("<font color = '#28d2b4'>" + nickName
								+ ":</font>" + "<font color='#292930'>"
								+ content + "</font>"));
		// The name is already part of the text, so the separate name row is hidden.
		nameView.setVisibility(GONE);
		postContent.setText(nickNameAndContentStr);
	}

	private void setRawData() {
		if (datas != null) {
			shareCount.setText(new StringBuilder().append(
					datas.getShareCount()).toString());
			likeCount.setText(new StringBuilder().append(
					datas.getLikeCount()).toString());
			commentCount.setText(new StringBuilder().append(
					datas.getCommentCount()).toString());
			setPostContent(datas.getNickName(),datas.getPostDescription());
			// The cast needs the card's context to be an Activity; if the avatar fails to load,
			// ic_launcher is shown.
			Glide.with((Activity) (getCurrentContext()))
					.load(datas.getHeadPortrait())
					.error(R.drawable.ic_launcher).crossFade()
					.into(posterHeaderPic);

			postTime.setText(CommonMethod
					.getCommonDataString(datas.getCreateDate()));
			setIsLike(datas.getLikeRelation());
		}
	}

	/**
	 * Rebuilds the page lists from scratch and clears the old dots first, so a recycled card keeps
	 * no pictures or indicators from the previous post.
	 */
	private void setPostPictures() {

		mPathslist = new ArrayList<String>();
		mPathsScreenshot = new ArrayList<String>();
			indicatorLayout.removeAllViews();
		if ((null != datas) && (null != datas.getPicturelist())
				&& (0 < datas.getPicturelist().size())) {
			List<Pictures> pics = datas.getPicturelist();

			indicators = new ImageView[pics.size()];
			int i = 0;
			for (Pictures p : pics) {
				Pictures spl = p;
				// Missing paths become empty strings instead of being skipped, which keeps index i
				// in both lists pointing at picture i.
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

				// A single picture gets no dot, so its slot in indicators stays null; three
				// pictures give three dots with the first selected.
				if (pics.size() > 1) {
					indicators[i] = new ImageView(mContext);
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
					// The margins are raw pixels, 7 on every side, with no density scaling.
					params.setMargins(7, 7, 7, 7);
					indicators[i].setLayoutParams(params);
					indicatorLayout.addView(indicators[i]);
				}
				i++;
			}

			if (mPathsScreenshot.size() > 0) {
				pic_net_url = mPathsScreenshot.get(0);
			}
		}

		// The delete button is shown only when the logged-in user's id equals the id of the post's
		// author.
		if (null != datas) {

			if (UserInformation.getUserInfomation().getUserId()
					.equals(datas.getUserId())) {
				if (delBtn.getVisibility() == GONE) {
					delBtn.setVisibility(VISIBLE);
				}
			} else {
				if (delBtn.getVisibility() == VISIBLE) {
					delBtn.setVisibility(GONE);
				}
			}
		}

		// The adapter gets the lists even when they are empty, which clears pages left from an
		// earlier post; setting the adapter on the pager again makes it rebuild its pages.
		mAdapter.change(mPathslist, mPathsScreenshot);
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(this);
		// Each load starts on the first page.
		viewpagerPosition = 0;
		mViewPager.setCurrentItem(viewpagerPosition);

	}

	/**
	 * The share event carries a String that is split on File.separator, which is / on Android, and
	 * the share counts only if one segment equals this post's topic id. Example: data "12/345"
	 * with topic id "345" matches the second segment.
	 */
	@Override
	public void getGlobalEvent(GlobalEventData data) {
		if (SelleViaBroadCast.ActionSharePost.equals(data.getIndentify())) {
			String d = (String) data.getData();
			String[] s = d.split(File.separator);
			for (int i = 0; i < s.length; i++) {
				if (s[i].equals(datas.getTopicId())) {
					
					// Queues request 300028 with the user and topic ids, then raises the share
					// count locally; the break keeps a second matching segment in the same event
					// from counting twice.
					addRequest(300028, CommonMethod
							.createRequestParams(new HashMap<String, Object>() {
								{
									put("userId", UserInformation
											.getUserInfomation().getUserId());
									put("topicId", datas.getTopicId());
								}
							}));
				
					datas.setShareCount(datas.getShareCount() + 1);
					shareCount.setText(new StringBuilder().append(
							datas.getShareCount()).toString());
					break;
				}
			}
		}
	}
}
