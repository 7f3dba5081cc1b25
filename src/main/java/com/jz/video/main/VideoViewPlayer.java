/*
 * Plays one course video and wraps it with tabs and actions for collecting, downloading,
 * commenting, sharing and an award dialog. onCreate reads the intent extras and then builds the
 * bottom bar, the player surface and the three-page pager. The first surfaceCreated resolves a
 * local or server path and starts an asynchronous prepare. Once prepared, a one-second timer
 * thread reads the position and posts it to a main-thread Handler that updates the time labels.
 * The flags playstart, isPause, flag, isfull and isVisible are shared by the click handlers,
 * surface callbacks and player listeners and decide what each tap does. When playback completes, a
 * read is reported to the server, and a confirmed report makes leaving return RESULT_OK.
 */
package com.jz.video.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jz.video.MyphoneApp;
import com.jz.video.R;
import com.jz.video.Utils;
import com.jz.video.api.ApiBack;
import com.jz.video.api.ApiJsonParser;
import com.jz.video.api.ApiNetException;
import com.jz.video.api.entity.VideoTeacher;
import com.jz.video.api.entity.VideoUser;
import com.jz.video.api.entity.Videos;
import com.jz.video.db.DBHelper;
import com.jz.video.main.mydata.VideoCache;
import com.jz.video.service.DownLoadService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.utils.OauthHelper;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>
 * description:视频播放界面
 */
public class VideoViewPlayer extends FragmentActivity implements View.OnClickListener, MediaPlayer.OnPreparedListener {
	private static final String TAG = "VideoViewPlayer";
	/**
	 * Starts at 0 and is set to 1 by onActivityResult when a result for request code 1 arrives.
	 */
	protected int GLOBAL_REQUESTCODE = 0;
	private final int FRESH_LIST = 111;
	private LinearLayout progressBarLayout;
	private TextView[] tViews;
	private ArrayList<Fragment> fragmentList;
	private Fragment detialsFragment;// 详情fragment
	private Fragment commentsFragment;// 评论fragment
	private Fragment aboutFragment;// 相关视频fragment
	private ViewPager mPager;
	private MyphoneApp myphoneApp;
	/**
	 * Computed once by InitImage as the width of one of the three tab cells plus a 2dp gap.
	 */
	private int mMoveSize; // 指示图片移动的位置
	// SurfaceView部分
	private MediaPlayer mediaplayer;// 播放器
	private SurfaceHolder surfaceHolder;// 显示层
	public TextView bufferingProgress;
	public TextView ProgressText;
	/**
	 * playstart true means the next play tap must start playback rather than toggle pause. It is
	 * true again after completion or an error. isPause records whether a user pause or a surface
	 * loss left the video stopped.
	 */
	private boolean isfull, isPause, playstart;// 是否全屏,暂停,播放开始
	/**
	 * Gates MyTimerTask. It is set true once the player is prepared and false before the player is
	 * stopped or released, so the timer thread stops reading position and duration from it.
	 */
	private boolean flag = true;// 播放器开关
	/**
	 * Lets only the first surfaceCreated start playback. Later recreations resume the existing
	 * player instead.
	 */
	private boolean isFirst;// 是否第一次启动时
	/**
	 * Tracks whether the start_pause control strip is shown. Tapping the video toggles it, and
	 * CropTask uses it to choose how much of the frame to paint into a share screenshot.
	 */
	private boolean isVisible = true;// 是否显示按钮
	/**
	 * Set by getFilePath to a downloaded local file if one exists, otherwise to the server URL.
	 */
	String path;
	/**
	 * position comes from the intent. currentPosition is captured in surfaceDestroyed, reset to 0
	 * on completion, and checked in surfaceCreated to decide whether to resume.
	 */
	private int position, currentPosition;// 播放位置,全屏切换时的保存位置
	private int ScreenWidth, ScreenHeight;// //屏幕宽,高
	private int videoId;
	private boolean flag_love = false;
	private int videoTime;

	private boolean playFinished = false;

	private ImageButton isLikeVideo, bt_play, bt_fullButton;// 喜欢按钮,播放按钮,全屏按钮
	private TextView tv_time_one, tv_time_two;// 播放时间，总长度
	private int myLove;
	private SeekBar sb_progress;// 进度条
	private SurfaceView sv_vedio;// 显示视频
	private Handler handler;
	// 分享所用参数
	private Dialog progressDialog;// 进度条
	// The share and the award dialog are each built anew when opened.
	private Dialog dialog;// 分享和打赏的对话框
	private String title;
	private int teacherId;
	private String videoUrl;
	private String courseName;

	Intent intent_download;
	/**
	 * The screenshot for sharing is written here by Utils.shotScreen or CropTask and read back by
	 * shareToMedia for image platforms.
	 */
	private static final String SHARE_PICTURE_PATH = Environment.getExternalStorageDirectory().toString()
			+ "/android/data/" + MyphoneApp.getmContext().getPackageName() + "/wrp/share.jpg";
	private CropTask task;// 裁剪任务
	private int sv_width, sv_height;// SurfaceView的宽和高
	/**
	 * Last known playback position in milliseconds. The timer refreshes it every second and a
	 * completed seek also updates it. CropTask grabs the share frame at this time.
	 */
	private int position_time;// 进度时间
	/**
	 * A TimerTask can be scheduled only once, so isTimerOn keeps later prepare callbacks from
	 * scheduling mMyTimerTask again. A second schedule would throw IllegalStateException.
	 */
	private Timer mTimer = new Timer();
	private MyTimerTask mMyTimerTask = new MyTimerTask();
	private boolean isTimerOn = false;
	private AsyncTask taskIsCollected;
	private VideoTeacher videoTeacher;
	/**
	 * Subtracted from the screenshot height in shotScreen. It is recomputed on share and award
	 * taps when the action-bar tabs sit at the bottom.
	 */
	int barHeight = 0;// 这个为底部导航的高度，当windows显示在底部时次参数无效为0
	boolean hasBottomActionBar = false;// 这个用来判断是否显示底部导航
	int statusheight;// 手机屏幕状态栏高度

