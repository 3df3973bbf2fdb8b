/*
 * Lists the steps of an approval's processing history, one recycled row per entry. Each row shows
 * a status icon chosen from statusId, the status name, the executing user, the month and day of
 * execution, and its content. Rows are linked by a dashed line down the left side, which is hidden
 * on the last row so the trail ends at the final step.
 */
package com.sysazo.approve.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysazo.approve.bean.ApproveDetailBean;
import com.sysazo.tourstore2.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ApproveDetailInfoAdapter extends BaseAdapter {

	private Drawable drawable = null;
	private View view = null;
	private SimpleDateFormat simpleDateFormat = null;
	private List<ApproveDetailBean.ApproveDetailInfo> listBeans = null;
	private Context context = null;

	public ApproveDetailInfoAdapter(Context context) {
		this.context = context;
		simpleDateFormat = new SimpleDateFormat("M月d日");
	}

	public ApproveDetailInfoAdapter(Context context, List<ApproveDetailBean.ApproveDetailInfo> listBeans) {
		this.context = context;
		this.listBeans = listBeans;
		simpleDateFormat = new SimpleDateFormat("M月d日");
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is never asked for a position in that case.
		return listBeans != null ? listBeans.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return listBeans != null ? listBeans.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ItemHolder itemHolder = null;
		if (convertView == null) {
			convertView = LinearLayout.inflate(context, R.layout.approve_detail_info_item, null);
			itemHolder = new ItemHolder(convertView);
			// The holder rides on the view's tag; recycled rows reuse it, so every value below,
			// visibility included, must be set on each call.
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ItemHolder) convertView.getTag();
		}

		ApproveDetailBean.ApproveDetailInfo bean = listBeans.get(position);

		drawable = getDrawable(bean.statusId);
		itemHolder.iconImgView.setImageDrawable(drawable);

		itemHolder.iconMarkTview.setText(bean.statusName);
		itemHolder.titleTview.setText(bean.executeUserName);

		// executeDate is in milliseconds since the epoch and shows as e.g. "3月5日", with no year.
		Date date = new Date(bean.executeDate);
		itemHolder.dateTview.setText(simpleDateFormat.format(date));
		itemHolder.contentTview.setText(bean.executeContent);

		// 最后一项隐藏左边虚线
		if (listBeans.size() == position + 1) {
			// With 3 entries, position 2 gives 3 == 2 + 1, so the line is hidden; INVISIBLE keeps
			// the space so the row layout does not shift.
			itemHolder.leftSpitImgView.setVisibility(View.INVISIBLE);
		} else {
			// Set back explicitly because a recycled view may last have been the final row.
			itemHolder.leftSpitImgView.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	@SuppressWarnings("deprecation")
	private Drawable getDrawable(int state) {
		Drawable drawable = null;
		// statusId 2 through 7 maps to icon_state_1 through icon_state_6, offset by one, so 4
		// gives icon_state_3_big. Any other value returns null, which clears the icon.
		switch (state) {
		case 2:
			drawable = context.getResources().getDrawable(R.drawable.icon_state_1_big);
			break;
		case 3:
			drawable = context.getResources().getDrawable(R.drawable.icon_state_2_big);
			break;
		case 4:
			drawable = context.getResources().getDrawable(R.drawable.icon_state_3_big);
			break;
		case 5:
			drawable = context.getResources().getDrawable(R.drawable.icon_state_4_big);
			break;
		case 6:
			drawable = context.getResources().getDrawable(R.drawable.icon_state_5_big);
			break;
		case 7:
			drawable = context.getResources().getDrawable(R.drawable.icon_state_6_big);
			break;
		default:
			break;
		}
		return drawable;
	}

	class ItemHolder {

		// 图标
		public ImageView iconImgView = null;
		// 图标标题
		public TextView iconMarkTview = null;
		// 图标下的时间
		public TextView dateTview = null;
		// 左边虚线
		public ImageView leftSpitImgView = null;

		// 标题
		public TextView titleTview = null;
		// 内容
		public TextView contentTview = null;

		public ItemHolder(View view) {
			iconImgView = (ImageView) view.findViewById(R.id.icon_imgView);
			iconMarkTview = (TextView) view.findViewById(R.id.icon_mark_tview);
			dateTview = (TextView) view.findViewById(R.id.icon_subdate_tview);
			leftSpitImgView = (ImageView) view.findViewById(R.id.left_spit_imgview);

			titleTview = (TextView) view.findViewById(R.id.title_tview);
			contentTview = (TextView) view.findViewById(R.id.content_tview);

		}
	}

	// 取出当前所有数据
	public List<ApproveDetailBean.ApproveDetailInfo> getList() {
		// Returns the adapter's own list reference, not a copy.
		return this.listBeans;
	}
}
