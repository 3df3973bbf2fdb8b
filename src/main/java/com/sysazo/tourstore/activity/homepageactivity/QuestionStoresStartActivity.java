/*
 * Lets the user pick a store before starting a questionnaire. It finds the current seller's
 * nearest stored store, shows its details, and passes that store plus the first matching
 * questionnaire to QuestionSubjectActivity. Position comes from integer microdegree intent extras,
 * or from a location callback when either extra is zero. Either way, getShowCurrentStore runs a
 * worker thread that reads the store table, computes or reuses distances, and posts message 0 or 1
 * to the handler, which renders on the UI thread. The nearby, all, search and create entries
 * return a store through onActivityResult, which replaces mCurrentShowStore and renders it again.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.CompetenceBean;
import com.sysazo.tourstore.dao.TbStoreInfoDao;
import com.sysazo.tourstore.util.LocationUtil;
import com.sysazo.tourstore.util.MySharePreferences;
import com.sysazo.tourstore.util.SaveObjectUtils;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.DaoSession;
import de.greenrobot.daoexample.tb_StoreInfo;
import de.greenrobot.daoexample.tb_StoreInfoDao;
import de.greenrobot.daoexample.tb_Store_AttributeDao;
import de.greenrobot.daoexample.tb_VisitStoreDao;
import de.greenrobot.daoexample.tb_questionnaire;
import de.greenrobot.daoexample.tb_questionnaireDao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class QuestionStoresStartActivity extends BaseShotImageActivity implements View.OnClickListener {
    private TextView mLeftOfTitle, mBettwenOfTitle, mRightOfTitle;

    private LinearLayout mTopUpWaitLinearLayout,
            mTopUpShowLinearLayout;

    private RelativeLayout mBettwenCreateStoreRelativeLayout,
            mBettwenSearchStoreRelativeLayout,
            mBettwenAllStoreRelativeLayout;

    private LinearLayout mTopDownLinearLayout;

    private ImageView mTopUpShowLinearLayout_left,
            mTopUpShowLinearLayout_bettwen_important,
            mTopUpShowLinearLayout_right;

    private TextView mTopUpShowLinearLayout_bettwen_name,
            mTopUpShowLinearLayout_bettwen_city,
            mTopUpShowLinearLayout_bettwen_teamwork,
            mTopUpShowLinearLayout_bettwen_type,
            mTopUpShowLinearLayout_bettwen_address,
            mTopUpShowLinearLayout_bettwen_visited,
            mTopUpShowLinearLayout_bettwen_distance,
            visitstoresstartactivity_createstore_text,
            visitstoresstartactivity_nearbystores_up_show_storetype,
            visitstoresstartactivity_nearbystores_up_show_storeacreage;

    private TextView mBottomTime, mBottomName;
    /**
     * Store currently on screen. It is set by the nearest-store thread or by onActivityResult,
     * read by showCurrentStore, and sent onward as "storeData".
     */
    private tb_StoreInfo mCurrentShowStore;

    private LocationClient mLocationClient = null;
    /**
     * Built during field initialisation, on the thread that constructs the activity, so
     * handleMessage runs there and may touch views.
     */
    private VisitStoresStartHandler mVisitStoresStartHandler = new VisitStoresStartHandler();

    private CompetenceBean mCompetenceBean;

    private DaoSession daoSession;

    /**
     * Request codes for startActivityForResult. onActivityResult treats all four alike and reads
     * the same "store_info" extra.
     */
    public static final int NEARBYSTORES_VALUE = 1;
    public static final int CREATESTORES_VALUE = 2;
    public static final int SEARCHSTORES_VALUE = 3;
    public static final int ALLSTORES_VALUE = 4;

    private String curVisitStoreId = "6";

    //定位工具类
    private LocationUtil locationUtil;
    //定位监听
    private VisitStoresActivity_BDLocationListener mBDLocation;
    //显示定位数据
    private int myGeoPoint_Latitude, myGeoPoint_Longtitude;
    //缓存地址信息
    private MySharePreferences map_address;

    /**
     * Filled with an error text when the handler receives message 1.
     */
    private TextView tv_show_err;

    /**
     * Loaded on each "next" click, filtered by seller and by the "modelId" intent extra.
     */
    private List<tb_questionnaire> questionnaires;
    private tb_questionnaireDao questionnaireDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitstoresstart);
        // Both DAO handles come from the application-wide greenDAO session, so writes made here
        // are seen by other screens that use it.
        questionnaireDao = DemoApplication.getInstance().daoSession.getTb_questionnaireDao();
        daoSession = DemoApplication.getInstance().daoSession;
        locationUtil = new LocationUtil();

        // initView must run before initBindListener, which registers listeners on the views it
        // looks up. It must also run before any store is shown, because showCurrentStore
        // dereferences those fields.
        initView();
        initData();
        initBindListener();
    }

    /**
     * 初始化视图控件
     */
    private void initView() {
        // Permission data read from saved storage. A null result, or an empty function list,
        // leaves the create-store row hidden.
        mCompetenceBean = SaveObjectUtils.readOAuth(this);
        mLeftOfTitle = (TextView) findViewById(R.id.titlelayout_left);
        mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
        mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
        mBettwenOfTitle.setText("选择门店");

        mRightOfTitle.setText("下一步");
        // Stays invisible until showCurrentStore runs. onClick checks this visibility, so "next"
        // does nothing while no store is displayed.
        mRightOfTitle.setVisibility(View.INVISIBLE);

        tv_show_err = (TextView) findViewById(R.id.tv_show_err);

        mTopUpWaitLinearLayout = (LinearLayout) findViewById(R.id.visitstoresstartactivity_nearbystores_up_wait);
        mTopUpShowLinearLayout = (LinearLayout) findViewById(R.id.visitstoresstartactivity_nearbystores_up_show);

        mTopUpShowLinearLayout_left = (ImageView) findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_left);
        mTopUpShowLinearLayout_bettwen_name = (TextView) findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_name);
        mTopUpShowLinearLayout_bettwen_important = (ImageView) findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_important);
        mTopUpShowLinearLayout_bettwen_city = (TextView) findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_city);
        mTopUpShowLinearLayout_bettwen_type = (TextView) findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_type);
        mTopUpShowLinearLayout_bettwen_teamwork = (TextView) findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_teamwork);
        mTopUpShowLinearLayout_bettwen_address = (TextView) findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_address);
        mTopUpShowLinearLayout_bettwen_visited = (TextView) findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_visited);
        mTopUpShowLinearLayout_bettwen_distance = (TextView) findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_distance);
        visitstoresstartactivity_createstore_text = (TextView) findViewById(R.id.visitstoresstartactivity_createstore_text);
        visitstoresstartactivity_nearbystores_up_show_storetype = (TextView) findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_storetype);
        visitstoresstartactivity_nearbystores_up_show_storeacreage = (TextView) findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_storeacreage);
        mTopUpShowLinearLayout_right = (ImageView) findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_right);

        mTopDownLinearLayout = (LinearLayout) findViewById(R.id.visitstoresstartactivity_nearbystores_down);
        mBettwenCreateStoreRelativeLayout = (RelativeLayout) findViewById(R.id.visitstoresstartactivity_createstore);
        mBettwenSearchStoreRelativeLayout = (RelativeLayout) findViewById(R.id.visitstoresstartactivity_searchstore);
        mBettwenAllStoreRelativeLayout = (RelativeLayout) findViewById(R.id.visitstoresstartactivity_allstore);

        mBottomTime = (TextView) findViewById(R.id.visitstoresstartactivity_bottomlayout_time);
        mBottomName = (TextView) findViewById(R.id.visitstoresstartactivity_bottomlayout_name);

        boolean is_display = false;

        // Scans the function list for the first entry whose sign is "MD_TJMD". That entry supplies
        // the create-row label and makes the row visible; with no match the row is GONE.
        if (mCompetenceBean != null && mCompetenceBean.getFucntion() != null && !mCompetenceBean.getFucntion().isEmpty()) {

            for (int i = 0; i < mCompetenceBean.getFucntion().size(); i++) {
                if (mCompetenceBean.getFucntion().get(i).getSign().equals("MD_TJMD")) {
                    visitstoresstartactivity_createstore_text.setText(mCompetenceBean.getFucntion().get(i).getName());
                    is_display = true;
                    break;
                }
            }

        }

        if (is_display) {
            mBettwenCreateStoreRelativeLayout.setVisibility(View.VISIBLE);

        } else {
            mBettwenCreateStoreRelativeLayout.setVisibility(View.GONE);


        }

    }

    /**
     * 初始化数据，如：显示数据
     */
    private void initData() {

        // Extras hold coordinates as degrees × 1E6 in an int, and 0 is the default when an extra
        // is absent. Keys are read exactly as spelled here.
        myGeoPoint_Latitude = getIntent().getIntExtra("GeoPoint_Latitude", 0);
        myGeoPoint_Longtitude = getIntent().getIntExtra("mGeoPoint_Longtitude", 0);
        // Both values must be non-zero to skip positioning. If either is 0, a location fix is
        // requested and the search starts from its callback instead.
        if (myGeoPoint_Latitude != 0 && myGeoPoint_Longtitude != 0) {
            getShowCurrentStore();

        } else {

            //定位
            mBDLocation = new VisitStoresActivity_BDLocationListener();
            // The listener is attached before startLocation so the first fix is not missed. Its
            // callback stores the position, then calls getShowCurrentStore.
            locationUtil.setLocationListener(mBDLocation);

            locationUtil.startLocation();


        }

    }

    /**
     * 获取当前选中的门店，即距离最近的门店
     */
    public void getShowCurrentStore() {

        // Database reads and distance math run off the UI thread. Results reach the screen only
        // through handler messages 0 (show store) or 1 (error).
        new Thread(new Runnable() {
            @Override
            public void run() {

                // -1 in both variables means no candidate found yet. true_index_distance is in
                // whole meters.
                int true_index_distance = -1;//最近的那个门店的距离
                int true_index = -1;

                // showCurrentStore reads daoSession, which is also assigned in onCreate.
                daoSession = DemoApplication.getInstance().daoSession;
                tb_StoreInfoDao storeInfoDao = daoSession.getTb_StoreInfoDao();
                // Only stores whose Seller_id equals the current user's seller id are considered.
                List<tb_StoreInfo> localStoreInfosList = storeInfoDao.queryBuilder().where(tb_StoreInfoDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id())).list();

                // 当前账号下没有门店
                if (localStoreInfosList.isEmpty()) {
                    mVisitStoresStartHandler.sendEmptyMessage(1);
                    return;
                }

                // Only the first store decides the branch. If its distance is null or blank,
                // distances for every store are recomputed and saved. Otherwise the cached
                // distance strings of all stores are compared as they are.
                if (localStoreInfosList.get(0).getDistance() == null || "".equals(localStoreInfosList.get(0).getDistance().trim())) {
                    for (int index = 0; index < localStoreInfosList.size(); index++) {

                        // Stores with null, empty or "0" latitude or longitude are skipped and
                        // keep their old distance value.
                        if (localStoreInfosList.get(index).getLat() != null &&
                                !"".equals(localStoreInfosList.get(index).getLat()) &&
                                !"0".equals(localStoreInfosList.get(index).getLat()) &&
                                localStoreInfosList.get(index).getLng() != null &&
                                !"".equals(localStoreInfosList.get(index).getLng()) &&
                                !"0".equals(localStoreInfosList.get(index).getLng())) {

                            //经纬度换算成微度整数
                            int dpGeoPoint_Latitude = (int) ((Double.valueOf(localStoreInfosList.get(index).getLat())) * 1E6);
                            // Round trip through microdegrees: "30.6575" becomes 30657500 and then
                            // 30.6575 again in the LatLng below. Digits beyond six decimals are
                            // truncated.
                            int dpGeoPoint_Longtitude = (int) ((Double.valueOf(localStoreInfosList.get(index).getLng())) * 1E6);

                            if (true_index == -1) {
                                // The first store with coordinates seeds the minimum. getDistance
                                // returns meters as a double, cut to int. Example: stores at 850,
                                // 420 and 600 m end with true_index 1 and distance 420.
                                true_index_distance = (int) DistanceUtil.getDistance(new LatLng(myGeoPoint_Latitude / 1E6, myGeoPoint_Longtitude / 1E6), new LatLng(dpGeoPoint_Latitude / 1E6, dpGeoPoint_Longtitude / 1E6));
                                true_index = index;

                                // Each computed distance is written onto the entity as a string,
                                // so the next run can take the cached branch.
                                localStoreInfosList.get(index).setDistance(String.valueOf(true_index_distance));
                            } else {
                                int current_index_distance = (int) DistanceUtil.getDistance(new LatLng(myGeoPoint_Latitude / 1E6, myGeoPoint_Longtitude / 1E6), new LatLng(dpGeoPoint_Latitude / 1E6, dpGeoPoint_Longtitude / 1E6));

                                localStoreInfosList.get(index).setDistance(String.valueOf(current_index_distance));

                                // Strict less-than, so on equal distances the earlier store in the
                                // list wins.
                                if (current_index_distance < true_index_distance) {
                                    true_index_distance = current_index_distance;
                                    true_index = index;
                                }


                            }

                        }


                    }

                    // Saves the new distances for the whole list in one call after the loop.
                    TbStoreInfoDao tbStoreInfoDao = new TbStoreInfoDao();
                    tbStoreInfoDao.updateStoreData(localStoreInfosList);

                } else {
                    for (int index = 0; index < localStoreInfosList.size(); index++) {

                        // Cached distances that are null, empty or "0" are ignored. Any other
                        // value is parsed as an integer number of meters.
                        if (localStoreInfosList.get(index).getDistance() != null &&
                                !"".equals(localStoreInfosList.get(index).getDistance()) &&
                                !"0".equals(localStoreInfosList.get(index).getDistance())) {

                            if (true_index == -1) {
                                true_index_distance = Integer.valueOf(localStoreInfosList.get(index).getDistance());
                                true_index = index;

                            } else {
                                int current_index_distance = Integer.valueOf(localStoreInfosList.get(index).getDistance());

                                if (current_index_distance < true_index_distance) {
                                    true_index_distance = current_index_distance;
                                    true_index = index;
                                }


                            }

                        }


                    }
                }

                try {

                    // If no store qualified, true_index is still -1 and get(-1) throws. The catch
                    // turns that into message 1, so the user sees the error toast.
                    mCurrentShowStore = localStoreInfosList.get(true_index);
                    mVisitStoresStartHandler.sendEmptyMessage(0);

                } catch (Exception e) {
                    e.printStackTrace();
                    mVisitStoresStartHandler.sendEmptyMessage(1);

                }


            }
        }).start();

    }

    /**
     * Must run on the UI thread with mCurrentShowStore non-null. It reveals the "next" button,
     * swaps the waiting panel for the store panel, and fills every field.
     */
    private void showCurrentStore() {
        mRightOfTitle.setVisibility(View.VISIBLE);
        mTopUpWaitLinearLayout.setVisibility(View.INVISIBLE);
        mTopUpShowLinearLayout.setVisibility(View.VISIBLE);

        mTopUpShowLinearLayout_bettwen_name.setText(mCurrentShowStore.getName());

        // The importance icon appears only when the value is exactly 1. Null or any other value
        // hides it.
        if (mCurrentShowStore.getImportant() != null) {
            if (mCurrentShowStore.getImportant() == 1) {
                mTopUpShowLinearLayout_bettwen_important.setVisibility(View.VISIBLE);
            } else {
                mTopUpShowLinearLayout_bettwen_important.setVisibility(View.GONE);
            }
        } else {
            mTopUpShowLinearLayout_bettwen_important.setVisibility(View.GONE);

        }

        mTopUpShowLinearLayout_bettwen_city.setText(mCurrentShowStore.getCity());

        tb_Store_AttributeDao storeAttributeDao = daoSession.getTb_Store_AttributeDao();

        // Each map is one attribute row for this store id, with keys "typename" and "name".
        List<Map<String, String>> dataList = storeAttributeDao.getTbStoreAttributeNameAndType(mCurrentShowStore.getId());

        // Each of the four loops looks for one typename. The first matching row shows its "name"
        // and stops the loop, and every earlier non-matching row sets the view GONE. With an empty
        // list the view keeps its previous visibility.
        for (Map<String, String> map : dataList) {

            if (!"".equals(map.get("typename")) && "门店状态".equals(map.get("typename"))) {
                mTopUpShowLinearLayout_bettwen_teamwork.setVisibility(View.VISIBLE);
                mTopUpShowLinearLayout_bettwen_teamwork.setText(map.get("name"));

                break;
            } else {
                mTopUpShowLinearLayout_bettwen_teamwork.setVisibility(View.GONE);
            }

        }

        for (Map<String, String> map : dataList) {

            if (!"".equals(map.get("typename")) && "门店级别".equals(map.get("typename"))) {
                mTopUpShowLinearLayout_bettwen_type.setVisibility(View.VISIBLE);
                mTopUpShowLinearLayout_bettwen_type.setText(map.get("name"));

                break;
            } else {
                mTopUpShowLinearLayout_bettwen_type.setVisibility(View.GONE);
            }

        }

        for (Map<String, String> map : dataList) {

            if (!"".equals(map.get("typename")) && "门店类型".equals(map.get("typename"))) {
                visitstoresstartactivity_nearbystores_up_show_storetype.setVisibility(View.VISIBLE);
                visitstoresstartactivity_nearbystores_up_show_storetype.setText(map.get("name"));

                break;
            } else {
                visitstoresstartactivity_nearbystores_up_show_storetype.setVisibility(View.GONE);
            }

        }

        for (Map<String, String> map : dataList) {

            if (!"".equals(map.get("typename")) && "门店面积".equals(map.get("typename"))) {
                visitstoresstartactivity_nearbystores_up_show_storeacreage.setVisibility(View.VISIBLE);
                visitstoresstartactivity_nearbystores_up_show_storeacreage.setText(map.get("name"));

                break;
            } else {
                visitstoresstartactivity_nearbystores_up_show_storeacreage.setVisibility(View.GONE);
            }

        }


        mTopUpShowLinearLayout_bettwen_address.setText(mCurrentShowStore.getAddress());
        tb_VisitStoreDao visitStoreDao = daoSession.getTb_VisitStoreDao();
        // Today's date as yyyy-MM-dd, the store id and the current mode id together decide whether
        // the visited marker shows.
        boolean hasVisited = visitStoreDao.hasVisitedStore(
                mCurrentShowStore.getId(),
                new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())),
                String.valueOf(UserInfoUtils.getCurrent_Mode_Id())
        );

        if (hasVisited) {
            mTopUpShowLinearLayout_bettwen_visited.setVisibility(View.VISIBLE);
        } else {
            mTopUpShowLinearLayout_bettwen_visited.setVisibility(View.GONE);

        }
        // Shows the distance string stored on the entity, whether computed here or carried by a
        // store returned from another screen.
        mTopUpShowLinearLayout_bettwen_distance.setText("距您" + mCurrentShowStore.getDistance() + "米");

        if (mCurrentShowStore.getImg() != null && !"".equals(mCurrentShowStore.getImg().trim())) {


            if (mCurrentShowStore.getImg().startsWith("http")) {
                ImageLoader.getInstance().displayImage(mCurrentShowStore.getImg(), mTopUpShowLinearLayout_right);
            } else {
                String path = "file://" + mCurrentShowStore.getImg();
                ImageLoader.getInstance().displayImage(path, mTopUpShowLinearLayout_right);
            }
        } else {
            mTopUpShowLinearLayout_right.setImageResource(R.drawable.icon_default);
        }

        // The bottom bar shows the current time as MM-dd HH:mm, taken when the store is rendered.
        mBottomTime.setText(new SimpleDateFormat("MM-dd HH:mm").format(new Date(System.currentTimeMillis())));
        mBottomName.setText(mCurrentShowStore.getName());

    }

    /**
     * 自定义监听
     */
    private class VisitStoresActivity_BDLocationListener implements LocationUtil.MyBaiDuLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Converts to the same degrees × 1E6 int format as the intent extras. For example,
            // 104.066541 becomes 104066541, which getShowCurrentStore divides back by 1E6.
            myGeoPoint_Latitude = (int) (location.getLatitude() * 1E6);
            myGeoPoint_Longtitude = (int) (location.getLongitude() * 1E6);
            // Caches the fix under "location_info". Zero coordinates and a null city are not
            // written, so earlier saved values stay in place.
            map_address = new MySharePreferences(QuestionStoresStartActivity.this, "location_info");
            if (location.getLatitude() != 0)
                map_address.put("lat", location.getLatitude() + "");
            if (location.getLongitude() != 0)
                map_address.put("lng", location.getLongitude() + "");
            if (location.getCity() != null)
                map_address.put("city", jiequ(location.getCity()) + "");
            // Every callback that reaches here starts another background search, and each finished
            // search sends its own handler message.
            getShowCurrentStore();
        }
    }

    /**
     * 初始化控件的已定义监听事件
     */
    private void initBindListener() {
        mLeftOfTitle.setOnClickListener(this);
        mRightOfTitle.setOnClickListener(this);
        mTopUpShowLinearLayout.setOnClickListener(this);
        mTopDownLinearLayout.setOnClickListener(this);
        mBettwenCreateStoreRelativeLayout.setOnClickListener(this);
        mBettwenSearchStoreRelativeLayout.setOnClickListener(this);
        mBettwenAllStoreRelativeLayout.setOnClickListener(this);

    }

    /**
     * Plain holder pairing an option id and option name with an integer count.
     */
    public class TempSonOptionContentFlag {
        public String option_id;//选项id
        public int count;
        public String option_name;//选项名称
    }

    @Override
    public void onClick(View v) {

        if (v == mLeftOfTitle) {
            this.finish();
        } else if (v == mRightOfTitle || v == mTopUpShowLinearLayout) {
            // The visibility check is the guard: before a store has been shown, a click on the
            // title button or panel has no effect.
            if (mRightOfTitle.getVisibility() == View.VISIBLE) {
                // Both where clauses apply together: the seller id must match, and
                // realize_model_id must equal the "modelId" extra (0 if absent).
                questionnaires = questionnaireDao.queryBuilder().where(tb_questionnaireDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id())).
                        where(tb_questionnaireDao.Properties.Realize_model_id.eq(getIntent().getIntExtra("modelId", 0))).list();
                if (questionnaires.isEmpty()) {
                    ToastUtils.show(QuestionStoresStartActivity.this, "暂无问卷");
                    return;
                }
                Intent intent = new Intent(QuestionStoresStartActivity.this, QuestionSubjectActivity.class);
                // Only the first questionnaire of the query result is forwarded.
                intent.putExtra("questionData", questionnaires.get(0));
                intent.putExtra("storeData", mCurrentShowStore);
                intent.putExtra("modelId", getIntent().getIntExtra("modelId", 0));
                startActivity(intent);
                // Finishing here removes this picker from the back stack once the questionnaire
                // screen opens.
                finish();
            }
        } else if (v == mTopDownLinearLayout) {
            Intent intent = new Intent(QuestionStoresStartActivity.this, NearbyAllStoreActivity.class);
            intent.putExtra("sign", "nearby");
            // The same activity serves the nearby and all-store lists. Only the "sign" extra and
            // the request code differ.
            startActivityForResult(intent, NEARBYSTORES_VALUE);
        } else if (v == mBettwenCreateStoreRelativeLayout) {

            // The "sign" and "sign_1" values are passed exactly as they stand. The created store
            // comes back through onActivityResult.
            Intent intent = new Intent(QuestionStoresStartActivity.this, EditAndAddStore_Activity.class);
            intent.putExtra("sign", "add");
            intent.putExtra("sign_1", "ss");
            startActivityForResult(intent, CREATESTORES_VALUE);

        } else if (v == mBettwenSearchStoreRelativeLayout) {
            Intent intent = new Intent(QuestionStoresStartActivity.this, Search_Store_Activity.class);
            intent.putExtra("sign", "ss");
            startActivityForResult(intent, SEARCHSTORES_VALUE);
        } else if (v == mBettwenAllStoreRelativeLayout) {
            Intent intent = new Intent(QuestionStoresStartActivity.this, NearbyAllStoreActivity.class);
            intent.putExtra("sign", "all");
            startActivityForResult(intent, ALLSTORES_VALUE);
        }
    }


    /**
     * 主线程(UI线程)
     * 对于显示控件的界面更新只是由UI线程负责，如果是在非UI线程更新控件的属性值，更新后的显示界面不会反映到屏幕上
     */
    private class VisitStoresStartHandler extends Handler {
        public void handleMessage(Message msg) {
            // 0 renders mCurrentShowStore and 1 reports failure. Any other value is ignored.
            switch (msg.what) {
                case 0:
                    showCurrentStore();
                    break;
                case 1:
                    tv_show_err.setText("获取门店信息失败");
                    ToastUtils.show(QuestionStoresStartActivity.this, "获取最近门店信息失败，可能是当前账号下没有门店，请手动选择或添加门店后在巡店。");
                    break;

            }
        }
    }


    /**
     * Removes every occurrence of "市" from a city name, so "成都市" becomes "成都". Null returns the
     * fixed "成都". The only caller checks for null before calling.
     */
    private String jiequ(String s) {
        if (s != null) {
            return s.replace("市", "");
        }
        return "成都";
    }

    /**
     * 回调函数 写在onResume前面执行
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Null data, as when a child screen closes without a result, leaves the current store and
        // view unchanged. Non-null data triggers a new render for any request code.
        if (null != data) {
            switch (requestCode) {

                case NEARBYSTORES_VALUE:
                case CREATESTORES_VALUE:
                case SEARCHSTORES_VALUE:
                case ALLSTORES_VALUE:
                    mCurrentShowStore = (tb_StoreInfo) data.getSerializableExtra("store_info");
                    break;
            }
            showCurrentStore();

        }
        // The superclass is called after the store has been rendered, whether or not data was
        // present.
        super.onActivityResult(requestCode, resultCode, data);

    }


}
