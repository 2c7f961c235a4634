// Stand-in for the LeanCloud push SDK (can't be had here): callback of a save.
package com.avos.avoscloud;

public abstract class SaveCallback {
	public abstract void done(AVException e);
}
