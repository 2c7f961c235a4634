package com.hd.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The picture under a ClipView: one finger moves it, two fingers zoom it, and it always covers
 * the clip box (ClipView.clipViewWidth x clipViewHeight, centred). clip() returns the part of
 * the picture inside the box.
 */
public class ClipImageView extends ImageView {
	private static final float MAX_ZOOM = 4f;
	private final Matrix matrix = new Matrix();
	private float lastX, lastY, lastDistance;
	private int mode = 0; // 0 none, 1 drag, 2 zoom
	private float minScale = 1f;

	public ClipImageView(Context context) {
		this(context, null);
	}

	public ClipImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ClipImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setScaleType(ScaleType.MATRIX);
	}

	/** The clip box in view coordinates, the same box ClipView draws over this view. */
	private Rect clipRect() {
		int w = ClipView.clipViewWidth <= 0 ? getWidth() : Math.min(ClipView.clipViewWidth, getWidth());
		int h = ClipView.clipViewHeight <= 0 ? getHeight() : Math.min(ClipView.clipViewHeight, getHeight());
		int left = (getWidth() - w) / 2;
		int top = (getHeight() - h) / 2;
		return new Rect(left, top, left + w, top + h);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitToBox();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitToBox();
	}

	/** Starts with the picture just covering the clip box, centred on it. */
	private void fitToBox() {
		Drawable d = getDrawable();
		if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		Rect box = clipRect();
		int dw = d.getIntrinsicWidth();
		int dh = d.getIntrinsicHeight();
		minScale = Math.max((float) box.width() / dw, (float) box.height() / dh);
		matrix.reset();
		matrix.postScale(minScale, minScale);
		matrix.postTranslate(box.centerX() - dw * minScale / 2f, box.centerY() - dh * minScale / 2f);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null) {
			return super.onTouchEvent(event);
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mode = 1;
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (event.getPointerCount() >= 2) {
				mode = 2;
				lastDistance = distance(event);
				lastX = (event.getX(0) + event.getX(1)) / 2f;
				lastY = (event.getY(0) + event.getY(1)) / 2f;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == 2 && event.getPointerCount() >= 2) {
				float dist = distance(event);
				float cx = (event.getX(0) + event.getX(1)) / 2f;
				float cy = (event.getY(0) + event.getY(1)) / 2f;
				if (lastDistance > 10f) {
					float factor = dist / lastDistance;
					float current = currentScale();
					// Keep the zoom between "just covers the box" and MAX_ZOOM times that.
					factor = Math.max(minScale / current, Math.min(factor, minScale * MAX_ZOOM / current));
					matrix.postScale(factor, factor, cx, cy);
				}
				matrix.postTranslate(cx - lastX, cy - lastY);
				lastDistance = dist;
				lastX = cx;
				lastY = cy;
				keepCovering();
			} else if (mode == 1) {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				lastX = event.getX();
				lastY = event.getY();
				keepCovering();
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger left on the screen carries on as a drag.
			mode = 1;
			int stay = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(stay);
			lastY = event.getY(stay);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mode = 0;
			break;
		}
		return true;
	}

	private float distance(MotionEvent event) {
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	private float currentScale() {
		float[] v = new float[9];
		matrix.getValues(v);
		return v[Matrix.MSCALE_X];
	}

	/** Moves the picture back so that no part of the clip box is left uncovered. */
	private void keepCovering() {
		Drawable d = getDrawable();
		RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(r);
		Rect box = clipRect();
		float dx = 0, dy = 0;
		if (r.left > box.left) {
			dx = box.left - r.left;
		} else if (r.right < box.right) {
			dx = box.right - r.right;
		}
		if (r.top > box.top) {
			dy = box.top - r.top;
		} else if (r.bottom < box.bottom) {
			dy = box.bottom - r.bottom;
		}
		matrix.postTranslate(dx, dy);
		setImageMatrix(matrix);
	}

	/**
	 * The picture inside the clip box as a new bitmap, at the size the box has on screen.
	 */
	public Bitmap clip() {
		Rect box = clipRect();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, box.width()), Math.max(1, box.height()),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.translate(-box.left, -box.top);
		draw(canvas);
		return bitmap;
	}
}
