package cymenex;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import cymenex.utils.ToastUtils;

/**
 * SDCard监听服务: tells the user when the external storage goes away or comes back,
 * since downloads, the data cache and the pictures live there.
 */
public class SDCardListenSer extends Service {

	private BroadcastReceiver receiver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
					ToastUtils.showShort("存储卡已接入");
				} else if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)
						|| Intent.ACTION_MEDIA_REMOVED.equals(action)
						|| Intent.ACTION_MEDIA_BAD_REMOVAL.equals(action)
						|| Intent.ACTION_MEDIA_EJECT.equals(action)) {
					ToastUtils.showShort("存储卡已移除,部分功能将不可用");
				}
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_REMOVED);
		filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
		filter.addAction(Intent.ACTION_MEDIA_EJECT);
		// media broadcasts carry a file: uri, so the filter needs the scheme
		filter.addDataScheme("file");
		registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDestroy();
	}
}
