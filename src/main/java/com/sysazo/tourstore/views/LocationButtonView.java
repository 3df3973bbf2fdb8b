/*
 * Builds one location row of a form: it shows an item name and an address, and tapping the row
 * opens LocationMapActivity for a result. When required is 1, the name gets a red suffix. The
 * row's background is red while the address is empty and white otherwise, both at setup and after
 * each later address change.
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

import com.sysazo.tourstore.activity.homepageactivity.LocationMapActivity;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore2.R;

public class LocationButtonView extends LinearLayout{

	/**
	 * Set only by the six-argument constructor, so the context passed there must be an Activity or
	 * the cast fails; the click listener starts the map screen through it.
	 */
	private Activity mAct;
	
	public LocationButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LocationButtonView(Context context, final String tagId, String itemStr, final String itemname, final Integer required, String store_address) {
		super(context);
		mAct=(Activity) context;
		// Inflating must come before initData, which finds its child views by id.
		inflate(context, R.layout.content_workflow_location_button, this);
		initData(tagId, itemStr, itemname, required, store_address);
	}
	
	protected void initData(String tagId, String itemStr, final String itemname, final Integer required, String store_address) {
		final TextView location_content_name=(TextView) findViewById(R.id.location_content_name);
		final TextView location_content_address=(TextView) findViewById(R.id.location_content_address);
		if (!MyTools.isNullOrEmpty(itemStr) ) {
			location_content_address.setText(itemStr);
		}
		
		// The watcher is attached after the initial setText, so it does not fire for that text;
		// the required branch below sets the first background itself.
		location_content_address.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Only required equal to 1 recolors; null or 0 leaves the background untouched.
				if(required!=null && required==1){
					if(MyTools.isNullOrEmpty(s.toString())){
						LocationButtonView.this.setBackgroundColor(LocationButtonView.this.getResources().getColor(R.color.wxj_bitian_red));
					}else{
						LocationButtonView.this.setBackgroundColor(LocationButtonView.this.getResources().getColor(R.color.white));
					}
				}
			}
		});
		
		LinearLayout location_content_multi_layout_click=(LinearLayout)findViewById(R.id.location_content_multi_layout_click);
		location_content_multi_layout_click.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent map=new Intent(mAct, LocationMapActivity.class);
				map.putExtra("itemname", itemname);
				// The result returns to the hosting activity's onActivityResult with request code
				// 55.
				mAct.startActivityForResult(map, 55);
			}
		});
		
		if (required != null ) {
			if(required==0){
				location_content_name.setText(itemname);
			}else if(required==1){
				String itemname1=itemname+"(必填)";
				SpannableStringBuilder style=new SpannableStringBuilder(itemname1);
				// The suffix is four characters, so for itemname "Gate" the 8-character string is
				// colored from index 4 to 8, just the suffix.
				style.setSpan(new ForegroundColorSpan(Color.RED), itemname1.length()-4, itemname1.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				location_content_name.setText(style);
				// Because of trim, whitespace-only text counts as empty here, while the watcher
				// tests the untrimmed text.
				if(MyTools.isNullOrEmpty(location_content_address.getText().toString().trim())){
					setBackgroundColor(getResources().getColor(R.color.wxj_bitian_red));
				}else{
					setBackgroundColor(getResources().getColor(R.color.white));
				}
			}
		}
		findViewById(R.id.location_content_address).setTag(tagId);
		setTag(Integer.valueOf(15));
	}
	
}
