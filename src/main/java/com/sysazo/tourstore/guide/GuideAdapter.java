/*
 * Shows a swipeable guide with one page per drawable resource id in bgRes. Each page inflates
 * item_guide_4_welcome and uses its drawable as the page background. The btn_exper button is
 * visible only on the last page. Tapping it starts LoginActivity, unless the guide was opened from
 * the profile. It then saves the current version name through ApkUtil and finishes the host
 * activity. destroyItem detaches a page's children and removes the page from the pager.
 */
package com.sysazo.tourstore.guide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.sysazo.tourstore.activity.LoginActivity;
import com.sysazo.tourstore.util.ApkUtil;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore2.R;

import java.lang.ref.WeakReference;

public class GuideAdapter extends PagerAdapter {
	private Activity mAct;
	private int[] bgRes;
	private boolean isFromProfile;
	
	public GuideAdapter(Activity mAct, int[] bgRes,boolean isFromProfile){
		this.mAct = mAct;
		this.bgRes = bgRes;
		this.isFromProfile = isFromProfile;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		RelativeLayout backgroundLayout = (RelativeLayout) View.inflate(mAct, R.layout.item_guide_4_welcome, null);
		final Drawable drawable = mAct.getResources().getDrawable(bgRes[position]);
		
		WeakReference<Drawable> wrDrawable = new WeakReference<Drawable>(drawable);
		
		backgroundLayout.setBackgroundDrawable(wrDrawable.get());
		
		Button btn_exper = (Button) backgroundLayout.findViewById(R.id.btn_exper);
		btn_exper.setVisibility(View.GONE);
		// The button is hidden except on the final page; with three backgrounds, only position 2
		// shows it. The listener is attached on every page, but it can only be tapped where the
		// button is visible.
		if(position == getCount()-1){
			btn_exper.setVisibility(View.VISIBLE);
		}
		btn_exper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				go2Experience();
			}
		});
		
		((ViewPager) container).addView(backgroundLayout, 0);
		return backgroundLayout;
	}


	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		RelativeLayout backgroundLayout = (RelativeLayout) object;
		backgroundLayout.removeAllViews();
		((ViewPager) container).removeView(backgroundLayout);
		System.gc();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The object returned by instantiateItem is the inflated layout itself, so a page matches
		// when it is that same view.
		return view.equals(object);
	}

	@Override
	public int getCount() {
		return bgRes.length;
	}
	
	//去体验
	private void go2Experience() {
		// 下次启动不弹出
		if(!isFromProfile){
			mAct.startActivity(new Intent(mAct, LoginActivity.class));
		}
		// The version name is saved in both branches and before finish().
		ApkUtil.saveVersion(MyUtils.getVersionName(mAct));
		mAct.finish();
		
	}

}
