/*
 * Builds one form row for a location field. The row has a label, an address text and a clickable
 * area that opens LocationMapActivity for a result. The constructor stores the survey keys,
 * inflates the row layout into itself and calls initData, which wires the listeners and sets the
 * label and background. A required value of 0 shows the plain label; 1 adds a red suffix and keeps
 * the row red while the address is empty and white otherwise; null or any other value sets no
 * label.
 */
package com.sysazo.tourstore.views;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.homepageactivity.LocationMapActivity;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Compete_Survey_MessageDao;

public class CommodityLocationButtonView extends LinearLayout {
	

	private tb_Compete_Survey_MessageDao messageDao;
	private Long compete_id;
	private Long productId;
	private Long compete_survey_id;
	/**
	 * Static, so it holds the address view of the most recently initialised instance and can be
	 * reached without an instance.
	 */
	public static TextView location_content_address;
	private Activity mAct;
	private String optionId;

	public CommodityLocationButtonView(Context context, String tagId,String itemStr,String itemname,Integer required,String store_address,Long productId,
			Long compete_id, Long compete_survey_id,String optionId) {
		super(context);
		// The cast requires the context to be an Activity, since startActivityForResult is later
		// called on it; any other Context throws ClassCastException here.
		this.mAct =(Activity)context;
		this.productId = productId;
		this.optionId = optionId;
		this.compete_id = compete_id;
		this.compete_survey_id = compete_survey_id;
		// Inflating must come before initData, which looks up child views by id and would get null
		// without the layout.
		inflate(context, R.layout.content_workflow_location_button, this);
		initData(tagId,itemStr,itemname,required,store_address);

		
	}

	public CommodityLocationButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}


	protected void initData(String tagId,String itemStr,final String itemname,final Integer required,final String store_address) {
		TextView location_content_name = (TextView) findViewById(R.id.location_content_name);
		messageDao = DemoApplication.getInstance().daoSession.getTb_Compete_Survey_MessageDao();
		location_content_address = (TextView) findViewById(R.id.location_content_address);

		// A preset address is written before the watcher is attached, so it does not reach
		// afterTextChanged; the initial coloring further down covers it instead.
		if (!MyTools.isNullOrEmpty(itemStr)) {
			location_content_address.setText(itemStr);						
		}
		location_content_address.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Only rows with required equal to 1 react to edits; the comparison unboxes the
				// Integer, hence the null check first.
				if(required!=null){
					if (required==1) {
						if (MyTools.isNullOrEmpty(s.toString())) {
							CommodityLocationButtonView.this.setBackgroundColor(getResources().getColor(R.color.wxj_bitian_red));
						}else {
							CommodityLocationButtonView.this.setBackgroundColor(getResources().getColor(R.color.white));
						}
					}
				}
			}
		});
		LinearLayout location_content_multi_layout_click = (LinearLayout) findViewById(R.id.location_content_multi_layout_click);

		location_content_multi_layout_click
		.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mAct, LocationMapActivity.class);
				intent.putExtra("itemname", itemname);
				intent.putExtra("optionId", String.valueOf(optionId));
				// The hosting activity receives the result under request code 55; itemname and
				// optionId travel as string extras.
				mAct.startActivityForResult(intent, 55);
			}
		});
		// 设置 文字 是否 有背景必须填写效果           											
		if (required!=null) {
			if (required == 0) {
				location_content_name.setText(itemname);
			} else if (required == 1) {
				// The appended suffix is four characters long, so the span from length - 4 covers
				// exactly it; e.g. itemname "Store" gives a 9-character string, red from 5 to 9.
				String c = itemname + "(必填)";
				SpannableStringBuilder contentBuilder = new SpannableStringBuilder(
						c);
				ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
				contentBuilder.setSpan(redSpan, c.length() - 4, c.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				location_content_name.setText(contentBuilder);
				// This initial check trims, so whitespace-only text counts as empty here, while
				// the watcher above tests the untrimmed text.
				if (MyTools.isNullOrEmpty(location_content_address.getText().toString()
						.trim())
						) {

					CommodityLocationButtonView.this.setBackgroundColor(getResources()
							.getColor(R.color.wxj_bitian_red));

				} else {
					CommodityLocationButtonView.this.setBackgroundColor(getResources()
							.getColor(R.color.white));
				}
			}			
		}

		// The address view is tagged with the caller's tagId and the row itself with the integer
		// 15.
		location_content_address.setTag(tagId);
		this.setTag(15);

	}


}
