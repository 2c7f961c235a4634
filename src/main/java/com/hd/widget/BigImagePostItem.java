/*
 * A feed card for one post. The constructor inflates big_image_post_item and wires its child
 * views, then loadData takes an RspSNS and fills in the text, avatar, time, like state and a
 * square ViewPager of pictures with dot indicators. Like taps flip the like state and count
 * locally, then send request 300037 with the user and post ids. Page changes write the current
 * index back into the RspSNS and move the selected dot. The delete button, shown for the current
 * user's own posts, opens a confirmation dialog.
 */
package com.hd.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;
import code.common.method.UserInformation;

import com.adapter.ListImgAdapter;
import com.bumptech.glide.Glide;
import com.code.tip.dialog.CodeTipDialog;
import com.hd.net.response.Pictures;
import com.hd.net.response.RspSNS;
import com.hd.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cymenex.framework.core.MResponse;

/**
 * 帖子item
 */
@SuppressLint("CutPasteId")
public class BigImagePostItem extends BaseRequestReleaLayout implements  View.OnClickListener,ViewPager.OnPageChangeListener{
	/**
	 * Download folder under external storage, built once when the class loads.
	 */
	static final String ALBUM_PATH = Environment  
			.getExternalStorageDirectory() + "/Download/";  
	/**
	 * Post bound by loadData; the like handler and onPageSelected read and change it, so they need
	 * loadData to have run first.
	 */
	private RspSNS datas;
	private int position;
	/** 图片指示符 */
	private ImageView[] indicators = null;
	/** 截图路径 */
	private ArrayList<String> mPathsScreenshot = new ArrayList<String>();
	/**
	 * Original-picture URLs, index-aligned with mPathsScreenshot: both get one entry per picture,
	 * an empty string when a path is missing.
	 */
	private ArrayList<String> mPathslist = new ArrayList<String>();
	/** 保存图片在本地的SD卡路径 */
	private String pic_local_filepath = "";
	/** 图片的网络地址 */
	private String pic_net_url = "";
	/** 帖子正文 */
	private String post_Description = "";
	/** viewpager当前页码 */
	private int viewpagerPosition = 0;
	final int MaxLine = 5;
	final int MaxLenght = 15;
	private int currentPosition = 0;
	private Context mContext;
	private  RelativeLayout relativeLayout01;
	/** 发送失败的图标 */
	private ImageView failImageView;
	/** 发送中的滚动条 */
	private ProgressBar sendingProgressBar;
	/** 屏幕宽度 */
	private int screenWidth;
	private ViewPager mViewPager;
	/**
	 * 500 ms rotations about the view centre, 0 to -44 degrees and back, both holding their end
	 * angle; built in the constructor.
	 */
	private Animation onAnim;
	private Animation offAnim;

	private LinearLayout indicatorLayout;

	private ImageView posterType;//贴子类型
	private CircularImage posterHeaderPic;//头像
	private RelativeLayout nameView;
	private TextView postContent;//帖子文字描述
	private TextView nickName;//昵称
	private TextView shareCount;
	private TextView likeCount;//点赞人数
	private TextView commentCount;//评论人数
	private MediaImageView mediaImageView;//图片
	private TextView lookalAllComments;//查看评论
	private Button feedLikeBtn;
	private Button feedMessageBtn;
	private Button feedShareBtn;
	private Button delBtn;
	private View dividerView;//分割线
	private ListImgAdapter mAdapter;
	private Animation zanAnimation;
	private Animation zanCancelAnimation;
	private TextView postTime;

