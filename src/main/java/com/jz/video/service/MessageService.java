package com.jz.video.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.Log;

import com.jz.video.LoadActivity;
import com.jz.video.R;
import com.jz.video.api.ApiBack;
import com.jz.video.api.ApiJsonParser;
import com.jz.video.api.ApiNetException;
import com.jz.video.api.entity.Message;
import com.jz.video.api.entity.VideoUser;

import java.util.List;

/**
 * Checks the unread message count every minute on a background thread and, while the app is not in
 * the foreground, posts a notification that opens LoadActivity with "newmsg". Stops on the
 * "com.jz.video.exits" broadcast.
 */
public class MessageService extends Service {
	private static final String TAG = "MessageService";
	private static final String ACTION_EXIT = "com.jz.video.exits";
	private static final String CHANNEL_ID = "message";
	private static final int NOTIFICATION_ID = 1;
	private static final long CHECK_INTERVAL = 60 * 1000;

	private final IBinder mBinder = new MessageBinder();
	private HandlerThread mThread;
	private Handler mHandler;

	public class MessageBinder extends Binder {
		public MessageService getMessageService() {
			return MessageService.this;
		}
	}

	private Runnable checkRunnable = new Runnable() {
		@Override
		public void run() {
			checkUnreadMsg();
			mHandler.postDelayed(this, CHECK_INTERVAL);
		}
	};

	private BroadcastReceiver exitReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			stopSelf();
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter(ACTION_EXIT);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(exitReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(exitReceiver, filter);
		}
		mThread = new HandlerThread(TAG);
		mThread.start();
		mHandler = new Handler(mThread.getLooper());
		mHandler.postDelayed(checkRunnable, CHECK_INTERVAL);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(exitReceiver);
		mHandler.removeCallbacks(checkRunnable);
		mThread.quit();
	}

	/**
	 * Whether this app's process is running in the foreground.
	 */
	public boolean appOnForeground() {
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null) {
			return false;
		}
		String packageName = getPackageName();
		for (RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	private void checkUnreadMsg() {
		VideoUser user = VideoUser.getUser();
		if (user == null || user.getUserID() == 0) {
			return;
		}
		try {
			ApiBack back = ApiJsonParser.getUnreadMsgCount(user.getBelongSchoolID(), user.getUserID());
			Log.v(TAG, "unread flag " + back.getFlag() + " count " + Message.getUnreadMsg());
			if (back.getFlag() == 0 && Message.getUnreadMsg() > 0 && !appOnForeground()) {
				showNotification(Message.getUnreadMsg());
			}
		} catch (ApiNetException e) {
			e.printStackTrace();
		}
	}

	private void showNotification(int count) {
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					getString(R.string.my_message), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(this);
		}
		Intent intent = new Intent(this, LoadActivity.class);
		intent.putExtra("newmsg", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		builder.setSmallIcon(R.drawable.logo)
				.setContentTitle(getString(R.string.app_name))
				.setContentText(getString(R.string.my_message))
				.setNumber(count)
				.setContentIntent(pendingIntent)
				.setAutoCancel(true);
		manager.notify(NOTIFICATION_ID, builder.build());
	}
}
