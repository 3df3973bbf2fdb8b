/*
 * Shows second-level tags as grid cells and highlights the cell at the position last passed to
 * setSelectItem.
 */
package com.sysazo.tourstore.adapters;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysazo.tourstore.util.SimpleBaseAdapter;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Tag;

import java.util.List;

/**
 * @描述:产品二级标签
 */
public class ProductSonTagAdapter extends SimpleBaseAdapter<tb_Tag> {
	/**
	 * -1 matches no row, so nothing is highlighted until a position is set.
	 */
	private int selectItem = -1;
	public ProductSonTagAdapter(Context context, List<tb_Tag> data) {
		super(context, data);
	}

	@Override
	public int getItemResource() {
		return R.layout.item_gv_product_tag;
	}

	/**
	 * Only stores the index. The highlight appears the next time rows are bound.
	 */
	public void setSelectItem(int posi) {
		selectItem = posi;
	}

	@Override
	public View getItemView(int position, View convertView,ViewHolder holder) {
		TextView tv_sonTag = holder.getView(R.id.tv_sonTag);
		RelativeLayout rl_sonTag = holder.getView(R.id.rl_sonTag);
		String firTagName = getItem(position).getName();
		if (StringUtil.isEmpty(firTagName)) {
			firTagName = "";
		}
		tv_sonTag.setText(firTagName);
		// The normal background is set on every bind because cell views are reused. Without it, a
		// cell highlighted for another position would keep the hover look.
		rl_sonTag.setBackgroundResource(R.drawable.bg_yes_or_no);
		if(position == selectItem) {
			rl_sonTag.setBackgroundResource(R.drawable.bg_yes_or_no_hover);
		}
		return convertView;
	}

}
