package cn.raltetia.userinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltetia.shot.R;

import com.hd.base.MyBaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 个人中心的菜单网格：每格一个图标和名字，名字与图标按下标一一对应
 */
public class MenuAdapter extends MyBaseAdapter<String> {

	private int[] icons;

	public MenuAdapter(Context context, String[] names, int[] icons) {
		// Arrays.asList is fixed-size, so the names are copied into a growable ArrayList. icons is
		// kept by reference.
		super(new ArrayList<String>(Arrays.asList(names)), context);
		this.icons = icons;
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent,
			LayoutInflater inflater) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getCurrentContext()).inflate(
					R.layout.userinfo_menuitem, parent, false);
		}
		// There is no view holder, so both views are looked up on every call.
		ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
		TextView title = (TextView) convertView.findViewById(R.id.icon_title);
		title.setText(getItem(position));
		// 图标比名字少时不显示图标
		if (icons != null && position < icons.length) {
			icon.setImageResource(icons[position]);
			icon.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the icon's space, so titles stay aligned. With five names and four
			// icons, position 4 gets a blank icon slot.
			icon.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

}
