package com.sysazo.tourstoreschedule.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不滚动的网格：高度按全部内容展开，放在滚动页面中使用（见 com.sysazo.tourstore.views.NoScrollGridView）
 */
public class NoScrollGridView extends com.sysazo.tourstore.views.NoScrollGridView {

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
