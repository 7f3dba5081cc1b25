/*
 * Offers four entries (about, teacher introduction, referral code, contact), each made of a row
 * layout, an icon and a label. All twelve views share onClick, which opens IntohefeiActivity with
 * a "title" extra holding the chosen entry's string resource. onResume and onPause mark the page's
 * start and end for analytics.
 */
package com.jz.video.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jz.video.R;
import com.jz.video.main.myactivity.IntohefeiActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Module description -- 简介、讲师简介、推荐码、联系我们的入口
 *
 */
public class IntothePuFragment extends Fragment implements View.OnClickListener{

    //布局
    private RelativeLayout into_about_layout;
    private RelativeLayout into_teacher_layout;
    private RelativeLayout into_recommend_layout;
    private RelativeLayout into_contact_layout;

    //图标
    private ImageView into_about_img;
    private ImageView into_teacher_img;
    private ImageView into_recommend_img;
    private ImageView into_contact_img;

    //标题
    private TextView into_about_txt;
    private TextView into_teacher_txt;
    private TextView into_recommend_txt;
    private TextView into_contact_txt;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated against the container for its layout params but not attached; the fragment
        // manager adds the returned view.
        View v = inflater.inflate(R.layout.fragment_intopu, container, false);

        into_about_layout = (RelativeLayout) v.findViewById(R.id.into_about_layout);
        into_teacher_layout = (RelativeLayout) v.findViewById(R.id.into_teacher_layout);
        into_recommend_layout = (RelativeLayout) v.findViewById(R.id.into_recommend_layout);
        into_contact_layout = (RelativeLayout) v.findViewById(R.id.into_contact_layout);

        into_about_img = (ImageView)v.findViewById(R.id.into_about_img);
        into_teacher_img = (ImageView)v.findViewById(R.id.into_teacher_img);
        into_recommend_img = (ImageView)v.findViewById(R.id.into_recommend_img);
        into_contact_img = (ImageView)v.findViewById(R.id.into_contact_img);

        into_about_txt = (TextView)v.findViewById(R.id.into_about_txt);
        into_teacher_txt = (TextView)v.findViewById(R.id.into_teacher_txt);
        into_recommend_txt = (TextView)v.findViewById(R.id.into_recommend_txt);
        into_contact_txt = (TextView)v.findViewById(R.id.into_contact_txt);

        // Row, icon and label of every entry all route to onClick, so a tap on any part of an
        // entry acts the same.
        into_about_layout.setOnClickListener(this);
        into_teacher_layout.setOnClickListener(this);
        into_recommend_layout.setOnClickListener(this);
        into_contact_layout.setOnClickListener(this);

        into_about_img.setOnClickListener(this);
        into_teacher_img.setOnClickListener(this);
        into_recommend_img.setOnClickListener(this);
        into_contact_img.setOnClickListener(this);

        into_about_txt.setOnClickListener(this);
        into_teacher_txt.setOnClickListener(this);
        into_recommend_txt.setOnClickListener(this);
        into_contact_txt.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        // The intent is built before the switch; an id not listed in the cases starts the activity
        // with no title extra.
        Intent into_intent = new Intent(getActivity(),IntohefeiActivity.class);
        switch (v.getId()){
            // Cases fall through in threes so the row, icon and label ids of one entry share a
            // single branch.
            case R.id.into_about_layout:
            case R.id.into_about_img:
            case R.id.into_about_txt: //简介
                into_intent.putExtra("title", getActivity().getResources().getString(R.string.video_into_about));
                break;
            case R.id.into_teacher_layout:
            case R.id.into_teacher_img:
            case  R.id.into_teacher_txt: //讲师简介
                into_intent.putExtra("title",getActivity().getResources().getString(R.string.video_into_teacher));
                break;
            case R.id.into_recommend_layout:
            case R.id.into_recommend_img:
            case R.id.into_recommend_txt: //认证推荐码
                into_intent.putExtra("title",getActivity().getResources().getString(R.string.video_into_recommend));
                break;
            case R.id.into_contact_layout:
            case R.id.into_contact_img:
            case R.id.into_contact_txt: //联系我们
                into_intent.putExtra("title",getActivity().getResources().getString(R.string.video_into_contact));
                break;
        }
        // Runs for every tap, whichever branch ran; only the title extra differs between entries.
        startActivity(into_intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPageEnd here and onPageStart in onResume bracket each visible span under the name
        // IntothePuFragment.
        MobclickAgent.onPageEnd("IntothePuFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("IntothePuFragment");
    }
}
