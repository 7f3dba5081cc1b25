/*
 * Screen for rating a course. It lists rating items from a string array, lets the user raise or
 * lower a score on each row, and submits all scores as one CourseZan when the save button in the
 * title bar is tapped. initIntentParam reads the course ID from the intent's action and takes the
 * title from the matching course, initView builds the save button and the list, and setViewStatus
 * wires the save click. Each row writes its score into the shared zan object, and on save any
 * detail still 0 is given its row's starting score before the request runs off the main thread.
 * Any server reply closes the screen, while a null result or no network only shows a toast.
 */
package com.jz.video.main.syllabus;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jz.video.R;
import com.jz.video.Utils;
import com.jz.video.api.ApiBack;
import com.jz.video.api.ApiJsonParser;
import com.jz.video.api.ApiNetException;
import com.jz.video.api.entity.CourseZan;
import com.jz.video.api.entity.Courses;
import com.jz.video.api.entity.VideoUser;
import com.jz.video.main.myactivity.AbstractBaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SyllabusAppraisal extends AbstractBaseActivity
{
	private Context context;
	private List<String> data;
	private ListView list;
	private MyAdapter adapter;
	TextView save;
	/**
	 * Course being rated, parsed from the intent action and copied into zan on each save.
	 */
	int courseID = 0;
	/**
	 * Item labels whose order sets each row's position, and so which zan detail that row writes.
	 */
	String[] dataInfo = new String[0];
	/**
	 * Score store shared by the rows and the save click: rows write into it as scores change and
	 * getView reads it back, and a detail still at 0 means its row was never changed.
	 */
	CourseZan zan = new CourseZan();

	@Override
	public void initIntentParam(Intent intent)
	{
		// The action string must be a decimal integer, or parseInt throws NumberFormatException.
		courseID = Integer.parseInt(intent.getAction());
		List<Courses> courseList = new ArrayList<Courses>();
		courseList = Courses.getCoursesList();
		// If several courses match, the last one sets the title; if none matches, the title is
		// left as it was.
		for(Courses courses : courseList)
		{
			if(courses.getCourseID() == courseID)
			{
				title= courses.getCourseType();
			}
		}
	}

	@Override
	public void initView()
	{
		context = this;
		// The save button is a plain TextView built in code and passed to showRightBtn.
		save = new TextView(this);
		save.setText(getResources().getString(R.string.save));
		save.setTextColor(getResources().getColor(R.color.video_title_text));
		save.setTextSize(16);
		showRightBtn(save);
		showContentView(R.layout.syllabus_appraisal);
		list = (ListView) findViewById(R.id.appraisal_list);
		data = new ArrayList<String>();
		dataInfo = getResources().getStringArray(R.array.appraisal_zhuanti);

		for (int i = 0; i < dataInfo.length; i++)
		{
			data.add(dataInfo[i]);
		}
		adapter = new MyAdapter(data, context);
		list.setAdapter(adapter);
	}

	@Override
	public void setViewStatus()
	{
		save.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// VideoUser.getUser() must return a user here, because its ID is set on every
				// save.
				int userID = VideoUser.getUser().getUserID();
				zan.setUserID(userID);
				zan.setCourseID(courseID);
				// Details still 0 were never touched, so each gets the score its row starts at: 12
				// for details 6 and 7 (rows 5 and 6), and 8 for the rest. If only row 0 was raised
				// to 9, the request carries 9, 8, 8, 8, 8, 12, 12, 8, 8, 8.
				if(zan.getZanDetail1() == 0)
					zan.setZanDetail1(8);
				if(zan.getZanDetail2() == 0)
					zan.setZanDetail2(8);
				if(zan.getZanDetail3() == 0)
					zan.setZanDetail3(8);
				if(zan.getZanDetail4() == 0)
					zan.setZanDetail4(8);
				if(zan.getZanDetail5() == 0)
					zan.setZanDetail5(8);
				if(zan.getZanDetail6() == 0)
					zan.setZanDetail6(12);
				if(zan.getZanDetail7() == 0)
					zan.setZanDetail7(12);
				if(zan.getZanDetail8() == 0)
					zan.setZanDetail8(8);
				if(zan.getZanDetail9() == 0)
					zan.setZanDetail9(8);
				if(zan.getZanDetail10() == 0)
					zan.setZanDetail10(8);
				addAppraisalCount(zan);
			}

		});

	}
	
	/**
	 * Sends zan from an AsyncTask when a network is connected; otherwise only a server-error toast
	 * shows and the screen stays open.
	 */
	public void addAppraisalCount(final CourseZan zan)
	{
		if(Utils.isNetworkConnected(this))
		 {
			 new AsyncTask<Void, Void, ApiBack>()
			 {
				
				@Override
				protected ApiBack doInBackground(Void... params)
				{
					// An ApiNetException is logged and becomes a null result, which onPostExecute
					// treats like an unreachable server.
					ApiBack result = null;
					try
					{
						result = ApiJsonParser.zanCourse(zan);
					}
					catch(ApiNetException e)
					{
						e.printStackTrace();
					}
					return result;
				}

				@Override
				protected void onPostExecute(ApiBack result)
				{
					// A null result keeps the screen open so the user can save again, while any
					// non-null result finishes it whether or not the flag reports success.
					if(result == null)
					{
						Toast.makeText(SyllabusAppraisal.this, getResources().getString(R.string.myphone_server_error), Toast.LENGTH_SHORT).show();
					}
					else
					{
						if(result.getFlag() == 0)
						{
							// Flag 0 means success, so a caller that started this screen for a
							// result receives RESULT_OK with an empty intent.
							setResult(RESULT_OK, new Intent());
							Toast.makeText(SyllabusAppraisal.this, getResources().getString(R.string.appraisal_success), Toast.LENGTH_SHORT).show();
						}
						else
						{
							Toast.makeText(SyllabusAppraisal.this, getResources().getString(R.string.appraisal_fail), Toast.LENGTH_SHORT).show();
						}
						finish();
					}
				}
			}.execute();
		}
		else
		{
			Toast.makeText(this, getResources().getString(R.string.myphone_server_error), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Row adapter for the rating items. Each row's plus and minus buttons change the score it
	 * shows and then copy it into the matching zan detail, from row 0 to detail 1 through row 9 to
	 * detail 10.
	 */
	class MyAdapter extends BaseAdapter
	{
		List<String> data;
		Context context;
		PopupWindow pWindows;

		public MyAdapter(List<String> data, Context context)
		{
			this.data = data;
			this.context = context;
		}

		@Override
		public int getCount()
		{
			return data.size();
		}

		@Override
		public Object getItem(int position)
		{
			return data.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			// Rows are inflated fresh on every call and convertView is not used, so each call also
			// rebuilds its click listeners.
			View view = LayoutInflater.from(context).inflate(R.layout.syllabus_appraisal_detail, null);
			TextView appraisalText = (TextView) view.findViewById(R.id.appraisal_text);
			final TextView score = (TextView) view.findViewById(R.id.score);
			ImageView add_score = (ImageView) view.findViewById(R.id.add_score);
			ImageView minus_score = (ImageView) view.findViewById(R.id.minus_score);
			appraisalText.setText(data.get(position));
			// Rows 5 and 6 start at 12 and go up to 15. Every other row starts at 8 and goes up to
			// 10. A row made again (scrolled back into view) shows the score already kept in zan.
			if(position == 5 || position == 6)
				score.setText("12");
			else
				score.setText("8");
			// Details are listed in row order, so kept[position] is this row's stored score.
			int[] kept = { zan.getZanDetail1(), zan.getZanDetail2(), zan.getZanDetail3(), zan.getZanDetail4(), zan.getZanDetail5(),
					zan.getZanDetail6(), zan.getZanDetail7(), zan.getZanDetail8(), zan.getZanDetail9(), zan.getZanDetail10() };
			if(kept[position] != 0)
				score.setText(String.valueOf(kept[position]));
			
			add_score.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// The score is read back from the TextView, which holds the only running value
					// until the post below stores it.
					int ss = Integer.parseInt(score.getText().toString());
					// Rows 5 and 6 cap at 15 and the others at 10. At the cap the text is left
					// unchanged but is still stored, so row 2 showing 10 stays at 10 and detail 3
					// is set to 10.
					if(position == 5 || position == 6)
					{
						if (ss < 15)
						{
							ss++ ;
							score.setText(String.valueOf(ss));
						}
					}
					else
					{
						if (ss < 10)
						{
							ss++ ;
							score.setText(String.valueOf(ss));
						}
					}
					
					// The store is posted to the view's message queue, so it runs after this click
					// handler returns and reads the text as just set.
					score.post(new Runnable()
					{
						@Override
						public void run()
						{
							// Position plus one gives the detail number; positions outside 0 to 9
							// store nothing.
							if(position == 0)
								zan.setZanDetail1(Integer.parseInt(score.getText().toString()));
							else if(position == 1)
								zan.setZanDetail2(Integer.parseInt(score.getText().toString()));
							else if(position == 2)
								zan.setZanDetail3(Integer.parseInt(score.getText().toString()));
							else if(position == 3)
								zan.setZanDetail4(Integer.parseInt(score.getText().toString()));
							else if(position == 4)
								zan.setZanDetail5(Integer.parseInt(score.getText().toString()));
							else if(position == 5)
								zan.setZanDetail6(Integer.parseInt(score.getText().toString()));
							else if(position == 6)
								zan.setZanDetail7(Integer.parseInt(score.getText().toString()));
							else if(position == 7)
								zan.setZanDetail8(Integer.parseInt(score.getText().toString()));
							else if(position == 8)
								zan.setZanDetail9(Integer.parseInt(score.getText().toString()));
							else if(position == 9)
								zan.setZanDetail10(Integer.parseInt(score.getText().toString()));
						}
					});
				}

			});

			minus_score.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					int ss = Integer.parseInt(score.getText().toString());

					// Every row stops at 1 whatever its starting score, so a row at 12 takes
					// eleven clicks to reach 1.
					if (ss > 1)
					{
						ss-- ;
						score.setText(String.valueOf(ss));
					}
					// This is the same store as for the plus button, and it runs even when the
					// score was already 1.
					score.post(new Runnable()
					{
						
						@Override
						public void run()
						{
							if(position == 0)
								zan.setZanDetail1(Integer.parseInt(score.getText().toString()));
							else if(position == 1)
								zan.setZanDetail2(Integer.parseInt(score.getText().toString()));
							else if(position == 2)
								zan.setZanDetail3(Integer.parseInt(score.getText().toString()));
							else if(position == 3)
								zan.setZanDetail4(Integer.parseInt(score.getText().toString()));
							else if(position == 4)
								zan.setZanDetail5(Integer.parseInt(score.getText().toString()));
							else if(position == 5)
								zan.setZanDetail6(Integer.parseInt(score.getText().toString()));
							else if(position == 6)
								zan.setZanDetail7(Integer.parseInt(score.getText().toString()));
							else if(position == 7)
								zan.setZanDetail8(Integer.parseInt(score.getText().toString()));
							else if(position == 8)
								zan.setZanDetail9(Integer.parseInt(score.getText().toString()));
							else if(position == 9)
								zan.setZanDetail10(Integer.parseInt(score.getText().toString()));
						}
					});
				}

			});

			return view;
		}

	}

	@Override
	public void onPageResume()
	{
		// Page start and end are reported to MobclickAgent under this screen's name, paired across
		// onPageResume and onPagePause.
		MobclickAgent.onPageStart("SyllabusAppraisal");
	}

	@Override
	public void onPagePause()
	{
		MobclickAgent.onPageEnd("SyllabusAppraisal");
	}

	@Override
	public void onPageDestroy()
	{
	}
}
