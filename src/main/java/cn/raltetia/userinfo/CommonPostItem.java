/*
 * Draws one post as a list row: avatar, name, time, text, pictures, voice clip and like, comment
 * and share counts, and lets the user toggle a like from the row. initView inflates the layout and
 * finds the child views, and initData loads the two like animations; loadData then binds an
 * RspFansGroupDynamic into those views and so depends on both. Tapping the like button or like
 * count flips the post's like state and count on screen and in the bound object, then queues
 * request 300037 with the user and topic ids. A nested adapter fills the grid when a post has more
 * than one picture.
 */
package cn.raltetia.userinfo;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.caltevan.circle.imageview.CircularImage;
import cn.caltevan.pullview.base.VerticaGridView;
import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestReleaLayout;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;
import code.common.method.UserInformation;

import com.bumptech.glide.Glide;
import com.hd.base.MyBaseAdapter;
import com.hd.net.response.RspFansGroupDynamic;
import com.hd.widget.MediaImageView;

import java.util.HashMap;
import java.util.List;

public class CommonPostItem extends
		BaseRequestReleaLayout implements View.OnClickListener {

	/**
	 * Post currently bound to this row; onClick reads and updates it, so a click before loadData
	 * has nothing to act on.
	 */
	private RspFansGroupDynamic datas;
	private Button feedLikeBtn;
	private MediaImageView voice;
	private VerticaGridView pics;
	private ImageView signal_pic;
	private ImageView gif;
	private CircularImage icon;
	private TextView name;
	private TextView text;
	private TextView likeCount;
	private TextView commentCount;
	private TextView shareCount;
	private manyPicAdapter picAdapter;
	private Animation zanAnimation;
	private Animation zanCancelAnimation;
	private TextView time;

	public CommonPostItem(Context context) {
		super(context);
	}

	@Override
	public void loadData(Object obj, int position) {
		datas = (RspFansGroupDynamic) obj;
		Glide.with((Activity)getCurrentContext()).load(datas.getHeadPortrait())
				.placeholder(R.drawable.kongbaiyuan)
				.error(R.drawable.kongbaiyuan)
				.crossFade().into(icon);
		name.setText(datas.getNickName());
		time.setText(CommonMethod.getCommonDataString(datas.getCreateDate()));
		// Counts are turned into strings first because TextView.setText with an int treats it as a
		// string resource id.
		likeCount.setText(datas.getLikeCount() + "");
		commentCount.setText(datas.getCommentCount() + "");
		shareCount.setText(datas.getShareCount() + "");
		setIsLike(datas.getLikeRelation());

		setContent();
	}

	/**
	 * Only a likeRelation of exactly 1 shows the pressed icon; any other value shows the normal
	 * one.
	 */
	public void setIsLike(int isLiked) {
		if (isLiked == 1) {
			feedLikeBtn.setBackgroundResource(R.drawable.icon_feed_like_p);
		} else {
			feedLikeBtn.setBackgroundResource(R.drawable.icon_feed_like_n);
		}
	}

	private void setContent() {
		if (!CommonMethod.StringIsNullOrEmpty(datas.getTopicDesc())) {
			text.setVisibility(View.VISIBLE);
			text.setText(datas.getTopicDesc());
		} else {
			text.setVisibility(View.GONE);
		}
		// Pictures are laid out by count: a null or empty list hides both picture views, exactly
		// one goes into signal_pic, and two or more go into the grid.
		if (datas.getTopicPics() != null
				&& datas.getTopicPics().size() != 0) {
			if (datas.getTopicPics().size() == 1) {
				signal_pic.setVisibility(View.VISIBLE);
				pics.setVisibility(View.GONE);

				Glide.with((Activity)getCurrentContext())
						.load(datas.getTopicPics().get(0))
						.placeholder(R.drawable.kongbaiyuan)
						.error(R.drawable.kongbaiyuan).crossFade()
						.into(signal_pic);

			} else {
				signal_pic.setVisibility(View.GONE);
				pics.setVisibility(View.VISIBLE);
				// A new grid adapter is built on every bind, so a reused row never shows the
				// previous post's pictures.
				picAdapter = new manyPicAdapter(
						datas.getTopicPics(), getCurrentContext());
				pics.setAdapter(picAdapter);
			}
		} else {
			signal_pic.setVisibility(View.GONE);
			pics.setVisibility(View.GONE);
		}
		// The voice view appears only when an audio address is present, and it plays from the
		// server source.
		if (!CommonMethod.StringIsNullOrEmpty(datas.getAudioAddress())) {
			voice.setVisibility(View.VISIBLE);
			voice.setVoice(datas.getAudioAddress(),
					datas.getAudioTime(), CommonMethod.VoiceState.SERVER);
		} else {
			voice.setVisibility(View.GONE);
		}
		// The gif view is hidden on every bind whatever the post holds.
		gif.setVisibility(View.GONE);
	}

	@Override
	public void initTitle() {

	}

	@Override
	public void initView() {
		setContentView(R.layout.post_detail_item);
		feedLikeBtn = (Button) rootView
				.findViewById(R.id.feedLikeBtn);
		voice = (MediaImageView) rootView
				.findViewById(R.id.voice);
		pics = (VerticaGridView) rootView.findViewById(R.id.pics);
		signal_pic = (ImageView) rootView
				.findViewById(R.id.signal_pic);
		gif = (ImageView) rootView.findViewById(R.id.gif);
		icon = (CircularImage) rootView.findViewById(R.id.icon);
		name = (TextView) rootView.findViewById(R.id.name);
		time = (TextView) rootView.findViewById(R.id.time);
		text = (TextView) rootView.findViewById(R.id.text);
		likeCount = (TextView) rootView
				.findViewById(R.id.likeCount);
		// The like button and the like count share this row as their click listener, and onClick
		// handles both ids the same way.
		feedLikeBtn.setOnClickListener(this);
		likeCount.setOnClickListener(this);
		commentCount = (TextView) rootView
				.findViewById(R.id.commentCount);
		shareCount = (TextView) rootView
				.findViewById(R.id.shareCount);
	}

	@Override
	public void initData() {
		// Both animations are loaded once here and reused on every like click.
		zanAnimation = AnimationUtils.loadAnimation(getCurrentContext(),
				R.anim.zan_anim);
		zanCancelAnimation = AnimationUtils.loadAnimation(
				getCurrentContext(), R.anim.zan_cancel_anim);
	}
	
	public void setLikePeopleNum(int num) {
		likeCount.setText(num + "");
	}

	/**
	 * Grid adapter for posts with several pictures: one image cell per picture URL.
	 */
	public class manyPicAdapter extends
			MyBaseAdapter<String> {

		public manyPicAdapter(List<String> data, Context context) {
			super(data, context);
		}

		@Override
		public View createView(int position, View convertView, ViewGroup parent,
				LayoutInflater inflater) {
			ViewHolder viewHolder;
			// A new cell inflates many_pics_item and keeps its ImageView in a ViewHolder tag, so
			// findViewById runs only once per cell; a recycled cell reads the holder back from its
			// tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(getCurrentContext()).inflate(
						R.layout.many_pics_item, null);
				viewHolder.image = (ImageView) convertView
						.findViewById(R.id.image);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			Glide.with((Activity)getCurrentContext())
					.load((String) getItem(position))
					.placeholder(R.drawable.kongbaiyuan)
					.error(R.drawable.kongbaiyuan).crossFade()
					.into(viewHolder.image);
			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
		}
	}

	@Override
	public void getGlobalEvent(GlobalEventData data) {
		
	}

	@SuppressWarnings("serial")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedLikeBtn:
		case R.id.likeCount:
			// The liked branch undoes the like and the other branch adds one; both update the
			// icon, the bound post and the count text before the request is sent.
			if (datas.getLikeRelation() == 1) {
				feedLikeBtn.setBackgroundResource(R.drawable.icon_feed_like_n);

				int likePeopleNumInt = datas.getLikeCount();

				// 移除之前的动画
				feedLikeBtn.clearAnimation();

				feedLikeBtn.startAnimation(zanCancelAnimation);

				// The count is floored at zero: 3 becomes 2, 1 becomes 0, and 0 also stays 0
				// because -1 fails the check.
				datas.setLikeCount(likePeopleNumInt - 1 > 0 ? likePeopleNumInt - 1
						: 0);
				datas.setLikeRelation(0);
				setLikePeopleNum(likePeopleNumInt - 1 > 0 ? likePeopleNumInt - 1
						: 0);
			} else {
				int likePeopleNumInt = datas.getLikeCount();

				feedLikeBtn.setBackgroundResource(R.drawable.icon_feed_like_p);
				// Adding a like has no upper bound: a count of 5 becomes 6.
				datas.setLikeCount(likePeopleNumInt + 1);
				datas.setLikeRelation(1);
				setLikePeopleNum(likePeopleNumInt + 1);

				feedLikeBtn.clearAnimation();

				feedLikeBtn.startAnimation(zanAnimation);
			}
			// Liking and unliking send the same request with only userId and topicId, after the
			// on-screen state has already changed.
			addRequest(300037, CommonMethod.createRequestParams(new HashMap<String, Object>() {
				{
					put("userId", UserInformation.getUserInfomation().getUserId());
					put("topicId", datas.getTopicId());
				}
			}));
			break;

		default:
			break;
		}
	}
}
