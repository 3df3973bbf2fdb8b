package com.sysazo.approve;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysazo.approve.cache.UserDataCache;
import com.sysazo.tourstore2.R;

/**
 * 审批模块界面的基类: 用户缓存、Gson, 以及标题栏(left_layout、center_layout_tview、right_layout_tview)和
 * 底栏(foot_left_layout、foot_right_layout)的点击分发
 */
public class BaseActivity extends Activity implements View.OnClickListener {

	protected UserDataCache cache = null;
	protected Gson gson = null;
	/** 标题栏右侧按钮 */
	protected TextView headRighTview = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cache = new UserDataCache();
		gson = new Gson();
	}

	/**
	 * 布局载入后先把标题栏和底栏的按钮交给 leftClick 等方法, 子类之后设置的监听会替换它
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		headRighTview = (TextView) findViewById(R.id.right_layout_tview);
		int[] ids = { R.id.left_layout, R.id.right_layout_tview, R.id.foot_left_layout,
				R.id.foot_right_layout };
		for (int id : ids) {
			View view = findViewById(id);
			if (view != null) {
				view.setOnClickListener(barClickListener);
			}
		}
	}

	private View.OnClickListener barClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.left_layout:
				leftClick(v);
				break;
			case R.id.right_layout_tview:
				rightClick(v);
				break;
			case R.id.foot_left_layout:
				footLeftClick(v);
				break;
			case R.id.foot_right_layout:
				footRightClick(v);
				break;
			}
		}
	};

	/**
	 * 设置标题栏的左、中、右文字; 右侧为空时隐藏右侧按钮
	 */
	protected void init(String left, String center, String right) {
		setText(R.id.left_layout_tview, left);
		setText(R.id.center_layout_tview, center);
		TextView rightTview = (TextView) findViewById(R.id.right_layout_tview);
		if (rightTview != null) {
			rightTview.setText(right);
			rightTview.setVisibility(right == null || right.isEmpty() ? View.INVISIBLE : View.VISIBLE);
		}
	}

	/**
	 * 刷新标题栏文字, 为空的部分保持原样
	 */
	protected void setHeader(String left, String center, String right) {
		if (left != null && !left.isEmpty()) {
			setText(R.id.left_layout_tview, left);
		}
		if (center != null && !center.isEmpty()) {
			setText(R.id.center_layout_tview, center);
		}
		if (right != null && !right.isEmpty()) {
			setText(R.id.right_layout_tview, right);
			findViewById(R.id.right_layout_tview).setVisibility(View.VISIBLE);
		}
	}

	private void setText(int id, String text) {
		TextView tview = (TextView) findViewById(id);
		if (tview != null) {
			tview.setText(text);
		}
	}

	/**
	 * 初始化UI
	 */
	protected void initUI() {
	}

	/**
	 * 初始化数据
	 */
	protected void initData() {
	}

	/**
	 * 标题栏左侧: 返回
	 */
	protected void leftClick(View v) {
		finish();
	}

	protected void rightClick(View v) {
	}

	protected void footLeftClick(View v) {
	}

	protected void footRightClick(View v) {
	}

	@Override
	public void onClick(View v) {
	}
}
