/*
 * Builds a labelled money input from a layout and cuts what is typed to at most two digits after
 * the first decimal point. The constructors taking tagId inflate the layout into this view and
 * then call the matching initData. That method seeds the field with itemStr before attaching its
 * watcher, so the seed text is neither cut nor retinted by it. When required is 1, the whole view
 * is tinted one colour while the field is empty and white otherwise, both at setup and on every
 * edit. The field carries the caller's tagId and the view itself an integer tag.
 */
package com.sysazo.tourstore.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore2.R;

public class MoneyEditView extends LinearLayout {
	/**
	 * Context read by the click handler, which casts it to Activity; only the AttributeSet and
	 * five-argument constructors assign it.
	 */
	Context mCxt;


	public MoneyEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCxt = context;
	}

	public MoneyEditView(Context context, String tagId, String itemStr) {
		super(context);
		inflate(context, R.layout.content_workflow_money_et, this);
		initData(tagId, itemStr);
	}

	public MoneyEditView(Context context, String tagId, String itemStr,
			String itemname, final Integer required) {
		super(context);
		mCxt = context;
		inflate(context, R.layout.content_workflow_money_et, this);
		initData(tagId, itemStr, itemname, required);
	}

	/**
	 * Set by whichever initData ran; the watchers and the click handler all read this field rather
	 * than a local.
	 */
	EditText edit;

	protected void initData(String tagId, String itemStr, String itemname,
							final Integer required) {
		TextView money_name = (TextView) findViewById(R.id.money_name);
		edit = (EditText) findViewById(R.id.money_content);

		edit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The field is made focusable in touch mode before focus is requested, then handed
				// with the Activity to MyTools.Pop_up_box; a non-empty text then gets its caret
				// moved to the end.
				edit.setFocusableInTouchMode(true);
				edit.setFocusable(true);
				edit.requestFocus();
				MyTools.Pop_up_box((Activity)mCxt, edit);
				String text = edit.getText().toString().trim();
				if (!MyTools.isNullOrEmpty(text)) {
					edit.setSelection(text.length());
				}
			}
		});

		if (!StringUtil.isEmpty(itemStr)) {
			edit.setText(itemStr);
		}

		edit.addTextChangedListener(new TextWatcher() {
			// Re-entry guard: setText below fires afterTextChanged again, and that nested call
			// must return at once instead of rewriting the text again.
			private boolean isChanged = false;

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
				// The required tint runs before the guard, so it is recomputed on the nested call
				// too, always from the current text.
				if (required != null) {
					if (required == 1) {
						if (MyTools.isNullOrEmpty(s.toString())) {
							MoneyEditView.this
									.setBackgroundColor(getResources().getColor(
											R.color.wxj_bitian_red));
						} else {
							MoneyEditView.this
									.setBackgroundColor(getResources().getColor(
											R.color.white));
						}
					}
				}

				if (isChanged) {
					return;
				}
				int index = edit.getSelectionStart();
				String str = s.toString();

				isChanged = true;
				String cuttedStr = str;
				int len = str.length();

				// keep at most two digits after the decimal point
				int dotIdx = str.indexOf(".");
				// Example: "12.345" has dotIdx 2 and length 6, which is at least 5, so it becomes
				// "12.34"; "12.3" has length 4 and is kept whole. Only the first dot counts.
				if (dotIdx != -1 && len >= (dotIdx + 3)) {
					cuttedStr = str.substring(0, (dotIdx + 3));
				}

				// setText runs even when nothing was cut, which resets the caret; that is why the
				// old position is restored below.
				edit.setText(cuttedStr);
				// A caret at or past the new end stays at the end. Otherwise it is put back at its
				// old index.
				if (index >= edit.length()) {
					edit.setSelection(edit.length());
				} else {
					edit.setSelection(index);
				}
				isChanged = false;

			}
		});

		if (required != null) {
			if (required == 0) {
				money_name.setText(itemname);
			} else if (required == 1) {
				String str = new StringBuilder(String.valueOf(itemname)).append("(必填)")
						.toString();
				SpannableStringBuilder style = new SpannableStringBuilder(str);
				// The red span covers the last four characters, exactly the suffix appended above,
				// so itemname keeps the default colour.
				style.setSpan(new ForegroundColorSpan(Color.RED),
						str.length() - 4, str.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				money_name.setText(style);
				// Initial tint, needed because the text seeded from itemStr was set before the
				// watcher existed.
				if (MyTools.isNullOrEmpty(edit.getText().toString().trim())) {
					setBackgroundColor(getResources().getColor(
							R.color.wxj_bitian_red));
				} else {
					setBackgroundColor(getResources().getColor(R.color.white));
				}
			}
		}

		findViewById(R.id.money_content).setTag(tagId);
		this.setTag(11);
	}

	/**
	 * Shorter variant: same seeding and two-decimal cut, but it looks up a different field id and
	 * has no label, click handler or required tint.
	 */
	protected void initData(String tagId, String itemStr) {
		edit = (EditText) findViewById(R.id.et_content);

		if (!StringUtil.isEmpty(itemStr)) {

			edit.setText(itemStr);

		}

		edit.addTextChangedListener(new TextWatcher() {
			private boolean isChanged = false;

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
				if (isChanged) {
					return;
				}

				int index = edit.getSelectionStart();
				String str = s.toString();

				isChanged = true;
				String cuttedStr = str;
				int len = str.length();

				// keep at most two digits after the decimal point
				int dotIdx = str.indexOf(".");
				if (dotIdx != -1 && len >= (dotIdx + 3)) {
					cuttedStr = str.substring(0, (dotIdx + 3));
				}

				edit.setText(cuttedStr);
				if (index >= edit.length()) {
					edit.setSelection(edit.length());
				} else {
					edit.setSelection(index);
				}
				isChanged = false;
			}
		});

		findViewById(R.id.et_content).setTag(tagId);

		this.setTag(11);
	}

	protected void setupUI(View view) {
	}
}
