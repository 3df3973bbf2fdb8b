/*
 * Shows a schedule's invitees as grid cells, one freshly inflated view per entry of a private copy
 * of the given list. Each cell is styled and enabled by the invitee's numeric status string. Every
 * cell gets a click listener, but it acts only for status 3, which opens
 * ScheduleMessageRefuseActivity with the refusal details, and for status 101. Status 101 sends the
 * invitees that have a uid, as Gson JSON, to ContectBookActivity, started for a result by the
 * hosting ScheduleEditActivity.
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
import com.sysazo.tourstoreschedule.activity.ContectBookActivity;
import com.sysazo.tourstoreschedule.activity.ScheduleEditActivity;
import com.sysazo.tourstoreschedule.activity.ScheduleMessageRefuseActivity;
import com.sysazo.tourstoreschedule.model.TJBaseObject;
import com.sysazo.tourstoreschedule.model.planModel;

import java.util.ArrayList;
import java.util.List;

public class ScheduleDefaultGVAdapter extends BaseAdapter {
    private Context mContext;

    private List<planModel.InviteeUser> mHashMaps;

    private static final String TAG = "ScheduleDefaultGVAdapter.java";
    /**
     * Sent to the refusal screen as its "refuseTitle" extra.
     */
    private String title;


    public ScheduleDefaultGVAdapter(Context mContext, List<planModel.InviteeUser> mArrayList, String title) {
        super();
        this.mContext = mContext;
        this.title = title;
        // Copies the entries, so later changes to the caller's list are not seen here; a null list
        // makes addAll throw.
        mHashMaps = new ArrayList<planModel.InviteeUser>();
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
        // convertView is ignored and a new item is inflated on every call, so nothing carries over
        // from a recycled cell.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.schedule_detail_invitees_item, null);

        ImageView mIconEdit = (ImageView) convertView.findViewById(R.id.icon_delete_statue);
        ImageView mIconNormal = (ImageView) convertView.findViewById(R.id.icon_statu_img);
        TextView mNameTextView = (TextView) convertView.findViewById(R.id.schedule_person_name);
        RelativeLayout mBgRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.schedule_invtees_bg);
        final planModel.InviteeUser model = (planModel.InviteeUser) getItem(position);
        mNameTextView.setText(model.uname);
        // These are the defaults. Only statuses 3, 4 and 101 re-enable the cell below, and any
        // status outside the five cases keeps the layout's own icon and background.
        mIconEdit.setVisibility(View.GONE);
        mIconNormal.setVisibility(View.VISIBLE);
        convertView.setEnabled(false);
        // A non-integer status, null included, throws NumberFormatException. For example, "3"
        // gives 3, which selects the refuse icon and background and enables the cell.
        switch (Integer.valueOf(model.status)) {
            case 1:
                mIconNormal.setVisibility(View.VISIBLE);
                mIconNormal.setImageDrawable(mContext.getResources().getDrawable(R.drawable.schedule_icon_wait_replay));
                mBgRelativeLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.schedule_wait_bg));
                break;
            case 2:
                mIconNormal.setVisibility(View.VISIBLE);
                mIconNormal.setImageDrawable(mContext.getResources().getDrawable(R.drawable.schedule_icon_replay));
                mBgRelativeLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.schedule_replay_bg));
                break;

            case 3:
                mIconNormal.setVisibility(View.VISIBLE);
                mIconNormal.setImageDrawable(mContext.getResources().getDrawable(R.drawable.schedule_icon_refuse_1));
                mBgRelativeLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.schedule_refuse_bg));
                convertView.setEnabled(true);
                break;
            // Drawn like status 1 but enabled; onClick then does nothing for it.
            case 4:

                mIconNormal.setVisibility(View.VISIBLE);
                mIconNormal.setImageDrawable(mContext.getResources().getDrawable(R.drawable.schedule_icon_wait_replay));
                mBgRelativeLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.schedule_wait_bg));
                convertView.setEnabled(true);
                break;
            case 101:
                mIconNormal.setVisibility(View.INVISIBLE);
                mIconNormal.setImageDrawable(mContext.getResources().getDrawable(R.drawable.schedule_icon_wait_replay));
                mBgRelativeLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.schedule_add_more_person));
                convertView.setEnabled(true);
                break;
        }
        // A disabled view does not run its click listener, so cells with status 1 or 2 never reach
        // onClick.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // status 3 shows the refusal reason; status 101 is the "add more" cell
                if (Integer.parseInt(model.status) == 3) {

                    Intent persenIntent = new Intent(mContext, ScheduleMessageRefuseActivity.class);
                    persenIntent.putExtra("navTitle", model.uname);
                    persenIntent.putExtra("refuseTitle", title);
                    persenIntent.putExtra("refuseContent", model.refuse);
                    mContext.startActivity(persenIntent);
                } else {


                    if (model.status.equals("101")) {
                        if (mHashMaps == null || mHashMaps.size() <= 0) {

                        } else {
                            // Keeps only invitees with a non-empty uid. From A (uid "7"), B (uid
                            // "") and C (uid null), only A is sent.
                            List<planModel.InviteeUser> mUsers = new ArrayList<planModel.InviteeUser>();
                            for (planModel.InviteeUser mUser : mHashMaps) {
                                if (mUser.uid != null && !mUser.uid.equals("")) {
                                    mUsers.add(mUser);
                                }
                            }
                            // The cast below needs mContext to be a ScheduleEditActivity,
                            // otherwise it throws ClassCastException. Request code 2 tags the
                            // result that activity receives.
                            Intent intent = new Intent();
                            intent.putExtra("id_list_key", TJBaseObject.gson.toJson(mUsers));
                            intent.setClass(mContext, ContectBookActivity.class);
                            ((ScheduleEditActivity) mContext).startActivityForResult(intent, 2);
                        }
                    }
                }
            }
        });


        return convertView;
    }
}
