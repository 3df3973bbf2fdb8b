package com.sysazo.approve.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不滚动的 ListView: 高度撑开到全部内容, 可放在 ScrollView 中 (见 com.sysazo.tourstore.views.FullyExpandListView)
 */
public class NoScrollListView extends com.sysazo.tourstore.views.FullyExpandListView {

	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
