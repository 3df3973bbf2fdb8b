/*
 * Lets the user pick the store for a new store visit and then starts that visit. On creation it
 * reads the saved permission list to decide whether the create-store entry is shown, loads the
 * top-level visit options from the local greenDAO database and starts a location request. Each
 * location fix is written to shared preferences and starts a background scan of the seller's local
 * stores; the closest store is handed to a main-thread Handler, which fills the top card. The user
 * can replace that store by picking one in a child screen, and onActivityResult redraws the card.
 * Tapping the card or "下一步" creates a local visit record, counts the messages already stored per
 * parent option, and opens BeginVisiteStoreActivity with the options and the new visit id.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.CompetenceBean;
import com.sysazo.tourstore.bean.EditOptionContentParams;
import com.sysazo.tourstore.util.CreateVisitStoreHelper;
import com.sysazo.tourstore.util.LocationUtil;
import com.sysazo.tourstore.util.MySharePreferences;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.SaveObjectUtils;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.daoexample.DaoSession;
import de.greenrobot.daoexample.tb_Option;
import de.greenrobot.daoexample.tb_OptionDao;
import de.greenrobot.daoexample.tb_StoreInfo;
import de.greenrobot.daoexample.tb_StoreInfoDao;
import de.greenrobot.daoexample.tb_Store_Attribute;
import de.greenrobot.daoexample.tb_Store_AttributeDao;
import de.greenrobot.daoexample.tb_VisitStoreDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as the click listener for all seven clickable views and tells them apart in onClick by
 * comparing object identity with the stored view fields.
 */
