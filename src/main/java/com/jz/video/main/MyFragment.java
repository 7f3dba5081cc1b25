/*
 * Hosts the user's personal tab. onCreateView points every entry row at this fragment's onClick,
 * which shows the avatar dialog, starts a photo source, or fills one Intent and opens the matching
 * screen. onResume redraws the name and avatar through ImageDownloader and shows the cached unread
 * count, then fetches a new count on a background thread and posts a redraw to the main-thread
 * handler. onActivityResult copies a chosen photo to head.jpg in app storage, and UpdateHeadTask
 * uploads it and shows it when the upload succeeds.
 */
package com.jz.video.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jz.video.ImageDownloader;
import com.jz.video.R;
import com.jz.video.Utils;
import com.jz.video.api.ApiBack;
import com.jz.video.api.ApiJsonParser;
import com.jz.video.api.ApiNetException;
import com.jz.video.api.entity.Message;
import com.jz.video.api.entity.VideoUser;
import com.jz.video.bitmap.util.RoundedImage;
import com.jz.video.main.myactivity.MustKnowDetailActivity;
import com.jz.video.main.myactivity.MyClassActivity;
import com.jz.video.main.myactivity.MyCollectionActivity;
import com.jz.video.main.myactivity.MyEcardActivity;
import com.jz.video.main.myactivity.MyMessageActivity;
import com.jz.video.main.myactivity.MyMicroVideoActivity;
import com.jz.video.main.myactivity.OpinionWallActivity;
import com.jz.video.main.myactivity.QrCodeActivity;
import com.jz.video.main.myactivity.UserInfoActivity;
import com.jz.video.main.myactivity.UserMustKnowActivity;
import com.jz.video.main.myactivity.VideoCacheActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The "my" tab: the user's avatar and name, the unread message count and the entries to the
 * personal screens. Tapping the avatar offers a new one from the camera or the gallery, which is
 * uploaded and then shown.
 */
public class MyFragment extends Fragment implements View.OnClickListener {
	/**
	 * Request codes for startActivityForResult; onActivityResult tells the two sources apart by
	 * them and ignores any other code.
	 */
	private static final int TAKE_PHOTO = 1;
	private static final int PICK_PHOTO = 2;

