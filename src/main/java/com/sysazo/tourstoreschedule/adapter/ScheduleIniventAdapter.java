/*
 * Shows invitees as display-only grid cells. Each cell is freshly inflated from a private copy of
 * the given list and styled by the invitee's numeric status string. No click listener is set, and
 * no code here reads the stored title.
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
import com.sysazo.tourstoreschedule.model.planModel;

import java.util.ArrayList;
import java.util.List;

public class ScheduleIniventAdapter extends BaseAdapter {
	private Context mContext;

	private List<planModel.InviteeUser> mHashMaps;
	private static final String TAG = "ScheduleIniventAdapter";
	private String title;

	
	public ScheduleIniventAdapter(Context mContext,
			List<planModel.InviteeUser> mArrayList,String title) {
		super();
		this.mContext = mContext;
		this.title = title;
		mHashMaps = new ArrayList<planModel.InviteeUser>();
		// Copies the entries, so later changes to the caller's list are not seen here; a null list
		// makes addAll throw.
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
		// convertView is ignored and a new item is inflated on every call, so no state from a
		// recycled cell carries over.
		convertView=LayoutInflater.from(mContext).inflate(R.layout.schedule_detail_invitees_item, null);
		
		ImageView mIconEdit = (ImageView) convertView.findViewById(R.id.icon_delete_statue);
		ImageView mIconNormal=(ImageView) convertView.findViewById(R.id.icon_statu_img);
		TextView mNameTextView = (TextView) convertView.findViewById(R.id.schedule_person_name);
		RelativeLayout mBgRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.schedule_invtees_bg);
		planModel.InviteeUser model = (planModel.InviteeUser) getItem(position);
		mNameTextView.setText(model.uname);
		mIconEdit.setVisibility(View.GONE);
		mIconNormal.setVisibility(View.VISIBLE);
		// Every cell starts disabled, and statuses 3, 4 and 101 enable it. Any other status keeps
		// the layout's own icon and background.
		convertView.setEnabled(false);
		// A non-integer status, null included, throws NumberFormatException. For example, "2"
		// selects the replied icon and background, and the cell stays disabled.
		switch (Integer.valueOf(model.status)) {
		case 1:
			
			mIconNormal.setImageDrawable(mContext.getResources().getDrawable(R.drawable.schedule_icon_wait_replay));
			mBgRelativeLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.schedule_wait_bg));
			break;
		case 2:
			
			mIconNormal.setImageDrawable(mContext.getResources().getDrawable(R.drawable.schedule_icon_replay));
			mBgRelativeLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.schedule_replay_bg));
			  break;
		case 101:
			
			// The add-more cell clears the icon image while the icon view itself stays VISIBLE.
			mIconNormal.setImageDrawable(null);
			mBgRelativeLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.schedule_add_more_person));
			  convertView.setEnabled(true);
			break;
		case 3:
			
			mIconNormal.setImageDrawable(mContext.getResources().getDrawable(R.drawable.schedule_icon_refuse_1));
			mBgRelativeLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.schedule_refuse_bg));
			  convertView.setEnabled(true);
			break;
		case 4:
			
			mIconNormal.setImageDrawable(mContext.getResources().getDrawable(R.drawable.schedule_icon_wait_replay));
			mBgRelativeLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.schedule_wait_bg));
			  convertView.setEnabled(true);
			break;
		}
		
		return convertView;
	}
}
