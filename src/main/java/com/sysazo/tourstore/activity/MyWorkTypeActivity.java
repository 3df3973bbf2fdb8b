/*
 * Builds a list of the work categories the signed-in user may open, and routes a tap to the
 * matching screen. onCreate reads the saved permission bean. Judge_add sorts that bean's model
 * entries by sign and keeps in main_list only those its function entries allow. initView binds
 * main_list to the ListView through MyAdapter. The row click listener picks a target activity from
 * the entry's sign and forwards the caller's user extras together with the entry.
 */
package com.sysazo.tourstore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sysazo.tourstore.activity.homepageactivity.WorkReportActivity;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.CompetenceBean;
import com.sysazo.tourstore.bean.LoginModelBean;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.SaveObjectUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore2.R;

import java.io.Serializable;
import java.util.ArrayList;

public class MyWorkTypeActivity extends BaseShotImageActivity implements
		View.OnClickListener {
	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle;
	private TextView mRightOfTitle;
	
	/**
	 * Permission data read once in onCreate; it holds the model entries (getModel) and the
	 * function entries (getFucntion) that Judge_add matches against each other.
	 */
	private CompetenceBean mCompetenceBean;
	private ArrayList<String> list = new ArrayList<String>();
	/**
	 * Entries actually shown, filled by Judge_add and shared by reference with MyAdapter, so its
	 * order is the row order.
	 */
	private ArrayList<LoginModelBean> main_list;
	/**
	 * Per-sign groups of model entries rebuilt by Judge_add on each call: XD, GJ, GZHB, QD and DK
	 * in field order.
	 */
	private ArrayList<LoginModelBean> xundian;
	private ArrayList<LoginModelBean> xingcheng;
	private ArrayList<LoginModelBean> workreport;
	private ArrayList<LoginModelBean> qiandao;
	private ArrayList<LoginModelBean> daka;
	private ListView lv_main;
	/**
	 * Reused by every row tap; the sign branch sets it before the extras are added.
	 */
	private Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myworktype);
		mCompetenceBean = SaveObjectUtils.readOAuth(MyWorkTypeActivity.this);
		// Must exist before Judge_add appends to it, and Judge_add must finish before initView
		// hands it to the adapter, since nothing later tells the adapter that the list changed.
		main_list = new ArrayList<LoginModelBean>();
		Judge_add();
		initView();
	}

	private void Judge_add() {
		xundian = new ArrayList<LoginModelBean>();//巡点
		xingcheng = new ArrayList<LoginModelBean>();//轨迹
		workreport = new ArrayList<LoginModelBean>();//工作汇报
		qiandao = new ArrayList<LoginModelBean>();//签到
		daka = new ArrayList<LoginModelBean>();//考勤打卡
		
		//判断子模块
		if (mCompetenceBean != null && mCompetenceBean.getModel() != null && !mCompetenceBean.getModel().isEmpty()) {
			// Each model entry is compared against all five signs, so signs are expected to be
			// non-null; an entry whose sign matches none is ignored.
			for (int i = 0; i < mCompetenceBean.getModel().size(); i++) {
				if (mCompetenceBean.getModel().get(i).getSign().equals("XD")) {
					xundian.add(mCompetenceBean.getModel().get(i));
				}
				if(mCompetenceBean.getModel().get(i).getSign().equals("GJ")){
					xingcheng.add(mCompetenceBean.getModel().get(i));
				}
				if(mCompetenceBean.getModel().get(i).getSign().equals("GZHB")){
					workreport.add(mCompetenceBean.getModel().get(i));
				}
				if(mCompetenceBean.getModel().get(i).getSign().equals("QD")){
					qiandao.add(mCompetenceBean.getModel().get(i));
				}
				if(mCompetenceBean.getModel().get(i).getSign().equals("DK")){
					daka.add(mCompetenceBean.getModel().get(i));
				}
			}
		}
		
		
		// With no function entries main_list stays empty, so the screen shows no rows even when
		// model entries exist.
		if (mCompetenceBean != null && mCompetenceBean.getFucntion() != null && !mCompetenceBean.getFucntion().isEmpty()) {
			
			//判断巡店小模块
			for (int k = 0; k < xundian.size(); k++) {
				// XD entries are added first, and only those for which the permission check
				// returns a non-null result for the WORK scope.
				if(MyTools.Judge_quanxian_Display(xundian.get(k), mCompetenceBean.getFucntion(), "WORK") != null ){
					main_list.add(xundian.get(k));
				}
				
			}
			
			//判断子权限 
			for (int j = 0; j < mCompetenceBean.getFucntion().size(); j++) {//子模块的权限
				if(mCompetenceBean.getFucntion().get(j).getSign().equals("GZHB_WORK")){
					for(int i = 0; i < workreport.size() ; i++){
						workreport.get(i).setName(mCompetenceBean.getFucntion().get(j).getName());
					}
					main_list.addAll(workreport);
				}
				if(mCompetenceBean.getFucntion().get(j).getSign().equals("DK_WORK")){
					for(int i = 0; i < daka.size() ; i++){
						daka.get(i).setName(mCompetenceBean.getFucntion().get(j).getName());
					}
					main_list.addAll(daka);
				}
				if(mCompetenceBean.getFucntion().get(j).getSign().equals("QD_WORK")){
					for(int i = 0; i < qiandao.size() ; i++){
						qiandao.get(i).setName(mCompetenceBean.getFucntion().get(j).getName());
					}
					main_list.addAll(qiandao);
				}
				if(mCompetenceBean.getFucntion().get(j).getSign().equals("GJ_WORK")){
					for(int i = 0; i < xingcheng.size() ; i++){
						xingcheng.get(i).setName(mCompetenceBean.getFucntion().get(j).getName());
					}
					main_list.addAll(xingcheng);
				}
			}

		}

	}

	private void initView() {
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
		lv_main = (ListView) findViewById(R.id.lv_main);
		lv_main.setAdapter(new MyAdapter(main_list));

		mRightOfTitle.setOnClickListener(MyWorkTypeActivity.this);
		// With no nickName extra the title reads as the user's own work; otherwise the nickname is
		// put in front of the work suffix.
		if (StringUtil.isEmpty(getIntent().getStringExtra("nickName"))) {
			mBettwenOfTitle.setText("我的工作");
		} else {
			mBettwenOfTitle.setText(getIntent().getStringExtra("nickName")
					+ "的工作");
		}
		mRightOfTitle.setVisibility(View.INVISIBLE);
		mLeftOfTitle.setOnClickListener(this);
		
		
		lv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// main_list only ever holds entries with one of these five signs, so one branch
				// always sets intent before the extras below.
				if(main_list.get(position).getSign().equals("XD")){
					intent = new Intent(MyWorkTypeActivity.this,
							MyWorkActivity.class);
				}else if(main_list.get(position).getSign().equals("GJ")){
					intent = new Intent(MyWorkTypeActivity.this,
							TrajectoryDetailActivity.class);
				}else if(main_list.get(position).getSign().equals("GZHB")){
					intent = new Intent(MyWorkTypeActivity.this,
							WorkReportActivity.class);
				}else if(main_list.get(position).getSign().equals("QD")){
					intent = new Intent(MyWorkTypeActivity.this,
							SignInCountActivity.class);
				}else if(main_list.get(position).getSign().equals("DK")){
					intent = new Intent(MyWorkTypeActivity.this,
							SigninTotalActivity.class);
				}
				// The entry must implement Serializable or this cast fails. The caller's identity
				// extras are passed on unchanged, and isOther defaults to false.
				intent.putExtra("login_model_mean", (Serializable) main_list.get(position));
				intent.putExtra("userId", getIntent().getStringExtra("userId"));
				intent.putExtra("nickName", getIntent().getStringExtra("nickName"));
				intent.putExtra("signature", getIntent().getStringExtra("signature"));
				intent.putExtra("head", getIntent().getStringExtra("head"));
				intent.putExtra("isOther", getIntent().getBooleanExtra("isOther", false));
				startActivity(intent);
			}
		});

	}

	@Override
	public void onClick(View v) {
		// Only the back icon is handled; the right title view is registered but kept invisible.
		if (v.getId() == R.id.titlelayout_left) {
			MyWorkTypeActivity.this.finish();
		}
	}

	class MyAdapter extends BaseAdapter {

		private ArrayList<LoginModelBean> main_list;

		/**
		 * Keeps the activity's list reference rather than a copy, so rows reflect the list exactly
		 * as Judge_add built it.
		 */
		public MyAdapter(ArrayList<LoginModelBean> main_list) {
			this.main_list = main_list;
		}

		@Override
		public int getCount() {
			return main_list.size();
		}

		@Override
		public Object getItem(int position) {
			return main_list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are plain positions, so they identify rows only while the list order stays as
			// built.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHorld horld;
			// Inflates a row only when no recycled view is offered, and caches the name view in
			// the tag so recycled rows skip findViewById.
			if (convertView == null) {
				horld = new ViewHorld();
				convertView = LayoutInflater.from(MyWorkTypeActivity.this)
						.inflate(R.layout.myworktype_item, null);
				horld.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				convertView.setTag(horld);
			} else {
				horld = (ViewHorld) convertView.getTag();
			}
			// For GZHB, DK, QD and GJ rows the name shown is the function name set in Judge_add.
			horld.tv_name.setText(main_list.get(position).getName());
			return convertView;
		}

		class ViewHorld {
			TextView tv_name;
		}

	}
}
