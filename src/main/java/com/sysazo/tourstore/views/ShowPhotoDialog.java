/*
 * Shows a bottom-anchored, cancelable dialog listing every integer from min to max; tapping a
 * value passes index, that value and index1 to CustomerActivity.getdata and closes the dialog. The
 * themed constructor stores all arguments before calling init, since init reads min, max and
 * score; the Context-only constructor sets up nothing.
 */
package com.sysazo.tourstore.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sysazo.tourstore.activity.CustomerActivity;
import com.sysazo.tourstore.adapters.Diaolog_Adapter;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;
import java.util.List;

public class ShowPhotoDialog extends Dialog {
	Activity context;
	int index;
	int index1;
	int max;
	  int min ;
	  int score;
	 List<Integer> list=new ArrayList<Integer>();
	 CustomerActivity customerActivity;
	public ShowPhotoDialog(int theme,Activity context,int index,int index1,int max, int min,int score,CustomerActivity customerActivity) {
		super(context, theme);
		this.context=context;
		this.index=index;
		this.index1=index1;
		this.max=max;
		this.min=min;
		this.score=score;
		this.customerActivity=customerActivity;
		init();
	}
	public ShowPhotoDialog(Context context) {
		super(context);
	}
	private void init(){
		final ShowPhotoDialog dialog=this;
		LinearLayout view =(LinearLayout) LayoutInflater.from(context).inflate(R.layout.diaolo, null);
		dialog.setCanceledOnTouchOutside(true);//点击空白消失顺便制定LP的gravity
		dialog.setCancelable(true);
		WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
		windowParams.x = 0;
		windowParams.y = -500;
		windowParams.gravity = Gravity.BOTTOM;
		windowParams.horizontalMargin = 0;
		view.setMinimumWidth(10000);
		dialog.setContentView(view);
		ListView listView=(ListView) view.findViewById(R.id.listview_dila);
		Diaolog_Adapter adapter_d=new Diaolog_Adapter(context, Index(min,max), score);
		listView.setAdapter(adapter_d);
	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
		// position indexes the same list the adapter was built from, so the tapped row maps
		// straight to its value.
		customerActivity.getdata(index,list.get(position).intValue() ,index1);
		dialog.dismiss();
		}
	});
	}
	/**
	 * Clearing first keeps repeated calls from appending to old values. Yields at most 100
	 * entries: min 5, max 8 gives 5,6,7,8; min 1, max 200 stops at 100; min above max gives an
	 * empty list.
	 */
	private List<Integer> Index(int min,int max) {
		if(list.size()>0){
		list.clear();	
		}
		for (int i = 0; i < 100; i++) {
			if (min>max) break;
			list.add(min);
			min++;
		}
		return list;
	}
}
