/*
 * Lets the user pick image files, or take a new photo, to attach to an approval, and returns the
 * choice as JSON in the files extra. onCreate shows a loading dialog, asks the media scanner to
 * scan the configured folders and registers a receiver for media events. It also posts a fallback
 * message delayed by 500 ms. initHandler then builds the file list and adapter; a finished scan
 * also closes the dialog. The adapter reports back through handler, either with a selection count
 * or with a request to open the camera. Camera results come back in onActivityResult and are added
 * to the adapter.
 */
package com.sysazo.approve.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.OnScanCompletedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.sysazo.approve.BaseActivity;
import com.sysazo.approve.adapter.ApproveImageListAdapter;
import com.sysazo.approve.bean.ApproveAttachFileBean;
import com.sysazo.approve.bean.FileBean;
import com.sysazo.approve.request.BaseRequest;
import com.sysazo.approve.util.FileExploreUtil;
import com.sysazo.approve.util.FileExploreUtil.FileType;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore2.R;

import java.io.File;
import java.io.IOException;

/**
 * 图片选择界面
 */
public class ApproveImageSelectActivity extends BaseActivity implements OnClickListener {

    /**
     * 选中图片数量
     */
    TextView countTview;

    /**
     * 确定按钮
     */
    Button okBtn;

    /**
     * 文件列表
     */
    GridView gridView;

    /**
     * scanFile reports once per path, so this guard lets only the first completed path post
     * message 0.
     */
    boolean isFirst = true;

    private FileExploreUtil fileExploreUtil = null;

    private ApproveImageListAdapter adapter = null;

    private BaseRequest baseRequest = null;

    /**
     * Target file the camera is told to write to. It is saved in the instance state so
     * onActivityResult can still find the file after the activity is recreated.
     */
    private Uri imageUri = null;

    /**
     * A photo returned before the list was built. initData adds it once the adapter exists.
     */
    private File pendingImage = null;

    /**
     * Builds the file explorer, view wiring and adapter. what 0 comes from a finished media scan
     * and also closes the loading dialog. The delayed -1 from onCreate builds the list without
     * closing it, so the list appears even while a scan is still running. Each message builds a
     * new adapter that replaces the previous one.
     */
    private Handler initHandler = new Handler() {

        public void handleMessage(Message msg) {

            if (msg.what == 0) {

                Log.e("handler", "执行");

                fileExploreUtil = new FileExploreUtil(ApproveImageSelectActivity.this, FileType.Image);

                initUI();

                initData();

                try {

                    // The dialog is skipped when the activity is finishing, and any exception from
                    // cancelling it is swallowed.
                    if (!ApproveImageSelectActivity.this.isFinishing()) {

                        baseRequest.dialogUtil.cancelLoadingDialog();

                    }

                } catch (Exception e) {

                }

            } else {

                fileExploreUtil = new FileExploreUtil(ApproveImageSelectActivity.this, FileType.Image);

                initUI();

                initData();

            }

        };

    };

    /**
     * Receives messages from the adapter. A what equal to adapter.defaultId asks to take a photo,
     * 0 means nothing is selected, and any other value is the number selected, e.g. 3 shows 已选择3个.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            if (adapter != null && adapter.defaultId == msg.what) {

                // The camera is not started when MyUtils.getmem_UNUSED reports under 100000.
                if (MyUtils.getmem_UNUSED(ApproveImageSelectActivity.this) < 100000) {

                    ToastUtils.show(ApproveImageSelectActivity.this, "对不起，您的手机内存不足，请清理后再次尝试！");

                } else {

                    File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

                    // Timestamp names give each capture its own file; a file that already has the
                    // name is deleted first.
                    String filename = System.currentTimeMillis() + ".jpg";

                    File outputImage = new File(path, filename);

                    try {

                        if (outputImage.exists()) {
                            outputImage.delete();
                        }

                        // The file is created empty, so onActivityResult can tell a real photo
                        // from an abandoned capture by a length above zero.
                        outputImage.createNewFile();

                    } catch (IOException e) {

                        e.printStackTrace();

                    }

                    imageUri = Uri.fromFile(outputImage);

                    // 启动相机拍摄
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

                    // Request code 1 is the one onActivityResult checks for.
                    startActivityForResult(intent, 1);

                }

            } else if (msg.what == 0) {

                countTview.setVisibility(View.GONE);

            } else {

                countTview.setVisibility(View.VISIBLE);

                countTview.setText(String.format("已选择%d个", msg.what));

            }

        };

    };

    private IntentFilter intentFilter = null;

    private ScanFileBroadcastReceiver scanFileBroadcastReceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Restores the capture target when the activity is recreated while the camera is in front.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }

        setContentView(R.layout.approve_image_select_activity);

        countTview = (TextView) findViewById(R.id.count_tview);

        okBtn = (Button) findViewById(R.id.ok_btn);

        gridView = (GridView) findViewById(R.id.gridView);

        init("返回", "附件选择", "取消");

        baseRequest = new BaseRequest(this);

        baseRequest.dialogUtil.showLoadingDialog("文件扫描中……");

        // Fallback that builds the list after 500 ms without waiting for the media scan.
        initHandler.sendEmptyMessageDelayed(-1, 500);

        initIntentFilter();

        initScanDir();

    }

    /**
     * 初始化扫描路径
     */
    private void initScanDir() {

        // Each configured entry is taken as relative to external storage.
        String[] paths = getResources().getStringArray(R.array.paths);

        if (paths != null) {

            for (int i = 0; i < paths.length; i++) {

                // E.g. an entry /Pictures under a storage root of /sdcard becomes
                // /sdcard/Pictures.
                paths[i] = Environment.getExternalStorageDirectory().getAbsolutePath() + paths[i];

            }

        }

        MediaScannerConnection.scanFile(this, paths, null, new OnScanCompletedListener() {

            @Override
            public void onScanCompleted(String path, Uri uri) {

                if (isFirst) {

                    isFirst = false;

                    initHandler.sendEmptyMessage(0);

                }

            }

        });

    }

