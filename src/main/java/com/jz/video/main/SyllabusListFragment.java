/*
 * Shows a paged, pull-to-refresh list of classes for the date range passed in the fragment's
 * arguments. onCreate reads startdate and enddate, and onActivityCreated wires up the list and
 * starts the first load. getClassList fetches page `times` in an AsyncTask, merges it into mList,
 * then posts FRESH_LIST, FRESH_NULL or FRESH_FAILED to SyllabusListHandler, which builds or
 * refreshes the adapter on the UI thread. `times` is the page being loaded and preTimes is the
 * last page that returned rows; empty, failed or offline loads roll `times` back to preTimes so
 * the next pull-up asks for the same page again.
 */
package com.jz.video.main;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import com.jz.video.api.entity.MyClass;
import com.jz.video.api.entity.VideoUser;
import com.jz.video.view.PullToRefreshBase;
import com.jz.video.view.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>课程表</p>
 */
public class SyllabusListFragment extends Fragment implements View.OnClickListener {
	/**
	 * Message codes handled by SyllabusListHandler; FRESH_VIEW and UPDATE_LIST are public static,
	 * so code outside this class can use them to build messages for the handler.
	 */
	private final int FRESH_LIST = 111;// 加载课程列表成功更新课程列表
	private final int FRESH_FAILED = 112;// 刷新失败
	private final int FRESH_DONE = 113;// 刷新成功
	private final int FRESH_NULL = 114;// 数据为空
	public static final int FRESH_VIEW = 115;
	private static final String TAG = "SyllabusListFragment";

	/**
	 * Wait dialog, created lazily by waitShowDialog. It may still be null when a load finishes, so
	 * every dismissal checks for null first.
	 */
	private Dialog mLoadProgressDialog = null;
	/** 课程列表下拉刷新控件 */
	private PullToRefreshListView mPullSearchListView = null;
	/** 课程列表 */
	private ListView mListView = null;
	public static final int UPDATE_LIST = 100;

	/** 当前刷新页数 */
	private int times = 0;

