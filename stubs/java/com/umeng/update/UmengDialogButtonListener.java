// Stand-in for Umeng's update SDK (can't be had here): listener of the update dialog, which never shows.
package com.umeng.update;

public interface UmengDialogButtonListener {
	void onClick(int status);
}