	private RoundedImage headPhoto;
	private TextView myName;
	private TextView messageCount;
	private Dialog headDialog;
	/**
	 * Created with the fragment on the main thread, so its posted runnables run on the main
	 * looper, where views may be touched.
	 */
	private Handler handler = new Handler();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_my_partyschool, container, false);
		headPhoto = (RoundedImage) v.findViewById(R.id.my_headphoto);
		myName = (TextView) v.findViewById(R.id.my_name);
		messageCount = (TextView) v.findViewById(R.id.message_count);

		// Every id must exist in the inflated layout, because a null from findViewById would throw
		// on setOnClickListener. All rows share this fragment as listener, and onClick tells them
		// apart by id.
		int[] entries = { R.id.my_headphoto, R.id.my_name, R.id.my_qrcode_layout,
				R.id.my_care_layout, R.id.my_fans_layout, R.id.my_study_task_layout,
				R.id.my_class_layout, R.id.opinionwall_layout, R.id.my_collections_layout,
				R.id.mustknown_layout, R.id.videocache_layout, R.id.message_layout,
				R.id.guide_layout_1, R.id.total_time_layout, R.id.share_area_layout,
				R.id.material_upload_layout, R.id.check_attend_layout, R.id.card_layout };
		for (int id : entries) {
			v.findViewById(id).setOnClickListener(this);
		}
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyFragment");
		VideoUser user = VideoUser.getUser();
		myName.setText(user.getName());
		String icon = user.getThumbIconUrl();
		// A missing or empty icon path leaves the view as it was; otherwise the server-relative
		// path is appended to the host.
		if (icon != null && !icon.equals("")) {
			ImageDownloader.getInstance().download("http://203.0.113.10:80" + icon, headPhoto, null);
		}
		// The cached count is shown first so the badge appears at once, and the thread below
		// refreshes it.
		showMessageCount();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The return value is ignored; showMessageCount reads Message.getUnreadMsg
					// afterwards, so the badge shows whatever that holds when the posted runnable
					// runs.
					ApiJsonParser.getUnreadMsgCount(VideoUser.getUser().getBelongSchoolID(),
							VideoUser.getUser().getUserID());
				} catch (ApiNetException e) {
					e.printStackTrace();
				}
				// Posted even when the request failed, in which case the old count is drawn again.
				// Posting is needed because views can only be changed on the main thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						showMessageCount();
					}
				});
			}
		}).start();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyFragment");
	}

	private void showMessageCount() {
		int count = Message.getUnreadMsg();
		// A count of zero or less hides the badge instead of showing 0.
		if (count > 0) {
			messageCount.setText(String.valueOf(count));
			messageCount.setVisibility(View.VISIBLE);
		} else {
			messageCount.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// One Intent is prepared up front. Cases that open a screen break to the shared
		// startActivity below, and cases handled in place return.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.my_headphoto:
			showHeadDialog();
			return;
		// camera, gallery and cancle are views of the dialog, which registers this fragment as
		// their listener in showHeadDialog, so headDialog exists whenever these cases run.
		case R.id.camera:
			headDialog.dismiss();
			// ACTION_IMAGE_CAPTURE with no output URI returns only a small thumbnail in the data
			// extra, which onActivityResult reads.
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
			return;
		case R.id.gallery:
			headDialog.dismiss();
			startActivityForResult(new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PHOTO);
			return;
		case R.id.cancle:
			headDialog.dismiss();
			return;
		case R.id.my_name:
			intent.setClass(getActivity(), UserInfoActivity.class);
			break;
		case R.id.my_qrcode_layout:
			intent.setClass(getActivity(), QrCodeActivity.class);
			intent.putExtra("title", getResources().getString(R.string.my_qrcode));
			break;
		// mycare, myfans and my_class_layout open the same screen; only the intentTag extra, which
		// the class list omits, tells them apart.
		case R.id.my_care_layout:
			intent.setClass(getActivity(), MyClassActivity.class);
			intent.putExtra("intentTag", "mycare");
			break;
		case R.id.my_fans_layout:
			intent.setClass(getActivity(), MyClassActivity.class);
			intent.putExtra("intentTag", "myfans");
			break;
		case R.id.my_study_task_layout:
			intent.setClass(getActivity(), MyMicroVideoActivity.class);
			break;
		case R.id.my_class_layout:
			intent.setClass(getActivity(), MyClassActivity.class);
			break;
		case R.id.opinionwall_layout:
			intent.setClass(getActivity(), OpinionWallActivity.class);
			break;
		case R.id.my_collections_layout:
			intent.setClass(getActivity(), MyCollectionActivity.class);
			break;
		case R.id.mustknown_layout:
			intent.setClass(getActivity(), UserMustKnowActivity.class);
			break;
		case R.id.videocache_layout:
			intent.setClass(getActivity(), VideoCacheActivity.class);
			break;
		case R.id.message_layout:
			// The count is reset to 0 before the message screen opens, so the badge stays hidden
			// when this tab resumes unless the refresh returns a new count.
			Message.setUnreadMsg(0);
			intent.setClass(getActivity(), MyMessageActivity.class);
			break;
		case R.id.guide_layout_1:
			// The five guide rows differ only in the tag and the page name sent to the server.
			setGuidePage(intent, "WeikeGuide", "weikeguide");
			break;
		case R.id.total_time_layout:
			setGuidePage(intent, "TotalTime", "totaltime");
			break;
		case R.id.share_area_layout:
			setGuidePage(intent, "ShareArea", "sharearea");
			break;
		case R.id.material_upload_layout:
			setGuidePage(intent, "MaterialUpload", "materialupload");
			break;
		case R.id.check_attend_layout:
			setGuidePage(intent, "CheckAttend", "checkattend");
			break;
		case R.id.card_layout:
			intent.setClass(getActivity(), MyEcardActivity.class);
			break;
		// Unknown ids do nothing rather than starting an empty Intent.
		default:
			return;
		}
		startActivity(intent);
	}

	private void setGuidePage(Intent intent, String tag, String page) {
		VideoUser user = VideoUser.getUser();
		intent.setClass(getActivity(), MustKnowDetailActivity.class);
		intent.putExtra("intentTag", tag);
		// schoolID and userID are appended as they are, without URL encoding.
		intent.putExtra("url", "http://203.0.113.10/repair?do=web.guide&data=" + page
				+ "&schoolID=" + user.getBelongSchoolID() + "&userID=" + user.getUserID());
	}

	private void showHeadDialog() {
		// The dialog is built once and reused; later taps only show it again.
		if (headDialog == null) {
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.dialog_headimage_setting, null);
			view.findViewById(R.id.camera).setOnClickListener(this);
			view.findViewById(R.id.gallery).setOnClickListener(this);
			view.findViewById(R.id.cancle).setOnClickListener(this);
			headDialog = new Dialog(getActivity(), R.style.share_dialog2);
			headDialog.setContentView(view);
		}
		headDialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or capture returns here, and a null data covers cameras that return
		// nothing.
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		// Both sources write the same fixed file, overwriting the previous avatar copy.
		File file = new File(getActivity().getFilesDir(), "head.jpg");
		try {
			if (requestCode == TAKE_PHOTO) {
				// The camera's thumbnail is encoded again as JPEG; a failed save ends here and
				// nothing is uploaded.
				Bitmap photo = (Bitmap) data.getExtras().get("data");
				if (photo == null || !Utils.SaveBitmapAsFile(file.getPath(), photo)) {
					return;
				}
			} else if (requestCode == PICK_PHOTO) {
				// The picked image's bytes are copied unchanged, whatever their format, in 8 KB
				// chunks.
				InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
				FileOutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
				in.close();
				out.close();
			} else {
				return;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		// The upload starts only after the file is complete on disk.
		new UpdateHeadTask().execute(file.getAbsolutePath());
	}

	private class UpdateHeadTask extends AsyncTask<String, Void, ApiBack> {
		private String path;

		@Override
		protected ApiBack doInBackground(String... params) {
			// The path is kept in a field because onPostExecute receives only the result and needs
			// the path to decode the file for display.
			path = params[0];
			try {
				// Runs off the main thread. An ApiNetException falls through to null, which is
				// reported below as a generic failure.
				return ApiJsonParser.updateUserImage(VideoUser.getUser().getUserID(), path);
			} catch (ApiNetException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(ApiBack result) {
			// The fragment may have been detached during the upload; with no activity there is no
			// context for the Toast or the view update.
			if (getActivity() == null) {
				return;
			}
			// Flag 0 means success. On failure a server message is shown when there is one, and a
			// null result or an empty message falls back to the generic string.
			if (result != null && result.getFlag() == 0) {
				// Shown at once and asked for under the new address, so that a download of the
				// old address still under way no longer puts the old picture back.
				ImageDownloader.getInstance().download("http://203.0.113.10:80" + VideoUser.getUser().getThumbIconUrl(),
						headPhoto, BitmapFactory.decodeFile(path));
				Toast.makeText(getActivity(), R.string.video_update_photo_success,
						Toast.LENGTH_SHORT).show();
			} else if (result != null && !result.getMsg().equals("")) {
				Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getActivity(), R.string.action_failed, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
