/*
 * Logs the user in again using the phone and password saved in the "video" preferences. The login
 * call runs in an AsyncTask with a device-derived id, and onPostExecute picks the next screen. On
 * success the credentials are saved again and MainFragmentActivity opens after 2 seconds, carrying
 * the "newmsg" flag. Any other flag clears the preferences and opens LoadActivity. With no
 * network, or when the call returns nothing, the screen only shows a toast and stays open.
 */
package com.jz.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jz.video.api.ApiBack;
import com.jz.video.api.ApiJsonParser;
import com.jz.video.api.ApiNetException;
import com.jz.video.api.entity.VideoUser;
import com.jz.video.main.MainFragmentActivity;

public class AutoLoginActivity extends Activity {
	
	private static final String TAG="AutoLoginActivity";	
	
	Context mContext;
	private Handler hand=new Handler();
	/**
	 * Set from the incoming "newmsg" extra and passed on to the main screen, so the request to
	 * open messages survives the login step.
	 */
	private boolean gointoMsg = false;
	private ProgressBar proBarset;
	private TextView textViewset;
	private SharedPreferences sp;
	MyphoneApp myphoneApp;
	
	private String phone;
    private String pwd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auto_login_show);
		mContext = this;
		Intent intent = getIntent();
		if(intent.hasExtra("newmsg")){
			gointoMsg = intent.getBooleanExtra("newmsg", false);
		}
		proBarset = (ProgressBar)findViewById(R.id.loading_process_dialog_progressBar);
		textViewset = (TextView)findViewById(R.id.loading_title_textview);
		
		DisplayMetrics mertics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(mertics);
		// Screen size goes into static fields on MyphoneApp, where other code can read it without
		// a Window.
		MyphoneApp.ScreenHeight = mertics.heightPixels;
		MyphoneApp.ScreenWidth = mertics.widthPixels;
		
		sp = getSharedPreferences("video", Activity.MODE_PRIVATE);
		// Missing keys give empty strings, and these are still sent to the server.
		phone = sp.getString("phone", "");
        pwd = sp.getString("password", "");          
		findUser(); 
		myphoneApp = (MyphoneApp)getApplication();
		myphoneApp.addActivity(this);
	}
			
	

    /*查找用户*/
	private void findUser()
	{
		if(Utils.isNetworkConnected(this)){ 
			 AsyncTask<Void, Void, ApiBack> task = new AsyncTask<Void, Void, ApiBack>()
	        {    
	            
				@Override
				protected ApiBack doInBackground(Void... arg0) {
					Log.e(TAG, "into   user   doInBackground");
					ApiBack message = null;
					try {										
						// An ApiNetException leaves message null, so onPostExecute shows the
						// server-error toast and no screen change happens.
						message  = ApiJsonParser.login(phone, pwd, getUUID());
												
					} catch (ApiNetException e1) {
						e1.printStackTrace();
					}				
					return message;
				}
				
				protected void onPostExecute(ApiBack message)
                { 
                	if(message == null){
                		Toast.makeText(AutoLoginActivity.this, getResources().getString(R.string.myphone_server_error), Toast.LENGTH_SHORT).show();				
						
					}else if (message.getFlag() == 0) {
						// A flag of 0 is treated as success, and every other value takes the
						// failure branch below.
						Log.i(TAG, "user:"+ (VideoUser.getUser()).toString());
						Toast.makeText(mContext, getResources().getString(R.string.login_success), Toast.LENGTH_SHORT).show();
						
						saveUser();
						
						// The main screen opens 2000 ms after the success toast. The finish call
						// removes this screen, so Back from the main screen does not return here.
						hand.postDelayed(new Runnable(){
							public void run() {
								Intent intent=new Intent(AutoLoginActivity.this, MainFragmentActivity.class);
			                	if(gointoMsg)	{
			                		intent.putExtra("newmsg", true);
			                	}	                	
			                    startActivity(intent);							
								finish();
							}		        	
				        },2000);
	               											
					}else {
						// A failed login clears every key in "video", so the next launch sends
						// empty credentials. The server's own message is shown.
						SharedPreferences.Editor edits = sp.edit();
						edits.clear();
						edits.commit();
						Toast.makeText(AutoLoginActivity.this, message.getMsg(), Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(AutoLoginActivity.this,LoadActivity.class);
						startActivity(intent);
						finish();
					}
                }
            };     
            task.execute();
		}
		else
		{
			// With no network there is no retry or navigation. Only the loading indicators are
			// hidden.
			proBarset.setVisibility(View.INVISIBLE);
			textViewset.setVisibility(View.INVISIBLE);
			Toast.makeText(this, getResources().getString(R.string.auto_login_fail),Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/*保存用户信息到SharedPreferences中*/
	public void saveUser()
	{
		SharedPreferences SF = this.getSharedPreferences("video", MODE_PRIVATE);
		SharedPreferences.Editor editor = SF.edit();
		editor.putString("phone", phone);
		editor.putString("password", pwd);
		editor.commit();		
	}

	@Override
	public void onBackPressed() {
		// Back closes every activity tracked by MyphoneApp, not just this one. This screen added
		// itself to that list in onCreate.
		myphoneApp.removeAllActivity();
	}
	
	private String getUUID(){
		final TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		  
        final String tmDevice, tmSerial, androidId;
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = "" + android.provider.Settings.Secure.getString(getContentResolver(),
                      android.provider.Settings.Secure.ANDROID_ID);
        
        // "" + null yields "null", so missing ids still hash. The high 64 bits come from the
        // ANDROID_ID hash. The low 64 bits take the device-id hash in the upper half, ORed with
        // the SIM-serial int. That int is sign-extended, so a negative serial hash sets all upper
        // bits.
        java.util.UUID deviceUuid = new java.util.UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
        String uniqueId = deviceUuid.toString();
        Log.d(TAG, "****getUUID***"+uniqueId);
        return uniqueId;
	}
		
}