	/**
	 * Requires an extras bundle. Missing int extras read as 0. teacherId arrives as a String and
	 * is parsed, so a non-numeric value throws NumberFormatException.
	 */
	public void initIntentParam(Intent intent) {
		videoId = intent.getExtras().getInt("videoId");
		title = intent.getExtras().getString("title");
		String teacher = intent.getExtras().getString("teacherId");
		teacherId = Integer.valueOf(teacher);
		videoUrl = intent.getExtras().getString("videoUrl");
		courseName = intent.getExtras().getString("courseName");
		myLove = intent.getExtras().getInt("myLove");
		videoTime = intent.getExtras().getInt("videoTime");
		position = intent.getExtras().getInt("position");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the init methods below: initBottomLayout reads myLove, and InitViewPager
		// reads title, videoId, teacherId and courseName.
		initIntentParam(getIntent());
		setContentView(R.layout.video_view_player);
		// 友盟推送添加全量更新统计接口
		PushAgent.getInstance(VideoViewPlayer.this).onAppStart();

		myphoneApp = (MyphoneApp) getApplication();
		myphoneApp.addActivity(VideoViewPlayer.this);

		// InitTextView must precede InitViewPager because the page-change listener indexes tViews
		// by page position.
		initBottomLayout();// 底布局按钮

		initPlayer();// SurfaceView播放部分
		// 初始化文本
		InitTextView();
		// 初始化文字滚动信息
		InitImage();
		// 初始化ViewPager
		InitViewPager();
	}

