/*
 * Shows a fixed list of three sign-remark type labels and, when one is tapped, opens
 * SignRemarkActivity with that type and the extras this screen was started with. The chosen type's
 * id is its row position plus one, and its name is the label text. When SignRemarkActivity replies
 * with result code 1 to request 1, this screen copies the returned extras into a new intent, sets
 * result 34 and closes. Its own caller therefore gets the remark straight back, without returning
 * to this picker.
 */
package com.sysazo.tourstore.activity;

import android.content.Context;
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

import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;
import java.util.List;

public class SignRemarkTypeActivity extends BaseShotImageActivity {
	private ImageView mLeftOfTitle;
	private TextView mBettwenOfTitle;
	private TextView mRightOfTitle;
	private ListView lv_main;
	private Context mContext;
	/**
	 * Labels shown by MyAdapter and read back on click; their order decides the typeId sent
	 * onward.
	 */
	private List<String> names=new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_remark_type);
		mContext = this;
		// Insertion order gives the ids: the first label becomes typeId 1, the second 2, the third
		// 3.
		names.add("外勤");
		names.add("出差");
		names.add("其他");
		lv_main = (ListView) findViewById(R.id.lv_main);
		mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
		mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
		mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);

		mBettwenOfTitle.setText("请选择类型");

		mLeftOfTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mRightOfTitle.setVisibility(View.INVISIBLE);

		lv_main.setAdapter(new MyAdapter());
		lv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext, SignRemarkActivity.class);
				// Row 0 sends typeId 1 and row 2 sends typeId 3, matching the order the names were
				// added.
				intent.putExtra("typeId", position + 1);
				intent.putExtra("typeName", names.get(position));
				// The caller's isAm, isClick, content and json extras are passed through
				// unchanged, so the next screen starts from the same state.
				intent.putExtra("isAm", getIntent().getStringExtra("isAm"));
				intent.putExtra("isClick", getIntent().getBooleanExtra("isClick", false));
				intent.putExtra("content", getIntent().getStringExtra("content"));
                intent.putExtra("json", getIntent().getStringExtra("json"));
				SignRemarkTypeActivity.this.startActivityForResult(intent, 1);
			}
		});
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the reply to request 1 with result 1 is forwarded; any other result leaves this
		// screen open.
		if(requestCode==1&&resultCode==1){
			Intent intent2 = new Intent();
			intent2.putExtra("content", data.getStringExtra("content"));
			intent2.putExtra("typeId", data.getIntExtra("typeId",0));
			intent2.putExtra("isAm", data.getStringExtra("isAm"));
            intent2.putExtra("json", data.getStringExtra("json"));
			// isClick comes from this screen's own starting intent, not from the reply data.
			intent2.putExtra("isClick", getIntent().getBooleanExtra("isClick", false));
			// The caller receives result code 34 in place of the inner screen's 1.
			SignRemarkTypeActivity.this.setResult(34, intent2);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Adapter over names; each recycled row keeps its ViewHorld in the view tag, so the item
	 * layout is only inflated when no view is passed in.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return names.size();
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
			ViewHorld horld;
			if (convertView == null) {
				horld = new ViewHorld();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.sign_remark_type_item, null);
				horld.type_name = (TextView) convertView
						.findViewById(R.id.tv_type_name);
				convertView.setTag(horld);
			} else {
				horld = (ViewHorld) convertView.getTag();
			}

			horld.type_name.setText(names.get(position));

			return convertView;
		}

		class ViewHorld {
			TextView type_name;
		}
	}
}
