/*
 * Builds a one-line text input row whose EditText starts with contentResId and carries resOptionId
 * as its tag. The longer initData overload also labels the field and adds the red suffix for
 * required items. For those, the row stays red while the field is empty and updates on each edit.
 * Tapping the field makes it focusable, requests focus, calls MyTools.Pop_up_box and moves the
 * cursor to the end. The shorter overload only fills the text and sets the tags. Both end by
 * tagging the view with 2.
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

/**
 * 
 * @describe 单行文本
 */
public class StringEditView extends LinearLayout{
	/**
	 * Set only by the longer constructor; the tap handler casts it to Activity, so that
	 * constructor needs an Activity context.
	 */
	private Context mContext;
	public StringEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public StringEditView(Context context, String resOptionId,String contentResId) {
		super(context);
		inflate(context, R.layout.content_workflow_string_et, this);
		initData(resOptionId, contentResId);
	}

	public StringEditView(Context context, String resOptionId,String contentResId,
			String itemname, Integer required) {
		super(context);
		this.mContext = context;
		inflate(context, R.layout.content_workflow_string_et, this);
		initData(resOptionId, contentResId, itemname, required);
	}

	protected void initData(String resOptionId, String contentResId,
			String itemname, final Integer required) {
		TextView content_name = (TextView)findViewById(R.id.content_name);//单行文本提示头
		final EditText et_content = (EditText)findViewById(R.id.et_content);//单行文本
		// Added before the initial setText, so restoring contentResId also runs this watcher once.
		et_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {
				// Only a required value of 1 reacts; null or 0 leave the background as it is.
				if (required!=null) {
					if (required==1) {
						if(MyTools.isNullOrEmpty(s.toString())){
							setBackgroundColor(getResources().getColor(R.color.wxj_bitian_red));
						}else{
							setBackgroundColor(getResources().getColor(R.color.white));
						}
					}
				}
			}
		});
		et_content.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// requestFocus fails on a view that cannot take focus, so both focus flags are set
				// first.
				et_content.setFocusableInTouchMode(true);
				et_content.setFocusable(true);
				et_content.requestFocus();
				MyTools.Pop_up_box((Activity)mContext, et_content);
				// The cursor goes to the trimmed length: for "abc  " it lands at 3, before the
				// trailing spaces.
				String text = et_content.getText().toString().trim();
				if (!MyTools.isNullOrEmpty(text)) {
					et_content.setSelection(text.length());
				}
			}
		});
		if ( !StringUtil.isEmpty(contentResId)) {
			et_content.setText(contentResId);
		}
		if (required!=null) {
			if(required==0){//不为必填项
				content_name.setText(itemname);
			}else if(required==1){//为必填项
				// The span covers the last four characters, exactly the suffix: a 3-character name
				// gives length 7, and indices 3 to 7 turn red.
				String itemname1 = itemname+"(必填)";
				SpannableStringBuilder style=new SpannableStringBuilder(itemname1);  
		        style.setSpan(new ForegroundColorSpan(Color.RED),itemname1.length()-4,itemname1.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//设置指定位置文字的颜色  
				content_name.setText(style);
				// The initial background comes from the trimmed text, so a field holding only
				// spaces starts red.
				if(MyTools.isNullOrEmpty(et_content.getText().toString().trim())){
					setBackgroundColor(getResources().getColor(R.color.wxj_bitian_red));
				}else{
					setBackgroundColor(getResources().getColor(R.color.white));
				}
			}
		}
		// The input's tag holds resOptionId, and the row's tag 2 marks its kind.
		findViewById(R.id.et_content).setTag(resOptionId);
		setTag(Integer.valueOf(2));
	}
	
	protected void initData( String resOptionId,String contentResId) {
		if ( !StringUtil.isEmpty(contentResId) ) {
			EditText et_content = (EditText)findViewById(R.id.et_content);
			et_content.setText(contentResId);
		}
		findViewById(R.id.et_content).setTag(resOptionId);
		setTag(Integer.valueOf(2));
	}
	
	protected void setupUI(View view) {
		
	}
	
}
