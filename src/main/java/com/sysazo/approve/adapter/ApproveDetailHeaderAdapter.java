/*
 * Shows the header block of an approval detail as a single list row. The row holds the creator's
 * name (falling back to the signed-in user's name), the creation date, the title, the description
 * and, when attachments exist, a count plus one inflated row per attachment. Each attachment row's
 * download and view buttons carry the attachment bean as their tag and share this adapter as click
 * listener. onClick recovers the file from the tag and hands it to FileDownLoadManager to open or
 * fetch. The file's extension decides whether the manager is told the file is an image.
 */
package com.sysazo.approve.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sysazo.approve.bean.ApproveDetailBean;
import com.sysazo.approve.util.FileDownLoadManager;
import com.sysazo.approve.util.Loger;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ApproveDetailHeaderAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, View.OnClickListener {

	private View view = null;
	private Drawable drawable = null;
	private ApproveDetailBean.ApproveDetailHeader listBean = null;
	private Context context = null;
	/**
	 * Pattern gives month and day with no year, e.g. 5 March becomes "3月5日"; the one formatter is
	 * reused by every getView call.
	 */
	private SimpleDateFormat simpleDateFormat = null;
	/**
	 * Lowercase extensions with the leading dot, compared whole against the text from the last dot
	 * of a file name in isImage.
	 */
	private String[] extensions = {".jpg",".jpeg",".png"};

	public ApproveDetailHeaderAdapter(Context context) {
		this.context = context;
		simpleDateFormat = new SimpleDateFormat("M月d日");
	}

	public ApproveDetailHeaderAdapter(Context context, ApproveDetailBean.ApproveDetailHeader listBean) {
		this.context = context;
		this.listBean = listBean;
		simpleDateFormat = new SimpleDateFormat("M月d日");
	}

	@Override
	public int getCount() {
		// Always exactly one row, so getItem returns the same header bean for any position.
		// getView reads listBean without a null check, so the adapter is ready to display only
		// when built with the two-argument constructor.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return listBean;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh view is inflated on each call and convertView is not used, so every call builds
		// its own holder and attachment rows.
		View view = LinearLayout.inflate(context, R.layout.approve_detail_header_item, null);
		ItemHolder itemHolder = new ItemHolder(view);

		itemHolder.iconImgView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_user_head_defult));
		// An empty creator name falls back to the current user's name from UserInfoUtils.
		if(StringUtil.isEmpty(listBean.createUserName)){
			itemHolder.nameTview.setText(UserInfoUtils.getUser_name());
		}else{
			itemHolder.nameTview.setText(listBean.createUserName);
		}
		
		// createDate goes to Date(long), which takes milliseconds since the epoch.
		Date date = new Date(listBean.createDate);
		itemHolder.dateTview.setText(simpleDateFormat.format(date));
		itemHolder.titleTview.setText(listBean.title);
		itemHolder.contentTview.setText(listBean.getDescription());

		if (listBean.approveAttachmentList != null && listBean.approveAttachmentList.size() > 0) {
			itemHolder.fileCountTview.setVisibility(View.VISIBLE);
			// The label is the count followed by a fixed suffix, e.g. 3 attachments gives "3个附件".
			itemHolder.fileCountTview.setText(listBean.approveAttachmentList.size() + "个附件");
			// Clears the container so it ends up holding only the rows setFileLayout adds.
			itemHolder.fileListLayout.removeAllViews();

			// 放置附件详情布局数据
			setFileLayout(listBean.approveAttachmentList, itemHolder.fileListLayout);
		} else {
			// With no attachments only the count label is hidden; the container's own visibility
			// is left as the layout sets it.
			itemHolder.fileCountTview.setVisibility(View.GONE);
		}

		return view;
	}

	private void setFileLayout(List<ApproveDetailBean.ApproveFileBean> fileBeans, LinearLayout linearLayout) {
		if (fileBeans == null || fileBeans.size() <= 0)
			return;

		// 加入垂直线性容器
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// setMargins takes pixels, so each attachment row gets 2 px above and below.
		params.setMargins(0, 2, 0, 2);
		TextView fileNameTview;
		TextView fileSizeTview;
		Button dLoadBtn;
		Button dScanBtn;
		for (ApproveDetailBean.ApproveFileBean approveFileBean : fileBeans) {
			View view = LinearLayout.inflate(context, R.layout.approve_file_detail_item, null);
			fileNameTview = (TextView) view.findViewById(R.id.file_name_tview);
			fileSizeTview = (TextView) view.findViewById(R.id.file_size_tview);
			dLoadBtn = (Button) view.findViewById(R.id.down_btn);
			dScanBtn = (Button) view.findViewById(R.id.scan_btn);
			fileNameTview.setText(approveFileBean.fileName);
			fileSizeTview.setText(approveFileBean.fileSize);
			// Both buttons get the same bean as tag; onClick reads it back and uses the view id to
			// tell the buttons apart.
			dScanBtn.setTag(approveFileBean);
			dLoadBtn.setTag(approveFileBean);
			dLoadBtn.setOnClickListener(this);
			dScanBtn.setOnClickListener(this);
			linearLayout.addView(view, params);
		}
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	
	class ItemHolder {
		// 图标
		public ImageView iconImgView = null;
		// 姓名
		public TextView nameTview = null;
		// 时间
		public TextView dateTview = null;
		// 标题
		public TextView titleTview = null;
		// 内容
		public TextView contentTview = null;
		// 附件数量
		public TextView fileCountTview = null;
		// 附件列表
		public LinearLayout fileListLayout = null;

		public ItemHolder(View view) {
			iconImgView = (ImageView) view.findViewById(R.id.icon_imgView);
			nameTview = (TextView) view.findViewById(R.id.name_tview);
			dateTview = (TextView) view.findViewById(R.id.dateTime_tview);
			titleTview = (TextView) view.findViewById(R.id.title_tview);
			contentTview = (TextView) view.findViewById(R.id.content_tview);
			fileCountTview = (TextView) view.findViewById(R.id.filecount_tview);
			fileListLayout = (LinearLayout) view.findViewById(R.id.file_list_layout);
		}
	}

	@Override
	public void onClick(View view) {
		ApproveDetailBean.ApproveFileBean approveFileBean = (ApproveDetailBean.ApproveFileBean)view.getTag();
        FileDownLoadManager loadManager = new FileDownLoadManager(context);
        // The extension keeps its dot, e.g. "plan.PNG" gives ".PNG", which isImage lowercases to
        // ".png" and matches. A name with no dot gives "", which matches nothing.
        int dotIndex = approveFileBean.fileName.lastIndexOf(".");
        String fileExtension = dotIndex >= 0 ? approveFileBean.fileName.substring(dotIndex) : "";
        Loger.e("onClick", fileExtension+" ");
		switch (view.getId()) {
		// The view button opens only a file already present under its file name; otherwise a long
		// toast asks the user to download it first.
		case R.id.scan_btn:
			if(loadManager.fileExist(approveFileBean.fileName)){
                loadManager.openFile(approveFileBean.fileName,isImage(fileExtension));
			}else {
				Toast.makeText(context, "附件未下载,请下载后浏览!", Toast.LENGTH_LONG).show();
			}
			break;
		// The download button opens the file if it already exists under that name, otherwise it
		// starts fetching from the bean's path and saves under the file name.
		case R.id.down_btn:
			if(loadManager.fileExist(approveFileBean.fileName)){
                loadManager.openFile(approveFileBean.fileName,isImage(fileExtension));
			}else {
                loadManager.beginDown(approveFileBean.path,approveFileBean.fileName,isImage(fileExtension));
			}
			break;
		default:
			break;
		}
		
	}

	/**
	 * Needs just the extension with its dot; the match is exact after lowercasing, so a full name
	 * or ".pdf" returns false.
	 */
	private boolean isImage(String filePath){
        boolean flag = false;
        String newPath = filePath.toLowerCase();
        for (String extension : this.extensions) {
            if(extension.equals(newPath)){
                flag = true;
                break;
            }
        }
        return flag;
    }
}
