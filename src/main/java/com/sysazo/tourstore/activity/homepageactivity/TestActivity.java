/*
 * Switches among three stacked map views. Each button shows one frame, slides its map down into
 * place, and slides the other two maps up out of view. When the hide animation ends, each frame's
 * visibility is copied from its map. show() and hide() build the shared animations in onCreate,
 * before any click handler can use them.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;

import com.baidu.mapapi.map.MapView;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore2.R;

public class TestActivity extends BaseShotImageActivity {

	Button button1, button2, button3;
	FrameLayout map_1, map_2, map_3;
	MapView mm1, mm2, mm3;
	/**
	 * mShowAction moves a view from one own-height above to its place; mHiddenAction moves it from
	 * its place to one own-height above. Each lasts 50 ms.
	 */
	TranslateAnimation mShowAction, mHiddenAction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_main);
		button1 = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);
		button3 = (Button) findViewById(R.id.button3);
		map_1 = (FrameLayout) findViewById(R.id.map_1);
		map_2 = (FrameLayout) findViewById(R.id.map_2);
		map_3 = (FrameLayout) findViewById(R.id.map_3);
		mm1 = (MapView) findViewById(R.id.mm1);
		mm2 = (MapView) findViewById(R.id.mm2);
		mm3 = (MapView) findViewById(R.id.mm3);

		map_1.setVisibility(View.VISIBLE);
		map_2.setVisibility(View.GONE);
		map_3.setVisibility(View.GONE);
		// Both animation fields are built here, after the listeners are set up but before any
		// click can reach the handlers that start them.
		show();
		hide();
		button1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The target frame becomes visible at once so its map can be drawn while it slides
				// in.
				map_1.setVisibility(View.VISIBLE);
				// The other frames are hidden when mHiddenAction ends.
				// The same two Animation objects are shared by all three MapViews, so a change to
				// their settings affects every map.
				mm1.startAnimation(mShowAction);
				mm2.startAnimation(mHiddenAction);
				mm3.startAnimation(mHiddenAction);

				// These map visibilities are the values onAnimationEnd later copies onto
				// map_1..map_3.
				mm1.setVisibility(View.VISIBLE);
				mm2.setVisibility(View.GONE);
				mm3.setVisibility(View.GONE);
			}
		});
		button2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				map_2.setVisibility(View.VISIBLE);
				mm1.startAnimation(mHiddenAction);
				mm2.startAnimation(mShowAction);
				mm3.startAnimation(mHiddenAction);

				mm1.setVisibility(View.GONE);
				mm2.setVisibility(View.VISIBLE);
				mm3.setVisibility(View.GONE);

			}
		});
		button3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				map_3.setVisibility(View.VISIBLE);
				mm1.startAnimation(mHiddenAction);
				mm2.startAnimation(mHiddenAction);
				mm3.startAnimation(mShowAction);
				mm1.setVisibility(View.GONE);
				mm2.setVisibility(View.GONE);
				mm3.setVisibility(View.VISIBLE);

			}
		});
		// Tapping a map only writes a log entry naming which of the three was tapped.
		mm1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.v("sss1", "点击第一个地图界面");
			}
		});
		mm2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.v("sss1", "点击第二个地图界面");
			}
		});
		mm3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.v("sss1", "点击第三个地图界面");
			}
		});

	}

	private void show() {

		// With RELATIVE_TO_SELF, a Y value of -1 means minus the view's own height. For a 400 px
		// tall map this runs from -400 px to 0 in 50 ms.
		mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				-1f, Animation.RELATIVE_TO_SELF, 0f);
		mShowAction.setDuration(50);
	}

	private void hide() {

		mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -1f);
		mHiddenAction.setDuration(50);
		// Each click starts mHiddenAction on two maps, so this end callback may run more than once
		// per click. Each run sets the same frame visibilities.
		mHiddenAction.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				map_1.setVisibility(mm1.getVisibility());
				map_2.setVisibility(mm2.getVisibility());
				map_3.setVisibility(mm3.getVisibility());
			}
		});
	}
}
