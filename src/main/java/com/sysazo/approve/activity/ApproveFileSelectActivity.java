/*
 * Lets the user pick document files as attachments. onCreate shows a loading dialog and posts to
 * initHandler after 200 ms. That handler scans Doc files through FileExploreUtil, wires the UI and
 * a new adapter, and closes the dialog. A receiver for media events posts to initHandler again
 * each time the media scanner finishes, which repeats the scan and replaces the adapter. The
 * adapter reports selection counts through handler. The ok button returns the chosen files as JSON
 * in the "files" extra with result code 1.
 */
package com.sysazo.approve.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sysazo.approve.BaseActivity;
import com.sysazo.approve.adapter.ApproveFileListAdapter;
import com.sysazo.approve.bean.ApproveAttachFileBean;
import com.sysazo.approve.bean.FileBean;
import com.sysazo.approve.request.BaseRequest;
import com.sysazo.approve.util.FileExploreUtil;
import com.sysazo.tourstore2.R;

import java.util.List;

/**
 * 附件选择
* @ClassName: ApproveFileSelectActivity
 */
public class ApproveFileSelectActivity extends BaseActivity implements View.OnClickListener {
	TextView countTview;
	Button okBtn;
	ListView listView;
	private FileExploreUtil fileExploreUtil = null;
	private ApproveFileListAdapter adapter = null;
	private BaseRequest baseRequest = null;
	/**
	 * Null until initHandler's first scan fills it.
	 */
	private List<ApproveAttachFileBean> beans = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.approve_file_select_activity);
		init("返回", "附件选择", "取消");
		countTview = (TextView) findViewById(R.id.count_tview);
		okBtn = (Button) findViewById(R.id.ok_btn);
		listView = (ListView) findViewById(R.id.listView);
		// Used here only for its loading dialog.
		baseRequest = new BaseRequest(this);
		baseRequest.dialogUtil.showLoadingDialog("文件扫描中……");
		// The scan runs later on the main thread, so onCreate returns with the dialog already
		// showing.
		initHandler.sendEmptyMessageDelayed(-1, 200);
		registerReceiver();
	}
	
	/**
	 * 注册广播接收器
	 */
	private void registerReceiver() {

		IntentFilter filter = new IntentFilter(
				Intent.ACTION_MEDIA_MOUNTED);
		// 1000 is the highest priority this filter can request for ordered delivery.
		filter.setPriority(1000);
		filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_REMOVED);
		filter.addAction(Intent.ACTION_MEDIA_SHARED);
		filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
		filter.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
		filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
		// Media intents carry file: data URIs, so without this scheme the filter would not match
		// them.
		filter.addDataScheme("file");
		scanFileBroadcastReceiver = new ScanFileBroadcastReceiver();
		registerReceiver(
				scanFileBroadcastReceiver, filter);
	}
	
	public class ScanFileBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only scanner-finished acts; each one rescans, runs initUI and initData again, and
			// cancels the dialog again.
			if (intent.getAction().equals(Intent.ACTION_MEDIA_SCANNER_FINISHED)) {// 扫描完成
				initHandler.sendEmptyMessage(0);
			}
		}
	}
	
	private void initScanDir() {
	}

	@Override
	protected void initUI() {
		super.initUI();
		okBtn.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		// A new adapter on every scan, so any earlier selection is dropped.
		adapter = new ApproveFileListAdapter(ApproveFileSelectActivity.this, beans);
		// The adapter sends the current selected count to handler as message.what.
		adapter.setHandler(handler);
		adapter.setControl(listView);
		listView.setAdapter(adapter);
	}

	@Override
	protected void rightClick(View v) {
		super.rightClick(v);
		// The adapter is null before the first scan completes, so cancel does nothing then.
		if(adapter != null) {
			adapter.reset();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == R.id.ok_btn) {
			Intent intent = new Intent();
			FileBean fileBean = new FileBean();
			// Without an adapter the result still uses code 1, but the intent has no "files"
			// extra.
			if(adapter !=null){
				fileBean.beans = adapter.getFileList();
				intent.putExtra("files", gson.toJson(fileBean));
			}
			setResult(1, intent);
			finish();
		}
	}
	
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// what is the selected count: 0 hides the label, and 3 shows "已选择3个".
			if(msg.what ==0 ) {
				countTview.setVisibility(View.GONE);
			}else {
				countTview.setVisibility(View.VISIBLE);
				countTview.setText(String.format("已选择%d个",msg.what));
			}
		};
	};
	
	private Handler initHandler = new Handler() {
		public void handleMessage(Message msg) {
			fileExploreUtil = new FileExploreUtil(ApproveFileSelectActivity.this, FileExploreUtil.FileType.Doc);
			beans = fileExploreUtil.getScanFiles();
			initUI();
			initData();
			baseRequest.dialogUtil.cancelLoadingDialog();
		};
	};
	
	
	private IntentFilter intentFilter = null;
	private ScanFileBroadcastReceiver scanFileBroadcastReceiver = null;
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate, which always sets scanFileBroadcastReceiver.
		unregisterReceiver(scanFileBroadcastReceiver);
	}
	
}
