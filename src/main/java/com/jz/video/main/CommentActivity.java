/*
 * Lets the user write and submit a comment on one video whose id arrives in the launching intent.
 * initView inflates the layout and calls initViews, which adds a Submit text view through
 * showRightBtn and sizes the input box; a text watcher caps the input at 100 characters and shows
 * how many remain. Submit posts the text on an AsyncTask behind a progress dialog. On a zero flag
 * it sends UPDATE to the comment-list handler stored on the application so that list reloads, then
 * finishes.
 */
package com.jz.video.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jz.video.MyphoneApp;
import com.jz.video.R;
import com.jz.video.Utils;
import com.jz.video.api.ApiBack;
import com.jz.video.api.ApiJsonParser;
import com.jz.video.api.ApiNetException;
import com.jz.video.api.entity.VideoUser;
import com.jz.video.main.myactivity.AbstractBaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class CommentActivity extends AbstractBaseActivity {

	private static final String TAG = "CommentActivity";
	private EditText commentTxt;
	private int videoId;
	private MyphoneApp myPhoneApp;
	private CommentFragment.CommentHandler commentHandler;
	private Dialog progressDialog;
	private TextView txtNum;

	@Override
	public void initIntentParam(Intent intent) {
		title = getResources().getString(R.string.send_comment_title);
		// Throws if the intent has no extras; a missing videoId key reads as 0.
		videoId = intent.getExtras().getInt("videoId");
	}

	private void initViews() {
		TextView rightView = new TextView(this);
		rightView.setText(R.string.network_query_Submit);
		rightView.setTextColor(getResources().getColor(R.color.video_title_text));
		rightView.setTextSize(14);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 0, 0, 15);
		rightView.setLayoutParams(layoutParams);
		showRightBtn(rightView);
		right_btn.setGravity(Gravity.BOTTOM);
		rightView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only text that is blank after trimming is refused; the text that is sent keeps
				// its surrounding spaces.
				if(commentTxt.getText().toString().trim().equals("")){
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.please_appraisal), 
							Toast.LENGTH_SHORT).show();
				}else {
					addComment();
				}
			}
		});

		commentTxt = (EditText) findViewById(R.id.comments_write);
		txtNum = (TextView) findViewById(R.id.text_number);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) commentTxt.getLayoutParams();
		// Box size follows screen width: at 1080 pixels it is 1026 wide and 594 tall.
		lp.width = (int) (MyphoneApp.ScreenWidth * 0.95);
		lp.height = (int) (MyphoneApp.ScreenWidth * 0.55);
		commentTxt.setLayoutParams(lp);
		commentTxt.addTextChangedListener(mTextWatcher);
	}

	/**
	 * Keeps the text at no more than charMaxNum (100) characters: onTextChanged stores the current
	 * text in temp, and afterTextChanged either cuts it or shows the characters left.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		private CharSequence temp;//当前文本  
		private int editStart;//光标开始位置  
		private int editEnd;//光标结束位置  
		private final int charMaxNum = 100;  
		private EditText editnameText;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s;

			String text = commentTxt.getText().toString();  
			stringFilter2(text);

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			editStart = commentTxt.getSelectionStart();
			editEnd = commentTxt.getSelectionEnd(); 
			if (temp.length() > charMaxNum) {           	
				Toast.makeText(CommentActivity.this, "你输入的字数已经达到最大数值！", Toast.LENGTH_SHORT).show();
				// Removes from the character before the cursor up to the selection end, so typing
				// a 101st character at the end gives delete(100, 101) and leaves 100. setText then
				// runs this watcher again, where the length is 100 and the counter reads 0.
				s.delete(editStart - 1, editEnd);  
				commentTxt.setText(s);
				commentTxt.setSelection(charMaxNum);
				commentTxt.setFocusable(true);
				commentTxt.setFocusableInTouchMode(true);
				commentTxt.requestFocus();
				commentTxt.findFocus();
			}else{
				txtNum.setText(String.valueOf(charMaxNum - temp.length()));
			}  


		}
	};

	/**
	 * The class [\s*] matches any whitespace character or a literal asterisk, so "a b*c " becomes
	 * "abc".
	 */
	public static String stringFilter2(String str) throws PatternSyntaxException {
		String regEx = "[\\s*]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return (m.replaceAll("")).trim();
	}


	private void addComment(){
		// Without a network no task starts and the server-error toast is shown instead.
		if (Utils.isNetworkConnected(this)) {
			initProgressDialog();
			new AsyncTask<Void, Void, ApiBack>(){
				@Override
				protected ApiBack doInBackground(Void... params) {
					Log.e(TAG, "addComment----doInBackground");
					ApiBack message = null;
					try {
						// A thrown ApiNetException leaves message null, which onPostExecute
						// reports as a server error.
						message = ApiJsonParser.addVideoNote(commentTxt.getText().toString(), 
								videoId, VideoUser.getUser().getUserID(), 1);
						Log.e(TAG, "UserId=" + VideoUser.getUser().getUserID());
					} catch (ApiNetException e) {
						e.printStackTrace();
					}
					return message;
				}	
				@Override
				protected void onPostExecute(ApiBack message) {
					if (progressDialog != null && progressDialog.isShowing()) { // 如果存在，则隐藏
						progressDialog.dismiss();
					}
					Log.e("fgw","messge_addComment="+(message == null));
					if(message == null){
						Toast.makeText(CommentActivity.this, getResources().getString(R.string.acess_server_error), 
								Toast.LENGTH_SHORT).show();
					}else{
						Log.e("fgw","flag_addComment="+message.getFlag());
						// A zero flag means the comment was accepted; any other flag shows the
						// server's message and keeps the screen open so the text can be sent
						// again.
						if(message.getFlag() == 0){
							Toast.makeText(CommentActivity.this, message.getMsg(), Toast.LENGTH_SHORT).show();
							// CommentFragment registers this handler from initViews until its
							// onDestroy; UPDATE makes it fetch page 0 again. If no handler is
							// registered, the activity just finishes.
							if(myPhoneApp.getHandler() != null){
								commentHandler = (CommentFragment.CommentHandler) myPhoneApp.getHandler();
								Message msg = commentHandler.obtainMessage();
								msg.what = CommentFragment.UPDATE;
								commentHandler.sendMessage(msg);
							}
							finish();
						}else{
							Toast.makeText(CommentActivity.this, message.getMsg(), Toast.LENGTH_SHORT).show();
						} 
						Log.e(TAG, "message.getFlag()=" + message.getFlag() + "--" + message.getMsg());
					}
				}
			}.execute();
		}else{
			Toast.makeText(this, getResources().getString(R.string.acess_server_error), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void initView() {
		// The layout must be in place before initViews looks up its views, and myPhoneApp must be
		// set before any submit reads it.
		this.showContentView(R.layout.comment_send_layout);
		PushAgent.getInstance(this).onAppStart();
		myPhoneApp = (MyphoneApp) getApplication();
		initViews();
	}

	@Override
	public void setViewStatus() {

	}

	@Override
	public void onPageResume() {
		MobclickAgent.onPageStart("CommentActivity");
	}

	@Override
	public void onPagePause() {
		MobclickAgent.onPageEnd("CommentActivity");
	}

	@Override
	public void onPageDestroy() {
		// A dialog still showing when the activity is destroyed would leak its window.
		if (progressDialog != null && progressDialog.isShowing()) { // 如果存在，则隐藏
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * 显示上传进度框
	 */
	private void initProgressDialog() {
		// Built once and reused on later submits. It is cancelable, so Back hides it while the
		// request keeps running. Its width is 80% of the screen, 864 pixels at 1080.
		if (progressDialog == null) {
			progressDialog = new Dialog(this, R.style.sports_dialog);
			View v = getLayoutInflater().inflate(R.layout.bestgirl_progressdialog, null);
			TextView dialogMessage = (TextView) v.findViewById(R.id.message);
			dialogMessage.setText(R.string.data_uploading);

			v.setMinimumWidth((int) (MyphoneApp.ScreenWidth * 0.8));
			progressDialog.setContentView(v);
			progressDialog.setCancelable(true);
		}
		progressDialog.show();
	}	

}
