/*
 * Shows the profile of another user, passed in the launching intent under the key "user".
 * initIntentParam reads that serialized VideoUser, and initView registers the activity with the
 * application object, shows the layout and copies name, sex, position, unit, room number and QQ
 * into text views. Page start and end are reported to the analytics service.
 */
package com.jz.video.main.myactivity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jz.video.MyphoneApp;
import com.jz.video.R;
import com.jz.video.api.entity.VideoUser;
import com.jz.video.main.mydata.UserInfoItem;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class OtherUserInfoActivity extends AbstractBaseActivity {

	ArrayList<UserInfoItem> userInfoItemList= new ArrayList<UserInfoItem>();
	ListView userInfoItems;
	TextView name,position,workunit,roomNum,QQ,sex,passWord;
	/**
	 * Replaced in initIntentParam; getSerializableExtra gives null when the extra is absent, so
	 * callers must always pass "user".
	 */
	VideoUser user = new VideoUser();
	SharedPreferences sp;
	Dialog progressDialog,updateDialog,updateDialog2;
	private Dialog alertDialog;
	MyphoneApp myPhoneApp;	
	@Override
	public void initIntentParam(Intent intent) {
		title = getResources().getString(R.string.Personal_Information);
		// initView reads this field, so it depends on this method running first.
		user = (VideoUser) intent.getSerializableExtra("user");
	}

	@Override
	public void initView() {
		myPhoneApp = MyphoneApp.getInstance();
		myPhoneApp.addActivity(this);
		showContentView(R.layout.activity_otheruser_info);
		name = (TextView) findViewById(R.id.user_name_text);
		position = (TextView) findViewById(R.id.user_position_text);
		workunit = (TextView) findViewById(R.id.user_workunit_text);
		sex = (TextView) findViewById(R.id.user_sex_text);
		roomNum = (TextView) findViewById(R.id.user_room_num_text);
		QQ = (TextView) findViewById(R.id.user_QQ_text);

		name.setText(user.getName());
		sex.setText(user.getSex());
		position.setText(user.getPosition());
		workunit.setText(user.getBelongUnit());
		roomNum.setText(user.getRoomNo());
		QQ.setText(user.getQq());

	}

	@Override
	public void setViewStatus() {
	}

	@Override
	public void onPageResume() {
		// Reported as "UserInfoActivity", the same name onPagePause uses; the two must match for
		// the page to be timed.
		MobclickAgent.onPageStart("UserInfoActivity"); // 统计页面
	}

	@Override
	public void onPagePause() {
		MobclickAgent.onPageEnd("UserInfoActivity");
	}

	@Override
	public void onPageDestroy() {
	}


	/**
	 * Clears the given list, then fills it with six label and value rows: name, position, room
	 * number, landline, school ID and QQ. The values come from the signed-in user through
	 * VideoUser.getUser(), not from the viewed user field. Clearing first means repeat calls do
	 * not add duplicate rows.
	 */
	public void initInfoItems(ArrayList<UserInfoItem> userInfoItems) {
		userInfoItems.clear();
		userInfoItems.add(new UserInfoItem("名字",VideoUser.getUser().getName()));
		userInfoItems.add(new UserInfoItem("职务",VideoUser.getUser().getPosition()));
		userInfoItems.add(new UserInfoItem("房号",VideoUser.getUser().getRoomNo()));
		userInfoItems.add(new UserInfoItem("座机",VideoUser.getUser().getMobile()));
		userInfoItems.add(new UserInfoItem("党校ID",VideoUser.getUser().getSchoolID()));
		userInfoItems.add(new UserInfoItem("QQ",VideoUser.getUser().getQq()));
	}
	
	/**
	 * Builds the loading dialog once, then reuses it on later calls; it is cancelable.
	 */
	private void initProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new Dialog(this, R.style.sports_dialog);
			LayoutInflater mFlater = getLayoutInflater();
			View layout = mFlater.inflate(R.layout.bestgirl_progressdialog,
					null);
			TextView tv = (TextView) layout.findViewById(R.id.message);
			tv.setText(R.string.progress_loading);
			layout.setMinimumWidth((int) (MyphoneApp.ScreenWidth * 0.8));
			progressDialog.setContentView(layout);
			progressDialog.setCancelable(true);
		}
		progressDialog.show();
	}
}
