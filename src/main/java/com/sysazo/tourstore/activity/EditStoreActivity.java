/*
 * Lets the user edit an existing store record passed in through the "tb_StoreInfo" intent extra,
 * then saves it locally and returns it to a caller. onCreate reads that record before initUI and
 * initData run, because both read it. initUI builds labels, listeners and the attribute groups.
 * initData fills the form and starts the province, city and area spinner cascade. A location
 * chosen in MapActivity comes back through onActivityResult. The update button then validates the
 * name, writes the store row, rebuilds its attribute relations in one transaction, hands the
 * record to the static onReturnBack callback and finishes.
 */
package com.sysazo.tourstore.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.adapters.ProvinceCityAdapter;
import com.sysazo.tourstore.adapters.StoreAttribulteAdapter;
import com.sysazo.tourstore.bean.StoreLocation;
import com.sysazo.tourstore.dao.TbProvinceDao;
import com.sysazo.tourstore.dao.TbStoreInfoDao;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.ReturnBack;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.MyGridView;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Province;
import de.greenrobot.daoexample.tb_StoreInfo;
import de.greenrobot.daoexample.tb_Store_Attr_Relation;
import de.greenrobot.daoexample.tb_Store_Attr_RelationDao;
import de.greenrobot.daoexample.tb_Store_Attribute;
import de.greenrobot.daoexample.tb_Store_AttributeDao;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

import roboguice.inject.InjectView;

/**
 * <p>
 * Description: 编辑门店
 * </p>
 * 
 */
@SuppressLint("ShowToast")
public class EditStoreActivity extends BaseActivity implements View.OnClickListener {
	private EditStoreActivity instance;
	@InjectView(R.id.et_store_name)
	EditText et_store_name;
	@InjectView(R.id.et_store_manager)
	EditText et_store_manager;
	@InjectView(R.id.et_contact_way)
	EditText et_contact_way;
	@InjectView(R.id.sp_province)
	Spinner sp_province;
	@InjectView(R.id.sp_city)
	Spinner sp_city;
	@InjectView(R.id.sp_area)
	Spinner sp_area;
	@InjectView(R.id.btn_create_and_next)
	Button btn_create_and_next;
	@InjectView(R.id.btn_select)
	Button btn_select;
	@InjectView(R.id.ll_province_city)
	LinearLayout ll_province_city;

	@InjectView(R.id.ll_loacation)
	LinearLayout ll_loacation;
	@InjectView(R.id.ll_click_get_location)
	LinearLayout ll_click_get_location;
	@InjectView(R.id.ll_locate_result)
	LinearLayout ll_locate_result;
	@InjectView(R.id.tv_locate_result)
	TextView tv_locate_result;
	@InjectView(R.id.tv_click_locate)
	Button tv_click_locate;
	@InjectView(R.id.tv_store_name)
	TextView tv_store_name;
	@InjectView(R.id.tv_store_manager)
	TextView tv_store_manager;

	@InjectView(R.id.ll_attr_container)
	LinearLayout ll_attr_container;

	private SQLiteDatabase db;

	/**
	 * Province, city and area rows all use tb_Province; each list is replaced whenever its parent
	 * spinner selection changes, and the listeners index into the current list.
	 */
	private List<tb_Province> proviceList = new ArrayList<tb_Province>();
	private List<tb_Province> cityList = new ArrayList<tb_Province>();
	private List<tb_Province> areaList = new ArrayList<tb_Province>();

	private TbProvinceDao tbProvinceDao = null;
	private TbStoreInfoDao tbStoreInfoDao = null;
	private ForegroundColorSpan fgcspan = null;

	/**
	 * Filled from the trimmed text fields by checkCanCreate and then copied into the record by
	 * createStore2Service.
	 */
	private String name;
	private String shopkeeper;
	private String contact;

	/**
	 * Set either by the spinner listeners or by a map result, whichever happened last, and saved
	 * as they stand on update.
	 */
	private String province;
	private String city;
	private String area;
	private tb_StoreInfo tb_StoreInfo = null;