	/**
	 * Both shorter constructors lead into the three-argument one, which does all inflation and
	 * view lookup.
	 */
	public BigImagePostItem(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BigImagePostItem(final Context context) {
		this(context, null);
	}

	public BigImagePostItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		// Inflating with this as root attaches the layout to this view, so findViewById on this
		// and on rootView reach the same children.
		View rootView =  LayoutInflater.from(mContext).inflate(R.layout.big_image_post_item, this);
		relativeLayout01 = (RelativeLayout) findViewById(R.id.relativeLayout01);
		failImageView=(ImageView)rootView.findViewById(R.id.failImageView);
		// The fail icon may be absent from the layout and gets a listener only when found; the
		// other views are used without null checks.
		if(failImageView!=null){
			failImageView.setOnClickListener(this);
		}
		sendingProgressBar=(ProgressBar)rootView.findViewById(R.id.sendingProgressBar);
		// 获取当前分辨率
		screenWidth = ScreenUtil.getWinSize(mContext)[0];
		/** viewpager */
		mViewPager = (ViewPager) findViewById(R.id.imagepager);
		// Width and height both equal the screen width, giving a square pager as wide as the
		// screen.
		RelativeLayout.LayoutParams params =  new RelativeLayout.LayoutParams(
				screenWidth, screenWidth);
		mViewPager.setLayoutParams(params);
		/** 旋转动画 */
		onAnim = new RotateAnimation(0, -44, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		onAnim.setFillAfter(true);
		onAnim.setDuration(500);

		offAnim = new RotateAnimation(-44, 0, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		offAnim.setFillAfter(true);
		offAnim.setDuration(500);
		indicatorLayout = (LinearLayout) findViewById(R.id.indicator);
		posterType= (ImageView) findViewById(R.id.posterType);
		posterHeaderPic= (CircularImage) findViewById(R.id.posterHeaderPic);
		nameView = (RelativeLayout) findViewById(R.id.nameView);
		nameView.setOnClickListener(this);
		postContent = (TextView) findViewById(R.id.postContent);
		nickName= (TextView) findViewById(R.id.nickName);
		shareCount= (TextView) findViewById(R.id.shareCount);
		likeCount= (TextView) findViewById(R.id.likeCount);
		likeCount.setOnClickListener(this);
		commentCount= (TextView) findViewById(R.id.commentCount);
		mediaImageView= (MediaImageView) findViewById(R.id.mediaImageView);
		lookalAllComments= (TextView) findViewById(R.id.lookalAllComments);
		feedLikeBtn= (Button) findViewById(R.id.feedLikeBtn);
		feedMessageBtn= (Button) findViewById(R.id.feedMessageBtn);
		feedShareBtn= (Button) findViewById(R.id.feedShareBtn);
		delBtn=(Button) findViewById(R.id.delBtn);
		delBtn.setOnClickListener(this);
		dividerView=  findViewById(R.id.divider);
		// Hidden by default; setDividerVisible turns it on per item.
		dividerView.setVisibility(View.GONE);

		lookalAllComments.setOnClickListener(this);
		feedLikeBtn.setOnClickListener(this);
		feedMessageBtn.setOnClickListener(this);
		feedShareBtn.setOnClickListener(this);
		// One adapter serves the card for its whole life and is refilled by setPostPictures on
		// each bind.
		mAdapter = new ListImgAdapter(mContext);
		zanAnimation = AnimationUtils.loadAnimation(mContext, R.anim.zan_anim);
		zanCancelAnimation = AnimationUtils.loadAnimation(mContext, R.anim.zan_cancel_anim);

		postTime = (TextView) rootView.findViewById(R.id.postTime);



	}

	/**
	 * Returning false leaves any touch that reaches this layout itself unconsumed, so it does not
	 * claim gestures that the pager and buttons handle.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		/** viewpager还是正常 */
		return false;
	}
	/**
	 * 设置删除按钮是否可见
	 */
	private void setDelState(int flag){
		// Flag 0 shows the button and any other value hides it; nothing happens if the button was
		// not found.
		if(delBtn!=null){
			if(flag==0){
				delBtn.setVisibility(VISIBLE);
			}else{
				delBtn.setVisibility(GONE);
			}
		}
	}
	/** 获取SD卡保存图片的名称 */
	public String getSaveFileName() {
		// The name is the millisecond clock value as decimal text, so two calls within one
		// millisecond return the same name.
		String fileName = new StringBuilder(String.valueOf(System.currentTimeMillis())).toString();
		return fileName;

	}
	/**
	 * 显示分割线
	 * @param visible
	 */
	public void setDividerVisible(int visible){
		dividerView.setVisibility(visible);
	}

	/**
	 * 设置首页帖子的评论列表
	 */
	public void setPostCommentsList() {
		// Resets the comment link text and clears the comment and share counts.
		lookalAllComments.setText("查看全部条评论");
		commentCount.setText("");
		shareCount.setText("");
	}



	public int getFontHeight(float fontSize) {
		Paint paint = new Paint();
		paint.setTextSize(fontSize);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Height from top to descent, rounded up, plus 2 px; e.g. top -11.1 and descent 2.9 give
		// ceil(14.0) + 2 = 16.
		return (int) Math.ceil(fm.descent - fm.top)+2;
	}

	public ImageView getPosterHeaderPic() {
		return posterHeaderPic;
	}

	/**
	 * 设置点赞人数
	 * @param num
	 */
	public void setLikePeopleNum(int num){
		// Sets only the label; the bound post's count is not changed here.
		likeCount.setText(num+"");
	}

	/**
	 * 設置是否點過贊
	 * @param isLiked 1 有喜歡 否則 反之
	 */
	public void setIsLike(int isLiked){
		if(isLiked==1){
			feedLikeBtn.setBackgroundResource(R.drawable.icon_feed_like_p);
		}else{
			feedLikeBtn.setBackgroundResource(R.drawable.icon_feed_like_n);
		}
	}
    /***
     * 显示删除帖子的确认框
     */
	public void dialogshow() {
		// Reuses the exit_fansgroup_tip layout, overriding its first text line and emptying the
		// second.
		final View view = LayoutInflater.from(getCurrentContext())
				.inflate(R.layout.exit_fansgroup_tip, null);

		final TextView sure = (TextView) view.findViewById(R.id.sure);
		final TextView cancel = (TextView) view.findViewById(R.id.cancel);
		((TextView) view.findViewById(R.id.first_tp)).setText("确定要删除这条帖子么?");
		((TextView) view.findViewById(R.id.second_tp)).setText("");

		sure.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View arg0) {
            	delTiezi();
            	// Confirm runs delTiezi before closing; both buttons close the dialog through the
            	// static CodeTipDialog calls.
            	CodeTipDialog.Dismiss();
            }

        });

		cancel.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View arg0) {
            	CodeTipDialog.Dismiss();
            }

        });

		CodeTipDialog.Show(getCurrentContext(),view,false);

	}

	/** 删除帖子操作 */
	private void delTiezi() {
	}
	/** 点赞取消赞操作 */
	private void switchBtnState() {
	}

	@Override
	public void onClick(View view) {
		 int id=	view.getId();
		 switch(id){
		 //删除帖子
		 case R.id.delBtn:
			 dialogshow();
			 break;
		 // Tapping the count and tapping the heart run the same toggle.
		 case R.id.likeCount:
		 case R.id.feedLikeBtn:
			 feedLikeBtn.setClickable(false);
			 // Unlike path: the count drops by one, floored at 0, so 1 gives 0 and 0 stays 0; the
			 // same clamped value goes to the model and the label.
			 if(datas.getLikeRelation()==1){
				 feedLikeBtn.setBackgroundResource(R.drawable.icon_feed_like_n);
				 int likePeopleNumInt=datas.getLikeCount();
				 // Stops any running like animation so the new one starts from its beginning.
				 feedLikeBtn.clearAnimation();
				 feedLikeBtn.startAnimation(zanCancelAnimation);
				 datas.setLikeCount(likePeopleNumInt-1>0?likePeopleNumInt-1:0);
				 datas.setLikeRelation(0);
				 setLikePeopleNum(likePeopleNumInt-1>0?(likePeopleNumInt-1):0);
			 }else{
				 // Like path: the count rises by one, e.g. 4 becomes 5, and the relation becomes
				 // 1.
				 int likePeopleNumInt= datas.getLikeCount();
				 feedLikeBtn.setBackgroundResource(R.drawable.icon_feed_like_p);
				 datas.setLikeCount(likePeopleNumInt+1);
				 datas.setLikeRelation(1);
				 setLikePeopleNum(likePeopleNumInt+1);
				 feedLikeBtn.clearAnimation();
				 feedLikeBtn.startAnimation(zanAnimation);
			 }

			 // The same request with the user id and post id is sent for both like and unlike; the
			 // UI has already changed before any response, and onSuccess and onError only call the
			 // base class.
			 addRequest(300037, CommonMethod.createRequestParams(new HashMap<String, Object>() {{put("userId", UserInformation.getUserInfomation().getUserId());put("postId", datas.getTopicId());}}));
			 feedLikeBtn.setClickable(true);
			 break;
		 case R.id.feedShareBtn:
			showShare();
			 break;
		 	 }
	}


	protected void showShare() {
	}


	@Override
	public void onSuccess(MResponse mResponse) {
		super.onSuccess(mResponse);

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
	@Override
	public void onPageSelected(int position) {
		// The index is stored on the post model, so it outlives this view; only the dot at the new
		// index gets the selected shape, and a one-picture post has no dots to update.
		viewpagerPosition = position;
		datas.setCurrentImageIndex(viewpagerPosition);
		if (indicators != null) {
			for (int i = 0; i < indicators.length; i++) {
				if (position == i) {
					indicators[i]
							.setBackgroundResource(R.drawable.a_shape_cricle_selected);
				} else {
					indicators[i]
							.setBackgroundResource(R.drawable.a_shape_cricle_default);
				}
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

	@Override
	public void loadData(Object obj, int position) {
		// Anything but an RspSNS fails the cast with ClassCastException; text and avatar are bound
		// before the pictures.
		datas = (RspSNS) obj;
		this.position=position;
		setRawData();
		setPostPictures();

	}
	/**
	 * 显示内容
	 *
	 * @param nickName
	 *            昵称
	 * @param content
	 *            文字内容
	 */
	@SuppressLint("NewApi")
	public void setPostContent(String nickName, String content) {
		// Nickname and content are joined in one HTML string with two colours. The nickname is
		// inline, so the separate name row is hidden. Both are HTML-encoded first.
		nickName = TextUtils.htmlEncode(String.valueOf(nickName));
		// String.valueOf turns a null into the text null before HTML-encoding, so a missing
		// nickname or content shows as that word rather than failing.
		content = TextUtils.htmlEncode(String.valueOf(content));
		SpannableString spStr1 =FaceConversionUtil.getInstace().getExpressionString(mContext, Html.fromHtml("<font color = '#28d2b4'>"+nickName+":</font>"));
		SpannableString spStr2 =FaceConversionUtil.getInstace().getExpressionString(mContext, Html.fromHtml("</font><font color='#292930'>"+content+"</font>"));
		SpannableString spStr3= FaceConversionUtil.getInstace().getExpressionString(mContext,Html.fromHtml("<font color = '#28d2b4'>"+nickName+":</font><font color='#292930'>"+content+"</font>"));
		nameView.setVisibility(View.GONE);
		// Only spStr3, the combined nickname and content, is displayed.
		postContent.setText(spStr3);
	}
	private void setRawData() {
		// A null post leaves every field showing what the previous bind set.
		if (datas != null) {
			shareCount.setText(datas.getShareCount()+"");
			likeCount.setText(datas.getLikeCount()+"");
			commentCount.setText(datas.getCommentCount()+"");
			setPostContent(datas.getNickName(), datas.getPostDescription());

			// The current context must be an Activity for this cast; the avatar shows kongbaiyuan
			// while loading and on failure.
			Glide.with((Activity) getCurrentContext())
					.load(datas.getHeadPortrait())
					.placeholder(R.drawable.kongbaiyuan)
					.error(R.drawable.kongbaiyuan)
					.crossFade()
					.into(posterHeaderPic);

			postTime.setText(CommonMethod.getCommonDataString(datas.getCreateDate()));
			setIsLike(datas.getLikeRelation());
		}
	}
	private void setPostPictures(){
		// Without a picture list nothing is reset, so the previous post's pager, dots and delete
		// state remain.
		if(datas!=null&&datas.getPicturelist()!=null){
			List<Pictures> pics=datas.getPicturelist();
			// Clearing the old dots, paths and page index first makes each bind start from page 0
			// of the new post.
			indicators = null;
			indicatorLayout.removeAllViews();
			mPathsScreenshot.clear();
			mPathslist.clear();
			viewpagerPosition = 0;
			// Dots are built only for two or more pictures: 3 pictures give dots 0 to 2 with dot 0
			// selected, while one picture gives none and indicators stays null.
			if (pics.size() > 1) {
				indicators = new ImageView[pics.size()];
			}
			int i=0;
			for (Pictures p : pics) {
				// 截图图片路径
				if(CommonMethod.StringIsNullOrEmpty(p.getPictureScreenshotPath())){
					// The empty string keeps both path lists the same length as the picture list.
					mPathsScreenshot.add("");
				}else {
					mPathsScreenshot.add(p.getPictureScreenshotPath());
				}
				//原图路径
				if(CommonMethod.StringIsNullOrEmpty(p.getPictureOriginalPath())){
					mPathslist.add("");
				}else{
					mPathslist.add(p.getPictureOriginalPath());
				}
				if (pics.size() > 1) {
					indicators[i] = new ImageView(mContext);
					// 默认点
					if (i == 0) {
						indicators[i].setBackgroundResource(R.drawable.a_shape_cricle_selected);
					} else
					{
						indicators[i]	.setBackgroundResource(R.drawable.a_shape_cricle_default);
					}
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins(7, 7, 7, 7);
					indicators[i].setLayoutParams(params);
					indicatorLayout.addView(indicators[i]);
				}
				i++;

			}

			// Delete shows when the logged-in user's id equals the post's user id and hides
			// otherwise; the visibility checks skip re-setting an unchanged state.
			if (UserInformation.getUserInfomation().getUserId().equals(datas.getUserId())) {
		    if(delBtn.getVisibility()==GONE){
			 delBtn.setVisibility(VISIBLE);
		    }
			} else {
		    if(delBtn.getVisibility()==VISIBLE){
			delBtn.setVisibility(GONE);
		    }
			}

				// The adapter is refilled and set again on every bind, and the pager then returns
				// to page 0.
				mAdapter.change(mPathslist, mPathsScreenshot);
				mViewPager.setAdapter(mAdapter);
				mViewPager.setOnPageChangeListener(this);
				mViewPager.setCurrentItem(viewpagerPosition);

		}
	}


	@Override
	public void getGlobalEvent(GlobalEventData data) {

	}

}
