/*
 * Shows one fragment in a container and hides and detaches every other fragment the activity's
 * manager holds. It keeps one instance per class, tagged with the class name, which is also
 * returned.
 */
package code.common.method;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public class FragmentMgr{
	public static String swichFragment(Class<? extends Fragment> clazz, int contentLayoutId,FragmentActivity fActivity) {
		String className = clazz.getName();

		FragmentManager fm = fActivity.getSupportFragmentManager();

		Fragment fragment = fm.findFragmentByTag(className);
		FragmentTransaction ft = fm.beginTransaction();
		if (fragment == null) {
			try {
				// Needs a public no-argument constructor; on failure the trace is printed and
				// nothing is added.
				fragment = clazz.newInstance();
				ft.add(contentLayoutId, fragment, className);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
		}

		List<Fragment> fragments = fm.getFragments();
		if (fragments != null) {
			for (Fragment f : fragments) {
				if (className.equals(f.getTag())) {
					ft.show(f);
					ft.attach(f);
				} else {
					ft.hide(f);
					ft.detach(f);
				}
			}
		}
		// Allows the commit after state is saved, at the cost of this change possibly being lost
		// on restore.
		ft.commitAllowingStateLoss();
		return className;
	}
}
