/*
 * Shows the comments on one video in a pull-to-refresh list, requested in pages of 10. The first
 * time the page becomes visible it shows a wait dialog and calls initViews, which registers a
 * CommentHandler on the application and starts a GetDetialsThread. Each thread fetches page times,
 * merges it into mList on the UI thread, and then sends the handler FRESH_LIST, FRESH_NULL or
 * FRESH_FAILED. The handler builds or refreshes the adapter, ends the refresh and hides the
 * dialog. Every failed or empty fetch sets times back to preTimes, and UPDATE from CommentActivity
 * reloads page 0.
 */
package com.jz.video.main;

import android.app.Dialog;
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

import com.jz.video.ImageDownloader;
import com.jz.video.MyphoneApp;
import com.jz.video.R;
import com.jz.video.Utils;
import com.jz.video.api.ApiBack;
import com.jz.video.api.ApiJsonParser;
import com.jz.video.api.ApiNetException;
import com.jz.video.api.entity.VideoNote;
import com.jz.video.api.entity.VideoUser;
import com.jz.video.view.PullToRefreshBase;
import com.jz.video.view.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends Fragment {

	private ImageDownloader mDownloader = null;
	private Dialog mLoadProgressDialog = null;
	private TextView mDialogMessage;
	private VideoNote information;
	private MyphoneApp myphoneApp;

	/**
	 * times is the page index sent to the server, and preTimes is the last index whose page held
	 * comments; both are read and written from worker threads and the UI thread.
	 */
	private int times, preTimes;
	/**
	 * Makes the first visible call load the list; later loads come from pulls or UPDATE.
	 */
	private boolean isFirst = true;
	/**
	 * Public so CommentActivity can ask for a reload after posting.
	 */
	public static final int UPDATE = 113;
	private final int FRESH_LIST = 111;
	private final int FRESH_FAILED = 112;
	private final int FRESH_NULL = 114;

	private PullToRefreshListView mPullSearchListView = null;

	private ListView mListView = null;
	private List<VideoNote> mList = new ArrayList<VideoNote>();
	public CommentHandler infoHandler = null;
	private CommentItemAdapter commentItemAdapter = null;

	private static final String TAG = "DetialsFragment";

	/**
	 * Used when the system recreates the fragment; videoId stays 0 until onCreate reads it from
	 * the arguments.
	 */
	public CommentFragment() { 

	}

	private int videoId;
	/**
	 * videoId is set here and kept in the arguments, which a fragment that the system recreates
	 * with the no-argument constructor gets back in onCreate.
	 */
	public CommentFragment(int videoId) { 
		this.videoId = videoId;
		Bundle args = new Bundle();
		args.putInt("videoId", videoId);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myphoneApp = (MyphoneApp) getActivity().getApplication();
		if (getArguments() != null) {
			videoId = getArguments().getInt("videoId");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.comment_fragment_layout, null);
		return fragmentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}	

	/**
	 * 开启线程
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The wait dialog is shown before initViews starts the first fetch, so that fetch's result
		// dismisses it.
		if(isFirst && isVisibleToUser){
			Log.e(TAG, "进来了");
			waitShowDialog();
			isFirst = false;
			initViews();
		}

	}

	private void initViews() {
		//初始化上下滑动视图
		mPullSearchListView = (PullToRefreshListView) getActivity().findViewById(R.id.comment_lists);
		mListView = mPullSearchListView.getRefreshableView();
		mListView.setDivider(getActivity().getResources().getDrawable(R.drawable.split));
		infoHandler = new CommentHandler();
		// Registered on the application so CommentActivity can reach this handler after a comment
		// is posted, until onDestroy.
		myphoneApp.setHandler(infoHandler);

		mPullSearchListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onRefresh(int pullDirection) {
				if (Utils.isNetworkConnected(getActivity())) {
					switch (pullDirection) {
					// 1 reloads from page 0 and 2 asks for the next page. For example, with pages
					// 0 and 1 shown, times goes to 2, and an empty answer puts it back to 1.
					case 1:
						times = 0;
						GetDetialsThread refreshThread = new GetDetialsThread();
						refreshThread.start();
						break;
					case 2:
						times = times + 1;
						GetDetialsThread loadThread = new GetDetialsThread();
						loadThread.start();
						break;
					default:
						break;
					}
				} else {
					Toast.makeText(getActivity(), getResources().getString(R.string.acess_server_error), 
							Toast.LENGTH_SHORT).show();
					// Ends the pull spinner, since no fetch will end it.
					mPullSearchListView.onRefreshComplete();
					if(mLoadProgressDialog!=null && mLoadProgressDialog.isShowing()){
						mLoadProgressDialog.dismiss();
					}
				}
			}
		});		

		if(Utils.isNetworkConnected(getActivity())){
			GetDetialsThread getDetialsThread = new GetDetialsThread();
			getDetialsThread.start();
		}else{
			// Without a network nothing is fetched, and the page index goes back to the last
			// loaded one.
			times = preTimes;
			if(mLoadProgressDialog != null){
				mLoadProgressDialog.dismiss();
			}
			Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.acess_server_error), 
					Toast.LENGTH_SHORT).show();
		}
	}

	public CommentHandler getCommentHandler(){
		// initViews assigns a new handler regardless, so one made here before then is replaced.
		if(infoHandler == null){
			infoHandler = new CommentHandler();
		}
		return infoHandler;
	}

	class GetDetialsThread extends Thread {
		@Override
		public void run() {
			super.run();
			try {
				if (mList == null) {
					mList = new ArrayList<VideoNote>();
				}
				ApiBack message;
				final List<VideoNote> page;
				// The notes list that the parser fills is shared: one fetch at a time fills it, and
				// this thread keeps its own copy of the page for the UI thread.
				synchronized (VideoNote.class) {
					VideoNote.resetVideoNotesList();
					message = ApiJsonParser.getVideoNotes(times, 10, videoId, VideoUser.getUser().getUserID());
					page = new ArrayList<VideoNote>(VideoNote.getVideoNotesList());
				}
				Log.e("fgw","back_comment="+(message == null));
				Log.e("fgw","flag_comment="+(message == null ? "" : message.getFlag()));
				// A null reply, like an ApiNetException below, sets the page back and reports
				// failure.
				if (message == null) {		
					// The toast is shown by the handler on the UI thread.
					times = preTimes;
					Message.obtain(infoHandler, FRESH_FAILED).sendToTarget();
				}else{	
					if(message.getFlag() == 0){	
						// The adapter's list is changed on the UI thread only. Page 0 clears the
						// collected list so a refresh replaces the comments rather than adding to them.
						infoHandler.post(new Runnable() {
							@Override
							public void run() {
								if(times == 0){
									mList.clear();
								}
								mList.addAll(page);
								if(mList != null){
									Log.e("fgw","comment_length-----"+mList.size());
									// An empty page goes back to the previous page; otherwise this page
									// becomes preTimes.
									if (page.size() == 0) {
										times = preTimes;
										// Each message is sent from inside the posted runnable, so
										// the handler runs after mList already holds this page.
										Message.obtain(infoHandler, FRESH_NULL).sendToTarget();
									}else {
										preTimes = times;
										Log.e(TAG, "mList------------" + mList.size());
										Message.obtain(infoHandler, FRESH_LIST).sendToTarget();
									}
								}else if(mList == null) {
									times = preTimes;
									Log.d(TAG, "*******检z4********");
									Message.obtain(infoHandler, FRESH_FAILED).sendToTarget();
								}
							}
						});
					}else{
						// A non-zero flag is handled like an empty page: the index is set back and
						// FRESH_NULL ends the refresh with its toast.
						times = preTimes;
						Message message2 = Message.obtain(infoHandler, FRESH_NULL);
						message2.obj = message.getMsg();
						message2.sendToTarget();
					}
				}				
			} catch (ApiNetException e) {
				e.printStackTrace();
				times = preTimes;
				Message.obtain(infoHandler, FRESH_FAILED).sendToTarget();
			} 
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CommentFragment");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CommentFragment");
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
		// Unregistered once this fragment is gone, unless a newer notes page registered its own.
		if (myphoneApp.getHandler() == infoHandler) {
			myphoneApp.setHandler(null);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}


	/**
	 * Handler处理
	 *
	 */
	public class CommentHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Created in initViews on the UI thread, so list and adapter updates run there. A
			// fragment already detached (the user left before the answer) takes no more messages.
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {

			case FRESH_LIST:
				if (times == 0) {//清空adapter的list，重新刷新
					mListView.setAdapter(null);
					commentItemAdapter = new CommentItemAdapter(getActivity(), myphoneApp, mList);
					mListView.setAdapter(commentItemAdapter);
					mPullSearchListView.onRefreshComplete();
				} else {
					// An adapter may not exist yet if the earlier loads failed; one is made over
					// mList so later pages show.
					if (commentItemAdapter == null) {
						commentItemAdapter = new CommentItemAdapter(getActivity(), myphoneApp, mList);
						mListView.setAdapter(commentItemAdapter);
					}
					commentItemAdapter.notifyDataSetChanged();
					mPullSearchListView.onRefreshComplete();
				}
				// Hides the wait dialog from the first visible load.
				if (mLoadProgressDialog != null && mLoadProgressDialog.isShowing()) {
					mLoadProgressDialog.dismiss();
				}
				break;

			case FRESH_FAILED:
				Toast.makeText(getActivity(), "获取列表失败", Toast.LENGTH_SHORT).show();
				if (mLoadProgressDialog != null && mLoadProgressDialog.isShowing()) {
					mLoadProgressDialog.dismiss();
				}
				if (commentItemAdapter != null) {
					commentItemAdapter.notifyDataSetChanged();
				}
				if (mPullSearchListView != null) {
					mPullSearchListView.onRefreshComplete();
				}
				break;

			case FRESH_NULL:
				Toast.makeText(getActivity(), getResources().getString(R.string.sports_data_load_more_null), 
						Toast.LENGTH_SHORT).show();
				if (mLoadProgressDialog != null && mLoadProgressDialog.isShowing()) {
					mLoadProgressDialog.dismiss();
				}
				// With no adapter yet, one is made over the possibly empty mList, so the list view
				// has an adapter before it is notified.
				if (commentItemAdapter == null) {
					mListView.setAdapter(null);
					commentItemAdapter = new CommentItemAdapter(getActivity(), myphoneApp, mList);
					mListView.setAdapter(commentItemAdapter);
				}
				commentItemAdapter.notifyDataSetChanged();
				mPullSearchListView.onRefreshComplete();			
				break;

			case UPDATE:
				// Reloads on a new thread without the wait dialog; FRESH_LIST with times 0 then
				// rebuilds the adapter over the server's current first page.
				times = 0;
				GetDetialsThread loadThread = new GetDetialsThread();
				loadThread.start();
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 显示进度条
	 */
	private void waitShowDialog() {
		if (mLoadProgressDialog == null) {
			mLoadProgressDialog = new Dialog(getActivity(), R.style.sports_dialog);
			View v = getActivity().getLayoutInflater().inflate(R.layout.bestgirl_progressdialog, null);
			mDialogMessage = (TextView) v.findViewById(R.id.message);
			mDialogMessage.setText(R.string.bestgirl_wait);

			v.setMinimumWidth((int) (MyphoneApp.ScreenWidth * 0.8));
			mLoadProgressDialog.setContentView(v);
		}
		// Shown only when it is not already showing and the activity is not finishing, so a
		// closing screen does not get a new window. Its width is 80% of the screen.
		if (mLoadProgressDialog != null && !mLoadProgressDialog.isShowing() && !(getActivity().isFinishing())) {
			mLoadProgressDialog.show();
		}
	}	



}
