package cn.caltevan.circle.imageview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.raltetia.userinfo.OrganizationInfoActivity;
import cn.raltetia.userinfo.OthersInfoActivity;

import code.common.method.CommonIndentify;
import code.common.method.CommonMethod;

import com.hd.net.response.RspQueryMyOrganizations;

/**
 * ImageView that shows its drawable (whatever Glide or a resource puts in it) cut to the
 * largest centred circle.
 */
public class CircularImage extends ImageView {
	private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path outside = new Path();

	public CircularImage(Context context) {
		this(context, null);
	}

	public CircularImage(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircularImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Clears every pixel outside the circle of the layer drawn in onDraw.
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		outside.setFillType(Path.FillType.INVERSE_WINDING);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		outside.reset();
		outside.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (getWidth() == 0 || getHeight() == 0) {
			return;
		}
		int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
		super.onDraw(canvas);
		canvas.drawPath(outside, maskPaint);
		canvas.restoreToCount(layer);
	}

	/**
	 * A click then opens that user's page: an organisation (user type 1) opens
	 * OrganizationInfoActivity, anyone else OthersInfoActivity. An empty id removes the click.
	 */
	public void setUserId(final String userId, final int userType) {
		if (CommonMethod.StringIsNullOrEmpty(userId)) {
			setOnClickListener(null);
			setClickable(false);
			return;
		}
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent t;
				if (userType == 1) {
					RspQueryMyOrganizations d = new RspQueryMyOrganizations();
					d.setUserId(userId);
					t = new Intent(getContext(), OrganizationInfoActivity.class);
					t.putExtra(CommonIndentify.ViewDataIndentify, d);
				} else {
					t = new Intent(getContext(), OthersInfoActivity.class);
					t.putExtra(CommonIndentify.ViewDataIndentify, userId);
				}
				if (!(getContext() instanceof android.app.Activity)) {
					t.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				getContext().startActivity(t);
			}
		});
	}
}
