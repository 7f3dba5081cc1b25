/*
 * Shows the signed-in user's profile in editable fields, lets the user pick a sex from a small
 * dialog, and either sends edits to the server or logs out. The fields start from the shared
 * VideoUser.getUser() record. The title-bar button copies them into the separate `user` object and
 * then opens one of two confirmation dialogs, depending on whether the password field still
 * matches the stored password. Both dialogs start UpdateInfoTask, which posts `user`. Only on a
 * zero flag does it write the form values back into the shared record and, after a password
 * change, into the "video" preferences.
 */
package com.jz.video.main.myactivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jz.video.LoadActivity;
import com.jz.video.MyphoneApp;
import com.jz.video.R;
import com.jz.video.api.ApiBack;
import com.jz.video.api.ApiJsonParser;
import com.jz.video.api.ApiNetException;
import com.jz.video.api.entity.VideoUser;
import com.jz.video.main.mydata.UserInfoItem;
import com.umeng.analytics.MobclickAgent;
import com.umeng.common.message.Log;

import java.util.ArrayList;

public class UserInfoActivity extends AbstractBaseActivity {

	ListView userInfoItems;
	MyphoneApp myPhoneApp;
	/**
	 * Backing list for MyAdapter; initInfoItems refills it in place.
	 */
	ArrayList<UserInfoItem> userInfoItemList = new ArrayList<UserInfoItem>();
	EditText name ;
	EditText position ;
	EditText workunit ;
	TextView sex ;
	EditText roomNum ;
	EditText QQ ;
	EditText passWord ;
	Dialog progressDialog ;
	/**
	 * Holds the pending edit that is sent to the server. It is kept apart from VideoUser.getUser()
	 * so the shared record changes only after the server accepts the update.
	 */
	VideoUser user = new VideoUser();
	Dialog updateDialog ;
	Dialog updateDialog2 ;
	SharedPreferences sp;
	/**
	 * Set by the changed-password dialog before UpdateInfoTask runs, and read in onPostExecute to
	 * decide whether to rewrite the stored credentials. Nothing in this class sets it back to
	 * false.
	 */
	boolean isPasswordChanged = false;
	/**
	 * Sex picker; rebuilt on every SelectSexDialog call, unlike the cached update dialogs.
	 */
	private Dialog alertDialog;

	@Override
	public void initIntentParam(Intent intent) {
		title = getResources().getString(R.string.Personal_Information) ;
	}
	
