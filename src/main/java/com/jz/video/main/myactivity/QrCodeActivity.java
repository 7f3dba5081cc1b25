/*
 * Shows a QR code holding the signed-in user's ID and lets the user scan another code to follow
 * that user. initView writes a 600 by 600 image encoding "UserID:" plus the ID to a time-stamped
 * JPEG on a background thread, then decodes it into the image view on the UI thread. The scan
 * button starts MipCaptureActivity for a result. onActivityResult accepts only "UserID:" followed
 * by one to nine digits and refuses the user's own ID. Any other accepted ID is sent to
 * addFansUser on a worker thread, and the outcome is toasted on the UI thread.
 */
package com.jz.video.main.myactivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jz.video.QrCode;
import com.jz.video.R;
import com.jz.video.api.ApiBack;
import com.jz.video.api.ApiJsonParser;
import com.jz.video.api.ApiNetException;
import com.jz.video.api.entity.VideoUser;

import java.io.File;

public class QrCodeActivity extends AbstractBaseActivity {
	ImageView qrImageView;
	VideoUser user;
	
	@Override
	public void initIntentParam(Intent intent) {
		// The screen title comes from the caller's "title" extra.
		title = intent.getStringExtra("title");
	}

	@Override
	public void initView() {
		user = VideoUser.getUser();

		showContentView(R.layout.my_qrcode);
		qrImageView = (ImageView) findViewById(R.id.qrimageView);
		// The timestamp gives each visit a new file, named qr_ plus the current milliseconds,
		// under the folder chosen by getFileRoot.
		final String filePath = getFileRoot(QrCodeActivity.this) + File.separator
				+ "qr_" + System.currentTimeMillis() + ".jpg";
        //下面是生成一个二维码，并设置到imageView上
        new Thread(new Runnable() {
        	 
            @Override
            public void run() {
  
                // Returns whether the image was written; on false the image view is left empty.
                boolean success = QrCode.createQRImage("UserID:"+VideoUser.getUser().getUserID(), 600, 600,null ,filePath);
                if(success){
                    //在UI线程中刷新二维码图片
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            qrImageView.setImageBitmap(BitmapFactory.decodeFile(filePath));
                        }
                    });
                }
            }
        }).start();

        TextView mButton = (TextView) findViewById(R.id.textView1);
		//点击扫描二维码
        mButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent openCameraIntent = new Intent();
				openCameraIntent.setClass(QrCodeActivity.this,MipCaptureActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing scanner instance
				// instead of stacking a second one.
				openCameraIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The scan text comes back to onActivityResult under this request code.
				startActivityForResult(openCameraIntent, SCANNIN_GREQUEST_CODE);
			}
        });
	}
	
	private void loadUrl(String url){
	}
	
	//以下是与扫描二维码有关联的内容
	private static final int SCANNIN_GREQUEST_CODE = 1;
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		 super.onActivityResult(requestCode, resultCode, data);	
	     switch (requestCode) {
	         case SCANNIN_GREQUEST_CODE:
	             // Cancelled scans, or any other result code, are ignored without a message.
	             if(resultCode == RESULT_OK){
	                 Bundle bundle = data.getExtras();
	                 // Only "UserID:" followed by a number is accepted. "UserID:42" yields 42.
	                 if(bundle.getString("result").matches("UserID:\\d{1,9}")){
		                 // Nine digits at most, so the largest value is 999,999,999, which fits in
		                 // an int and parseInt cannot overflow.
		                 int userid = Integer.parseInt( bundle.getString("result").replace("UserID:", ""));
		                 // Compared with the user read in initView, so users cannot follow
		                 // themselves.
		                 if(userid != user.getUserID()){
		                     try{
		                    	 new Thread(new Runnable() {
		                         	 
		                             @Override
		                             public void run() {
		                    			String shown;
		                    			try {
		                    				// The network call runs on its own thread; its outcome
		                    				// is shown once it has answered.
		                    				ApiBack back = ApiJsonParser.addFansUser(user.getClassID(), user.getUserID(), userid);
		                    				// Flag 0 means the follow succeeded; otherwise the
		                    				// server's message is shown.
		                    				shown = back.getFlag() == 0 ? "关注成功！" : back.getMsg();
		                    			} catch (ApiNetException e) {
		                    				e.printStackTrace();
		                    				// On a network failure the generic server-error string
		                    				// is shown instead.
		                    				shown = getResources().getString(R.string.myphone_server_error);
		                    			}
		                    			final String text = shown;
		                    			// Toasts must be shown from the UI thread, so the text is
		                    			// handed back to it.
		                    			runOnUiThread(new Runnable() {
		                    				@Override
		                    				public void run() {
		                    					Toast.makeText(QrCodeActivity.this, text, Toast.LENGTH_SHORT).show();
		                    				}
		                    			});
		                             }
		                         }).start();
		                     }catch (Exception e) {
		                    	 e.printStackTrace();
                             }
		                 }else{
		                	 Toast.makeText(this, "你不能关注自己！", Toast.LENGTH_SHORT).show();
		                 }
	                 }else{
	                	 Toast.makeText(this, "无法识别此二维码！", Toast.LENGTH_SHORT).show();
	                 }
	             }
	             break;
	     }

	 }
	 
	private ProgressDialog dialog=null;

	@Override
	public void setViewStatus() {
	}

	@Override
	public void onPageResume() {
	}

	@Override
	public void onPagePause() {
	}

	@Override
	public void onPageDestroy() {
	}
	
	
	/**
	 * Prefers the app's external files folder when storage is mounted. It falls back to the
	 * internal files folder when storage is not mounted or getExternalFilesDir returns null.
	 */
	private String getFileRoot(Context context) {
	    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	        File external = context.getExternalFilesDir(null);
	        if (external != null) {
	            return external.getAbsolutePath();
	        }
	    }
	    return context.getFilesDir().getAbsolutePath();
	}
}