public class VisitStoresStartActivity extends BaseShotImageActivity implements
        View.OnClickListener
{
    private LocationClient mLocationClient = null;
    /**
     * Given to locationUtil in initData; each callback stores the fix and starts a new
     * nearest-store scan.
     */
    private VisitStoresActivity_BDLocationListener mBDLocation;
    /**
     * Handler() binds to the looper of the thread that constructs the activity, which is the main
     * thread, so handleMessage can touch views even though the messages come from the scan's
     * worker thread.
     */
    private VisitStoresStartHandler mVisitStoresStartHandler = new VisitStoresStartHandler();

    /** 附近门店 **/
    public final static int NEARBYSTORES_VALUE = 1;
    /** 创建门店 **/
    public final static int CREATESTORES_VALUE = 2;
    /** 搜索门店 **/
    public final static int SEARCHSTORES_VALUE = 3;
    /** 全部门店 **/
    public final static int ALLSTORES_VALUE = 4;

    /**
     * Read once in initView; used only to decide whether the create-store entry is shown and what
     * label it gets.
     */
    private CompetenceBean mCompetenceBean;

    private LinearLayout mTopUpWaitLinearLayout;
    private LinearLayout mTopUpShowLinearLayout;
    private LinearLayout mTopDownLinearLayout;

    private TextView mLeftOfTitle;
    private TextView mBettwenOfTitle;
    private TextView mRightOfTitle;

    private TextView mTopUpShowLinearLayout_bettwen_name;
    private TextView mTopUpShowLinearLayout_bettwen_city;
    private TextView mTopUpShowLinearLayout_bettwen_type;
    private TextView mTopUpShowLinearLayout_bettwen_teamwork;
    private TextView mTopUpShowLinearLayout_bettwen_address;
    private TextView mTopUpShowLinearLayout_bettwen_visited;
    private TextView mTopUpShowLinearLayout_bettwen_distance;
    private ImageView mTopUpShowLinearLayout_bettwen_important;
    private ImageView mTopUpShowLinearLayout_left;
    private ImageView mTopUpShowLinearLayout_right;
    private TextView visitstoresstartactivity_nearbystores_up_show_storetype;
    private TextView visitstoresstartactivity_nearbystores_up_show_storeacreage;
    private RelativeLayout mBettwenSearchStoreRelativeLayout;
    private RelativeLayout mBettwenAllStoreRelativeLayout;
    private RelativeLayout mBettwenCreateStoreRelativeLayout;

    private TextView mBottomTime;
    private TextView mBottomName;

    private LocationUtil locationUtil;
    /**
     * The store shown in the top card and used when a visit starts; set by the background scan or
     * by onActivityResult, and null until one of them has run.
     */
    private tb_StoreInfo mCurrentShowStore;

    private int myGeoPoint_Longtitude;

    private int myGeoPoint_Latitude;
    /**
     * Created on the first location callback, before that callback starts a scan;
     * getShowCurrentStore reads the device "lat" and "lng" from it.
     */
    private MySharePreferences map_address;
    private TextView tv_show_err;
    private TextView visitstoresstartactivity_createstore_text;

    /**
     * Top-level options loaded once in initData, in ascending Order; passed whole to the visit
     * screen.
     */
    private List<tb_Option> optionList;
    /**
     * Replaced by the id returned from createOneLocalTourStore in onClick before countMessagesPerParentOption reads
     * it.
     */
    private String curVisitStoreId = "6";

    /**
     * Refilled by countMessagesPerParentOption on every start tap; a non-empty list picks the
     * launch branch that also passes the coordinates and address extras.
     */
    private List<TempSonOptionContentFlag> tempList;// 二级选项的内容列表
    /**
     * Assigned only on the scan thread; the other database reads go through the application's
     * session directly.
     */
    private DaoSession daoSession;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitstoresstart);

        // Must exist before initData, which registers the listener on it and starts location.
        locationUtil = new LocationUtil();
        context = this;

        // Views are looked up before location starts, because a fix leads through the handler to
        // showCurrentStore, which writes into them.
        initView();
        initData();
        initBindListener();
    }

    private void initView()
    {
        // May return null; the loop guard below handles a null bean or an empty function list by
        // hiding the create-store entry.
        mCompetenceBean = SaveObjectUtils.readOAuth(this);

        mLeftOfTitle = (TextView) findViewById(R.id.titlelayout_left);
        mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
        mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);

        mBettwenOfTitle.setText("选择门店");
        mRightOfTitle.setText("下一步");
        // "下一步" stays hidden until a store is shown; onClick uses its visibility as the gate for
        // starting a visit.
        mRightOfTitle.setVisibility(View.INVISIBLE);

        tv_show_err = (TextView) findViewById(R.id.tv_show_err);
        mTopUpWaitLinearLayout = (LinearLayout) findViewById(R.id.visitstoresstartactivity_nearbystores_up_wait);
        mTopUpShowLinearLayout = (LinearLayout) findViewById(R.id.visitstoresstartactivity_nearbystores_up_show);
        mTopUpShowLinearLayout_left = (ImageView) findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_left);

        mTopUpShowLinearLayout_bettwen_name = (TextView) findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_name);
        mTopUpShowLinearLayout_bettwen_important = (ImageView) findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_important);
        // 位置
        mTopUpShowLinearLayout_bettwen_city = (TextView) findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_city);
        // 门店级别
        mTopUpShowLinearLayout_bettwen_type = (TextView) findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_type);
        // 合作
        mTopUpShowLinearLayout_bettwen_teamwork = (TextView) findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_teamwork);
        // 地址、是否已拜访
        mTopUpShowLinearLayout_bettwen_address = (TextView) findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_address);
        mTopUpShowLinearLayout_bettwen_visited = (TextView) findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_visited);
        mTopUpShowLinearLayout_bettwen_distance = (TextView) findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_distance);

        visitstoresstartactivity_createstore_text = (TextView) findViewById(R.id.visitstoresstartactivity_createstore_text);
        visitstoresstartactivity_nearbystores_up_show_storetype = (TextView) findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_storetype);
        visitstoresstartactivity_nearbystores_up_show_storeacreage = (TextView) findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_storeacreage);
        mTopUpShowLinearLayout_right = (ImageView) findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_right);

        mTopDownLinearLayout = (LinearLayout) findViewById(R.id.visitstoresstartactivity_nearbystores_down);
        // 创建门店
        mBettwenCreateStoreRelativeLayout = (RelativeLayout) findViewById(R.id.visitstoresstartactivity_createstore);
        // 搜索门店
        mBettwenSearchStoreRelativeLayout = (RelativeLayout) findViewById(R.id.visitstoresstartactivity_searchstore);
        // 全部门店
        mBettwenAllStoreRelativeLayout = (RelativeLayout) findViewById(R.id.visitstoresstartactivity_allstore);

        mBottomTime = (TextView) findViewById(R.id.visitstoresstartactivity_bottomlayout_time);
        mBottomName = (TextView) findViewById(R.id.visitstoresstartactivity_bottomlayout_name);

        // Set only when some function entry has the sign "MD_TJMD"; the first such entry also
        // provides the label text.
        boolean is_display = false;
        if (mCompetenceBean != null && mCompetenceBean.getFucntion() != null
                && !mCompetenceBean.getFucntion().isEmpty())
        {
            for (int i = 0; i < mCompetenceBean.getFucntion().size(); i++)
            {
                if (mCompetenceBean.getFucntion().get(i).getSign()
                        .equals("MD_TJMD"))
                {
                    visitstoresstartactivity_createstore_text.setText(mCompetenceBean
                            .getFucntion().get(i).getName());
                    is_display = true;
                    break;
                }
            }
        }

        if (is_display)
        {
            mBettwenCreateStoreRelativeLayout.setVisibility(View.VISIBLE);
        } else
        {
            mBettwenCreateStoreRelativeLayout.setVisibility(View.GONE);
        }
    }

    private void initData()
    {
        // The option list is loaded synchronously before location starts, so it is ready before
        // any tap can be handled.
        getFirstOptionList();

        mBDLocation = new VisitStoresActivity_BDLocationListener();
        locationUtil.setLocationListener(mBDLocation);
        locationUtil.startLocation();
    }

    /**
     * Scans all local stores of the current seller on a new thread and keeps the one with the
     * smallest computed distance. Each location callback starts a separate scan. A scan that
     * reaches its end sends message 0 when a store was chosen and message 1 otherwise.
     */
    public void getShowCurrentStore()
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                Looper.prepare();

                // -1 means no store with coordinates has been seen yet; the distance placeholder
                // is replaced by the first such store's distance.
                int true_index = -1;
                int true_index_distance = -1;// 记录最短的距离

                // showCurrentStore reads the application's daoSession to check visits, so it does
                // not rely on this assignment.
                daoSession = DemoApplication.getInstance().daoSession;
                tb_StoreInfoDao storeInfoDao = daoSession
                        .getTb_StoreInfoDao();
                List<tb_StoreInfo> localStoreInfosList = storeInfoDao
                        .queryBuilder()
                        .where(tb_StoreInfoDao.Properties.Seller_id.eq(UserInfoUtils
                                .getSeller_id())).list();
                Log.e("localStoreInfosList",
                        localStoreInfosList.size() + "");
                if (localStoreInfosList != null
                        && !localStoreInfosList.isEmpty())
                {
                    for (int i = 0; i < localStoreInfosList.size(); i++)
                    {
                        // 首先判断是否有经纬度，如果有经纬度再继续判断
                        if (localStoreInfosList.get(i).getLat() != null
                                && !"".equals(localStoreInfosList.get(i)
                                .getLat())
                                && !"0".equals(localStoreInfosList.get(i)
                                .getLat())
                                && localStoreInfosList.get(i).getLng() != null
                                && !"".equals(localStoreInfosList.get(i)
                                .getLng())
                                && !"0".equals(localStoreInfosList.get(i)
                                .getLng()))
                        {

                            // 第一个有经纬度的门店作为初始最近门店
                            if (true_index == -1)
                            {
                                // Latitude never exceeds 90 in magnitude, so a stored lat above
                                // 100 means the pair is stored swapped, and lng is passed first.
                                // Example: lat "116.4", lng "39.9" gives Jisuan_distance("39.9",
                                // "116.4", deviceLat, deviceLng).
                                if (Double.parseDouble(localStoreInfosList.get(i).getLat()) > 100)
                                {
                                    // The returned string goes through Integer.parseInt, so it has
                                    // to be a whole number; a NumberFormatException here is
                                    // outside the try below, so the thread ends without sending a
                                    // message.
                                    true_index_distance = Integer
                                            .parseInt(MyTools.Jisuan_distance(localStoreInfosList
                                                            .get(i).getLng(),
                                                    localStoreInfosList.get(i)
                                                            .getLat(),
                                                    map_address.get("lat", ""),
                                                    map_address.get("lng", ""))

                                            );
                                    localStoreInfosList.get(i).setDistance(
                                            true_index_distance + "");
                                } else
                                {
                                    true_index_distance = Integer
                                            .parseInt(MyTools.Jisuan_distance(localStoreInfosList
                                                    .get(i).getLat(),
                                                    localStoreInfosList.get(i)
                                                            .getLng(),
                                                    map_address.get("lat", ""),
                                                    map_address.get("lng", ""))

                                            );
                                    localStoreInfosList.get(i).setDistance(
                                            true_index_distance + "");
                                }
                                Log.e("true_index_distance", true_index_distance
                                        + "");
                                true_index = i;
                                localStoreInfosList.get(i).setDistance(
                                        true_index_distance + "");
                            } else
                            {
                                // Later stores get their distance the same way and also keep it on
                                // the object, so the chosen store carries it into
                                // showCurrentStore.
                                int current_index_distance = 0;
                                if (Double.parseDouble(localStoreInfosList.get(i).getLat()) > 100)
                                {
                                    current_index_distance = Integer
                                            .parseInt(MyTools.Jisuan_distance(localStoreInfosList
                                                            .get(i).getLng(),
                                                    localStoreInfosList.get(i)
                                                            .getLat(),
                                                    map_address.get("lat", ""),
                                                    map_address.get("lng", ""))

                                            );
                                    localStoreInfosList.get(i).setDistance(
                                            current_index_distance + "");
                                } else
                                {
                                    current_index_distance = Integer
                                            .parseInt(MyTools.Jisuan_distance(localStoreInfosList
                                                    .get(i).getLat(),
                                                    localStoreInfosList.get(i)
                                                            .getLng(),
                                                    map_address.get("lat", ""),
                                                    map_address.get("lng", ""))

                                            );
                                    localStoreInfosList.get(i).setDistance(
                                            current_index_distance + "");
                                }
                                Log.e("current_index_distance----->" + i,
                                        current_index_distance + "");
                                // A strict comparison keeps the earlier store on ties. Example:
                                // distances 500, 300, 300 give index 1.
                                if (current_index_distance < true_index_distance)
                                {
                                    true_index_distance = current_index_distance;
                                    true_index = i;
                                }
                            }
                        }
                    }
                }
                Log.e("true_index", true_index + "");
                try
                {
                    // With an empty list or no store having coordinates, true_index is still -1;
                    // get(-1) throws, and the catch sends message 1 instead.
                    mCurrentShowStore = localStoreInfosList.get(true_index);
                    mVisitStoresStartHandler.sendEmptyMessage(0);
                } catch (Exception e)
                {
                    e.printStackTrace();
                    mVisitStoresStartHandler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    /**
     * Fills the top card from mCurrentShowStore; it touches views, so it runs on the main thread,
     * via the handler or onActivityResult, and needs a non-null store.
     */
    private void showCurrentStore()
    {
        // Showing "下一步" here is what unlocks the start-visit branch in onClick.
        mRightOfTitle.setVisibility(View.VISIBLE);
        mTopUpWaitLinearLayout.setVisibility(View.INVISIBLE);
        mTopUpShowLinearLayout.setVisibility(View.VISIBLE);
        mTopUpShowLinearLayout_bettwen_name
                .setText(mCurrentShowStore.getName());
        // The important icon shows only for value 1; null or any other value hides it.
        if (mCurrentShowStore.getImportant() != null)
        {
            if (mCurrentShowStore.getImportant() == 1)
            {
                mTopUpShowLinearLayout_bettwen_important
                        .setVisibility(View.VISIBLE);
            } else
            {
                mTopUpShowLinearLayout_bettwen_important
                        .setVisibility(View.GONE);
            }
        } else
        {
            mTopUpShowLinearLayout_bettwen_important.setVisibility(View.GONE);
        }
        mTopUpShowLinearLayout_bettwen_city.setText(mCurrentShowStore.getCity());
        // Status, level, type and acreage each follow the same pattern: the id is resolved through
        // Screening_Attr, and the view is hidden when the id is null or no attribute row matches.
        if (mCurrentShowStore.getStatus_id() != null
                && !"null".equals(mCurrentShowStore.getStatus_id() + ""))
        {
            List<tb_Store_Attribute> attributeList = Screening_Attr(
                    mCurrentShowStore.getStatus_id().intValue(), "status");
            if (attributeList != null && !attributeList.isEmpty())
            {
                mTopUpShowLinearLayout_bettwen_teamwork
                        .setVisibility(View.VISIBLE);
                mTopUpShowLinearLayout_bettwen_teamwork.setText(attributeList
                        .get(0).getName());
            } else
            {
                mTopUpShowLinearLayout_bettwen_teamwork.setVisibility(View.GONE);
            }

        } else
        {
            mTopUpShowLinearLayout_bettwen_teamwork.setVisibility(View.GONE);
        }
        if (mCurrentShowStore.getLevel_id() != null
                && !"null".equals(mCurrentShowStore.getLevel_id() + ""))
        {
            List<tb_Store_Attribute> attributeList = Screening_Attr(
                    mCurrentShowStore.getLevel_id().intValue(), "level");
            if (attributeList != null && !attributeList.isEmpty())
            {
                mTopUpShowLinearLayout_bettwen_type.setVisibility(View.VISIBLE);
                mTopUpShowLinearLayout_bettwen_type.setText(attributeList
                        .get(0).getName());
            } else
            {
                mTopUpShowLinearLayout_bettwen_type.setVisibility(View.GONE);
            }
        } else
        {
            mTopUpShowLinearLayout_bettwen_type.setVisibility(View.GONE);
        }
        if (mCurrentShowStore.getType_id() != null
                && !"null".equals(mCurrentShowStore.getType_id() + ""))
        {
            List<tb_Store_Attribute> attributeList = Screening_Attr(
                    mCurrentShowStore.getType_id().intValue(), "type");
            if (attributeList != null && !attributeList.isEmpty())
            {
                visitstoresstartactivity_nearbystores_up_show_storetype
                        .setVisibility(View.VISIBLE);
                visitstoresstartactivity_nearbystores_up_show_storetype
                        .setText(attributeList.get(0).getName());
            } else
            {
                visitstoresstartactivity_nearbystores_up_show_storetype
                        .setVisibility(View.GONE);
            }
        } else
        {
            visitstoresstartactivity_nearbystores_up_show_storetype
                    .setVisibility(View.GONE);
        }
        if (mCurrentShowStore.getAcreage_id() != null
                && !"null".equals(mCurrentShowStore.getAcreage_id() + ""))
        {
            List<tb_Store_Attribute> attributeList = Screening_Attr(
                    mCurrentShowStore.getAcreage_id().intValue(), "acreage");
            if (attributeList != null && !attributeList.isEmpty())
            {
                visitstoresstartactivity_nearbystores_up_show_storeacreage
                        .setVisibility(View.VISIBLE);
                visitstoresstartactivity_nearbystores_up_show_storeacreage
                        .setText(attributeList.get(0).getName());
            } else
            {
                visitstoresstartactivity_nearbystores_up_show_storeacreage
                        .setVisibility(View.GONE);
            }
        } else
        {
            visitstoresstartactivity_nearbystores_up_show_storeacreage
                    .setVisibility(View.GONE);
        }
        mTopUpShowLinearLayout_bettwen_address
                .setText(mCurrentShowStore.getAddress());

        // The visited badge checks for a visit of this store id on today's date, formatted
        // yyyy-MM-dd, under the current mode id.
        tb_VisitStoreDao visitStoreDao = DemoApplication.getInstance().daoSession
                .getTb_VisitStoreDao();
        boolean hasVisited = visitStoreDao.hasVisitedStore(mCurrentShowStore.getId(),
                new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())),
                String.valueOf(UserInfoUtils.getCurrent_Mode_Id()));
        if (hasVisited)
        {
            mTopUpShowLinearLayout_bettwen_visited.setVisibility(View.VISIBLE);
        } else
        {
            mTopUpShowLinearLayout_bettwen_visited.setVisibility(View.GONE);
        }
        // The distance comes from the scan; a store returned by a child screen shows whatever
        // distance its object carries.
        mTopUpShowLinearLayout_bettwen_distance.setText("距您"
                + mCurrentShowStore.getDistance() + "米");

        if (mCurrentShowStore.getImg() != null
                && !"".equals(mCurrentShowStore.getImg().trim()))
        {// 远程图片直接加载，否则按本地文件加载
            if (mCurrentShowStore.getImg().startsWith("http"))
            {
                ImageLoader.getInstance().displayImage(
                        mCurrentShowStore.getImg(), mTopUpShowLinearLayout_right);
            } else
            {
                ImageLoader.getInstance().displayImage("file://"
                        + mCurrentShowStore.getImg(), mTopUpShowLinearLayout_right);
            }
        } else
        {
            mTopUpShowLinearLayout_right
                    .setImageResource(R.drawable.icon_default);
        }
        // Shows the current time, not a stored visit time.
        mBottomTime.setText(new SimpleDateFormat("MM-dd HH:mm")
                .format(new Date(System.currentTimeMillis())));
        mBottomName.setText(mCurrentShowStore.getName());

    }

    /**
     * Looks up the attribute with the given id, filtered by the Type column that judge maps to:
     * "status" 1, "level" 2, "type" 3, "acreage" 4. For those four keys at most one row is
     * returned; for any other key, every row with that id is returned. Example: (7, "level")
     * returns the first row with Id 7 and Type 2, or an empty list.
     */
    private List<tb_Store_Attribute> Screening_Attr(long id, String judge)
    {
        tb_Store_AttributeDao storeDao = DemoApplication.getInstance().daoSession
                .getTb_Store_AttributeDao();
        List<tb_Store_Attribute> store_Attributes = new ArrayList<tb_Store_Attribute>();
        if (judge.equals("status"))
        {
            List<tb_Store_Attribute> attributes = storeDao.queryBuilder()
                    .where(tb_Store_AttributeDao.Properties.Id.eq(id))
                    .where(tb_Store_AttributeDao.Properties.Type.eq(1)).list();
            if (attributes != null && !attributes.isEmpty())
                store_Attributes.add(attributes.get(0));
        } else if (judge.equals("level"))
        {
            List<tb_Store_Attribute> attributes = storeDao.queryBuilder()
                    .where(tb_Store_AttributeDao.Properties.Id.eq(id))
                    .where(tb_Store_AttributeDao.Properties.Type.eq(2)).list();
            if (attributes != null && !attributes.isEmpty())
                store_Attributes.add(attributes.get(0));
        } else if (judge.equals("type"))
        {
            List<tb_Store_Attribute> attributes = storeDao.queryBuilder()
                    .where(tb_Store_AttributeDao.Properties.Id.eq(id))
                    .where(tb_Store_AttributeDao.Properties.Type.eq(3)).list();
            if (attributes != null && !attributes.isEmpty())
                store_Attributes.add(attributes.get(0));
        } else if (judge.equals("acreage"))
        {
            List<tb_Store_Attribute> attributes = storeDao.queryBuilder()
                    .where(tb_Store_AttributeDao.Properties.Id.eq(id))
                    .where(tb_Store_AttributeDao.Properties.Type.eq(4)).list();
            if (attributes != null && !attributes.isEmpty())
                store_Attributes.add(attributes.get(0));
        } else
        {
            store_Attributes = storeDao.queryBuilder()
                    .where(tb_Store_AttributeDao.Properties.Id.eq(id)).list();
        }
        return store_Attributes;
    }

    private void initBindListener()
    {
        mLeftOfTitle.setOnClickListener(this);
        mRightOfTitle.setOnClickListener(this);
        mTopUpShowLinearLayout.setOnClickListener(this);
        mTopDownLinearLayout.setOnClickListener(this);
        mBettwenCreateStoreRelativeLayout.setOnClickListener(this);
        mBettwenSearchStoreRelativeLayout.setOnClickListener(this);
        mBettwenAllStoreRelativeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        if (v == mLeftOfTitle)
        {
            finish();
        } else if (v == mRightOfTitle || v == mTopUpShowLinearLayout)
        {
            // "下一步" is visible only after showCurrentStore has run, so mCurrentShowStore is set
            // whenever this branch goes on.
            if (mRightOfTitle.getVisibility() == View.VISIBLE)
            {
                Intent intent = new Intent();
                // The four calls differ only in their arguments: the location string is "lng,lat"
                // when both are present and "" otherwise, and the address is the store's address
                // or "". The returned id becomes curVisitStoreId as a string.
                if (!MyTools.isNullOrEmpty(mCurrentShowStore.getLat()) &&
                        !MyTools.isNullOrEmpty(mCurrentShowStore.getLng()))
                {
                    if (!MyTools.isNullOrEmpty(mCurrentShowStore.getAddress()))
                    {
                        curVisitStoreId = CreateVisitStoreHelper.createOneLocalTourStore(
                                mCurrentShowStore,
                                mCurrentShowStore.getLng() + "," + mCurrentShowStore.getLat(),
                                mCurrentShowStore.getAddress(),
                                UserInfoUtils.getCurrent_Mode_Id()) + "";
                    } else
                    {
                        curVisitStoreId = CreateVisitStoreHelper.createOneLocalTourStore(
                                mCurrentShowStore,
                                mCurrentShowStore.getLng() + "," + mCurrentShowStore.getLat(),
                                "",
                                UserInfoUtils.getCurrent_Mode_Id()) + "";
                    }
                } else
                {
                    if (!MyTools.isNullOrEmpty(mCurrentShowStore.getAddress())) {
                        curVisitStoreId = CreateVisitStoreHelper.createOneLocalTourStore(
                                mCurrentShowStore,
                                "",
                                mCurrentShowStore.getAddress(),
                                UserInfoUtils.getCurrent_Mode_Id()) + "";
                    } else {
                        curVisitStoreId = CreateVisitStoreHelper.createOneLocalTourStore(
                                mCurrentShowStore,
                                "",
                                "",
                                UserInfoUtils.getCurrent_Mode_Id()
                        ) + "";
                    }
                }

                // Must follow record creation, since its query filters on the new curVisitStoreId.
                countMessagesPerParentOption();

                // When messages already exist for this visit, the launch also carries the
                // "longlat" and "location" extras; with no messages but some options, it launches
                // without them; with neither, only a toast is shown.
                if (tempList != null && tempList.size() > 0)
                {
                    EditOptionContentParams contentParams = new EditOptionContentParams();

                    intent.setClass(this, BeginVisiteStoreActivity.class);
                    contentParams.setOptionList(optionList);
                    contentParams.setStoreName(mCurrentShowStore.getName());
                    /** 从第二个选项开始 */
                    contentParams.setCurOptionIndex(1);
                    /** 当前巡店流水ID */
                    contentParams.setCurTourStoreId(curVisitStoreId);
                    intent.putExtra(
                            "contentParams",
                            contentParams);
                    intent.putExtra(
                            "tourStoreId",
                            curVisitStoreId);
                    // The static MyTools.storeInfo hands the chosen store object to the following
                    // screens.
                    MyTools.storeInfo = null;
                    MyTools.storeInfo = mCurrentShowStore;

                    if (!MyTools.isNullOrEmpty(mCurrentShowStore.getLat()) && !MyTools.isNullOrEmpty(mCurrentShowStore.getLng()))
                    {
                        intent.putExtra(
                                "longlat",
                                mCurrentShowStore.getLng() + ","
                                        + mCurrentShowStore.getLat());
                    }
                    if (!MyTools.isNullOrEmpty(mCurrentShowStore.getAddress()))
                    {
                        intent.putExtra(
                                "location",
                                mCurrentShowStore.getAddress());
                    }
                    // finish() is called before startActivity, so this screen is not on the back
                    // stack under the visit screen.
                    finish();
                    startActivity(intent);
                } else if (optionList != null && optionList.size() > 0)
                {
                    EditOptionContentParams contentParams = new EditOptionContentParams();
                    intent.setClass(this, BeginVisiteStoreActivity.class);
                    contentParams.setOptionList(optionList);
                    contentParams.setStoreName(mCurrentShowStore.getName());
                    /** 从第二个选项开始 */
                    contentParams.setCurOptionIndex(1);
                    /** 当前巡店流水ID */
                    contentParams.setCurTourStoreId(curVisitStoreId);
                    intent.putExtra(
                            "contentParams",
                            contentParams);
                    intent.putExtra(
                            "tourStoreId",
                            curVisitStoreId);
                    MyTools.storeInfo = null;
                    MyTools.storeInfo = mCurrentShowStore;
                    finish();
                    startActivity(intent);
                } else
                {
                    System.err.println("optionList.size() > 0 "
                            + (optionList.size() > 0));
                    ToastUtils.show(
                            VisitStoresStartActivity.this,
                            "巡店流程为空,请到后台插入数据！");
                }
            }

        } else if (v == mTopDownLinearLayout)
        {
            // Nearby and all-store both open NearbyAllStoreActivity; the "sign" extra ("nearby" or
            // "all") and the request code tell the two uses apart.
            Intent intent = new Intent(this, NearbyAllStoreActivity.class);
            intent.putExtra("sign", "nearby");
            startActivityForResult(intent, NEARBYSTORES_VALUE);
        } else if (v == mBettwenCreateStoreRelativeLayout)
        {
            // Opens the store editor in add mode; the store it returns comes back through
            // onActivityResult under CREATESTORES_VALUE.
            Intent intent = new Intent(this, EditAndAddStore_Activity.class);
            intent.putExtra("sign", "add");
            intent.putExtra("sign_1", "ss");
            startActivityForResult(intent, CREATESTORES_VALUE);
        } else if (v == mBettwenSearchStoreRelativeLayout)
        {
            Intent intent = new Intent(this, Search_Store_Activity.class);
            intent.putExtra("sign", "ss");
            startActivityForResult(intent, SEARCHSTORES_VALUE);
        } else if (v == mBettwenAllStoreRelativeLayout)
        {
            Intent intent = new Intent(this, NearbyAllStoreActivity.class);
            intent.putExtra("sign", "all");
            startActivityForResult(intent, ALLSTORES_VALUE);
        }
    }

    /**
     * Removes every "市" from the city name and falls back to "成都" when it is null. Example: "成都市"
     * becomes "成都".
     */
    private String jiequ(String s)
    {
        if (s != null)
        {
            return s.replace("市", "");
        } else
        {
            return "成都";
        }
    }

    /**
     * resultCode is not examined; any non-null data redraws the card. The four request codes load
     * "store_info" into mCurrentShowStore, and any other code redraws the store already shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (data != null)
        {
            switch (requestCode)
            {
                case NEARBYSTORES_VALUE:
                    mCurrentShowStore = (tb_StoreInfo) data
                            .getSerializableExtra("store_info");
                    break;
                case CREATESTORES_VALUE:
                    mCurrentShowStore = (tb_StoreInfo) data
                            .getSerializableExtra("store_info");
                    break;
                case SEARCHSTORES_VALUE:
                    mCurrentShowStore = (tb_StoreInfo) data
                            .getSerializableExtra("store_info");
                    break;
                case ALLSTORES_VALUE:
                    mCurrentShowStore = (tb_StoreInfo) data
                            .getSerializableExtra("store_info");
                    break;

                default:
                    break;
            }
            showCurrentStore();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private class VisitStoresActivity_BDLocationListener implements
            LocationUtil.MyBaiDuLocationListener
    {
        @Override
        public void onReceiveLocation(BDLocation location)
        {
            // Recreated on every fix under the "location_info" name; the keys persist between
            // callbacks.
            map_address = new MySharePreferences(VisitStoresStartActivity.this, "location_info");

            // A zero coordinate is treated as no fix for that axis, so the previously stored value
            // stays. Example: a fix with latitude 0.0 leaves "lat" unchanged while "lng" is
            // updated.
            if (location.getLatitude() != 0.0)
            {
                map_address.put("lat", "" + location.getLatitude());
            }
            if (location.getLongitude() != 0.0)
            {
                map_address.put("lng", "" + location.getLongitude());
            }
            if (location.getCity() != null)
            {
                map_address.put("city", "" + jiequ(location.getCity()));
            }
            // Every fix, including repeated ones, starts a new scan thread.
            getShowCurrentStore();
        }
    }

    /**
     * Message 0 shows the chosen store; message 1 writes the error text and shows a toast.
     */
    private class VisitStoresStartHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 0:
                    // 数据查完以后显示最近门店
                    showCurrentStore();
                    break;
                case 1:
                    tv_show_err.setText("获取门店信息失败");
                    ToastUtils
                            .show(VisitStoresStartActivity.this,
                                    "获取最近门店信息失败，可能是当前账号下没有门店，请手动选择或添加门店后在巡店。");
                    break;

            }
        }
    }

    /**
     * Selects options with parent_id 0, sign 1, the current seller and the current mode id,
     * ordered ascending by the Order column.
     */
    private void getFirstOptionList()
    {
        tb_OptionDao optionDao = DemoApplication.getInstance().daoSession
                .getTb_OptionDao();
        QueryBuilder<tb_Option> optionQB = optionDao
                .queryBuilder()
                .where(tb_OptionDao.Properties.Parent_id.eq(0))
                .where(tb_OptionDao.Properties.Seller_id.eq(UserInfoUtils
                        .getSeller_id()))
                .where(tb_OptionDao.Properties.Sign.eq(1))
                .where(tb_OptionDao.Properties.Realize_model_id.eq(UserInfoUtils
                        .getCurrent_Mode_Id()));
        optionList = optionQB.orderAsc(tb_OptionDao.Properties.Order)
                .list();
    }

    /**
     * Joins each message of this visit (M) to its option (O) and to that option's parent (T). It
     * keeps rows for the current seller and user whose option has a parent_id of at least 1, and
     * groups by parent, giving one row per parent option with its name and message count. Example:
     * three messages under children of option 5 give one row (name of 5, "5", 3).
     */
    private void countMessagesPerParentOption()
    {
        String sql = "SELECT T.name as option_name, O.parent_id AS option_id, "
                + " count(*) AS count FROM TB__VISIT_STORE__MESSAGE AS M "
                + "INNER JOIN TB__OPTION AS O ON O._id = M.option_id "
                + "INNER JOIN TB__OPTION as T ON T._id = O.PARENT_ID WHERE M.visitstore_id"
                + " = " + curVisitStoreId + " AND M.seller_id = " + UserInfoUtils.getSeller_id()
                + " AND O.parent_id >= 1 AND " + "M.createuid = " +
                UserInfoUtils.getUser_id() + " GROUP BY O.parent_id";

        Cursor cursor = null;
        try
        {

            // If the query throws, cursor stays null and tempList keeps its earlier value, which
            // is null before the first successful call.
            cursor = DemoApplication.getInstance().db.rawQuery(sql,
                    null);
        } catch (Exception e)
        {

            e.printStackTrace();
        }
        if (cursor != null)
        {
            // A fresh list replaces the previous one; a query with no rows leaves it empty, which
            // sends onClick to the option-only branch.
            tempList = new ArrayList<>();
            while (cursor.moveToNext())
            {

                TempSonOptionContentFlag contentFlag = new TempSonOptionContentFlag();
                contentFlag.option_name = cursor.getString(cursor
                        .getColumnIndex("option_name"));
                contentFlag.option_id = cursor.getString(cursor
                        .getColumnIndex("option_id"));
                // The count column is read as a string and parsed into the int field.
                contentFlag.count = Integer.parseInt(cursor.getString(cursor
                        .getColumnIndex("count")));
                tempList.add(contentFlag);

            }
            cursor.close();
        }
    }

    /**
     * One row from countMessagesPerParentOption: the parent option's name and id, plus how many messages were recorded
     * under it for this visit.
     */
    public class TempSonOptionContentFlag  {
        public String option_name;
        public String option_id;
        public int count;

    }

}
