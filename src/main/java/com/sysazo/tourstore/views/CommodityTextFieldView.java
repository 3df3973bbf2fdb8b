/*
 * Provides a multi-line text row in two modes. The three-argument constructor gives an inline
 * editable field with a live character count. The six-argument constructor shows the text
 * read-only and, on tap, starts TextFieldActivity for a result with request code TEXTFLAG. The
 * static content_name1 exposes the display TextView of the most recent six-argument instance to
 * code outside the view. The attach and detach callbacks clear and restore that shared slot only
 * when it still belongs to this instance.
 */
package com.sysazo.tourstore.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import com.sysazo.tourstore.activity.homepageactivity.TextFieldActivity;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore2.R;

public class CommodityTextFieldView extends LinearLayout {
	/**
	 * Holds the current character count of the editable field. The watcher updates it after each
	 * change.
	 */
	private int words = 0;
	private String optionId; // 选项id
	private Activity mAct;
	/**
	 * Becomes true only when this instance emptied content_name1 on detach. This lets
	 * onAttachedToWindow restore the slot just for that case, and only if no other instance has
	 * taken it meanwhile.
	 */
	private boolean mContentReleased = false;
	public static int TEXTFLAG = 12345;
	/**
	 * Static, so it holds the edit_content of whichever instance ran the 6-arg initData last,
	 * while that instance is attached to a window.
	 */
	public static TextView content_name1;

	public CommodityTextFieldView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CommodityTextFieldView(Context context, String tagId, String itemStr) {
		super(context);
		mAct = (Activity) context;
		inflate(context, R.layout.content_workflow_edit_multi, this);
		initData(tagId, itemStr);
	}

	@SuppressLint("NewApi")
	protected void initData(String tagId, String itemStr) {
		final EditText et_content_multi = (EditText) findViewById(R.id.et_content_multi);
		final TextView tv_words = (TextView) findViewById(R.id.tv_words);

		// 设置行距
		et_content_multi.setLineSpacing(0, 1.1f);

		// Shows a bare "0" at first. After the first change the count gets the "字" suffix, for
		// example "5字", and it is hidden when the count is 0.
		tv_words.setText(words + "");
		tv_words.setTextColor(Color.BLACK);

		et_content_multi.addTextChangedListener(new TextWatcher() {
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
				// Counts UTF-16 chars of the whole text, spaces and line breaks included.
				words = s.length();

				tv_words.setVisibility(View.VISIBLE);
				if (words == 0) {
					tv_words.setVisibility(View.INVISIBLE);
				}
				tv_words.setTextColor(Color.BLACK);
				tv_words.setText(words + "字");
			}

		});

		// Setting the text fires the watcher, so the count already reflects itemStr. For example,
		// "你好" shows "2字".
		if (!StringUtil.isEmpty(itemStr)) {
			et_content_multi.setText(itemStr);

		}

		findViewById(R.id.et_content_multi).setTag(tagId);
		this.setTag(Integer.valueOf(3));
	}

	/**
	 * 获取数据
	 * 
	 * @param itemStr
	 *            内容
	 * @param itemname
	 *            输入框的字段名
	 * @param required
	 *            是否为必填项 0:非必填 1:必填
	 * */

	public CommodityTextFieldView(Context context, String tagId,
			String itemStr, final String itemname, final Integer required,
			String optionId) {
		super(context);
		this.optionId = optionId;
		mAct = (Activity) context;
		inflate(context, R.layout.content_workflow_edit_multi, this);
		initData(tagId, itemStr, itemname, required);
	}

	@SuppressLint("NewApi")
	protected void initData(String tagId, String itemStr, final String itemname,
			final Integer required) {
		TextView content_name = (TextView) findViewById(R.id.content_name);

		final TextView edit_content = (TextView) findViewById(R.id.edit_content);
		// Overwrites the shared static slot. Any earlier instance's TextView is no longer
		// reachable through it.
		content_name1 = edit_content;

		if (!MyTools.isNullOrEmpty(itemStr)) {
			edit_content.setText(itemStr);
		}

		LinearLayout et_content_multi_layout_click = (LinearLayout) findViewById(R.id.et_content_multi_layout_click);
		et_content_multi_layout_click
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mAct,
								TextFieldActivity.class);

						String content = edit_content.getText().toString()
								.trim();
						intent.putExtra("itemname", itemname);
						intent.putExtra("optionId", optionId);
						// String.valueOf turns a null required into "null" and 1 into "1", so the
						// extra is always a non-null String.
						intent.putExtra("required",
								"" + String.valueOf(required));

						// The "content" extra is always present and is empty when the field is
						// blank.
						if (!MyTools.isNullOrEmpty(content)) {
							intent.putExtra("content", content);
						} else {
							intent.putExtra("content", "");
						}
						// The result arrives in the hosting Activity's onActivityResult with
						// request code 12345. The context passed to the constructor must be an
						// Activity, or the cast in the constructor throws.
						mAct.startActivityForResult(intent, TEXTFLAG);
					}
				});

		if (required != null) {
			// 此字段是否为必填项 0:非必填 1:必填
			if (required.intValue() == 0) {
				content_name.setText(itemname);
			} else if (required.intValue() == 1) {
				String itemname1 = itemname + "(必填)";
				SpannableStringBuilder style = new SpannableStringBuilder(
						itemname1);
				style.setSpan(new ForegroundColorSpan(Color.RED), itemname1
						.length() - 4, itemname1.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				content_name.setText(style);
				
				// The required colour is decided only here at setup. This class attaches no
				// watcher to edit_content, so later text changes do not update the background.
				if(!MyTools.isNullOrEmpty(edit_content.getText().toString().trim())){
					setBackgroundColor(getResources().getColor(R.color.white));
				}else{
					setBackgroundColor(getResources().getColor(R.color.wxj_bitian_red));

				}

				
			}
		}

		findViewById(R.id.edit_content).setTag(tagId);

		this.setTag(Integer.valueOf(3));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mContentReleased) {
			if (content_name1 == null) {
				content_name1 = (TextView) findViewById(R.id.edit_content);
			}
			mContentReleased = false;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// The identity check clears the slot only if it still points at this instance's TextView.
		// Detaching an older instance therefore leaves a newer instance's reference intact.
		if (content_name1 != null && content_name1 == findViewById(R.id.edit_content)) {
			content_name1 = null;
			mContentReleased = true;
		}
		super.onDetachedFromWindow();
	}

}
