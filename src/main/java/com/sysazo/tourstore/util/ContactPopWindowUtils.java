/*
 * Builds two full-screen popup windows that drop down below an anchor view: a sort list of three
 * fixed names, and a filter panel whose seek bar snaps to five steps, each shown by a dot image
 * and a label. The constructor measures the anchor, builds one slide-in animation shared by both
 * panels, then builds both windows, so the show methods can be called right after construction.
 * Choices leave through onChangedListener: a sort row click reports its name and index, and the
 * filter submit button reports the text of the label at the current step. position,
 * current_progress and isFrond are shared between the seek bar callbacks and onClick.
 */
package com.sysazo.tourstore.util;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.adapters.SortAdapter;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;

public class ContactPopWindowUtils implements View.OnClickListener {

	private PopupWindow mPopupWindow;
	private PopupWindow sPopupWindow;
	private PopupWindow fPopupWindow;
	private Context mContext;

	private View sortPopupWindow = null;
	private View filterPopupWindow = null;
	private LinearLayout sort_pop_main;
	private LinearLayout filter_pop_main;
	private ImageView tv_submit;// 提交
	private ImageView tv_cancle;// 取消
	private ImageView iv_01, iv_02, iv_03, iv_04, iv_05;
	private TextView tv_01, tv_02, tv_03, tv_04, tv_05;
	private SeekBar sb_main;
	private View view;
	private TextView tv_sort;
	private TextView tv_filter;
	private ListView sortListView = null;
	private String[] names = { "按拜访时间排序", "按创建时间排序", "按名称排序" };
	private SortAdapter sortAdapter;
	public String no_visit_num = "";// 未拜访天数
	public String heat = "";// 热度
	/**
	 * Progress seen at the previous onProgressChanged call; comparing against it decides whether
	 * the thumb moved up or down.
	 */
	private int current_progress = 0;// 当前进度
	private boolean isFrond = true;
	/**
	 * Index of the current filter step, from 0 to 4, into ivs and tvs; submit reports the label at
	 * this index.
	 */
	private int position = 0;
	/**
	 * Dots and labels in step order, filled once when the filter view is inflated, so index i in
	 * both lists is the same step.
	 */
	private ArrayList<ImageView> ivs = new ArrayList<ImageView>();
	private ArrayList<TextView> tvs = new ArrayList<TextView>();
	private TranslateAnimation animation;

	public ContactPopWindowUtils(Context mContext, View view,
			TextView tv_sort, TextView tv_filter) {
		this.mContext = mContext;
		this.view = view;
		this.tv_sort = tv_sort;
		this.tv_filter = tv_filter;
		int[] location = new int[2];
		// getLocationOnScreen writes x into location[0] and y into location[1]; the panels move
		// vertically from -700 to the anchor's screen y over 500 ms.
		view.getLocationOnScreen(location);
		animation = new TranslateAnimation(0, 0, -700, location[1]);
		animation.setDuration(500);
		// Both builders must run here, because the show methods and setSortSelect use the windows
		// and the adapter without null checks.
		initSortPopWindow();
		initFilterPopWindow();

	}

