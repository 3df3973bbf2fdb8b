/*
 * Serves as the work report home screen. Two badge counts arrive as intent extras and are shown on
 * two entry rows. A three-cell grid starts a new report of the tapped type by opening
 * AddEdit_ReportActivity with "status" set to the cell's position. A draft box link shows how many
 * entries WorkReportDao returns for 0, and that count is re-read in every onStart. Tapping an
 * entry row hides its badge and opens that row's screen, passing on the sign and id extras this
 * activity was started with, together with the count.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysazo.approve.util.StringUtil;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.dao.WorkReportDao;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.TB_WORKREPORT;

import java.util.ArrayList;

/**
 * 工作汇报 概况Activity
 */
public class WorkReportSurveyActivity extends BaseShotImageActivity implements View.OnClickListener {
	/**
	 * Grid labels in order; a cell's position picks both its icon in getView and the "status" sent
	 * to the editor.
	 */
	private String[] names = {"日报", "周报", "月报"};

	// =============================UI
	// Object==================================
	private TextView mBettwenOfTitle;
	private ImageView mLeftOfTitle;
	private TextView mRightOfTitle;

	private ImageView iv_choose_date;

	private RelativeLayout rl_wfqd;
	private RelativeLayout rl_wspd;

	private GridView gv_type;

	private TextView redpoint_textview1, redpoint_textview2;
	
	private TextView tv_draft_box;
	private ArrayList<TB_WORKREPORT> list2;
	
	/**
	 * Badge counts as strings; when one is empty, StringUtil.isEmpty hides its badge instead of
	 * showing it.
	 */
	private String gzhbNum;
	private String fgwdNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_workreport_survey);
		// These are read before initView because initView uses them to set up the badges.
		gzhbNum= getIntent().getStringExtra("gzhbNum");
		fgwdNum= getIntent().getStringExtra("fgwdNum");
		
		initView();
	}

	@Override
	protected void onStart() {
		super.onStart();
		list2 = WorkReportDao.readAllWorlReport(0);
		tv_draft_box.setText("　草稿箱（" + list2.size() + "）");
		if(list2.size()>0){
			tv_draft_box.setVisibility(View.VISIBLE);
		}else{
			tv_draft_box.setVisibility(View.GONE);
		}
	}

	private void initView() {
		// ==================Title===============================================
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);

		// ======================UI===========================================================
		iv_choose_date = (ImageView) findViewById(R.id.iv_choose_date);

		rl_wfqd = (RelativeLayout) findViewById(R.id.rl_wfqd);
		rl_wspd = (RelativeLayout) findViewById(R.id.rl_wspd);

		gv_type = (GridView) findViewById(R.id.gv_type);

		redpoint_textview1 = (TextView) findViewById(R.id.redpoint_textview1);
		redpoint_textview2 = (TextView) findViewById(R.id.redpoint_textview2);
		
		tv_draft_box = (TextView) findViewById(R.id.tv_draft_box);
		
		// gzhbNum belongs to redpoint_textview2 on rl_wspd, and fgwdNum to redpoint_textview1 on
		// rl_wfqd; onClick keeps the same pairing.
		if (StringUtil.isEmpty(gzhbNum)) {
			redpoint_textview2.setVisibility(View.GONE);
		} else {
			redpoint_textview2.setText(gzhbNum);
		}
		if (StringUtil.isEmpty(fgwdNum)) {
			redpoint_textview1.setVisibility(View.GONE);
		} else {
			redpoint_textview1.setText(fgwdNum);
		}
		
		tv_draft_box.setOnClickListener(this);
		rl_wspd.setOnClickListener(this);
		rl_wfqd.setOnClickListener(this);
		mLeftOfTitle.setOnClickListener(this);
		mBettwenOfTitle.setText("工作汇报");
		mRightOfTitle.setVisibility(View.INVISIBLE);

		gv_type.setAdapter(new MyAdapter());
		
		gv_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent = new Intent(WorkReportSurveyActivity.this, AddEdit_ReportActivity.class);
				// The position is 0, 1 or 2, following the order of names.
				intent.putExtra("status", position);
				startActivity(intent);

			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left:
			finish();
			break;
		case R.id.rl_wfqd:
			//重置消息数量
			redpoint_textview1.setVisibility(View.GONE);
			Intent intent=new Intent(this,SendMyWorkReportActivity.class);
			// Copied unchanged from this activity's own intent, so it is null when the launcher
			// did not supply it.
			intent.putExtra("sign", getIntent().getStringExtra("fgwdSign"));
			intent.putExtra("id", getIntent().getStringExtra("fgwdId"));
			intent.putExtra("redNum", fgwdNum);
			startActivity(intent);
			break;
		case R.id.rl_wspd:
			//重置消息数量
			redpoint_textview2.setVisibility(View.GONE);
			Intent intent1=new Intent(this,WorkReportActivity.class);
			intent1.putExtra("sign", getIntent().getStringExtra("gzhbSign"));
			intent1.putExtra("id", getIntent().getStringExtra("gzhbId"));
			intent1.putExtra("redNum", gzhbNum);
			startActivity(intent1);
			break;
		case R.id.tv_draft_box:
			Intent intent2=new Intent(this,WorkReportDraftActivity.class);
			startActivity(intent2);
			break;

		default:
			break;
		}

	}
	
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return names.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns no data object; the grid's click handling uses only the position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ItemHolder itemHolder = null;
			if(convertView == null){
				convertView = LinearLayout.inflate(WorkReportSurveyActivity.this,R.layout.approval_survey_item,null);
				itemHolder = new ItemHolder(convertView);
				convertView.setTag(itemHolder);
			}else{
				itemHolder = (ItemHolder) convertView.getTag();
			}

			// Only positions 0 to 2 occur because getCount is names.length, so every cell gets a
			// fresh icon even when its view is recycled.
			switch (position) {
				case 0:
					itemHolder.imgView.setImageDrawable(getResources().getDrawable(R.drawable.icon_ribao));
					break;
				case 1:
					itemHolder.imgView.setImageDrawable(getResources().getDrawable(R.drawable.icon_zhoubao));
					break;
				case 2:
					itemHolder.imgView.setImageDrawable(getResources().getDrawable(R.drawable.icon_yuebao));
					break;
			}
			itemHolder.tview.setText(names[position]);
			return convertView;
		}

		class ItemHolder {
			public TextView tview = null;
			public ImageView imgView = null;

			public ItemHolder(View view) {
				tview = (TextView)view.findViewById(R.id.tview);
				imgView = (ImageView)view.findViewById(R.id.imgView);
			}
		}
	}
}