	@Override
	public void initView() {
		myPhoneApp = MyphoneApp.getInstance();
		myPhoneApp.addActivity(this);
		showContentView(R.layout.activity_user_info) ;
		name = (EditText)findViewById(R.id.user_name);
		position = (EditText)findViewById(R.id.user_position);
		workunit = (EditText)findViewById(R.id.user_workunit);
		sex = (TextView)findViewById(R.id.user_sex);
		roomNum = (EditText)findViewById(R.id.user_room_num);
		QQ = (EditText)findViewById(R.id.user_QQ);
		passWord = (EditText)findViewById(R.id.user_pass_word);
		
		// Prefill from the shared user record, so the form shows the values that record currently
		// holds.
		name.setText(VideoUser.getUser().getName());
		sex.setText(VideoUser.getUser().getSex());
		position.setText(VideoUser.getUser().getPosition());
		workunit.setText(VideoUser.getUser().getBelongUnit());
		roomNum.setText(VideoUser.getUser().getRoomNo());
		QQ.setText(VideoUser.getUser().getQq());
		passWord.setText(VideoUser.getUser().getPassword());
		
		TextView rightView = new TextView(this) ;
		rightView.setText("更新") ;
		rightView.setTextColor(getResources().getColor(R.color.video_title_text)) ;
		rightView.setTextSize(16F);
		showRightBtn(rightView) ;
		rightView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passwords shorter than six characters stop the update before any dialog opens;
				// for example, "12345" only shows the length toast.
				if(passWord.getText().toString().length() < 6){
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.pass_word_length), Toast.LENGTH_SHORT).show();
				}else{
					// Appending "" turns each Editable into a String. The user ID comes from the
					// shared record because the form has no field for it.
					user.setName(name.getText()+"");
					user.setSex(sex.getText()+"");
					user.setUserID(VideoUser.getUser().getUserID());
					user.setPosition(position.getText()+"");
					user.setBelongUnit(workunit.getText()+"");
					user.setRoomNo(roomNum.getText()+"");
					user.setQq(QQ.getText()+"");
					user.setPassword(passWord.getText().toString());
					// An unchanged password only needs the current password confirmed. Any other
					// value goes to the dialog that also checks the old password and a repeated
					// new one.
					if(passWord.getText().toString().equals(VideoUser.getUser().getPassword())){
						initUpdateDialog();
					}else{
						initUpdateDialog2();
					}
				}
				
				
			}
		});

		findViewById(R.id.user_sex).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SelectSexDialog(UserInfoActivity.this);
			}
		});
		
	}

	@Override
	public void setViewStatus() {
		findViewById(R.id.logout).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog();
			}
		});
		
	}

	@Override
	public void onPageResume() {
		MobclickAgent.onPageStart("UserInfoActivity");
	}

	@Override
	public void onPagePause() {
		MobclickAgent.onPageEnd("UserInfoActivity");
	}

	@Override
	public void onPageDestroy() {
	}
	
	/**
	 * Clears the list first so repeated calls replace entries rather than append them. Each entry
	 * pairs a fixed label with a value read from the shared user record at call time.
	 */
	public void initInfoItems(ArrayList<UserInfoItem> items){
		items.clear();
		items.add(new UserInfoItem("名字", VideoUser.getUser().getName()));
		items.add(new UserInfoItem("职务", VideoUser.getUser().getPosition()));
		items.add(new UserInfoItem("房号", VideoUser.getUser().getRoomNo()));
		items.add(new UserInfoItem("座机", VideoUser.getUser().getMobile()));
		items.add(new UserInfoItem("党校ID", VideoUser.getUser().getSchoolID()));
		items.add(new UserInfoItem("QQ", VideoUser.getUser().getQq()));
	}

	/**
	 * Logout confirmation. The AlertDialog is shown before its window content is replaced, and the
	 * custom view gets 85% of MyphoneApp.ScreenWidth, e.g. 918 px on a 1080 px screen.
	 */
	public void showDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.loginout_dialog,
				null);
		Button cancel = (Button) view.findViewById(R.id.bt_cancel);
		Button ok = (Button) view.findViewById((R.id.bt_ok));
		TextView message = (TextView) view.findViewById(R.id.message);
		TextView title = (TextView) view.findViewById(R.id.title);
		final Dialog dialog = new AlertDialog.Builder(this).create();
		title.setText(getResources().getString(R.string.loginout_title));
		message.setText(getResources().getString(R.string.loginout_message));
		dialog.show();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (MyphoneApp.ScreenWidth * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setContentView(view, params);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears every key in the "video" preferences. commit() writes synchronously, so
				// the cleared preferences are saved before LoadActivity is started, the tracked
				// activities are removed and System.exit(0) ends the process.
				sp = getSharedPreferences("video", Context.MODE_PRIVATE);
				SharedPreferences.Editor edits = sp.edit();
				edits.clear();
				edits.commit();
				startActivity(new Intent(getApplicationContext(), LoadActivity.class));
				dialog.dismiss();
				myPhoneApp.removeAllActivity();
				System.exit(0);
			}
		});
	}
	
	/**
	 * Builds the loading dialog on first use and reuses it afterwards. UpdateInfoTask shows it
	 * before the request and dismisses it in onPostExecute.
	 */
	private void initProgressDialog()
	{
		if (progressDialog == null)
		{
			progressDialog = new Dialog(this, R.style.sports_dialog);
			View v = getLayoutInflater().inflate(R.layout.bestgirl_progressdialog, null);
			TextView message = (TextView) v.findViewById(R.id.message);
			message.setText(R.string.progress_loading);
			v.setMinimumWidth((int) (MyphoneApp.ScreenWidth * 0.8));
			progressDialog.setContentView(v);
			progressDialog.setCancelable(true);
		}
		progressDialog.show();
	}
	
	/**
	 * Confirmation dialog for an update that keeps the password. It is built once and cached, so
	 * its listeners stay bound to the views created the first time.
	 */
	private void initUpdateDialog()
	{
		if (updateDialog == null)
		{
			updateDialog = new Dialog(this, R.style.sports_dialog);
			View v = getLayoutInflater().inflate(R.layout.dialog_update_info, null);
			WindowManager.LayoutParams lp = updateDialog.getWindow().getAttributes();
			lp.dimAmount = 0.6f;
			updateDialog.getWindow().setAttributes(lp);
			updateDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			// This local shadows the form's passWord field. It is the confirmation box inside the
			// dialog and is compared against the stored password, not against the new value.
			final EditText passWord = (EditText)v.findViewById(R.id.et_password);
			v.findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(passWord.getText().toString().equals(VideoUser.getUser().getPassword())){
						// cancel() is used rather than dismiss() so the cancel listener empties
						// the confirmation box before the next showing.
						updateDialog.cancel();
						new UpdateInfoTask().execute(user);
					}else{
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.pass_word_error), Toast.LENGTH_SHORT).show();
					}
				}
			});
			v.findViewById(R.id.btn_cancle).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					updateDialog.cancel();
				}
			});
			v.setMinimumWidth((int) (MyphoneApp.ScreenWidth * 0.8));
			updateDialog.setContentView(v);
			updateDialog.setCancelable(true);
			// Runs for the OK path, the Cancel button and back-key cancels alike, since all of
			// them go through cancel().
			updateDialog.setOnCancelListener(new OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					passWord.setText("");
				}
			});
		}
		updateDialog.show();
	}
	
	/**
	 * Confirmation dialog for a password change. Here passWord is the activity's form field, so
	 * the retyped new password must equal what was entered in the form, and the old password must
	 * equal the stored one.
	 */
	private void initUpdateDialog2()
	{
		if (updateDialog2 == null)
		{
			updateDialog2 = new Dialog(this, R.style.sports_dialog);
			View v = getLayoutInflater().inflate(R.layout.dialog_update_info_password_changed, null);
			WindowManager.LayoutParams lp = updateDialog2.getWindow().getAttributes();
			lp.dimAmount = 0.6f;
			updateDialog2.getWindow().setAttributes(lp);
			updateDialog2.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			final EditText oldPassWord = (EditText)v.findViewById(R.id.et_password);
			final EditText newPassWord = (EditText)v.findViewById(R.id.et_new_password);
			v.findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(!oldPassWord.getText().toString().equals(VideoUser.getUser().getPassword())){
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.old_pass_word_error), Toast.LENGTH_SHORT).show();
					}
					else{
						if(!newPassWord.getText().toString().equals(passWord.getText().toString())){
							Toast.makeText(getApplicationContext(), getResources().getString(R.string.pass_word_not_same), Toast.LENGTH_SHORT).show();
						}else{
							// Set before the task starts so onPostExecute knows to save the new
							// password.
							isPasswordChanged = true;
							updateDialog2.cancel();
							new UpdateInfoTask().execute(user);
						}
					}
				}
			});
			v.findViewById(R.id.btn_cancle).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					updateDialog2.cancel();
				}
			});
			v.setMinimumWidth((int) (MyphoneApp.ScreenWidth * 0.8));
			updateDialog2.setContentView(v);
			updateDialog2.setCancelable(true);
			updateDialog2.setOnCancelListener(new OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					newPassWord.setText("");
					oldPassWord.setText("");
				}
			});
			// Gives the old-password box focus when the dialog is first built.
			oldPassWord.setFocusable(true);
			oldPassWord.setFocusableInTouchMode(true);
			oldPassWord.requestFocus();
		}
		updateDialog2.show();
	}
	
	/**
	 * Builds a fresh picker on each call. The currently shown sex decides which option is
	 * highlighted, and any text other than "女" highlights the "男" option.
	 */
	private void SelectSexDialog(Context context) {
		alertDialog = new Dialog(this, R.style.video_dialog);
		final View v = getLayoutInflater().inflate(R.layout.video_dialog, null);
		final TextView man = (TextView)v.findViewById(R.id.man);
		final TextView woman = (TextView)v.findViewById(R.id.woman);
		if(sex.getText().equals("女")){
			man.setBackgroundColor(getResources().getColor(R.color.white));
			woman.setBackgroundColor(getResources().getColor(R.color.video_title_text));
		}else{
			woman.setBackgroundColor(getResources().getColor(R.color.white));
			man.setBackgroundColor(getResources().getColor(R.color.video_title_text));
		}
		man.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				woman.setBackgroundColor(getResources().getColor(R.color.white));
				man.setBackgroundColor(getResources().getColor(R.color.video_title_text));
				// Only the form's label changes here; the choice reaches the server when the
				// update button is pressed.
				sex.setText("男");
				alertDialog.dismiss();
			}
		});
		woman.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				man.setBackgroundColor(getResources().getColor(R.color.white));
				woman.setBackgroundColor(getResources().getColor(R.color.video_title_text));
				sex.setText("女");
				alertDialog.dismiss();
			}
		});
		v.findViewById(R.id.bt_cancel).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				alertDialog.dismiss();
			}
		});
		v.setMinimumWidth((int) (MyphoneApp.ScreenWidth * 0.8));
		alertDialog.setCancelable(true);
		// Touches outside do not close the picker; only an option, the cancel button or the back
		// key does.
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setContentView(v);
		alertDialog.show();
	}
	
	/**
	 * Row adapter over userInfoItemList; getItem returns the position itself rather than the item.
	 */
	public class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return userInfoItemList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call, and convertView is not reused.
			View view = LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.item_userinfo, null);
			TextView name = (TextView) view.findViewById(R.id.item_name);
			TextView content = (TextView) view.findViewById(R.id.item_content);
			name.setText(userInfoItemList.get(position).getItemName());
			content.setText(userInfoItemList.get(position).getContent());
			return view;
		}

	}
	
	/**
	 * Posts one VideoUser to the server off the UI thread and reports the outcome with a toast.
	 */
	class UpdateInfoTask extends AsyncTask<VideoUser, Void, ApiBack> {

		@Override
		protected void onPreExecute() {
			initProgressDialog();
		}

		@Override
		protected ApiBack doInBackground(VideoUser... users) {
			// Stays null when ApiNetException is thrown, which onPostExecute reports as a server
			// error.
			ApiBack back = null;
			try {
				back = ApiJsonParser.updateOtherUserInfo(users[0]);
			} catch (ApiNetException e) {
				e.printStackTrace();
			}
			return back;
		}

		@Override
		protected void onPostExecute(ApiBack result) {
			progressDialog.dismiss();
			// A zero flag is treated as success. Any other flag shows the server's message and
			// leaves the shared record and the preferences untouched.
			if (result == null) {
				Toast.makeText(UserInfoActivity.this, getResources().getString(R.string.myphone_server_error),
						Toast.LENGTH_SHORT).show();
			} else if (result.getFlag() == 0) {
				if(isPasswordChanged){
					// Keeps only the saved phone and the new password: clear() drops every other
					// key in "video", and the phone value read before clearing is written back.
					sp = getSharedPreferences("video", Context.MODE_PRIVATE);
					String phone = sp.getString("phone", "");
		        	SharedPreferences.Editor edits = sp.edit();
		        	edits.clear();
		        	Log.d(TAG, "-----PhoneNo---"+VideoUser.getUser().getPhoneNo());
		        	edits.putString("phone", phone);
		        	edits.putString("password", passWord.getText().toString());
		        	edits.commit();
				}
				Toast.makeText(getApplicationContext(), "更新成功", Toast.LENGTH_SHORT).show();
				// The form is copied into the shared record only now, after success, so the next
				// prefill and the unchanged-password check compare against the accepted values.
				VideoUser.getUser().setName(name.getText()+"");
				VideoUser.getUser().setSex(sex.getText()+"");
				VideoUser.getUser().setBelongUnit(workunit.getText()+"");
				VideoUser.getUser().setPosition(position.getText()+"");
				VideoUser.getUser().setRoomNo(roomNum.getText()+"");
				VideoUser.getUser().setQq(QQ.getText()+"");
				VideoUser.getUser().setPassword(passWord.getText().toString());
			} else {
				Toast.makeText(UserInfoActivity.this, result.getMsg(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	
}
