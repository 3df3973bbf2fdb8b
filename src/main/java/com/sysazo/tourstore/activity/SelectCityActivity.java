/*
 * Lets the user pick a city from a list with an A–Z index column beside it, then records the
 * choice and returns its name. onCreate builds the title, the current-city label, the search
 * watcher and the letter index. onStart then reloads the cities, adds a "全部" entry at the top and
 * syncs the highlighted letter with the list. That order matters, because initData calls
 * charListAdapter, which setCharsList creates. Typing filters the shown list by name. A tap saves
 * the city and, when it has coordinates, the map location, then finishes with RESULT_OK.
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
import com.sysazo.tourstore.adapters.ProvinceCityAdapter;
import com.sysazo.tourstore.bean.CharBean;
import com.sysazo.tourstore.dao.TbProvinceDao;
import com.sysazo.tourstore.util.GeoPointHelper;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Province;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * 城市选择
 * 
 */
public class SelectCityActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@InjectView(R.id.listview)
	ListView listView;
	@InjectView(R.id.charslistview)
	ListView charsListView;
	@InjectView(R.id.current_city_tview)
	TextView current_city_tview;
	@InjectView(R.id.search_city)
	EditText search_eview;


	private TbProvinceDao tbProvinceDao = null; // 省数据库
	/**
	 * The full city list from the DAO plus the added "全部" entry; filtering only reads it.
	 */
	private List<tb_Province> tb_Provinces = null; // 所有省列表
	/**
	 * The rows currently shown; the adapter, the letter index and item clicks all index into it.
	 */
	private List<tb_Province> itemList = null;	//用于显示的数据列表
	private ProvinceCityAdapter provinceCityAdapter = null;
	private CharListAdapter charListAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_city);
		tbProvinceDao = new TbProvinceDao();
        tb_Provinces = new ArrayList<>();
		itemList = new ArrayList<>();
		initUI();
		setCharsList();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so coming back to the screen reloads the cities, rebuilds the
		// adapter and clears any filter shown in the list.
		initData();
	}

	@Override
	protected void initData() {
		UserInfoUtils.getLastProvince();
        // A new list from the DAO replaces the old one each time this runs.
        tb_Provinces = tbProvinceDao.getTb_CityList(empty);
		//添加全部数据
		tb_Provinces.add(0,new tb_Province(-1l,-1,"全部",-1,0,"*",0d,0d,null));
		itemList.clear();
		// The filtered list starts as a copy of every entry.
		itemList.addAll(tb_Provinces);
		provinceCityAdapter = new ProvinceCityAdapter(getApplicationContext(), itemList);
		listView.setAdapter(provinceCityAdapter);
		listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			// Holds the top visible row reported by onScroll, so that row's letter can be
			// highlighted once scrolling stops (state 0, idle).
			int firstItem = 0;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == 0) {
					String charItem = itemList.get(firstItem).getFirstchar();
					charListAdapter.RefreshView(charItem);
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				firstItem = firstVisibleItem;
            }
        });
		//首先定位到全部
		charListAdapter.RefreshView("*");
	}

	@Override
	protected void initUI() {
		init("城市", empty, true);
		String city = UserInfoUtils.getLastCity();
        if (city != null && !city.isEmpty()) {
            current_city_tview.setText(String.format("当前城市(%s)", UserInfoUtils.getLastCity()));
        } else {
            current_city_tview.setText("所有地区");
        }
		search_eview.addTextChangedListener(textWatcher);
	}

	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			itemList.clear();
            // An empty box matches every non-null name, because contains("") is true, so clearing
            // the search restores the full list including "全部".
            String city = search_eview.getText().toString();
            for (tb_Province tbProvince : tb_Provinces) {
                if (tbProvince.getName() != null && tbProvince.getName().contains(city)) {
                    itemList.add(tbProvince);
                }
            }
			// Passes the same list object back to the adapter.
			provinceCityAdapter.setItems(itemList);
            // When nothing matches, the highlighted letter stays as it was.
            if (itemList.size() > 0) {
				charListAdapter.RefreshView(itemList.get(0).getFirstchar());
            }
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position refers to the filtered list.
		tb_Province tbProvince = itemList.get(position);
		// The name is saved as the last city whether or not the entry has coordinates.
		UserInfoUtils.setLastCity(tbProvince.getName());
        if (tbProvince != null) {
            Loger.e("onItemClick", tbProvince.getName()+":"+tbProvince.getLat()+":"+tbProvince.getLng());
            // The province and map point are updated only when latitude and longitude are both
            // nonzero, so an entry with a 0.0 coordinate leaves the map location unchanged.
            if (tbProvince.getLat().doubleValue() != 0.0 && tbProvince.getLng().doubleValue() != 0.0) {
                UserInfoUtils.setLastProvince(tbProvince.getName());
                GeoPointHelper.setGeoPoint(tbProvince.getLat(), tbProvince.getLng());
                GeoPointHelper.setUpdateState(true);
            }
        }
        // The caller receives the chosen name under "pro_name".
        setActivityBackResult(tbProvince.getName());
        tbProvinceDao.getTb_Province(tbProvince.getParent_id().intValue());
        finish();
	}

	/**
	 * 设置返回结果
	 * 
	 * @param pro_name
	 */
	private void setActivityBackResult(String pro_name) {
		Intent intent = new Intent();
		intent.putExtra("pro_name", pro_name); // 用pro_name作为返回标记
		setResult(RESULT_OK, intent);
	}


	/**
	 * 设置右边字母表顺序
	 */
	private void setCharsList(){
		final List<CharBean> charBeans=new ArrayList<CharBean>();
		// One entry per string in the chars array, each starting unhighlighted.
		for(String charStr:getResources().getStringArray(R.array.chars)){
			charBeans.add(new CharBean(charStr, false));
		}
		charListAdapter=new CharListAdapter(this, charBeans);
		charsListView.setAdapter(charListAdapter);
		charsListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int x = (int) event.getX();
				int y = (int) event.getY();
				// pointToPosition returns -1 off any row, which the bounds check below rejects.
				int position = charsListView.pointToPosition(x, y);
				if(position >= 0 && position < charBeans.size()){
					String charItem = charBeans.get(position).charStr;
					// Jumps to the first shown row with that letter; if no row starts with it,
					// neither the list nor the highlight changes.
					for(int j = 0 ; j < itemList.size() ; j++){
						if(itemList.get(j).getFirstchar().equals(charItem)){
							listView.setSelection(j);
							charListAdapter.RefreshView(charItem);
							break;
						}
					}
				}
				// Returning false leaves the touch unconsumed, so the index list still gets its
				// normal touch handling.
				return false;
			}
		});

	}



}
