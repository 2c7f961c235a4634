/*
 * Binds one fans-group post (RspFansGroupDynamic) into a row view with avatar, name, time,
 * counters, text with expressions, a single sized image or an image grid, and a voice clip, and
 * handles every tap on it. initView must run first to find and wire the child views; loadData then
 * stores the post in the shared datas field and fills those views. Taps change datas in place,
 * update the views at once, send global events and queue server requests by numeric id. A post
 * still waiting to upload gets a SendPostService when bound, and onSuccess and onError for id
 * 300049 move its content state.
 */
package com.hd.post.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.caltevan.circle.imageview.CircularImage;
import cn.caltevan.pullview.base.RemeasureVerticaGridView;
import cn.raltetia.shot.R;
import cn.raltetia.userinfo.OrganizationPushPost;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import code.cache.base.view.BaseRequestReleaLayout;
import code.common.method.CommonIndentify;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;
import code.common.method.UserInformation;

import com.avos.avoscloud.LogUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.code.share.Share;
import com.code.share.ShareBean;
import com.code.tip.dialog.CodeTipDialog;
import com.hd.base.MyBaseAdapter;
import com.hd.net.response.RspFansGroupDynamic;
import com.hd.net.response.RspSendPost;
import com.hd.sendpost.service.SendPostService;
import com.hd.ui.BigImgActivity;
import com.hd.utils.ScreenUtil;
import com.hd.widget.FaceConversionUtil;
import com.hd.widget.MediaImageView;
import com.kogitune.activity_transition.ActivityTransitionLauncher;
import com.u1aryz.android.lib.newpopupmenu.PostActionPopupMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import cymenex.SelleViaBroadCast;
import cymenex.framework.core.MResponse;
import cymenex.utils.ToastUtils;

public class PostDetailItem extends BaseRequestReleaLayout implements View.OnClickListener,PlatformActionListener {
	private CircularImage icon;
	private TextView name,time,text,likeCount,shareCount,commentCount,top;
	private RemeasureVerticaGridView pics;
	private ImageView signal_pic,gif,failImageView,delpost;
	private MediaImageView voice;
	private Animation zanAnimation, zanCancelAnimation;
	/**
	 * The post currently bound. Every click handler, request body and callback reads or changes
	 * this object, so those changes are visible to anything else holding the same instance.
	 */
	private RspFansGroupDynamic datas;
	private manyPicAdapter picAdapter;
	private Button feedLikeBtn, feedMessageBtn, feedShareBtn;
	private ProgressBar sendingProgressBar;
	private SendPostService service;
	private LinearLayout feedMessageLay, feedShareLay;
	private int position = 0;
	private RelativeLayout message_layout_status;
	private AdapterView.OnItemClickListener picsClick;
	/**
	 * Height divided by width of the first image, written by downLoadPic; 0 until a valid size has
	 * been parsed.
	 */
	float scale;
	/**
	 * A Handler created with no arguments uses the looper of the constructing thread, and
	 * getLocalPath uses it to hand the downloaded file path back to that thread.
	 */
	private Handler handler = new Handler();
	/**
	 * Local cache path of the first image, used by create() for sharing; reset to empty on every
	 * loadData.
	 */
	private String shareLocalFilePath = "";
	
	public PostDetailItem(Context context) {
		super(context);
	}
	
