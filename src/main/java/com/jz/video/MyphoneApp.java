/*
 * Application subclass that holds process-wide state: a static self-reference and application
 * context set in onCreate, the screen size, share constants, a list of open activities and three
 * Handler slots that screens set and read to reach each other. The static getters, and dip2px
 * through mContext, depend on onCreate having run.
 */
package com.jz.video;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the open activities, the screen size, the handlers that screens hand to
 * each other and the share settings.
 */
public class MyphoneApp extends Application {
	private static MyphoneApp instance;
	private static Context mContext;

	/**
	 * Static and never set here, so both hold 0 until other code assigns them.
	 */
	public static int ScreenWidth;
	public static int ScreenHeight;

	public static String weixinAppID = "wx0000000000000000";
	public static String weixinAppSecret = "00000000000000000000000000000000";
	public static String shareToDuanxin = "http://203.0.113.10:80";

	public boolean isHomeKey = false;

	private List<Activity> activityList = new ArrayList<Activity>();
	/**
	 * Each Handler slot holds one handler at a time; a later setter call replaces the earlier one,
	 * and getters return null until set.
	 */
	private Handler handler;
	private Handler microVideoHandler;
	private Handler myMicroVideoHandler;

	@Override
	public void onCreate() {
		super.onCreate();
		// Application.onCreate runs before any activity is created, so these statics are set
		// before screens ask for them.
		instance = this;
		mContext = getApplicationContext();
	}

	public static MyphoneApp getInstance() {
		return instance;
	}

	public static Context getmContext() {
		return mContext;
	}

	public void addActivity(Activity activity) {
		// The contains check stops an activity from being listed twice when it registers more than
		// once.
		if (!activityList.contains(activity)) {
			activityList.add(activity);
		}
	}

	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	/**
	 * Finishes every listed activity and empties the list.
	 */
	public void removeAllActivity() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		// The list is emptied only after the loop, because removing entries inside the for-each
		// would throw ConcurrentModificationException.
		activityList.clear();
	}

	public boolean isOpenNetwork() {
		return Utils.isNetworkConnected(this);
	}

	public static int dip2px(float dpValue) {
		float scale = mContext.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
		// 0.5 = 5, and 10 dp gives 15.5, cast to 15.
		return (int) (dpValue * scale + 0.5f);
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public Handler getMicroVideoHandler() {
		return microVideoHandler;
	}

	public void setMicroVideoHandler(Handler microVideoHandler) {
		this.microVideoHandler = microVideoHandler;
	}

	public Handler getMyMicroVideoHandler() {
		return myMicroVideoHandler;
	}

	public void setMyMicroVideoHandler(Handler myMicroVideoHandler) {
		this.myMicroVideoHandler = myMicroVideoHandler;
	}
}
