/*
 * Inflates the add-images row, shows the given item name in it, and makes its check-images area
 * open the check-images dialog when tapped. The returned view is not attached to any parent.
 */
package com.sysazo.tourstore.views;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysazo.tourstore.util.CheckImagesUtil;
import com.sysazo.tourstore2.R;

public class CommodityAddImagesFromSdOrCameraView {
	/**
	 * Static, so each call replaces the references left by the previous call.
	 */
	private static RelativeLayout rel_check_images;//检查影像视图
	private static TextView bendi_image_name;//本地影像名称
	public static View addImagesFromSdOrCameraView(final Context context,String itemname){
		View  view=LayoutInflater.from(context).inflate(R.layout.content_workflow_for_add_images, null);
		bendi_image_name = (TextView) view.findViewById(R.id.bendi_image_name);
		rel_check_images = (RelativeLayout) view.findViewById(R.id.rel_check_images);
		bendi_image_name.setText(itemname);
		rel_check_images.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The context must be an Activity; any other context makes this cast throw
				// ClassCastException at click time.
				CheckImagesUtil.showDialog((Activity) context);
			}
		});
		return view;
	}
}
