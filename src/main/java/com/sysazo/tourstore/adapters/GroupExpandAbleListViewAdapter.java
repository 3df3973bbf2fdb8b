/*
 * Groups a list of visited-store records into an expandable list, one group per calendar day of
 * their execute time with the newest day first, and binds each child row to its image, time, store
 * name, address and an upload button. Pressing upload first resolves the record and its store
 * through getCurOfflinStore, which sets curOffVisitStore. It then loads the record's option rows
 * from SQLite and splits them into top-level and child options, attaching media files that exist
 * on disk. Only if Judge_Is_Updata finds every required answer present is the record passed to
 * VisiteStoreUpLoadUtil together with handler2. handler2's success message hides the button,
 * reloads the draft lists into UoloadBean and signals the caller's handler; curOffVisitStore must
 * be set before the option query and getFirstOptionList run.
 */
package com.sysazo.tourstore.adapters;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.ScanTourStoreActivity;
import com.sysazo.tourstore.activity.homepageactivity.BeginVisiteStoreActivity;
import com.sysazo.tourstore.activity.homepageactivity.VisitStoreDetailActivity;
import com.sysazo.tourstore.bean.DonwloadResInfo;
import com.sysazo.tourstore.bean.EditOptionContentParams;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.bean.ScanTourStoreInfo;
import com.sysazo.tourstore.bean.UoloadBean;
import com.sysazo.tourstore.bean.VisitBean;
import com.sysazo.tourstore.bean.VisitStoreListInfo;
import com.sysazo.tourstore.bean.VisitedStoreItemData;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.TimeUtil;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.util.VisiteStoreUpLoadUtil;
import com.sysazo.tourstore.views.AlertDialog;
import com.sysazo.tourstore2.R;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.daoexample.tb_Option;
import de.greenrobot.daoexample.tb_OptionDao;
import de.greenrobot.daoexample.tb_StoreInfo;
import de.greenrobot.daoexample.tb_StoreInfoDao;
import de.greenrobot.daoexample.tb_VisitStore;
import de.greenrobot.daoexample.tb_VisitStoreDao;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every group getter looks up mReallyAllDate by position, so its keys must stay exactly 0..n-1
 * with no gaps.
 */
public class GroupExpandAbleListViewAdapter extends BaseExpandableListAdapter {
	private Context context;
	private ArrayList<VisitedStoreItemData> arraylist;
	/**
	 * Working map from the day text (everything before the first space of an execute time) to its
	 * group; used only while building mReallyAllDate.
	 */
	private HashMap<String,ParentItem> mAllData;
	/**
	 * Position-to-group map read by all group getters; keys run 0..size-1 and position 0 holds the
	 * most recent day.
	 */
	private SparseArray<ParentItem> mReallyAllDate;
	private ImageLoader imageLoader;
    private DisplayImageOptions imageLoaderOption;
    private tb_VisitStoreDao storeDao;
    /**
     * Draft rows that handler2 removes from UoloadBean's shared list and then replaces with a
     * fresh reload after an upload succeeds.
     */
    private List<Map<String,String>> caogaoxiang_List;
    private String modelId;
    /**
     * Caller's handler; it receives an empty message 1 once handler2 has reloaded the draft lists.
     */
    private Handler handler;
    
    private List<ScanTourStoreInfo> firstOptionScanTourStoreList = new ArrayList<ScanTourStoreInfo>();//暂时存放一级菜单的list
	private List<ScanTourStoreInfo> secondOptionScanTourStoreList = new ArrayList<ScanTourStoreInfo>();//暂时存放二级菜单的list
	
	private List<ScanTourStoreInfo> newSecondOptionScanTourStoreList = new ArrayList<ScanTourStoreInfo>();//过滤重复option_id的二级菜单list
	/**
	 * Reassigned only when the option query returns a cursor; holds one row per option and media
	 * source, so an option with several sources appears several times.
	 */
	private List<ScanTourStoreInfo> scanTourStoreList;//暂时存放所有菜单的list
	
	private int curTimes = 0;
	/**
	 * Set from the visit record's execute date each time getCurOfflinStore finds that record.
	 */
	private String execute_date = "";
	
	/**
	 * Overwritten only when getCurOfflinStore finds the record; a lookup that fails leaves the
	 * previous record in place. The option query and getFirstOptionList both read its realize
	 * model id.
	 */
	private tb_VisitStore curOffVisitStore;//获取当前拜访记录
	private tb_StoreInfo curOfflinStore;//获取当前上传员工下面的门店
	
	private String optionId = "";
	/**
	 * Keeps the last option id from the previous refresh pass, so it also affects the first entry
	 * of the next pass.
	 */
	private String lastOptionId = "";
	
	/**
	 * Running total that refreshSecondOptionScanTourStoreList adds to whenever an entry's option
	 * id differs from the entry before it.
	 */
	private int score = 0;
	
	/**
	 * Static, so it is shared by every adapter instance. Upload clicks do nothing while it is
	 * false. This class only ever sets it to false, when an upload starts, so clicks stay ignored
	 * until other code sets it back to true.
	 */
	public static boolean deleteItem_Ok = true;
	
