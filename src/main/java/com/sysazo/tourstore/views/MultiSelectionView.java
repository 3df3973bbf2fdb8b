/*
 * Builds a list of checkboxes from the tb_Value rows whose Option_id equals tagId, and keeps a
 * comma-joined string of the checked values in a hint TextView. valueList holds those rows and
 * doubles as selection state: the shared changeListener sets a row's checked flag by matching
 * checkbox id to row id, then rewrites the hint from the whole list. Preselection goes through
 * initViewValues, which checks boxes and so drives the same listener. In the five-argument path a
 * watcher on the hint tints the view while nothing is checked, if required is 1.
 */
package com.sysazo.tourstore.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.util.BitmapUtils;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore2.R;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.daoexample.tb_Value;
import de.greenrobot.daoexample.tb_ValueDao;

import java.util.List;

public class MultiSelectionView extends LinearLayout {
	private Context mCxt;
	LinearLayout content_multi_view;
	/**
	 * Shared by every checkbox; it reads valueList and rg_hint_text, which initData assigns before
	 * any box is created and wired to it.
	 */
	CheckBox.OnCheckedChangeListener changeListener = new CheckBox.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
			// Box ids equal row ids, so this finds the rows behind the toggled box; every toggle
			// rebuilds the full string from the list rather than patching it.
			for (tb_Value tb : valueList) {
				if(buttonView.getId()==tb.getId()){
					tb.checked = isChecked;
				}
			}
			String st = getCheckString2Value();
			rg_hint_text.setText(st);
		}
	};
	private TextView rg_hint_text;
	private List<tb_Value> valueList;

	public MultiSelectionView(Context context, String tagId, String itemStr) {
		super(context);
		mCxt = context;
		inflate(context, R.layout.content_workflow_multi_selection, this);
		initData(tagId, itemStr);
	}

	public MultiSelectionView(Context context, String tagId, String itemStr,String itemname, Integer required) {
		super(context);
		mCxt=context;
		inflate(context, R.layout.content_workflow_multi_selection, this);
		initData(tagId, itemStr, itemname, required);
	}

	public MultiSelectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected void initData(String tagId, String itemStr) {
		rg_hint_text = (TextView) findViewById(R.id.rg_hint_text);
		rg_hint_text.setText("");
		rg_hint_text.setTag(tagId);
		content_multi_view = (LinearLayout) findViewById(R.id.content_multi_view);
		// Three dp of top and bottom padding, converted to pixels for the current screen density.
		int padding = BitmapUtils.dip2px(mCxt, 3);
		content_multi_view.setPadding(0,padding, 0, padding);
		QueryBuilder<tb_Value> qb = DemoApplication.getInstance().daoSession.getTb_ValueDao().queryBuilder().where(tb_ValueDao.Properties.Option_id.eq(tagId));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// With no matching rows no boxes are built and valueList is not assigned.
		if (qb.buildCount().count()>0) {
			int added = 0;
			valueList = qb.list();
			for (tb_Value value : valueList) {
				added++;
				CheckBox cb = new CheckBox(mCxt);
				View gapline = LayoutInflater.from(mCxt).inflate(R.layout.gap_line, null);
				// The row id becomes the view id through its text form; it must fit in an int or
				// parseInt throws.
				int id = Integer.parseInt(String.valueOf(value.getId()));
				cb.setId(id);
				cb.setText(value.getValue());
				// setCompoundDrawables, unlike its intrinsic-bounds variant, draws with whatever
				// bounds are already set, so a square of the radius dimension is set first.
				Drawable drawable = getResources().getDrawable(R.drawable.checkbox_multi_selection_view);
				int r = getResources().getDimensionPixelSize(R.dimen.item_radio_checkbox_radius);
				drawable.setBounds(0, 0, r, r);
				cb.setCompoundDrawables(drawable, null, null, null);
				cb.setOnCheckedChangeListener(changeListener);
				// One LayoutParams instance is reused for every box.
				cb.setLayoutParams(params);
				content_multi_view.addView(cb);
				// separator between items, none after the last one
				if(added<valueList.size()) {
					content_multi_view.addView(gapline);
				}
			}
			// Preselection comes after all boxes are added, since initViewValues finds them by id
			// inside content_multi_view.
			if (!StringUtil.isEmpty(itemStr)) {
				initViewValues(itemStr);
			}
		}
		this.setTag(10);
	}

	protected void initData(String tagId, String itemStr, String itemname,final Integer required) {
		rg_hint_text = (TextView) findViewById(R.id.rg_hint_text);
		rg_hint_text.setText("");
		rg_hint_text.setTag(tagId);
		TextView titleitem = (TextView)findViewById(R.id.rg_hint_textt);
		// The hint is rewritten on every toggle, so this watcher keeps the required tint in step
		// with the selection.
		rg_hint_text.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (required != null) {
					if (required == 1) {
						if(MyTools.isNullOrEmpty(s.toString())){
							MultiSelectionView.this.setBackgroundColor(getResources().getColor(R.color.wxj_bitian_red));
						}else{
							MultiSelectionView.this.setBackgroundColor(getResources().getColor(R.color.white));
						}
					}
				}
			}
		});
		content_multi_view = (LinearLayout) findViewById(R.id.content_multi_view);
		QueryBuilder<tb_Value> qb = DemoApplication.getInstance().daoSession.getTb_ValueDao().queryBuilder().where(tb_ValueDao.Properties.Option_id.eq(tagId));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		if (qb.buildCount().count()>0) {
			valueList = qb.list();
			int added = 0;
			for (tb_Value value : valueList) {
				added++;
				// Each item is an inflated row with its own label and box; the box carries the row
				// id and the shared listener, and a click anywhere on the row toggles it, which
				// fires that listener too.
				LinearLayout ll = (LinearLayout) LayoutInflater.from(mCxt).inflate(R.layout.checkbox_item_multi_selection, null);
				TextView tv = (TextView) ll.findViewById(R.id.checkbox_tv);
				final CheckBox cb = (CheckBox) ll.findViewById(R.id.checkbox_cb);
				int id = Integer.parseInt(String.valueOf(value.getId()));
				cb.setId(id);
				tv.setText(value.getValue());
				cb.setBackgroundResource(R.drawable.checkbox_multi_selection_view);
				cb.setOnCheckedChangeListener(changeListener);
				ll.setLayoutParams(params);
				content_multi_view.addView(ll);
				ll.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						cb.setChecked(!cb.isChecked());
					}
				});
			}
			if (!StringUtil.isEmpty(itemStr)) {
				initViewValues(itemStr);
			}
			// The label and first tint are applied only inside the rows-found branch, after
			// preselection has already filled the hint.
			if (required != null) {
				if (required == 0) {
					titleitem.setText(itemname);
				} else if (required == 1) {
					String str = new StringBuilder(String.valueOf(itemname)).append("(必填)").toString();
					SpannableStringBuilder style = new SpannableStringBuilder(str);
					style.setSpan(new ForegroundColorSpan(Color.RED), str.length() - 4, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					titleitem.setText(style);
					// This initial colour follows the hint text and is applied after the boxes
					// were checked from itemStr.
					if(MyTools.isNullOrEmpty(rg_hint_text.getText().toString())){
						MultiSelectionView.this.setBackgroundColor(getResources().getColor(R.color.wxj_bitian_red));
					}else{
						MultiSelectionView.this.setBackgroundColor(getResources().getColor(R.color.white));
					}
				}
			}
		}
		this.setTag(9);
	}

	// checks the boxes whose values appear in the comma-separated itemStr
	private void initViewValues(String itemStr) {
		// Entries are matched exactly, with no trimming: for values A, B, C and itemStr "A,C"
		// boxes A and C get checked and the hint becomes "A,C", while an entry " C" would match
		// nothing.
		String[] strings = itemStr.split(",");
		for (String str : strings) {
			for (tb_Value tb : valueList) {
				if (str.equals(tb.getValue())) {
					int id = Integer.parseInt(String.valueOf(tb.getId()));
					CheckBox cb = (CheckBox) content_multi_view.findViewById(id);
					// setChecked fires changeListener, which updates the row flag and the hint;
					// the white background is then set once per match.
					cb.setChecked(true);
					setBackgroundColor(getResources().getColor(R.color.white));
				}
			}
		}
	}
	// joins the values of all checked items with commas
	private String getCheckString2Value(){
		StringBuffer sb = new StringBuffer();
		// Order follows valueList, not click order: with A and C checked the buffer is "A,C," and
		// the trailing comma is cut to give "A,C"; with none checked the result is "".
		for (tb_Value v:valueList) {
			if(v.checked){
				sb.append(v.getValue()).append(",");
			}
		}
		String value = sb.toString();
		if(value.length()>0){
			value = value.substring(0, value.length()-1);
		}
		return value;
	}
}
