/*
 * Wraps a photos grid in a LinearLayout: the constructor that takes a code inflates the layout and
 * attaches a new PhotoGVAdapter, which stays reachable through the public adapter field along with
 * cameraCode.
 */
package com.sysazo.tourstore.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.sysazo.tourstore.adapters.PhotoGVAdapter;
import com.sysazo.tourstore2.R;

public class PhotosView extends LinearLayout{
	private GridView gridView;
	private Context mContext;
	public int cameraCode;
	public PhotoGVAdapter adapter;
	/**
	 * Inflates nothing, so gridView and adapter stay null when the view is built from a layout
	 * file.
	 */
	public PhotosView(Context context,AttributeSet attrs) {
		super(context, attrs);
	}
	public PhotosView(Context context,int code) {
		super(context);
		this.mContext=context;
		this.cameraCode=code;
		inflate(context, R.layout.fragment_photos, this);
		initData();


	}
	private void initData() {
		gridView = (GridView) findViewById(R.id.gv_photos);
		adapter = new PhotoGVAdapter(mContext,null,false);
		gridView.setAdapter(adapter);
		
	}


	
}
