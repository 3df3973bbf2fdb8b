/*
 * Shows saved search records as a list, with SimpleBaseAdapter handling row inflation and holder
 * reuse while this class supplies the row layout and fills each row's text.
 */
package com.sysazo.tourstore.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sysazo.tourstore.util.SimpleBaseAdapter;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Search_Record;

import java.util.List;

public class SearchRecordAdapter extends SimpleBaseAdapter<tb_Search_Record> {
	private int selectItem = 0;

	public SearchRecordAdapter(Context context, List<tb_Search_Record> list) {
		super(context, list);
	}

	@Override
	public int getItemResource() {
		return R.layout.item_list_search_record; // 列表项布局文件id
	}

	public void setSelectItem(int posi) {
		selectItem = posi;
	}

	@Override
	public View getItemView(int position, View convertView,
			ViewHolder holder) {

		TextView tv_content = (TextView) holder.getView(R.id.tv_content);
		String content = getItem(position).getContent();
		// When StringUtil.isEmpty reports the content empty, an empty string is shown, so a
		// recycled row never keeps the previous record's text.
		if (StringUtil.isEmpty(content)) {
			content = "";
		}

		tv_content.setText(content);
		return convertView;
	}
}