	/**
	 * Created with Handler's no-argument constructor, which binds it to the Looper of the thread
	 * that builds the adapter.
	 */
	private GroupExpandAbleListViewAdapterHandler handler2 = new GroupExpandAbleListViewAdapterHandler();
	
	/**
	 * 处理主线程传进来的数据
	 * @param handler
	 * @param context
	 * @param arraylist
	 * @param storeDao
	 * @param caogaoxiang_List
	 * @param modelId
	 */
	public GroupExpandAbleListViewAdapter(Handler handler,Context context,ArrayList<VisitedStoreItemData> arraylist
			,tb_VisitStoreDao storeDao,List<Map<String,String>> caogaoxiang_List,String modelId){
		this.handler = handler;
		this.modelId = modelId;
		this.caogaoxiang_List = caogaoxiang_List;
		this.storeDao = storeDao;
		this.context = context;
		this.arraylist = arraylist;
		mAllData = new HashMap<String,ParentItem>();
		mReallyAllDate = new SparseArray<ParentItem>();
		imageLoader = ImageLoader.getInstance();//保证只被初始化一次
		imageLoaderOption = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.visitstore_default_image) // 设置图片在下载期间显示的图片
        .showImageForEmptyUri(R.drawable.visitstore_default_image)// 设置图片Uri为空或是错误的时候显示的图片
        .showImageOnFail(R.drawable.visitstore_default_image) // 设置图片加载/解码过程中错误时候显示的图片
        .cacheInMemory(false)// 设置下载的图片是否缓存在内存中
        .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
        .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
        .displayer(new FadeInBitmapDisplayer(1000))// 是否图片加载好后渐入的动画时间
        .build();// 构建完成
		// Builds the groups from the list given to the constructor; setRefush rebuilds them. Every getter below reads
		// mReallyAllDate, never arraylist.
		initmAllData();
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		// The group position is used directly as the key, which works only because initmAllData
		// stores keys 0..n-1 with no gaps.
		return mReallyAllDate.get(groupPosition).childDateArrayList.size();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mReallyAllDate.get(groupPosition).childDateArrayList.get(childPosition);
	}

	@Override
	public long getChildId(int arg0, int arg1) {
		
		// Each child's id is its index within its own group.
		return arg1;
	}
	
	@Override
	public Object getGroup(int groupPosition) {
		return mReallyAllDate.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mReallyAllDate.size();
	}

	@Override
	public long getGroupId(int arg0) {
		return arg0;
	}

	/**
	 * Both maps are cleared before rebuilding; otherwise initmAllData would add the new records to
	 * the existing groups and inflate the counts.
	 */
	public void setRefush(ArrayList<VisitedStoreItemData> arrayList){
		this.arraylist = arrayList;
		mAllData.clear();
		mReallyAllDate.clear();
		initmAllData();
		this.notifyDataSetChanged();
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View view,
			ViewGroup arg3) {
		ParentHolder parentHolder ;
		// Reuses the holder stored in the recycled view's tag, so the views are looked up only
		// when the row is first inflated.
		if(view == null){
			parentHolder = new ParentHolder();
			view = LayoutInflater.from(context).inflate(R.layout.groupexpandablelistviewadapter_parent, null);
			parentHolder.leftView = (ImageView) view.findViewById(R.id.groupexpandablelistviewadapter_parent_left);
			parentHolder.bettwenView = (TextView) view.findViewById(R.id.groupexpandablelistviewadapter_parent_bettwen);
			parentHolder.rightView = (TextView) view.findViewById(R.id.groupexpandablelistviewadapter_parent_right);
			view.setTag(parentHolder);
		}else{
			parentHolder = (ParentHolder) view.getTag();
		}
		// The newest day, at position 0, gets the top marker and every later group gets the middle
		// marker.
		if(groupPosition == 0){
			parentHolder.leftView.setBackgroundResource(R.drawable.groupexpandablelistview_point_up);
		}else {
			parentHolder.leftView.setBackgroundResource(R.drawable.groupexpandablelistview_point_bettwen);
		}
		final ParentItem parentItem = mReallyAllDate.get(groupPosition);
		
		// Both today's date and the group's date are reduced to "yyyy-MM-dd" text and parsed back,
		// so each represents the start of its day and only whole days are compared.
		Date currentTime = new Date(System.currentTimeMillis());
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String currentTimeStr = formatter.format(currentTime);
		String visiteTime = parentItem.visiteTime.split(" ")[0];
		//0 == 今天  1 == 昨天
		SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");  
        Date nowDate = null;  
        Date oldDate = null; 
        double days = 0;
        
		try {
			nowDate = myFormatter.parse(currentTimeStr);
			oldDate = myFormatter.parse(visiteTime);  
			long difference = nowDate.getTime() - oldDate.getTime();  
		     // The long division truncates to whole days; for a group two days back, 172,800,000 /
		     // 86,400,000 = 2, so the raw date text is shown. If parsing fails, days stays 0 and
		     // the label reads 今天; a future date also gives a value below 1.
		     days = difference / (1000 * 60 * 60 * 24);  
		} catch (ParseException e) {
			e.printStackTrace();
		}
        if(days < 1){
        	parentHolder.bettwenView.setText("今天");
        }else if(days >= 1 && days < 2){
        	parentHolder.bettwenView.setText("昨天");
        }else {
        	parentHolder.bettwenView.setText(visiteTime);
        }
		// totalVisiteTime is incremented once per record added to the group, so it equals the
		// number of children.
		parentHolder.rightView.setText(parentItem.totalVisiteTime+"次");
		return view;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean arg2,
			View view, ViewGroup arg4) {
		ChildHolder childHolder ;
		if(view == null){
			childHolder = new ChildHolder();
			view = LayoutInflater.from(context).inflate(R.layout.groupexpandablelistviewadapter_child, null);
			childHolder.headView = (ImageView) view.findViewById(R.id.groupexpandablelistviewadapter_child_imageview);
			childHolder.timeView = (TextView)view.findViewById(R.id.groupexpandablelistviewadapter_child_time);
			childHolder.uploadView = (TextView)//上传按钮
					view.findViewById(R.id.groupexpandablelistviewadapter_child_shuangchuan);
			childHolder.nameView = (TextView) view.findViewById(R.id.groupexpandablelistviewadapter_child_name);
			childHolder.addressView = (TextView)view.findViewById(R.id.groupexpandablelistviewadapter_child_address);
			view.setTag(childHolder);
		}else {
			childHolder = (ChildHolder) view.getTag();
		}
		final VisitedStoreItemData childDate = mReallyAllDate.get(groupPosition).childDateArrayList.get(childPosition);
		Log.e("苏Test",childPosition+"");
		// 异步加载图片
		childHolder.headView.setImageResource(R.drawable.visitstore_default_image);
        if (childDate.getImg() != null && !"".equals(childDate.getImg().trim())) {
	        if (childDate.getImg().startsWith("http")) {
	        	ImageLoader.getInstance().displayImage(juequ(childDate.getImg()),childHolder.headView);
			}else {
				ImageLoader.getInstance().displayImage("file://"+childDate.getImg(),childHolder.headView);
			}
        }else {
        	childHolder.headView.setImageResource(R.drawable.visitstore_default_image);
		}
		// Expects "yyyy-MM-dd HH:mm:ss" style text and keeps month, day, hour and minute, so the
		// date and time shape becomes "MM-dd HH:mm". The text needs a space, two dashes and a
		// colon, or the split indexes throw.
		childHolder.timeView.setText(childDate.getExecuteTime().split(" ")[0].split("-")[1]+"-"+childDate.getExecuteTime().split(" ")[0].split("-")[2]+" "+childDate.getExecuteTime().split(" ")[1].split(":")[0]+":"+childDate.getExecuteTime().split(" ")[1].split(":")[1]);
		
		if(childDate.getStatus() == 0 || childDate.getStatus() == 2){
			childHolder.uploadView.setVisibility(View.VISIBLE); //状态为0或2时显示上传按钮
		}else {
			childHolder.uploadView.setVisibility(View.GONE); //其他状态隐藏上传按钮
		} 
		
		childHolder.nameView.setText(childDate.getName());
		childHolder.addressView.setText(childDate.getAddress());
		// The listener is set again on every bind, so a recycled row always acts on the record it
		// currently shows.
		childHolder.uploadView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(deleteItem_Ok){
					// Both branches pass the local id from getId(); serverId only decides which
					// branch runs, and the steps are the same.
					if(childDate.getServerId() == 0){
						String tourStoreId = String.valueOf(childDate.getId());
						// getCurOfflinStore has to run before initSacnTourStoreData because the
						// option query reads curOffVisitStore, which that lookup sets.
						curOfflinStore = getCurOfflinStore(tourStoreId);
				    	initSacnTourStoreData(tourStoreId); //填充当前拜访记录的所有菜单数据
						// The gate closes before the upload starts. The clicked view v goes to the
						// upload util with handler2, and handler2 gets it back as msg.obj so it
						// can hide the button.
						if(Judge_Is_Updata(tourStoreId)){
							deleteItem_Ok = false;
					    	VisiteStoreUpLoadUtil mVisiteStoreUpLoadUtil = VisiteStoreUpLoadUtil.getInstance(context);//上传拜访记录util
							mVisiteStoreUpLoadUtil.groupExpandUpLoadVisitedStore(false,context,getData(String.valueOf(childDate.getId())),handler2,v);//上传运营拜访记录(每次上传一个拜访记录)
						}
					}else{
						String server_id = String.valueOf(childDate.getId());
						curOfflinStore = getCurOfflinStore(server_id);
				    	initSacnTourStoreData(server_id);
						if(Judge_Is_Updata(server_id)){
							deleteItem_Ok = false;
					    	VisiteStoreUpLoadUtil mVisiteStoreUpLoadUtil = VisiteStoreUpLoadUtil.getInstance(context);//上传拜访记录util
							mVisiteStoreUpLoadUtil.groupExpandUpLoadVisitedStore(false,context,getData(String.valueOf(childDate.getId())),handler2,v);//上传运营拜访记录(每次上传一个拜访记录)
						}
					}
				}
			}
		});
		
		// When the record's store exists locally, the row opens the offline scan screen, unless
		// VisitBean.flag is set. Otherwise it opens the detail screen and sets IsRefush.guyRefush.
		view.setOnClickListener(new View.OnClickListener() {//点击条目跳转到对应的界面
			
			@Override
			public void onClick(View v) {
				// As a side effect this lookup also replaces curOffVisitStore and execute_date.
				if(getCurOfflinStore(String.valueOf(childDate.getId())) != null){
					Log.v("sss1", "地理数据是:"+childDate.getLonglat()+" "+childDate.getAddress());
					Intent intent = new Intent();  
                    intent.putExtra("tourStoreId",String.valueOf(childDate.getId()));  
                    intent.putExtra("user_id",""+UserInfoUtils.getUser_id());  
                    intent.putExtra("offline",true);
                    if(!MyTools.isNullOrEmpty(childDate.getLonglat()))
					{
                    	intent.putExtra("longlat",childDate.getLonglat()); 
					}
                    if(!MyTools.isNullOrEmpty(childDate.getAddress()))
					{
                    	intent.putExtra("location",childDate.getAddress()); 
					}
                    intent.setClass(context, ScanTourStoreActivity.class);  
                    // REORDER_TO_FRONT brings an existing ScanTourStoreActivity forward instead of
                    // stacking another copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);  
                    if(!VisitBean.flag) {
    					context.startActivity(intent);  
					}
                }else {
                	Intent intent = new Intent(context,VisitStoreDetailActivity.class);
                	intent.putExtra("visitstore_id", ""+childDate.getId());
                	intent.putExtra("user_id", ""+UserInfoUtils.getUser_id());
                	intent.putExtra("store_id", childDate.getStoreId());
					context.startActivity(intent);
					IsRefush.guyRefush = true;
				}
			}
		});
		return view;
	}
	
	/**
	 * Inserts "_200_150" before the last dot of the URL, so ".../a.jpg" becomes
	 * ".../a_200_150.jpg". A null or empty value is returned unchanged.
	 */
	private String juequ(String d){
		if(!MyTools.isNullOrEmpty(d)){
			int index = d.lastIndexOf(".");
			String start = d.substring(0,index);
			String end = d.substring(index);
			
			return start+"_200_150"+end;
		}
		return d;
		
	}

	/**
	 * The LEFT JOINs keep every active option of this seller and realize model even when the
	 * record has no answer for it. The source join yields one row per media file, and the rows
	 * come back in the option order column.
	 */
	private void initSacnTourStoreData(String tourStoreId) {
		String scanTourStoreSQL = "select O._id as option_id, O.name as option_name, O.REQUIRED, O.icon as option_icon, O.type as option_type, O.`order` as option_order, "
				+ " O.PARENT_ID as option_parent_id, O.seller_id, M.OPTION_TYPE , M._id AS id, M.content, M.visitstore_id, M.score, S.PATH as source_path, S.TYPE as source_type"
				+ " FROM TB__OPTION AS O LEFT JOIN TB__VISIT_STORE__MESSAGE AS M ON M.option_id = O._id AND M.VISITSTORE_ID="+tourStoreId
				+ " LEFT JOIN TB__MESSAGE__SOURCE AS S ON S.MESSAGE_ID = M._id AND S.sign = 1"
				+ " AND M.visitstore_id = "+tourStoreId
				+ " AND M.createuid = "+UserInfoUtils.getUser_id()
				+ " WHERE O.seller_id = "+UserInfoUtils.getSeller_id()
				+ " AND O.realize_model_id = "+curOffVisitStore.getRealize_model_id()
				+ " AND O.sign = 1 ORDER BY O.`ORDER` ASC";
    	System.out.println("sql : "+scanTourStoreSQL);
    	Cursor sourceCursor = null;
		// If rawQuery throws, the cursor stays null and scanTourStoreList keeps whatever it held
		// from the previous call.
		try {
			sourceCursor = DemoApplication.getInstance().db.rawQuery(scanTourStoreSQL, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	if(sourceCursor != null){
    		scanTourStoreList = new ArrayList<ScanTourStoreInfo>();
            while (sourceCursor.moveToNext()) {
            	ScanTourStoreInfo scanInfo = new ScanTourStoreInfo();
            	scanInfo.setOption_id(sourceCursor.getString(sourceCursor.getColumnIndex("option_id")));
            	scanInfo.setOption_name(sourceCursor.getString(sourceCursor.getColumnIndex("option_name")));
            	scanInfo.setOption_type(sourceCursor.getInt(sourceCursor.getColumnIndex("option_type")));
            	scanInfo.setOption_order(sourceCursor.getInt(sourceCursor.getColumnIndex("option_order")));
            	scanInfo.setSeller_id(sourceCursor.getInt(sourceCursor.getColumnIndex("SELLER_ID")));
            	scanInfo.setMessage_id(sourceCursor.getString(sourceCursor.getColumnIndex("id")));
            	scanInfo.setContent(sourceCursor.getString(sourceCursor.getColumnIndex("CONTENT")));
            	scanInfo.setTourstore_id(sourceCursor.getString(sourceCursor.getColumnIndex("VISITSTORE_ID")));
            	scanInfo.setOption_parent_id(sourceCursor.getString(sourceCursor.getColumnIndex("option_parent_id")));
            	scanInfo.setSource_path(sourceCursor.getString(sourceCursor.getColumnIndex("source_path")));
            	scanInfo.setSource_type(sourceCursor.getString(sourceCursor.getColumnIndex("source_type")));
            	scanInfo.setType(sourceCursor.getInt(sourceCursor.getColumnIndex("OPTION_TYPE")));
            	scanInfo.setScore(sourceCursor.getInt(sourceCursor.getColumnIndex("SCORE")));
            	scanInfo.setRequired(sourceCursor.getInt(sourceCursor.getColumnIndex("REQUIRED")));
            	scanTourStoreList.add(scanInfo);
            }
            sourceCursor.close();
    	}
		//获取每一级菜单的内容
		getEveryGradeOptionListByScanTourStoreList();
		
		//刷新二级菜单数据
		showDataAndView(true);
	}
	//判断拜访记录是否满足上传条件
	private boolean Judge_Is_Updata(String store_id){
		int firstOption_length = firstOptionScanTourStoreList.size();
		int sonOption_length = 0 ;
		boolean is_continue = true;

		for(int i = 0 ;i < firstOption_length; i++){
			ScanTourStoreInfo mScanTourStoreInfo = firstOptionScanTourStoreList.get(i);
			String option_id = mScanTourStoreInfo.getOption_id();
			if(mScanTourStoreInfo.getOption_type() != 999){
				sonOption_length = newSecondOptionScanTourStoreList.size();
				for(int j = 0 ;j < sonOption_length ; j++){
					List<DonwloadResInfo> datalist = new ArrayList<DonwloadResInfo>();
					datalist.clear();
					// The parent id is parsed to an int and turned back into text, so a parent id
					// "12" matches an option id "12". A non-numeric parent id throws
					// NumberFormatException.
					int key = Integer.parseInt(newSecondOptionScanTourStoreList.get(j).getOption_parent_id());
					if(option_id.equals(key+"")){
						int type =newSecondOptionScanTourStoreList.get(j).getOption_type();
						//先判断是否有图片或者录音
						if(type == 4 || type == 6 || type == 12){
							if(newSecondOptionScanTourStoreList.get(j).getRequired() != null && newSecondOptionScanTourStoreList.get(j).getRequired().intValue() == 1){
								//先判断资源是否丢失
								datalist = newSecondOptionScanTourStoreList.get(j).getSonOptionResList();
								//如果是录音的话
								if(type == 4){
									String recordRes = newSecondOptionScanTourStoreList.get(j).getRecordResPath();
									// The empty branch means the requirement is met, so the loop
									// moves on.
									if(VisitBean.flag || !StringUtil.isEmpty(recordRes) || !datalist.isEmpty()){

									}else {
										is_continue = false;
										new AlertDialog(context).builder().setTitle("温馨提示").setMsg("请将必填项填写完整后再上传")
										.setNegativeButton("取消", new View.OnClickListener() {

											@Override
											public void onClick(View v) {
											}
										}).setPositiveButton("编辑", new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												Intent intent = new Intent(context,BeginVisiteStoreActivity.class);
												EditOptionContentParams contentParams = new EditOptionContentParams();
												contentParams.setStoreName(curOfflinStore.getName());
												contentParams.setOptionList(getFirstOptionList());
												contentParams.setCurOptionIndex(1);
												contentParams.setCurTourStoreId(store_id);
												intent.putExtra("contentParams", contentParams);
												intent.putExtra("option_name", mScanTourStoreInfo.getOption_name());
												intent.putExtra("store_address", curOfflinStore.getAddress());
												MyTools.storeInfo = null;
												MyTools.storeInfo = curOfflinStore;
												// NEW_TASK allows startActivity to work when the
												// adapter's context is not an Activity.
												intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							    				context.startActivity(intent);
											}
										}).show();
										// This break leaves only the inner loop; the is_continue
										// check after the loop then stops the outer one.
										break;
									}
									//如果是其他文件类型
								}else if(VisitBean.flag || !datalist.isEmpty()){

								}else {
									is_continue = false;
									new AlertDialog(context).builder().setTitle("温馨提示").setMsg("请将必填项填写完整后再上传")
									.setNegativeButton("取消", new View.OnClickListener() {

										@Override
										public void onClick(View v) {
										}
									}).setPositiveButton("编辑", new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											Intent intent = new Intent(context,BeginVisiteStoreActivity.class);
											EditOptionContentParams contentParams = new EditOptionContentParams();
											contentParams.setStoreName(curOfflinStore.getName());
											contentParams.setOptionList(getFirstOptionList());
											contentParams.setCurOptionIndex(1);
											contentParams.setCurTourStoreId(store_id);
											intent.putExtra("contentParams", contentParams);
											intent.putExtra("option_name", mScanTourStoreInfo.getOption_name());
											intent.putExtra("store_address", curOfflinStore.getAddress());

											intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											MyTools.storeInfo = null;
											MyTools.storeInfo = curOfflinStore;
						    				context.startActivity(intent);
										}
									}).show();
									break;
								}
							}else{
								//不是必选,直接过滤出去
							}
						}else if(newSecondOptionScanTourStoreList.get(j).getRequired() != null && newSecondOptionScanTourStoreList.get(j).getRequired().intValue() == 1 && type != 1){
							//先判断内容是否丢失
							String content = "";
							// Only non-empty content is trimmed; a null content is passed
							// unchanged to StringUtil.isEmpty.
							if(newSecondOptionScanTourStoreList.get(j).getContent() != null 
								&& !"".equals(newSecondOptionScanTourStoreList.get(j).getContent())){
								content = newSecondOptionScanTourStoreList.get(j).getContent().trim();
							}else{
								content = newSecondOptionScanTourStoreList.get(j).getContent();
							}
							if(type == 1){
								content = radioState2Str(content);
							}
							//有丢失,进编辑页面
							if(VisitBean.flag || !StringUtil.isEmpty(content)){

							}else {
								is_continue = false;
								new AlertDialog(context).builder().setTitle("温馨提示").setMsg("请将必填项填写完整后再上传")
								.setNegativeButton("取消", new View.OnClickListener() {

									@Override
									public void onClick(View v) {
									}
								}).setPositiveButton("编辑", new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										Intent intent = new Intent(context,BeginVisiteStoreActivity.class);
										EditOptionContentParams contentParams = new EditOptionContentParams();
										contentParams.setStoreName(curOfflinStore.getName());
										contentParams.setOptionList(getFirstOptionList());
										contentParams.setCurOptionIndex(1);
										contentParams.setCurTourStoreId(store_id);
										intent.putExtra("contentParams", contentParams);
										intent.putExtra("option_name", mScanTourStoreInfo.getOption_name());
										intent.putExtra("store_address", curOfflinStore.getAddress());
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										MyTools.storeInfo = null;
										MyTools.storeInfo = curOfflinStore;
					    				context.startActivity(intent);
									}
								}).show();
								break;
							}
						}else{
							//不是必选或者是单选类型,直接过滤出去
						}
					}
				}
				if(!is_continue){
					break;
				}
			}
		}
		return is_continue;
	}
	
	/**
	 * Maps "0" to 否 and "1" to 是; anything else, including null, becomes an empty string.
	 */
	private String radioState2Str(String content) {
	
		String state = "";
		if("0".equals(content)){
			state = "否";
		}
		if("1".equals(content)){
			state = "是";
		}
		return state;
	}

	/**
	 * 从ScanTourStoreInfo中获取每一级菜单内容
	 */
	private void getEveryGradeOptionListByScanTourStoreList(){
		firstOptionScanTourStoreList.clear();
		secondOptionScanTourStoreList.clear();
		for(ScanTourStoreInfo scanTourStoreInfo : scanTourStoreList){
			int option_parent_id = Integer.parseInt(scanTourStoreInfo.getOption_parent_id());
			int option_type = scanTourStoreInfo.getOption_type();
			if(option_parent_id == 0){
				firstOptionScanTourStoreList.add(scanTourStoreInfo);
			}else{
				secondOptionScanTourStoreList.add(scanTourStoreInfo);
			}
		}
	}
	
	/**
	 * 展示内容的集合
	 * @param offline
	 */
	private void showDataAndView(boolean offline){
		if(offline){
			refreshSecondOptionScanTourStoreList();
		}else{
			if(curTimes == secondOptionScanTourStoreList.size()){
				refreshSecondOptionScanTourStoreList();
			}
		}
	}
	/**
	 * 得到当前微门店
	 * @param storeId 当前拜访记录的id
	 */
	private tb_StoreInfo getCurOfflinStore(String storeId){
    	tb_VisitStoreDao visitDao = DemoApplication.getInstance().daoSession.getTb_VisitStoreDao();
    	QueryBuilder<tb_VisitStore> qb = visitDao.queryBuilder().where(tb_VisitStoreDao.Properties.Id.eq(storeId));
    	if(qb.buildCount().count() > 0){
    		curOffVisitStore = qb.list().get(0);
    		execute_date = TimeUtil.getXListTime(curOffVisitStore.getExecute_date());
    		tb_StoreInfoDao storeDao = DemoApplication.getInstance().daoSession.getTb_StoreInfoDao();
    		QueryBuilder<tb_StoreInfo> qb2 = storeDao.queryBuilder().where(tb_StoreInfoDao.Properties.Server_id.eq(curOffVisitStore.getStore_id()));
    		if(qb2.buildCount().count() > 0){
    			return qb2.list().get(0);
    		}
    	}
    	return null;
    }
	
	/**
	 * 得到一级菜单
	 */
	public List<tb_Option> getFirstOptionList(){
		tb_OptionDao optionDao = DemoApplication.getInstance().daoSession.getTb_OptionDao();
		QueryBuilder<tb_Option> qb = optionDao.queryBuilder().where(tb_OptionDao.Properties.Parent_id.eq(0))
		.where(tb_OptionDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id()))
		.where(tb_OptionDao.Properties.Sign.eq(1))
		.where(tb_OptionDao.Properties.Realize_model_id.eq(curOffVisitStore.getRealize_model_id()));
		return qb.orderAsc(tb_OptionDao.Properties.Order).list();
	}
	/**
	 * 刷新二级菜单的源并且赋值
	 */
	private void refreshSecondOptionScanTourStoreList(){
		this.newSecondOptionScanTourStoreList.clear();
		for(ScanTourStoreInfo info : secondOptionScanTourStoreList){
			optionId = info.getOption_id();
			// With option ids A, A, B and scores 5, 5, 3, the total rises by 5 (A), skips the
			// repeat of A, then adds 3 (B), giving 8 on top of the earlier total.
			if(!lastOptionId.equals(optionId)){
				score += info.getScore();
			}
			System.out.println("这个人不乖 = 分数 = "+score);
			newSecondOptionScanTourStoreList.add(info);
			lastOptionId = optionId;
		}
		for(ScanTourStoreInfo info : newSecondOptionScanTourStoreList){
			ArrayList<DonwloadResInfo> sonOptionResList = new ArrayList<DonwloadResInfo>();
			for(ScanTourStoreInfo tourStoreInfo : scanTourStoreList){
				String path = tourStoreInfo.getSource_path();
				// Paths that no longer exist on disk are skipped, so Judge_Is_Updata treats those
				// media files as missing.
				if(!StringUtil.isEmpty(path) && new File(path).exists()){
					if(info.getOption_id().equals(tourStoreInfo.getOption_id())){
						if("1".equals(tourStoreInfo.getSource_type())){
							DonwloadResInfo downloadResInfo = new DonwloadResInfo(path,tourStoreInfo.getDownloadHeadr());
							sonOptionResList.add(downloadResInfo);
						}
						if("2".equals(tourStoreInfo.getSource_type())){
							info.setRecordResPath(tourStoreInfo.getSource_path());
						}
					}
				}
			}
			info.setSonOptionResList(sonOptionResList);
		}
	}
	
	/**
	 * Message 1, which equals UPLOAD_SUCCESS, hides the clicked upload view. When storeDao is set,
	 * it also swaps the old draft rows in UoloadBean for a fresh reload of the status "2" and "0"
	 * rows, then sends 1 to the caller's handler.
	 */
	public class GroupExpandAbleListViewAdapterHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1 :
				final TextView upload = (TextView) msg.obj;
				upload.setVisibility(View.GONE);
				//从数据库里请求数据并且刷新
				if(storeDao != null){
					// removeAll runs before the reassignment so it removes the rows added on the
					// previous refresh, not the new ones.
					UoloadBean.getDatas().removeAll(caogaoxiang_List);
					caogaoxiang_List = storeDao.getLocalVisitStoreDataList(modelId,"2");
					List<Map<String,String>> weijinxing_List = storeDao.getLocalVisitStoreDataList(modelId,"0");
					caogaoxiang_List.addAll(weijinxing_List);
					UoloadBean.getDatas().addAll(caogaoxiang_List);
					handler.sendEmptyMessage(1);
				}
				break;
			}
		}
	}
	
	/**
	 * Same value as the message code that handler2 acts on.
	 */
	public static final int UPLOAD_SUCCESS = 1;

	/**
	 * Joins the visit record, by local id, with its store by server id, limited to the current
	 * seller and creator. If several rows match the last one wins, and null is returned when none
	 * match.
	 */
	private VisitStoreListInfo getData(String id) {
		VisitStoreListInfo visitStoreListInfo = null;
		// 获取数据库
		SQLiteDatabase db = DemoApplication.getInstance().db;
		String seller_id = "" + UserInfoUtils.getSeller_id();
		String user_id = "" + UserInfoUtils.getUser_id();
		
		String sql = "select V._id, V.seller_id, V.store_id,V.server_id, S.name as store_name, S.server_id as store_server_id,"
				+ "V.execute_date, V.longlat, V.location, V.status,"
				+ "S.system_store_id,S.address as store_address,S.state as store_status,"
				+ "V.createdate, V.createuid, V.modifydate, V.realize_model_id, V.modifyuid"
				+ " FROM TB__VISIT_STORE as V INNER JOIN TB__STORE_INFO as S ON S.SERVER_ID=V.store_id"
				+ " AND V._id = " + id + " AND S.seller_id=" + seller_id + " AND V.createuid=" + user_id;
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			visitStoreListInfo = new VisitStoreListInfo();
			visitStoreListInfo.setId(cursor.getString(cursor.getColumnIndex("_id")));
			visitStoreListInfo.setSeller_id(cursor.getString(cursor.getColumnIndex("SELLER_ID")));
			visitStoreListInfo.setStore_name(cursor.getString(cursor
					.getColumnIndex("store_name")));
			visitStoreListInfo.setStore_server_id(cursor
					.getString(cursor.getColumnIndex("store_server_id")));
			visitStoreListInfo.setExecute_date(cursor.getString(cursor
					.getColumnIndex("EXECUTE_DATE")));
			visitStoreListInfo.setLonglat(cursor.getString(cursor
					.getColumnIndex("LONGLAT")));
			visitStoreListInfo.setLocation(cursor.getString(cursor
					.getColumnIndex("LOCATION")));
			visitStoreListInfo.setStatus(cursor.getString(cursor
					.getColumnIndex("STATUS")));
			visitStoreListInfo.setStore_address(cursor.getString(cursor
					.getColumnIndex("store_address")));
			visitStoreListInfo.setStore_status(cursor.getString(cursor
					.getColumnIndex("store_status")));
			visitStoreListInfo.setCreatedate(cursor.getString(cursor
					.getColumnIndex("CREATEDATE")));
			visitStoreListInfo.setCreateuid(cursor.getString(cursor
					.getColumnIndex("CREATEUID")));
			visitStoreListInfo.setModifydate(cursor.getString(cursor
					.getColumnIndex("MODIFYDATE")));
			visitStoreListInfo.setModifyuid(cursor.getString(cursor
					.getColumnIndex("MODIFYUID")));
			visitStoreListInfo.setStore_id(cursor.getString(cursor
					.getColumnIndex("STORE_ID")));
			visitStoreListInfo.setRealize_model_id(cursor.getString(cursor
					.getColumnIndex("REALIZE_MODEL_ID")));
			visitStoreListInfo.setSystem_store_id(cursor.getString(cursor
					.getColumnIndex("system_store_id")));
		}
		cursor.close();
		return visitStoreListInfo;
	}
	
	/**
	 * Returning true tells the list view it may match rows by their ids between data changes.
	 */
	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}

	
	/**
	 * Cached child views of a group row, kept in the row's tag.
	 */
	private class ParentHolder{
		public ImageView leftView;
		public TextView bettwenView;
		public TextView rightView;
		
	}
	
	private class ChildHolder{
		public ImageView headView;
		public TextView timeView;
		public TextView uploadView;
		public TextView nameView;
		public TextView addressView;
	}
	
	/**
	 * 初始化日期分组
	 */
	private void initmAllData() {
		for(int i = 0; i<arraylist.size(); i++){
			VisitedStoreItemData childItem = arraylist.get(i);
			
			if(!mAllData.containsKey(childItem.getExecuteTime().split(" ")[0])){
				ParentItem ls_arraylist = new ParentItem();
				ls_arraylist.visiteTime = childItem.getExecuteTime().split(" ")[0];
				// The new group starts at 0, so this increment counts the record that created it.
				ls_arraylist.totalVisiteTime++;
				ls_arraylist.childDateArrayList = new ArrayList<VisitedStoreItemData>();
				ls_arraylist.childDateArrayList.add(childItem);
				mAllData.put(ls_arraylist.visiteTime, ls_arraylist);
			}else{
				ParentItem ls_arraylist = mAllData.get(childItem.getExecuteTime().split(" ")[0]);
				ls_arraylist.totalVisiteTime++;
				ls_arraylist.childDateArrayList.add(childItem);
			}
		}
		
		List<Map.Entry<String, ParentItem>> datasEntry = new ArrayList<Map.Entry<String,ParentItem>>(mAllData.entrySet());
		Collections.sort(datasEntry, new Comparator<Map.Entry<String, ParentItem>>() {  
            //重写该方法来定义有字典序  
            public int compare(Map.Entry<String, ParentItem> me1, Map.Entry<String, ParentItem> me2) {  
                //compareToIgnoreCase用于忽略大小写比较  
                return me1.getKey().compareToIgnoreCase(me2.getKey());  
            }  
		});  
        // Numbering from 0 keeps the keys gap-free, which lets the reversal loop below treat each
        // key as an index.
        int i = 0;
        for (Map.Entry<String, ParentItem> entry : datasEntry) {   
            ParentItem val =  entry.getValue();
            mReallyAllDate.put(i++, val);
       }  
        
        //把SparseArray倒序，默认是正序（小到大）
        int k = 0;
        // The reversed copy is needed because overwriting mReallyAllDate in place would lose
        // entries before they are moved.
        SparseArray<ParentItem> reversed = new SparseArray<ParentItem>();
        for(int j = mReallyAllDate.size()-1;j>=0;j--){
        	reversed.put(k++, mReallyAllDate.get(j));
        }
        int g  = 0;
        mReallyAllDate.clear();
        for(int j = 0;j<reversed.size();j++){
        	mReallyAllDate.put(g++, reversed.get(j));
        }
	}
	
	/**
	 * One day's group: its day text, its record count and the records in the order they appeared
	 * in the source list.
	 */
	private class ParentItem{
		public String visiteTime;
		public int totalVisiteTime;
		public ArrayList<VisitedStoreItemData> childDateArrayList;

		public ParentItem() {}
	}
	
}
