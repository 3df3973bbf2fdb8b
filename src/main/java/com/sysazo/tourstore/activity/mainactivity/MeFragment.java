package com.sysazo.tourstore.activity.mainactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysazo.tourstore.activity.AdviceActivity;
import com.sysazo.tourstore.activity.MyInfoActivity;
import com.sysazo.tourstore.activity.MyMessageActivity;
import com.sysazo.tourstore.activity.SettingActivity;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

/**
 * 我的: 个人信息、我的消息、意见反馈、设置
 */
public class MeFragment extends Fragment implements View.OnClickListener {

	private View mRootView;
	private ImageView iv_my_head;
	private TextView tv_my_name;
	private TextView tv_my_company;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.fragment_me, container, false);
		((TextView) mRootView.findViewById(R.id.titlelayout_bettwen)).setText("我的");
		iv_my_head = (ImageView) mRootView.findViewById(R.id.iv_my_head);
		tv_my_name = (TextView) mRootView.findViewById(R.id.tv_my_name);
		tv_my_company = (TextView) mRootView.findViewById(R.id.tv_my_company);
		mRootView.findViewById(R.id.ll_my_info).setOnClickListener(this);
		mRootView.findViewById(R.id.ll_my_message).setOnClickListener(this);
		mRootView.findViewById(R.id.ll_advice).setOnClickListener(this);
		mRootView.findViewById(R.id.ll_setting).setOnClickListener(this);
		return mRootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 从个人信息返回时显示修改后的头像和名字
		tv_my_name.setText(UserInfoUtils.getUser_name());
		tv_my_company.setText(UserInfoUtils.getSeller_name());
		MyUtils.showUserMask(getActivity(), UserInfoUtils.getUser_head(), iv_my_head, false);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_my_info) {
			startActivity(new Intent(getActivity(), MyInfoActivity.class));
		} else if (v.getId() == R.id.ll_my_message) {
			startActivity(new Intent(getActivity(), MyMessageActivity.class));
		} else if (v.getId() == R.id.ll_advice) {
			startActivity(new Intent(getActivity(), AdviceActivity.class));
		} else if (v.getId() == R.id.ll_setting) {
			startActivity(new Intent(getActivity(), SettingActivity.class));
		}
	}
}