	private List<tb_Store_Attr_Relation> sarList = new ArrayList<tb_Store_Attr_Relation>();
	private tb_Store_Attr_RelationDao sarDao = null;

	/**
	 * Start from the store record in initData and are replaced by coordinates returned from the
	 * map screen; they are also sent to the map screen as its starting point.
	 */
	private String lat = empty;
	private String lng = empty;
	private String defaultValue = empty;

	private String title = "";// 活动标题 --如：新建门店 ；
	private String word_store = "";// --模块名，支持多语言切换；如：门店 ；
	private String locationAddress = "";// 当前位置
	/**
	 * Every attribute row; its selected flags are the working state of the attribute groups and
	 * decide which relations are written on save.
	 */
	private List<tb_Store_Attribute> allAttrlist = new ArrayList<tb_Store_Attribute>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_store);

		// Kept as a string so it can be compared with the record's server id in initData.
		defaultValue = "" + getResources().getInteger(R.integer.default_value);
		instance = this;
		tbProvinceDao = new TbProvinceDao();
		tbStoreInfoDao = new TbStoreInfoDao();
		tb_StoreInfo = (tb_StoreInfo) getIntent().getSerializableExtra(
				"tb_StoreInfo");
		initUI();
		initData();
		// Built after initUI and initData because it is only needed when validation fails, which
		// happens on a later button press.
		fgcspan = new ForegroundColorSpan(et_contact_way.getHintTextColors()
				.getDefaultColor());
	}

	@SuppressLint("NewApi")
	@Override
	  protected void initData() {
		System.out.println("initData .. ");
		getProvinceList();
		et_store_name.setText(tb_StoreInfo.getName());
		et_store_manager.setText(tb_StoreInfo.getShopkeeper());
		et_contact_way.setText(tb_StoreInfo.getContact());
		Loger.e("initData",tb_StoreInfo.getServer_id() + " : "+ defaultValue);
		// A server id that differs from the default value locks the name field; a record still
		// holding the default value can be renamed.
		if (tb_StoreInfo != null
				&& !tb_StoreInfo.getServer_id().equals(defaultValue)) {
			et_store_name.setEnabled(false);
		}else{
			et_store_name.setEnabled(true);
		}
		lng = tb_StoreInfo.getLng();
		lat = tb_StoreInfo.getLat();
		locationAddress = tb_StoreInfo.getAddress();
		// A stored address skips the "get location" prompt and shows the address directly.
		if (!StringUtil.isEmpty(locationAddress)) {
			ll_click_get_location.setVisibility(View.GONE);
			ll_locate_result.setVisibility(View.VISIBLE);
			tv_locate_result.setText(locationAddress);
		} else {
			ll_click_get_location.setVisibility(View.VISIBLE);
		}

		Loger.e("初始化spinner", tb_StoreInfo.getProvince() + "  "
								+ tb_StoreInfo.getCity() + "  " + tb_StoreInfo.getArea());
	}

	@Override
	protected void initUI() {

		word_store = StringUtil.getResourceString(instance,
				R.string.module_store);
		String word_manager = StringUtil.getResourceString(instance,
				R.string.word_manager);
		String puName = StringUtil.getResourceString(instance, R.string.word_name);
		// Both hints are formatted from one template, filled once with the store word and once
		// with the manager word.
		String storeEditHint = StringUtil.getResourceString(this, R.string.edittext_hint,R.string.module_store);
		String linkmanEditHint = StringUtil.getResourceString(this, R.string.edittext_hint,R.string.word_manager);
		String word_update = StringUtil.getResourceString(instance, R.string.word_update);
		String title = "编辑"+word_store;
		init(title, null, true);
		tv_store_name.setText(word_store+puName);
		tv_store_manager.setText(word_manager);
		et_store_name.setHint(storeEditHint);
		et_store_manager.setHint(linkmanEditHint);
		btn_create_and_next.setText(word_update+ word_store);
		
		ll_click_get_location.setOnClickListener(this);
		ll_locate_result.setOnClickListener(this);
		btn_select.setOnClickListener(this);
		tv_click_locate.setOnClickListener(this);

		// Must run after the record is read, because it looks up that store's relations and sets
		// sarDao, which createStore2Service uses later.
		addAndShowStoreAttribulte();
		// 省份
		sp_province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Picking a province loads its child rows into the city spinner, which in turn
				// loads the area spinner, so one selection cascades down all three levels.
				province = proviceList.get(position).getName();
				Loger.e("province", province);
				Long province_id = proviceList.get(position).getId();
				getCityList(province_id);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		// 城市
		sp_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				city = cityList.get(position).getName();
				Long city_id = cityList.get(position).getId();
				getAreaList(city_id);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		// 地区
		sp_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				area = areaList.get(position).getName();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		btn_create_and_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				createStore2Service();
			}
		});
	}

	/**
	 * Colours the whole message with the contact field's hint colour, so errors shown by setError
	 * match the hint text.
	 */
	private SpannableStringBuilder getErrorMark(String mark) {
		SpannableStringBuilder errorMark = new SpannableStringBuilder(mark);
		errorMark.setSpan(fgcspan, 0, mark.length(), 0);
		return errorMark;
	}

	// 判断是否能创建门店
	private boolean checkCanCreate() {
		Pattern.compile("^0?(13[0-9]|15[0-9]|18[0-9]|14[0-9])[0-9]{8}$");
		boolean canCreate = true;
		String mark = "";
		name = et_store_name.getText().toString().trim();
		shopkeeper = et_store_manager.getText().toString().trim();
		contact = et_contact_way.getText().toString().trim();
		if(StringUtil.isEmpty(name)){
			mark = "请输入门店名称";
			et_store_name.requestFocus();
			et_store_name.setError(getErrorMark(mark));
			canCreate = false;
		}else if(tbStoreInfoDao.isStoreExist(UserInfoUtils.getSeller_id(),
							UserInfoUtils.getUser_id(), name, tb_StoreInfo.getId().longValue())){
			mark = "门店名称已经存在";
			et_store_name.requestFocus();
			et_store_name.setError(getErrorMark(mark));
			canCreate = false;
		}
		
		return canCreate;
	}
	
	/**
	 * 把门店信息保存到服务器
	 */
	private void createStore2Service() {
		if (checkCanCreate()) {
			// A state of 0 is kept as it is; any other state, for example 1, becomes 2 when the
			// record is saved.
			if (tb_StoreInfo.getState()!=0) {
				tb_StoreInfo.setState(2);
			}
			tb_StoreInfo.setName(name);
			tb_StoreInfo.setShopkeeper(shopkeeper);
			tb_StoreInfo.setContact(contact);
			tb_StoreInfo.setProvince(province);
			tb_StoreInfo.setCity(city);
			tb_StoreInfo.setArea(area);
			tb_StoreInfo.setLat(lat);
			tb_StoreInfo.setLng(lng);
			tb_StoreInfo.setAddress(locationAddress);
			tbStoreInfoDao.updateStoreInfo(tb_StoreInfo);
			db = DemoApplication.getInstance().db;
			db.beginTransaction();
			// Relations are rebuilt rather than compared: every existing row for this store is
			// deleted, then one row is inserted for each selected attribute.
			List<tb_Store_Attr_Relation> lastList = sarDao.queryBuilder()
					.where(tb_Store_Attr_RelationDao.Properties.Local_store_id.eq(tb_StoreInfo.getId()))
					.list();
			sarDao.deleteInTx(lastList);
			for (tb_Store_Attribute sAttr : allAttrlist) {
				if (sAttr.isSelected()) {
					// Ids are converted to int through strings, so a Long outside int range throws
					// NumberFormatException at this point.
					tb_Store_Attr_Relation tar = new tb_Store_Attr_Relation(null,
							Integer.parseInt(""+ sAttr.getId()), sAttr.getType(),
							Integer.parseInt(""+ tb_StoreInfo.getId()));
					sarDao.insert(tar);
				}
			}
			db.setTransactionSuccessful();
			if (db != null) {
				db.endTransaction();
			}
			// The record is only sent back when some caller has assigned the static callback; in
			// every case the screen closes afterwards.
			if (onReturnBack != null) {
				onReturnBack.onBack(tb_StoreInfo);
			}
			finish();

		}
	}

	@SuppressLint("NewApi")
	private void getProvinceList() {
		proviceList = tbProvinceDao.getTb_ProvinceList();
		ProvinceCityAdapter provinceAdapter = new ProvinceCityAdapter(
				instance, proviceList);
		sp_province.setAdapter(provinceAdapter);
		// Walks the list with a counter starting at -1 so the counter equals the position of the
		// matching name; for example, a match on the fourth row selects index 3. With no match,
		// the adapter's default selection is left unchanged.
		if (tb_StoreInfo.getProvince() != null
				&& !tb_StoreInfo.getProvince().isEmpty()) {
			int index = -1;
			for (tb_Province tb_Province : proviceList) {
				++index;
				if (tb_Province.getName().equals(tb_StoreInfo.getProvince())) {
					sp_province.setSelection(index, true);
					Loger.e("index", index + "");
					break;
				}
			}
		}
	}

	@SuppressLint("NewApi")
	private void getCityList(Long province_id) {
		// The same DAO method, given a province id, returns that province's cities; getAreaList
		// passes a city id to get its areas.
		cityList = tbProvinceDao.getTb_ProvinceList(province_id);
		ProvinceCityAdapter adapter = new ProvinceCityAdapter(instance,
				cityList);
		sp_city.setAdapter(adapter);
		if (tb_StoreInfo.getCity() != null
				&& !tb_StoreInfo.getCity().isEmpty()) {
			int index = -1;
			for (tb_Province tb_Province : cityList) {
				++index;
				if (tb_Province.getName().equals(tb_StoreInfo.getCity())) {
					sp_city.setSelection(index, true);
					break;
				}
			}
		}
		Loger.e("tag", cityList.size() + "");
	}

	@SuppressLint("NewApi")
	private void getAreaList(Long city_id) {
		areaList = tbProvinceDao.getTb_ProvinceList(city_id);
		ProvinceCityAdapter adapter = new ProvinceCityAdapter(instance,
				areaList);
		sp_area.setAdapter(adapter);
		
		if (tb_StoreInfo.getArea() != null
				&& !tb_StoreInfo.getArea().isEmpty()) {
			int index = -1;
			for (tb_Province tb_Province : areaList) {
				++index;
				if (tb_Province.getName().equals(tb_StoreInfo.getArea())) {
					sp_area.setSelection(index, true);
					break;
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked, not the request code 100 used by go2MapActivity, and
		// the result must carry a "store_location" extra.
		if (resultCode == 1) {
				StoreLocation storeLocation = (StoreLocation) data
						.getSerializableExtra("store_location");
				if (storeLocation != null) {
					// A result without a province or city is treated as a failed location and
					// leaves all fields unchanged.
					if (StringUtil.isEmpty(storeLocation.getProvince())
							|| StringUtil.isEmpty(storeLocation.getCity())) {
						Toast.makeText(this, "哎呀!定位失败了", Toast.LENGTH_LONG).show();
					} else {
						locationAddress = storeLocation.getAddress();
						ll_click_get_location.setVisibility(View.GONE);
						ll_locate_result.setVisibility(View.VISIBLE);
						tv_locate_result.setText(locationAddress);
						lng = storeLocation.getLongitude();
						lat = storeLocation.getLatitude();
						// Removes the province and city suffix characters, so a province "广东省" is
						// stored as "广东" and a city "北京市" as "北京". These values replace the
						// spinner choices until the user picks from a spinner again.
						province = storeLocation.getProvince().replaceAll("[省市]",
								empty);
						city = storeLocation.getCity().replace("市", empty);
						area = storeLocation.getDistrict();
					}
				}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The two buttons switch between the manual province/city panel and the map location
		// panel; only one panel is visible at a time.
		case R.id.tv_click_locate:// 点击定位
			ll_province_city.setVisibility(View.GONE);
			ll_loacation.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_select:// 点击选择位置
			ll_province_city.setVisibility(View.VISIBLE);
			ll_loacation.setVisibility(View.GONE);
			break;
		// Both the address row and the "get location" prompt open the map with the current
		// coordinates.
		case R.id.ll_locate_result:// 查看位置
			go2MapActivity();
			break;
		case R.id.ll_click_get_location:// 点击定位
			go2MapActivity();
			break;
		default:
			break;
		}
	}

	/**
	 * 添加并显示门店属性
	 */
	private void addAndShowStoreAttribulte() {
		tb_Store_AttributeDao saDao = DemoApplication.getInstance().daoSession
				.getTb_Store_AttributeDao();

		allAttrlist = saDao.queryBuilder().build().list();
		sarDao = DemoApplication.getInstance().daoSession
				.getTb_Store_Attr_RelationDao();
		sarList = sarDao.queryBuilder()
						.where(tb_Store_Attr_RelationDao.Properties.Local_store_id.eq(tb_StoreInfo.getId()))
						.list();
		// The set collects distinct type names, one group view per type, so the order of the
		// groups follows HashSet iteration.
		HashSet<String> hs_typeName = new HashSet<String>();
		for (tb_Store_Attribute attr : allAttrlist) {
			// Every flag is cleared first, then set again if any relation of this store points at
			// the attribute's id.
			attr.setSelected(false);
			hs_typeName.add(attr.getType_name());
			for (tb_Store_Attr_Relation sar : sarList) {
				if (sar.getAttr_id() == Integer.parseInt(""+ attr.getId())) {
					attr.setSelected(true);
				}
			}
		}
		LayoutInflater mInflater = LayoutInflater.from(instance);
		for (final String typeName : hs_typeName) {
			View view = mInflater.inflate(R.layout.itemview_my_single_group,
					null);
			TextView mySinGroupTitle = (TextView) view
					.findViewById(R.id.mySinGroupTitle);
			mySinGroupTitle.setText(typeName);
			// Each group's grid gets its own query of the attributes of that type, while selection
			// is tracked on the entries in allAttrlist.
			final List<tb_Store_Attribute> storeAttrs = saDao.queryBuilder()
					.where(tb_Store_AttributeDao.Properties.Type_name
							.eq(typeName)).list();
			MyGridView mySinGroupGridview = (MyGridView) view
					.findViewById(R.id.mySinGroupGridview);
			final StoreAttribulteAdapter adapter = new StoreAttribulteAdapter(
					instance, storeAttrs);
			mySinGroupGridview.setPreventScroll(true);
			mySinGroupGridview.setAdapter(adapter);
			mySinGroupGridview
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0,
								View itemView, int posi, long arg3) {
							tb_Store_Attribute selAttr = storeAttrs.get(posi);

							// Clears every attribute of the clicked type and marks only the one
							// whose id matches, so each type keeps a single selection.
							for (tb_Store_Attribute sAttr : allAttrlist) {
								if (sAttr.getType_name().equals(
										selAttr.getType_name())) {
									sAttr.setSelected(false);
									if (sAttr.getId() == selAttr.getId()) {
										sAttr.setSelected(true);
									}
								}
							}

							adapter.notifyDataSetChanged();
						}
					});
			ll_attr_container.addView(view);
		}
	}

	private void go2MapActivity() {
		Intent intent = new Intent(this, MapActivity.class);
		intent.putExtra("lng", lng);
		intent.putExtra("lat", lat);
		// The result arrives in onActivityResult; the request code is not used there.
		startActivityForResult(intent, 100);
	}

	/**
	 * Static and shared by every instance; a caller must set it before the update button is
	 * pressed in order to receive the edited record.
	 */
	public static ReturnBack onReturnBack;
}
