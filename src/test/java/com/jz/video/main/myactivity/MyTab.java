package com.jz.video.main.myactivity;

import static com.jz.video.AppDriver.nextStarted;
import static com.jz.video.AppDriver.open;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jz.video.AppDriver;
import com.jz.video.R;
import com.jz.video.main.MainFragmentActivity;

/** Signs in, shows the main screen's "my" tab and opens the screens its entries start. */
class MyTab {
	static MainFragmentActivity show(String phone, String password) {
		MainFragmentActivity main = AppDriver.signIn(phone, password);
		main.findViewById(R.id.tab_rb_d).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** As 张明 (userID 1). */
	static <T extends Activity> T entry(int entry) {
		return entry(show("13800000001", "123456"), entry);
	}

	static <T extends Activity> T entry(MainFragmentActivity main, int entry) {
		main.findViewById(entry).performClick();
		return open(nextStarted(main));
	}
}