	private void initFilterPopWindow() {
		// The content view and its listeners are built only once; a new PopupWindow is still made
		// on every call.
		if (filterPopupWindow == null) {
			filterPopupWindow = LayoutInflater.from(mContext).inflate(
					R.layout.contact_filter_pop, null);
			filter_pop_main = (LinearLayout) filterPopupWindow
					.findViewById(R.id.filter_pop_main);
			sb_main = (SeekBar) filterPopupWindow.findViewById(R.id.sb_main);
			iv_01 = (ImageView) filterPopupWindow.findViewById(R.id.iv_01);
			iv_02 = (ImageView) filterPopupWindow.findViewById(R.id.iv_02);
			iv_03 = (ImageView) filterPopupWindow.findViewById(R.id.iv_03);
			iv_04 = (ImageView) filterPopupWindow.findViewById(R.id.iv_04);
			iv_05 = (ImageView) filterPopupWindow.findViewById(R.id.iv_05);
			tv_01 = (TextView) filterPopupWindow.findViewById(R.id.tv_01);
			tv_02 = (TextView) filterPopupWindow.findViewById(R.id.tv_02);
			tv_03 = (TextView) filterPopupWindow.findViewById(R.id.tv_03);
			tv_04 = (TextView) filterPopupWindow.findViewById(R.id.tv_04);
			tv_05 = (TextView) filterPopupWindow.findViewById(R.id.tv_05);
			tv_submit = (ImageView) filterPopupWindow
					.findViewById(R.id.tv_submit);
			tv_cancle = (ImageView) filterPopupWindow
					.findViewById(R.id.tv_cancle);

			ivs.add(iv_01);
			ivs.add(iv_02);
			ivs.add(iv_03);
			ivs.add(iv_04);
			ivs.add(iv_05);
			tvs.add(tv_01);
			tvs.add(tv_02);
			tvs.add(tv_03);
			tvs.add(tv_04);
			tvs.add(tv_05);

			// Step 0 starts highlighted, matching position 0 and progress 0.
			ivs.get(0).setImageResource(R.drawable.design_blue_point);
			tvs.get(0).setTextColor(Color.parseColor("#ea794d"));
			filter_pop_main.setOnClickListener(this);
			tv_submit.setOnClickListener(this);
			tv_cancle.setOnClickListener(this);
			sb_main.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				// On release the thumb snaps to the step width getMax()/4 times position, and dots
				// up to position turn blue. With max 100, dragging up from 0 to 60 leaves position
				// 3, so the bar jumps to 75; dragging down from 75 to 60 leaves position 2, so it
				// lands on 50. The setProgress call re-enters onProgressChanged, which moves
				// position no further because the value sits exactly on a step.
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					if (isFrond) {
						sb_main.setProgress((sb_main.getMax() / 4) * (position));
					} else {
						sb_main.setProgress((sb_main.getMax() / 4) * (position));

					}
					for (int i = 0; i < ivs.size(); i++) {
						if (i > position) {
							ivs.get(i).setImageResource(R.drawable.design_point);
						} else {
							ivs.get(i).setImageResource(
									R.drawable.design_blue_point);
						}
					}
					cleanTvColor();
					tvs.get(position).setTextColor(Color.parseColor("#ea794d"));
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				// Moves position one step at a time until progress fits it: going up, position
				// rises while progress is above step*position, so any value past a step rounds up;
				// going down, it falls while progress is below step*position, rounding down. With
				// max 100 and position 0, progress 60 passes 0, 25 and 50 and ends at 3. While
				// rising, the dot at position itself stays grey until release.
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					if (current_progress < progress) {// 增大
						isFrond = true;
						while (progress > (sb_main.getMax() / 4) * (position)) {
							position = position + 1;
							for (int i = 0; i < ivs.size(); i++) {
								if (i > position - 1) {
									ivs.get(i).setImageResource(
											R.drawable.design_point);
								} else {
									ivs.get(i)
											.setImageResource(
													R.drawable.design_blue_point);
								}
							}
						}
					} else {// 减小
						isFrond = false;
						while (progress < (sb_main.getMax() / 4) * (position)) {
							position = position - 1;
							for (int i = 0; i < ivs.size(); i++) {
								if (i > position) {
									ivs.get(i).setImageResource(
											R.drawable.design_point);
								} else {
									ivs.get(i)
											.setImageResource(
													R.drawable.design_blue_point);
								}
							}
						}
					}
					// Recorded after both branches, so the next call compares against this value,
					// including calls made by setProgress.
					current_progress = progress;
				}
			});
		}
		// Sized to the screen size held by DemoApplication, so the root layout covers the screen
		// and a tap on it, outside the inner controls, closes the window through onClick.
		fPopupWindow = new PopupWindow(
				filterPopupWindow, DemoApplication.screen_width,
				DemoApplication.screen_height);
		fPopupWindow
				.setBackgroundDrawable(mContext.getResources().getDrawable(
						R.drawable.mypop_bg));
		fPopupWindow.update();
		fPopupWindow.setTouchable(true);
		// Focusable so the window takes key input such as back while it is shown.
		fPopupWindow.setFocusable(true);
		view.setFocusableInTouchMode(true);
		filterPopupWindow.setAnimation(animation);
		filterPopupWindow.startAnimation(animation);
		// Resets the filter tab's text to black on any dismissal, whether from submit, a root tap
		// or otherwise.
		fPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				tv_filter.setTextColor(Color.BLACK);
			}
		});
	}

	public void showNearPupupWindow() {
		mPopupWindow.showAsDropDown(view, -5, 2);
	}

	/**
	 * Shows the filter window 5 px left of and 2 px below the anchor's bottom-left corner.
	 */
	public void showfilterPupupWindow() {
		fPopupWindow.showAsDropDown(view, -5, 2);
	}

	public void showSortPupupWindow() {
		sPopupWindow.showAsDropDown(view, -5, 2);
	}

	private void initSortPopWindow() {
		if (sortPopupWindow == null) {
			sortPopupWindow = LayoutInflater.from(mContext).inflate(
					R.layout.pop_sort_window, null);
			sortListView = (ListView) sortPopupWindow
					.findViewById(R.id.lv_sort);
			sort_pop_main = (LinearLayout) sortPopupWindow
					.findViewById(R.id.sort_pop_main);
			// The adapter gets names, so a row index from the list maps straight into that array.
			sortAdapter = new SortAdapter(mContext, names);
			sortListView.setAdapter(sortAdapter);
			sort_pop_main.setOnClickListener(this);
		}
		sPopupWindow = new PopupWindow(
				sortPopupWindow, DemoApplication.screen_width,
				DemoApplication.screen_height);
		sPopupWindow
				.setBackgroundDrawable(mContext.getResources().getDrawable(
						R.drawable.mypop_bg));
		sPopupWindow.update();
		sPopupWindow.setTouchable(true);
		sPopupWindow.setFocusable(true);
		view.setFocusableInTouchMode(true);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// Notifies the listener first, then moves the adapter highlight to the clicked row and
			// closes the window, which fires the dismiss listener.
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (changedListener != null) {
					changedListener.onSortChanged(names[position], position);
				}
				sortAdapter.setSelectedPosition(position);
				sortAdapter.notifyDataSetChanged();
				sPopupWindow.dismiss();
			}
		});
		sortPopupWindow.setAnimation(animation);

		sortPopupWindow.startAnimation(animation);

		sPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				tv_sort.setTextColor(Color.BLACK);
			}
		});
	}

	public com.sysazo.tourstore.util.ContactPopWindowUtils.onChangedListener getChangedListener() {
		return changedListener;
	}

	public void setChangedListener(
			onChangedListener changedListener) {
		this.changedListener = changedListener;
	}

	/**
	 * When null, sort and filter choices still update the views but are not reported.
	 */
	private onChangedListener changedListener;

	public interface onChangedListener {
		void onSortChanged(String name, int position);

		void onFiltterChanged(String data);
	}

	/**
	 * Highlights a sort row without notifying the listener or closing the window.
	 */
	public void setSortSelect(int position) {
		sortAdapter.setSelectedPosition(position);
		sortAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// A tap on a popup's root layout closes that popup.
		switch (v.getId()) {
		case R.id.near_pop_main:
			mPopupWindow.dismiss();
			break;
		case R.id.sort_pop_main:
			sPopupWindow.dismiss();
			break;
		case R.id.filter_pop_main:
			fPopupWindow.dismiss();
			break;
		// Cancel rewinds the bar to 0, which goes through onProgressChanged and walks position
		// back to 0 (from 3 it passes 75, 50, 25, then stops). It then restores the initial step-0
		// highlight, and the window stays open.
		case R.id.tv_cancle:
			sb_main.setProgress(0);
			cleanTvColor();
			for (int i = 0; i < ivs.size(); i++) {
				ivs.get(i).setImageResource(R.drawable.design_point);
			}
			ivs.get(0).setImageResource(R.drawable.design_blue_point);
			tvs.get(0).setTextColor(Color.parseColor("#ea794d"));
			break;
		// Reports the label text at the current step, then closes the window.
		case R.id.tv_submit:
			if (changedListener != null) {
				changedListener.onFiltterChanged(tvs.get(position).getText()
						.toString());
			}
			fPopupWindow.dismiss();
			break;
		}
	}

	/**
	 * Resets every label to black so that only the one highlighted afterwards stands out.
	 */
	private void cleanTvColor() {
		for (TextView bt : tvs) {
			bt.setTextColor(Color.BLACK);
		}
	}
}
