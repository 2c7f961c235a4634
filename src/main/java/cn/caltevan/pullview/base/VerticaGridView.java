/*
 * A GridView with the item selector that makes its protected vertical scroll offset public, so
 * owners can test whether it is scrolled.
 */
package cn.caltevan.pullview.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import cn.raltetia.shot.R;

public class VerticaGridView extends GridView {

	public VerticaGridView(Context context) {
		this(context, null);
	}
	public VerticaGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSelector(R.drawable.item_selector);
	}
	
	public int verticalScrollOffset(){
		return computeVerticalScrollOffset();
	}
}
