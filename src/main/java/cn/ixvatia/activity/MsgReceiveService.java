package cn.ixvatia.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import cn.ixvatia.R;
import cn.ixvatia.util.Tools;
import cn.ixvatia.util.Utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 站内消息推送服务：按设备号（prefs "TrendPushService" 的 deviceID）向推送服务器收取消息，
 * 收到的消息存入 prefs "notificationMessage" 的 msg，并发一条打开 NoticeActivity 的通知
 */
public class MsgReceiveService extends Service {
	private static final String TAG = "MsgReceiveService";
	private static final String ACTION_START = "cn.ixvatia.push.START";
	// 推送服务器收取消息的地址
	private static final String RECEIVE_URL = "http://shop.example/mobile/index.php?app=push&act=receive&device_id=";
	// 两次收取之间的间隔
	private static final long POLL_INTERVAL = 3000;
	private static final int NOTIFICATION_ID = 1;

	private volatile boolean started = false;
	private Thread receiveThread;

	/**
	 * 启动推送服务
	 */
	public static void actionStart(Context ctx) {
		Intent i = new Intent(ctx, MsgReceiveService.class);
		i.setAction(ACTION_START);
		ctx.startService(i);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Repeated actionStart calls do nothing while started is true. Intents without ACTION_START,
	 * and a null intent, are ignored.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && ACTION_START.equals(intent.getAction()) && !started) {
			final String deviceId = getSharedPreferences("TrendPushService", MODE_PRIVATE).getString("deviceID", "");
			// With no device ID there is nothing to poll for, so the service stops and asks not to
			// be restarted.
			if (Utils.isEmpty(deviceId)) {
				Log.e(TAG, "没有设备号，不能收取消息");
				stopSelf();
				return START_NOT_STICKY;
			}
			started = true;
			receiveThread = new Thread() {
				@Override
				public void run() {
					// Polls once every POLL_INTERVAL (3000 ms) until onDestroy clears started. An
					// interrupt during the sleep ends the thread at once.
					while (started) {
						receive(deviceId);
						try {
							Thread.sleep(POLL_INTERVAL);
						} catch (InterruptedException e) {
							return;
						}
					}
				}
			};
			receiveThread.start();
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		// Clear the flag before interrupting, so the loop cannot start another round after the
		// interrupt.
		started = false;
		if (receiveThread != null) {
			receiveThread.interrupt();
		}
		super.onDestroy();
	}

	/**
	 * 收取发给本设备的消息，每条都保存并通知
	 */
	private void receive(String deviceId) {
		String content = Tools.commongetConnetion(RECEIVE_URL + deviceId).getContent();
		if (Utils.isEmpty(content)) {
			return;
		}
		JSONObject obj = JSON.parseObject(content);
		// Only status "1" carries messages. An empty body, any other status or an empty data array
		// skips this round.
		if (!"1".equals(obj.getString("status"))) {
			return;
		}
		JSONArray messages = obj.getJSONArray("data");
		if (Utils.isEmpty(messages)) {
			return;
		}
		for (int i = 0; i < messages.size(); i++) {
			showNotification(messages.getString(i));
		}
	}

	/**
	 * Each message overwrites the single stored msg and reuses NOTIFICATION_ID and request code 0.
	 * After a round, only the last message stays visible and stored.
	 */
	private void showNotification(String msg) {
		SharedPreferences.Editor editor = getSharedPreferences("notificationMessage", MODE_PRIVATE).edit();
		editor.putString("msg", msg);
		editor.commit();

		Intent intent = new Intent(this, NoticeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(R.drawable.notification)
				.setTicker(msg)
				.setContentTitle("站内消息")
				.setContentText(msg)
				.setContentIntent(pi)
				.setAutoCancel(true)
				.build();
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(NOTIFICATION_ID, notification);
	}
}
