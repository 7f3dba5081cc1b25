/*
 * Shows one course's details, lets the user download its three attached files, rate it, comment on
 * it and share a screenshot of the page. initIntentParam finds the course whose ID arrives as the
 * intent action and copies its fields into this activity, and initView then puts that text on
 * screen. setViewStatus routes taps on the download, rating and comment views to onClick.
 * Downloads run on plain threads and report back through detailInfoHandler, which shows the result
 * toast. The share button takes a screenshot to SHARE_PICTURE_PATH and opens a dialog whose
 * buttons also go to onClick. The share code then posts that picture, or a text message for SMS,
 * through the social SDK.
 */
package com.jz.video.main.syllabus;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jz.video.ImageDownloader;
import com.jz.video.MyphoneApp;
import com.jz.video.R;
import com.jz.video.Utils;
import com.jz.video.api.ApiBack;
import com.jz.video.api.ApiJsonParser;
import com.jz.video.api.ApiNetException;
import com.jz.video.api.entity.Courses;
import com.jz.video.api.entity.VideoUser;
import com.jz.video.bitmap.util.RoundedImage;
import com.jz.video.main.myactivity.AbstractBaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.OauthHelper;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/** 
 * @ClassName: SyllabusDetailInfo 
 * @Description:课程详细信息
 */
