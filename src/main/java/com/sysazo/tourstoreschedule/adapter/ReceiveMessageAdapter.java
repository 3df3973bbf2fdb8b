package com.sysazo.tourstoreschedule.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysazo.tourstore2.R;
import com.sysazo.tourstoreschedule.activity.ScheduleMessengerActivity;
import com.sysazo.tourstoreschedule.model.MessageModel;

import java.util.ArrayList;

/**
 * 收到的日程邀请：标题（已读为灰色）、时间、邀请人和邀请的状态
 */
public class ReceiveMessageAdapter extends BaseAdapter {
	private ArrayList<MessageModel.schedulesModel> mReceiveMessageArrayList;
	private LayoutInflater mLayoutInflater;

	public ReceiveMessageAdapter(ScheduleMessengerActivity scheduleMessengerActivity,
			ArrayList<MessageModel.schedulesModel> mMessageArrayList) {
		mReceiveMessageArrayList = new ArrayList<MessageModel.schedulesModel>();
		mReceiveMessageArrayList.addAll(mMessageArrayList);
		mLayoutInflater = LayoutInflater.from(scheduleMessengerActivity);
	}

	@Override
	public int getCount() {
		return mReceiveMessageArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return mReceiveMessageArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.schedule_send_messenger_item, null);
		}
		MessageModel.schedulesModel info = (MessageModel.schedulesModel) getItem(position);
		TextView title = (TextView) convertView.findViewById(R.id.send_message_title);
		title.setText(info.title);
		title.setTextColor(Color.parseColor(info.isRead == 1 ? "#969696" : "#000000"));
		((TextView) convertView.findViewById(R.id.send_message_date)).setText(info.startTime);
		((TextView) convertView.findViewById(R.id.send_message_count)).setText("来源:" + info.uname);
		((TextView) convertView.findViewById(R.id.send_message_content)).setText(statusText(info.status));
		return convertView;
	}

	/**
	 * 1 待回复，2 已同意，3 已拒绝，4 日程有更新待回复，5 已删除
	 */
	private String statusText(String status) {
		if ("2".equals(status)) {
			return "已同意";
		} else if ("3".equals(status)) {
			return "已拒绝";
		} else if ("4".equals(status)) {
			return "日程已更新，待回复";
		} else if ("5".equals(status)) {
			return "日程已删除";
		}
		return "待回复";
	}
}
