/*
 * Shows a paged, searchable list of videos in a pull-to-refresh list, and reloads it when the
 * search text, a tab, a pull gesture or a category message changes. getVideos starts an AsyncTask
 * that fetches one page of 10 items off the main thread. Back on the main thread it merges that
 * page into mList and posts a FRESH_* code to VideoListHandler, which builds or refreshes the
 * VideoItemAdapter, ends the pull animation and dismisses the wait dialog. The page counter times,
 * its fallback preTimes, the tab id videoTypeId and the category videoTypeName are fields shared
 * by every one of these paths. initViews, run from onActivityCreated, must come first, because it
 * finds each view and hands the handler to the application object.
 */
package com.jz.video.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * Implements View.OnClickListener so that one onClick switch serves the category label and the
 * four tab labels.
 */
public class MicroVideoFragment extends Fragment implements View.OnClickListener{
	private static final String TAG = "MicroVideoFragment";
	private TextView topTextView;// 顶部title
	private TextView videoType;
	private EditText searchEditText;
	private String searchVideoName;// 搜索视频的名字
	private TextWatcher searchTextWatcher;
	/**
	 * Codes that getVideos' task posts to VideoListHandler; they share its switch with UPDATE_LIST
	 * (100) and FRESH_VIEW (115), so values must stay distinct.
	 */
	private final int FRESH_LIST = 111;
	private final int FRESH_FAILED = 112;
	private final int FRESH_DONE = 113;
	private final int FRESH_NULL = 114;
	private Dialog mLoadProgressDialog = null;
	private TextView mDialogMessage;
	private PullToRefreshListView mPullSearchListView = null;
	private ListView mListView = null;
	/**
	 * Zero-based page for the next request: set to 0 for a fresh list, raised by pull-up, and
	 * rolled back to preTimes when a request fails, is offline or returns no rows.
	 */
	private int times = 0;
	/**
	 * Last page that returned rows. Example: pages 0 and 1 loaded gives preTimes 1; pull-up sets
	 * times 2; an empty page 2 sets times back to 1, so the next pull-up asks for page 2 again.
	 */
	private int preTimes;
	private int preTimes_two;
	/**
	 * Rows shown so far; passed to each VideoItemAdapter built here and changed in place with
	 * clear and addAll before notifyDataSetChanged.
	 */
	private List<Videos> mList = new ArrayList<Videos>();
	private TextView videoTypeNew;// 最新
	private TextView videoTypeHot;// 最热
	private TextView videoTypeFavorites;// 历史收藏
	private TextView videoTypeTime;// 历史观看
	private MyphoneApp myphoneApp;
	/**
	 * Public, and given to the application object and to each adapter, so UPDATE_LIST and
	 * FRESH_VIEW can be posted to it from there.
	 */
	public VideoListHandler mvideoListHandler = null;
	private VideoItemAdapter videoItemAdapter = null;
	/**
	 * 0 until a tab is tapped; the four tabs set 1 to 4. Sent with every request.
	 */
	private int videoTypeId = 0;
	/**
	 * Category title shown at the top and sent as a request filter; replaced by UPDATE_LIST.
	 */
	private String videoTypeName = "全部微视频";
	public static final int UPDATE_LIST = 100;// 更新视频标签事件
	public static final int FRESH_VIEW = 115;// 更新视频搜藏状态

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views are looked up later through getActivity().findViewById in initViews, which is why
		// that lookup waits for onActivityCreated instead of running here.
		View view = inflater.inflate(R.layout.video_list_layout, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 得到myphoneApp对象
		myphoneApp = (MyphoneApp) getActivity().getApplication();
		initViews();
	}
	// 初始化控件
	private void initViews() {
		topTextView = (TextView) getActivity().findViewById(R.id.textViewTopic);
		videoType = (TextView) getActivity().findViewById(R.id.videoType);
		searchEditText = (EditText) getActivity().findViewById(R.id.video_search);
		// Initial search text, read before the watcher is attached, so the first load uses
		// whatever the box already holds.
		searchVideoName = searchEditText.getText().toString();
		searchTextWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any edit, including one that empties the box, restarts at page 0 and reloads
				// with the trimmed text.
				searchVideoName = searchEditText.getText().toString().trim();
				int length = searchVideoName.length();
				if (length >= 0) {
					times = 0;
					getVideos(searchVideoName);
				}
			}
		};
		searchEditText.addTextChangedListener(searchTextWatcher);
		videoTypeNew = (TextView) getActivity().findViewById(R.id.video_vate_a);
		videoTypeHot = (TextView) getActivity().findViewById(R.id.video_vate_b);
		videoTypeFavorites = (TextView) getActivity().findViewById(R.id.video_vate_c);
		videoTypeTime = (TextView) getActivity().findViewById(R.id.video_vate_d);
		// 监听
		videoType.setOnClickListener(this);
		videoTypeNew.setOnClickListener(this);
		videoTypeHot.setOnClickListener(this);
		videoTypeFavorites.setOnClickListener(this);
		videoTypeTime.setOnClickListener(this);
		
		topTextView.setText(videoTypeName);
		
		getActivity().findViewById(R.id.toplayout).setOnClickListener(this);
		// 初始化展示列表
		initListView();
	}

	// 初始化列表
	private void initListView() {
		mPullSearchListView = (PullToRefreshListView) getActivity().findViewById(
				R.id.video_lists);
		mListView = mPullSearchListView.getRefreshableView();
		mListView.setDivider(getResources().getDrawable(R.drawable.split));
		mvideoListHandler = new VideoListHandler();
		// Hands the handler to the application object so code holding the app can post list
		// updates here.
		myphoneApp.setMicroVideoHandler(mvideoListHandler);
		mPullSearchListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
					@Override
					public void onRefresh(int pullDirection) {
						boolean isNetworkConnected = Utils.isNetworkConnected(getActivity());
						if(isNetworkConnected){
							// Direction 1 (pull down) reloads from page 0; direction 2 (pull up)
							// asks for the next page; other values do nothing.
							switch (pullDirection) {
							case 1: // 下拉
								times = 0;
								getVideos(searchVideoName);
								break;
							case 2: // 上拉
								times++;
								getVideos(searchVideoName);
								break;
							default:
								break;
							}
						}
						else{
							Toast.makeText(
									getActivity(),
									getResources().getString(
											R.string.acess_server_error),
									Toast.LENGTH_SHORT).show();
							// When offline the pull animation and any wait dialog are ended here,
							// since no handler message will arrive to end them.
							mPullSearchListView.onRefreshComplete();
							if (mLoadProgressDialog != null
									&& mLoadProgressDialog.isShowing()) {
								mLoadProgressDialog.dismiss();
							}
						}
					}
				});
		// First load, page 0, with the box's initial text.
		getVideos(searchVideoName);
	}
	/**
	 * 分页得到视频列表;
	 */
	private void getVideos(String name) {
		// Nothing is requested while the user id is 0.
		if(VideoUser.getUser().getUserID()!=0){
		boolean isNetworkConnected = Utils.isNetworkConnected(getActivity());
		if (isNetworkConnected) {
			new AsyncTask<Void, Void, ApiBack>() {
				// This task's own page number and answer: a later task changes times and refills
				// Videos' shared list before this one's onPostExecute runs.
				private final int page = times;
				private List<Videos> videos;

				@Override
				protected ApiBack doInBackground(Void... params) {
					Log.e(TAG, "isCollected  doInBackground");
					// Stays null if ApiNetException is thrown, which onPostExecute reports as a
					// server-error toast.
					ApiBack message = null;
					try {
						if (mList == null) {
							mList = new ArrayList<Videos>();
						}
						// Runs before each request; onPostExecute then appends a copy of
						// Videos.getVideosList() to mList.
						Videos.resetVideosList();//重置List
						// Requests page 'page' with 10 items per page, filtered by the current
						// category name, tab id and search name.
						message = ApiJsonParser.getVideos(page, 10,
								VideoUser.getUser().getPowerLevel(), videoTypeName,
								VideoUser.getUser().getUserID(), name, videoTypeId);
						videos = new ArrayList<Videos>(Videos.getVideosList());
					} catch (ApiNetException e) {
						e.printStackTrace();
					}
					return message;
				}

				protected void onPostExecute(ApiBack message) {
					// The user has left the screen: the fragment has no activity to show this on.
					if (getActivity() == null) {
						return;
					}
					if (message == null) {
						Toast.makeText(
								getActivity(),
								getResources().getString(
										R.string.acess_server_error),
								Toast.LENGTH_SHORT).show();
					} else if (message.getFlag() == 0) {
						// Page 0 replaces the list and later pages append: page 0 with 10 rows
						// gives size 10, then page 1 with 10 rows gives 20.
						if (page == 0) {
							mList.clear();
						}
						mList.addAll(videos);
						Log.e(TAG, "times=" + times);
						Log.e(TAG, "VideoListThread--VideosList_size="
								+ videos.size());
						Log.e(TAG, "list_size=" + mList.size());
						// An empty page rolls times back so the next pull-up retries the same
						// page, and FRESH_NULL tells the user nothing more was found.
						if (videos.size() == 0) {
							times = preTimes;
							Message msg = Message.obtain(mvideoListHandler,
									FRESH_NULL);
							msg.sendToTarget();
						} else {
							// Only a page that returned rows becomes the new fallback.
							preTimes = page;
							Log.e(TAG, "mList------------"+mList.size());
							Message resultMsg = Message.obtain(mvideoListHandler, FRESH_LIST);
							// The server's message text is shown as a toast when the handler
							// rebuilds the list.
							resultMsg.obj = message.getMsg();
							resultMsg.sendToTarget();
						}
					} else {
						// A non-zero flag means the server refused: roll back the page, show its
						// message, and let FRESH_FAILED stop the refresh.
						times = preTimes;
						Toast.makeText(getActivity(), message.getMsg(),
								Toast.LENGTH_SHORT).show();
						Message msg = Message.obtain(mvideoListHandler,
								FRESH_FAILED);
						msg.sendToTarget();
					}
				}
			}.execute();
		} else {
			// Offline: keep the last good page and close the wait dialog, because no task runs to
			// do it.
			times = preTimes;
			Toast.makeText(getActivity(), getResources().getString(R.string.acess_server_error), Toast.LENGTH_SHORT).show();
			if (mLoadProgressDialog != null && mLoadProgressDialog.isShowing()) {
				mLoadProgressDialog.dismiss();
			}
		}}
	}
	@Override
	public void onStart() {
		Log.e("life", "onStart");
		super.onStart();
	}

	@Override
	public void onResume() {
		Log.e("life", "onResume");
		super.onResume();
		// Umeng analytics page timing; onPageStart here pairs with onPageEnd in onPause under the
		// same TAG.
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onPause() {
		Log.e("life", "onPause");
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onDestroyView() {
		Log.e("life", "onDestroyView");
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		Log.e("life", "onDestroy");
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		Log.e("life", "onDetach");
		super.onDetach();
	}
	// 等待显示框
	private void waitShowDialog() {
		// The dialog is built once and reused; its content is 80% of the screen width, e.g. 720 px
		// gives 576 px.
		if (mLoadProgressDialog == null) {
			mLoadProgressDialog = new Dialog(getActivity(), R.style.sports_dialog);
			View view = getActivity().getLayoutInflater().inflate(
					R.layout.bestgirl_progressdialog, null);
			mDialogMessage = (TextView) view.findViewById(R.id.message);
			mDialogMessage.setText(R.string.bestgirl_wait);
			view.setMinimumWidth((int) (MyphoneApp.ScreenWidth * 0.8));
			mLoadProgressDialog.setContentView(view);
		}
		// Showing is skipped if the dialog is already up or the activity is finishing, since a
		// window cannot be shown for a finishing activity.
		if (mLoadProgressDialog != null && !mLoadProgressDialog.isShowing()&&!getActivity().isFinishing()) {
			mLoadProgressDialog.show();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.videoType:
			// Clearing the box fires the text watcher, which reloads page 0, before the category
			// picker opens with the current title.
			searchEditText.setText("");
			Intent intent = new Intent(getActivity(), VideoTypeActivity.class);
			intent.putExtra("videoTypeName", topTextView.getText().toString());
			startActivity(intent);
			break;
		// Each tab turns itself red and the others gray, sets its id, restarts at page 0 and
		// requests with an empty search name rather than the box's text.
		case R.id.video_vate_a:
			videoTypeNew.setTextColor(getResources().getColor(R.color.video_tab_red));
			videoTypeHot.setTextColor(getResources().getColor(R.color.video_tab_gray));
			videoTypeFavorites.setTextColor(getResources().getColor(R.color.video_tab_gray));
			videoTypeTime.setTextColor(getResources().getColor(R.color.video_tab_gray));
			videoTypeId = 1;
			times = 0;
			getVideos("");
			break;
		case R.id.video_vate_b:
			videoTypeNew.setTextColor(getResources().getColor(R.color.video_tab_gray));
			videoTypeHot.setTextColor(getResources().getColor(R.color.video_tab_red));
			videoTypeFavorites.setTextColor(getResources().getColor(R.color.video_tab_gray));
			videoTypeTime.setTextColor(getResources().getColor(R.color.video_tab_gray));
			videoTypeId = 2;
			times = 0;
			getVideos("");
			break;
		case R.id.video_vate_c:
			videoTypeNew.setTextColor(getResources().getColor(R.color.video_tab_gray));
			videoTypeHot.setTextColor(getResources().getColor(R.color.video_tab_gray));
			videoTypeFavorites.setTextColor(getResources().getColor(R.color.video_tab_red));
			videoTypeTime.setTextColor(getResources().getColor(R.color.video_tab_gray));
			videoTypeId = 3;
			times = 0;
			getVideos("");
			break;
		case R.id.video_vate_d:
			videoTypeNew.setTextColor(getResources().getColor(R.color.video_tab_gray));
			videoTypeHot.setTextColor(getResources().getColor(R.color.video_tab_gray));
			videoTypeFavorites.setTextColor(getResources().getColor(R.color.video_tab_gray));
			videoTypeTime.setTextColor(getResources().getColor(R.color.video_tab_red));
			videoTypeId = 4;
			times = 0;
			getVideos("");
			break;
		}

	}
	/**
	 * Created on the main thread in initListView, so handleMessage runs there and may touch views.
	 */
	class VideoListHandler extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UPDATE_LIST:
				// The sender puts the new category in the message Bundle under "videoTypeName";
				// the list then reloads from page 0 behind the wait dialog.
				videoTypeName = msg.getData().getString("videoTypeName");
				topTextView.setText(videoTypeName);
				times = 0;
				waitShowDialog();
				getVideos(searchVideoName);
				break;
			case FRESH_LIST:
				// times 0 means a fresh list, so a new adapter replaces the old one; later pages
				// only notify the existing adapter, creating one if none exists yet.
				if (times == 0) {
					mListView.setAdapter(null);
					videoItemAdapter = new VideoItemAdapter(getActivity(),myphoneApp,mList,mvideoListHandler);
					mListView.setAdapter(videoItemAdapter);
					mPullSearchListView.onRefreshComplete();
				} else {
					if (videoItemAdapter == null) {
						videoItemAdapter = new VideoItemAdapter(getActivity(),myphoneApp,mList,mvideoListHandler);
						mListView.setAdapter(videoItemAdapter);
					}
					videoItemAdapter.notifyDataSetChanged();
					mPullSearchListView.onRefreshComplete();
				}
				topTextView.setText(videoTypeName);
				if (mLoadProgressDialog != null
						&& mLoadProgressDialog.isShowing()) {
					mLoadProgressDialog.dismiss();
				}
				Toast.makeText(getActivity(), (String) msg.obj,Toast.LENGTH_SHORT).show();
				break;
			case FRESH_FAILED:
				topTextView.setText(videoTypeName);
				if (mLoadProgressDialog != null
						&& mLoadProgressDialog.isShowing()) {
					mLoadProgressDialog.dismiss();
				}
				if (videoItemAdapter != null) {
					videoItemAdapter.notifyDataSetChanged();
				}
				if (mPullSearchListView != null) {
					mPullSearchListView.onRefreshComplete();
				}
				break;
			case FRESH_NULL:
				if (getActivity() != null) {
					// A non-empty list means a later page ran out; an empty one means even the
					// first page had nothing.
					if(mList.size()!=0){
						Toast.makeText(
								getActivity(),
								getActivity().getResources().getString(
										R.string.sports_data_load_more_null),
								Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(
								getActivity(),getActivity().getResources().getString(
								R.string.sports_upload_find_new),
								Toast.LENGTH_SHORT).show();
					}
				}
				if (mLoadProgressDialog != null
						&& mLoadProgressDialog.isShowing()) {
					mLoadProgressDialog.dismiss();
				}
				// An adapter is made if none exists, so the notifyDataSetChanged call below never
				// runs on null.
				if (videoItemAdapter == null) {
					mListView.setAdapter(null);
					videoItemAdapter = new VideoItemAdapter(getActivity(),myphoneApp,mList,mvideoListHandler);
					mListView.setAdapter(videoItemAdapter);
				}
				topTextView.setText(videoTypeName);
				videoItemAdapter.notifyDataSetChanged();
				mPullSearchListView.onRefreshComplete();
				break;
			case FRESH_VIEW:
				// msg.obj is the loved video's id. Its rows in mList are marked as favourited with
				// myLove = 1.
				for (Videos video : mList) {
					// msg.obj is unboxed, so senders must put an Integer there.
					if (video.getId() == (Integer) msg.obj) {
						video.setMyLove(1);
					}
				}
				// Built if missing; either way it is set on the list again, then notified so the
				// loved mark appears.
				if (videoItemAdapter == null) {
					mListView.setAdapter(null);
					videoItemAdapter = new VideoItemAdapter(getActivity(),myphoneApp,mList,mvideoListHandler);
				}
				mListView.setAdapter(videoItemAdapter);
				topTextView.setText(videoTypeName);
				videoItemAdapter.notifyDataSetChanged();
				mPullSearchListView.onRefreshComplete();
				break;
			default:
				break;
			}
		}
	} 
}
