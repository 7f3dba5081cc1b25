/*
 * Lists the cached videos recorded in the local database and lets the user play or delete them.
 * initView loads rows into cacheData through getData and hands that same list to the adapter, so
 * both click handlers find the right entry by adapter position. setViewStatus uses cacheList, so
 * it needs initView to have run first.
 */
package com.jz.video.main.myactivity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.jz.video.R;
import com.jz.video.db.DBHelper;
import com.jz.video.main.myadapter.MyVideoCacheAdapter;
import com.jz.video.main.mydata.VideoCache;
import com.jz.video.main.mydata.VideoCacheListView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoCacheActivity extends AbstractBaseActivity {

	VideoCacheListView cacheList;

	String dirName = Environment.getExternalStorageDirectory() + "/VideoStudy/.video/";

	/**
	 * This is the adapter's backing list. Removing an entry here and then calling
	 * notifyDataSetChanged is what shrinks the visible list.
	 */
	List<VideoCache> cacheData = new ArrayList<VideoCache>();

	MyVideoCacheAdapter cacheAdapter;

	@Override
	public void initIntentParam(Intent intent) {
		title = getResources().getString(R.string.video_cache);
	}

	@Override
	public void initView() {

		showContentView(R.layout.show_video_cache);
		cacheList = (VideoCacheListView) findViewById(R.id.video_cache_list);

		cacheData = getData();

		cacheAdapter = new MyVideoCacheAdapter(this, cacheData, cacheList.getRightViewWidth());
		cacheAdapter.setOnRightItemClickListener(new MyVideoCacheAdapter.onRightItemClickListener() {

			@Override
			public void onRightItemClick(View v, int position) {

				// 删除文件
				String filePath = cacheData.get(position).getVideoPath();
				Log.v(TAG, "wmh filePath is " + filePath);

				File file = new File(filePath);
				// The file is deleted only if it exists. The database row and the list entry are
				// removed even when the file is already gone.
				if (file.exists()) {
					file.delete();
				}

				// 删除数据库数据
				VideoCache vc = new VideoCache();
				vc.setVideoName(cacheData.get(position).getVideoName());

				DBHelper helper = new DBHelper(VideoCacheActivity.this);
				helper.deleteDB(vc);

				// getChildAt takes an index among the visible children, so the adapter position is
				// offset by the first visible position: position 7 with first visible 5 gives
				// child 2. This runs before cacheData.remove so that position still points at the
				// same entry.
				cacheList.deleteItem(cacheList.getChildAt(position - cacheList.getFirstVisiblePosition()));
				cacheData.remove(position);
				cacheAdapter.notifyDataSetChanged();
			}
		});
		cacheList.setAdapter(cacheAdapter);
	}

	public List<VideoCache> getData() {

		List<VideoCache> list = new ArrayList<VideoCache>();

		DBHelper helper = new DBHelper(VideoCacheActivity.this);
		Cursor cursor = helper.selectAll();

		// Columns 1 to 3 are read as name, size and path. On an empty cursor, moveToFirst leaves
		// isAfterLast true and an empty list is returned. The loop also stops at the first row
		// whose name column is null, so no later rows are read.
		cursor.moveToFirst();
		while (!cursor.isAfterLast() && cursor.getString(1) != null) {
			VideoCache vc = new VideoCache();
			vc.setVideoName(cursor.getString(1));
			vc.setVideoSize(cursor.getString(2));
			vc.setVideoPath(cursor.getString(3));
			list.add(vc);
			cursor.moveToNext();
		}
		cursor.close();

		return list;
	}

	@Override
	public void setViewStatus() {

		cacheList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String type = "video/*";
				Uri data = Uri.parse(cacheData.get(position).getVideoPath());
				intent.setDataAndType(data, type);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onPageResume() {
		// The page name given to onPageStart must match the one given to onPageEnd so the two
		// calls pair up.
		MobclickAgent.onPageStart("VideoCacheActivity");
	}

	@Override
	public void onPagePause() {
		MobclickAgent.onPageEnd("VideoCacheActivity");
	}

	@Override
	public void onPageDestroy() {
	}
}
