/*
 * Builds a multi-line text row in two forms. The longer initData overload shows the saved text
 * read-only in edit_content. When the row is tapped, it starts TextFieldActivity for a result
 * under request code TEXTFLAG, passing the item name, the required flag and the current text. It
 * also labels the item and paints the background by whether that text is empty. The shorter
 * overload uses an inline EditText with a live character counter. Each form tags its text view
 * with resOptionId and the row with 3.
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

public class TextFieldView extends LinearLayout{
	/**
	 * The request code passed to startActivityForResult; the host Activity's onActivityResult has
	 * to compare against this value to recognise replies from TextFieldActivity.
	 */
	public static int TEXTFLAG = 12345;
	/**
	 * Last length seen by the counter watcher; it stays 0 until the first text change.
	 */
	private int words = 0;
	/**
	 * Both data constructors cast the context, so they throw ClassCastException unless given an
	 * Activity; the XML constructor leaves this null.
	 */
	private Activity mAct;
	
	public TextFieldView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public TextFieldView(Context context, String resOptionId,String contentResId) {
		super(context);
		mAct = (Activity)context;
		inflate(context, R.layout.content_workflow_edit_multi, this);
		initData(resOptionId, contentResId);
	}
	public TextFieldView(Context context, String resOptionId,
			String contentResId, String itemname, Integer required) {
		super(context);
		mAct = (Activity)context;
		inflate(context, R.layout.content_workflow_edit_multi, this);
		initData(resOptionId, contentResId, itemname, required);
	}
	@SuppressLint("NewApi")
	protected void initData(String resOptionId, String contentResId, final String itemname,final Integer required) {
		TextView content_name = (TextView)findViewById(R.id.content_name);
		final TextView edit_content = (TextView)findViewById(R.id.edit_content);
		if(!MyTools.isNullOrEmpty(contentResId)){
			edit_content.setText(contentResId);
		}	
		LinearLayout et_content_multi_layout_click = (LinearLayout)findViewById(R.id.et_content_multi_layout_click);
		et_content_multi_layout_click.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mAct,TextFieldActivity.class);
				String content = edit_content.getText().toString().trim();
				intent.putExtra("itemname", itemname);
				// String.valueOf on a null Integer gives "null", so this extra is "null", "0" or
				// "1" and is always present.
				intent.putExtra("required", ""+String.valueOf(required));
				// The trimmed text is sent, or an empty string when nothing remains, so the
				// content extra is always present too.
				if (!MyTools.isNullOrEmpty(content)) {
					intent.putExtra("content",content);
				}else{
					intent.putExtra("content","");
				}
				mAct.startActivityForResult(intent, TEXTFLAG);
			}
		});
		if (required!=null) {
			if(required==0){//不为必填项
				content_name.setText(itemname);
			}else if(required==1){//为必填项
				String itemname1 = itemname+"(必填)";
				SpannableStringBuilder style=new SpannableStringBuilder(itemname1);  
		        // The span covers the four-character suffix: a 4-character name gives length 8,
		        // and indices 4 to 8 turn red.
		        style.setSpan(new ForegroundColorSpan(Color.RED),itemname1.length()-4,itemname1.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//设置指定位置文字的颜色  
		        content_name.setText(style);  
		        // The background is set only here, from the initial text; nothing attached to
		        // edit_content changes it later.
		        if(!MyTools.isNullOrEmpty(edit_content.getText().toString().trim())){
		        	setBackgroundColor(getResources().getColor(R.color.white));
		        }else{
		        	setBackgroundColor(getResources().getColor(R.color.wxj_bitian_red));
		        }
			}
		}
    	findViewById(R.id.edit_content).setTag(resOptionId);
    	setTag(Integer.valueOf(3));
	}
	@SuppressLint("NewApi")
	protected void initData(String resOptionId, String contentResId) {
		final EditText et_content_multi = (EditText)findViewById(R.id.et_content_multi);
		final TextView tv_words = (TextView)findViewById(R.id.tv_words);
		// Extra spacing is 0 and the multiplier is 1.1, so lines sit 10% further apart than the
		// font default.
		et_content_multi.setLineSpacing(0, 1.1f);
		// Before any edit the counter shows the bare number 0, without the 字 suffix, and stays
		// visible.
		tv_words.setText(""+String.valueOf(words));
		tv_words.setTextColor(Color.BLACK);
		
		et_content_multi.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				// Counts characters, not words: typing "hello" shows "5字". An empty field hides
				// the counter with INVISIBLE, which keeps its space.
				words = s.length();
				tv_words.setVisibility(View.VISIBLE);
				if(words == 0){
					tv_words.setVisibility(View.INVISIBLE);
				}
				tv_words.setTextColor(Color.BLACK);
				tv_words.setText(""+String.valueOf(words)+"字");
			}
		});
		// The watcher is already attached, so restoring contentResId updates the counter right
		// away.
		if (!StringUtil.isEmpty(contentResId)) {
			et_content_multi.setText(contentResId);
		}
		findViewById(R.id.et_content_multi).setTag(resOptionId);
		setTag(Integer.valueOf(3));
	}
}