	/**
	 * 重写方法在分享功能时调用 所需参数requestCode
	 */

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 is recorded. Other codes are ignored.
		switch (requestCode) {
		case 1:
			GLOBAL_REQUESTCODE = 1;
			break;
		}
	}

	/**
	 * 初始化SurfaceView的下面各按钮的信息
	 */
	private void initBottomLayout() {
		isLikeVideo = (ImageButton) findViewById(R.id.love_button);
		isLikeVideo.setOnClickListener(this);
		findViewById(R.id.love_layout).setOnClickListener(this);
		findViewById(R.id.love).setOnClickListener(this);
		findViewById(R.id.back_layout).setOnClickListener(this);
		findViewById(R.id.back_button).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.comment_layout).setOnClickListener(this);
		findViewById(R.id.comment_button).setOnClickListener(this);
		findViewById(R.id.comment).setOnClickListener(this);
		findViewById(R.id.download_button).setOnClickListener(this);
		findViewById(R.id.download_layout).setOnClickListener(this);
		findViewById(R.id.download).setOnClickListener(this);
		findViewById(R.id.share_button).setOnClickListener(this);
		findViewById(R.id.share_layout).setOnClickListener(this);
		findViewById(R.id.share).setOnClickListener(this);
		findViewById(R.id.award_button).setOnClickListener(this);
		findViewById(R.id.award_layout).setOnClickListener(this);
		findViewById(R.id.award).setOnClickListener(this);

		// myLove 1 means the video is already collected. The same value later makes a love tap
		// only show a toast.
		if (myLove == 1) {
			isLikeVideo.setBackgroundResource(R.drawable.video_loved2);
		} else {
			isLikeVideo.setBackgroundResource(R.drawable.video_love2_btn);
		}

	}

	private void InitViewPager() {

		mPager = (ViewPager) findViewById(R.id.viewpager);
		// 将要分页显示的View装入数组中
		fragmentList = new ArrayList<Fragment>();

		// Shows only the part after the last colon. For example, "Math:Lesson 3" becomes "Lesson
		// 3", and a title without a colon is used whole.
		String detail = title;
		if (title.contains(":")) {
			detail = title.substring(title.lastIndexOf(":") + 1);
		}

		// The add order fixes page indexes 0, 1 and 2, which must match the tab indexes given to
		// txListener and the tViews array.
		detialsFragment = new DetialsFragment(videoId, detail, teacherId, courseName);
		commentsFragment = new CommentFragment(videoId);
		aboutFragment = new VideoAboutFragment(videoId, teacherId);

		fragmentList.add(detialsFragment);
		fragmentList.add(commentsFragment);
		fragmentList.add(aboutFragment);

		mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
		mPager.setCurrentItem(0);
		// With three pages, a limit of 3 keeps every page attached, so switching tabs never
		// destroys a page's fragment state.
		mPager.setOffscreenPageLimit(3);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());

	}

	private void InitImage() {

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The screen width less 14dp, split into three cells. For example, with 1080px and 14dp
		// equal to 42px, each cell is (1080 - 42) / 3 = 346px and mMoveSize is 346px plus 2dp.
		int imageWidth = (metrics.widthPixels - MyphoneApp.dip2px(1 * 7 * 2)) / 3;
		mMoveSize = imageWidth + MyphoneApp.dip2px(2);

	}

	private void InitTextView() {

		TextView textView_one = (TextView) findViewById(R.id.details);
		TextView textView_two = (TextView) findViewById(R.id.comments);
		TextView textView_three = (TextView) findViewById(R.id.video);

		tViews = new TextView[] { textView_one, textView_two, textView_three };

		textView_one.setOnClickListener(new txListener(0));
		textView_two.setOnClickListener(new txListener(1));
		textView_three.setOnClickListener(new txListener(2));
	}

	/**
	 * Index of the highlighted tab. It starts at 0 to match setCurrentItem(0), and
	 * MyOnPageChangeListener updates it.
	 */
	private int mSelectionPosition;

	/**
	 * 标签点击切换到对应页面
	 */

	class txListener implements View.OnClickListener {
		private int index = 0;

		public txListener(int i) {
			index = i;
		}

		public void onClick(View v) {

			mPager.setCurrentItem(index);

		}
	};

	/**
	 * 初始化SurfaceView部分（视频播放部分）
	 */
	private void initPlayer() {
		ScreenWidth = MyphoneApp.ScreenWidth;
		ScreenHeight = MyphoneApp.ScreenHeight;

		isfull = false;
		playstart = true;
		isPause = false;
		isFirst = true;

		progressBarLayout = (LinearLayout) findViewById(R.id.progressBarLayout);
		bufferingProgress = (TextView) findViewById(R.id.bufferingProgress);
		ProgressText = (TextView) findViewById(R.id.ProgressText);

		bt_play = (ImageButton) findViewById(R.id.bt_play);
		bt_fullButton = (ImageButton) findViewById(R.id.bt_full);

		tv_time_one = (TextView) findViewById(R.id.tv_time_one);
		tv_time_two = (TextView) findViewById(R.id.tv_time_two);

		// 为了设置时间
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					int max = msg.getData().getInt("1");// 总长度
					int progress = msg.getData().getInt("2");// 播放时间
					set(progress, max);
					break;
				case 1:
					int buffering = msg.getData().getInt("buffering");
					ProgressText.setText(R.string.video_caching);
					bufferingProgress.setText(String.valueOf(buffering) + "%");
					break;
				default:
					break;
				}
			};

			private void set(int progress, int max) {
				// The first positive position means playback has really advanced, so the loading
				// overlay is hidden then and not earlier.
				if (progress > 0 && progressBarLayout.getVisibility() == View.VISIBLE) {
					progressBarLayout.setVisibility(View.GONE);
				}
				tv_time_one.setText(toTime(progress));
				tv_time_two.setText(toTime(max));
			}
		};

		sb_progress = (SeekBar) findViewById(R.id.sb_progress);
		// Stays disabled until start_play has given the player a data source.
		sb_progress.setEnabled(false);
		sb_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {// 停止拖动

				if (mediaplayer != null) {
					int progress = seekBar.getProgress();
					// The bar's max is set to getDuration, so its progress is already in
					// milliseconds and can be passed to seekTo directly.
					mediaplayer.seekTo(progress);
				}

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {// 开始拖动
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {// 进度改变
			}
		});
		// 播放器
		sv_vedio = (SurfaceView) findViewById(R.id.sv_video);
		// Keeps a 16:9 frame at full width. For example, a width of 1080 gives 1080 * 9 / 16 = 607
		// after integer division.
		sv_vedio.setLayoutParams(new FrameLayout.LayoutParams(ScreenWidth, ScreenWidth * 9 / 16));
		surfaceHolder = sv_vedio.getHolder();
		surfaceHolder.setFixedSize(ScreenWidth, ScreenWidth * 9 / 16);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		findViewById(R.id.start_pause).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (isVisible) {
				}
			}
		});

		// Tapping the video shows or hides the control strip and keeps isVisible in step with it.
		sv_vedio.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (isVisible) {
					isVisible = false;
					findViewById(R.id.start_pause).setVisibility(View.GONE);
				} else {
					isVisible = true;
					findViewById(R.id.start_pause).setVisibility(View.VISIBLE);
				}
			}
		});
		sv_vedio.getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				System.out.println("销毁了");
				Log.e("fgw", "surfaceDestroyed-isPause=" + isPause);
				// The paused state is recorded before pausing, so that surfaceCreated resumes only
				// if the video was actually playing. Only a playing video is paused: pause throws
				// while the stream is still being prepared.
				if (mediaplayer != null) {
					if (mediaplayer.isPlaying()) {
						isPause = false;
					} else {
						isPause = true;
					}
					// Only used as a trigger: surfaceCreated checks it is above zero but resumes
					// from the player's own position without seeking to it.
					currentPosition = mediaplayer.getCurrentPosition();
					if (!isPause) {
						mediaplayer.pause();
					}
				}
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				// The path is re-resolved on every surface creation, although only the first
				// creation uses it to start a player.
				getFilePath();
				if (isFirst) {
					bt_play.setBackgroundResource(R.drawable.video_pause);
					if (progressBarLayout.getVisibility() == View.GONE) {
						progressBarLayout.setVisibility(View.VISIBLE);
					}

					ProgressText.setText(R.string.video_connecting_network);

					// After this, a tap on play toggles pause instead of starting playback again.
					playstart = false;
					isPause = false;

					// All callers pass 0, so prepared playback starts from the beginning.
					start_play(0);
					isFirst = false;
				}
				// Reached on later creations, such as returning from the background. It reattaches
				// the new surface and restarts only a video that was playing when the old surface
				// went away.
				if (currentPosition > 0) {
					try {
						if (mediaplayer != null && !isPause) {
							playstart = false;
							bt_play.setBackgroundResource(R.drawable.video_pause);
							isPause = false;
							mediaplayer.pause();
							mediaplayer.setDisplay(surfaceHolder);
							mediaplayer.start();
						}
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}
		});

		bt_play.setOnClickListener(this);
		findViewById(R.id.bt_play_layout).setOnClickListener(this);
		bt_fullButton.setOnClickListener(this);
		findViewById(R.id.bt_full_layout).setOnClickListener(this);

	}

	/**
	 * Formats milliseconds as m:ss without wrapping into hours. For example, 125000 gives "2:05"
	 * and 3725000 gives "62:05".
	 */
	private String toTime(int progress) {
		StringBuffer sb = new StringBuffer();
		int s = progress / 1000 % 60;
		int m = progress / 1000 / 60;
		sb.append(m).append(":");

		if (s < 10) {
			sb.append(0);
		}
		sb.append(progress / 1000 % 60);
		return sb.toString();
	}

	/**
	 * 当手机横屏或者竖屏时调用此函数
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		switch (newConfig.orientation) {
		case Configuration.ORIENTATION_PORTRAIT:
			// Portrait restores the same 16:9 size that initPlayer set.
			sv_vedio.setLayoutParams(new FrameLayout.LayoutParams(ScreenWidth, ScreenWidth * 9 / 16));
			surfaceHolder.setFixedSize(ScreenWidth, ScreenWidth * 9 / 16);
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			// Landscape uses the stored height as the width and 10.5/11 of the stored width as the
			// height. For example, a width of 1080 gives (int)(11340 / 11.0) = 1030.
			sv_vedio.setLayoutParams(new FrameLayout.LayoutParams(ScreenHeight, (int) (ScreenWidth * 10.5 / 11.0)));
			surfaceHolder.setFixedSize(ScreenHeight, (int) (ScreenWidth * 10.5 / 11.0));
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// In full screen, back returns to portrait and restores the hidden bars instead of
		// leaving. Otherwise the activity is torn down and finished.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isfull) {
				bt_fullButton.setImageResource(R.drawable.video_full_screen);
				VideoViewPlayer.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				isfull = false;
				isVisible = true;
				findViewById(R.id.start_pause).setVisibility(View.VISIBLE);
				findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);
				findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);
				findViewById(R.id.layout_last).setVisibility(View.VISIBLE);
				try {
					if (mediaplayer != null) {
						mediaplayer.setDisplay(surfaceHolder);
						mediaplayer.prepare();
						mediaplayer.start();
					}
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// cancel(true) makes AsyncTask skip onPostExecute, so no share dialog appears
				// after finish.
				if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
					task.cancel(true);
				}
				// Only a playing player is stopped and released here. A paused one is released in
				// onDestroy.
				if (mediaplayer != null) {
					if (mediaplayer.isPlaying()) {
						flag = false;
						mediaplayer.stop();
						mediaplayer.release();
						mediaplayer = null;
					}
				}
				// playFinished is true only after the server accepted the read report. RESULT_OK
				// then tells the caller that playback completed.
				if (playFinished) {
					setResult(Activity.RESULT_OK, new Intent());
				}
				finish();
			}

		}
		return false;
	}

	public static boolean isScreenOriatationPortrait(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	/**
	 * 发送收藏请求
	 */
	private void addCollection() {
		// Without a network, only the error toast shows and no request is sent.
		if (Utils.isNetworkConnected(VideoViewPlayer.this)) {
			new AsyncTask<Void, Void, ApiBack>() {
				@Override
				protected ApiBack doInBackground(Void... params) {
					Log.e(TAG, "isCollected  doInBackground");
					ApiBack back = null;
					try {
						// Type 1 is sent with the video and the current user. A network failure
						// leaves back null, which onPostExecute reports as a server error.
						back = ApiJsonParser.addVideoZan(1, videoId, VideoUser.getUser().getUserID());
					} catch (ApiNetException e1) {
						e1.printStackTrace();
					}
					return back;
				}

				@Override
				protected void onPostExecute(ApiBack message) {
					if (message == null) {
						Toast.makeText(VideoViewPlayer.this, getResources().getString(R.string.acess_server_error),
								Toast.LENGTH_SHORT).show();
					} else {
						// Flag 0 is success. The button switches to the collected image, the
						// micro-video screen's handler gets FRESH_VIEW with this videoId, the
						// shared list is updated, and myLove becomes 1 so later taps only show a
						// toast.
						if (message.getFlag() == 0) {
							Toast.makeText(VideoViewPlayer.this,
									getResources().getString(R.string.collecte_successfully), Toast.LENGTH_SHORT)
									.show();

							isLikeVideo.setBackgroundResource(R.drawable.video_loved2);
							Handler handler = myphoneApp.getMicroVideoHandler();
							handler.sendMessage(handler.obtainMessage(MicroVideoFragment.FRESH_VIEW, Integer.valueOf(videoId)));
							updateVideoList();

							myLove = 1;
						} else {
							Toast.makeText(VideoViewPlayer.this, getResources().getString(R.string.collecte_failed),
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			}.execute();
		} else {
			Toast.makeText(VideoViewPlayer.this, getResources().getString(R.string.acess_server_error),
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Marks every entry in the shared video list that has this id as collected. A null list is
	 * skipped.
	 */
	private void updateVideoList() {
		List<Videos> list = Videos.getVideosList();

		if (list != null) {
			for (Videos videos : list) {
				if (videos.getId() == videoId) {
					videos.setMyLove(1);
				}
			}
		}
	}

	/**
	 * 下载视频
	 */
	private void downloadVideo() {

		// This name and folder must match getFilePath, which plays a downloaded video from the
		// same place.
		String encodedFileName = Utils.urlToFileName(videoUrl);
		Log.e(TAG, "fileNamee=" + encodedFileName);

		// The single-argument URLDecoder.decode uses the platform default charset.
		String fileName = URLDecoder.decode(encodedFileName);
		Log.e(TAG, "fileName=" + fileName);
		File directory = new File(Environment.getExternalStorageDirectory().toString() + "/VideoStudy/" + ".video");
		File file = new File(directory, fileName);

		String videoName = "";
		if (title.contains(":")) {
			videoName = title.substring(title.lastIndexOf(":") + 1);
		} else {
			videoName = title;
		}
		DBHelper dbHelper = new DBHelper(VideoViewPlayer.this);
		VideoCache vc = new VideoCache();
		vc.setVideoName(videoName);
		Cursor cursor = dbHelper.selectDB(vc);
		cursor.moveToFirst();
		// A match needs the file on disk and the first row's column 1 equal to the title. The
		// getCount check runs first, so an empty cursor is never read.
		if (file.exists() && cursor.getCount() > 0 && cursor.getString(1).equals(videoName)) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.have_been_download),
					Toast.LENGTH_SHORT).show();
		} else if (file.exists() && cursor.getCount() == 0) {
			// 还未保存到数据库文件，这个时候补上保存到数据库中的信息
			FileInputStream fis;
			try {
				fis = new FileInputStream(file);
				DecimalFormat df = new DecimalFormat("###.00");
				// "###.00" prints two decimals with no leading zero. For example, 52428800 bytes
				// gives "50.00MB", and 524288 bytes gives ".50MB".
				String fileSize = df.format((double) fis.available() / (1024 * 1024)) + "MB";

				vc.setVideoID(videoId);
				vc.setVideoName(videoName);
				vc.setVideoPath(file.getAbsolutePath());
				vc.setVideoSize(fileSize);
				dbHelper.insertDB(vc);

				Toast.makeText(getApplicationContext(), getResources().getString(R.string.have_been_download),
						Toast.LENGTH_SHORT).show();

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else if (!file.exists() && (cursor.getCount() > 0)) {
			vc.setVideoName(videoName);
			dbHelper.deleteDB(vc);
			intent_download = new Intent(VideoViewPlayer.this, DownLoadService.class);
			intent_download.putExtra("downUrl", videoUrl);
			intent_download.putExtra("appDownName", title);
			intent_download.putExtra("pkgname", "");
			startService(intent_download);
		} else {
			intent_download = new Intent(VideoViewPlayer.this, DownLoadService.class);
			intent_download.putExtra("downUrl", videoUrl);
			intent_download.putExtra("appDownName", title);
			intent_download.putExtra("pkgname", "");
			startService(intent_download);
		}
		cursor.close();
		dbHelper.close();
	}

	/**
	 * Prefers a downloaded copy. If none exists, path is the fixed server prefix joined to
	 * videoUrl.
	 */
	private void getFilePath() {
		// 判断本地有没有
		path = "http://203.0.113.10:80" + videoUrl;
		String encodedFileName = Utils.urlToFileName(videoUrl);
		Log.e(TAG, "fileNamee=" + encodedFileName);

		String fileName = URLDecoder.decode(encodedFileName);
		Log.e(TAG, "fileName=" + fileName);
		File directory = new File(Environment.getExternalStorageDirectory().toString() + "/VideoStudy/" + ".video");
		File file = new File(directory, fileName);
		if (file.exists()) {
			path = file.getAbsolutePath();
		}
		Log.e(TAG, "playPath=" + path);
	}

	@Override
	public void onClick(View v) {
		// Each action has a button, a surrounding layout and a label id, so taps anywhere on the
		// item trigger the same case.
		switch (v.getId()) {
		// Video部分按钮
		// 点击喜欢按钮
		case R.id.love_button:
		case R.id.love_layout:
		case R.id.love:
			if (myLove == 1) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.have_been_collected),
						Toast.LENGTH_SHORT).show();
			} else {
				addCollection();
			}
			break;
		case R.id.download_layout:
		case R.id.download_button:
		case R.id.download:
			downloadVideo();
			break;
		// 播放/暂停
		case R.id.bt_play_layout:
		case R.id.bt_play:
			// Resolved before starting, so a download finished since the last start is played from
			// disk.
			getFilePath();
			if (playstart) {
				playstart = false;
				bt_play.setBackgroundResource(R.drawable.video_pause);
				if (progressBarLayout.getVisibility() == View.GONE) {
					progressBarLayout.setVisibility(View.VISIBLE);
				}

				ProgressText.setText(R.string.video_connecting_network);

				// An existing player here is one that completed and was seeked back to 0, so start
				// replays it. A null player, after an error or before any start, is built again by
				// start_play.
				if (mediaplayer != null) {
					mediaplayer.setDisplay(surfaceHolder);
					mediaplayer.start();
					Log.e("HHH", "1");
				} else {
					start_play(0);
				}
			} else {
				// Pauses only a player that is actually playing. A resume clears isPause and
				// restarts on the current surface.
				if (!isPause) {
					if (mediaplayer != null && mediaplayer.isPlaying()) {
						mediaplayer.pause();
						bt_play.setBackgroundResource(R.drawable.video_play);
						isPause = true;
					}
				} else {
					isPause = false;
					mediaplayer.pause();
					mediaplayer.setDisplay(surfaceHolder);
					mediaplayer.start();
					bt_play.setBackgroundResource(R.drawable.video_pause);
				}
			}
			break;
		// 全屏切换
		case R.id.bt_full_layout:
		case R.id.bt_full:

			// Toggles between portrait with all bars shown and landscape with the bottom bars
			// hidden. onConfigurationChanged resizes the surface for each orientation.
			if (isfull) {
				bt_fullButton.setImageResource(R.drawable.video_full_screen);
				VideoViewPlayer.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				isfull = false;
				findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);
				findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);
				findViewById(R.id.layout_last).setVisibility(View.VISIBLE);
				try {
					if (mediaplayer != null) {
						mediaplayer.setDisplay(surfaceHolder);
						mediaplayer.prepare();
						mediaplayer.start();
					}
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				bt_fullButton.setImageResource(R.drawable.video_exit_full_screen);
				VideoViewPlayer.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				isfull = true;
				findViewById(R.id.layout_bottom).setVisibility(View.GONE);
				findViewById(R.id.bottom_line).setVisibility(View.GONE);
				findViewById(R.id.layout_last).setVisibility(View.GONE);
				try {
					if (mediaplayer != null) {
						playstart = false;
						bt_play.setBackgroundResource(R.drawable.video_pause);
						isPause = false;
						mediaplayer.pause();
						mediaplayer.setDisplay(surfaceHolder);
						mediaplayer.start();
					}
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
			break;
		// 返回按钮
		case R.id.back_layout:
		case R.id.back_button:
		case R.id.back:
			// Unlike the back key, this path does not release the player. onDestroy does that
			// after finish.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
				task.cancel(true);
			}
			if (playFinished) {
				setResult(Activity.RESULT_OK, new Intent());
			}
			finish();
			break;
		// 进入评论页面
		case R.id.comment_layout:
		case R.id.comment_button:
		case R.id.comment:
			// 进入评论
			Intent intent = new Intent(this, CommentActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("videoId", videoId);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		// 分享
		case R.id.share_layout:
		case R.id.share_button:
		case R.id.share:
			// Sharing needs a network because the screenshot is posted to a remote platform.
			if (!Utils.isNetworkConnected(VideoViewPlayer.this)) {
				Toast.makeText(VideoViewPlayer.this, getResources().getString(R.string.acess_server_error),
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (Utils.findActionBarTabsShowAtBottom()) {
				TypedValue tv = new TypedValue();
				if (this.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
					barHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
				}
			}
			// With no player, a plain screenshot is saved directly. Otherwise CropTask paints the
			// current video frame over the screenshot, since a SurfaceView's video does not appear
			// in the view's drawing cache.
			if (mediaplayer == null) {
				if (!Utils.shotScreen(this, SHARE_PICTURE_PATH, barHeight)) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.shot_screen_failed),
							Toast.LENGTH_SHORT).show();
					return;
				}
				initShareAlertDialog();
				dialog.show();
			} else {
				task = new CropTask();
				task.execute();
			}

			break;
		// 点击打赏跳转至支付
		case R.id.award_layout:
		case R.id.award_button:
		case R.id.award:
			if (!Utils.isNetworkConnected(VideoViewPlayer.this)) {
				Toast.makeText(VideoViewPlayer.this, getResources().getString(R.string.acess_server_error),
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (Utils.findActionBarTabsShowAtBottom()) {
				TypedValue tv = new TypedValue();
				if (this.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
					barHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
				}
			}
			initAwardAlertDialog();
			dialog.show();
			break;
		// The award buttons only close the dialog and show a confirmation toast.
		case R.id.btn_awardscore_1:
		case R.id.btn_awardscore_2:
			// dialog holds the dialog opened last, so this dismisses the award dialog these
			// buttons belong to.
			dialog.dismiss();
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.awardOK), Toast.LENGTH_SHORT)
					.show();
			break;
		case R.id.btn_weixin:
			dialog.dismiss();
			// The circle handler is registered with the social SDK on each tap, before sharing.
			UMWXHandler wxCircleHandler = new UMWXHandler(this, MyphoneApp.weixinAppID, MyphoneApp.weixinAppSecret);
			wxCircleHandler.setToCircle(true);
			wxCircleHandler.addToSocialSDK();
			shareToMedia(SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
		case R.id.btn_sinaweibo:
			dialog.dismiss();
			// Without stored authorization, authen runs first and shares from its completion
			// callback.
			if (!OauthHelper.isAuthenticated(this, SHARE_MEDIA.SINA)) {
				authen();
			} else {
				shareToMedia(SHARE_MEDIA.SINA);
			}
			break;
		case R.id.btn_message:
			dialog.dismiss();
			SmsHandler smsHandler = new SmsHandler();
			smsHandler.addToSocialSDK();
			shareToMedia(SHARE_MEDIA.SMS);
			break;
		default:
			break;
		}
	}

	/**
	 * 停止播放
	 */

	private void stop() {
		// flag is cleared first so the timer thread stops reading the player before it is
		// released.
		if (mediaplayer != null) {
			flag = false;
			mediaplayer.stop();
			mediaplayer.release();
			mediaplayer = null;
		}
	}

	/**
	 * 开始播放
	 * 
	 * @param seekPosition
	 *            准备完成后跳转到的播放位置
	 */
	private void start_play(int seekPosition) {
		try {
			if (mediaplayer == null) {
				mediaplayer = new MediaPlayer();
			}

			// Audio goes to the music stream so the media volume keys control it.
			mediaplayer.setAudioStreamType(AudioManager.STREAM_MUSIC); // 指定流媒体类型
			mediaplayer.setDisplay(surfaceHolder);
			mediaplayer.setOnPreparedListener(VideoViewPlayer.this);
			mediaplayer.setDataSource(path);
			// Returns at once. Callbacks arrive later through the main looper, so the listeners
			// registered below are in place before preparation reports back.
			mediaplayer.prepareAsync();
			sb_progress.setEnabled(true);

			mediaplayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
				@Override
				public void onSeekComplete(MediaPlayer mp) {
					// Keeps position_time current after a drag, so a screenshot taken before the
					// next timer tick uses the new frame.
					position_time = mediaplayer.getCurrentPosition();
					Log.e("AAA", "onSeekComplete" + position_time);
				}
			});

			mediaplayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

				@Override
				public void onBufferingUpdate(MediaPlayer mp, int bufferingProgress) {
					// Forwarded to the handler as message 1 so the percent is set on the UI
					// thread.
					Message message = new Message();
					Bundle bundle = new Bundle();
					message.setData(bundle);
					bundle.putInt("buffering", bufferingProgress);
					message.what = 1;
					handler.sendMessage(message);

				}
			});

			mediaplayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				public void onPrepared(MediaPlayer mp) {

					// Playback starts and the seek bar's max becomes the duration in milliseconds.
					// flag true lets the timer read the player.
					mediaplayer.start(); // 开始播放视频
					Log.e("media", (mediaplayer == null) + "");
					int max = mediaplayer.getDuration();

					Log.d(TAG, "--------mediaPlayer--------" + mediaplayer.getVideoHeight());
					Log.d(TAG, "--------mediaPlayer--------" + mediaplayer.getVideoWidth());

					sb_progress.setMax(max);
					mediaplayer.seekTo(seekPosition);
					flag = true;
					// 开启进度条的自动刷新
					if (!isTimerOn) {
						// Ticks start at once and repeat every 1000ms.
						mTimer.schedule(mMyTimerTask, 0, 1000);
						isTimerOn = true;// 标记mMyTimeTask已经开启
					}
				}

			});

			mediaplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					// playstart true makes the next play tap replay from 0 using the existing
					// player. The UI resets and the read is reported.
					playstart = true;
					isPause = true;
					currentPosition = 0;
					position_time = 0;
					mediaplayer.seekTo(0);
					sb_progress.setProgress(0);
					tv_time_one.setText(toTime(position_time));
					bt_play.setBackgroundResource(R.drawable.video_play);
					playFinished();
				}
			});

			mediaplayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					bt_play.setEnabled(true);
					if (progressBarLayout.getVisibility() == View.VISIBLE) {
						progressBarLayout.setVisibility(View.GONE);
					}
					playstart = true;
					isPause = true;
					flag = false;
					mediaplayer.release();
					mediaplayer = null;
					// Returning true marks the error as handled, so the completion listener is not
					// called after it. The failed player is released, so the next tap on play
					// builds a new one, as before the first play.
					return true;
				}
			});
		} catch (Exception e) {
			// Covers setDataSource failures such as an unreadable path. The user sees a toast and
			// no player callbacks follow.
			e.printStackTrace();
			Toast.makeText(this, "播放失败！", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {

		int videoWidth = mediaplayer.getVideoWidth();
		int videoHeight = mediaplayer.getVideoHeight();

		if (videoHeight != 0 && videoWidth != 0) {
			mp.start();
		} else {
			Toast.makeText(this, "不支持此种视频格式！", Toast.LENGTH_LONG).show();
		}
	}

	// 验证是否登陆
	@Override
	protected void onStart() {
		super.onStart();
		// The check applies only when a phone number is saved. The activity then closes unless a
		// user with a nonzero id is present.
		String phone = getSharedPreferences("video", Context.MODE_PRIVATE).getString("phone", "");
		if (!"".equals(phone)) {
			if (VideoUser.getUser() == null || VideoUser.getUser().getUserID() == 0) {
				finish();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		Log.e("lifeCycle", "onPause");
		super.onPause();
		MobclickAgent.onPause(this);

		// A cancelable progress dialog may still be open from CropTask, and it is closed when the
		// screen pauses.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onStop() {
		Log.e("lifeCycle", "onStop");
		super.onStop();
	}

	@Override
	protected void onRestart() {
		Log.e("fgw", "fragmentList-size=" + fragmentList.size());
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		Log.e("lifeCycle", "onDestroy");

		// The timer is cancelled before the player is released, so no tick reaches a released
		// player. Only a playing video is stopped, as stop throws while the stream is still being
		// prepared.
		if (mMyTimerTask != null) {
			mMyTimerTask.cancel();
			mMyTimerTask = null;
		}
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if (mediaplayer != null) {
			flag = false;
			if (mediaplayer.isPlaying()) {
				mediaplayer.stop();
			}
			mediaplayer.release();
			mediaplayer = null;
		}

		myphoneApp.removeActivity(VideoViewPlayer.this);
		super.onDestroy();
	}

	/**
	 * 发送添加阅读数量请求
	 */

	private void playFinished() {

		if (Utils.isNetworkConnected(VideoViewPlayer.this)) {
			new AsyncTask<Void, Void, ApiBack>() {
				@Override
				protected ApiBack doInBackground(Void... params) {
					Log.e(TAG, "addComment----" + "doInBackground");
					ApiBack back = null;
					try {
						back = ApiJsonParser
								.addVideoRead(videoTime, videoId, VideoUser.getUser().getUserID(), 1);
						Log.e(TAG, "UserId=" + VideoUser.getUser().getUserID());
					} catch (ApiNetException e1) {
						e1.printStackTrace();
					}
					return back;
				}

				@Override
				protected void onPostExecute(ApiBack message) {
					if (message == null) {
						Toast.makeText(VideoViewPlayer.this, getResources().getString(R.string.acess_server_error),
								Toast.LENGTH_SHORT).show();
					} else {
						// On success, the task screen's handler, if any, gets message 1.
						// playFinished then makes back and return exits answer RESULT_OK.
						if (message.getFlag() == 0) {
							Toast.makeText(VideoViewPlayer.this, "播放完成", Toast.LENGTH_SHORT).show();
							Handler taskHandler = MyphoneApp.getInstance().getMyMicroVideoHandler();
							if (taskHandler != null)
								taskHandler.sendEmptyMessage(1);
							playFinished = true;
						} else {
							// On failure, the server's own message is shown.
							Toast.makeText(VideoViewPlayer.this, message.getMsg(), Toast.LENGTH_SHORT)
									.show();
						}
						Log.e(TAG, "message.getFlag()=" + message.getFlag() + "--" + message.getMsg());
					}
				}
			}.execute();
		} else {
			Toast.makeText(VideoViewPlayer.this, getResources().getString(R.string.acess_server_error),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 用户使用第三方的提示框
	 */
	@SuppressWarnings("deprecation")
	public void initShareAlertDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);

		view.setLayoutParams(
				new LinearLayout.LayoutParams((int) (MyphoneApp.ScreenWidth * 0.5), (int) (MyphoneApp.ScreenHeight * 0.4)));

		dialog = new Dialog(this, R.style.share_dialog2);

		dialog.setContentView(view);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.dimAmount = 0.7f; // 透明0到1黑暗
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); // 后面黑暗（所设背景透明效果）
		view.findViewById(R.id.btn_weixin).setOnClickListener(this);
		view.findViewById(R.id.btn_sinaweibo).setOnClickListener(this);
		view.findViewById(R.id.btn_message).setOnClickListener(this);

	}

	/**
	 * 用户使用打赏的提示框
	 */
	@SuppressWarnings("deprecation")
	public void initAwardAlertDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_award, null);

		view.setLayoutParams(
				new LinearLayout.LayoutParams((int) (MyphoneApp.ScreenWidth * 0.5), (int) (MyphoneApp.ScreenHeight * 0.4)));

		dialog = new Dialog(this, R.style.share_dialog2);

		dialog.setContentView(view);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.dimAmount = 0.7f; // 透明0到1黑暗
		dialog.getWindow().setAttributes(lp);

		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); // 后面黑暗（所设背景透明效果）
		view.findViewById(R.id.btn_awardscore_1).setOnClickListener(this);
		view.findViewById(R.id.btn_awardscore_2).setOnClickListener(this);

	}

	/**
	 * One service keyed by this descriptor is shared by authen and shareToMedia.
	 */
	UMSocialService mController = UMServiceFactory.getUMSocialService("com.jz.video");

	/**
	 * 新浪微博授权验证
	 */
	public void authen() {

		// Errors and cancels are ignored. Only a completed authorization leads to the share.
		mController.doOauthVerify(VideoViewPlayer.this, SHARE_MEDIA.SINA, new SocializeListeners.UMAuthListener() {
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

	/**
	 * 分享到指定的媒体
	 * 
	 * @param media
	 */

	public void shareToMedia(SHARE_MEDIA media) {
		// Image platforms share the saved screenshot decoded from SHARE_PICTURE_PATH. SMS sends
		// the share text followed by MyphoneApp.shareToDuanxin.
		if (media == SHARE_MEDIA.SINA || media == SHARE_MEDIA.WEIXIN_CIRCLE) {
			mController.setShareMedia(new UMImage(this, BitmapFactory.decodeFile(SHARE_PICTURE_PATH)));
		} else {
			SmsShareContent smsContent = new SmsShareContent();
			smsContent.setShareContent(getResources().getString(R.string.share_message_text) + MyphoneApp.shareToDuanxin);
			mController.setShareMedia(smsContent);
		}
		mController.postShare(VideoViewPlayer.this, media, new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
			}

		});
	}

	/**
	 * 截屏功能
	 * 
	 * @return
	 */
	public Bitmap shotScreen() {
		// Copies the decor view's drawing cache without the status bar at the top and barHeight at
		// the bottom. For example, a 1920px display with a 75px status bar and barHeight 0 gives
		// 1845 rows.
		View view = this.getWindow().getDecorView();
		Display display = this.getWindowManager().getDefaultDisplay();
		Log.d(TAG, "----screenHeight---------" + display.getHeight());
		// Turning the cache off first discards any old capture, so getDrawingCache builds a fresh
		// one.
		view.setDrawingCacheEnabled(false);


		Rect frame = new Rect();
		this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		statusheight = frame.top;

		view.setDrawingCacheEnabled(true);
		Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache(), 0, statusheight, display.getWidth(),
				display.getHeight() - statusheight - barHeight);

		Canvas cv = new Canvas(bmp);
		cv.save(Canvas.ALL_SAVE_FLAG);
		cv.restore();
		// The cache is freed only after createBitmap has copied the region out of it.
		view.destroyDrawingCache();
		return bmp;
	}

	private void initProgressDialog() {
		// Built once and reused on later shares. Each call only shows it again.
		if (progressDialog == null) {
			progressDialog = new Dialog(VideoViewPlayer.this, R.style.sports_dialog);
			LayoutInflater inflater = getLayoutInflater();
			View view = inflater.inflate(R.layout.bestgirl_progressdialog, null);
			TextView tv = (TextView) view.findViewById(R.id.message);
			tv.setText(R.string.getting_shot_screen);
			view.setMinimumWidth((int) (MyphoneApp.ScreenWidth * 0.8));
			progressDialog.setContentView(view);
			progressDialog.setCancelable(true);
		}
		progressDialog.show();
	}

	/**
	 * 异步更新UI 获得视频缩略图
	 * 
	 */

	class CropTask extends AsyncTask<Void, Void, Bitmap> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			initProgressDialog();
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			Bitmap bitmap = null;
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			int kind = MediaStore.Images.Thumbnails.MINI_KIND;
			// A stream that cannot be opened leaves bitmap null, so the plain screenshot is shared.
			// The overload taking a header map exists from API level 14, and older versions get
			// the single-argument call.
			try {
				if (Build.VERSION.SDK_INT >= 14) {
					retriever.setDataSource("http://203.0.113.10:80" + videoUrl, new HashMap<String, String>());
				} else {
					retriever.setDataSource("http://203.0.113.10:80" + videoUrl);
				}
				// 帧时间单位为微秒
				bitmap = retriever.getFrameAtTime(position_time * 1000L, MediaMetadataRetriever.OPTION_CLOSEST);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			try {
				retriever.release();
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (kind == MediaStore.Images.Thumbnails.MICRO_KIND && bitmap != null) {
				bitmap = ThumbnailUtils.extractThumbnail(bitmap, MyphoneApp.ScreenWidth, sv_vedio.getHeight(),
						ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
			}

			Bitmap scaledFrame = null;
			sv_width = sv_vedio.getWidth();// SurfaceView的宽
			sv_height = sv_vedio.getHeight();// 获得SurfaceView的高

			// Position of the control strip, used as the lower edge of the painted frame while the
			// strip is shown.
			int y = (int) findViewById(R.id.start_pause).getY();

			if (bitmap != null) {
				scaledFrame = Bitmap.createScaledBitmap(bitmap, sv_width, sv_height, true);
			}

			Bitmap screen = shotScreen();
			// If either bitmap is missing, the screenshot is returned without the video frame.
			if (screen != null && scaledFrame != null) {

				Canvas canvas = new Canvas(screen);
				Rect rect = null;
				RectF rectF = null;
				// With the strip hidden, the whole scaled frame is drawn. With it shown, source
				// and target stop at the strip's y.
				if (!isVisible) {
					rectF = new RectF(sv_vedio.getX(), sv_vedio.getY(), sv_width, sv_height);
				} else {
					rect = new Rect((int) sv_vedio.getX(), (int) sv_vedio.getY(), sv_width, y);
					rectF = new RectF(sv_vedio.getX(), sv_vedio.getY(), sv_width, y);
				}
				canvas.drawBitmap(scaledFrame, rect, rectF, null);
			}

			return screen;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			progressDialog.dismiss();
			// The share dialog opens only if the bitmap exists and was written to
			// SHARE_PICTURE_PATH. Otherwise the screenshot-failed toast is shown.
			if (result != null && Utils.SaveBitmapAsFile(SHARE_PICTURE_PATH, result)) {
				initShareAlertDialog();
				dialog.show();
			} else {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.shot_screen_failed),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Serves the prebuilt fragments by index, so getItem always returns the same instance for a
	 * page.
	 */
	class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

		ArrayList<Fragment> list;

		public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
			super(fm);
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}
	}

	/**
	 * 页卡切换监听
	 */
	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			// The new tab is painted white and the previous one red, and then the index is stored
			// for the next switch.
			tViews[position].setBackgroundColor(getResources().getColor(R.color.white));
			tViews[mSelectionPosition].setBackgroundColor(getResources().getColor(R.color.video_title_red));

			mSelectionPosition = position;
			if (fragmentList != null) {
				// The pager's own fragment: after a restore it is the one the system recreated, not
				// the new one of fragmentList.
				((Fragment) mPager.getAdapter().instantiateItem(mPager, position)).setUserVisibleHint(true);
			}

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

	}

	/**
	 * Runs on the Timer's own thread once a second. It does nothing until flag is set and while
	 * the player is null.
	 */
	public class MyTimerTask extends TimerTask {

		@Override
		public void run() {

			if (mediaplayer != null && flag) {
				position_time = mediaplayer.getCurrentPosition();
				int max = mediaplayer.getDuration();
				Log.e("fgw", "MyTimerTask-" + position_time + "--" + max);
				// The seek bar shares the millisecond scale set from getDuration in the prepared
				// callback.
				sb_progress.setProgress(position_time);

				Message message = new Message();
				Bundle bundle = new Bundle();
				message.setData(bundle);
				bundle.putInt("1", max);
				bundle.putInt("2", position_time);
				message.what = 0;
				// Label text changes go through the handler so they run on the UI thread.
				handler.sendMessage(message);

			}
		}
	}
}
