/*
 * Filters the locally stored provinces by the typed text and lets the user pick one. InitData
 * loads every row once at creation. Each non-empty text change builds a filtered list with
 * MyTools.panduan_is_cunzai and sets a new adapter on it; empty text hides the list. Picking a row
 * saves its name under "choose_city" in the "location_info" preferences, updates the map point
 * through SetMapCity, and finishes with result code 10021, which ScreenProvinceActivity checks.
 * Cancel finishes without setting a result.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.dao.TbProvinceDao;
import com.sysazo.tourstore.util.GeoPointHelper;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.MySharePreferences;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Province;

import java.util.ArrayList;
import java.util.List;

/** 
 * 搜索省份的Activity
 */
public class Search_Province_Activity extends BaseShotImageActivity{
	
	private EditText search_province_name;
	private ListView search_province_list;
	
	private MySharePreferences map_address;
	
	private TextView quxiao;
	
	
	/**
	 * The full list is loaded once in InitData and is only ever read by the filter.
	 */
	private List<tb_Province> provinces;
	
	/**
	 * The rows currently shown. Each non-empty text change replaces it with a new filtered list.
	 */
	private List<tb_Province> list;
	private province_adapter adapter;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_province_main);
		
		Initview();
		
		InitData();
		
	}

	/**
	 * Initview:(初始化控制层)
	 */
	private void Initview() {
		provinces=new ArrayList<tb_Province>();
		list=new ArrayList<tb_Province>();
		
		search_province_name=(EditText) findViewById(R.id.search_province_name);
		search_province_list=(ListView) findViewById(R.id.search_province_list);
		
		
		
		// adapter always refers to the adapter last set on the list, so position indexes the
		// filtered rows being shown.
		search_province_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				map_address=new MySharePreferences(Search_Province_Activity.this, "location_info");
				map_address.put("choose_city", ((tb_Province) adapter.getItem(position)).getName());
				SetMapCity((tb_Province) adapter.getItem(position));
				
				Intent intent=new Intent();
				intent.putExtra("dfs", "sgs");
				// 10021 matches REQUEST_PROVINCE_VIEW in ScreenProvinceActivity, which requires
				// the result code to equal it.
				setResult(10021, intent);
				
				Search_Province_Activity.this.finish();
				
			}
			
		});
		
		
		quxiao=(TextView) findViewById(R.id.quxiao);
		
		quxiao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Search_Province_Activity.this.finish();
			}
		});
		
		//编辑框的输入事件
		search_province_name.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				//当编辑框输入不为空的时候才进行筛选
				if(!MyTools.isNullOrEmpty(s.toString())){
					
					// The list was hidden while the text was empty, so it is shown again before
					// the new rows are set.
					search_province_list.setVisibility(View.VISIBLE);
					
					// Clears the list that backs the current adapter before a new list and adapter
					// replace it.
					list.clear();
					list=ScreeningdData(provinces, s.toString());
					
					Log.v("sss1", list.size()+"");
					adapter=new province_adapter(list);
					
					search_province_list.setAdapter(adapter);
				}else{
					// The last adapter stays on the hidden list until the next non-empty text.
					search_province_list.setVisibility(View.GONE);
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		
		adapter=new province_adapter(list);
		
		search_province_list.setAdapter(adapter);
		
	}
	
	
	
	/**
	 * ScreeningdData:(根据输入的数据来筛选名字)
	 */
	protected List<tb_Province> ScreeningdData(List<tb_Province> mSortList,String Comparison_name) {
		
		List<tb_Province>mSortLists=new ArrayList<tb_Province>();

		for(int i=0; i<mSortList.size(); i++){
			// Matching is left to MyTools.panduan_is_cunzai; kept rows stay in their stored order.
			if(MyTools.panduan_is_cunzai(mSortList.get(i).getName(), Comparison_name)){
				mSortLists.add(mSortList.get(i));
			}
		}
		
		return mSortLists;
	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		
		// Hides the soft keyboard when the screen is destroyed.
		InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        if(imm!=null) {  
            imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);  
        }  
		
	}



	/**
	 * InitData:(初始化省份)
	 */
	private void InitData() {
		
		
		TbProvinceDao dao=new TbProvinceDao();

		provinces = dao.getTb_ProvinceList();
		
	}

	public class province_adapter extends BaseAdapter{

		private LayoutInflater inflater ;
		private List<tb_Province> provinces_s;
		

		/**
		 * Keeps a reference to the given list rather than a copy.
		 */
		public province_adapter(List<tb_Province> list) {
			provinces_s=list;
			inflater = LayoutInflater.from(Search_Province_Activity.this);
			
		}

		@Override
		public int getCount() {
			return provinces_s.size();
		}

		@Override
		public Object getItem(int position) {
			return provinces_s.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder viewHolder;
			// Reuses recycled rows and keeps the name view in a ViewHolder tag to avoid repeated
			// lookups.
			if (convertView == null) {
			
				
				convertView = inflater.inflate(R.layout.province_choose_item, null);
				viewHolder = new ViewHolder();
				
				viewHolder.province_name=(TextView) convertView.findViewById(R.id.province_name);
				
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			viewHolder.province_name.setText(provinces_s.get(position).getName());
			
			return convertView;
		}
		
		
		class ViewHolder {

			TextView province_name;

		}
		
		
	}
	
	/**
	 * SetMapCity:(设置地图的坐标)
	 */
	private void SetMapCity(tb_Province _tb_Province) {
		
		
		UserInfoUtils.setLastCity(_tb_Province.getName());
		
		
		// The province and map point are updated only when both coordinates are non-zero. Rows at
		// 0,0 leave the earlier province and point unchanged, unlike the version in
		// ScreenProvinceActivity.
		if (_tb_Province!=null) {
			Loger.e("onItemClick", _tb_Province.getName()+":"+_tb_Province.getLat()+":"+_tb_Province.getLng());
			if (_tb_Province.getLat().doubleValue()!=0.0&&
					_tb_Province.getLng().doubleValue()!=0.0) {
				
				
				UserInfoUtils.setLastProvince(_tb_Province.getName());
			
				GeoPointHelper.setGeoPoint(_tb_Province.getLat(), _tb_Province.getLng());
				GeoPointHelper.setUpdateState(true);
				
			}
			
		}

	}
	
}
