/*
 * Term picker: each of eight term views opens a SyllabusListFragment for a fixed start and end
 * date pair. onCreateView inflates the layout and keeps both it and the fragment manager, and
 * onActivityCreated binds the eight views to onClick. onClick puts the dates in the arguments and
 * replaces tab_content with the syllabus list, tagged "syllabusList" and added to the back stack,
 * so the list's back button returns here. A click does nothing when the user id is negative, and
 * shows a server-error toast instead of navigating when offline.
 */
package com.jz.video.main;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import com.jz.video.api.entity.MyClass;
import com.jz.video.api.entity.VideoUser;
import com.jz.video.view.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>学期列表界面</p>
 */
public class TermListFragment extends Fragment  implements View.OnClickListener{
	private final int FRESH_LIST = 111;// 加载微视频列表成功更新微视频列表
	private final int FRESH_FAILED = 112;// 刷新失败
	private final int FRESH_DONE = 113;// 刷新成功
	private final int FRESH_NULL = 114;// 数据为空
	public static final int FRESH_VIEW = 115;
	private static final String TAG = "ListFragment";

	
	private TextView mDialogMessage;
	private Dialog mLoadProgressDialog = null;
	private PullToRefreshListView mPullSearchListView = null;
	private ListView mListView = null;
	public static final int UPDATE_LIST = 100;

	/** 当前刷新页数 */
	private int times = 0;

	private String searchVideoName;
	private TextView videoType;
	private int videoTypeId;
	private List<MyClass> mList = new ArrayList<MyClass>();
	private MyphoneApp myphoneApp;
	private SyllabusItemAdapter syllabusItemAdapter = null;
	private String videoTypeName = "全部学期";
	private int preTimes;
	private int preTimes_two;
	private EditText searchEditText;
	FragmentManager fm;
	/**
	 * Kept from onCreateView so initView can find the term views in this fragment's own layout.
	 */
	View view ;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	/*
	 * (non-Javadoc)
	 * @see
	 * android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater
	 * , android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.term_list_layout, container,false);
		// Cached here for use in onClick.
		fm = getFragmentManager();
		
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
		// Application object, read once the activity exists.
		myphoneApp = (MyphoneApp) getActivity().getApplication();
		initView();
	}


	/**
	 * <p>初始化页面数据</p>
	 */
	private void initView() {
		view.findViewById(R.id.class_term_1).setOnClickListener(this);
		view.findViewById(R.id.class_term_2).setOnClickListener(this);
		view.findViewById(R.id.class_term_3).setOnClickListener(this);
		view.findViewById(R.id.class_term_4).setOnClickListener(this);
		view.findViewById(R.id.class_term_5).setOnClickListener(this);
		view.findViewById(R.id.class_term_6).setOnClickListener(this);
		view.findViewById(R.id.class_term_7).setOnClickListener(this);
		view.findViewById(R.id.class_term_8).setOnClickListener(this);
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Negative user ids ignore the click; unlike SyllabusListFragment, a user id of 0 passes
		// this check.
		if (VideoUser.getUser().getUserID() >= 0) {
			if (Utils.isNetworkConnected(getActivity()) == true) {
				// The transaction is begun before the switch and committed after it. The default
				// branch is never reached through initView, which registers only the eight term
				// views.
				FragmentTransaction transaction = fm.beginTransaction();
				android.support.v4.app.Fragment fragment = new SyllabusListFragment();
				Bundle bundle = new Bundle();
				switch (v.getId()) 
				{
				case R.id.class_term_1:
					// Dates go as text under the keys that SyllabusListFragment.onCreate reads.
					// Neighbouring terms share a boundary date; terms 1 to 5 step back in time and
					// 6 to 8 step forward from the end of term 1.
					bundle.putString("startdate", "2017-01-01");
					bundle.putString("enddate", "2017-06-01");
					break;
				case R.id.class_term_2:
					bundle.putString("startdate", "2016-06-01");
					bundle.putString("enddate", "2017-01-01");
					break;
				case R.id.class_term_3:
					bundle.putString("startdate", "2016-01-01");
					bundle.putString("enddate", "2016-06-01");
					break;
				case R.id.class_term_4:
					bundle.putString("startdate", "2015-06-01");
					bundle.putString("enddate", "2016-01-01");
					break;
				case R.id.class_term_5:
					bundle.putString("startdate", "2015-01-01");
					bundle.putString("enddate", "2015-06-01");
					break;	
				case R.id.class_term_6:
					bundle.putString("startdate", "2017-06-01");
					bundle.putString("enddate", "2018-01-01");
					break;	
				case R.id.class_term_7:
					bundle.putString("startdate", "2018-01-01");
					bundle.putString("enddate", "2018-06-01");
					break;	
				case R.id.class_term_8:
					bundle.putString("startdate", "2018-06-01");
					bundle.putString("enddate", "2019-01-01");
					break;	
				default:
					break;
				}
				fragment.setArguments(bundle);
				// The "syllabusList" tag is what SyllabusListFragment.onClick looks up, and
				// addToBackStack lets its popBackStack bring this fragment back.
				transaction.replace(R.id.tab_content, fragment, "syllabusList");
				transaction.addToBackStack(null);
				transaction.commit();
			} else {
				// When offline, no fragment is opened; the transaction begun above is only
				// committed on the online path.
				Toast.makeText(getActivity(),getResources().getString(R.string.acess_server_error),Toast.LENGTH_SHORT).show();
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
		// Starts Umeng page timing under this fragment's name; onPause ends it with the same name.
		MobclickAgent.onPageStart("TermListFragment");
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onPause()
	 */
	@Override
	public void onPause() {
		Log.e("life", "onPause");
		super.onPause();
		MobclickAgent.onPageEnd("TermListFragment");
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
	 * Builds the wait dialog once, at least 80% of the screen width. It is not shown while already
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
	
}
