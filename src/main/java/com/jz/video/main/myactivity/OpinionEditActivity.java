/*
 * Lets the user type a feedback text of at most 100 characters and send it to the server. onCreate
 * sizes the input box from the screen width and adds a TextWatcher that keeps the
 * remaining-characters counter current and trims input past the limit. The OK button runs
 * sentFeedBack, which rejects empty text and a missing network before starting MySendFeedBackTask.
 * That task shows a reused progress dialog, posts the text with the current user in the
 * background, then closes the screen and toasts the outcome. On success it sets
 * OpinionWallActivity.isDataChanged so the wall reloads when it is shown again.
 */
package com.jz.video.main.myactivity;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jz.video.MyphoneApp;
import com.jz.video.R;
import com.jz.video.Utils;
import com.jz.video.api.ApiBack;
import com.jz.video.api.ApiJsonParser;
import com.jz.video.api.ApiNetException;
import com.jz.video.api.entity.VideoUser;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class OpinionEditActivity extends Activity implements View.OnClickListener {

	EditText content;
	TextView hasNum;
	private String TAG = "OpinionEditActivity";
	Dialog progressDialog;
	/**
	 * Character limit; it is also the first value the counter shows, before anything is typed.
	 */
	int num = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_opinion_edit);
		PushAgent.getInstance(this).onAppStart(); // 统计推送
		content = (EditText) findViewById(R.id.edittext);
		hasNum = (TextView) findViewById(R.id.textnum_left);
		findViewById(R.id.tv_back).setOnClickListener(this);
		findViewById(R.id.tv_ok).setOnClickListener(this);
		hasNum.setText(num+"");
		// 设置输入框的大小
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) content
				.getLayoutParams();
		// The box scales with the screen; for example a width of 1080 gives a box of 1026 by 594.
		lp.width = (int) (MyphoneApp.ScreenWidth * 0.95); // 屏幕宽度*0.95
		lp.height = (int) (MyphoneApp.ScreenWidth * 0.55);// 屏幕宽度*0.55
		content.setLayoutParams(lp);

		content.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reveals the counter when the focused box is clicked while the counter is hidden.
				if (content.isFocused() && hasNum.getVisibility() != View.VISIBLE)
					hasNum.setVisibility(View.VISIBLE);
			}
		});

		content.addTextChangedListener(new TextWatcher() {

			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Keeps the latest text so afterTextChanged can compare its length with num.
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// The counter can briefly read -1 when a 101st character arrives; the setText
				// below runs this watcher again and refreshes it.
				int number = num - s.length();
				hasNum.setText(number + "");
				selectionStart = content.getSelectionStart();
				selectionEnd = content.getSelectionEnd();
				if (temp.length() > num) {
					Toast.makeText(OpinionEditActivity.this, "你输入的字数已经达到最大数值！",
							Toast.LENGTH_SHORT).show();
					// Removes the character just before the cursor, which is the one just typed,
					// so the text falls back toward the limit.
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionEnd;
					content.setText(s);
					content.setSelection(tempSelection);
				}
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		// Pairs with onPageEnd in onPause so the analytics service can time this page.
		MobclickAgent.onPageStart("OpinionEditActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("OpinionEditActivity"); // 保证 onPageEnd 在 onPause 之前调用
		MobclickAgent.onPause(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			this.finish();
			break;
		case R.id.tv_ok:
			sentFeedBack();
			break;
		}

	}

	private void sentFeedBack() {
		Log.e(TAG, "content :" + content);

		// Only completely empty text is refused; text of spaces alone is still sent.
		if (content.getText().toString().equals("")) {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.feedback_no_content),
					Toast.LENGTH_SHORT).show();
		} else if (Utils.isNetworkConnected(this)) {
			new MySendFeedBackTask().execute();
		} else {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.acess_server_error),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The dialog is built once and reused by later submissions; it is cancelable, so the back key
	 * can dismiss it.
	 */
	private void initProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new Dialog(this, R.style.sports_dialog);
			LayoutInflater mFlater = getLayoutInflater();
			View layout = mFlater.inflate(R.layout.bestgirl_progressdialog,
					null);
			TextView tv = (TextView) layout.findViewById(R.id.message);
			tv.setText(R.string.progress_loading_feedback);
			layout.setMinimumWidth((int) (MyphoneApp.ScreenWidth * 0.8));
			progressDialog.setContentView(layout);
			progressDialog.setCancelable(true);
		}
		progressDialog.show();
	}

	/**
	 * onPreExecute and onPostExecute run on the UI thread, and only doInBackground does network
	 * work.
	 */
	class MySendFeedBackTask extends AsyncTask<Void, Void, ApiBack> {

		@Override
		protected void onPreExecute() {
			initProgressDialog();
		}

		@Override
		protected ApiBack doInBackground(Void... params) {
			ApiBack result = null;
			try {
				// A network failure leaves result null, which onPostExecute reports as a server
				// error.
				result = ApiJsonParser.addFeedback(content.getText() + "",
						VideoUser.getUser());
			} catch (ApiNetException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(ApiBack result) {
			progressDialog.dismiss();
			// The screen closes on every outcome; the toast after it still uses this activity as
			// its context.
			finish();
			if (result == null) {
				Toast.makeText(OpinionEditActivity.this,
						getResources().getString(R.string.myphone_server_error),
						Toast.LENGTH_SHORT).show();
			} else {
				// Flag 0 means success; any other flag shows the message the server returned.
				if (result.getFlag() == 0) {
					// Static flag read and cleared by OpinionWallActivity.onPageResume.
					OpinionWallActivity.isDataChanged = true;
					Toast.makeText(
							OpinionEditActivity.this,
							getResources()
									.getString(R.string.feedback_success),
							Toast.LENGTH_SHORT).show();

				} else {
					Toast.makeText(OpinionEditActivity.this,
							result.getMsg(), Toast.LENGTH_SHORT)
							.show();
				}
			}
		}

	}
}
