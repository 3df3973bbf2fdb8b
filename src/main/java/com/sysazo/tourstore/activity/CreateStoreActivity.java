/*
 * Collects a new store's name, manager, contact, location and attributes, checks them, and saves
 * the store in the local database. The location comes from either cascading province, city and
 * district spinners, filled from the local region table, or a map screen that returns an address
 * and coordinates. The spinner listeners, the map result and the attribute grids all write into
 * shared fields, and createStore2Service reads those fields. The "type" extra sets what happens
 * after saving: 1 starts a store visit, and other values close the screen and fire the static
 * callback if one is set.
 */
package com.sysazo.tourstore.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.adapters.ProvinceCityAdapter;
import com.sysazo.tourstore.adapters.StoreAttribulteAdapter;
import com.sysazo.tourstore.bean.EditOptionContentParams;
import com.sysazo.tourstore.bean.StoreLocation;
import com.sysazo.tourstore.dao.TbProvinceDao;
import com.sysazo.tourstore.dao.TbStoreInfoDao;
import com.sysazo.tourstore.util.Constants;
import com.sysazo.tourstore.util.CreateVisitStoreHelper;
import com.sysazo.tourstore.util.CreateVisitStoreHelper.TempSonOptionContentFlag;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.NiftyDialogUtils;
import com.sysazo.tourstore.util.ReturnBack;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.MyGridView;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Option;
import de.greenrobot.daoexample.tb_Province;
import de.greenrobot.daoexample.tb_StoreInfo;
import de.greenrobot.daoexample.tb_Store_Attribute;
import de.greenrobot.daoexample.tb_Store_AttributeDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

import roboguice.inject.InjectView;

/**
 * 创建门店页面
 * 
 */
