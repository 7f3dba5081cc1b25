/*
 * Screen for writing a comment on a course class and submitting it. initIntentParam reads the
 * current user ID and the course and class IDs from the intent; initView shows the layout and
 * calls initViews, which adds a submit button to the title bar, sizes the text box and attaches a
 * watcher that caps input at 100 characters. Submitting a non-blank comment posts it on a
 * background task, reports the outcome with a toast and closes the screen on success. Page start
 * and end are reported to the analytics agent on resume and pause.
 */
package com.jz.video.main.syllabus;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.jz.video.main.CommentFragment;
import com.jz.video.main.myactivity.AbstractBaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class SyllabusSendCommentActivity extends AbstractBaseActivity {

	private static final String TAG = "SyllabusSendCommentActivity";
	private CommentFragment.CommentHandler commentHandler;
	/**
	 * Defaults of 0 hold until initIntentParam runs; all three IDs are passed to the comment
	 * request.
	 */
	private int courseID = 0;
	private int classID = 0;
	private int userID = 0;
	private MyphoneApp myPhoneApp;
	private EditText commentTxt;
	private TextView txtNum;

	@Override
	public void initIntentParam(Intent intent) {
		this.title = this.getResources().getString(R.string.send_comment_title);
		userID = VideoUser.getUser().getUserID();
		// getExtras() must not be null here; a missing key makes getInt return 0.
		courseID = intent.getExtras().getInt("courseID");
		classID = intent.getExtras().getInt("classID");
	}

	private void initViews() {
		//发表按钮
		TextView rightView = new TextView(this);
		rightView.setText(R.string.network_query_Submit);
		rightView.setTextColor(getResources().getColor(R.color.video_title_text));
		rightView.setTextSize(16);
		this.showRightBtn(rightView);
		rightView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming makes whitespace-only text count as empty, so no request is sent for
				// it.
				if (commentTxt.getText().toString().trim().equals("")) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_comment), Toast.LENGTH_SHORT).show();
				} else {
					//发表评论
					sendComment();
				}
			}
		});
		
		commentTxt = (EditText) findViewById(R.id.comments_write);
		txtNum = (TextView) findViewById(R.id.text_number);
		// The cast requires the text box's parent to be a LinearLayout. With a screen width of
		// 1080 the box is 1026 wide and 594 high.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) commentTxt.getLayoutParams();
		lp.width = (int) (MyphoneApp.ScreenWidth * 0.95);
		lp.height = (int) (MyphoneApp.ScreenWidth * 0.55);
		commentTxt.setLayoutParams(lp);
		commentTxt.addTextChangedListener(mTextWatcher);
	} 
	
	/**
	 * Keeps the character counter in sync and rolls back typing past charMaxNum.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;  //当前文本  
        private int editStart;   //光标开始位置  
        private int editEnd;   //光标结束位置  
        private final int charMaxNum = 100;  
          private EditText editnameText;   
        @Override  
        public void onTextChanged(CharSequence s, int start, int before, int count) {  
            // Saved so afterTextChanged can measure the new length.
            temp = s;  
           String cstring= commentTxt.getText().toString();
           stringFilter2(cstring);
        }  

        @Override  
         public void beforeTextChanged(CharSequence s, int start, int count,  
                int after) {  

        }  

        @Override  
        public void afterTextChanged(Editable s) {  
            editStart = commentTxt.getSelectionStart();  
            editEnd = commentTxt.getSelectionEnd();  
            // Typing the 101st character gives a length of 101, which takes this branch.
            if (temp.length() > charMaxNum) {// 判断是否大于100
                Toast.makeText(SyllabusSendCommentActivity.this,  
                        "你输入的字数已经达到最大数值！", Toast.LENGTH_SHORT)  
                        .show();  
                // Removes from the character just before the selection start to the selection end,
                // which drops the character that was just typed.
                s.delete(editStart - 1, editEnd);// 撤销输入
                int tempSelection = editStart;  
                commentTxt.setText(s);  
                // Puts the cursor at position 100, the end of the capped text.
                commentTxt.setSelection(charMaxNum);
                commentTxt.setFocusable(true);
                commentTxt.setFocusableInTouchMode(true);
                commentTxt.requestFocus();
                commentTxt.findFocus();
            }else{ 
            	// Shows the characters left; for example, 37 typed shows 63.
            	txtNum.setText(String.valueOf(charMaxNum - temp.length())); 	
            }
        }  
    };  
	/**
	 * The character class matches any whitespace character or a literal asterisk, so "a * b"
	 * becomes "ab"; the final trim then acts on text that has no whitespace left.
	 */
	public static String stringFilter2(String str) throws PatternSyntaxException {
		String regEx = "[\\s*]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		String c = m.replaceAll("").trim();
		return c;
	}
	/*
	 * ************************************************************
	 * ----------------------发表评论事件处理----------------------------- 
	 ***************************************************************
	 */
	/**
	 * 发表评论网络处理 
	 */
	public void sendComment() {
		// When offline, no task starts and the same server-error toast is shown.
		if (Utils.isNetworkConnected(SyllabusSendCommentActivity.this)) {
			new AsyncTask<Void, Void, ApiBack>() {
				@Override
				protected ApiBack doInBackground(Void... params) {
					ApiBack back = null;
					try {
						// Sends the untrimmed text with the course, user and class IDs; a network
						// exception is caught below, so back stays null.
						back = ApiJsonParser.addComment(courseID, commentTxt.getText().toString(), userID,classID);

					} catch (ApiNetException e) {
						e.printStackTrace();
					}
					return back;
				}

				@Override
				protected void onPostExecute(ApiBack result) {
					// Null covers a caught network exception as well as a null result from the
					// parser.
					if (result == null) {
						Toast.makeText(SyllabusSendCommentActivity.this, getResources().getString(R.string.myphone_server_error), Toast.LENGTH_SHORT).show();
					} else {
						// A flag of 0 is treated as success and closes the screen; any other value
						// shows the failure toast.
						if (result.getFlag() == 0) {
							Toast.makeText(SyllabusSendCommentActivity.this, getResources().getString(R.string.send_comment_success), Toast.LENGTH_SHORT).show();
							finish();
						} else {
							Toast.makeText(SyllabusSendCommentActivity.this, getResources().getString(R.string.send_comment_fail), Toast.LENGTH_SHORT).show();
						}
						// Runs after any non-null response, so the box is cleared on failure as
						// well.
						commentTxt.setText("");
					}
				}
			}.execute(new Void[] {});

		} else {
			Toast.makeText(SyllabusSendCommentActivity.this, getResources().getString(R.string.myphone_server_error), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void initView() {
		this.showContentView(R.layout.comment_send_layout);
		// Reports an app start to the push agent each time the view is built.
		PushAgent.getInstance(this).onAppStart();
		myPhoneApp = (MyphoneApp) getApplication();
		initViews();//初始化界面
	}

	@Override
	public void setViewStatus() {
		
	}

	@Override
	public void onPageDestroy() {
		
	}

	@Override
	public void onPageResume() {
		// Paired with onPageEnd in onPagePause under the same TAG.
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onPagePause() {
		MobclickAgent.onPageEnd(TAG);
		
	}

}
