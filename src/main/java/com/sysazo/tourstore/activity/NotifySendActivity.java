/*
 * Builds and sends a notification made of a title, content, chosen members and optional photos.
 * Members come from a contact picker (request code 1), and photos come from a camera screen
 * (request code 765321) that returns a directory whose files the grid shows. Submitting first
 * creates the notification, then uploads the directory's files one at a time against the returned
 * notifyId. path, temp_count and img_count are shared by the grid adapter, the upload chain and
 * the back button. Because each step indexes a fresh directory listing, the files must not change
 * between the first upload and the last.
 */
package com.sysazo.tourstore.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.tourstore.activity.homepageactivity.CameraActivity;
import com.sysazo.tourstore.activity.homepageactivity.ChooseNotifyContactActivity;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.request.AddNotifyImageRequest;
import com.sysazo.tourstore.request.AddNotifyRequest;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.NoScrollGridView;
import com.sysazo.tourstore2.R;

import java.io.File;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class NotifySendActivity extends Activity implements View.OnClickListener {

	private EditText et_title, et_content;
	private LinearLayout ll_member;
	/**
	 * Filled from the contact picker's result and sent along each time the picker is opened again.
	 */
	private String membersId;
	private Context context;
	private NoScrollGridView photo_list;
	private PhotoGridViewAdapter gridViewAdapter;
	/**
	 * Directory of captured photos; it stays null until the camera screen returns one, and it is
	 * listed again at each use.
	 */
	private File path;
	private TextView tv_name;

	private Dialog dialog;
	private DialogUtils dialogUtils;
	/**
	 * File count captured when the notification is created; the upload chain stops when temp_count
	 * reaches it.
	 */
	private int img_count;
	private ProgressDialog progressDialog;
	/**
	 * Index of the file now uploading; it goes back to 0 after the last upload or after a failure.
	 */
	private int temp_count = 0;
	/**
	 * Once a long press sets it, delete icons stay visible on every photo cell for the rest of the
	 * screen's life.
	 */
	private boolean isDelete = false;

	private TextView titlelayout_right;
	private TextView titlelayout_bettwen;
	private ImageView titlelayout_left;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_notify);
		dialogUtils = new DialogUtils(this);
		context = this;
		initView();
	}

	private void initView() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.setProgress(100);
		titlelayout_right = (TextView) findViewById(R.id.titlelayout_right);
		titlelayout_bettwen = (TextView) findViewById(R.id.titlelayout_bettwen);
		titlelayout_left = (ImageView) findViewById(R.id.titlelayout_left);
		ll_member = (LinearLayout) findViewById(R.id.ll_member);
		tv_name = (TextView) findViewById(R.id.tv_name);
		et_title = (EditText) findViewById(R.id.et_title);
		et_content = (EditText) findViewById(R.id.et_content);
		photo_list = (NoScrollGridView) findViewById(R.id.photo_list);

		titlelayout_right.setBackgroundColor(0x00000000);
		titlelayout_right.setText("提交");
		titlelayout_bettwen.setText("发布通知");
		ll_member.setOnClickListener(this);
		titlelayout_right.setOnClickListener(this);
		titlelayout_left.setOnClickListener(this);

		gridViewAdapter = new PhotoGridViewAdapter();
		photo_list.setAdapter(gridViewAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlelayout_left:
			// Leaving by the back button deletes each captured file and then the directory, which
			// by then is empty and can be removed.
			if (path != null && path.listFiles() != null && path.listFiles().length > 0) {
				File[] photos = path.listFiles();
				for (File file : photos) {
					file.delete();
				}
				path.delete();
			}
			finish();
			break;
		case R.id.titlelayout_right:
			addNotify();
			break;
		case R.id.ll_member:
			Intent intent = new Intent(this, ChooseNotifyContactActivity.class);
			intent.putExtra("membersId", membersId);
			startActivityForResult(intent, 1);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The picker must answer with result code 1 and the memberName and membersId extras; the
		// camera must answer with 765321 and a "file" extra.
		if (requestCode == 1 && resultCode == 1) {
			tv_name.setText(data.getStringExtra("memberName"));
			membersId = data.getStringExtra("membersId");
		} else if (requestCode == 765321 && resultCode == 765321) {
			path = (File) data.getSerializableExtra("file");
			// A new adapter is set so the grid re-lists the directory and shows the fresh photos.
			gridViewAdapter = new PhotoGridViewAdapter();
			photo_list.setAdapter(gridViewAdapter);
		}
	}

	private void addNotify() {
		// Checks run in order and stop at the first empty field; member choice is judged by the
		// displayed names, not by membersId.
		if (StringUtil.isEmpty(et_title.getText().toString())) {
			ToastUtils.show(this, "标题不能为空");
		} else if (StringUtil.isEmpty(et_content.getText().toString())) {
			ToastUtils.show(this, "内容不能为空");
		} else if (StringUtil.isEmpty(tv_name.getText().toString())) {
			ToastUtils.show(this, "请选择提醒成员");
		} else {
			AddNotifyRequest request = new AddNotifyRequest(this);
			// Numeric ids become strings by concatenation with an empty string.
			request.code = UserInfoUtils.getSeller_id()+"";
			request.uid =UserInfoUtils.getUser_id()+"";
			request.contacts = membersId;
			request.title = et_title.getText().toString();
			request.content = et_content.getText().toString();
			request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

				@Override
				public void onOkSuccess(Header[] headers, JSONObject jsonObject) {
					// dialog is the loading dialog assigned just after this request starts; both
					// callbacks close it first.
					dialog.cancel();
					if (path != null && path.listFiles() != null && path.listFiles().length > 0) {
						// img_count is fixed here; each later upload takes file number temp_count
						// from a new listing.
						img_count = path.listFiles().length;
						try {
							progressDialog.setProgressNumberFormat("");
							progressDialog.setTitle("上传图片");
							progressDialog.show();
							// The first upload starts at index 0; the server's notifyId links
							// every image to the new notification.
							uploadImage(path.listFiles()[0].getAbsolutePath(), jsonObject.getString("notifyId"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						// No photos means the send is complete as soon as the notification exists.
						ToastUtils.show(NotifySendActivity.this, "发送成功");
						finish();
					}
					
				}

				@Override
				public void onFailure(String errString) {
					dialog.cancel();
					ToastUtils.show(NotifySendActivity.this, "发送失败，请检查网路链接后重试！");
				}
			});
			request.startRequestWithoutAnimation();
			dialog = dialogUtils.showSquareLoadingDialog("正在发送");
			dialog.setCancelable(false);
		}
	}

	/**
	 * Uploads form a chain: each success increments temp_count and starts the file at that index.
	 * After the last file it resets the counter, sets the refresh flag and finishes. A failure
	 * stops the chain at that file, closes the progress dialog and resets temp_count.
	 */
	private void uploadImage(String filePath, final String notifyId) {
		// The title shows a 1-based index: with temp_count 1 and img_count 3 it reads as picture 2
		// of 3.
		progressDialog.setTitle("正在上传第" + (temp_count + 1) + "/" + img_count + "张图片");
		progressDialog.setProgressNumberFormat("");
		// The bar is reset for each file, since progress is per upload, not for the whole batch.
		progressDialog.setProgress(0);
		AddNotifyImageRequest request = new AddNotifyImageRequest(context);
		request.code = UserInfoUtils.getSeller_id()+"";
		request.uploadFile = filePath;
		request.notifyId = notifyId;
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

			@Override
			public void onOkSuccess(Header[] headers, JSONObject jsonObject) {
				temp_count++;
				if (temp_count == img_count) {
					ToastUtils.show(NotifySendActivity.this, "发送成功");
					progressDialog.cancel();
					temp_count = 0;
					finish();
					// finish() does not end this method, so the refresh flag is still set
					// afterwards.
					IsRefush.notifyRefush = true;
				} else {
					uploadImage(path.listFiles()[temp_count].getAbsolutePath(), notifyId);
				}
			}

			@Override
			public void onFailure(String errString) {
				ToastUtils.show(context, "图片上传失败，请重新上传");
				progressDialog.dismiss();
				temp_count = 0;
			}
		});
		request.setHttpProgressCallback(new BaseRequest.HttpProgressCallback() {

			@Override
			public void onProgress(int progress, int headCount) {
				// Dividing as double keeps the fraction: 512 of 2048 gives 25, where integer
				// division would give 0.
				progressDialog.setProgress((int) (((double)progress / headCount) * 100));
			}
		});
		request.defaultDialogSwitch = false;
		request.startRequestWithoutAnimation();
	}

	public class PhotoGridViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// One cell per photo plus a trailing camera cell; with no directory, no listing or no
			// files there is only the camera cell.
			return path == null || path.listFiles() == null || path.listFiles().length == 0 ? 1 : path.listFiles().length + 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHorld horld;
			// Views are reused via the holder in the tag, so each branch below must reset
			// visibility and listeners it relies on.
			if (convertView == null) {
				horld = new ViewHorld();
				convertView = LayoutInflater.from(context).inflate(R.layout.sign_in_gridview_item, null);
				horld.iv_sign_item_photo = (ImageView) convertView.findViewById(R.id.iv_sign_item_photo);
				horld.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
				convertView.setTag(horld);
			} else {
				horld = (ViewHorld) convertView.getTag();
			}
			if (isDelete) {
				horld.iv_delete.setVisibility(View.VISIBLE);
			} else {
				horld.iv_delete.setVisibility(View.GONE);
			}
			// When path is null, listFiles throws here, and the catch block draws the camera cell
			// instead.
			try {
				// The index one past the last file is the camera cell, which never shows a delete
				// icon.
				if (position == path.listFiles().length) {
					horld.iv_sign_item_photo.setImageResource(R.drawable.camera_selector);
					horld.iv_delete.setVisibility(View.GONE);
					horld.iv_sign_item_photo.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, CameraActivity.class);
							intent.putExtra("path", path);
							intent.putExtra("fileName", "notify_camera");
							// The camera gets the current directory, which may be null, and
							// answers through onActivityResult with 765321.
							startActivityForResult(intent, 765321);
						}
					});
				} else {
					ImageLoader.getInstance().displayImage("file://" + path.listFiles()[position].getAbsolutePath(), horld.iv_sign_item_photo);
					horld.iv_sign_item_photo.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Opens a detail screen in local mode with the directory and the
							// tapped index.
							Intent intent = new Intent(context, WorkReportPhotoDetailActivity.class);
							intent.putExtra("position", position);
							intent.putExtra("isLocal", true);
							intent.putExtra("data", path);
							startActivity(intent);
						}
					});
				}
			} catch (Exception e) {
				// Fallback for a missing directory: the single cell acts as the camera button.
				horld.iv_sign_item_photo.setImageResource(R.drawable.camera_selector);
				horld.iv_delete.setVisibility(View.GONE);
				horld.iv_sign_item_photo.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, CameraActivity.class);
						intent.putExtra("path", path);
						intent.putExtra("fileName", "notify_camera");
						startActivityForResult(intent, 765321);
					}
				});
			}
			// Deletes the file at this index in a fresh listing, then redraws so the count drops
			// by one.
			horld.iv_delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					File oldPath = path.listFiles()[position].getAbsoluteFile();
					oldPath.delete();
					PhotoGridViewAdapter.this.notifyDataSetChanged();
				}
			});
			horld.iv_sign_item_photo.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					// Turns on delete mode for the whole grid, not only the pressed cell.
					isDelete = true;
					gridViewAdapter.notifyDataSetChanged();
					return true;
				}
			});
			return convertView;
		}

		/**
		 * Caches the photo and delete-icon views of one grid cell.
		 */
		class ViewHorld {
			ImageView iv_sign_item_photo, iv_delete;
		}
	}
}
