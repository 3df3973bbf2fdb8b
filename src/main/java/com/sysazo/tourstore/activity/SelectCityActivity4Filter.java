/*
 * Lets the user pick a city, or a province when the intent extra "isFilterCity" is false, from the
 * local province table, with a "不限" row on top, a search box and an alphabet index bar. onCreate
 * creates the lists, reads the extra in initUI and builds the index adapter; onStart then reloads
 * the data on every start. provinces holds the full loaded list and itemList the filtered rows
 * that the adapter, scroll listener, index bar and click handler all index into. Picking a row
 * returns its name under "filterCity" with RESULT_OK and closes the screen.
 */
package com.sysazo.tourstore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sysazo.tourstore.adapters.CharListAdapter;
import com.sysazo.tourstore.adapters.CityFilterAdapter;
import com.sysazo.tourstore.bean.CharBean;
import com.sysazo.tourstore.dao.TbProvinceDao;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Province;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * 选择城市页面
 */
public class SelectCityActivity4Filter extends BaseActivity implements
		AdapterView.OnItemClickListener {
	@InjectView(R.id.charslistview)
	ListView charsListView;
	@InjectView(R.id.listview)
	ListView listView;
	@InjectView(R.id.current_city_tview)
	TextView current_city_tview;
	@InjectView(R.id.search_city)
	EditText search_eview;

	private TbProvinceDao tbProvinceDao = null;
	/**
	 * Full list from the last initData, including the leading 不限 row; the search text always
	 * filters against this list.
	 */
	private List<tb_Province> provinces = null;
	/**
	 * Rows actually shown; every position from the list view, scroll listener or index bar refers
	 * to this list, so it must stay in step with the adapter.
	 */
	private List<tb_Province> itemList = null;
	private CityFilterAdapter adapter = null;
	private CharListAdapter charListAdapter = null;
	/**
	 * Read from the intent in initUI; false switches initData to the province query and search
	 * hint.
	 */
	private boolean isFilterCity = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_city);
		tbProvinceDao = new TbProvinceDao();
		provinces = new ArrayList<tb_Province>();
		itemList = new ArrayList<tb_Province>();
		// initUI must read isFilterCity before onStart runs initData, and setCharsList must create
		// charListAdapter before initData uses it.
		initUI();
		setCharsList();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reloading on every start rebuilds the rows and resets any filtered view to the full
		// list.
		initData();
	}

	@Override
	protected void initData() {
		if (isFilterCity) {
			provinces = tbProvinceDao.getTb_CityList(empty);
		} else {
			search_eview.setHint("请输入省份名称");
			provinces = tbProvinceDao.getTb_ProvinceList(Long.valueOf(1));
		}
		// The 不限 sentinel has id -1 and first char "*", so the index bar's "*" letter jumps to it
		// and its name is returned like any other pick.
		provinces.add(
				0,
				new tb_Province(Long.valueOf(-1), Integer.valueOf(-1), "不限",
						Integer.valueOf(-1), Integer.valueOf(0), "*", 0.0, 0.0,
						null));
		itemList.clear();
		itemList.addAll(provinces);
		// The adapter wraps itemList rather than provinces, so filtering can change rows without
		// touching the source list.
		adapter = new CityFilterAdapter(getApplicationContext(), itemList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			// Latest first visible row, read only when scrolling stops.
			int firstItem = 0;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// When the list settles, the index bar highlights the first letter of the top
				// visible row.
				if (scrollState == SCROLL_STATE_IDLE) {
					String charItem = itemList.get(firstItem).getFirstchar();
					charListAdapter.RefreshView(charItem);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				firstItem = firstVisibleItem;
			}
		});
		// Starts with "*" highlighted, matching the 不限 row at the top.
		charListAdapter.RefreshView("*");
	}

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Rebuilds itemList from provinces by substring match on the name; empty text keeps
			// every named row, and rows with a null name are dropped.
			itemList.clear();
			String city = search_eview.getText().toString();
			for (tb_Province province : provinces) {
				if (province.getName() != null) {
					if (province.getName().contains(city)) {
						itemList.add(province);
					}
				}
			}
			adapter.refreshList(itemList);
			// With no match the index bar keeps its previous highlight.
			if (itemList.size() > 0) {
				charListAdapter.RefreshView(itemList.get(0).getFirstchar());
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	@Override
	protected void initUI() {
		init("城市", empty, true);
		// Defaults to true, the city list, when the extra is absent.
		isFilterCity = getIntent().getBooleanExtra("isFilterCity", true);
		current_city_tview.setVisibility(View.GONE);
		search_eview.addTextChangedListener(textWatcher);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the filtered rows, not the full list.
		tb_Province province = itemList.get(position);
		setActivityBackResult(province.getName());
	}

	private void setActivityBackResult(String name) {
		Intent data = new Intent();
		// For the sentinel row the returned name is "不限".
		data.putExtra("filterCity", name);
		setResult(RESULT_OK, data);
		finish();
	}

	private void setCharsList() {
		final List<CharBean> charBeans = new ArrayList<CharBean>();
		// Each letter from the resource array becomes an unselected index entry.
		String[] chars = getResources().getStringArray(R.array.chars);
		for (String charStr : chars) {
			charBeans.add(new CharBean(charStr, false));
		}
		charListAdapter = new CharListAdapter(this, charBeans);
		charsListView.setAdapter(charListAdapter);
		charsListView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touches that fall outside any row map to a negative position and are ignored.
				int position = charsListView.pointToPosition(
						(int) event.getX(), (int) event.getY());
				if (position < 0 || position >= charBeans.size()) {
					return false;
				}
				String charItem = charBeans.get(position).charStr;
				// Scrolls to the first shown row whose first char equals the touched letter; if
				// none matches, nothing moves or highlights.
				for (int i = 0; i < itemList.size(); i++) {
					if (itemList.get(i).getFirstchar().equals(charItem)) {
						listView.setSelection(i);
						charListAdapter.RefreshView(charItem);
						break;
					}
				}
				// Returning false leaves the touch to the index list's own handling.
				return false;
			}
		});
	}
}
