package com.sysazo.tourstore.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.SignInTypeBean;
import com.sysazo.tourstore.request.SignTyleListModle;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;

/**
 * 选择签到类型：列出 "typelist" 中的类型，选中的放进 SignInTypeBean.type 交回 SignInWriteActivity。
 */
public class SignInTypeActivity extends BaseShotImageActivity {
	private Context mContext;
	private ArrayList<SignTyleListModle> types;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_remark_type);
		mContext = this;
		types = (ArrayList<SignTyleListModle>) getIntent().getSerializableExtra("typelist");
		if (types == null) {
			types = new ArrayList<SignTyleListModle>();
		}
		ListView lv_main = (ListView) findViewById(R.id.lv_main);
		ImageView mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		TextView mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		TextView mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
		mBettwenOfTitle.setText("签到类型");
		mRightOfTitle.setVisibility(View.INVISIBLE);
		mLeftOfTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv_main.setAdapter(new MyAdapter());
		lv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SignInTypeBean.type = types.get(position);
				finish();
			}
		});
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return types.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.sign_remark_type_item, null);
			}
			((TextView) convertView.findViewById(R.id.tv_type_name)).setText(types.get(position).getTypeName());
			return convertView;
		}
	}
}
