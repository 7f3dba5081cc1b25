/*
 * Binds Message entries to message-list rows. Each row shows the title, marked when the message
 * has a survey, the formatted creation time, and the content, which is hidden when empty. Inflated
 * rows are reused through a ViewHolder kept in the view tag.
 */
package com.jz.video.main.myadapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jz.video.R;
import com.jz.video.Utils;
import com.jz.video.api.entity.Message;

import java.util.ArrayList;

public class MyMessageAdapter extends BaseAdapter {

	private String TAG = "MyMessageAdapter";

	Context context;

	ViewHolder holder = null;

	ArrayList<Message> dataList;

	public MyMessageAdapter() {

	}

	public MyMessageAdapter(Context context, ArrayList<Message> dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the Message itself rather than the position.
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Log.e(TAG, "title : " + dataList.get(position).getTitle());
		Log.e(TAG, "content : " + dataList.get(position).getContent());
		Log.e(TAG, "creatTime : " + dataList.get(position).getCreateTime());
		Log.e(TAG, "MsgId : " + dataList.get(position).getMsgID());

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_message_info, null);
			holder.isReaded = (ImageView) convertView.findViewById(R.id.is_readed);
			holder.title = (TextView) convertView.findViewById(R.id.my_message_title);
			holder.content = (TextView) convertView.findViewById(R.id.my_message_content);
			holder.createTime = (TextView) convertView.findViewById(R.id.data_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Two spaces are appended before any marker. For example, a title "Notice" with
		// getHasSurvay equal to 1 becomes "Notice", then two spaces, then the survey marker; any
		// other value leaves only the trailing spaces.
		String title = dataList.get(position).getTitle() + "" + "  ";
		String createTime = null;
		if (dataList.get(position).getHasSurvay() == 1) {
			title = title + "(含问卷调查表)";
		}

		// The creation time is passed to Utils.formatTime with a full date-and-time pattern.
		createTime = Utils.formatTime(dataList.get(position).getCreateTime(), "yyyy-MM-dd HH:mm:ss");

		holder.title.setText(title);
		holder.createTime.setText(createTime);
		// Visibility is set in both branches because a recycled row may still be GONE from an
		// earlier empty message. getContent must be non-null.
		if (dataList.get(position).getContent().equals("")) {
			holder.content.setVisibility(View.GONE);
		} else {
			holder.content.setVisibility(View.VISIBLE);
			holder.content.setText(dataList.get(position).getContent());
		}
		return convertView;
	}

	class ViewHolder {
		ImageView isReaded;
		TextView title;
		TextView content;
		TextView createTime;
	}

}