@SuppressLint("SimpleDateFormat")
public class CreateStoreActivity extends BaseActivity implements
		OnClickListener {

	@InjectView(R.id.sp_province)
	Spinner sp_province;
	@InjectView(R.id.sp_area)
	Spinner sp_area;
	@InjectView(R.id.sp_city)
	Spinner sp_city;

	@InjectView(R.id.et_store_name)
	EditText et_store_name;
	@InjectView(R.id.et_store_manager)
	EditText et_store_manager;
	@InjectView(R.id.et_contact_way)
	EditText et_contact_way;

	@InjectView(R.id.tv_store_name)
	TextView tv_store_name;
	@InjectView(R.id.tv_store_manager)
	TextView tv_store_manager;

	@InjectView(R.id.btn_create_and_next)
	Button btn_create_and_next;

	@InjectView(R.id.linearLayout2)
	LinearLayout relalayout;

	@InjectView(R.id.tv_click_locate)
	Button tv_click_locate;

	@InjectView(R.id.ll_province_city)
	LinearLayout ll_province_city;

	@InjectView(R.id.ll_loacation)
	LinearLayout ll_loacation;

	@InjectView(R.id.btn_select)
	Button btn_select;

	@InjectView(R.id.ll_click_get_location_text)
	TextView ll_click_get_location_text;
	@InjectView(R.id.ll_click_get_location)
	LinearLayout ll_click_get_location;
	@InjectView(R.id.ll_locate_result)
	LinearLayout ll_locate_result;
	@InjectView(R.id.tv_locate_result)
	TextView tv_locate_result;

	@InjectView(R.id.ll_attr_container)
	LinearLayout ll_attr_container;

	/**
	 * Set to this in onCreate before initUI runs; used as the Context for resource strings,
	 * adapters and the inflater.
	 */
	private CreateStoreActivity instance;

	/**
	 * Each region list holds a placeholder with id -1 at index 0, so a spinner position is also
	 * the list index; a reload replaces the list object rather than refilling it.
	 */
	private List<tb_Province> proviceList = new ArrayList<tb_Province>();
	private List<tb_Province> cityList = new ArrayList<tb_Province>();
	private List<tb_Province> areaList = new ArrayList<tb_Province>();

	private TbProvinceDao tbProvinceDao = null;
	private TbStoreInfoDao tbStoreInfoDao = null;

	/**
	 * Formats the creation time that createStore2Service stores in two timestamp positions of the
	 * new record.
	 */
	private SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	private ForegroundColorSpan fgcspan = null;
	private String defaultProvince = "省份";
	private String defaultCity = "城市";
	private String defaultArea = "县区";

	/**
	 * Spinner listeners and a map result both overwrite these region names, and whichever ran last
	 * is what gets saved.
	 */
	private String province = empty;
	private String city = empty;
	private String area = empty;
	private String name;
	private String shopkeeper;
	private String contact;
	// 定位后的经纬度
	private String lat = empty; // latitude_north
	/**
	 * Both coordinates keep their initial value until a map result with a non-empty latitude
	 * arrives; they are sent to the map and saved with the store.
	 */
	private String lng = empty; // longitude_east

	private tb_StoreInfo tb_StoreInfo = null;

	/**
	 * Read from the "type" extra and -1 when it is absent; -1 relabels the submit button, and 1
	 * starts the visit workflow after saving.
	 */
	private int createType = -1;
	private String title = "";
	private String word_store = "";
	/**
	 * Static, so it outlives this screen; called with null after a save when createType is not 1.
	 */
	public static ReturnBack onReturnBack;
	private TextView sp_province_mark;
	/**
	 * Becomes true only when btn_select switches to manual region entry; while it is false,
	 * checkCanCreate skips every region check.
	 */
	private boolean proSpinnerIsVisible = false;
	private String locationAddress = "";
	/**
	 * Replaced by the full attribute query in addAndShowStoreAttribulte; grid clicks set the
	 * selection flags on its entries, and the whole list goes to addStoreInfo.
	 */
	private List<tb_Store_Attribute> allAttrlist = new ArrayList<tb_Store_Attribute>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_store);

		instance = this;
		tbProvinceDao = new TbProvinceDao();
		tbStoreInfoDao = new TbStoreInfoDao();
		createType = getIntent().getIntExtra("type", -1);

		// initUI attaches the spinner listeners before initData fills the province spinner, so the
		// province preselection can cascade into loading cities.
		initUI();
		initData();
		// Created last because only getErrorMark uses it, and that runs only on submit.
		fgcspan = new ForegroundColorSpan(et_contact_way.getHintTextColors()
				.getDefaultColor());
	}

	@Override
	protected void initData() {
		getProvinceList();
		// Without a type extra the button just saves instead of creating and continuing.
		if (createType == -1) {
			btn_create_and_next.setText("保存");
		}
	}

	@Override
	protected void initUI() {

		word_store = StringUtil.getResourceString(instance,
				R.string.module_store);
		String word_manager = StringUtil.getResourceString(instance,
				R.string.word_manager);
		String pubName = StringUtil
				.getResourceString(instance, R.string.word_name);
		String storeEditHint = StringUtil.getResourceString(instance,
				R.string.edittext_hint, R.string.module_store);
		String linkmanEditHint = StringUtil.getResourceString(instance,
				R.string.edittext_hint, R.string.word_manager);
		String title = StringUtil.getResourceString(instance,
				R.string.word_create)
				+ word_store;
		init(title, null, true);

		tv_store_name.setText(word_store + pubName);
		tv_store_manager.setText(word_manager);
		et_store_name.setHint(storeEditHint);
		et_store_manager.setHint(linkmanEditHint);

		sp_province_mark = (TextView) findViewById(R.id.sp_province_mark);

		addAndShowStoreAttribulte();

		ll_click_get_location.setOnClickListener(this);
		ll_locate_result.setOnClickListener(this);
		btn_select.setOnClickListener(this);
		tv_click_locate.setOnClickListener(this);
		// The spinners cascade: choosing a province reloads the city list, and choosing a city
		// reloads the district list.
		sp_province.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Position 0 is the placeholder, so province becomes the default name, which
				// checkCanCreate treats as unselected, and getCityList receives id -1.
				province = proviceList.get(position).getName();
				Long province_id = proviceList.get(position).getId();
				getCityList(province_id);
				// Clears the focus that a failed region check may have put on the mark view that
				// carries the error.
				sp_province_mark.clearFocus();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		sp_city.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				city = cityList.get(position).getName();
				Long city_id = cityList.get(position).getId();
				getAreaList(city_id);
				sp_province_mark.clearFocus();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		sp_area.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// District is the last level, so nothing further is loaded.
				area = areaList.get(position).getName();
				sp_province_mark.clearFocus();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		btn_create_and_next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				createStore2Service();
			}
		});
		// Tapping the background hides the soft keyboard.
		relalayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		});

	}

	/**
	 * Wraps a message in a span coloured with the contact field's hint colour; fgcspan must
	 * already exist, so this is valid only after onCreate.
	 */
	private SpannableStringBuilder getErrorMark(String mark) {
		SpannableStringBuilder errorMark = new SpannableStringBuilder(mark);
		errorMark.setSpan(fgcspan, 0, mark.length(), 0);
		return errorMark;
	}

	/**
	 * 检查是否可以新建门店
	 */
	private boolean checkCanCreate() {

		Pattern pattern = Pattern
				.compile("^0?(13[0-9]|15[0-9]|18[0-9]|14[0-9])[0-9]{8}$");
		boolean canCreate = true;

		name = et_store_name.getText().toString().trim();
		shopkeeper = et_store_manager.getText().toString().trim();
		contact = et_contact_way.getText().toString().trim();

		// The checks form an else-if chain, so only the first failing field gets an error and
		// focus.
		if (StringUtil.isEmpty(name)) {
			String mark = "请输入" + word_store + "名称";
			et_store_name.requestFocus();
			et_store_name.setError(getErrorMark(mark));
			canCreate = false;
		}
		// 检查名称的唯一性
		else if (tbStoreInfoDao.isStoreExist(UserInfoUtils.getSeller_id(),
				name, UserInfoUtils.getUser_id())) {
			String mark = word_store + "名称已经存在了";
			et_store_name.requestFocus();
			et_store_name.setError(getErrorMark(mark));
			canCreate = false;
		} else {// 如果有定位，那么省份选择控件隐藏，而采用定位后的地图
			// Region checks run only in manual mode, in province, city, district order, each
			// comparing against its placeholder name.
			if (proSpinnerIsVisible) {
				if (province.equals(defaultProvince)) {
					sp_province_mark.requestFocus();
					String mark = "请选择省份";
					sp_province_mark.setError(getErrorMark(mark));
					Loger.e("province", province);
					canCreate = false;
				} else if (city.equals(defaultCity)) {
					sp_province_mark.requestFocus();
					String mark = "请选择城市";
					sp_province_mark.setError(getErrorMark(mark));
					canCreate = false;
				} else if (area.equals(defaultArea)) {
					sp_province_mark.requestFocus();
					String mark = "请选择区县";
					sp_province_mark.setError(getErrorMark(mark));
					canCreate = false;
				}
			}

		}

		return canCreate;
	}

	/**
	 * 创建门店并开始进入工作流
	 */
	private void createStore2Service() {

		if (checkCanCreate()) {// 检查完毕，本地新建店铺
			// The resource default fills several fields of the new record, once as a string; the
			// creation time and the user id each fill two positions.
			int defaultValue = this.getResources().getInteger(
					R.integer.default_value);
			int userID = UserInfoUtils.getUser_id();
			String createdAt = simpleDateFormat.format(Calendar.getInstance()
					.getTime());
			tb_StoreInfo = new tb_StoreInfo(UserInfoUtils.getSeller_id(),
					String.valueOf(defaultValue), defaultValue, defaultValue,
					province, city, area, name, shopkeeper, contact, createdAt,
					userID, userID, createdAt, 0, lng, lat, locationAddress, 0,
					0, 0, "", 0);
			// 门店属性

			tbStoreInfoDao.addStoreInfo(tb_StoreInfo, allAttrlist);
			Loger.i("经纬度 ", "存入数据库后");
			Loger.i("经纬度 ", "lng : " + lng + "\nlat : " + lat);
			Loger.toFile(Constants.logDir, "存入数据库后", false);
			Loger.toFile(Constants.logDir, "lng : " + lng + "\nlat : " + lat,
					false);
			// Outside the visit workflow the screen closes here; in the workflow it closes once
			// the next activity has been started.
			if (createType != 1) {
				finish();
			}
			Loger.e("createStore2Service", "门店添加成功");
			// 开始进入巡店流程
			if (createType == 1) {
				Intent intent = new Intent();
				// Creates the local visit record for the saved store, using the mode id stored
				// under the "XD" key.
				long curVisitStoreId = CreateVisitStoreHelper
						.createOneLocalTourStore(tb_StoreInfo, "", "", UserInfoUtils.getModeId_HashMap().get("XD"));
				ArrayList<TempSonOptionContentFlag> tempList = CreateVisitStoreHelper.countMessagesPerParentOption(curVisitStoreId);
				// If the new visit already has records from countMessagesPerParentOption, the edit workflow opens.
				// Otherwise the visit starts at the first option, with the current index set to 1.
				if (tempList!=null && tempList.size()>0) {
					intent.setClass(this, EditTourStoreWorkFlowActivity.class);
					intent.putExtra("tourStoreId", curVisitStoreId);
					startActivity(intent);
					finish();
				} else {
					// The options the visit starts with; a null or empty result means there is
					// nothing to visit.
					List<tb_Option> optionList = CreateVisitStoreHelper
							.getFirstOptionList();
					if (optionList != null && optionList.size() > 0) {
						EditOptionContentParams contentParams = new EditOptionContentParams();
						intent.setClass(this, VisitStoreActivity.class);
						contentParams.setOptionList(optionList);
						contentParams.setStoreName(name);
						// The visit starts at index 1, and the visit id is passed as a string here
						// and again as a long extra below.
						contentParams.setCurOptionIndex(1);
						contentParams.setCurTourStoreId(String
								.valueOf(curVisitStoreId));
						intent.putExtra("contentParams", contentParams);
						tb_StoreInfo = null;
						intent.putExtra("tourStoreId", curVisitStoreId);
						startActivity(intent);
						finish();

					} else {
						// The store is already saved and this screen stays open, with only an
						// error dialog shown.
						System.err.println("optionList.size() > 0 "
								+ (optionList != null && optionList.size() > 0));
						NiftyDialogUtils
								.showGetServiceDataFailedNotification(this,
										"巡店流程为空,请到后台插入数据！");
					}
				}
				

			} else if (onReturnBack != null) {// 如果是在巡店界面创建并传递过来
												// 门店的
				onReturnBack.onBack(null);
			}
		}

	}

	/**
	 * 获取省份列表数据
	 */
	private void getProvinceList() {

		// Last-used province name, which picks the initial spinner entry.
		String province = UserInfoUtils.getLastProvince();
		// Loads the regions whose parent id is 1; the returned list must allow insertion, because
		// the placeholder is added at index 0.
		proviceList = tbProvinceDao.getTb_ProvinceList(1L);

		tb_Province tb_Province = new tb_Province();
		tb_Province.setParent_id(-1);
		tb_Province.setId(-1L);
		tb_Province.setName(defaultProvince);
		proviceList.add(0, tb_Province);
		ProvinceCityAdapter provinceAdapter = new ProvinceCityAdapter(instance,
				proviceList);
		sp_province.setAdapter(provinceAdapter);
		// Selecting the entry later fires the province listener, which loads that province's
		// cities.
		int postion = getPostion(province, proviceList);
		sp_province.setSelection(postion);
		Loger.e("tag", cityList.size() + "");
	}

	/**
	 * 获取城市列表
	 * 
	 * @param province_id
	 */
	private void getCityList(Long province_id) {
		// Same pattern as provinces: the placeholder goes first and the last-used city is
		// preselected when its name is found.
		String city = UserInfoUtils.getLastCity();
		cityList = tbProvinceDao.getTb_ProvinceList(province_id);

		tb_Province tb_Province = new tb_Province();
		tb_Province.setId(-1L);
		tb_Province.setParent_id(-1);
		tb_Province.setName(defaultCity);

		cityList.add(0, tb_Province);
		ProvinceCityAdapter provinceAdapter2 = new ProvinceCityAdapter(
				instance, cityList);
		sp_city.setAdapter(provinceAdapter2);
		int postion = getPostion(city, cityList);
		sp_city.setSelection(postion);
		Loger.e("tag", cityList.size() + "");
	}

	/**
	 * 获取区县列表
	 * 
	 * @param city_id
	 */
	private void getAreaList(Long city_id) {
		// No last-used district is applied, so the district spinner starts at its placeholder.
		areaList = tbProvinceDao.getTb_ProvinceList(city_id);

		tb_Province tb_Province = new tb_Province();
		tb_Province.setParent_id(-1);
		tb_Province.setId(-1L);
		tb_Province.setName(defaultArea);

		areaList.add(0, tb_Province);

		ProvinceCityAdapter provinceAdapter = new ProvinceCityAdapter(instance,
				areaList);
		sp_area.setAdapter(provinceAdapter);

	}

	/**
	 * Linear scan by name that returns the first match's index, or 0 (the placeholder) when
	 * nothing matches; for example, a name at index 5 returns 5, and an unknown name returns 0
	 * from either trailing return.
	 */
	private int getPostion(String itemName, List<tb_Province> tb_Provinces) {
		int postion = 0;
		for (tb_Province pname : tb_Provinces) {
			if (pname.getName().equals(itemName))
				return postion;
			postion++;
		}
		if (postion == tb_Provinces.size())
			return 0;
		return 0;
	}

	/**
	 * activity之间进行获取返回的数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1 is handled, whatever the request code, and data must be non-null in
		// that case.
		if (resultCode == 1) {

			// 获取地图上返回的门店地址
			StoreLocation storeLocation = (StoreLocation) data
					.getSerializableExtra("store_location");
			// 如果进门之前有经纬度，那点击进入地图之后进行选择点之后会有经纬度
			if (storeLocation.getLatitude() != null
					&& !storeLocation.getLatitude().equals("")) {
				// A usable location swaps the prompt for the address result view.
				ll_click_get_location.setVisibility(View.GONE);
				ll_locate_result.setVisibility(View.VISIBLE);
				locationAddress = storeLocation.getAddress();
				tv_locate_result.setText(locationAddress);

				lng = storeLocation.getLongitude();
				lat = storeLocation.getLatitude();
				Loger.toFile(Constants.basic_dir + "/tourstore_logcat.txt",
						"lng : " + lng + "\nlat : " + lat, false);
				Loger.i("经纬度 ", "lng : " + lng + "\nlat : " + lat);

				// 门店地理位置
				province = storeLocation.getProvince().replaceAll("[省市]",
						empty);
				// Province loses every 省 and 市 and city loses 市, so 广东省 becomes 广东, 北京市 becomes 北京
				// and 广州市 becomes 广州; the district is kept as returned.
				city = storeLocation.getCity().replace("市", empty);
				area = storeLocation.getDistrict();

				// The store name is filled only when the field is exactly empty, using the
				// landmark cut to its first 30 characters when longer.
				String storeName = et_store_name.getText().toString();
				if (storeName.equals(empty)) {

					if (storeLocation.getMarkland() != null
							&& storeLocation.getMarkland().length() > 30) {
						et_store_name.setText(storeLocation.getMarkland()
								.substring(0, 30));
					} else
						et_store_name.setText(storeLocation.getMarkland());
				}

			}
			// 定位失败情况下会有这个情况
			else
				ll_click_get_location_text.setText("定位失败，点击重新获取");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// The two mode buttons toggle which location panel shows and whether region checks apply;
		// both location views open the map.
		switch (v.getId()) {
		case R.id.tv_click_locate:
			ll_province_city.setVisibility(View.GONE);
			ll_loacation.setVisibility(View.VISIBLE);
			proSpinnerIsVisible = false;
			break;
		case R.id.btn_select:
			ll_province_city.setVisibility(View.VISIBLE);
			ll_loacation.setVisibility(View.GONE);
			proSpinnerIsVisible = true;
			break;
		case R.id.ll_locate_result: // 进行门店地址，经纬度的改变
			go2MapActivity();
			break;
		case R.id.ll_click_get_location: // 获取门店地址的的经纬度
			go2MapActivity();
			break;

		default:
			break;
		}
	}

	/**
	 * 添加并且显示门店属性
	 */
	private void addAndShowStoreAttribulte() {
		// 门店属性添加
		tb_Store_AttributeDao saDao = DemoApplication.getInstance().daoSession
				.getTb_Store_AttributeDao();
		// Every attribute row is loaded once here; these are the objects whose selection flags are
		// saved.
		allAttrlist = saDao.queryBuilder().build().list();
		// Collects distinct type names, one group view per name, in HashSet iteration order.
		HashSet<String> hs_typeName = new HashSet<String>();
		for (final tb_Store_Attribute attr : allAttrlist) {
			hs_typeName.add(attr.getType_name());
		}
		LayoutInflater mInflater = LayoutInflater.from(instance);
		for (String typeName : hs_typeName) {
			View view = mInflater.inflate(R.layout.itemview_my_single_group,
					null);
			TextView mySinGroupTitle = (TextView) view
					.findViewById(R.id.mySinGroupTitle);
			mySinGroupTitle.setText(typeName);
			// A separate query per type supplies the grid's own list, which is distinct from
			// allAttrlist.
			final List<tb_Store_Attribute> storeAttrs = saDao
					.queryBuilder()
					.where(tb_Store_AttributeDao.Properties.Type_name
							.eq(typeName)).list();

			MyGridView mySinGroupGridview = (MyGridView) view
					.findViewById(R.id.mySinGroupGridview);
			final StoreAttribulteAdapter adapter = new StoreAttribulteAdapter(
					instance, storeAttrs);
			mySinGroupGridview.setPreventScroll(true);
			mySinGroupGridview.setAdapter(adapter);
			mySinGroupGridview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View itemView,
						int posi, long arg3) {
					// Clears the flag on every allAttrlist entry with the clicked type name, then
					// sets it on the one whose id matches, so at most one per type ends up
					// selected.
					tb_Store_Attribute selAttr = storeAttrs.get(posi);
					// 置前面的为false
					for (tb_Store_Attribute sAttr : allAttrlist) {
						if (sAttr.getType_name().equals(selAttr.getType_name())) {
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

	/**
	 * Opens the map with the current coordinates, which are the initial values or the last map
	 * result.
	 */
	private void go2MapActivity() {
		Intent intent = new Intent(this, MapActivity.class);
		// 将经纬度传到地图上显示
		intent.putExtra("lng", lng);
		intent.putExtra("lat", lat);
		// Request code 100; the answer comes back through onActivityResult.
		startActivityForResult(intent, 100);
	}

}
