/*
 * A ListView with the item selector and theme background. It makes its protected vertical scroll
 * offset public, so owners can test whether it is scrolled from the top.
 */
package cn.caltevan.pullview.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import cn.raltetia.shot.R;

@SuppressLint("ResourceAsColor")
public class VerticalListView extends ListView {
	public VerticalListView(Context context) {
		this(context, null);
	}
	public VerticalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSelector(R.drawable.item_selector);
		this.setBackgroundColor(getResources().getColor(R.color.theme_back));
	}
	
	public int verticalScrollOffset(){
		return computeVerticalScrollOffset();
	}
}
