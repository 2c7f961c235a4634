// Small working replacement of PhotoView (com.github.chrisbanes.photoview:library:1.2.4 is served but lacks
// setViewClickLister that the app calls); only the members this app uses.
package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView that can be pinch-zoomed, double-tap-zoomed and dragged. */
public class PhotoView extends ImageView {

	private PhotoViewAttacher mAttacher;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mAttacher = new PhotoViewAttacher(this);
	}

	public void setViewClickLister(PhotoViewAttacher.ViewClickLister lister) {
		mAttacher.setViewClickLister(lister);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// called by the ImageView constructor before the attacher exists
		if (mAttacher != null) {
			mAttacher.update();
		}
	}
}
