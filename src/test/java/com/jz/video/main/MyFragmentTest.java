/*
 * Changes the My tab's avatar through the camera and the gallery, checks that the uploaded bytes
 * reach the stub's data directory, and then races two uploads. newAvatar clicks the avatar, picks
 * the source in the latest dialog, checks the requested action and returns data to the screen.
 * uploaded reads the stored file from the icon path that VideoUser now holds. The last test holds
 * AsyncTask bodies in a list so it can run them in a chosen order.
 */
package com.jz.video.main;

import static com.jz.video.AppDriver.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.jz.video.R;
import com.jz.video.TestServer;
import com.jz.video.api.entity.VideoUser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
	@Rule
	public TestServer server = new TestServer();

	private static MainFragmentActivity myTab() {
		return tab(signIn(), R.id.tab_rb_d);
	}

	/** Taps the avatar, picks source in its dialog and answers the picture screen it starts with data (then it uploads). */
	private static void newAvatar(MainFragmentActivity main, int source, String action, Intent data) {
		main.findViewById(R.id.my_headphoto).performClick();
		ShadowDialog.getLatestDialog().findViewById(source).performClick();
		Intent asked = shadowOf(main).getNextStartedActivity();
		assertEquals(action, asked.getAction());
		// receiveResult delivers RESULT_OK and the data to the onActivityResult call matched to
		// the intent the screen started.
		shadowOf(main).receiveResult(asked, Activity.RESULT_OK, data);
	}

	private static byte[] uploaded() throws Exception {
		String icon = VideoUser.getUser().getThumbIconUrl();
		// The icon path must name a file under /files/upload/ that begins with user1_, and that
		// file is read from the stub's data directory.
		assertTrue(icon, icon.startsWith("/files/upload/user1_"));
		return Files.readAllBytes(new File(System.getProperty("stub.data"), icon).toPath());
	}

	@Test
	public void aPhotoFromTheCameraBecomesTheAvatarAndIsServed() throws Exception {
		MainFragmentActivity main = myTab();
		// The 8 px width is what later identifies this picture as the one the avatar shows.
		Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		newAvatar(main, R.id.camera, MediaStore.ACTION_IMAGE_CAPTURE, new Intent().putExtra("data", photo));
		toast("头像更新成功");
		ImageView head = (ImageView) main.findViewById(R.id.my_headphoto);
		assertEquals(8, ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth());
		// The uploaded file must match, byte for byte, the head.jpg the app wrote into its files
		// directory.
		assertArrayEquals(Files.readAllBytes(new File(main.getFilesDir(), "head.jpg").toPath()), uploaded());

		// With settings cleared, a fresh sign-in must still show the 8 px picture, which arrives
		// in the background, hence the wait.
		prefs().edit().clear().commit();
		ImageView shown = (ImageView) myTab().findViewById(R.id.my_headphoto);
		waitUntil(() -> shown.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == 8);
	}

	@Test
	public void aPictureFromTheGalleryIsSentAsItIs() throws Exception {
		MainFragmentActivity main = myTab();
		byte[] picture = Files.readAllBytes(new File(System.getProperty("stub.data"), "files/icon/user2.png").toPath());
		Uri uri = Uri.parse("content://media/external/images/media/7");
		// The content resolver shadow answers this URI with the file's bytes, as a gallery pick
		// would.
		shadowOf(main.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(picture));
		newAvatar(main, R.id.gallery, Intent.ACTION_PICK, new Intent(null, uri));
		toast("头像更新成功");
		// A gallery picture is uploaded with its bytes unchanged.
		assertArrayEquals(picture, uploaded());
	}

	@Test
	public void aDownloadOfTheFormerAvatarEndingAfterTheUploadDoesNotPutItBack() {
		MainFragmentActivity main = myTab();
		newAvatar(main, R.id.camera, MediaStore.ACTION_IMAGE_CAPTURE,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		toast("头像更新成功");
		// from here the app's background tasks wait until the test runs them
		List<Runnable> tasks = new ArrayList<Runnable>();
		// From here on, each AsyncTask body is added to tasks instead of running.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		// the tab shows again, as after the camera's screen, and asks for the first upload's picture
		new Instrumentation().callActivityOnPause(main);
		new Instrumentation().callActivityOnResume(main);
		idle();
		newAvatar(main, R.id.camera, MediaStore.ACTION_IMAGE_CAPTURE,
				new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
		// the second upload answers first, then the rest
		tasks.remove(tasks.size() - 1).run();
		toast("头像更新成功");
		// Iterating over a copy keeps any task that queues another from changing the list during
		// the loop.
		for (Runnable task : new ArrayList<Runnable>(tasks)) {
			task.run();
		}
		idle();
		ImageView head = (ImageView) main.findViewById(R.id.my_headphoto);
		// A 4 px width shows that the second upload's picture stayed after the older download
		// finished.
		assertEquals(4, ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth());
	}
}