	/**
	 * Shows or hides the comment and share layouts together. The buttons inside keep their
	 * listeners, so only visibility changes.
	 */
	public void needShare(boolean isNeedShare) {
		if (isNeedShare) {
			feedMessageLay.setVisibility(View.VISIBLE);
			feedShareLay.setVisibility(View.VISIBLE);
		} else {
			feedMessageLay.setVisibility(View.GONE);
			feedShareLay.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Sizes signal_pic from the first entry of getPicsSize, read as "width*height", then loads the
	 * first picture into it. Both parts must be decimal integers or parseInt throws.
	 */
	private void downLoadPic() {
		
		if(datas.getPicsSize()!=null && datas.getPicsSize().size()>0){
			// String.split takes a regex, so the asterisk is escaped to split on a literal '*'.
			String[] size = datas.getPicsSize().get(0).split("\\*");
			if(size!=null){
				if(size.length==2){
					int screenwidth = ScreenUtil.getWinSize(getCurrentContext())[0];
					int screenheight = ScreenUtil.getWinSize(getCurrentContext())[1];
					int width = Integer.parseInt(size[0]);
					int height = Integer.parseInt(size[1]);
					// A zero side would make the ratio below infinite or NaN, so the image loads
					// at its current size. Returning here also skips getLocalPath, so the share
					// path stays empty.
					if (width==0||height==0) {
						Glide.with((Activity) getCurrentContext())
								.load(datas.getTopicPics().get(0))
								.placeholder(R.drawable.loading_img)
								.error(R.drawable.loading_img)
								.crossFade()
								.into(signal_pic);
						return;
					}
					
					// 比例
					scale = (float) height / width;
					
					// Portrait image with screen width 1080. At 600*900 the scale is 1.5 and both
					// sides fit, so it shows at 600x900. At 800*1600 the scale is 2 and the height
					// exceeds 1080, so it becomes 540 wide (1080 / 2) and 1080 high.
					if (scale > 1) {
						if(width<=screenwidth){
							if(height>screenwidth){
								signal_pic.setLayoutParams(new LinearLayout.LayoutParams((int) ((screenwidth) / scale), screenwidth));
							}else{
								signal_pic.setLayoutParams(new LinearLayout.LayoutParams(width,height));
							}
						}else {
							signal_pic.setLayoutParams(new LinearLayout.LayoutParams((int) ((screenwidth) / scale), screenwidth));
						}
						
					} else {
						if(width<=screenwidth){
							signal_pic.setLayoutParams(new LinearLayout.LayoutParams(width,height));
						}else {
							signal_pic.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (ScreenUtil.getWinSize(getCurrentContext())[0] * scale)));
						}
					}
					
				}
			}
		}
	
		// Also reached when the size list is null or empty, or the entry does not split into
		// exactly two parts. In those cases the layout params left from an earlier binding are
		// kept.
		Glide.with((Activity) getCurrentContext())
				.load(datas.getTopicPics().get(0))
				.placeholder(R.drawable.loading_img)
				.error(R.drawable.loading_img)
				.crossFade().into(signal_pic);
		
		getLocalPath();
	}
	
