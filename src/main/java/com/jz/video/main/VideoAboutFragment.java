/*
 * Shows the other videos of one teacher in a pull-to-refresh list, loaded once, the first time the
 * fragment becomes visible. setUserVisibleHint opens a progress dialog and calls initViews, which
 * finds the list in the host activity, installs the refresh listener and starts getVideosAbout.
 * That task clears the shared Videos list, fetches the teacher's videos off the main thread and
 * reports back by posting FRESH_LIST, FRESH_NULL or FRESH_FAILED to VideoAboutHandler. The handler
 * builds or refreshes the VideoAboutAdapter, closes the refresh header and dismisses the dialog.
 * The fragment's mList is the same list object the Videos class hands out.
 */
package com.jz.video.main;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jz.video.MyphoneApp;
import com.jz.video.R;
import com.jz.video.Utils;
import com.jz.video.api.ApiBack;
import com.jz.video.api.ApiJsonParser;
import com.jz.video.api.ApiNetException;
import com.jz.video.api.entity.VideoUser;
import com.jz.video.api.entity.Videos;
import com.jz.video.view.PullToRefreshBase;
import com.jz.video.view.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 相关视频
 */
public class VideoAboutFragment extends Fragment {

	private final static String TAG = "VideoAboutFragment";
	private Dialog mLoadProgressDialog = null;

	/**
	 * Guards the one-time load: it is cleared on the first visible hint, so later visible hints
	 * neither reopen the dialog nor refetch.
	 */
	private boolean isFirst = true;
	private TextView mDialogMessage;
	/**
	 * Message codes for VideoAboutHandler; getVideosAbout sends FRESH_LIST, FRESH_NULL and
	 * FRESH_FAILED.
	 */
	private final int FRESH_LIST = 111;
	private final int FRESH_FAILED = 112;
	private final int FRESH_DONE = 113;
	private final int FRESH_NULL = 114;
	private PullToRefreshListView mPullSearchListView = null;
	private ListView mListView = null;
	/**
	 * Replaced by the list from Videos.getVideosList once a fetch succeeds, so this field and the
	 * adapter then share that list.
	 */
	private List<Videos> mList = new ArrayList<Videos>();
	private MyphoneApp myphoneApp;
	private VideoAboutHandler infoHandler = null;
	/**
	 * Read back from the arguments in onCreate; the request in getVideosAbout is made with
	 * teacherId.
	 */
	private int videoId;
	private int teacherId;
	private VideoAboutAdapter videoAboutAdapter = null;

	public VideoAboutFragment(){
		
	}
	/**
	 * The ids are kept in the arguments too. When the system recreates the fragment it uses the
	 * empty constructor, and onCreate reads videoId and teacherId back from them.
	 */
	public VideoAboutFragment(int videoId,int teacherId){
		this.videoId = videoId;
		this.teacherId=teacherId;
		Bundle args = new Bundle();
		args.putInt("videoId", videoId);
		args.putInt("teacherId", teacherId);
		setArguments(args);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast is needed because the refresh listener asks the app object whether the network
		// is open.
		myphoneApp = (MyphoneApp)getActivity().getApplication();
		if (getArguments() != null) {
			videoId = getArguments().getInt("videoId");
			teacherId = getArguments().getInt("teacherId");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.video_about_layout, null);
		return fragmentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Both conditions must hold, so a hint that arrives while hidden does nothing and leaves
		// isFirst set for the next one.
		if (isFirst && isVisibleToUser) {
			Log.e(TAG,"进来了");
			waitShowDialog();
			isFirst = false;
			// initViews looks the list up in the activity's view tree, so the fragment's layout
			// must already be attached when this runs.
			initViews();
		}
	}