    /**
     * 初始化扫描广播
     */
    private void initIntentFilter() {

        // Media broadcasts carry file: URIs, so the filter also needs the file scheme for these
        // actions to match.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);

        intentFilter.setPriority(1000);

        intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        intentFilter.addAction(Intent.ACTION_MEDIA_SHARED);
        intentFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);

        intentFilter.addDataScheme("file");

        scanFileBroadcastReceiver = new ScanFileBroadcastReceiver();

        registerReceiver(scanFileBroadcastReceiver, intentFilter);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        outState.putParcelable("imageUri", imageUri);

    }

    @Override
    protected void onStart() {

        super.onStart();

    }

    @Override
    protected void initUI() {

        super.initUI();

        okBtn.setOnClickListener(this);

    }

    @Override
    protected void initData() {

        super.initData();

        // Files come from the FileExploreUtil that initHandler creates just before this call, so
        // initData cannot run before it.
        adapter = new ApproveImageListAdapter(this, fileExploreUtil.getFiles());

        adapter.setHandler(handler);

        adapter.setControl(gridView);

        gridView.setAdapter(adapter);

        // Adds a photo that came back before any adapter existed, with an id one past the current
        // count. The field is then cleared so a later rebuild does not add it twice.
        if (pendingImage != null && pendingImage.exists() && pendingImage.length() > 0) {
            adapter.addApproveAttachFileBean(new ApproveAttachFileBean(adapter.getCount() + 1, pendingImage.getName(), pendingImage.length(), pendingImage.getPath(), false, false));
            pendingImage = null;
        }

        // The static fileNameList outlives each adapter, so the count survives rebuilds. The label
        // shows its size minus one: e.g. a size of 3 shows 已选择2个, and a size of 1 hides the label.
        if (ApproveImageListAdapter.fileNameList.size() - 1 > 0) {

            countTview.setVisibility(View.VISIBLE);

            countTview.setText(String.format("已选择%d个", ApproveImageListAdapter.fileNameList.size() - 1));

        } else {

            countTview.setVisibility(View.GONE);

        }

    }

    @Override
    protected void rightClick(View v) {

        super.rightClick(v);

        if (adapter != null) {

            // The right-hand 取消 button clears the current selection and stays on the screen.
            adapter.reset();

        }

    }

    @Override
    public void onClick(View v) {

        super.onClick(v);

        if (v.getId() == R.id.ok_btn) {

            Intent intent = new Intent();

            FileBean fileBean = new FileBean();

            if (adapter != null) {

                // The chosen files go back as a FileBean serialized to JSON, with result code 1.
                // Without an adapter the result intent carries no files extra.
                fileBean.beans = adapter.getFileList();

                intent.putExtra("files", gson.toJson(fileBean));

            }

            setResult(1, intent);

            finish();

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not read here; the file's length alone decides whether a photo was taken.
        if (requestCode == 1) {

            try {

                // Asks the media scanner to index the new photo so that later scans list it.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

                intent.setData(imageUri);

                sendBroadcast(intent);

                Log.e("onActivityResult-imageUri", imageUri.getPath());

                if (adapter != null) {

                    File outputImage = new File(imageUri.getPath());

                    // The file was created empty before launch, so a capture that wrote nothing
                    // leaves length 0 and nothing is added.
                    if (outputImage.exists() && outputImage.length() > 0) {

                        ApproveAttachFileBean bean = new ApproveAttachFileBean(adapter.getCount() + 1, outputImage.getName(), outputImage.length(), outputImage.getPath(), false, false);

                        adapter.addApproveAttachFileBean(bean);

                    }

                } else {

                    // No adapter exists yet, so the file is kept for initData to add once the list
                    // is built.
                    pendingImage = new File(imageUri.getPath());

                }

            } catch (Exception e) {

                e.printStackTrace();

            }

        }

    }

    /**
     * 接收扫描完成广播
     */
    public class ScanFileBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            // A finished system media scan rebuilds the list through the same message 0 path,
            // which also closes the loading dialog.
            if (action.equals(Intent.ACTION_MEDIA_SCANNER_FINISHED)) {

                intent.getStringExtra("scan");

                initHandler.sendEmptyMessage(0);

            }

        }

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Pairs with the registerReceiver call made during onCreate.
        unregisterReceiver(scanFileBroadcastReceiver);

    }

}
