/*
 * Shows one teacher's details for a course. The constructor stores videoId, title, teacherId and
 * courseName both in fields and in the argument Bundle that onCreate reads back. onActivityCreated
 * shows a wait dialog and calls initViews, which finds the views and, when online, starts
 * GetDetialsThread. That thread fetches the teacher by teacherId, stores it in videoTeacher and
 * posts FRESH_INFO or FRESH_NULL to InfoHandler. On the main thread the handler closes the dialog,
 * then either fills the views through setInformation or toasts an error.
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
import android.widget.TextView;
import android.widget.Toast;

import com.jz.video.ImageDownloader;
import com.jz.video.MyphoneApp;
import com.jz.video.R;
import com.jz.video.Utils;
import com.jz.video.api.ApiJsonParser;
import com.jz.video.api.ApiNetException;
import com.jz.video.api.entity.VideoTeacher;
import com.jz.video.bitmap.util.RoundedImage;
import com.umeng.analytics.MobclickAgent;

/**
 * Module description --  讲师详情
 *
 */
public class DetialsFragment extends Fragment{

    private static final String TAG = "DetialsFragment";

    //控件
    private TextView titleTextView;
    private RoundedImage teacher_img;
    private TextView teacher_name;
    private TextView teacher_introduce;
    private TextView wonderful_introduce;

    //变量
    private int videoId;
    private int teacherId;
    private String title;
    private String courseName;
    /**
     * Written by GetDetialsThread and read on the main thread by InfoHandler, after the FRESH_INFO
     * message that follows the write.
     */
    private VideoTeacher videoTeacher;

    private ImageDownloader mDownloader = null;

    //获取数据
    private final int FRESH_INFO = 0;
    private final int FRESH_NULL = 1;
    private final int FRESH_LIST = 111;
    private InfoHandler infoHandler;
    public Handler updateHandler;

    //等待对话框
    private Dialog mLoadProgressDialog = null;
    private TextView mDialogMessage;

    private MyphoneApp myphoneApp;
    private boolean isFirst = true;

    /**
     * Used by the system to recreate the fragment: onCreate reads the fields back from the
     * arguments that the other constructor set.
     */
    public DetialsFragment() {
        super();
    }

