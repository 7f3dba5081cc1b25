/*
 * Handles the login screen: it validates a phone number and password, logs in on a background
 * task, saves the credentials on success and opens the main screen. initView runs first and, when
 * a phone and password are already saved under "video", hands off to AutoLoginActivity instead.
 * Both login buttons go through findUser, which calls ApiJsonParser.login and branches on the
 * returned flag. The guest button skips the server and fills the shared VideoUser object directly.
 * The "newmsg" extra read in initIntentParam is passed on to whichever screen is opened next.
 */
package com.jz.video;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jz.video.api.ApiBack;
import com.jz.video.api.ApiJsonParser;
import com.jz.video.api.ApiNetException;
import com.jz.video.api.entity.VideoUser;
import com.jz.video.bitmap.util.ImageResizer;
import com.jz.video.main.MainFragmentActivity;
import com.jz.video.main.myactivity.AbstractBaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.UUID;

public class LoadActivity extends AbstractBaseActivity implements
		View.OnClickListener {
	public static final String TAG = "LoadActivity";
	/**
	 * Set from the "newmsg" intent extra; when true, it is copied onto the next screen's intent so
	 * that screen knows a new message is waiting.
	 */
	private boolean gointoMsg = false;

	private Context mContext;
	private EditText loginPhone;
	private EditText loginPwd;
	private Button loginBtn;
	ImageResizer mImageWorker;

	private Button loginBtn2;
	private Button guestLoginBtn;
	private String UUID;

	private MyphoneApp mMyphoneApp;

	/**
	 * Only message code 1 does anything: it starts autoLogin on the UI thread, since autoLogin
	 * changes views.
	 */
	private Handler autoLoginHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				autoLogin();
				break;
			default:
				break;
			}
		}

	};
	/**
	 * The negative button closes this screen. The positive button starts a new LoadActivity and
	 * finishes this one, so the login screen starts over.
	 */
	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_NEGATIVE:
				finish();
				break;
			case DialogInterface.BUTTON_POSITIVE:
				Intent intent = new Intent(mContext, LoadActivity.class);
				LoadActivity.this.startActivity(intent);
				LoadActivity.this.finish();
				break;
			}
		}
	};

	/**
	 * Called before the views exist, so it only records the title and the message flag.
	 */
	@Override
	public void initIntentParam(Intent intent) {
		title = getResources().getString(R.string.login);
		if (intent.hasExtra("newmsg")) {
			gointoMsg = intent.getBooleanExtra("newmsg", false);
		}
	}

	@Override
	public void initView() {
		showContentView(R.layout.login);

		
		
		  MobclickAgent.updateOnlineConfig(this);
		  MobclickAgent.openActivityDurationTrack(false);
		
		
		
		 MobclickAgent.setDebugMode(true);
		 
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.enable();

		mPushAgent.setDebugMode(true);
	    PushAgent.getInstance(this).onAppStart();

		mMyphoneApp = (MyphoneApp) getApplication();
		mMyphoneApp.isHomeKey = false;
		loginPhone = (EditText) findViewById(R.id.login_phone);
		loginPwd = (EditText) findViewById(R.id.login_pwd);
		loginBtn = (Button) findViewById(R.id.login_btn);

		loginBtn2 = (Button) findViewById(R.id.login_btn_2);
		guestLoginBtn = (Button) findViewById(R.id.login_btn_3);

		loginPwd.setTransformationMethod(PasswordTransformationMethod
				.getInstance());

		// Both keys must be non-empty to skip manual login. saveUser writes these same two keys
		// after a successful server login.
		SharedPreferences share = getSharedPreferences("video", Context.MODE_PRIVATE);
		String phone = share.getString("phone", "");
		String pwd = share.getString("password", "");
		if (!phone.equals("") && !pwd.equals("")) {
			Intent intent = new Intent(this, AutoLoginActivity.class);
			if (gointoMsg) {
				intent.putExtra("newmsg", true);
				Log.v(TAG, "gointoMsg is " + gointoMsg);
			}
			startActivity(intent);
			// finish() does not return early, so the screen metrics below are still recorded and
			// the activity is still added to the app's list.
			finish();
		}

		// 得到屏幕信息
		DisplayMetrics mertics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(mertics);
		MyphoneApp.ScreenHeight = mertics.heightPixels;
		MyphoneApp.ScreenWidth = mertics.widthPixels;
		MyphoneApp app = (MyphoneApp) getApplication();
		app.addActivity(this);
	}

	@Override
	public void setViewStatus() {
		loginBtn.setOnClickListener(this);
		loginBtn2.setOnClickListener(this);
		guestLoginBtn.setOnClickListener(this);
	}

	@Override
	public void onPageResume() {
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onPagePause() {
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onPageDestroy() {
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.login_btn:
			// Checks run in a fixed order: empty phone, then phone format, then empty password.
			// Only the first failure is shown as a toast. The pattern accepts 11 digits starting
			// with 13, 15, 17 or 18, so "13912345678" passes but "12912345678" does not.
			if (loginPhone.getText().toString().equals("")) {
				Toast.makeText(
						this,
						getApplication().getResources().getString(
								R.string.input_phone), Toast.LENGTH_SHORT)
						.show();
			} else if (!loginPhone.getText().toString()
					.matches("^(1(3|5|7|8)[0-9])\\d{8}$")) {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.phone_number_format_wrong),
						Toast.LENGTH_SHORT).show();
			} else if (loginPwd.getText().toString().equals("")) {
				Toast.makeText(
						this,
						getApplication().getResources().getString(
								R.string.input_pwd), Toast.LENGTH_SHORT)
						.show();
			} else {
				findUser();
			}

			break;

		// Runs the same checks as login_btn and then the same findUser call.
		case R.id.login_btn_2:
			if (loginPhone.getText().toString().equals("")) {
				Toast.makeText(
						this,
						getApplication().getResources().getString(
								R.string.input_phone), Toast.LENGTH_SHORT)
						.show();
			} else if (!loginPhone.getText().toString()
					.matches("^(1(3|5|7|8)[0-9])\\d{8}$")) {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.phone_number_format_wrong),
						Toast.LENGTH_SHORT).show();
			} else if (loginPwd.getText().toString().equals("")) {
				Toast.makeText(
						this,
						getApplication().getResources().getString(
								R.string.input_pwd), Toast.LENGTH_SHORT)
						.show();
			} else {
				findUser();
			}
			break;

		case R.id.login_btn_3:// 游客登录
			// Changes the shared VideoUser object in place instead of asking the server, so later
			// screens see these guest values.
			VideoUser guest = VideoUser.getUser();
			guest.setUserID(-1);
			guest.setBelongSchoolID(4);
			guest.setPowerLevel(5);

			intent = new Intent(this, MainFragmentActivity.class);
			if (gointoMsg) {
				intent.putExtra("newmsg", true);
				Log.v(TAG, "gointoMsg is " + gointoMsg);
			}
			// Unlike a successful login, this activity is not finished here, so it stays on the
			// back stack behind the main screen.
			this.startActivity(intent);

			break;
		}

	}

	private String getUUID() {
		final TelephonyManager tm = (TelephonyManager) getBaseContext()
				.getSystemService(Context.TELEPHONY_SERVICE);

		final String tmDevice, tmSerial, androidId;

		// Concatenating with "" turns a null result into the text "null", so hashCode is never
		// called on null.
		tmDevice = "" + tm.getDeviceId();

		tmSerial = "" + tm.getSimSerialNumber();

		androidId = ""
				+ Settings.Secure.getString(
						getContentResolver(),
						Settings.Secure.ANDROID_ID);

		// The Android ID's hash becomes the high 64 bits. The low 64 bits combine the device ID's
		// hash, shifted up 32 places, with the SIM serial's hash.
		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		String deviceId = deviceUuid.toString();
		Log.d(TAG, "****getUUID***" + deviceId);
		return deviceId;
	}

	/**
	 * Without a network the request is never sent, and the user sees the same server-error toast
	 * as a failed request.
	 */
	private void findUser() {
		if (Utils.isNetworkConnected(this)) {
			new AsyncTask<Void, Void, ApiBack>() {
				@Override
				protected ApiBack doInBackground(
						Void... params) {
					Log.e(TAG, "into   user   doInBackground");

					ApiBack back = null;
					// If ApiNetException is thrown, back stays null, and onPostExecute treats that
					// as a server error.
					try {
						back = ApiJsonParser.login(loginPhone.getText()
								.toString(), loginPwd.getText().toString(),
								getUUID());
						VideoUser.getUser();
					} catch (ApiNetException e) {
						e.printStackTrace();
					}
					return back;
				}

				@Override
				protected void onPostExecute(ApiBack back) {

					if (back == null) {
						Toast.makeText(
								LoadActivity.this,
								getResources().getString(
										R.string.myphone_server_error),
								Toast.LENGTH_SHORT).show();
					} else {
						// A flag of 0 means success. saveUser must run now, while the fields still
						// hold what was just sent, because the failure branch clears them.
						if (back.getFlag() == 0) {
							Log.i(TAG, "user:"
									+ VideoUser.getUser().toString());
							saveUser();
							Intent intent = new Intent(LoadActivity.this,
									MainFragmentActivity.class);
							if (gointoMsg) {
								intent.putExtra("newmsg", true);
								Log.v(TAG, "gointoMsg is " + gointoMsg);
							}
							startActivity(intent);
							finish();
						} else {
							// Clears both fields and restores the button text, cursors and
							// clickability. This undoes the locked state that autoLogin sets
							// before it calls findUser.
							Toast.makeText(LoadActivity.this, back.getMsg(), Toast.LENGTH_SHORT).show();
							loginPhone.setText("");
							loginPwd.setText("");

							loginBtn.setText(getResources().getString(
									R.string.login));
							loginPhone.setCursorVisible(true);
							loginPwd.setCursorVisible(true);
							loginBtn.setClickable(true);
						}
					}

				}
			}.execute();
		} else {
			Toast.makeText(
					this,
					getResources().getString(
							R.string.myphone_server_error),
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Stores the current field text under the keys that initView and autoLogin read back.
	 */
	public void saveUser() {
		SharedPreferences spf = getSharedPreferences("video", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.putString("phone", loginPhone.getText().toString());
		editor.putString("password", loginPwd.getText().toString());
		// commit writes synchronously, so the values are on disk before the main screen starts.
		editor.commit();
	}

	/**
	 * Reads the saved phone and password, puts them in the fields and calls findUser, which logs
	 * in with the text in those fields.
	 */
	public void autoLogin() {
		SharedPreferences share = getSharedPreferences("video", Context.MODE_PRIVATE);
		String phone = share.getString("phone", "");
		String pwd = share.getString("password", "");

		if (Utils.isNetworkConnected(this)) {
			loginPhone.setText(phone);
			loginPwd.setText(pwd);
			// Shows the logging-in text and blocks both input and the button so the request cannot
			// be sent twice. The failure branch in findUser turns these back on.
			loginBtn.setText(getResources().getString(R.string.logining));
			loginPhone.setCursorVisible(false);
			loginPwd.setCursorVisible(false);
			loginBtn.setClickable(false);
			findUser();
		} else {
			Toast.makeText(
					this,
					getResources().getString(
							R.string.myphone_server_error),
					Toast.LENGTH_SHORT).show();
		}
	}
}
