/*
 * Hosts the app's four-tab main screen. Four TextView tabs switch among fragments that share one
 * container, and the selected tab's icon and text are tinted. The field num holds the selected
 * tab. onClick and initViews set it, call setSelection to hide every known fragment and then show
 * or lazily add the chosen one, and finally call changeTabColor to repaint the tabs from num. A
 * newmsg intent extra makes initViews open the fourth tab and launch MyMessageActivity. The screen
 * binds MessageService for its lifetime, reports resume and pause to Umeng analytics, and sends
 * the user to AutoLoginActivity when a saved phone exists but the in-memory user is missing.
 */
package com.jz.video.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.jz.video.AutoLoginActivity;
import com.jz.video.MyphoneApp;
import com.jz.video.R;
import com.jz.video.api.entity.Message;
import com.jz.video.api.entity.VideoUser;
import com.jz.video.main.myactivity.MyMessageActivity;
import com.jz.video.service.MessageService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class MainFragmentActivity extends FragmentActivity implements OnClickListener{
	private String TAG = MainFragmentActivity.class.getSimpleName();
	private TextView button_one,button_two,button_three,button_four;
	/**
	 * Index of the selected tab, 0 to 3, which changeTabColor reads. It must be set before
	 * changeTabColor runs, because that method colours the tabs from this field and not from the
	 * index given to setSelection.
	 */
	private int num = 0;
	private FragmentManager fragmentManager;
	private IntothePuFragment selectedFragment;
	
	private MicroVideoFragment microVideoFragment;
	private SyllabusListFragment syllabusFragment;
	private IntothePuFragment intothePuFragment;
	private TermListFragment termListFragment;
	private MyFragment myFragment;
	
	/**
	 * Set from the newmsg extra in onCreate and cleared as soon as MyMessageActivity has been
	 * started, so the message screen opens only once per request.
	 */
	private boolean gointoMsg = false;
	
	/**
	 * Non-null only after onServiceConnected has delivered the service. onDestroy checks it to
	 * decide whether to unbind.
	 */
	private MessageService mService;
	
	private MyphoneApp myphoneApp;
	
	/**
	 * Static, so it is shared by every instance. Once the lost-session toast has been shown, later
	 * onStart calls skip the redirect until a new onCreate resets the flag.
	 */
	public static boolean mErrorExist = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_fragment);
		PushAgent.getInstance(this).onAppStart(); 
		myphoneApp = (MyphoneApp) getApplication();
		// Registers this activity with the application's list, so removeAllActivity in onStart and
		// in the exit dialog closes this screen too. onDestroy removes it again.
		myphoneApp.addActivity(this);
		mErrorExist = false;
		Intent it = getIntent();
		// The extra has to be read before initViews, which picks the first tab from gointoMsg.
		if(it.hasExtra("newmsg")){
			gointoMsg = it.getBooleanExtra("newmsg", false);
			Log.v(TAG, "gointoMsg is "+gointoMsg);
		}
		initViews();
		// Binding is asynchronous: mService stays null until wConnection.onServiceConnected runs.
		bindService(new Intent(this, MessageService.class), wConnection, BIND_AUTO_CREATE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Repeats the message path of initViews whenever gointoMsg is still set on resume. The
		// flag is cleared afterwards, so returning from MyMessageActivity does not launch it
		// again.
		if(gointoMsg){
			setSelection(3);
			changeTabColor();
			Message.setUnreadMsg(0);
			Intent it = new Intent();
			it.setClass(this, MyMessageActivity.class);
			startActivity(it);
			gointoMsg = false;
		}
		if(myphoneApp.isHomeKey){
			myphoneApp.isHomeKey=false;
		}
	}


	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onStart() {
		super.onStart();
		if(VideoUser.getUser()!=null){
			Log.v(TAG, "VideoUser.getUser().getUserID() is "+VideoUser.getUser().getUserID());
		}
		// Mode 0 is MODE_PRIVATE. A stored phone means someone logged in before. If the in-memory
		// user is then null or has ID 0, all activities are closed and AutoLoginActivity is
		// started. Example: phone saved, getUser() returns null and mErrorExist is false, so the
		// toast shows, the flag is set and the login screen opens.
		SharedPreferences userInfo = getSharedPreferences("video", 0);
		String phone = userInfo.getString("phone", "");
		if(!"".equals(phone)){
			if(VideoUser.getUser()==null||VideoUser.getUser().getUserID()==0){
				if(!mErrorExist){
					Toast.makeText(MainFragmentActivity.this,"亲，数据被意外清除,需要重新登录喽!" , Toast.LENGTH_SHORT).show();
					mErrorExist = true;
					myphoneApp.removeAllActivity();
					Intent it = new Intent(MainFragmentActivity.this,AutoLoginActivity.class);
					startActivity(it);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		myphoneApp.removeActivity(this);
		microVideoFragment=null;
		syllabusFragment=null;
		intothePuFragment=null;
		termListFragment=null;
		myFragment=null;
		// Unbinds only when a service was actually delivered, then drops the reference.
		if(mService!=null){
			unbindService(wConnection);
			mService=null;
		}
	}
	
	private void initViews(){
		button_one = (TextView)findViewById(R.id.tab_rb_a);
		button_one.setOnClickListener(this);
		button_two = (TextView)findViewById(R.id.tab_rb_b);
		button_two.setOnClickListener(this);
		button_three = (TextView)findViewById(R.id.tab_rb_c);
		button_three.setOnClickListener(this);
		button_four = (TextView)findViewById(R.id.tab_rb_d);
		button_four.setOnClickListener(this);

		fragmentManager = getSupportFragmentManager();
		// After a rotation or a restore the tabs' fragments come back with their tags. They are
		// reused, so setSelection hides them, instead of new ones being added over them.
		microVideoFragment = (MicroVideoFragment) fragmentManager.findFragmentByTag("microVideo");
		termListFragment = (TermListFragment) fragmentManager.findFragmentByTag("termList");
		intothePuFragment = (IntothePuFragment) fragmentManager.findFragmentByTag("intothePu");
		myFragment = (MyFragment) fragmentManager.findFragmentByTag("my");
		// num is set to 3 before setSelection so that the changeTabColor call below highlights the
		// fourth tab.
		if(gointoMsg){
			num = 3;
			setSelection(3);
			Message.setUnreadMsg(0);
			Intent it = new Intent();
			it.setClass(this, MyMessageActivity.class);
			startActivity(it);
			gointoMsg = false;
		}else{
			setSelection(0);
		}
		changeTabColor();
	}
	
	@Override
	public void onClick(View v) {
		
		// Each branch stores the tab index in num and shows that tab. The changeTabColor call
		// after the switch repaints the tabs from num. A click on any other view only repaints.
		switch (v.getId()) {
		case R.id.tab_rb_a:
			num=0;
			setSelection(0);
			break;
		case R.id.tab_rb_b:
			setSelection(1);
			num = 1;
			break;
		case R.id.tab_rb_c:
			num=2;
			setSelection(2);
			break;
		case R.id.tab_rb_d:
			num=3;
			setSelection(3);
			break;
		default:
			break;
		}
		changeTabColor();
	}
	
	private void setSelection(int index){
		// A single transaction first hides every created fragment, then shows the chosen one or
		// adds it under its tag, so only one tab is visible. Fragments are created on first
		// selection and kept after that, so selecting a tab again shows the same instance with its
		// state. Example: tab 0 then tab 2 first adds microVideo, then hides it and adds
		// intothePu.
		FragmentTransaction transaction = fragmentManager.beginTransaction();  
		hideFragments(transaction);  
		switch (index) {
			case 0:
				if(microVideoFragment == null){    //如果当前fragment没有初始化  
					microVideoFragment = new MicroVideoFragment();  
					transaction.add(R.id.tab_content, microVideoFragment, "microVideo");  
	            }else{
	            	transaction.show(microVideoFragment);  
	            }  
				break;
			case 1:
				if(termListFragment == null){    //如果当前fragment没有初始化  
					termListFragment = new TermListFragment();  
					transaction.add(R.id.tab_content, termListFragment, "termList");  
	            }else{
	            	transaction.show(termListFragment);  
	            }
			    
				break;
			case 2:
				if(intothePuFragment == null){    //如果当前fragment没有初始化  
					intothePuFragment = new IntothePuFragment();  
					transaction.add(R.id.tab_content, intothePuFragment, "intothePu");  
	            }else{  
	            	transaction.show(intothePuFragment);  
	            }
				break;
			// With no break, this case falls into default, which does nothing.
			case 3:
				if(myFragment == null){    //如果当前fragment没有初始化  
					myFragment = new MyFragment();  
					transaction.add(R.id.tab_content, myFragment, "my");  
	            }else{  
	            	transaction.show(myFragment);  
	            }
			
			default:
				break;
		}
		// The commit is scheduled, not run at once; the fade applies to the hide, show and add
		// steps of this transaction.
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.commit();
	}
	
	private void hideFragments(FragmentTransaction transaction){
		if(microVideoFragment!=null)
			transaction.hide(microVideoFragment);
		if(termListFragment!=null)
			transaction.hide(termListFragment);
		if(intothePuFragment!=null)
			transaction.hide(intothePuFragment);
		if(myFragment!=null)
			transaction.hide(myFragment);
		// A fragment tagged syllabusList is not one of the four tabs. While one exists, each tab
		// switch pops the latest back-stack entry of the manager that holds it.
		if(fragmentManager.findFragmentByTag("syllabusList")!=null){
			fragmentManager.findFragmentByTag("syllabusList").getFragmentManager().popBackStack();
		}
	}
	
	/**
	 * 改变tab图片以及字体颜色
	 */
	private void changeTabColor(){
		Drawable drawableHome ;  
		Drawable drawableHomeP ;  
		Drawable drawableOrder ;
		Drawable drawableOrderP ;
		Drawable drawableTeacher ;
		Drawable drawableTeacherP;
		Drawable drawableMyCenter;
		Drawable drawableMyCenterP;
		// 取得drawable对象  
		drawableHome = getResources().getDrawable(R.drawable.video_new_home);  
		drawableHomeP = getResources().getDrawable(R.drawable.video_new_homep);  
		drawableOrder = getResources().getDrawable(R.drawable.video_new_order);
		drawableOrderP = getResources().getDrawable(R.drawable.video_new_orderp);
		drawableTeacher = getResources().getDrawable(R.drawable.video_teacher);
		drawableTeacherP = getResources().getDrawable(R.drawable.video_teacher_pressed);
		drawableMyCenter = getResources().getDrawable(R.drawable.video_new_mycenter);
		drawableMyCenterP = getResources().getDrawable(R.drawable.video_new_mycenterp);
		
		
		// Each case gives the selected tab its pressed drawable and red text, and the other three
		// their normal drawable and grey text. A num outside 0 to 3 leaves the tabs unchanged.
		switch (num) {
			case 0:
				//图片颜色
				button_one.setCompoundDrawablesWithIntrinsicBounds(null,drawableHomeP, null,null);
				button_two.setCompoundDrawablesWithIntrinsicBounds(null,drawableOrder, null,null);
				button_three.setCompoundDrawablesWithIntrinsicBounds(null,drawableTeacher, null,null);
				button_four.setCompoundDrawablesWithIntrinsicBounds(null,drawableMyCenter, null,null);;
				//字体颜色
				button_one.setTextColor(this.getResources().getColor(R.color.video_tab_red));
				button_two.setTextColor(this.getResources().getColor(R.color.video_tab_gray));
				button_three.setTextColor(this.getResources().getColor(R.color.video_tab_gray));
				button_four.setTextColor(this.getResources().getColor(R.color.video_tab_gray));
				
				break;
			case 1:
				//图片颜色
				button_one.setCompoundDrawablesWithIntrinsicBounds(null,drawableHome, null,null);
				button_two.setCompoundDrawablesWithIntrinsicBounds(null,drawableOrderP, null,null);
				button_three.setCompoundDrawablesWithIntrinsicBounds(null,drawableTeacher, null,null);
				button_four.setCompoundDrawablesWithIntrinsicBounds(null,drawableMyCenter, null,null);;
				//字体颜色
				button_one.setTextColor(this.getResources().getColor(R.color.video_tab_gray));
				button_two.setTextColor(this.getResources().getColor(R.color.video_tab_red));
				button_three.setTextColor(this.getResources().getColor(R.color.video_tab_gray));
				button_four.setTextColor(this.getResources().getColor(R.color.video_tab_gray));
				break;
			case 2:
				//图片颜色
				button_one.setCompoundDrawablesWithIntrinsicBounds(null,drawableHome, null,null);
				button_two.setCompoundDrawablesWithIntrinsicBounds(null,drawableOrder, null,null);
				button_three.setCompoundDrawablesWithIntrinsicBounds(null,drawableTeacherP, null,null);
				button_four.setCompoundDrawablesWithIntrinsicBounds(null,drawableMyCenter, null,null);;
				//字体颜色
				button_one.setTextColor(this.getResources().getColor(R.color.video_tab_gray));
				button_two.setTextColor(this.getResources().getColor(R.color.video_tab_gray));
				button_three.setTextColor(this.getResources().getColor(R.color.video_tab_red));
				button_four.setTextColor(this.getResources().getColor(R.color.video_tab_gray));
				break;
			case 3:
				//图片颜色
				button_one.setCompoundDrawablesWithIntrinsicBounds(null,drawableHome, null,null);
				button_two.setCompoundDrawablesWithIntrinsicBounds(null,drawableOrder, null,null);
				button_three.setCompoundDrawablesWithIntrinsicBounds(null,drawableTeacher, null,null);
				button_four.setCompoundDrawablesWithIntrinsicBounds(null,drawableMyCenterP, null,null);;
				//字体颜色
				button_one.setTextColor(this.getResources().getColor(R.color.video_tab_gray));
				button_two.setTextColor(this.getResources().getColor(R.color.video_tab_gray));
				button_three.setTextColor(this.getResources().getColor(R.color.video_tab_gray));
				button_four.setTextColor(this.getResources().getColor(R.color.video_tab_red));
				break;
			default:
				break;
		}
		
	}
	@Override
	public void onBackPressed() {
		Log.d(TAG, "num:  " + num);
		showDialog();
	}
	
	private ServiceConnection wConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName className,
                IBinder service) {
            // The binder is cast to MessageService.MessageBinder, so a binder of another type
            // would throw ClassCastException. Once connected, the service is told the app is in
            // the foreground.
            mService = ((MessageService.MessageBinder) service)
                    .getMessageService();
            if (mService != null) {
            	mService.appOnForeground();
            }
        }

        public void onServiceDisconnected(ComponentName className) {
        
            // Called when the connection to the service is lost. Clearing mService makes onDestroy
            // skip unbinding.
            mService = null;

        }

    };

	
	public void showDialog() {
		Log.d(TAG, "--------------------showDialog()--------------------");

		View  view = LayoutInflater.from(this).inflate(R.layout.loginout_dialog, null);
		Button cancel = (Button) view.findViewById(R.id.bt_cancel);
		Button ok = (Button) view.findViewById(R.id.bt_ok);
		TextView message = (TextView) view.findViewById(R.id.message);
		TextView title = (TextView) view.findViewById(R.id.title);
		// The custom view is set on the dialog's window after show(), because AlertDialog installs
		// its own layout when first shown and would replace content set earlier.
		final Dialog dialog=new AlertDialog.Builder(this).create();
		title.setText(this.getResources().getString(R.string.loginout_title));
		
		message.setText(this.getResources().getString(R.string.exit_message));
		dialog.show();
		// Screen size is cached in static fields of MyphoneApp and measured only when the width is
		// still 0. Example: a 1080-pixel-wide screen gives a dialog width of (int)(1080 × 0.85) =
		// 918 pixels.
		if(MyphoneApp.ScreenWidth ==0)
		{
			 DisplayMetrics mertics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(mertics);
			MyphoneApp.ScreenHeight=mertics.heightPixels;
			MyphoneApp.ScreenWidth=mertics.widthPixels;
				
		}
		LayoutParams params = new LayoutParams((int)(MyphoneApp.ScreenWidth*0.85), LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setContentView(view,params);
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancel only closes the dialog and leaves the screen as it was.
				dialog.dismiss();
			}
		});
		ok.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				dialog.dismiss();

				// OK closes every activity registered with the application, then broadcasts the
				// com.jz.video.exits action to any receiver registered for it.
				myphoneApp.removeAllActivity();
				Intent mIntent = new Intent();
				mIntent.setAction("com.jz.video.exits");
				sendBroadcast(mIntent);
			}
		});
		 
	}
	
	
}
