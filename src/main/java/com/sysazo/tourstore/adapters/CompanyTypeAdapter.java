/*
 * Shows company type names as selectable tags. The tag at selectItem is drawn with the highlighted
 * background and white text, and every other tag is drawn plain. Position 0 is selected until
 * setSelectItem is called.
 */
package com.sysazo.tourstore.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysazo.tourstore.util.SimpleBaseAdapter;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore2.R;

import java.util.List;

public class CompanyTypeAdapter extends SimpleBaseAdapter<String> {

	private int selectItem = 0;

	public CompanyTypeAdapter(Context context, List<String> data) {
		super(context, data);
	}

	@Override
	public int getItemResource() {
		return R.layout.item_gv_company_type;
	}

	public void setSelectItem(int posi) {
		// Only stores the position; the tags show the new selection on the next list refresh.
		this.selectItem = posi;
	}

	@Override
	public View getItemView(int position, View convertView, ViewHolder holder) {

		TextView tv_sonTag = (TextView) holder.getView(R.id.tv_sonTag);
		RelativeLayout rl_sonTag = (RelativeLayout) holder
				.getView(R.id.rl_sonTag);

		String firTagName = getItem(position);
		if (StringUtil.isEmpty(firTagName)) {
			firTagName = "";
		}

		tv_sonTag.setText(firTagName);

		// Plain styling is applied to every row first, so a reused row that was selected earlier
		// is reset before the selection check.
		rl_sonTag.setBackgroundResource(R.drawable.bg_yes_or_no);
		tv_sonTag.setTextColor(0xFF2F2F2F);

		if (position == selectItem) {
			rl_sonTag.setBackgroundResource(R.drawable.bg_yes_or_no_hover);
			tv_sonTag.setTextColor(Color.WHITE);
		}

		return convertView;
	}

}
