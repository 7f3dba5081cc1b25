/*
 * Screen that lists the comments on one course. initView shows the layout and starts
 * getCommentInfo, which fetches the comments in an AsyncTask. On a flag-0 reply it sends a
 * message, and the handler reads the parsed comments from CourseComment and installs a new
 * adapter. Each row shows the commenter's avatar from the server, with the name, the formatted
 * time and the text. Failures and a missing network only produce toasts and leave the list without
 * rows.
 */
package com.jz.video.main.syllabus;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jz.video.ImageDownloader;
import com.jz.video.R;
import com.jz.video.Utils;
import com.jz.video.api.ApiBack;
import com.jz.video.api.ApiJsonParser;
import com.jz.video.api.ApiNetException;
import com.jz.video.api.entity.CourseComment;
import com.jz.video.bitmap.util.RoundedImage;
import com.jz.video.main.myactivity.AbstractBaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SyllabusComment extends AbstractBaseActivity
{
	private MyCommentAdapter commentAdapter;
	private ListView commentList;
	/**
	 * Starts empty and is replaced by the list the handler reads, not filled in place.
	 */
	private List<CourseComment> coursecommentList = new ArrayList<CourseComment>();
	int courseID = 0;

	@Override
	public void initIntentParam(Intent intent)
	{
		title = getResources().getString(R.string.comment_title);
		// The course ID comes from the intent's action and must be a decimal integer.
		courseID = Integer.parseInt(intent.getAction());
	}

	@Override
	public void initView()
	{
		showContentView(R.layout.syllabus_comment);
		commentList = (ListView) findViewById(R.id.comment_list);
		getCommentInfo();
	}

	@Override
	public void setViewStatus()
	{
	}
	
	/**
	 * Bound to the thread that builds the activity, so messages are handled on the main thread;
	 * message 1 means the fetch succeeded.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				case 1:
					// The comments are read through CourseComment's static accessor rather than
					// from the ApiBack result.
					coursecommentList = CourseComment.getCommentsList();
					// A new adapter is built each time, so a repeated fetch replaces the rows
					// shown.
					commentAdapter = new MyCommentAdapter(SyllabusComment.this,coursecommentList);
					commentList.setAdapter(commentAdapter);
					break;
				default:
					break;
			}
		}
	};
	
	public void getCommentInfo()
	{
		if(Utils.isNetworkConnected(this))
		 {
			 new AsyncTask<Void, Void, ApiBack>()
			 {
				
				@Override
				protected ApiBack doInBackground(Void... params)
				{
					ApiBack result = null;
					try
					{
						result = ApiJsonParser.getCourceComments(courseID);
					}
					catch(ApiNetException e)
					{
						// The exception is logged and a null result is returned, which is shown as
						// a server error.
						e.printStackTrace();
					}
					return result;
				}

				@Override
				protected void onPostExecute(ApiBack result)
				{
					if(result == null)
					{
						Toast.makeText(SyllabusComment.this, getResources().getString(R.string.myphone_server_error), Toast.LENGTH_SHORT).show();
					}
					else
					{
						// Flag 0 means comments came back, and any other flag shows a no-comment
						// toast.
						if(result.getFlag() == 0)
						{
							// onPostExecute already runs on the main thread, so this message only
							// moves the list update to a later turn of the same queue.
							Message.obtain(handler, 1).sendToTarget();
						}
						else
						{
							Toast.makeText(SyllabusComment.this, getResources().getString(R.string.get_no_comment), Toast.LENGTH_SHORT).show();
						}
					}
				}
			}.execute();
		}
		else
		{
			Toast.makeText(this, getResources().getString(R.string.myphone_server_error), Toast.LENGTH_SHORT).show();
		}
	}
	
	class MyCommentAdapter extends BaseAdapter
	{
		Context context;
		List<CourseComment> coursecommentList;

		public MyCommentAdapter(Context context, List<CourseComment> coursecommentList)
		{
			this.context = context;
			this.coursecommentList = coursecommentList;
		}

		@Override
		public int getCount()
		{
			return coursecommentList.size();
		}

		@Override
		public Object getItem(int position)
		{
			return coursecommentList.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			// Every row is inflated fresh and convertView is not used, so each row shown inflates
			// again and requests its avatar again.
			View view = LayoutInflater.from(context).inflate(R.layout.syllabus_comment_detail, null);
			RoundedImage commentHead = (RoundedImage) view.findViewById(R.id.comment_head);
			TextView commentName = (TextView) view.findViewById(R.id.comment_name);
			TextView commentTime = (TextView) view.findViewById(R.id.comment_time);
			TextView commentCont = (TextView) view.findViewById(R.id.comment_text);
			// The avatar URL is the server's base address followed by the comment's relative icon
			// path.
			String headUrl = "http://203.0.113.10:80" + coursecommentList.get(position).getThumbIconUrl();
			ImageDownloader.getInstance().download(headUrl, commentHead, null);
			commentName.setText(coursecommentList.get(position).getName());
			// Creation time goes through Utils.formatTime with a 24-hour year-month-day pattern
			// before it is shown.
			String formateDate = Utils.formatTime(coursecommentList.get(position).getCreateTime(), "yyyy-MM-dd HH:mm:ss");
			commentTime.setText(formateDate);
			commentCont.setText(coursecommentList.get(position).getComments());
			return view;
		}

	}

	/**
	 * 将图片尺寸设为固定的100x100
	 */
	public void changeBitmap(ImageView imageview)
	{
		// The cast requires the image's parent to be a RelativeLayout, and the size of 100 is in
		// pixels, not dp.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageview.getLayoutParams();
		
		layoutParams.width = 100;
		layoutParams.height = 100;
		
		imageview.setLayoutParams(layoutParams);
	}

	@Override
	public void onPageResume()
	{
		// Pairs with onPagePause to report this screen's visible time to MobclickAgent.
		MobclickAgent.onPageStart("SyllabusComment");
	}

	@Override
	public void onPagePause()
	{
		MobclickAgent.onPageEnd("SyllabusComment");
	}

	@Override
	public void onPageDestroy()
	{
	}
}