	private void initViews() {

		mPullSearchListView = (PullToRefreshListView) getActivity().findViewById(R.id.video_about_lists);
		mListView = mPullSearchListView.getRefreshableView();
		mListView.setDivider(getActivity().getResources().getDrawable(
				R.drawable.split));
		// Built here on the main thread, so its messages are handled on the main thread, where the
		// list views may be touched.
		infoHandler = new VideoAboutHandler();
		mPullSearchListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
					public void onRefresh(int direction) {
						// The page has no more to load: online the header closes at once. When
						// offline, the refresh header and the progress dialog are closed here.
						if (myphoneApp.isOpenNetwork()) {
							switch (direction) {
							default:
								mPullSearchListView.onRefreshComplete();
								break;
							}
						} else {
							Toast.makeText(getActivity(),
									getResources().getString(R.string.acess_server_error),
									Toast.LENGTH_SHORT).show();
							mPullSearchListView.onRefreshComplete();
							if (mLoadProgressDialog != null
									&& mLoadProgressDialog.isShowing()) {
								mLoadProgressDialog.dismiss();
							}
						}
					}
				});
		getVideosAbout();
	}
	
	private void getVideosAbout(){
		if (Utils.isNetworkConnected(getActivity())) {
			new AsyncTask<Void, Void, ApiBack>() {
				protected ApiBack doInBackground(Void... params) {
					ApiBack message = null;
					Log.e(TAG,"isCollected  doInBackground");
					try {
						// The shared list is cleared before the request, and onPostExecute reads
						// the result back through Videos.getVideosList, not from the ApiBack.
						Videos.resetVideosList();
						// Sends the current user's id along with teacherId.
						message = ApiJsonParser.getTeacherVideos(teacherId, 10,VideoUser.getUser().getUserID());
					} catch (ApiNetException e) {
						e.printStackTrace();
					}
					return message;
				}

				protected void onPostExecute(ApiBack message) {
					// A null result means getTeacherVideos threw ApiNetException. A fragment that
					// the user has left (detached) takes no answer.
					if (getActivity() == null) {
						return;
					}
					if (message == null) {
						Toast.makeText(getActivity(),
								getResources().getString(R.string.acess_server_error),
								Toast.LENGTH_SHORT).show();
						Message.obtain(infoHandler, FRESH_FAILED).sendToTarget();
					} else {
						// A flag of 0 is the success case; any other flag shows the server's own
						// message and is handled as a failure.
						if (message.getFlag() == 0) {
							mList = Videos.getVideosList();
							// An empty result goes to FRESH_NULL, which still sets up an adapter
							// so the list shows as empty.
							if(mList.size()==0){
								Message msg = Message.obtain(infoHandler, FRESH_NULL);
								msg.sendToTarget();
							}else{
								Log.e(TAG,"mList------------"+mList.size());
								Message msg = Message.obtain(infoHandler, FRESH_LIST);
								msg.obj = message.getMsg();
								msg.sendToTarget();
							}
						} else {
							Toast.makeText(getActivity(),
									message.getMsg(),
									Toast.LENGTH_SHORT).show();
							Message msg = Message.obtain(infoHandler,
									FRESH_FAILED);
							msg.sendToTarget();
						}
					}
				}
			}.execute();
		} else {
			// With no network, no request is made and no handler message is sent; only the dialog
			// opened in setUserVisibleHint is closed.
			Toast.makeText(getActivity(),
					getResources().getString(R.string.acess_server_error),
					Toast.LENGTH_SHORT).show();
			if (mLoadProgressDialog != null && mLoadProgressDialog.isShowing()) {
				mLoadProgressDialog.dismiss();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	private void waitShowDialog() {
		if (mLoadProgressDialog == null) {
			mLoadProgressDialog = new Dialog(getActivity(),
					R.style.sports_dialog);
			View view = getActivity().getLayoutInflater().inflate(
					R.layout.bestgirl_progressdialog, null);
			mDialogMessage = (TextView) view.findViewById(R.id.message);
			mDialogMessage.setText(R.string.bestgirl_wait);
			// The dialog is at least 80% of the screen width: on a 720-pixel-wide screen that is
			// 576 pixels.
			view.setMinimumWidth((int) (MyphoneApp.ScreenWidth * 0.80));
			mLoadProgressDialog.setContentView(view);
		}

		// Showing the dialog is skipped while it is already up or while the activity is finishing.
		if (mLoadProgressDialog != null && !mLoadProgressDialog.isShowing()
				&& !getActivity().isFinishing()) {
			mLoadProgressDialog.show();
		}
	}
	
	
	class VideoAboutHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case FRESH_LIST:
				// The old adapter is detached before a new one, built over the fresh mList, is
				// set.
				mListView.setAdapter(null);
				videoAboutAdapter = new VideoAboutAdapter(getActivity(),myphoneApp,
						mList);
				mListView.setAdapter(videoAboutAdapter);
				mPullSearchListView.onRefreshComplete();
				if (mLoadProgressDialog != null
						&& mLoadProgressDialog.isShowing()) {
					mLoadProgressDialog.dismiss();
				}
				break;
			case FRESH_FAILED:
				if (mLoadProgressDialog != null
						&& mLoadProgressDialog.isShowing()) {
					mLoadProgressDialog.dismiss();
				}
				if (videoAboutAdapter != null) {
					videoAboutAdapter.notifyDataSetChanged();
				}
				if (mPullSearchListView != null) {
					mPullSearchListView.onRefreshComplete();
				}
				break;
			case FRESH_DONE:
				if (videoAboutAdapter != null) {
					videoAboutAdapter.notifyDataSetChanged();
				}
				break;
			case FRESH_NULL:
				if (getActivity() != null) {
					// Picks the message by whether any videos are held at this point.
					if (mList.size() != 0) {
						Toast.makeText(
								getActivity(),
								getActivity()
										.getResources()
										.getString(
												R.string.sports_data_load_more_null),
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(
								getActivity(),
								getActivity().getResources().getString(
										R.string.sports_upload_find_new),
								Toast.LENGTH_SHORT).show();
					}
				}
				if (mLoadProgressDialog != null
						&& mLoadProgressDialog.isShowing()) {
					mLoadProgressDialog.dismiss();
				}
				// An adapter is created if none exists yet, so the notifyDataSetChanged call below
				// always has a target.
				if (videoAboutAdapter == null) {
					mListView.setAdapter(null);
					videoAboutAdapter = new VideoAboutAdapter(getActivity(),
							myphoneApp, mList);
					mListView.setAdapter(videoAboutAdapter);
				}
				videoAboutAdapter.notifyDataSetChanged();
				mPullSearchListView.onRefreshComplete();
				break;
			default:
				break;
			}
		}
	}
}
