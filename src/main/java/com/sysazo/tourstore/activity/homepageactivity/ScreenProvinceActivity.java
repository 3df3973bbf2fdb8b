/*
 * Shows provinces grouped by the initial letter of their name in an always-expanded list, with an
 * extra "全部" group, and hands the chosen province back to the caller. onCreate builds the views
 * and then calls GetSQLData, which reads the local province table, fills in any missing initial
 * from the pinyin of the name, and groups the rows by that initial. If the table is empty,
 * InitData posts to the server, and the success callback replaces the table contents and calls
 * GetSQLData again. Tapping a row saves the name under "choose_city" in the "location_info"
 * preferences, updates the map point through SetMapCity, and finishes with result code 44. The
 * search screen, started with REQUEST_PROVINCE_VIEW, also ends this screen with code 44 when it
 * returns that same code.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.adapters.ProvinceChooseAdapter;
import com.sysazo.tourstore.dao.TbProvinceDao;
import com.sysazo.tourstore.models.Choose_CityMainModel;
import com.sysazo.tourstore.models.Province_Main_Model;
import com.sysazo.tourstore.util.CharacterParser;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.GeoPointHelper;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.MySharePreferences;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.ShopHttpClient;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.SideBar;
import com.sysazo.tourstore2.R;
import com.umeng.socialize.utils.Log;

import de.greenrobot.daoexample.tb_Province;
import de.greenrobot.daoexample.tb_ProvinceDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/** 
 * 省份选择页面
 */
public class ScreenProvinceActivity extends BaseShotImageActivity implements View.OnClickListener{
	
	/**
	 * Groups follow the sorted key array of ExpandListAdapter, so the side bar can turn a letter
	 * into a group position.
	 */
	private ExpandableListView country_lvcountry_1;
	
	
	/**
	 * Created again on each row tap; it is the preferences store that holds "choose_city".
	 */
	private MySharePreferences map_address;
	
	private RelativeLayout storesprovince_click;
	
	/*打开搜索省份*/
	private static final int REQUEST_PROVINCE_VIEW = 10021;
	
	private List<String> firstcharlist;
	private  List<Province_Main_Model> main_Models;
	
	
	private TextView title_name;
	private TextView right_btn;
	
	private TextView dialog ;
	private SideBar sidrbar;
	
	/**
	 * Rows read from TbProvinceDao on every GetSQLData call, including the call made after the
	 * server refresh.
	 */
	private List<tb_Province> provinces;
	/**用于存放在SQL里面存在的数据库中获得的数据**/
	private HashMap<String, List<tb_Province>> sort_provinces;
	
	/**用于存放在排序后的数据，加上刷选全省***/
	private HashMap<String, List<tb_Province>> temp_sort;
	
	private CharacterParser characterParser;
	