public class SyllabusDetailInfo extends AbstractBaseActivity
		implements View.OnClickListener {
	private RoundedImage syllInfoHead;
	private TextView courseName;  
	private TextView courseLocation;
	private TextView courseTeacher;
	private TextView courseTime;
	private TextView courseDate;
	private LinearLayout ppt_download_layout, word_download_layout, process_download_layout;
	private ImageView ppt_download_img, word_download_img, process_download_img;
	private TextView pptDownload, wordDownload, processDownload;
	private LinearLayout appraisal_layout, comment_layout, look_comment_layout;
	private TextView appraisal_txt, comment_txt, look_comment_txt;
	private EditText commentEdit;
	private ScrollView locationScroll;
	ScrollView scrollView;
	String courseNameText = null;
	String  courseLocationText = null; 
	String courseTeacherText = null;
	String courseTimeText = null;
	String courseDateText = null;
	/**
	 * Parsed from the intent action, and only used to find the matching entry in the shared course
	 * list.
	 */
	int requestedCourseID ;
	int courseID = 0;
	int classID = 0;
	int userID = 0;
	String iconUrl = null;
	Bitmap iconBitmap = null;
	String courseType = null;
	String pptUrl = null;
	String wordUrl = null;
	String processUrl = null;
	
	/**
	 * Holds 0 while the user has not rated this course; any other value counts as already rated,
	 * both for the label and for the rating tap.
	 */
	private int myZan = 0;
	/**
	 * The what codes for detailInfoHandler; APPRAISAL asks it to load the course icon, and the
	 * other two pick the toast shown after a download.
	 */
	final int DOWNLOAD_SUCCESS = 2;
	final int DOWNLOAD_FAIL = 3;
	final int APPRAISAL = 1;
	private String[] weekChinese = {"日", "一", "二", "三", "四", "五", "六" };
	/**
	 * Built once when the class is initialized, so MyphoneApp.getmContext() must already return a
	 * context by then; the screenshot is written here and read back by shareToMedia.
	 */
	private static final String SHARE_PICTURE_PATH = Environment
			.getExternalStorageDirectory().toString()
			+ "/android/data/"
			+ MyphoneApp.getmContext().getPackageName()
			+ "/wrp/share.jpg";
	/**
	 * Created with the thread that builds the activity, so the download threads use it to show
	 * toasts on that thread instead of their own.
	 */
	Handler detailInfoHandler = new Handler() {
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case APPRAISAL:
				// The icon URL is a path on the server, so it is prefixed with the fixed server
				// address; a null or empty path leaves the default head image.
				if (iconUrl != null && !iconUrl.equals("")) {
					String url = "http://203.0.113.10:80" + iconUrl;
					ImageDownloader.getInstance().download(url, syllInfoHead,
							null);
				}
				break;
				
			case DOWNLOAD_SUCCESS:
				
				Toast.makeText(SyllabusDetailInfo.this, SyllabusDetailInfo.this.getResources()
						.getString(R.string.download_success), Toast.LENGTH_SHORT)
						.show();
				
				break;
				
				
			case DOWNLOAD_FAIL:
				
				Toast.makeText(SyllabusDetailInfo.this, SyllabusDetailInfo.this.getResources()
						.getString(R.string.download_fail), Toast.LENGTH_SHORT)
						.show();
				
				break;

			default:
				break;
			}
		};
	};
	/**
	 * Every download lands in this folder, keeping only the last part of its URL path as the file
	 * name.
	 */
	String dirName = Environment.getExternalStorageDirectory() + "/VideoStudy/";

	@Override
	public void initView() {
		
		showContentView(R.layout.syllabus_detail_info);
		syllInfoHead = (RoundedImage) findViewById(R.id.syllinfo_head);
		courseName = (TextView) findViewById(R.id.course_name_text);
		courseLocation = (TextView) findViewById(R.id.course_location_text);
		courseTeacher = (TextView) findViewById(R.id.course_teacher_text);
		courseTime = (TextView) findViewById(R.id.course_time_text);
		courseDate = (TextView) findViewById(R.id.course_date_text);
		ppt_download_layout = (LinearLayout) findViewById(R.id.ppt_download_layout);
		word_download_layout = (LinearLayout) findViewById(R.id.word_download_layout);
		process_download_layout = (LinearLayout) findViewById(R.id.process_download_layout);
		ppt_download_img = (ImageView) findViewById(R.id.ppt_download_img);
		word_download_img = (ImageView) findViewById(R.id.word_download_img);
		process_download_img = (ImageView) findViewById(R.id.process_download_img);
		pptDownload = (TextView) findViewById(R.id.ppt_download_txt);
		wordDownload = (TextView) findViewById(R.id.word_download_txt);
		processDownload = (TextView) findViewById(R.id.process_download_txt);
		appraisal_layout = (LinearLayout) findViewById(R.id.appraisal_layout);
		comment_layout = (LinearLayout) findViewById(R.id.comment_layout);
		look_comment_layout = (LinearLayout) findViewById(R.id.look_comment_layout);
		appraisal_txt = (TextView) findViewById(R.id.appraisal_txt);
		comment_txt = (TextView) findViewById(R.id.comment_txt);
		look_comment_txt = (TextView) findViewById(R.id.look_comment_txt);
		
		
		// These strings are filled by initIntentParam; if no course matched, they are still null
		// and the views show nothing.
		courseName.setText(courseNameText);
		courseLocation.setText(courseLocationText);
		courseTeacher.setText(courseTeacherText);
		courseTime.setText(courseTimeText);
		courseDate.setText(courseDateText);
		userID = VideoUser.getUser().getUserID();
		
		TextView rightView = new TextView(this);
		rightView.setText("分享");
		rightView.setTextColor(getResources().getColor(
				R.color.video_title_text));
		rightView.setTextSize(16);
		showRightBtn(rightView);
		rightView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stays 0 unless the action bar tabs sit at the bottom; in that case the resolved
				// actionBarSize in pixels is passed to shotScreen.
				int barHeight = 0;
				if(Utils.findActionBarTabsShowAtBottom()){
					TypedValue tv = new TypedValue();
		            if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) 
		            {
		              barHeight = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
		            }
				}
				if (!Utils.shotScreen(SyllabusDetailInfo.this, SHARE_PICTURE_PATH ,barHeight)) {
					Toast.makeText(SyllabusDetailInfo.this.getApplicationContext(), getResources().
							getString(R.string.shot_screen_failed), Toast.LENGTH_SHORT).show();
				}else {
					// The dialog is built on the first successful screenshot and reused after
					// that, so its buttons are wired only once.
					if (dialog==null) initShareAlertDialog();
					dialog.show();
				}
				
			}
			
		});
		// Picks the label from the flag copied off the course, so a course the user already rated
		// opens as rated.
		if(myZan == 0) {
			appraisal_txt.setText("评价");
		}else {
			appraisal_txt.setText("已评价");
		}
	
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		// Each share button first closes the dialog, so only the SDK's own screens stay on top.
		case R.id.btn_weixin:
			dialog.dismiss();
			// A WeChat handler is built and registered on every tap, with setToCircle(true) so the
			// post goes to moments, before sharing.
			UMWXHandler circleHandler = new UMWXHandler(this,MyphoneApp.weixinAppID,MyphoneApp.weixinAppSecret);
			circleHandler.setToCircle(true);
			circleHandler.addToSocialSDK();
			shareToMedia(SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
			
		case R.id.btn_sinaweibo:
			dialog.dismiss();
			// If the user is not yet authorized on Sina, authen runs first and shares from its
			// completion callback; otherwise it shares at once.
			if (!OauthHelper.isAuthenticated(SyllabusDetailInfo.this, SHARE_MEDIA.SINA))
				authen();
			else {
				shareToMedia(SHARE_MEDIA.SINA);
			}
			break;
			
		case R.id.btn_message:
			dialog.dismiss();
			SmsHandler smsHandler=new SmsHandler();
			smsHandler.addToSocialSDK();
			shareToMedia(SHARE_MEDIA.SMS);
			break;
		
		// The layout, icon and text of each download row share one case, so a tap on any of them
		// starts the same download.
		case R.id.ppt_download_layout:
		case R.id.ppt_download_img:
		case R.id.ppt_download_txt:
			if (pptUrl == null || pptUrl.equals("")) {
				Toast.makeText(this, getResources()
						.getString(R.string.no_ppt_to_download), Toast.LENGTH_SHORT)
						.show();
			} else {
				// The download runs off the calling thread because downloadFile blocks on the
				// network; it sends its outcome to detailInfoHandler as one message.
				Thread t = new Thread () {
					public void run () {
						if (downloadFile("http://203.0.113.10:80" + pptUrl)) {
							Message msg = Message.obtain(detailInfoHandler,
									DOWNLOAD_SUCCESS);
							msg.sendToTarget();
						} else {
							Message msg = Message.obtain(detailInfoHandler,
									DOWNLOAD_FAIL);
							msg.sendToTarget();
						}
					}
				};
				t.start();
			}
			break;
			
		case R.id.word_download_layout:
		case R.id.word_download_img:
		case R.id.word_download_txt:
			if (wordUrl == null || wordUrl.equals("")) {
				Toast.makeText(this, getResources()
						.getString(R.string.no_word_to_download), Toast.LENGTH_SHORT)
						.show();
			} else {
				Thread t = new Thread () {
					public void run () {
						if (downloadFile("http://203.0.113.10:80" + wordUrl)) {
							Message msg = Message.obtain(detailInfoHandler,
									DOWNLOAD_SUCCESS);
							msg.sendToTarget();
						} else {
							Message msg = Message.obtain(detailInfoHandler,
									DOWNLOAD_FAIL);
							msg.sendToTarget();
						}
					}
				};
				t.start();
			}
			break;
			
		case R.id.process_download_layout:
		case R.id.process_download_img:
		case R.id.process_download_txt:
			if (processUrl == null || processUrl.equals("")) {
				Toast.makeText(this, getResources()
						.getString(R.string.no_process_to_download), Toast.LENGTH_SHORT)
						.show();
			} else {
				Thread t = new Thread () {
					public void run () {
						if (downloadFile("http://203.0.113.10:80" + processUrl)) {
							Message msg = Message.obtain(detailInfoHandler,
									DOWNLOAD_SUCCESS);
							msg.sendToTarget();
						} else {
							Message msg = Message.obtain(detailInfoHandler,
									DOWNLOAD_FAIL);
							msg.sendToTarget();
						}
					}
				};
				t.start();
			}
			break;
		
		case R.id.appraisal_layout:
		case R.id.appraisal_txt:
			
			// Only an unrated course opens the rating screen; request code 1 ties its result to
			// case 1 in onActivityResult.
			if (myZan == 0) {
				Intent intent = new Intent(this, 
						SyllabusAppraisal.class);
				// The course ID travels as the intent action string, the same convention
				// initIntentParam parses here.
				intent.setAction("" + courseID);
				startActivityForResult(intent, 1);
			} else {
				Toast.makeText(this, getResources()
						.getString(R.string.appraisal_done), Toast.LENGTH_SHORT)
						.show();
			}
			
			break;
			
		case R.id.comment_layout:
		case R.id.comment_txt:
			// The comment screen gets the IDs as extras, unlike the rating and comment list
			// screens, which receive the ID as the action.
			Intent intentComment = new Intent(this,
					SyllabusSendCommentActivity.class);
			intentComment.putExtra("courseID", courseID);
			intentComment.putExtra("classID", classID);
			startActivity(intentComment);
			break;
			
		case R.id.look_comment_layout:
		case R.id.look_comment_txt:
			Intent intent1 = new Intent(this, 
					SyllabusComment.class);
			intent1.setAction("" + courseID);
			startActivity(intent1);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void initIntentParam(Intent intent) {
		title = getResources().getString(R.string.course_detail);
		// Integer.parseInt throws NumberFormatException when the action is null or not a number,
		// so callers must set it to a course ID.
		requestedCourseID = Integer.parseInt(intent.getAction());
		
		ArrayList<Courses> courseList = (ArrayList<Courses>) Courses.getCoursesList();
		// The loop does not stop at the first match, so if two courses share an ID the last one
		// wins and each match posts its own APPRAISAL message.
		for (Courses course : courseList) {
			if (course.getCourseID() == requestedCourseID) {
				
				courseNameText = course.getCourseName();
				myZan = course.getMyZan();
				courseLocationText = course.getAddress();
				courseTeacherText = course.getTeacherName();
				Log.e(TAG,"course.getCourseDate() is " + course.getCourseDate());
				// The course date is treated as seconds and multiplied by 1000L; the long literal
				// keeps the product from overflowing int.
				Date date = new Date(course.getCourseDate() * 1000L);
				String time = course.getCourseDetail();
				
				Calendar calender = Calendar.getInstance();
				calender.setTime(date);
				// Calendar months start at 0, hence the +1; DAY_OF_WEEK runs from 1 for Sunday to
				// 7 for Saturday, so subtracting 1 indexes weekChinese, e.g. a Tuesday gives 3 and
				// picks index 2.
				int m = calender.get(Calendar.MONTH) + 1;
				String month = m + "";
				int d = calender.get(Calendar.DAY_OF_MONTH);
				String day = d + "";
				int w = calender.get(Calendar.DAY_OF_WEEK);
				String week = w + "";
				
				// For a course on a Tuesday, 5 March, this gives the month, day and weekday as 3,
				// 5 and 二 in the Chinese date pattern.
				courseDateText = month + "月" + day + "日" + " 周" + weekChinese[Integer.parseInt(week) - 1];
				courseTimeText = course.getAMPM() + time;
				
				
				courseID = course.getCourseID();
				classID = course.getClassID();
				iconUrl = course.getIconURL();
				pptUrl = course.getPptURL();
				wordUrl = course.getWordURL();
				processUrl = course.getProcessURL();
				courseType = course.getCourseType();
				// Loading the icon is left to the handler, which runs it as a later message on the
				// handler's thread, not inside this loop.
				Message msg = Message.obtain(detailInfoHandler, APPRAISAL);
				msg.sendToTarget();
			}
		}
	}
	
	@Override
	public void setViewStatus() {
		// Uses the views looked up in initView, so it must run after that method.
		ppt_download_layout.setOnClickListener(this);
		word_download_layout.setOnClickListener(this);
		process_download_layout.setOnClickListener(this);
		ppt_download_img.setOnClickListener(this);
		word_download_img.setOnClickListener(this);
		process_download_img.setOnClickListener(this);
		pptDownload.setOnClickListener(this);
		wordDownload.setOnClickListener(this);
		processDownload.setOnClickListener(this);
		appraisal_layout.setOnClickListener(this);
		comment_layout.setOnClickListener(this);
		look_comment_layout.setOnClickListener(this);
		appraisal_txt.setOnClickListener(this);
		comment_txt.setOnClickListener(this);
		look_comment_txt.setOnClickListener(this);
	}
	
	@Override
	public void onPageResume() {
		MobclickAgent.onPageStart("SyllabusDetailInfo");
	}

	@Override
	public void onPagePause() {
		MobclickAgent.onPageEnd("SyllabusDetailInfo");
	}

	@Override
	public void onPageDestroy() {
		
	}

	public void sendComment() {
		
		if (Utils.isNetworkConnected(this)) {
			new AsyncTask<Void, Void, ApiBack>() {

				@Override
				protected ApiBack doInBackground(Void... params) {
					ApiBack back = null;
					try {
						back = ApiJsonParser.addComment(courseID,
								commentEdit.getText().toString(), userID, classID);
					} catch (ApiNetException e) {
						e.printStackTrace();
					}
					return back;
				}

				@Override
				protected void onPostExecute(ApiBack result) {
					if (result == null) {
						Toast.makeText(SyllabusDetailInfo.this, SyllabusDetailInfo.this
								.getResources().getString(R.string.myphone_server_error),
								Toast.LENGTH_SHORT).show();
					} else {
						if (result.getFlag() == 0) {
							Toast.makeText(
									SyllabusDetailInfo.this,
									SyllabusDetailInfo.this.getResources().getString(
											R.string.send_comment_success),
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(
									SyllabusDetailInfo.this,
									SyllabusDetailInfo.this.getResources().getString(
											R.string.send_comment_fail),
									Toast.LENGTH_SHORT).show();
						}
						commentEdit.setText("");
					}
				}
			}.execute();
		} else {
			Toast.makeText(this, getResources()
					.getString(R.string.myphone_server_error), Toast.LENGTH_SHORT)
					.show();
		}
	}
	
	/**
	 * Sets the view to a fixed 300 by 150 pixels; its layout params must be
	 * LinearLayout.LayoutParams or the cast throws.
	 */
	public void changeBitmap(ImageView imageView){
		LinearLayout.LayoutParams para;
		para = (LinearLayout.LayoutParams) imageView.getLayoutParams();
		para.width=300;
		para.height=150;
		imageView.setLayoutParams(para);
		
	}
	
	/**
	 * Copies the resource at the given URL into dirName in 1 KB chunks. It returns true only when
	 * the whole stream was copied; any IOException, including a malformed URL, is printed and
	 * gives false.
	 */
	public boolean downloadFile(String fileName) {
		HttpURLConnection conn = null;
		InputStream is = null;
		OutputStream os = null;
		
		try {
			
			File file = new File(dirName);
			if (!file.exists()) {
				// mkdir creates only the last folder, so the parent storage directory has to exist
				// already.
				file.mkdir();
				
			}
			// The local name is the text after the last slash, e.g. a URL ending in /files/a.ppt
			// becomes dirName + "a.ppt"; a file that name already exists is deleted first, so a
			// download always replaces it.
			String path = fileName.substring(fileName.lastIndexOf("/") + 1);
			path = dirName + path;
			File existFile = new File(path);
			if (existFile.exists()) {
				existFile.delete();
			}
			
			URL url = new URL(fileName);
			conn = (HttpURLConnection) url.openConnection();
			conn.getContentLength();
			is = conn.getInputStream();
			byte[] by = new byte[1024];
			os = new FileOutputStream(path);
			while (true) {
				int len = is.read(by);
				if (len == -1) {
					break;
				}
				os.write(by, 0, len);
			}
			// Closing here as well as in finally is harmless, since closing these streams a second
			// time does nothing.
			os.close();
			is.close();
			return true;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// A failed read or write leaves nothing open either.
			try {
				if (os != null) os.close();
				if (is != null) is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (conn != null) conn.disconnect();
		}
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed rating screen leaves the label and the flag as they were.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			
			case 1:
				appraisal_txt.setText("已评价");
				ArrayList<Courses> courseList = (ArrayList<Courses>) Courses.getCoursesList();
				// Courses are matched by name here, not by ID, so every course with the same name
				// is marked as rated; myZan then takes the flag so later taps show the
				// already-rated toast.
				for (Courses course : courseList) {
					if (course.getCourseName().equals(courseNameText)) {
						course.setMyZan(1);
						myZan = course.getMyZan();
					}
				}
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * Stays null until the first share tap builds it; the share cases in onClick dismiss it and
	 * rely on that having happened.
	 */
	Dialog dialog;
	public void initShareAlertDialog(){
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
		// The dialog content is sized to half the screen width and 40 percent of its height, from
		// the sizes stored in MyphoneApp.
		view.setLayoutParams(new LinearLayout.LayoutParams(
				(int) (MyphoneApp.ScreenWidth * 0.5),
				(int) (MyphoneApp.ScreenHeight * 0.4)));
		dialog = new Dialog(this, R.style.share_dialog2);
		dialog.setContentView(view);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Dims the activity behind the dialog to 70 percent; the dim amount only applies together
		// with FLAG_DIM_BEHIND.
		lp.dimAmount = 0.7f;
	    dialog.getWindow().setAttributes(lp);
	    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	    // The three platform buttons use the activity's onClick, which tells them apart by view
	    // ID.
	    view.findViewById(R.id.btn_weixin).setOnClickListener(this);
		view.findViewById(R.id.btn_sinaweibo).setOnClickListener(this);
		view.findViewById(R.id.btn_message).setOnClickListener(this);
	}
	
	
	
	//分享
	UMSocialService mController = UMServiceFactory.getUMSocialService("com.jz.video");;
	
	/**
	 * Starts the Sina authorization flow; only a completed authorization goes on to share, while
	 * an error or a cancel ends it silently.
	 */
	public void authen() {
		mController.doOauthVerify(this, SHARE_MEDIA.SINA, new SocializeListeners.UMAuthListener() {
			
			@Override
			public void onStart(SHARE_MEDIA platform) {
			}
			
			@Override
			public void onError(SocializeException e, SHARE_MEDIA platform) {
				
			}
			
			@Override
			public void onComplete(Bundle value, SHARE_MEDIA platform) {
				
				shareToMedia(SHARE_MEDIA.SINA);
			}
			
			@Override
			public void onCancel(SHARE_MEDIA platform) {
			}
		});
	}
	
	public void shareToMedia(SHARE_MEDIA platform) {
		
		// Sina and WeChat moments get the screenshot decoded from SHARE_PICTURE_PATH; every other
		// platform, here only SMS, gets the app's share text plus MyphoneApp.shareToDuanxin.
		if(platform == SHARE_MEDIA.SINA || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
			mController.setShareMedia(new UMImage(this,
					BitmapFactory.decodeFile(SHARE_PICTURE_PATH)));
		}else {
			//设置短信分享内容
			SmsShareContent sms = new SmsShareContent();
			sms.setShareContent(getResources().getString(R.string.share_message_text)+MyphoneApp.shareToDuanxin);
			mController.setShareMedia(sms);
		}
		
		// The post result is not checked; the listener's callbacks do nothing.
		mController.postShare(this, platform, new SocializeListeners.SnsPostListener() {
					
			@Override
			public void onStart() {
				
			}
			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode,SocializeEntity entity) {
				
		}
		});
	}
}
