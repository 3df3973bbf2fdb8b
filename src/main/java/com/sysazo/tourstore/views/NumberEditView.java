/*
 * Builds one numeric form row from the layout content_workflow_number_et, wired in one of two ways
 * depending on the constructor. The three-argument constructor sets up a counter: the minus and
 * plus buttons step the integer in et_content. The five-argument constructor sets up a labelled
 * field in number_content, whose row turns the wxj_bitian_red colour while a required value is
 * empty. Both ways tag the editable field with tagId and the row itself with the Integer 7.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore2.R;

public class NumberEditView extends LinearLayout{

	/**
	 * Only the five-argument constructor assigns this; the click handler in that variant casts it
	 * to Activity to force the keyboard open.
	 */
	private Context mContext;

	/**
	 * Inflates nothing and wires no listeners, so none of the children that initData looks up
	 * exist in rows built this way.
	 */
	public NumberEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NumberEditView(Context context, String tagId, String itemStr) {
		super(context);
		inflate(context, R.layout.content_workflow_number_et, this);
		initData(tagId, itemStr);
	}

	public NumberEditView(Context context, String tagId, String itemStr,
			String itemname, final Integer required) {
		super(context);
		this.mContext = context;
		inflate(context, R.layout.content_workflow_number_et, this);
		initData(tagId, itemStr, itemname, required);
	}

	/**
	 * The required flag chooses the behaviour: 0 gives a plain label, 1 gives a label with a red
	 * "(必填)" suffix and red-when-empty colouring, and null or any other value leaves the label
	 * unset with no colouring.
	 */
	protected void initData(final String tagId, String itemStr, String itemname,
			final Integer required) {
		TextView number_name=(TextView) this.findViewById(R.id.number_name);
		final EditText number_content=(EditText) this.findViewById(R.id.number_content);
		number_content.addTextChangedListener(new TextWatcher() {
			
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
				// This runs after every edit, so clearing a required field turns the row red again
				// and typing anything turns it white.
				if(required!=null){
					if(required.intValue() == 1){
						if(MyTools.isNullOrEmpty(s.toString())){
							NumberEditView.this
									.setBackgroundColor(getResources().getColor(R.color.wxj_bitian_red));
						}else{
							NumberEditView.this
									.setBackgroundColor(getResources().getColor(R.color.white));
						}
					}
				}
			}
		});
		number_content.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Focus is granted only on click, and the field is then made focusable in
					// touch mode; the cast inside needs mContext to be an Activity.
					number_content.setFocusableInTouchMode(true);
					number_content.setFocusable(true);
					number_content.requestFocus();
					// 强制显示键盘 (获得焦点不代表显示键盘)
					MyTools.Pop_up_box((Activity) mContext, number_content);
					String text = number_content.getText().toString().trim();
					// The cursor is placed at the length of the trimmed text; empty or blank text
					// leaves the selection alone.
					if (!MyTools.isNullOrEmpty(text)) {
						number_content.setSelection(text.length());
					}

				}
			});
		// The watcher is already attached, so this setText runs its colour check before the label
		// code below does its own.
		if(!StringUtil.isEmpty(itemStr)){
			number_content.setText(itemStr);
		}
		else{
			number_content.setText("");
		}
		
		if(required!=null){
			if(required.intValue() == 0){
				number_name.setText(itemname);
			}
			else if(required.intValue() == 1){
					String itemname1 = itemname + "(必填)";
					SpannableStringBuilder style = new SpannableStringBuilder(
							itemname1);
					// The span covers the last 4 characters, which are exactly the appended
					// "(必填)". SPAN_EXCLUSIVE_INCLUSIVE also colours any text inserted at the end
					// of the span.
					style.setSpan(new ForegroundColorSpan(Color.RED),
							itemname1.length() - 4, itemname1.length(),
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					number_name.setText(style);
					if (MyTools.isNullOrEmpty(number_content.getText()
							.toString().trim())) {
						this.setBackgroundColor(getResources().getColor(
								R.color.wxj_bitian_red));
					} else {
						this.setBackgroundColor(getResources().getColor(
								R.color.white));
					}
			}
		}
		this.findViewById(R.id.number_content).setTag(tagId);
		this.setTag(7);
	}

	/**
	 * Counter variant: itemStr is copied into et_content only when it is non-empty, so the field
	 * otherwise keeps its layout default.
	 */
	protected void initData(String tagId,String itemStr) {
		if(!StringUtil.isEmpty(itemStr)){
			EditText et_content = (EditText) this.findViewById(R.id.et_content);
			et_content.setText(itemStr);
		}
		Button btn_minus = (Button) this.findViewById(R.id.btn_minus);
		btn_minus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				View parent = (View) v.getParent();
				// The field is found through the button's parent, so the buttons and et_content
				// must share the same direct parent.
				EditText et_content = (EditText) parent.findViewById(R.id.et_content);
				String etContent = et_content.getText().toString();
				// Empty text counts as 0, and the text must otherwise parse as an int. The count
				// never drops below 0: "3" becomes "2", and "0" or "" becomes "0".
				if(StringUtil.isEmpty(etContent)){
					etContent = "0";
				}
				int curCount = Integer.parseInt(etContent);
				if(curCount>0){
					curCount--;
				}
				et_content.setText(curCount+"");
			}
		});
		Button btn_plus = (Button) this.findViewById(R.id.btn_plus);
		btn_plus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				View parent = (View) v.getParent();
				EditText et_content = (EditText) parent.findViewById(R.id.et_content);
				String etContent = et_content.getText().toString();
				if(StringUtil.isEmpty(etContent)){
					etContent = "0";
				}
				// There is no upper bound, so "" becomes "1" and "41" becomes "42".
				int curCount = Integer.parseInt(etContent);
				curCount++;
				et_content.setText(curCount+"");
			}
		});
		this.findViewById(R.id.et_content).setTag(tagId);
		this.setTag(7);
	}

	protected void setupUI(View view) {
		
	}

}
