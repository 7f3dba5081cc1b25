/*
 * Lists cached videos as rows split into a left part, which shows the video's name and size, and a
 * right part that reports clicks to a registered listener. Each row is freshly inflated in
 * getView. The left part wraps its content and the right part is forced to the rightWidth given by
 * the creator. A listener set through setOnRightItemClickListener receives the clicked view and
 * the row's position; with none set, clicks on the right part do nothing.
 */
package com.jz.video.main.myadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jz.video.R;
import com.jz.video.main.mydata.VideoCache;

import java.util.List;

public class MyVideoCacheAdapter extends BaseAdapter
{
	private List<VideoCache> cacheData;
	private Context context;
	/**
	 * Width in pixels given to every row's right part; the caller computes it, and 0 collapses
	 * that part.
	 */
	int rightWidth = 0;
	private onRightItemClickListener mListener = null; 
	
	public MyVideoCacheAdapter(Context context, List<VideoCache> cacheData, int rightWidth)
	{
		this.context = context;
		this.cacheData = cacheData;
		this.rightWidth = rightWidth;
	}
	
	@Override
	public int getCount() {
		return cacheData.size();
	}

	@Override
	public Object getItem(int position) {
		return cacheData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// convertView is ignored, so every call inflates a new row and wires a new click listener.
		View view = LayoutInflater.from(context).inflate(R.layout.show_video_cache_item, null);
		TextView cacheText = (TextView)view.findViewById(R.id.cache_item);
		ImageView cacheDelete = (ImageView)view.findViewById(R.id.cache_delete);
		TextView cacheSize = (TextView)view.findViewById(R.id.cache_item_size);
		
		RelativeLayout itemLeft = (RelativeLayout) view.findViewById(R.id.item_left);
		RelativeLayout itemRight = (RelativeLayout) view.findViewById(R.id.item_right);
		
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		itemLeft.setLayoutParams(lp1);
		
		// Width comes from rightWidth in pixels, and the height fills the row.
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(rightWidth,  LinearLayout.LayoutParams.MATCH_PARENT);
		itemRight.setLayoutParams(lp2);
		
		cacheText.setText(cacheData.get(position).getVideoName());
		cacheSize.setText(cacheData.get(position).getVideoSize());
		
		
		// The handler captures this row's final position, so the listener learns which cached
		// video the tapped right part belongs to.
		itemRight.setOnClickListener(new View.OnClickListener() {  
            
            @Override  
            public void onClick(View v) { 
                // mListener is read at click time, so a listener set after the rows were built
                // still receives clicks.
                if (mListener != null) {  
                	mListener.onRightItemClick(v, position);
                }
            }
        });  
		
		return view;
	}
	  public void setOnRightItemClickListener(onRightItemClickListener listener) {  
	        mListener = listener;  
	  }  
	/** 
	 * 单击事件监听器 
	 */  
	public interface onRightItemClickListener {  
	    /**
	     * Called with the tapped right-side view and the row position, which indexes the list
	     * passed to the constructor.
	     */
	    void onRightItemClick(View v, int position);  
	}  
}