    /**
     * Keeping the values in the arguments as well as the fields lets onCreate restore them when
     * the system recreates the fragment through the empty constructor.
     */
    public DetialsFragment(int videoId,String title, int teacherId, String courseName) {
        super();
        this.videoId = videoId;
        this.teacherId = teacherId;
        this.title = title;
        this.courseName = courseName;
        Bundle args = new Bundle();
        args.putInt("videoId", videoId);
        args.putString("title", title);
        args.putInt("teacherId", teacherId);
        args.putString("courseName", courseName);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myphoneApp = (MyphoneApp)getActivity().getApplication();
        // Arguments overwrite the fields; a missing int key reads as 0 and a missing string key as
        // null.
        if (getArguments() != null) {
            videoId = getArguments().getInt("videoId");
            title = getArguments().getString("title");
            teacherId = getArguments().getInt("teacherId");
            courseName = getArguments().getString("courseName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.detials_fragment_layout, null);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The dialog is shown before initViews, so both the fetch path and the offline path have a
        // dialog to close.
        waitShowDialog();

        initViews();
    }

    /**
     * Views are looked up in the activity's whole hierarchy, not only this fragment's root, so the
     * first view carrying each id anywhere in the activity is the one used.
     */
    private void initViews() {
        // Created before the thread starts, since the thread posts its result to this handler.
        infoHandler = new InfoHandler();
        mDownloader = new ImageDownloader(getActivity());
        mDownloader.setType(1);

        titleTextView = (TextView)getActivity().findViewById(R.id.detials_title);
        teacher_img = (RoundedImage)getActivity().findViewById(R.id.user_img);
        teacher_name = (TextView)getActivity().findViewById(R.id.detials_teacher_name);
        teacher_introduce = (TextView)getActivity().findViewById(R.id.teacher_introduce);
        wonderful_introduce = (TextView)getActivity().findViewById(R.id.wonderful_introduce);

        // Offline: no fetch is made, the dialog closes at once and a toast reports the error.
        if(Utils.isNetworkConnected(getActivity())){
            //启动获取数据的进程
            GetDetialsThread getDetialsThread = new GetDetialsThread();
            getDetialsThread.start();
        } else {
            if (mLoadProgressDialog != null){
                mLoadProgressDialog.dismiss();
            }
            Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.acess_server_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only the icon, teacher name and introduction come from the fetched teacher; the title and
     * course name shown are the constructor values.
     */
    private void setInformation(VideoTeacher teacher){
        mDownloader.download("http://203.0.113.10:80"+teacher.getIconURL(), teacher_img,null);
        titleTextView.setText(title);
        teacher_name.setText(teacher.getTeacherName());
        teacher_introduce.setText(teacher.getTeacherIntroduce());
        wonderful_introduce.setText(courseName);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so each visible span of this page is timed.
        MobclickAgent.onPageStart("DetialsFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("DetialsFragment");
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
        // Closes a dialog still showing when the fragment is destroyed before the fetch result
        // arrives.
        if (mLoadProgressDialog != null && mLoadProgressDialog.isShowing()) {
            mLoadProgressDialog.dismiss();
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 等待对话框
     */
    private void waitShowDialog() {
        // The dialog is built once and reused; its content is at least 80% of the screen width,
        // e.g. 864 px on a 1080-px-wide screen.
        if (mLoadProgressDialog == null) {
            mLoadProgressDialog = new Dialog(getActivity(),
                    R.style.sports_dialog);
            View view = getActivity().getLayoutInflater().inflate(
                    R.layout.bestgirl_progressdialog, null);
            mDialogMessage = ((TextView) view.findViewById(R.id.message));
            mDialogMessage.setText(R.string.bestgirl_wait);
            view.setMinimumWidth((int) (myphoneApp.ScreenWidth * 0.8));
            mLoadProgressDialog.setContentView(view);
        }

        // Shown only when not already showing and the activity is not finishing.
        if (mLoadProgressDialog != null && !mLoadProgressDialog.isShowing()
                && !getActivity().isFinishing()) {
            mLoadProgressDialog.show();
        }

    }

     /*
 *   获取讲师详情
 */
    class GetDetialsThread extends Thread{
        @Override
        public void run() {
            super.run();
            try {
                // The return value is not used; the teacher is read from VideoTeacher.getTeacher()
                // right after.
                ApiJsonParser.getVideoTeacher(teacherId);
                videoTeacher = VideoTeacher.getTeacher();
                Log.e(TAG, "videoTeacher.toString()--"+String.valueOf(videoTeacher));

                // A null teacher posts FRESH_NULL without an object, so the handler toasts only
                // when the network is also gone.
                if (videoTeacher!= null) {
                    Message.obtain(infoHandler, FRESH_INFO).sendToTarget();
                    Log.i(TAG, "information FRESH_INFO="+String.valueOf(videoTeacher));
                }else {
                    Message.obtain(infoHandler, FRESH_NULL).sendToTarget();
                    Log.i(TAG, "information FRESH_NULL="+String.valueOf(videoTeacher));
                }
            } catch (ApiNetException e) {
                e.printStackTrace();
                // The exception rides along so the handler shows the error.
                Message.obtain(infoHandler, FRESH_NULL, e).sendToTarget();
            }
        }
    }

    /**
     * Created in initViews on the main thread, so handleMessage runs there and may update views.
     * A fragment already detached (the user left before the answer) takes no more messages.
     */
    class InfoHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case FRESH_INFO:{
                    if (mLoadProgressDialog != null && mLoadProgressDialog.isShowing()){
                        mLoadProgressDialog.dismiss();
                    }
                    // Reads the videoTeacher field that the worker set before posting this
                    // message.
                    setInformation(videoTeacher);
                }
                    break;
                // Toasts when the fetch threw (the exception comes as obj) or the connection is
                // gone; otherwise the dialog just closes and the views keep their layout text.
                case FRESH_NULL:{
                    if (mLoadProgressDialog != null && mLoadProgressDialog.isShowing()){
                        mLoadProgressDialog.dismiss();
                    }
                    if(msg.obj != null || !Utils.isNetworkConnected(getActivity())){
                        Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.acess_server_error), Toast.LENGTH_SHORT).show();
                    }
                }
                    break;
            }
        }
    }

}
