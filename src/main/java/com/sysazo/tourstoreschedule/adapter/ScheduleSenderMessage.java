/*
 * Adapter that lists the invitees of a schedule, one row each, showing the invitee's name and a
 * reply-status icon and background. A row can be clicked only when its status is 3 or 4, and only
 * status 3 opens a screen. That screen shows the invitee's refusal, with the title passed to the
 * constructor.
 */
package com.sysazo.tourstoreschedule.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysazo.tourstore2.R;
import com.sysazo.tourstoreschedule.activity.ScheduleMessageRefuseActivity;
import com.sysazo.tourstoreschedule.model.planModel;
import com.sysazo.tourstoreschedule.util.TJSelectorUtil;

import java.util.ArrayList;
import java.util.List;

public class ScheduleSenderMessage extends BaseAdapter {
    private static final String TAG = "ScheduleDefaultGVAdapter.java";
    private Context mContext;
    private List<planModel.InviteeUser>  mHashMaps;
    private String title;
    
    /**
     * The caller's list is copied into a new ArrayList, so later changes to that list do not alter
     * the rows. A null list makes addAll throw.
     */
    public ScheduleSenderMessage(Context context,List<planModel.InviteeUser> mArrayList,String title) {
        this.mContext = context;
        this.title = title;
        mHashMaps=new ArrayList<planModel.InviteeUser>();
        mHashMaps.addAll(mArrayList);
    }

    @Override
    public int getCount() {
        return mHashMaps.size();
    }

    @Override
    public Object getItem(int position) {
        return mHashMaps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	// Each call inflates a fresh row instead of reusing convertView, so no icon, background or
    	// enabled state carries over from an earlier row.
    	View mConvertView = LayoutInflater.from(mContext).inflate(R.layout.schedule_detail_invitees_item, null);
    	ImageView mIconEdit = (ImageView)mConvertView.findViewById(R.id.icon_delete_statue);
        ImageView mIconNormal = (ImageView)mConvertView.findViewById(R.id.icon_statu_img);
        TextView mNameTextView = (TextView)mConvertView.findViewById(R.id.schedule_person_name);
        RelativeLayout mBgRelativeLayout = (RelativeLayout)mConvertView.findViewById(R.id.schedule_invtees_bg);
        final planModel.InviteeUser model=(planModel.InviteeUser) getItem(position);
        mNameTextView.setText(model.uname);
        	//隐藏这个编辑的图片
        	mIconEdit.setVisibility(View.GONE); 
        	mIconNormal.setVisibility(View.VISIBLE); 
        	mConvertView.setBackgroundDrawable(TJSelectorUtil.getDefaultSelector(mContext));
        	// Rows start disabled, and only statuses 3 and 4 enable them, because a disabled view
        	// does not fire its click listener.
        	mConvertView.setEnabled(false);	
        	// The status string is parsed to an int, so a null or non-numeric status throws. For
        	// example, "3" shows the refuse icon and enables the row. Any status outside 1 to 4
        	// keeps the layout's default icon and background.
        	switch (Integer.valueOf(model.status)) {
        	case 1:
        			mIconNormal.setImageDrawable(mContext.getResources().getDrawable(R.drawable.schedule_icon_wait_replay));
        			mBgRelativeLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.schedule_wait_bg));
					break;
        	case 2:
        			mIconNormal.setImageDrawable(mContext.getResources().getDrawable(R.drawable.schedule_icon_replay));
        			mBgRelativeLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.schedule_replay_bg));
        			break;
        	case 3:
        		mIconNormal.setImageDrawable(mContext.getResources().getDrawable(R.drawable.schedule_icon_refuse_1));
    			mBgRelativeLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.schedule_refuse_bg));
    			mConvertView.setEnabled(true);	
        		break;
        	case 4:
        		mIconNormal.setImageDrawable(mContext.getResources().getDrawable(R.drawable.schedule_icon_wait_replay));
    			mBgRelativeLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.schedule_wait_bg));
    			mConvertView.setEnabled(true);
				break;
			default:
				break;
			}
    	// A listener is attached to every row, but it acts only for status 3. A status-4 row is
    	// enabled, but clicking it does nothing.
    	mConvertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(Integer.parseInt(model.status)==3){
					// The invitee's name becomes the screen's title, the adapter's title the
					// refusal heading, and the refuse field the text shown.
					Intent intent = new Intent(mContext,ScheduleMessageRefuseActivity.class);
					intent.putExtra("navTitle", model.uname);
					intent.putExtra("refuseTitle", title);
					intent.putExtra("refuseContent", model.refuse);
					mContext.startActivity(intent);
				}
			}
		});
        return mConvertView;
    }
}
