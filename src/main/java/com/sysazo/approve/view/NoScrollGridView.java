package com.sysazo.approve.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不滚动的 GridView: 高度撑开到全部内容, 可放在 ScrollView 中 (见 com.sysazo.tourstore.views.NoScrollGridView)
 */
public class NoScrollGridView extends com.sysazo.tourstore.views.NoScrollGridView {

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
