/*
 * Lists sent schedule messages, one row per entry of a private copy of the given list. Each row
 * shows the title, update time, invitee total and reply counts. Rows are recycled through a holder
 * kept in each view's tag, so every field, the title colour included, is set again for each
 * position.
 */
package com.sysazo.tourstoreschedule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysazo.tourstore2.R;
import com.sysazo.tourstoreschedule.activity.ScheduleMessengerActivity;
import com.sysazo.tourstoreschedule.model.MessageModel;
import com.sysazo.tourstoreschedule.util.Loger;

import java.util.ArrayList;

public class SendMessageAdapter extends BaseAdapter {
    private ArrayList<MessageModel.schedulesModel> mSendMessageArrayList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Requires a ScheduleMessengerActivity, which serves as both the context and the inflater
     * source. The list is copied, so later changes to the caller's list do not show.
     */
    public SendMessageAdapter(ScheduleMessengerActivity scheduleMessengerActivity,
                              ArrayList<MessageModel.schedulesModel> mMessageArrayList) {
        super();
        this.mContext = scheduleMessengerActivity;
        mSendMessageArrayList = new ArrayList<MessageModel.schedulesModel>();
        mSendMessageArrayList.addAll(mMessageArrayList);
        mLayoutInflater = LayoutInflater.from(scheduleMessengerActivity);
    }

    @Override
    public int getCount() {
        return mSendMessageArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSendMessageArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        listViewItem mListViewItem;
        // Only a newly inflated view looks up its TextViews; a recycled one gets them back from
        // the tag set here.
        if (convertView == null) {
            mListViewItem = new listViewItem();
            convertView = mLayoutInflater.inflate(R.layout.schedule_send_messenger_item, null);
            mListViewItem.mTitleTextView = (TextView) convertView.findViewById(R.id.send_message_title);
            mListViewItem.mDateTextView = (TextView) convertView.findViewById(R.id.send_message_date);
            mListViewItem.mCountTextView = (TextView) convertView.findViewById(R.id.send_message_count);
            mListViewItem.mContentTextView = (TextView) convertView.findViewById(R.id.send_message_content);
            convertView.setTag(mListViewItem);
        } else {
            mListViewItem = (listViewItem) convertView.getTag();
        }
        MessageModel.schedulesModel schedulesInfo = (MessageModel.schedulesModel) getItem(position);
        mListViewItem.mTitleTextView.setText(schedulesInfo.title);
        mListViewItem.mDateTextView.setText(schedulesInfo.updateTime);
        // For example, totalCount 5 gives "共5人". The next line puts the pending, agreed and
        // refused counts in parentheses after their labels.
        mListViewItem.mCountTextView.setText("共" + schedulesInfo.totalCount + "人");
        mListViewItem.mContentTextView.setText("待回复（" + schedulesInfo.replayCount + "） 同意（" + schedulesInfo.agreeCount + "） 拒绝（" + schedulesInfo.refuseCount + "）");
        Loger.d("log","已读还是未读状态"+String.valueOf(schedulesInfo.isRead));
        // Both branches set a colour because a recycled row would otherwise keep the previous
        // row's colour. isRead 1 gives grey #969696, and any other value gives black.
        if(schedulesInfo.isRead ==1) {
        	 mListViewItem.mTitleTextView.setTextColor(Color.parseColor("#969696"));
        }else {
        	mListViewItem.mTitleTextView.setTextColor(Color.parseColor("#000000"));
        }
        return convertView;
    }

    /**
     * Holds the four TextViews of one row and is stored on the row with setTag.
     */
    private class listViewItem {
        public TextView mTitleTextView, mContentTextView,
                mDateTextView, mCountTextView;

    }

}
