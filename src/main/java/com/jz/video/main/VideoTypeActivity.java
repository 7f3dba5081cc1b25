/*
 * Screen for picking a video category: it reads the current type name from the intent and, when
 * online, shows a wait dialog and starts a worker thread that fetches the types. The worker
 * reports through FRESH_LIST, FRESH_NULL or FRESH_FAILED messages to PopListHandler on the main
 * thread, which builds or refreshes a VideoPopAdapter over mList and dismisses the dialog. The
 * handler must exist before the thread starts, since the thread posts to mpopListHandler. The
 * choice itself is made in the adapter, which finishes this activity.
 */
package com.jz.video.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jz.video.MyphoneApp;
import com.jz.video.R;
import com.jz.video.Utils;
import com.jz.video.api.ApiBack;
import com.jz.video.api.ApiJsonParser;
import com.jz.video.api.ApiNetException;
import com.jz.video.api.entity.VideoType;
import com.jz.video.main.myactivity.AbstractBaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class VideoTypeActivity extends AbstractBaseActivity {
	public static final String TAG = "VideoTypeActivity";
	public final static int UPDATE_LIST = 100;
	public static int chosen_position = 0;
	private MyphoneApp myphoneApp;
	private final int FRESH_LIST = 111;
	private final int FRESH_FAILED = 112;
	private final int FRESH_DONE = 113;
	private final int FRESH_NULL = 114;
	private String videoTypeName;
	private int times = 0;
	private ListView popListView = null;
	private VideoPopAdapter videoPopAdapter = null;
	public PopListHandler mpopListHandler = null;
	private List<VideoType> mList = new ArrayList<VideoType>();
	private Dialog mLoadProgressDialog = null;

	private int preIndex = -1;
	private TextView mDialogMessage;

	@Override
	public void initIntentParam(Intent intent) {
		// title belongs to the base activity; it is set here from a string resource.
		title = getResources().getString(R.string.choose_video_type);
	}

	@Override
	public void initView() {
		showContentView(R.layout.popwindow_video);
		myphoneApp = (MyphoneApp) getApplication();
		// Registers this screen in the application's activity list.
		myphoneApp.addActivity(this);
		initVideoTypeList();
	}

	@Override
	public void setViewStatus() {
	}

	@Override
	public void onPageResume() {
		// Analytics page start and end are paired under TAG.
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onPagePause() {
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onPageDestroy() {
	}

	/**
	 * Touches the UI only through runOnUiThread or handler messages. Other flags than 0 and
	 * ApiNetException post FRESH_FAILED.
	 */
	class PopListThread extends Thread {

		@Override
		public void run() {
			super.run();
			try {

				// Blocking network call, made off the main thread; a null result means no usable
				// response.
				ApiBack back = ApiJsonParser.getVideoTypes();
				if (null == back) {
					// toasts must be shown on the UI thread
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(
									getApplicationContext(),
									getResources().getString(
											R.string.acess_server_error),
									Toast.LENGTH_SHORT).show();
							// The dialog exists here, because waitShowDialog ran before the thread
							// started; returning early means no handler message is sent for this
							// case.
							mLoadProgressDialog.dismiss();
						}
					});
					return;
				}

				if (back.getFlag() == 0) {

					// mList is reassigned on the worker thread, and the handler reads it only
					// after a message sent afterwards, so the adapter is built over the new list.
					mList = VideoType.getVideoTypesList();
					if (null != mList) {
						Log.e(TAG, "length-------------" + mList.size());

						// An empty list posts FRESH_NULL and a non-empty one posts FRESH_LIST.
						if (VideoType.getVideoTypesList().size() == 0) {
							Message.obtain(mpopListHandler, FRESH_NULL)
									.sendToTarget();
						} else {
							Message.obtain(mpopListHandler, FRESH_LIST)
									.sendToTarget();
						}
					} else if (null == mList) {
						Message.obtain(mpopListHandler, FRESH_FAILED)
								.sendToTarget();
					}
				} else {
					Message.obtain(mpopListHandler, FRESH_FAILED).sendToTarget();
				}
			} catch (ApiNetException e) {
				e.printStackTrace();
				// A network exception also ends in FRESH_FAILED, so the wait dialog is still
				// dismissed.
				Message.obtain(mpopListHandler, FRESH_FAILED).sendToTarget();
			}
		}
	}

	private void initVideoTypeList() {
		// The current type name is handed to the adapter, which uses it to place the check mark.
		videoTypeName = getIntent().getStringExtra("videoTypeName");
		popListView = (ListView) findViewById(R.id.popwindow_list);
		// A Handler created without a Looper binds to the current thread's looper, here the UI
		// thread, so handleMessage can touch views.
		mpopListHandler = new PopListHandler();
		if (Utils.isNetworkConnected(getApplicationContext())) {
			waitShowDialog();

			PopListThread loadThread = new PopListThread();
			loadThread.start();
		} else {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.acess_server_error),
					Toast.LENGTH_SHORT).show();
		}

	}

	private void waitShowDialog() {
		// The dialog is built once and reused; its view is at least 80% of the screen width, e.g.
		// 864 px on a 1080 px screen.
		if (null == mLoadProgressDialog) {
			mLoadProgressDialog = new Dialog(VideoTypeActivity.this,
					R.style.sports_dialog);
			View view = getLayoutInflater().inflate(
					R.layout.bestgirl_progressdialog, null);
			mDialogMessage = (TextView) view.findViewById(R.id.message);
			mDialogMessage.setText(R.string.bestgirl_wait);
			view.setMinimumWidth((int) (MyphoneApp.ScreenWidth * 0.8));
			mLoadProgressDialog.setContentView(view);
		}
		if (null != mLoadProgressDialog && !mLoadProgressDialog.isShowing()) {
			// Showing is skipped while the activity is finishing.
			if (!VideoTypeActivity.this.isFinishing())
				mLoadProgressDialog.show();
		}
	}

	class PopListHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case FRESH_LIST:
				// On the first load the old adapter is cleared and a new one is built over mList.
				if (times == 0) {
					popListView.setAdapter(null);
					videoPopAdapter = new VideoPopAdapter(
							VideoTypeActivity.this, myphoneApp, mList,
							videoTypeName);
					popListView.setAdapter(videoPopAdapter);
				} else {
					// Later refreshes reuse the existing adapter and only redraw it.
					if (null == videoPopAdapter) {
						videoPopAdapter = new VideoPopAdapter(
								VideoTypeActivity.this, myphoneApp, mList,
								videoTypeName);
						popListView.setAdapter(videoPopAdapter);
					}
					videoPopAdapter.notifyDataSetChanged();
				}
				if (null != mLoadProgressDialog
						&& mLoadProgressDialog.isShowing()) {
					mLoadProgressDialog.dismiss();
				}
				break;
			case FRESH_FAILED:
				Toast.makeText(getApplicationContext(), "获取列表失败",
						Toast.LENGTH_SHORT).show();
				if (null != mLoadProgressDialog
						&& mLoadProgressDialog.isShowing()) {
					mLoadProgressDialog.dismiss();
				}
				// On failure any existing adapter keeps its old data and is just redrawn.
				if (null != videoPopAdapter) {
					videoPopAdapter.notifyDataSetChanged();
				}
				break;
			case FRESH_NULL:
				if (null != getApplicationContext()) {
					// Which toast appears depends on whether mList holds entries when the message
					// is handled.
					if (mList.size() != 0) {
						Toast.makeText(
								getApplicationContext(),
								getResources().getString(
										R.string.sports_data_load_more_null),
								Toast.LENGTH_SHORT).show();

					} else {
						Toast.makeText(getApplicationContext(),
								getResources()
										.getString(R.string.sports_upload_find_new),
								Toast.LENGTH_SHORT).show();
					}
				}
				if (null != mLoadProgressDialog
						&& mLoadProgressDialog.isShowing()) {
					mLoadProgressDialog.dismiss();
				}
				// An adapter is set even for an empty list, so the ListView ends in a consistent
				// empty state.
				if (null == videoPopAdapter) {
					popListView.setAdapter(null);
					videoPopAdapter = new VideoPopAdapter(
							VideoTypeActivity.this, myphoneApp, mList,
							videoTypeName);
					popListView.setAdapter(videoPopAdapter);
				}
				videoPopAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	}
}
