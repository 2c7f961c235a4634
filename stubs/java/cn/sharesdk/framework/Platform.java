// Stand-in for ShareSDK (can't be had here): no sign-in service exists, so every action reports
// onError to its listener saying the service is not available.
package cn.sharesdk.framework;

public class Platform {
	private static final int ACTION_USER_INFOR = 8;
	private final String name;
	private PlatformActionListener listener;

	protected Platform(String name) {
		this.name = name;
	}

	public void setPlatformActionListener(PlatformActionListener l) {
		listener = l;
	}

	public void showUser(String account) {
		if (listener != null)
			listener.onError(this, ACTION_USER_INFOR,
					new UnsupportedOperationException(name + " sign-in is not available here"));
	}
}