	/**
	 * Loading dialog shown by InitData and dismissed in both postData callbacks, so postData
	 * expects InitData to have set it first.
	 */
	private Dialog mDialog;
	private Choose_CityMainModel mainModel;
	
	
	private ProvinceChooseAdapter chooseAdapter=null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_province_main);
		
		
		// InitView must run first, because GetSQLData uses characterParser and
		// country_lvcountry_1, which InitView creates.
		InitView();
		GetSQLData();
		
	}
	/**
	 * InitView:(初始化控制层数据)
	 */
	private void InitView() {
		
		characterParser = CharacterParser.getInstance();
		
		main_Models=new ArrayList<Province_Main_Model>();
		firstcharlist=new ArrayList<String>();
		
		title_name = (TextView) findViewById(R.id.title_name);
		
		right_btn=(TextView)findViewById(R.id.right_btn);
		
		storesprovince_click = (RelativeLayout) findViewById(R.id.storesprovince_click);
		
		country_lvcountry_1 = (ExpandableListView) findViewById(R.id.country_lvcountry_1);
		
		sidrbar= (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		
		right_btn.setVisibility(View.GONE);
		
		title_name.setText(getResources().getString(R.string.store_province));
		
		// Finds the touched letter in the adapter's sorted key array and selects the group with
		// that index. Index i of the array is group i, because the adapter resolves every group
		// through str. Nothing happens if the letter has no group or the data has not loaded yet.
		sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			
			@Override
			public void onTouchingLetterChanged(String s) {
				
				Log.v("sss1", "选中的是:"+s);
				// 该字母首次出现的位置
				if(expandListAdapter!=null&&expandListAdapter.getStr()!=null&&expandListAdapter.getStr().length>0){
					String[] st=expandListAdapter.getStr();
					for(int i=0;i<st.length ;i++){
					if(s.equals(""+st[i])){
						country_lvcountry_1.setSelectedGroup(i);
						return;
					}
					}
				}else{
					return;
				}
			}
		});
		//取消掉分组的点击事件
		country_lvcountry_1.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			// Returning true consumes header clicks, so the groups expanded in GetSQLData cannot
			// be collapsed.
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return true;
			}
		});
		
	}
	/**
	 * InitData:(服务器初始化数据)
	 */
	private void InitData() {
		// Only reached from GetSQLData when the local table produced no groups.
		if (MyUtils.isNetworkAvailable(ScreenProvinceActivity.this)) {
			mDialog=new DialogUtils(this).showSquareLoadingDialog("请稍后");	 	
			RequestParams params = new RequestParams();
			postData(MyTools.base_url_1 + "Assistant/Province/All",1,params);
		}else {
			ToastUtils.show(ScreenProvinceActivity.this, "网络不可用，请检查网络");
		}
		
	}
	

	/**
	 * Stays null until GetSQLData finds rows; the side bar listener checks for that.
	 */
	private ExpandListAdapter expandListAdapter;
	/**
	 * GetSQLData:(从数据库获取省份列表，为空时从服务器获取)
	 */
	private void GetSQLData() {
		
		TbProvinceDao dao=new TbProvinceDao();

		provinces = dao.getTb_ProvinceList();
		
		// Both maps are rebuilt on each call, so the second call after a server refresh does not
		// keep stale groups.
		sort_provinces = new HashMap<String,List<tb_Province>>();
		
		temp_sort =new  HashMap<String, List<tb_Province>>();
		
		// 构造数据List<tb_Province>，构造一个Province的list
		
		List<tb_Province> SSS= new ArrayList<tb_Province>();
		
		// A synthetic row with coordinates 0,0. SetMapCity treats those coordinates as no point,
		// and the row click saves an empty "choose_city" for it.
		tb_Province value=new tb_Province();
		value.setName("全部");
		value.setLat(Double.valueOf("0"));
		value.setLng(Double.valueOf("0"));
		SSS.add(value);
		
		temp_sort.put("全部", SSS);
		
		for (tb_Province item : provinces) {//对数据进行遍历
			
			
			// Only rows without a stored initial are converted. The first pinyin character is kept
			// only if it is A–Z; otherwise the row is grouped under whatever empty value it
			// already had. substring(0, 1) needs getSelling to return a non-empty string.
			if(MyTools.isNullOrEmpty(item.getFirstchar())){
				//去转换首字母
				String sortString = characterParser.getSelling(item.getName()).substring(0, 1).toUpperCase();
				if (sortString.matches("[A-Z]")) {
					Log.v("sss1", "门店是:" + item.toString()+" "+sortString.toUpperCase());
					item.setFirstchar(sortString.toUpperCase());
				}
			}
			
			
			// Rows with the same initial share one list, and they keep the order the DAO returned.
			if(!sort_provinces.containsKey(item.getFirstchar())){ //判断首字母是否存在，即判断该字母是否有分组了
				List<tb_Province> ls_list = new ArrayList<tb_Province>(); // 如果没有则是新的 ，那么新建list 来过存放数据
				ls_list.add(item);// 把数据存进去
				sort_provinces.put(item.getFirstchar(), ls_list); // 保存
			}else{ // 如果该分组已存在数据
				List<tb_Province> ls_list = sort_provinces.get(item.getFirstchar());//则获得原先保存的list
				ls_list.add(item);// 把新的添加进去
			}
			
			
			
		}
		

		// Province keys are single letters, so they cannot overwrite the "全部" entry placed first.
		temp_sort.putAll(sort_provinces);
		
		
		// The map is never null here; it is empty only when the table has no rows.
		if(sort_provinces==null||sort_provinces.isEmpty()){
			Log.v("sss1", "为空");
			InitData();
		}else{
			Log.v("sss1", "不为空");
			expandListAdapter=new ExpandListAdapter(this,temp_sort);
			country_lvcountry_1.setAdapter(expandListAdapter);
			
			// Every group is expanded up front, because header clicks are consumed and groups
			// cannot be opened by the user.
			for(int i=0;i<expandListAdapter.getGroupCount();i++){ //展开分组
				country_lvcountry_1.expandGroup(i);
			}
		}
		
	}
	
	/**
	 * 获取字符串的gb2312编码值，用于分组排序；超过一个汉字或出错时返回0
	 * 
	 * @param chs
	 * @return
	 */
	public static int getChsAscii(String chs) {
		// The result is the sort key the adapter uses for group names. A one-byte GB2312 result
		// gives that byte, so "A" gives 65. A two-byte result gives 256*b0+256+b1 from the signed
		// bytes: bytes 0xB0,0xA1 (−80,−95) give 256*176+161−65536 = −20319, which sorts before
		// letters. Longer or empty strings, a null, or an unsupported charset throw and fall to 0,
		// so the key "全部" (four bytes) sorts first.
		int asc = 0;
		try {
			byte[] bytes = chs.getBytes("gb2312");
			if (bytes == null || bytes.length > 2 || bytes.length <= 0) {
				throw new RuntimeException("illegal resource string");
			}
			if (bytes.length == 1) {
				asc = bytes[0];
			}
			if (bytes.length == 2) {
				int hightByte = 256 + bytes[0];
				int lowByte = 256 + bytes[1];
				asc = (256 * hightByte + lowByte) - 256 * 256;
				
			}
		} catch (Exception e) {
			System.out
					.println("ERROR:ChineseSpelling.class-getChsAscii(String chs)"
							+ e);
		}
		return asc;
	}
	/**
	 * 
	 * postData:(从服务器获取省份列表并存入数据库)
	 */
	public void postData(String url, final int resultCode,
			RequestParams params) {


		Log.v("sss1", "提交的参数是:"+params.toString()+"\n链接:"+url);
		// The request is asynchronous; the list is built only inside onSuccess, by calling
		// GetSQLData again.
		ShopHttpClient.post(url, params, new JsonHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				mDialog.dismiss();
				Gson gson=new Gson();
				
				mainModel=gson.fromJson(response.toString(), Choose_CityMainModel.class);
				
				// Applies the same pinyin rule as GetSQLData to downloaded rows before they are
				// stored.
				for (int i = 0; i < mainModel.getContent().getList().size(); i++) {
					
					if(MyTools.isNullOrEmpty(mainModel.getContent().getList().get(i).getFirstchar())){
						
						//去转换首字母
						String sortString = characterParser.getSelling(mainModel.getContent().getList().get(i).getName()).substring(0, 1).toUpperCase();
						if (sortString.matches("[A-Z]")) {
							Log.v("sss1", "门店是:" + mainModel.getContent().getList().get(i).toString()+" "+sortString.toUpperCase());
							mainModel.getContent().getList().get(i).setFirstchar(sortString.toUpperCase());
						}
					}
				}
				
				
				TbProvinceDao provinceDao=new TbProvinceDao();
				tb_ProvinceDao tb_ProvinceDao1=DemoApplication.getInstance().daoSession.getTb_ProvinceDao();
				// Clears the table before the batch insert, so the stored list matches the latest
				// response instead of adding to it.
				tb_ProvinceDao1.deleteAll();

				provinceDao.batchInsertProvince_City_Area(mainModel.getContent().getList());
				
				
				// Rebuilds the maps and adapter from the freshly stored rows.
				GetSQLData(); 
				
			}
			
			
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				// On failure only the dialog is closed; the list stays empty until the screen is
				// opened again.
				mDialog.dismiss();
				Log.v("sss1", "错误是:"+throwable.getMessage());
				
			}
			
		});
	}
	
	
	
	@Override
	public void onClick(View v) {
		Intent intent;
		// titlelayout_left closes the screen; storesprovince_click opens the search screen and
		// waits for its result.
		switch (v.getId()) {
		case R.id.titlelayout_left:
			finish();
			break;
		case R.id.storesprovince_click:/*跳转省份搜索页面*/
			intent = new Intent(this,Search_Province_Activity.class);
			startActivityForResult(intent, REQUEST_PROVINCE_VIEW);
			break;
		default:
			break;
		}
		
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// The search screen reports a pick with result code 10021, the same value as the request
		// code, so both are checked. The chosen name is already saved to preferences by that
		// screen. This screen only relays code 44 with a fixed "city" extra and sets the refresh
		// flag, as a row tap does.
		if(requestCode==REQUEST_PROVINCE_VIEW&&resultCode==REQUEST_PROVINCE_VIEW&&data!=null){
			
			Intent intent =new Intent();
			intent.putExtra("city", "sdfsd");
			setResult(44,intent);
			MyTools.is_refesh_important_city=true;
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	

	// 展开的listview适配器
	public class ExpandListAdapter extends BaseExpandableListAdapter {

		private LayoutInflater inflater;
		
		// 一级列表名
		private String[] str ;
		// 按首字母分组的省份
		
		private  Map<String, List<tb_Province>> main_list_1;
		

		/**
		 * Copies the map keys into str and sorts them by getChsAscii with a pairwise exchange
		 * sort. For keys {"B","全部","A"}, the codes 66, 0 and 65 give the order 全部, A, B. str then
		 * defines the group order for every other method.
		 */
		public ExpandListAdapter(Context context, Map<String, List<tb_Province>> main_list_1) {
			this.main_list_1= main_list_1;
			inflater = LayoutInflater.from(context);
			int index = 0;
			str = new String[main_list_1.size()];
			Iterator<Map.Entry<String, List<tb_Province>>> iter = main_list_1.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, List<tb_Province>> entry = iter.next();

				str[index++] = entry.getKey();

			}
			for (int i = 0; i < str.length; i++) {
				for (int j = i + 1; j < str.length; j++) {
					if (getChsAscii(str[i]) > getChsAscii(str[j])) {
						String temp = str[i];
						str[i] = str[j];
						str[j] = temp;
					}
				}
			}
			
		}
		
		
		
		/**
		 * Returns the adapter's own array, not a copy; the side bar reads it to find group
		 * positions.
		 */
		public String[] getStr(){
			
			return str;
		}
		
		
		@Override
		public int getGroupCount() {

			// Equals str.length, because both come from the same map.
			return main_list_1.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return main_list_1.get(str[groupPosition]).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return main_list_1.get(str[groupPosition]);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return main_list_1.get(str[groupPosition]).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {

			return false;
		}

		// 组元素显示
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {

			// A new row is inflated on every call; convertView is not reused.
			View view = inflater.inflate(R.layout.expand_pronvice_item, null);
			TextView father_pronvice_name=(TextView) view.findViewById(R.id.father_pronvice_name);
					father_pronvice_name.setText(str[groupPosition]);
			
				return view;
			
		}

		// 子元素显示
		@Override
		public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
			
			View view = inflater.inflate(R.layout.province_choose_item, null);
			TextView province_name=(TextView) view.findViewById(R.id.province_name);
				province_name.setText(main_list_1.get(str[groupPosition]).get(childPosition).getName());
				
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						map_address=new MySharePreferences(ScreenProvinceActivity.this, "location_info");
						
						// The "全部" row saves an empty "choose_city"; any other row saves its own
						// name.
						if(!main_list_1.get(str[groupPosition]).get(childPosition).getName().equals("全部")){
							map_address.put("choose_city", main_list_1.get(str[groupPosition]).get(childPosition).getName());	
						}else{
							map_address.put("choose_city", "");
						}
						
						
						SetMapCity(main_list_1.get(str[groupPosition]).get(childPosition));
						
						Intent intent =new Intent();
						intent.putExtra("city", main_list_1.get(str[groupPosition]).get(childPosition).getName());
						// Code 44 carries the tapped name back to the caller.
						setResult(44,intent);
						
						MyTools.is_refesh_important_city=true;
						
						ScreenProvinceActivity.this.finish();
					}
				});
				
			
			
				return view;
			}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {

			// Rows are not selectable through the list; taps are handled by the listener attached
			// to each row view in getChildView.
			return false;
		}

	}
	

	/**
	 * SetMapCity:(设置地图的坐标)
	 */
	private void SetMapCity(tb_Province _tb_Province) {
		
		// The name is stored as the last city before the coordinate check, so every row, "全部"
		// included, updates it.
		UserInfoUtils.setLastCity(_tb_Province.getName());
		
		if (_tb_Province!=null) {
			Loger.e("onItemClick", _tb_Province.getName()+":"+_tb_Province.getLat()+":"+_tb_Province.getLng());
			// Only when both coordinates are non-zero is the province saved and the point set to
			// them. Otherwise, as for "全部", the province is cleared and the point reset to 0,0.
			// The update state is set to true in both branches.
			if (_tb_Province.getLat().doubleValue()!=0.0&&
					_tb_Province.getLng().doubleValue()!=0.0) {
				UserInfoUtils.setLastProvince(_tb_Province.getName());
				GeoPointHelper.setGeoPoint(_tb_Province.getLat(), _tb_Province.getLng());
				GeoPointHelper.setUpdateState(true);
				
			}else {				
				UserInfoUtils.setLastProvince(""); 
				GeoPointHelper.setGeoPoint(0.0, 0.0);
				GeoPointHelper.setUpdateState(true);
			}
		}
	}
	
}
