/*
 * Renders one album row in a picker list and reports taps on it. initView inflates album_item into
 * the view itself and makes the full_lay area the click target. loadData(Album, int) then fills in
 * the cover, count and name and remembers the row index. A tap sends an ActionAlbumSelect global
 * event carrying that index.
 */
package cn.caltevan.sendpost;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestReleaLayout;
import code.common.method.GlobalEventData;

import com.bumptech.glide.Glide;

import cymenex.SelleViaBroadCast;

public class AlbumItem extends BaseRequestReleaLayout implements
		View.OnClickListener {

	public AlbumItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AlbumItem(Context context) {
		this(context, null);
	}

	// 内部所有的控件
	private ImageView firstImage;
	private TextView photoCount;
	private TextView albumName;
	private RelativeLayout full_lay;

	/**
	 * Row index reported on tap; it stays 0 until loadData(Album, int) runs, so a row that was
	 * never bound reports 0.
	 */
	private int position = 0;

	@Override
	public void initTitle() {

	}

	@Override
	public void initView() {
		View v = LayoutInflater.from(getCurrentContext()).inflate(
				R.layout.album_item, this);

		firstImage = (ImageView) v.findViewById(R.id.firstImage);
		photoCount = (TextView) v.findViewById(R.id.photoCount);
		albumName = (TextView) v.findViewById(R.id.albumName);
		full_lay = (RelativeLayout) v.findViewById(R.id.full_lay);
		full_lay.setOnClickListener(this);

	}

	@Override
	public void initData() {

	}

	public void loadData(Album data, int position) {
		this.position = position;
		// Glide is given getCurrentContext() cast to Activity, so this row must live in an
		// Activity context or the cast throws ClassCastException.
		Glide.with((Activity) getCurrentContext())
				.load(data.getFirstBitmap())
				.placeholder(R.drawable.loading_img)
				.error(R.drawable.loading_img).crossFade().into(firstImage);
		photoCount.setText(data.getCount() + "张");
		albumName.setText(data.getName());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.full_lay:
			sendGlobalEvent(new GlobalEventData(
					SelleViaBroadCast.ActionAlbumSelect, position));
			break;
		default:
			break;
		}
	}

	/**
	 * The untyped overload from the base class does nothing; callers must use the Album overload
	 * to bind a row.
	 */
	@Override
	public void loadData(Object obj, int p) {
	}

	@Override
	public void getGlobalEvent(GlobalEventData data) {
	}

}