	private void getLocalPath() {
		// FutureTarget.get() blocks until the file is cached, so it must not run on the UI thread.
		// Until it returns, shareLocalFilePath stays empty.
		final RspFansGroupDynamic post = datas;
		final String url = datas.getTopicPics().get(0);
		new Thread(new Runnable() {
			@Override
			public void run() {
				FutureTarget<File> future = Glide
						.with((Activity) getCurrentContext())
						.load(url)
						.downloadOnly(500, 500);
				try {
					final File cacheFile = future.get();
					if (cacheFile != null) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								// Same-instance check done on the handler thread. If loadData has
								// since bound a different post, the path is dropped.
								if (post == datas) {
									shareLocalFilePath = cacheFile.getPath();
								}
							}
						});
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
				}
			}
		}).start();
		
	}
	
	@Override
	public void loadData(Object object, int position) {
		this.datas = (RspFansGroupDynamic) object;
		this.position = position;
		// Cleared first so a reused view never shares the previous post's image while the new
		// download is pending.
		shareLocalFilePath = "";
		
		Glide.with((Activity) getCurrentContext())
				.load(((RspFansGroupDynamic) object).getHeadPortrait())
		.placeholder(R.drawable.kongbaiyuan)
		.error(R.drawable.kongbaiyuan)
		.crossFade()
		.into(icon);
		
		name.setText(((RspFansGroupDynamic) object).getNickName());
		icon.setUserId(datas.getUserId(), datas.getUserType());
		time.setText(CommonMethod.getCommonDataString(((RspFansGroupDynamic) object).getCreateDate()));
		setLikePeopleNum(((RspFansGroupDynamic) object).getLikeCount());
		shareCount.setText(((RspFansGroupDynamic) object).getShareCount() + "");
		commentCount.setText(((RspFansGroupDynamic) object).getCommentCount() + "");
		// getLikeRelation decides the like icon. The like click handler reads and flips that same
		// value.
		setIsLike(((RspFansGroupDynamic) object).getLikeRelation());
		setContent();
		
		setTop();
		setContentState();
		
		// The delete icon is shown only when the post's author is the logged-in user.
		if(datas.getUserId().equals(UserInformation.getUserInfomation().getUserId())){
			delpost.setVisibility(View.VISIBLE);
		}else {
			delpost.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Shows upload progress or failure for locally created posts. Moving NEEDUPLOAD to UPLOADING
	 * before creating the service means a later rebind of the same post sees UPLOADING and does
	 * not create a second service.
	 */
	private void setContentState() {
		if (datas.getContentState() == CommonMethod.ContentState.NEEDUPLOAD) {
			datas.setContentState(CommonMethod.ContentState.UPLOADING);
			sendingProgressBar.setVisibility(View.VISIBLE);
			failImageView.setVisibility(View.GONE);
			// The service is constructed with the post and this view, and its 300049 result is
			// handled in onSuccess and onError below.
			service = new SendPostService(datas, this);
		} else if (datas.getContentState() == CommonMethod.ContentState.UPLOADFAILD) {
			sendingProgressBar.setVisibility(View.GONE);
			failImageView.setVisibility(View.VISIBLE);
		} else {
			sendingProgressBar.setVisibility(View.GONE);
			failImageView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Only the value 1 counts as liked; any other value shows the unliked icon.
	 */
	public void setIsLike(int isLike) {
		if (isLike == 1) {
			feedLikeBtn.setBackgroundResource(R.drawable.icon_feed_like_p);
		} else {
			feedLikeBtn.setBackgroundResource(R.drawable.icon_feed_like_n);
		}
	}
	
	/**
	 * Fills the text, images and voice views. Each branch sets visibility explicitly because this
	 * view may be reused for a post with different content.
	 */
	private void setContent() {
		
		if (!CommonMethod.StringIsNullOrEmpty(datas.getTopicDesc())) {
			
			text.setVisibility(View.VISIBLE);
			// htmlEncode followed by fromHtml makes markup in the user's text show as literal
			// characters, not formatting. The expression converter then swaps in emoticon spans
			// sized to the text size.
			SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(getCurrentContext(),Html.fromHtml(TextUtils.htmlEncode(datas.getTopicDesc())), (int) text.getTextSize());
			text.setText(spannableString);
		} else {
			text.setVisibility(View.GONE);
		}
		
		// No pictures hides both image views, one picture uses the sized single view, and two or
		// more use the grid with a new adapter on every bind.
		if (datas.getTopicPics() == null || datas.getTopicPics().size() == 0) {
			
			signal_pic.setVisibility(View.GONE);
			pics.setVisibility(View.GONE);
			
		} else {
			if (datas.getTopicPics().size() == 1) {
				signal_pic.setVisibility(View.VISIBLE);
				pics.setVisibility(View.GONE);
				
				downLoadPic();
			} else {
				signal_pic.setVisibility(View.GONE);
				pics.setVisibility(View.VISIBLE);
				picAdapter = new manyPicAdapter(datas.getTopicPics(), getCurrentContext());
				pics.setAdapter(picAdapter);
			}
		}
		if (!CommonMethod.StringIsNullOrEmpty(datas.getAudioAddress())) {
			voice.setVisibility(View.VISIBLE);
			// While the post has not reached the server, its audio address is read as a local
			// file; otherwise it is read as a server address.
			if (datas.getContentState() == CommonMethod.ContentState.NEEDUPLOAD || datas.getContentState() == CommonMethod.ContentState.UPLOADING) {
				voice.setVoice(datas.getAudioAddress(), datas.getAudioTime(), CommonMethod.VoiceState.LOCAL);
			} else {
				voice.setVoice(datas.getAudioAddress(), datas.getAudioTime(), CommonMethod.VoiceState.SERVER);
			}
		} else {
			voice.setVisibility(View.GONE);
		}
		// The gif marker is hidden on every bind, whatever the content.
		gif.setVisibility(View.GONE);
		
	}

	@Override
	public void initTitle() {
	}

	@Override
	public void onSuccess(MResponse result) {
		super.onSuccess(result);
		// Only the 300049 response is handled here. The post is marked SERVER and takes the topic
		// id returned by the server, which the like, share, delete and menu requests then send.
		if (result.indentify == 300049) {
			RspSendPost data = (RspSendPost) getVolleyReponseData();
			datas.setContentState(CommonMethod.ContentState.SERVER);
			datas.setTopicId(data.getTopicId());
			sendingProgressBar.setVisibility(View.GONE);
			failImageView.setVisibility(View.GONE);
			
			// Tells other listeners to refresh the user information after a successful send.
			sendGlobalEvent(new GlobalEventData(SelleViaBroadCast.ActionUpdateUserInfomation, 0));
		}
	}

	@Override
	public void onError(MResponse mResponse) {
		super.onError(mResponse);
		// A failed 300049 puts the post back to NEEDUPLOAD and shows the fail icon. The next
		// setContentState call, from a rebind or a tap on that icon, then creates a new upload
		// service.
		if (mResponse.indentify == 300049) {
			datas.setContentState(CommonMethod.ContentState.NEEDUPLOAD);
			sendingProgressBar.setVisibility(View.GONE);
			failImageView.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	public void initView() {
		// initInterface must run before the pics listener is set below, because
		// setOnItemClickListener takes the value picsClick holds at that moment.
		setContentView(R.layout.post_detail_item);
		initInterface();
		top = (TextView) rootView.findViewById(R.id.top);
		rootView.findViewById(R.id.menu).setOnClickListener(this);
		
		feedLikeBtn = (Button) rootView.findViewById(R.id.feedLikeBtn);
		voice = (MediaImageView) rootView.findViewById(R.id.voice);
		pics = (RemeasureVerticaGridView) rootView.findViewById(R.id.pics);
		pics.setOnItemClickListener(picsClick);
		signal_pic = (ImageView) rootView.findViewById(R.id.signal_pic);
		signal_pic.setOnClickListener(this);
		gif = (ImageView) rootView.findViewById(R.id.gif);
		
		icon = (CircularImage) rootView.findViewById(R.id.icon);
		name = (TextView) rootView.findViewById(R.id.name);
		time = (TextView) rootView.findViewById(R.id.time);
		text = (TextView) rootView.findViewById(R.id.text);
		likeCount = (TextView) rootView.findViewById(R.id.likeCount);
		shareCount = (TextView) rootView.findViewById(R.id.shareCount);
		commentCount = (TextView) rootView.findViewById(R.id.commentCount);
		
		feedLikeBtn.setOnClickListener(this);
		likeCount.setOnClickListener(this);
		message_layout_status = (RelativeLayout) rootView.findViewById(R.id.message_layout_status);
		
		failImageView = (ImageView) rootView.findViewById(R.id.failImageView);
		failImageView.setOnClickListener(this);
		sendingProgressBar = (ProgressBar) rootView.findViewById(R.id.sendingProgressBar);
		delpost = (ImageView) rootView.findViewById(R.id.delpost);
		delpost.setOnClickListener(this);
		
		feedMessageBtn = (Button)findViewById(R.id.feedMessageBtn);
		feedShareBtn = (Button)findViewById(R.id.feedShareBtn);
		
		feedMessageLay = (LinearLayout)findViewById(R.id.feedMessageLay);
		feedShareLay = (LinearLayout)findViewById(R.id.feedShareLay);
		
		feedMessageBtn.setOnClickListener(this);
		feedShareBtn.setOnClickListener(this);
		
	}
	
	private void initInterface() {
		
		picsClick = new AdapterView.OnItemClickListener() {
			// Opens the full-screen viewer with every picture of the post, starting at the tapped
			// grid position. The same list is passed for both path keys.
			public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getCurrentContext(), BigImgActivity.class);
				Bundle b = new Bundle();
				ArrayList<String> s = new ArrayList<String>();
				s.addAll(datas.getTopicPics());
				b.putStringArrayList("mPaths", s);
				b.putStringArrayList("mPathsScreenshot", s);
				b.putInt("currentPage", position);
				intent.putExtras(b);
				
				ActivityTransitionLauncher.with((Activity) getCurrentContext()).from(signal_pic).launch(intent);
			};
		};
	}
	
	@Override
	public void initData() {
		// Both animations are loaded once here and reused on every like or unlike tap.
		zanAnimation = AnimationUtils.loadAnimation(getCurrentContext(), R.anim.zan_anim);
		zanCancelAnimation = AnimationUtils.loadAnimation(getCurrentContext(), R.anim.zan_cancel_anim);
	}
	
	@Override
	public void getGlobalEvent(GlobalEventData data) {
		if (SelleViaBroadCast.ActionSharePost.equals(data.getIndentify())) {
			String d = (String) data.getData();
			String[] s = d.split(File.separator);
			for (int i = 0; i < s.length; i++) {
				if (s[i].equals(datas.getTopicId())) {
					addRequest(300039, CommonMethod.createRequestParams(new HashMap<String, Object>() {
						{
							put("userId", UserInformation.getUserInfomation().getUserId());
							put("topicId", datas.getTopicId());
						}
					}));
					datas.setShareCount(datas.getShareCount() + 1);
					shareCount.setText(datas.getShareCount() + "");
					// The loop stops at the first match, so a repeated id still counts once.
					break;
				}
			}
		}
	};
	
	public void setLikePeopleNum(int likePeopleNumInt) {
		// The count is shown with a fixed text suffix. A count of 0 still shows the suffix.
		likeCount.setText(likePeopleNumInt + "人喜欢");
	}
	
	private void addPurpleToolTipView() {
		// Menu anchored on the menu button. Item 0 toggles recommendation, item 1 opens the push
		// dialog, and item 2 asks to confirm deletion.
		PostActionPopupMenu popupMenu = new PostActionPopupMenu(getCurrentContext());
		popupMenu.show(findViewById(R.id.menu));
		popupMenu.setLister(new PostActionPopupMenu.menuActionLister() {
			@Override
			public void onClick(int position) {
				switch (position) {
				case 0:
					addRequest(300052, CommonMethod.createRequestParams(new HashMap<String, Object>() {
						{
							put("topicId", datas.getTopicId());
							// The instance initializer puts the current isRecommend value before
							// flipping it, so the request carries the old value (0 or 1) while
							// datas holds the new one that setTop shows.
							put("isRecommend", datas.getIsRecommend());
							if (datas.getIsRecommend() == 0) {
								datas.setIsRecommend(1);
							} else {
								datas.setIsRecommend(0);
							}
						}
					}));
					setTop();
					break;
				case 1:
					final OrganizationPushPost ps = new OrganizationPushPost(getCurrentContext());
					CodeTipDialog.Show(getCurrentContext(), ps, false);
					ps.getPush().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							final String content = ps.getPush_content().getText().toString();
							
							// Empty push text only shows a toast and leaves the dialog open.
							// Otherwise request 300082 is sent with a fixed beanValue of 5 and the
							// dialog closes.
							if (CommonMethod.StringIsNullOrEmpty(content)) {
								ToastUtils.showShort("请填写推送内容~~");
							} else {
								addRequest(300082, CommonMethod.createRequestParams(new HashMap<String, Object>() {
									
									{
										put("userId", UserInformation.getUserInfomation().getUserId());
										put("topicId", datas.getTopicId());
										put("beanValue", 5);
										put("messageText", content);
									}
								}));
								CodeTipDialog.Dismiss();
							}
							
						}
					});
					ps.getCancel().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							CodeTipDialog.Dismiss();
						}
					});
					break;
					
				case 2:
					dialogshow();
					break;
				}
			}
		});
	}
	
	private void setTop() {
		// 0 hides the top marker; any other recommendation value shows it.
		if (datas.getIsRecommend() == 0) {
			top.setVisibility(View.GONE);
		} else {
			top.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.menu:
			addPurpleToolTipView();
			break;
		case R.id.failImageView:
			// Only a failed post is reset to NEEDUPLOAD; setContentState then starts the upload
			// again. For other states the tap just refreshes the indicators.
			if (datas.getContentState() == CommonMethod.ContentState.UPLOADFAILD) {
				datas.setContentState(CommonMethod.ContentState.NEEDUPLOAD);
			}
			setContentState();
			break;
		case R.id.feedLikeBtn:
		case R.id.likeCount:
			// Unlike lowers the count but not below zero: 3 becomes 2 and 0 stays 0. Like adds
			// one. Both directions change datas first, broadcast it and send the same request
			// 300037.
			if (datas.getLikeRelation() == 1) {
				feedLikeBtn.setBackgroundResource(R.drawable.icon_feed_like_n);
				final int likePeopleNumInt2 = datas.getLikeCount();
				feedLikeBtn.clearAnimation();
				feedLikeBtn.startAnimation(zanCancelAnimation);
				datas.setLikeCount(likePeopleNumInt2 - 1 > 0 ? likePeopleNumInt2 - 1 : 0);
				datas.setLikeRelation(0);
				setLikePeopleNum(likePeopleNumInt2 - 1 > 0 ? likePeopleNumInt2 - 1 : 0);
			} else {
				
				final int likePeopleNumInt = datas.getLikeCount();
				feedLikeBtn.setBackgroundResource(R.drawable.icon_feed_like_p);
				datas.setLikeCount(likePeopleNumInt + 1);
				datas.setLikeRelation(1);
				setLikePeopleNum(likePeopleNumInt + 1);
				feedLikeBtn.clearAnimation();
				feedLikeBtn.startAnimation(zanAnimation);
			}
			sendGlobalEvent(new GlobalEventData(SelleViaBroadCast.ActionPostZAN, datas));
			addRequest(300037, CommonMethod.createRequestParams(new HashMap<String, Object>() {
				{
					put("userId", UserInformation.getUserInfomation().getUserId());
					put("topicId", datas.getTopicId());
				}
			}));
			break;
		case R.id.feedMessageBtn:
			Intent t = new Intent(getCurrentContext(), PostDetailActivity.class);
			// Passes the whole post as an extra to the detail screen.
			t.putExtra(CommonIndentify.ViewDataIndentify,datas);
			startActivity(t);
			break;
			
		case R.id.feedShareBtn:
			Share  share=new Share(getCurrentContext());
			share.showShare(create());
			break;
		case R.id.delpost:
			dialogshow();
			break;
		
		// Opens the viewer on the single picture at page 0, with the transition starting from this
		// image view.
		case R.id.signal_pic:{
			Intent intent = new Intent(getCurrentContext(), BigImgActivity.class);
			Bundle b = new Bundle();
			ArrayList<String> s = new ArrayList<String>() {
				{
					add(datas.getTopicPics().get(0));
				}
			};
			b.putStringArrayList("mPaths", s);
			b.putStringArrayList("mPathsScreenshot", s);
			b.putInt("currentPage", 0);
			intent.putExtras(b);
			
			ActivityTransitionLauncher.with((Activity) getCurrentContext()).from(signal_pic).launch(intent);
			break;
		}
		}
		
	}
	/**
	 * Builds the share payload from the post's text, author name and id. The image is added only
	 * when the post has at least one picture.
	 */
	private ShareBean create() {
		ShareBean bean=new ShareBean(getCurrentContext());
		bean.setContent(datas.getTopicDesc());
		bean.setTitle(datas.getNickName());
		bean.setPostId(datas.getTopicId());
		// shareLocalFilePath is filled only by the single-image path, so it may be empty. The
		// network URL is set alongside it.
		if (datas.getTopicPics()!=null&&datas.getTopicPics().size()>0) {
			bean.setLoacalImageurl(shareLocalFilePath);
			bean.setNetImageurl(datas.getTopicPics().get(0));
		}
		return bean;
	}
	
	/**
	 * Grid adapter for posts with two or more pictures. Each cell loads its URL with Glide and
	 * reuses a cached ViewHolder when convertView is recycled.
	 */
	public class manyPicAdapter extends MyBaseAdapter<String> {
		public manyPicAdapter(List<String> datas, Context context) {
			super(datas, context);
		}
		
		@Override
		public View createView(int position, View convertView, ViewGroup parent, LayoutInflater inflater) {
			ViewHolder viewHolder = null;
			// A new cell inflates the layout and stores its holder as the tag; a recycled cell
			// reads the holder back from the tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(getCurrentContext()).inflate(R.layout.many_pics_item, null);
				viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			Glide.with((Activity) getCurrentContext())
					.load(getItem(position))
					.placeholder(R.drawable.loading_img)
					.error(R.drawable.loading_img)
					.crossFade()
					.into(viewHolder.image);
			
			return convertView;
		}
		
		public class ViewHolder {
			public ImageView image;
		}
	}
	
	/**
	 * Delete confirmation used by the delete icon and by menu item 2. Only a post already on the
	 * server sends request 300032 and broadcasts the deletion; for any other state, confirming
	 * just closes the dialog.
	 */
	public void dialogshow() {
		View view = LayoutInflater.from(getCurrentContext()).inflate(R.layout.exit_fansgroup_tip, null);
		TextView sure = (TextView) view.findViewById(R.id.sure);
		TextView cancel = (TextView) view.findViewById(R.id.cancel);
		
		TextView first_tp = (TextView) view.findViewById(R.id.first_tp);
		TextView second_tp = (TextView) view.findViewById(R.id.second_tp);
		first_tp.setText("确定删除这条帖子？");
		// The dialog layout has a second line, which is emptied here so only the question shows.
		second_tp.setText("");
		
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
					if (datas.getContentState()==CommonMethod.ContentState.SERVER) {
						addRequest(300032, CommonMethod.createRequestParams(new HashMap<String, Object>() {
							{
								put("userId", UserInformation.getUserInfomation().getUserId());
								put("topicId", datas.getTopicId());
							}
						}));
						sendGlobalEvent(new GlobalEventData(SelleViaBroadCast.ActionOrganizationDelPost, datas));
					}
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
	
	@Override
	public void onCancel(Platform arg0, int arg1) {
		LogUtil.log.e("33", "111111");
	}
	
	@Override
	public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
		LogUtil.log.e("33", "2222222");
	}
	
	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		LogUtil.log.e("11", "33333");
	}
	
}
