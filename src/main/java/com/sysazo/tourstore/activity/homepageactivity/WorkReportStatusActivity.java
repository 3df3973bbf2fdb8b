/*
 * Offers four visibility choices for a work report and hands the chosen one back to the caller as
 * "status_sign" ("0" to "3") with result code 1010. The first two choices return at once. The last
 * two first open StaffScreenActivity to pick people. When that picker answers, onActivityResult
 * joins the picked contacts' ids into a comma-separated "ids" extra and returns it along with the
 * choice. The list rows and the switch in the click listener both depend on the order of
 * main_status.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作汇报  状态选择Activity
 */
public class WorkReportStatusActivity extends BaseShotImageActivity implements View.OnClickListener {

	private ListView status_list;
	private WorkReportStatusAdapter statusAdapter;
	/**
	 * Row labels in display order; a row's position is also the status code sent back, so
	 * reordering them changes what each row returns.
	 */
	private List<String> main_status = new ArrayList<String>();
	/**
	 * Request code for the staff picker; it has the same value as the literal 1010 passed to
	 * setResult, which is the result code the caller receives.
	 */
	public final static int STATUS = 1010;

	private TextView title_name, right_btn;
	private ImageView titlelayout_left;
	private String sign;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.workreportstatus_main);

		InitView();
	}

	private void InitView() {
		// Fills main_status before the adapter is built, so the list shows all four rows without a
		// data-change notification.
		InitData();
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("谁可以看");
		right_btn = (TextView) findViewById(R.id.right_btn);

		titlelayout_left = (ImageView) findViewById(R.id.titlelayout_left);
		titlelayout_left.setOnClickListener(this);

		status_list = (ListView) findViewById(R.id.status_list);
		statusAdapter = new WorkReportStatusAdapter(main_status);
		status_list.setAdapter(statusAdapter);
		status_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Log.v("sss1", "点击的是:" + main_status.get(position) + " " + position);

				// Positions 0 and 1 finish straight away with their code. Positions 2 and 3 wait
				// for the staff picker, and the final result is sent from onActivityResult.
				switch (position) {
				case 0:
					Intent all = new Intent();
					all.putExtra("status_sign", "0");
					setResult(1010, all);
					finish();
					break;
				case 1:
					Intent myself = new Intent();
					myself.putExtra("status_sign", "1");
					setResult(1010, myself);
					finish();
					break;
				case 2:
					Intent bufenkejian = new Intent(WorkReportStatusActivity.this, StaffScreenActivity.class);
					// The picker gets the choice in "single_sign", and onActivityResult reads that
					// value back from the picker's answer to decide which status_sign to return.
					bufenkejian.putExtra("single_sign", "2");
					bufenkejian.putExtra("more_sign", true);
					startActivityForResult(bufenkejian, STATUS);
					break;
				case 3:
					Intent bufenbukejian = new Intent(WorkReportStatusActivity.this, StaffScreenActivity.class);
					bufenbukejian.putExtra("single_sign", "3");
					bufenbukejian.putExtra("more_sign", true);
					startActivityForResult(bufenbukejian, STATUS);
					break;
				default:
					break;
				}
			}
		});
	}

	private void InitData() {
		main_status.add("所有人可见");
		main_status.add("仅自己可见");
		main_status.add("部分可见");
		main_status.add("部分不可见");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only the staff picker's answer (1011: the people picked under "single_item", "single_sign" echoed) is passed
		// on. Any other result, such as backing out of the staff picker, leaves this screen open for another choice.
		if(requestCode == STATUS && resultCode == AddEdit_ReportActivity.SINGLE){
			if(null != data){
				StringBuilder sb_id = new StringBuilder();
				for (tb_Contact contact : (ArrayList<tb_Contact>) data.getSerializableExtra("single_item")) {
					// The separator is added only once the builder already holds text, so there is
					// no leading comma: contacts with ids 5, 8 and 13 give "5,8,13", and an empty
					// list gives "".
					sb_id.append(sb_id.length() == 0 ? "" : ",").append(contact.getId());
				}
				final String ids = sb_id.toString();
				String status_sign = data.getStringExtra("single_sign");
				Intent itnent = new Intent();
				itnent.putExtra("ids", ids);
				// Only "2" and "3" are copied into status_sign; any other echoed value returns
				// "ids" with no status_sign.
				if(status_sign.equals("2")){
					itnent.putExtra("status_sign", "2");
				}else if(status_sign.equals("3")){
					itnent.putExtra("status_sign", "3");
				}
				
				setResult(1010,itnent);
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left:
			finish();
			break;
		}

	}

	/**
	 * Holds the activity's own main_status list rather than a copy of it, so the rows follow that
	 * list.
	 */
	public class WorkReportStatusAdapter extends BaseAdapter {

		private List<String> status;
		private LayoutInflater inflater;

		public WorkReportStatusAdapter(List<String> status) {
			this.status = status;
			inflater = LayoutInflater.from(WorkReportStatusActivity.this);
		}

		@Override
		public int getCount() {
			return status.size();
		}

		@Override
		public Object getItem(int position) {
			return status.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Each row's id is its position, which matches the status code for that row.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A row view is inflated only when there is none to recycle, and its TextView is
			// cached in the tag so that reused rows skip findViewById.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.workreportstatus_item, null);
				holder = new ViewHolder();
				holder.status_name = (TextView) convertView.findViewById(R.id.status_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();

			}
			holder.status_name.setText(status.get(position));
			return convertView;
		}

		class ViewHolder {
			TextView status_name;
		}

	}

}
