/*
 * Shows a search popup under an anchor view and hands the entered text to a listener. The
 * constructor inflates and wires the popup once, sized to DemoApplication's screen width and
 * height. showPupupWindow records the isNet flag, fills and focuses the text box, and asks for the
 * keyboard shortly afterwards. A tap on the submit text, or the keyboard's search or Enter key,
 * passes the text and that flag to OnSearchListener and closes the popup. A tap on the outer
 * layout closes the popup without searching.
 */
package com.sysazo.tourstore.util;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore2.R;

import java.util.Timer;
import java.util.TimerTask;

public class SearchPopWindowUtil {
	private OnSearchListener searchListener;
	private EditText et_search;
	private TextView tv_submit;

	private LinearLayout main;
	private PopupWindow popupWindow;
	private View popupWindowView = null;
	private Context mContext;
	private View view;
	/**
	 * Set by each showPupupWindow call and forwarded unchanged with the next search.
	 */
	private boolean isNet;

	public SearchPopWindowUtil(Context mCxt, View view) {
		this.mContext = mCxt;
		this.view = view;
		initPopWindow();
	}

	private void initPopWindow() {
		if (popupWindowView == null) {
			popupWindowView = LayoutInflater.from(mContext).inflate(
					R.layout.search_pop, null);

			// 实例化主要的视图元素
			main = (LinearLayout) popupWindowView.findViewById(R.id.main);
			et_search = (EditText) popupWindowView.findViewById(R.id.et_search);
			tv_submit = (TextView) popupWindowView.findViewById(R.id.tv_submit);
		}
		popupWindow = new PopupWindow(popupWindowView,
				DemoApplication.screen_width, DemoApplication.screen_height);
		popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(
				R.drawable.mypop_bg));
		popupWindow.update();
		// 点响应外区域关闭窗口
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		view.setFocusableInTouchMode(true);
		// 点外部返回
		main.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				popupWindow.dismiss();

			}
		});

		tv_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// With no listener set, the tap does nothing and the popup stays open.
				if (searchListener != null) {

					searchListener.onSearch(et_search.getText().toString(),
							isNet);
					popupWindow.dismiss();

				}

			}
		});

		// 对软键盘进行设置
		et_search
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					public boolean onEditorAction(TextView view, int actionId,
							KeyEvent event) {
						// Either the IME search action or an Enter key event triggers the search.
						// Returning true consumes the event even when no listener is set.
						if (actionId == EditorInfo.IME_ACTION_SEARCH
								|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
							if (searchListener != null) {

								searchListener.onSearch(et_search.getText()
										.toString(), isNet);
								popupWindow.dismiss();

							}
							return true;
						}
						return false;
					}
				});

	}

	/**
	 * popwindow展现的时候显示软键盘，并且焦点在输入框
	 */
	public void showPupupWindow(boolean isNet, String content) {
		this.isNet = isNet;
		// Opens below the anchor, shifted 5 pixels left and 2 pixels down.
		popupWindow.showAsDropDown(view, -5, 2);

		et_search.setFocusable(true);
		et_search.setFocusableInTouchMode(true);
		et_search.requestFocus();
		et_search.setText(content);
		// Puts the cursor after the preset text; content must not be null, or length() throws.
		et_search.setSelection(content.length());

		// The keyboard request runs once, 98 ms later, on the Timer's own thread rather than the
		// UI thread. The task then cancels its timer so that thread ends.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// 创建输入法管理器
				InputMethodManager inputManager = (InputMethodManager) et_search
						.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(et_search, 0);
				timer.cancel();
			}
		}, 98);

	}

	// ==============================================================================
	// 设置listener监听
	public void setOnSearchListener(OnSearchListener listener) {
		// Replaces any earlier listener; passing null leaves submits ignored and the popup open.
		searchListener = listener;
	}

	/**
	 * 
	 * 搜索接口
	 * 
	 */
	public interface OnSearchListener {

		void onSearch(String content, boolean isNet);

	}

}
