/*
 * Lists attachments that mix files already on the server with other files, and lets the user view
 * or delete each one. getView binds rows from items; image names, checked without regard to case,
 * get a thumbnail through AsyncImageLoaderUtil, and others get a fixed icon. The shared click
 * listener reads the row's bean from the button tag. Deleting a server file sends a
 * DeleteAttachFileRequest and removes the row only on success, while any other file is removed at
 * once. Viewing a server file opens a copy under approvDownload on external storage or starts its
 * download. The addFile overloads add rows or replace the list, then refresh.
 */
package com.sysazo.approve.adapter;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sysazo.approve.bean.ApproveAttachFileBean;
import com.sysazo.approve.cache.UserDataCache;
import com.sysazo.approve.request.BaseRequest;
import com.sysazo.approve.request.DeleteAttachFileRequest;
import com.sysazo.approve.util.AsyncImageLoaderUtil;
import com.sysazo.approve.util.FileDownLoadManagerUtil;
import com.sysazo.approve.util.Loger;
import com.sysazo.approve.view.NoScrollListView;
import com.sysazo.tourstore2.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class ApproveaEditAttachFileAdapter extends BaseAdapter {
	private Context context = null;
	private List<ApproveAttachFileBean> items = null;
	private int preSelect = 0;
	/**
	 * Names added through addFile(name, url, size), used to reject duplicate names; the other
	 * addFile overloads record nothing here.
	 */
	private List<String> fileList = new ArrayList<String>();
	private String[] files = { ".jpg", ".jpeg", ".png" };
	private FileDownLoadManagerUtil loadManager = null;
	private AsyncImageLoaderUtil imageLoaderManager = null;

	public ApproveaEditAttachFileAdapter(Context context) {
		this.context = context;
		imageLoaderManager = new AsyncImageLoaderUtil(context);
		loadManager = new FileDownLoadManagerUtil(context);
	}

	public ApproveaEditAttachFileAdapter(Context context,
			NoScrollListView noScrollListView) {
		this.context = context;
		imageLoaderManager = new AsyncImageLoaderUtil(context);
		loadManager = new FileDownLoadManagerUtil(context);
	}

	public ApproveaEditAttachFileAdapter(Context context,
			NoScrollListView noScrollListView, List<ApproveAttachFileBean> items) {
		this.context = context;
		this.items = items;
		imageLoaderManager = new AsyncImageLoaderUtil(context);
		loadManager = new FileDownLoadManagerUtil(context);
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(context).inflate(
				R.layout.approve_attachment_item, null);
		ItemHolder itemHolder = new ItemHolder(convertView);

		convertView.setTag(itemHolder);
		final ApproveAttachFileBean bean = items.get(position);
		String type = bean.getName().toLowerCase();
		// Lower-cases the name before cutting at the last dot, so "Scan.PNG" gives ".png" and
		// matches. A name with no dot keeps the whole name, which cannot end with a dotted
		// extension, so it gets the generic icon.
		String extension = type.substring(Math.max(0, type.lastIndexOf(".")));
		if (extension.endsWith(files[0]) || extension.endsWith(files[1])
				|| extension.endsWith(files[2])) {
			Loger.e("bean.getName()", bean.getName() + "  " + bean.getPath());
			// A bean with no path starts no load and leaves the icon as inflated. The tag records
			// the requested path.
			if (bean.getPath() != null
					&& !bean.getPath().equals(itemHolder.fileIocn.getTag())) {
				itemHolder.fileIocn.setTag(bean.getPath());
				imageLoaderManager.SetAsyncImage(bean.getPath(),
						itemHolder.fileIocn);
			}
		} else {
			itemHolder.fileIocn.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.attachment_icon_file2));
		}
		itemHolder.nameTview.setText(bean.getName());

		// Server files show their size mark, and other files show the raw size.
		itemHolder.sizeTview.setText(bean.isServerFile() ? bean.getSizeMark()
				: bean.getSize());

		itemHolder.deleteTview.setTag(bean);
		itemHolder.deleteTview.setOnClickListener(onClickListener);

		itemHolder.scanTview.setTag(bean);
		itemHolder.scanTview.setOnClickListener(onClickListener);
		return convertView;
	}

	OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(final View view) {
			final ApproveAttachFileBean bean = (ApproveAttachFileBean) view
					.getTag();
			if (view.getId() == R.id.delete_tview) {
				// Server files are deleted remotely; local ones are only dropped from the list
				if (bean.isServerFile()) {
					DeleteAttachFileRequest request = new DeleteAttachFileRequest(
							context);
					UserDataCache cache = new UserDataCache();
					// The numeric id is sent as a string, and the user id comes from a new
					// UserDataCache.
					request.id = bean.getId() + "";
					request.userId = cache.getUID();
					request.setHttpCmdBack(new BaseRequest.HttpCmdBack() {

						@Override
						public void onSuccess(Header[] headers,
								JSONObject conJsonObject) {
							Toast.makeText(context, "附件删除成功!", Toast.LENGTH_LONG).show();
							// The row is dropped only after the server confirms. On failure the
							// returned message is shown and the list stays unchanged.
							items.remove(bean);
							notifyDataSetChanged();
						}

						@Override
						public void onProgress(int bytesWritten, int totalSize) {

						}

						@Override
						public void onFailure(Header[] headers, String msg) {
							Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
						}
					});
					request.startRequest();

				} else {
					items.remove(bean);
					if (fileList != null && !fileList.contains(bean.getName())) {

					}
					fileList.remove(bean.getName());
					notifyDataSetChanged();
				}
			} else if (view.getId() == R.id.scan_tview) {

				if (bean.isServerFile()) {
					// Keeps only the last path element of the name, so "a/b/report.pdf" maps to
					// approvDownload/report.pdf.
					String fileName = new File(bean.getName()).getName();
					File file = new File(Environment
							.getExternalStorageDirectory()
							+ "/approvDownload/"
							+ fileName);
					// A name such as ".." resolves outside the folder, and a resolution error
					// returns false; either way the tap does nothing.
					if (!isInDownloadDir(file)) {
						return;
					}
					if (file.exists()) {
						loadManager.openAllFiles(file.getPath());
					} else {
						// Derives the extension from the last dot for isImage, then hands that
						// result to beginDown with the server path and the bare file name.
						boolean isPic = loadManager
								.isImage(fileName
										.substring(
												Math.max(0, fileName.lastIndexOf(
														"."))));
						loadManager.beginDown(bean.getPath(), fileName,
								isPic);
					}
				} else {
					// Files that are not on the server open straight from their own path.
					loadManager.openFile(bean.getPath());
				}
			}

		}
	};

	class ItemHolder {
		public ImageView fileIocn = null;
		public TextView nameTview = null;
		public TextView sizeTview = null;
		public LinearLayout right_layout = null;
		public TextView deleteTview = null;
		public TextView scanTview = null;

		public ItemHolder(View convertView) {
			fileIocn = (ImageView) convertView.findViewById(R.id.file_img);
			nameTview = (TextView) convertView.findViewById(R.id.name_tview);
			sizeTview = (TextView) convertView.findViewById(R.id.size_tview);
			right_layout = (LinearLayout) convertView
					.findViewById(R.id.right_layout);
			scanTview = (TextView) convertView.findViewById(R.id.scan_tview);
			deleteTview = (TextView) convertView
					.findViewById(R.id.delete_tview);
		}
	}

	/**
	 * Adds a bean built from just a path and a size, with no name check, and refreshes.
	 */
	public void addFile(String filePath, Long fileSize) {
		if (items == null) {
			items = new ArrayList<ApproveAttachFileBean>();
		}
		items.add(new ApproveAttachFileBean(filePath, fileSize));
		Loger.e("addFile", items.size() + "");
		notifyDataSetChanged();

	}

	/**
	 * Rejects a name already recorded in fileList; the refresh still runs when nothing was added.
	 */
	public void addFile(String name, String url, Long size) {
		if (items == null) {
			items = new ArrayList<ApproveAttachFileBean>();
		}
		if (!fileList.contains(name)) {
			fileList.add(name);
			items.add(new ApproveAttachFileBean(0, name, size,
					url, false, false));
		}
		Loger.e("addFile", items.size() + "");
		notifyDataSetChanged();
	}

	/**
	 * Keeps the caller's list object itself as items and leaves fileList as it was.
	 */
	public void addFile(List<ApproveAttachFileBean> list) {
		this.items = list;
		notifyDataSetChanged();
	}

	public void clearFileList() {
		if (fileList != null) {
			fileList.clear();
		}
	}

	public List<ApproveAttachFileBean> getFiles() {
		return items;
	}

	/**
	 * True only when the canonical path lies inside approvDownload. The trailing separator stops a
	 * sibling folder such as approvDownloadOld from passing.
	 */
	private boolean isInDownloadDir(File file) {
		try {
			String base = new File(Environment.getExternalStorageDirectory()
					+ "/approvDownload").getCanonicalPath();
			return file.getCanonicalPath().startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

}
