/*
 * Backs a list of attachment rows, each showing an icon, name and size plus view and delete
 * buttons. Rows come from a list of ApproveAttachFileBean that is handed to a constructor, set
 * through addFile(List), or built one at a time by addFile(name, url, size), which skips names
 * already recorded in fileList. getView binds each bean into a freshly inflated row. Image files
 * get a thumbnail loaded by a BitmapWorkerTask, and other files get a fixed icon. One shared click
 * listener reads the bean back from the tapped button's tag, then opens the file or removes it and
 * refreshes.
 */
package com.sysazo.approve.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysazo.approve.bean.ApproveAttachFileBean;
import com.sysazo.approve.util.BitmapWorkerTask;
import com.sysazo.approve.util.FileDownLoadManagerUtil;
import com.sysazo.approve.util.Loger;
import com.sysazo.approve.view.NoScrollListView;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;
import java.util.List;

public class ApproveaAttachFileAdapter extends BaseAdapter {
	private Context context = null;
	private List<ApproveAttachFileBean> items = null;
	private int preSelect = 0;
	private FileDownLoadManagerUtil loadManager = null;
	/**
	 * Names added through addFile(name, url, size), used only to reject repeats; addFile(List)
	 * replaces items without touching it.
	 */
	private List<String> fileList = new ArrayList<String>();
	/**
	 * Extensions treated as images; getView compares them exactly, so letter case matters.
	 */
	private String[] files = { ".jpg", ".jpeg", ".png" };
	private Bitmap bitmap = null;

	public ApproveaAttachFileAdapter(Context context,
			NoScrollListView noScrollListView) {
		this.context = context;
		loadManager = new FileDownLoadManagerUtil(context);
		fileList = new ArrayList<String>();
		bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.attachment_icon_pic);
	}

	public ApproveaAttachFileAdapter(Context context,
			NoScrollListView noScrollListView, List<ApproveAttachFileBean> items) {
		this.context = context;
		this.items = items;
		loadManager = new FileDownLoadManagerUtil(context);
		fileList = new ArrayList<String>();
		bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.attachment_icon_pic);
	}

	public ApproveaAttachFileAdapter(Context context) {
		this.context = context;
		loadManager = new FileDownLoadManagerUtil(context);
		fileList = new ArrayList<String>();
		bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.attachment_icon_pic);
	}

	public int getCount() {
		return items != null ? items.size() : 0;
	}

	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(context).inflate(
				R.layout.approve_attachment_item, null);
		ItemHolder itemHolder = new ItemHolder(convertView);
		convertView.setTag(itemHolder);
		ApproveAttachFileBean bean = items.get(position);
		// Takes the text from the last dot on, so "scan.PNG" yields ".PNG", which matches none of
		// files and gets the generic icon. A name with no dot yields the whole name, because
		// lastIndexOf returns -1 and Math.max lifts it to 0.
		String type = bean.getName().substring(Math.max(0, bean.getName().lastIndexOf(".")));

		if (type.equals(files[0]) || type.equals(files[1])
				|| type.equals(files[2])) {
			// The icon's tag holds the path whose bitmap was requested, so a load starts only when
			// the row shows a different path.
			if (!bean.getPath().equals(itemHolder.fileIocn.getTag())) {
				itemHolder.fileIocn.setTag(bean.getPath());

				loadBitmap(bean.getPath(), itemHolder.fileIocn);
			}
		} else {
			itemHolder.fileIocn.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.attachment_icon_file2));
			Loger.e("bean-getname", bean.getName());
		}

		itemHolder.nameTview.setText(bean.getName());
		itemHolder.sizeTview.setText(bean.getSize());
		// Both buttons carry the bean itself so the shared listener knows which row was tapped.
		itemHolder.scanTview.setTag(bean);
		itemHolder.deleteTview.setTag(bean);
		itemHolder.scanTview.setOnClickListener(onClickListener);
		itemHolder.deleteTview.setOnClickListener(onClickListener);

		return convertView;
	}

	OnClickListener onClickListener = new OnClickListener() {

		public void onClick(View view) {
			ApproveAttachFileBean bean = (ApproveAttachFileBean) view.getTag();
			if (view.getId() == R.id.scan_tview) {
				loadManager.openFile(bean.getPath());
			} else if (view.getId() == R.id.delete_tview) {
				// Removes from the same list object that getFiles returns, and drops the name so
				// addFile will accept it again.
				items.remove(bean);
				if (fileList != null && fileList.contains(bean.getName())) {
					fileList.remove(bean.getName());
				}
				notifyDataSetChanged();
			}
		}
	};

	class ItemHolder {
		public ImageView fileIocn = null;
		public TextView nameTview = null;
		public TextView sizeTview = null;
		public LinearLayout right_layout = null;
		public TextView scanTview = null;
		public TextView deleteTview = null;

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
	 * New beans get id 0 and false for both flags. The list is not refreshed here, so callers must
	 * call notifyDataSetChanged to show the new row.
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
	}

	public void addFile(List<ApproveAttachFileBean> list) {
		this.items = list;
		notifyDataSetChanged();
	}

	public List<ApproveAttachFileBean> getFiles() {
		return items;
	}

	/**
	 * Forgets the recorded names without touching items, so names still listed can be added a
	 * second time.
	 */
	public void clearFileList() {
		if (fileList != null) {
			fileList.clear();
		}
	}

	public void loadBitmap(String path, ImageView imageView) {
		BitmapWorkerTask task = new BitmapWorkerTask(imageView, path);
		task.execute(path);
	}

}
