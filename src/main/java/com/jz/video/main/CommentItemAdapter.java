/*
 * Binds a list of VideoNote comments to list rows: avatar, name, creation time, text, like count
 * and like icon. Row views are reused through a ViewHolder kept in each row's tag. Tapping a row's
 * like button checks the note's own like flag. When online and not yet liked, it calls addZan,
 * which sends the like request on a background thread; on success it raises the note's count,
 * marks it liked and updates that row's text and icon. The fields holder, videoNote, zanView and
 * loveView are overwritten by every getView call or tap, so each holds only the latest row
 * touched.
 */
package com.jz.video.main;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jz.video.ImageDownloader;
import com.jz.video.MyphoneApp;
import com.jz.video.R;
import com.jz.video.Utils;
import com.jz.video.api.ApiBack;
import com.jz.video.api.ApiJsonParser;
import com.jz.video.api.ApiNetException;
import com.jz.video.api.entity.VideoNote;
import com.jz.video.api.entity.VideoUser;
import com.jz.video.bitmap.util.RoundedImage;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.List;

public class CommentItemAdapter extends BaseAdapter {

    private static final String TAG = "ShareAdapter";
    private Context mContext = null;
    private List<VideoNote> mList = null;
    private ImageDownloader mDownloader = null;
    private LayoutInflater mInflater = null;
    private ViewHolder holder = null;
    private VideoNote videoNote;
    private MyphoneApp myphoneApp;
    private TextView zanView;
    private View loveView;



    /**
     * Caches one row's child views so a recycled row is rebound without repeating the findViewById
     * lookups.
     */
    private class ViewHolder {
        private RoundedImage userImageView;
        private TextView userName;
        private TextView timeTxt;
        private TextView conTextView;
        private TextView likeNumber;
        private ImageButton isLikeButton;
        private LinearLayout comment_item_layout;

    }

    public CommentItemAdapter(Context context){
        mContext = context;
        
    }
    /**
     * Sets up the downloader and inflater that getView uses; the list is kept by reference, not
     * copied, and read again on every getCount and getView call.
     */
    public CommentItemAdapter(Context context, MyphoneApp app, List<VideoNote> list) {
        mContext = context;
        myphoneApp = app;
        mList = list;

        mDownloader = new ImageDownloader(context);
        mDownloader.setType(1);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids follow list order and shift when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no row to recycle: inflate one, look up its children
        // once and store them as the tag. A recycled row brings its holder back through getTag.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.comment_item_layout, null);
            holder.comment_item_layout = (LinearLayout) convertView.findViewById(R.id.comment_item_layout);

            holder.userImageView = (RoundedImage)convertView.findViewById(R.id.user_img);
            holder.userName = (TextView)convertView.findViewById(R.id.user_name);
            holder. timeTxt= (TextView)convertView.findViewById(R.id.time_txt);
            holder.conTextView = (TextView)convertView.findViewById(R.id.txt);
            holder.isLikeButton = (ImageButton) convertView.findViewById(R.id.isLikeButton);
            holder.likeNumber = (TextView)convertView.findViewById(R.id.like_number);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        videoNote = mList.get(position);

        // An empty icon path shows the bundled default avatar; any other value is a path appended
        // to the fixed server prefix and loaded into the avatar by the downloader.
        if(videoNote.getThumbIconUrl().equals(""))
            holder.userImageView.setImageResource(R.drawable.avatar_default);
        else
            mDownloader.download("http://203.0.113.10:80"+videoNote.getThumbIconUrl(), holder.userImageView,null);

        holder.userName.setText(videoNote.getName());
        // createTime is in seconds; times 1000 gives milliseconds, which SimpleDateFormat accepts
        // as a Number and formats in the device time zone. Example: 90 becomes 90000 ms, shown as
        // 1970-01-01 00:01:30 in UTC.
        BigInteger big = new BigInteger(String.valueOf(videoNote.getCreateTime()));
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        holder.timeTxt.setText(sdr.format(big.multiply(new BigInteger("1000"))));
        holder.conTextView.setText(videoNote.getNoteText());
        holder.isLikeButton.setBackgroundResource(R.drawable.video_loved);
        holder.likeNumber.setText(videoNote.getZan() + "赞");

        // myZan equal to 1 means the current user already liked this note and selects video_loved,
        // anything else video_love; this replaces the background set just above.
        if (videoNote.getMyZan() == 1)
            holder.comment_item_layout.findViewById(R.id.isLikeButton).setBackgroundResource(R.drawable.video_loved);
        else
            holder.comment_item_layout.findViewById(R.id.isLikeButton).setBackgroundResource(R.drawable.video_love);
            
        // The listener captures this row's position and rereads the note from the list on tap. It
        // finds the count text through the button's parent, so like_number must stay a child of
        // the button's parent.
        holder.comment_item_layout.findViewById(R.id.isLikeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loveView = view;
                zanView = (TextView) ((View) view.getParent()).findViewById(R.id.like_number);
                videoNote = mList.get(position);

                // Not yet liked but offline: the tap does nothing and shows no message. Already
                // liked: a toast says so.
                if (videoNote.getMyZan() != 1){
                    if(Utils.isNetworkConnected(mContext))
                        addZan(videoNote);
                }
                else
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.yiZan),Toast.LENGTH_SHORT).show();
            }
        });
        return convertView;
    }

    //赞
    private void addZan(final VideoNote videoNote){

        // The server call runs off the UI thread; onPostExecute updates the views on the UI
        // thread: those of the row tapped, kept here, since a later tap sets the fields anew.
        final TextView zanView = this.zanView;
        final View loveView = this.loveView;
        // doInBackground returns null when the request throws ApiNetException, and onPostExecute
        // treats null as a server error.
        new AsyncTask<Void, Void, ApiBack>() {

            @Override
            protected ApiBack doInBackground(Void... params) {
                Log.e(TAG, "addComment----doInBackground");
                ApiBack message = null;
                try {
                    message = ApiJsonParser.addVideoNoteZan(1, videoNote.getVideoID(), VideoUser.getUser().getUserID(),videoNote.getId());
                    Log.e(TAG, "UserId="+VideoUser.getUser().getUserID());
                } catch (ApiNetException e) {
                    e.printStackTrace();
                }
                return message;
            }

            @Override
            protected void onPostExecute(ApiBack message) {
                if(message == null){
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.acess_server_error),Toast.LENGTH_SHORT).show();
                } else {
                    Log.e("fgw","flag_addZan="+message.getFlag());
                    // A flag of 0 means the like was accepted; any other flag shows the server's
                    // message and leaves the row and note unchanged.
                    if (message.getFlag() == 0) {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.zan_successfully), Toast.LENGTH_SHORT).show();

                        // The text is computed from the old count before setZan, so the +1 lands
                        // once: a count of 4 shows "5赞" and the note then holds 5.
                        zanView.setText(videoNote.getZan()+1+"赞");
                        videoNote.setZan(videoNote.getZan()+1);
                        videoNote.setMyZan(1);
                        loveView.setBackgroundResource(R.drawable.video_loved);

                    } else {
                        Toast.makeText(mContext, message.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }.execute();
    }

    /**
     * Formats a Unix time in seconds as yyyy-MM-dd HH:mm in the device time zone, dropping
     * seconds; for example 90 gives 1970-01-01 00:01 in UTC.
     */
    public static String getStandardDate(int timestamp) {

        StringBuffer sb = new StringBuffer();
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // seconds to milliseconds, in long to avoid int overflow
        sb.append(sdr.format(Long.valueOf(timestamp*1000L)));

        return sb.toString();

    }

}
