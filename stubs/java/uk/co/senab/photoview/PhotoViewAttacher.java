// Small working replacement of PhotoView's attacher (com.github.chrisbanes.photoview:library:1.2.4 is served but
// lacks the ViewClickLister interface that the app calls); only the members this app uses.
package uk.co.senab.photoview;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/** Drives an ImageView's matrix from pinch, double-tap and drag gestures; a single tap goes to the lister. */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

	/** Told of a single (confirmed) tap on the picture. */
	public interface ViewClickLister {
		void onClick();
	}

	private static final float MIN_SCALE = 1f, MID_SCALE = 1.75f, MAX_SCALE = 3f;
	private static final int EDGE_NONE = 0, EDGE_LEFT = 1, EDGE_RIGHT = 2, EDGE_BOTH = 3;

	private final ImageView mView;
	private final Matrix mBase = new Matrix(), mSupp = new Matrix(), mDraw = new Matrix();
	private final RectF mRect = new RectF();
	private final float[] mValues = new float[9];
	private final ScaleGestureDetector mScaleDetector;
	private final GestureDetector mGestureDetector;
	private ViewClickLister mLister;
	private int mEdge = EDGE_BOTH;

	PhotoViewAttacher(ImageView view) {
		mView = view;
		view.setScaleType(ImageView.ScaleType.MATRIX);
		view.setOnTouchListener(this);
		view.addOnLayoutChangeListener(this);
		mScaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				float s = getScale();
				float f = Math.max(MIN_SCALE / s, Math.min(MAX_SCALE / s, d.getScaleFactor()));
				mSupp.postScale(f, f, d.getFocusX(), d.getFocusY());
				apply();
				return true;
			}
		});
		mGestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (mLister != null) {
					mLister.onClick();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				float s = getScale();
				zoomTo(s < MID_SCALE - 0.01f ? MID_SCALE : (s < MAX_SCALE - 0.01f ? MAX_SCALE : MIN_SCALE), e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (mScaleDetector.isInProgress()) {
					return true;
				}
				mSupp.postTranslate(-dx, -dy);
				apply();
				// at a side edge (or not zoomed) a horizontal drag goes back to the parent, e.g. a ViewPager
				boolean horizontal = Math.abs(dx) > Math.abs(dy);
				if (horizontal && (mEdge == EDGE_BOTH || (mEdge == EDGE_LEFT && dx < 0) || (mEdge == EDGE_RIGHT && dx > 0))) {
					allowParentIntercept(true);
				}
				return true;
			}
		});
	}

	void setViewClickLister(ViewClickLister lister) {
		mLister = lister;
	}

	/** Fits the picture into the view again (new drawable or new size). */
	void update() {
		Drawable d = mView.getDrawable();
		int vw = mView.getWidth() - mView.getPaddingLeft() - mView.getPaddingRight();
		int vh = mView.getHeight() - mView.getPaddingTop() - mView.getPaddingBottom();
		mBase.reset();
		mSupp.reset();
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && vw > 0 && vh > 0) {
			mBase.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
		}
		apply();
	}

	@Override
	public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
		if (r - l != or - ol || b - t != ob - ot) {
			update();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		if (mView.getDrawable() == null) {
			return false;
		}
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			allowParentIntercept(false);
		}
		mScaleDetector.onTouchEvent(ev);
		mGestureDetector.onTouchEvent(ev);
		return true;
	}

	private void allowParentIntercept(boolean allow) {
		ViewParent parent = mView.getParent();
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(!allow);
		}
	}

	private float getScale() {
		mSupp.getValues(mValues);
		return mValues[Matrix.MSCALE_X];
	}

	private void zoomTo(final float target, final float x, final float y) {
		ValueAnimator anim = ValueAnimator.ofFloat(getScale(), target);
		anim.setDuration(200);
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator a) {
				float f = (Float) a.getAnimatedValue() / getScale();
				mSupp.postScale(f, f, x, y);
				apply();
			}
		});
		anim.start();
	}

	/** Keeps the picture centred when smaller than the view and its edges inside otherwise, then shows it. */
	private void apply() {
		Drawable d = mView.getDrawable();
		if (d != null) {
			int vw = mView.getWidth() - mView.getPaddingLeft() - mView.getPaddingRight();
			int vh = mView.getHeight() - mView.getPaddingTop() - mView.getPaddingBottom();
			mRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			mDraw.set(mBase);
			mDraw.postConcat(mSupp);
			mDraw.mapRect(mRect);
			float dx = 0, dy = 0;
			if (mRect.height() <= vh) {
				dy = (vh - mRect.height()) / 2 - mRect.top;
			} else if (mRect.top > 0) {
				dy = -mRect.top;
			} else if (mRect.bottom < vh) {
				dy = vh - mRect.bottom;
			}
			if (mRect.width() <= vw) {
				dx = (vw - mRect.width()) / 2 - mRect.left;
				mEdge = EDGE_BOTH;
			} else if (mRect.left >= 0) {
				dx = -mRect.left;
				mEdge = EDGE_LEFT;
			} else if (mRect.right <= vw) {
				dx = vw - mRect.right;
				mEdge = EDGE_RIGHT;
			} else {
				mEdge = EDGE_NONE;
			}
			mSupp.postTranslate(dx, dy);
		}
		mDraw.set(mBase);
		mDraw.postConcat(mSupp);
		mView.setImageMatrix(mDraw);
	}
}
