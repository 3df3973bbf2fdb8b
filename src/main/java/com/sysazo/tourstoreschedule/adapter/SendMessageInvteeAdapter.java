/*
 * Shows the invitees of a sent schedule as display-only cells, one freshly inflated item view per
 * entry, each styled by its numeric status string. No click listener or enabled state is set.
 */
package com.sysazo.tourstoreschedule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysazo.tourstore2.R;
import com.sysazo.tourstoreschedule.model.SendMessageModel;

import java.util.ArrayList;
import java.util.List;

public class SendMessageInvteeAdapter extends BaseAdapter {
	private Context mContext;

	private List<SendMessageModel.sendSchedulesModel.inviteesModel> mHashMaps;

	
	public SendMessageInvteeAdapter(Context mContext,
			List<SendMessageModel.sendSchedulesModel.inviteesModel> mArrayList) {
		super();
		this.mContext = mContext;
		mHashMaps = new ArrayList<SendMessageModel.sendSchedulesModel.inviteesModel>();
		// The adapter ends up holding the caller's list itself, not a copy, so entries added or
		// removed there change getCount and getItem. A null list makes getCount throw.
		mHashMaps = mArrayList;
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
		// A new item is inflated on every call and convertView is ignored, so each cell starts
		// from the layout's defaults.
		convertView=LayoutInflater.from(mContext).inflate(R.layout.schedule_message_invitees_item	, null);
		
		ImageView mIconEdit = (ImageView) convertView.findViewById(R.id.icon_delete_statue);
		ImageView mIconNormal=(ImageView) convertView.findViewById(R.id.icon_statu_img);
		TextView mNameTextView = (TextView) convertView.findViewById(R.id.schedule_person_name);
		RelativeLayout mBgRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.schedule_invtees_bg);
		SendMessageModel.sendSchedulesModel.inviteesModel model = (SendMessageModel.sendSchedulesModel.inviteesModel) getItem(position);
		mNameTextView.setText(model.uname);
		mIconEdit.setVisibility(View.GONE);
		mIconNormal.setVisibility(View.VISIBLE);
		
		// Integer.valueOf throws NumberFormatException for a non-integer status, null included.
		// Only statuses 1 to 4 are handled; any other value leaves the layout's own icon and
		// background.
		switch (Integer.valueOf(model.status)) {
		case 1:
			
			mIconNormal.setImageDrawable(mContext.getResources().getDrawable(R.drawable.schedule_icon_wait_replay));
			mBgRelativeLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.schedule_wait_bg));
			break;
		case 2:
			
			mIconNormal.setImageDrawable(mContext.getResources().getDrawable(R.drawable.schedule_icon_replay));
			mBgRelativeLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.schedule_replay_bg));
			  break;
		// For example, status "3" shows the refuse icon and background. Unlike the schedule detail
		// grids, nothing here enables the cell.
		case 3:
			
			mIconNormal.setImageDrawable(mContext.getResources().getDrawable(R.drawable.schedule_icon_refuse_1));
			mBgRelativeLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.schedule_refuse_bg));
			
			
			break;
		// Status 4 is drawn exactly like status 1.
		case 4:
			
			mIconNormal.setImageDrawable(mContext.getResources().getDrawable(R.drawable.schedule_icon_wait_replay));
			mBgRelativeLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.schedule_wait_bg));
			  
			break;
		}
		return convertView;
	}

}