	private String searchVideoName;
	private TextView videoType;
	private int videoTypeId;
	/**
	 * Rows of every page loaded so far, filled in place with clear and addAll and handed to each
	 * SyllabusItemAdapter the handler creates.
	 */
	private List<MyClass> mList = new ArrayList<MyClass>();
	private MyphoneApp myphoneApp;
	/**
	 * Created in initListView, which runs from onActivityCreated, so this handler's messages are
	 * processed on the main thread.
	 */
	public SyllabusListHandler syllabusListHandler = null;
	private SyllabusItemAdapter syllabusItemAdapter = null;
	private String videoTypeName = "全部微视频";
	/**
	 * Last page index that returned rows; `times` is reset to it whenever a load brings nothing
	 * new.
	 */
	private int preTimes;
	private int preTimes_two;
	private EditText searchEditText;
	FragmentManager fm;
	private TextView mDialogMessage;
	String startdate;
	String enddate;
	private TextWatcher searchTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			searchVideoName = searchEditText.getText().toString().trim();
			searchVideoName.length();
			// Any edit to the search text restarts paging from the first page.
			times = 0;
			getClassList(searchVideoName);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are required: TermListFragment always sets a bundle, but a fragment created
		// without arguments would get null here, and getString would then throw.
		Bundle bundle = getArguments();
		startdate = bundle.getString("startdate");
		enddate = bundle.getString("enddate");
	}
	/*
	 * (non-Javadoc)
	 * @see
	 * android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater
	 * , android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.syllabus_list_layout, container,false);
		return view;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// myphoneApp must be set before initViews, because initListView registers the handler
		// through it.
		myphoneApp = (MyphoneApp) getActivity().getApplication();
		initViews();
	}

	/**
	 * <p>初始化页面数据</p>
	 */
	private void initViews() {
		initListView();

	}

	/**
	 * <p>初始化课程列表</p>
	 */
	private void initListView() {

		getActivity().findViewById(R.id.course_list_title_left).setOnClickListener(this);

		mPullSearchListView = (PullToRefreshListView) getActivity().findViewById(R.id.syllabus_lists);

		mListView = mPullSearchListView.getRefreshableView();
		mListView.setDivider(getResources().getDrawable(R.drawable.split));
		syllabusListHandler = new SyllabusListHandler();
		// Registers the handler with the application object, so it can be reached from outside
		// this fragment.
		myphoneApp.setMicroVideoHandler(syllabusListHandler);
		// refreshType 1 reloads from page 0, and 2 asks for the next page; other values are
		// ignored. Example: with pages 0 and 1 shown, times is 1, so a pull-up sets it to 2; if
		// page 2 comes back empty, onPostExecute puts times back to preTimes = 1.
		mPullSearchListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onRefresh(int refreshType) {
				if (Utils.isNetworkConnected(getActivity()) == true) {
					switch (refreshType) {
					case 1:
						// 重新加载第一页
						times = 0;
						getClassList(searchVideoName);
						break;
					case 2:
						// 加载下一页
						times++;
						getClassList(searchVideoName);
						break;
					default:
						break;
					}
				} else {
					// When offline, `times` has not changed yet, so it is enough to stop the
					// refresh animation and close the dialog.
					Toast.makeText(getActivity(),getResources().getString(R.string.acess_server_error),Toast.LENGTH_SHORT).show();
					mPullSearchListView.onRefreshComplete();
					if (mLoadProgressDialog != null && mLoadProgressDialog.isShowing())
						mLoadProgressDialog.dismiss();
				}
			}
		});
		getClassList(searchVideoName);
	}
	
	/**
	 * 获取课程列表数据
	 */
	private void getClassList(String title){
		// Nothing loads while the user id is 0: no request, no toast, and no refresh completion.
		if (VideoUser.getUser().getUserID() != 0) {
			if (Utils.isNetworkConnected(getActivity()) == true) {

				new AsyncTask<Void, Void, ApiBack>() {

					@Override
					protected ApiBack doInBackground(Void... params) {
						Log.e(TAG, "isCollected  doInBackground");
						com.jz.video.api.ApiBack resultBack = null;
						try {
							if (mList == null){
								mList = new ArrayList<MyClass>();
							}
							// The page's rows are read back later from MyClass.getclassList(), not
							// from the ApiBack, so that static list is reset before each request.
							MyClass.resetClassList();
							
							// Requests page `times` with 10 rows per page for the current user and
							// the date range from the arguments.
							resultBack = ApiJsonParser.getClassList(times, 10,
									VideoUser.getUser().getUserID(),startdate,enddate);
						} catch (ApiNetException e) {
							// On ApiNetException resultBack stays null, and onPostExecute shows
							// the server-error toast.
							e.printStackTrace();
						}
						return resultBack;
					}

					protected void onPostExecute(com.jz.video.api.ApiBack message) {
						// The user may have left the list before the answer came: nothing to show then.
						if (!isAdded()) {
							return;
						}
						if (message == null) {
							Toast.makeText(getActivity(),getResources().getString(R.string.acess_server_error),Toast.LENGTH_SHORT).show();
						} else if (message.getFlag() == 0) {
							if (times == 0){
								mList.clear();
							}
							mList.addAll(MyClass.getclassList());
							// 加载更多
							Log.e(TAG, "times=" + times);
							Log.e(TAG, "list_size=" + mList.size());
							// An empty page counts as no data, so times goes back to the last page
							// that had rows; FRESH_NULL's toast tells whether rows are already shown.
							if (MyClass.getclassList().size()==0) {
								times = preTimes;
								Message msg = Message.obtain(syllabusListHandler, FRESH_NULL);
								msg.sendToTarget();
							} else {
								// Records this page as the last one with rows, so later failures
								// fall back to it.
								preTimes = times;
								Log.e(TAG, "mList------------" + mList.size());
								Message msg = Message.obtain(syllabusListHandler,FRESH_LIST);
								// The server's message travels in msg.obj, and the handler shows
								// it as a toast.
								msg.obj = message.getMsg();
								msg.sendToTarget();
							}
						} else {
							// A non-zero flag is a server-side failure: step back to the last good
							// page, show the server's message, and let FRESH_FAILED close the
							// dialog and stop the refresh.
							times = preTimes;
							Toast.makeText(getActivity(), message.getMsg(),Toast.LENGTH_SHORT).show();
							Message msg = Message.obtain(syllabusListHandler, FRESH_FAILED);
							msg.sendToTarget();
						}
					};
				}.execute();
			} else {
				// When offline, step back to the last good page so the next pull-up retries it.
				times = preTimes;
				Toast.makeText(getActivity(),getResources().getString(R.string.acess_server_error),Toast.LENGTH_SHORT).show();
				if (mLoadProgressDialog != null && mLoadProgressDialog.isShowing())
					mLoadProgressDialog.dismiss();
			}
		}
	}
	

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onStart()
	 */
	@Override
	public void onStart() {
		Log.e("life", "onStart");
		super.onStart();
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onResume()
	 */
	@Override
	public void onResume() {
		Log.e("life", "onResume");
		super.onResume();
		MobclickAgent.onPageStart("SyllabusListFragment");
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onPause()
	 */
	@Override
	public void onPause() {
		Log.e("life", "onPause");
		super.onPause();
		MobclickAgent.onPageEnd("SyllabusListFragment");
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onDestroyView()
	 */
	@Override
	public void onDestroyView() {
		Log.e("life", "onDestroyView");
		super.onDestroyView();
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onDestroy()
	 */
	@Override
	public void onDestroy() {
		Log.e("life", "onDestroy");
		super.onDestroy();
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onDetach()
	 */
	@Override
	public void onDetach() {
		Log.e("life", "onDetach");
		super.onDetach();
	}

	/**
	 * <p>
	 * 处理UI消息
	 * </p>
	 */
	class SyllabusListHandler extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case FRESH_LIST:
				// 刷新课程列表
				if(times == 0){
					mListView.setAdapter(null);
					syllabusItemAdapter = new SyllabusItemAdapter(getActivity(), myphoneApp,mList, syllabusListHandler);
					mListView.setAdapter(syllabusItemAdapter);
					mPullSearchListView.onRefreshComplete();
				}else{
					if (syllabusItemAdapter == null){
						syllabusItemAdapter = new SyllabusItemAdapter(getActivity(), myphoneApp,mList, syllabusListHandler);
						mListView.setAdapter(syllabusItemAdapter);
					}
					syllabusItemAdapter.notifyDataSetChanged();
					mPullSearchListView.onRefreshComplete();
				}
				if (mLoadProgressDialog != null && mLoadProgressDialog.isShowing())
					mLoadProgressDialog.dismiss();
				Toast.makeText(getActivity(), (String) msg.obj, Toast.LENGTH_SHORT).show();

				break;

			case UPDATE_LIST:
				// Stores the type id and name from the message data, then reloads from page 0
				// behind the wait dialog.
				videoTypeId = msg.getData().getInt("videoTypeId");
				videoTypeName = msg.getData().getString("videoTypeName");
				times = 0;
				waitShowDialog();
				getClassList(searchVideoName);
				break;
			case FRESH_FAILED:
				// 获取失败，更新界面
				if (mLoadProgressDialog != null && mLoadProgressDialog.isShowing())
					mLoadProgressDialog.dismiss();
				if (syllabusItemAdapter != null)
					syllabusItemAdapter.notifyDataSetChanged();
				if (mPullSearchListView != null)
					mPullSearchListView.onRefreshComplete();
				break;

			case FRESH_NULL:
				// The toast depends on whether rows are already shown (more-data-empty string) or
				// the list is empty (the other string); getActivity() is checked because a
				// detached fragment has no activity.
				if (getActivity() != null) {
					if (mList.size() != 0)
						Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.sports_data_load_more_null), Toast.LENGTH_SHORT).show();
					else
						Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.sports_upload_find_new), Toast.LENGTH_SHORT).show();
				}
				if (mLoadProgressDialog != null && mLoadProgressDialog.isShowing())
					mLoadProgressDialog.dismiss();
				// Makes sure an adapter exists even when nothing has loaded yet, so the list shows
				// its empty state and the refresh can complete.
				if (syllabusItemAdapter == null)
				{
					mListView.setAdapter(null);
					syllabusItemAdapter = new SyllabusItemAdapter(getActivity(), myphoneApp,mList,
							syllabusListHandler);
					mListView.setAdapter(syllabusItemAdapter);
				}
				syllabusItemAdapter.notifyDataSetChanged();
				mPullSearchListView.onRefreshComplete();
				break;
			// Redraws the current mList without loading anything, and re-attaches the adapter each
			// time.
			case FRESH_VIEW :
				if (syllabusItemAdapter == null)
				{
					mListView.setAdapter(null);
					syllabusItemAdapter = new SyllabusItemAdapter(getActivity(), myphoneApp,mList,
							syllabusListHandler);
				}
				mListView.setAdapter(syllabusItemAdapter);
				syllabusItemAdapter.notifyDataSetChanged();
				mPullSearchListView.onRefreshComplete();

				break;

			}
		};
	}

	/**
	 * Builds the dialog once and reuses it. Its content is at least 80% of the screen width; for
	 * example, ScreenWidth 1080 gives a minimum of 864. It is not shown while it is already
	 * showing or while the activity is finishing.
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
		if (mLoadProgressDialog != null && !mLoadProgressDialog.isShowing() && !getActivity().isFinishing())
			mLoadProgressDialog.show();
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// The title's left button pops the back stack; TermListFragment adds this fragment under
		// the tag "syllabusList" with addToBackStack, so popping returns to the term list.
		switch (v.getId()) {
		case R.id.course_list_title_left:
			fm = getFragmentManager();
			android.support.v4.app.Fragment fragment = fm.findFragmentByTag("syllabusList");
			fragment.getFragmentManager().popBackStack();
			
			break;

		default:
			break;
		}
	};
}
