/*
 * Shows the second navigation view when the unread count is above zero and hides it otherwise. It
 * does nothing while NavigationView.views is null.
 */
package com.sysazo.tourstore;

import android.view.View;

import com.sysazo.tourstore.bean.NavigationView;

import io.rong.imkit.RongIM;

public class MyReceiveUnreadCountChangedListener implements RongIM.OnReceiveUnreadCountChangedListener{

	@Override
	public void onMessageIncreased(int count) {
		if(NavigationView.views==null) return;
		if(count>0)NavigationView.views.get(1).setVisibility(View.VISIBLE);
		else NavigationView.views.get(1).setVisibility(View.GONE);
	}
}
