/*
 * Shows one store's saved details and the actions on it: calling its contact, navigating to it,
 * opening its photo or supplier, starting a new visit, browsing visit history and editing.
 * onCreate reads the store from the intent. InitView binds the views and calls initData, which
 * fills them from the store record plus local greenDAO lookups of store attributes and contacts.
 * Multiplexing_Judge then builds the per-model visit entries and sets the edit button from the
 * permission data read through SaveObjectUtils. Edits return through onActivityResult with code
 * 45, replace the shown store, and are handed back to the caller with the same code when the back
 * key or the titlelayout_left click ends the screen.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.ContactsDetailActivity;
import com.sysazo.tourstore.activity.StorePhotoDetailActivity;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.CompetenceBean;
import com.sysazo.tourstore.bean.EditOptionContentParams;
import com.sysazo.tourstore.bean.LoginFunctionBean;
import com.sysazo.tourstore.bean.LoginModelBean;
import com.sysazo.tourstore.util.BitmapUtil;
import com.sysazo.tourstore.util.CharacterParser;
import com.sysazo.tourstore.util.CreateVisitStoreHelper;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.PermissionHelper;
import com.sysazo.tourstore.util.SaveObjectUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.AlertDialog;
import com.sysazo.tourstore2.R;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.daoexample.tb_Contact;
import de.greenrobot.daoexample.tb_ContactDao;
import de.greenrobot.daoexample.tb_Option;
import de.greenrobot.daoexample.tb_OptionDao;
import de.greenrobot.daoexample.tb_StoreInfo;
import de.greenrobot.daoexample.tb_Store_Attribute;
import de.greenrobot.daoexample.tb_Store_AttributeDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as its own click listener; onClick dispatches on view id, so a view registered with
 * this listener does nothing unless its id has a case there.
 */
public class Store_Detail_Activity extends BaseShotImageActivity implements OnClickListener {

    private ImageView titlelayout_left;
    private TextView title_name;
    private TextView store_name_detail, storer_name_detail, store_phonenum_detail, store_beizhu_detail;
    private TextView store_is_Cooperation_detail,//合作状态
            store_address_city_detail,//城市
            store_kind_detail,//等级
            store_is_acreage_detail,//面积
            store_is_type_detail,//类型
            distance_me_detail;
    private TextView store_address_detail;
    private TextView store_supplier;
    private ImageView tel_detail,
            map_daohang;
    private ImageView store_img_detail;

    private LinearLayout display_distance_detail, store_history_detail;//拿来判断是否显示距离
    private LinearLayout store_detail_fuyong_layout, history_visit_layout;

    /**
     * The value "no" hides the edit button and every start-visit entry; any other value, or no
     * value, leaves them to the permission checks.
     */
    private String sigi;//入口标志
    private RelativeLayout start_xundian;//开始巡店

    private tb_StoreInfo storeInfo;

    private LayoutInflater inflater;
    private ImageView store_important_sign_detail;
    private CharacterParser characterParser;

    private Handler handler;
    private tb_ContactDao contactDao;
    /**
     * Supplier contact found by the last initData run; the store_supplier_detail click reads it.
     */
    private tb_Contact bean;

    private PermissionHelper helper;
    private CompetenceBean mCompetenceBean;
    /**
     * Models whose sign is XD, filled by Multiplexing_Judge; each one yields one start-visit view
     * and one history view.
     */
    private ArrayList<LoginModelBean> modelBeans;

    private DisplayImageOptions options;//图片延缓加载

    private TextView right_btn;
    /**
     * Store returned by the edit screen; null until onActivityResult accepts a result, and it is
     * what the back paths send to the caller.
     */
    private tb_StoreInfo resultStoreInfo;


    /**
     * Stays null unless an edit result arrived; the titlelayout_left click attaches extras only
     * when it is non-null.
     */
    private String store_handle_sign;//门店处理标志位，返回时回传给上一界面

    private List<tb_Option> optionList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_detail_main);
        // The DAO must exist before InitView, because initData calls SearchSupplier on it during
        // the first render.
        contactDao = ((DemoApplication) getApplication()).daoSession.getTb_ContactDao();
        helper = new PermissionHelper(this);
        // The store_info extra is required: the log line below calls toString on it, and every
        // binding and click reads it.
        storeInfo = (tb_StoreInfo) this.getIntent().getSerializableExtra("store_info");
        sigi = this.getIntent().getStringExtra("sigi");
        Log.v("sss1", "数据是:" + storeInfo.toString());
        InitView();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // MyTools.is_jingxiaoshang is shared static state; when it is set, the store is
        // re-rendered once on start and the flag is cleared, so later starts skip the refresh.
        if (MyTools.is_jingxiaoshang) {
            initData(storeInfo);
            MyTools.is_jingxiaoshang = false;
        }

    }


    private void InitView() {

        // Must be read before Multiplexing_Judge runs, which treats a null result as having no
        // models or functions.
        mCompetenceBean = SaveObjectUtils.readOAuth(Store_Detail_Activity.this);
        modelBeans = new ArrayList<LoginModelBean>();

        characterParser = CharacterParser.getInstance();
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.default_pic_2x) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.default_pic_2x) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_pic_2x) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .build(); // 创建配置过得DisplayImageOption对象

        handler = new Handler();
        title_name = (TextView) findViewById(R.id.title_name);
        right_btn = (TextView) findViewById(R.id.right_btn);
        right_btn.setOnClickListener(this);
        titlelayout_left = (ImageView) findViewById(R.id.titlelayout_left);
        title_name.setText("详细资料");
        store_name_detail = (TextView) findViewById(R.id.store_name_detail);//门店名字
        store_address_city_detail = (TextView) findViewById(R.id.store_address_city_detail);//门店城市
        store_kind_detail = (TextView) findViewById(R.id.store_kind_detail);//门店级别
        store_is_Cooperation_detail = (TextView) findViewById(R.id.store_is_Cooperation_detail);//门店合作状态
        store_address_detail = (TextView) findViewById(R.id.store_address_detail);//门店地址
        storer_name_detail = (TextView) findViewById(R.id.storer_name_detail);//联系人名字
        store_phonenum_detail = (TextView) findViewById(R.id.store_phonenum_detail);//联系电话
        distance_me_detail = (TextView) findViewById(R.id.distance_me_detail);//距远点距离
        store_beizhu_detail = (TextView) findViewById(R.id.store_beizhu_detail);//备注
        store_is_type_detail = (TextView) findViewById(R.id.store_is_type_detail);//门店类型
        store_is_acreage_detail = (TextView) findViewById(R.id.store_is_acreage_detail);//门店面积
        store_supplier = (TextView) findViewById(R.id.store_supplier);//经销商
        store_important_sign_detail = (ImageView) findViewById(R.id.store_important_sign_detail);//星

        store_img_detail = (ImageView) findViewById(R.id.store_img_detail);//门店照片

        tel_detail = (ImageView) findViewById(R.id.tel_detail);
        map_daohang = (ImageView) findViewById(R.id.map_daohang);//导航按钮

        display_distance_detail = (LinearLayout) findViewById(R.id.display_distance_detail);//显示或隐藏距离
        store_history_detail = (LinearLayout) findViewById(R.id.store_history_detail);//拿来判断是否需要显示历史巡店按钮
        store_detail_fuyong_layout = (LinearLayout) findViewById(R.id.store_detail_fuyong_layout);//动态增加复用的线性布局
        history_visit_layout = (LinearLayout) findViewById(R.id.history_visit_layout);//动动加载历史巡店布局
        start_xundian = (RelativeLayout) findViewById(R.id.start_xundian);//开始巡店

        store_img_detail.setOnClickListener(this);

        initData(storeInfo);
        Multiplexing_Judge();

        // This check must come after Multiplexing_Judge, which may make right_btn visible; running
        // it earlier would let the permission result undo the hide.
        if (!MyTools.isNullOrEmpty(sigi)) {
            if (sigi.equals("no")) {
                right_btn.setVisibility(View.GONE);//如果sigi等于no，隐藏编辑按钮
            }

        }

    }


    /**
     * 判断是否需要复用，动态加载复用的布局
     */
    private void Multiplexing_Judge() {

        // Only model entries whose sign is XD count; a null or empty model list, or one with no XD
        // entry, hides both the start-visit and the history containers.
        if (mCompetenceBean != null && mCompetenceBean.getModel() != null && !mCompetenceBean.getModel().isEmpty()) {
            for (int i = 0; i < mCompetenceBean.getModel().size(); i++) {
                if (mCompetenceBean.getModel().get(i).getSign().equals("XD")) {
                    modelBeans.add(mCompetenceBean.getModel().get(i));
                }
            }

            if (!modelBeans.isEmpty()) {
                store_detail_fuyong_layout.setVisibility(View.VISIBLE);
                // The start container is cleared before filling, so a second call does not
                // duplicate the start views.
                store_detail_fuyong_layout.removeAllViews();
                for (int i = 0; i < modelBeans.size(); i++) {
                    // Each model adds one start view and one history view in the same order, and
                    // both get the full function list for their permission step.
                    store_detail_fuyong_layout.addView(StartVisitStore_View(modelBeans.get(i), mCompetenceBean.getFucntion()));
                    history_visit_layout.addView(StartHistoryVisitStore_View(modelBeans.get(i), mCompetenceBean.getFucntion()));
                }
            } else {
                history_visit_layout.setVisibility(View.GONE);
                store_detail_fuyong_layout.setVisibility(View.GONE);
            }
        } else {
            history_visit_layout.setVisibility(View.GONE);
            store_detail_fuyong_layout.setVisibility(View.GONE);
        }


        // The edit button is shown only when the function list holds sign MD_BJMD; its label comes
        // from the first matching function's name.
        boolean is_display = false;

        if (mCompetenceBean != null && mCompetenceBean.getFucntion() != null && !mCompetenceBean.getFucntion().isEmpty()) {
            for (int i = 0; i < mCompetenceBean.getFucntion().size(); i++) {
                if (mCompetenceBean.getFucntion().get(i).getSign().equals("MD_BJMD")) {
                    right_btn.setText(mCompetenceBean.getFucntion().get(i).getName());
                    is_display = true;
                    break;
                }
            }

        }

        if (is_display) {
            right_btn.setVisibility(View.VISIBLE);
        } else {
            right_btn.setVisibility(View.GONE);
        }

    }

    /**
     * 开始巡店映射
     */
    private View StartVisitStore_View(final LoginModelBean judge, ArrayList<LoginFunctionBean> fucntion) {
        // Inflated without a parent, so the root's layout attributes are not applied; addView
        // gives it the container's default layout params.
        inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.startvisitstore_item, null);

        TextView start_xundian_name = (TextView) view.findViewById(R.id.start_xundian_name);//传入要改变的TextView，需要通过这个TextView设置文字
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intents = new Intent();
                EditOptionContentParams contentParams = new EditOptionContentParams();
                // The local visit record is created first so its id can go into both the params
                // and the tourStoreId extra. The location is passed as "lng,lat", e.g. lng 121.5
                // and lat 31.2 give "121.5,31.2". judge.getId() must parse as an int.
                String tourStoreId = "" + CreateVisitStoreHelper.createOneLocalTourStore(storeInfo, storeInfo.getLng() + "," + storeInfo.getLat(), storeInfo.getAddress(), Integer.valueOf(judge.getId()));
                intents.setClass(Store_Detail_Activity.this, BeginVisiteStoreActivity.class);

                /**
                 * 判断巡店模式
                 */

                contentParams.setOptionList(getFirstOptionList(judge.getId()));
                // The option list comes from this model's top-level options, and the visit starts
                // at option index 1 with the record just created.
                contentParams.setStoreName(storeInfo.getName());
                contentParams.setCurOptionIndex(1);
                contentParams.setCurTourStoreId(tourStoreId);
                intents.putExtra("contentParams", contentParams);
                intents.putExtra("tourStoreId", tourStoreId);
                intents.putExtra("store_address", storeInfo.getAddress());
                // MyTools.storeInfo is shared static state; it is set just before the visit screen
                // starts, so it holds this store while that screen runs.
                MyTools.storeInfo = null;
                MyTools.storeInfo = storeInfo;
                Log.v("sss1", "传入巡店的门店数据是:" + storeInfo.toString());
                startActivity(intents);
            }
        });

        // Judge_quanxian_Display_1 gets the view, the function list, sign TJXD and the label; its
        // return value replaces view, so the later steps act on what it returns.
        view = MyTools.Judge_quanxian_Display_1(judge, fucntion, view, "TJXD", start_xundian_name);

        // The sigi check runs after the permission step, so a "no" entry flag overrides whatever
        // visibility that step set.
        if (!MyTools.isNullOrEmpty(sigi)) {
            if (sigi.equals("no")) {
                view.setVisibility(View.GONE);//如果sigi等于no，隐藏开始巡店入口
            }
        }

        return view;
    }

    /**
     * 历史巡店映射
     */
    private View StartHistoryVisitStore_View(final LoginModelBean judge, ArrayList<LoginFunctionBean> fucntion) {
        inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.history_visit_item, null);

        TextView store_history_detail_name = (TextView) view.findViewById(R.id.store_history_detail_name);//传入要改变的TextView，需要通过这个TextView设置文字

        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent visit = new Intent(Store_Detail_Activity.this, Visit_Histroy_Store_Activity.class);
                visit.putExtra("storeInfo", storeInfo);
                // A null judge falls back to the login_model_mean extra this activity was started
                // with.
                visit.putExtra("login_model_mean", judge == null ? getIntent().getSerializableExtra("login_model_mean") : (Serializable) judge);//传入巡店的模块标识
                startActivity(visit);
            }
        });

        // Same permission step as the start view, with sign LSXD; its result is returned
        // unchanged.
        return MyTools.Judge_quanxian_Display_1(judge, fucntion, view, "LSXD", store_history_detail_name);
    }


    /**
     * Looks up store attributes by id. The kinds status, level, type and acreage map to attribute
     * types 1 to 4 and return at most the first match. Any other kind returns every attribute with
     * that id, whatever its type. Example: Screening_Attr(7, "level") queries id 7 with type 2.
     * judge must be non-null.
     */
    private List<tb_Store_Attribute> Screening_Attr(long id, String judge) {
        tb_Store_AttributeDao storeDao = DemoApplication.getInstance().daoSession.getTb_Store_AttributeDao();
        List<tb_Store_Attribute> store_Attributes = new ArrayList<>();


        if (judge.equals("status")) {//门店状态集合

            List<tb_Store_Attribute> attributes = storeDao.queryBuilder().where(tb_Store_AttributeDao.Properties.Id.eq(id)).where(tb_Store_AttributeDao.Properties.Type.eq(1)).list();
            if (attributes != null && !attributes.isEmpty()) {
                store_Attributes.add(attributes.get(0));
            }

        } else if (judge.equals("level")) {//门店等级集合

            List<tb_Store_Attribute> attributes = storeDao.queryBuilder().where(tb_Store_AttributeDao.Properties.Id.eq(id)).where(tb_Store_AttributeDao.Properties.Type.eq(2)).list();
            if (attributes != null && !attributes.isEmpty()) {
                store_Attributes.add(attributes.get(0));
            }

        } else if (judge.equals("type")) {//门店类型

            List<tb_Store_Attribute> attributes = storeDao.queryBuilder().where(tb_Store_AttributeDao.Properties.Id.eq(id)).where(tb_Store_AttributeDao.Properties.Type.eq(3)).list();
            if (attributes != null && !attributes.isEmpty()) {
                store_Attributes.add(attributes.get(0));
            }

        } else if (judge.equals("acreage")) {//门店面积集合

            List<tb_Store_Attribute> attributes = storeDao.queryBuilder().where(tb_Store_AttributeDao.Properties.Id.eq(id)).where(tb_Store_AttributeDao.Properties.Type.eq(4)).list();
            if (attributes != null && !attributes.isEmpty()) {
                store_Attributes.add(attributes.get(0));
            }

        } else {
            store_Attributes = storeDao.queryBuilder().where(tb_Store_AttributeDao.Properties.Id.eq(id)).list();
        }


        return store_Attributes;
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v("sss1", "详细界面:" + requestCode + " " + resultCode);
        // Accepts only the edit screen's answer: request code and result code must both be 45 and
        // data must be present. Anything else leaves the shown store as it is.
        if (requestCode == 45 && resultCode == 45 && data != null) {
            resultStoreInfo = (tb_StoreInfo) data.getSerializableExtra("store_info");
            // The field is replaced too, so later clicks for calling, navigating, starting a visit
            // or editing again use the edited store.
            storeInfo = resultStoreInfo;
            store_handle_sign = data.getStringExtra("store_handle_sign");
            initData(resultStoreInfo);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fills the detail views from the given store. The parameter hides the field, and callers pass
     * either the field or the edited result. A null store returns without touching any view. For
     * status, level, type and acreage, the label is hidden when the id is null or when
     * Screening_Attr finds nothing.
     */
    private void initData(final tb_StoreInfo storeInfo) {
        if (storeInfo == null) {
            return;
        }

        // Concatenating with "" turns a null name into the text null instead of throwing.
        store_name_detail.setText(storeInfo.getName() + "");//门店名字

        store_address_city_detail.setText(storeInfo.getCity() + "");//所处城市区域
        if (storeInfo.getStatus_id() != null) {
            List<tb_Store_Attribute> attributeList = Screening_Attr(storeInfo.getStatus_id(), "status");
            if (attributeList == null || attributeList.isEmpty()) {
                store_is_Cooperation_detail.setVisibility(View.GONE);
            } else {
                store_is_Cooperation_detail.setVisibility(View.VISIBLE);
                store_is_Cooperation_detail.setText(attributeList.get(0).getName());//合作状态
            }

        } else {
            store_is_Cooperation_detail.setVisibility(View.GONE);
        }

        // The placeholder appears only when lat, lng and address are all empty; if any one of them
        // is set, the address line is shown instead.
        if (StringUtil.isEmpty(storeInfo.getLat()) && StringUtil.isEmpty(storeInfo.getLng()) && StringUtil.isEmpty(storeInfo.getAddress())) {
            store_address_detail.setText("暂无经纬度，请编辑并添加");//门店地址
        } else {
            store_address_detail.setText(storeInfo.getAddress() + "");//门店地址
        }

        if (!MyTools.isNullOrEmpty(storeInfo.getImg())) {
            // A path that MyTools.panduan_is_cunzai matches against the fixed remote prefix is
            // loaded through ImageLoader as its juequ variant. Any other path is treated as a
            // local file and decoded into a thumbnail. A null bitmap leaves the current image in
            // place.
            if(MyTools.panduan_is_cunzai(storeInfo.getImg(),"http://v2.shop.example")) {
                ImageLoader.getInstance().displayImage(juequ(storeInfo.getImg()), store_img_detail, options);//显示门店照片
            }else {
                Bitmap bitmap = BitmapUtil.createImageThumbnail(storeInfo.getImg());
                if (bitmap != null) {
                    store_img_detail.setImageBitmap(bitmap);
                }
            }
        }

        if (storeInfo.getLevel_id() != null) {
            List<tb_Store_Attribute> attributeList = Screening_Attr(storeInfo.getLevel_id(), "level");
            if (attributeList == null || attributeList.isEmpty()) {
                store_kind_detail.setVisibility(View.GONE);
            } else {
                store_kind_detail.setVisibility(View.VISIBLE);
                store_kind_detail.setText(attributeList.get(0).getName());
            }
        } else {
            store_kind_detail.setVisibility(View.GONE);
        }


        if (storeInfo.getType_id() != null) {
            List<tb_Store_Attribute> attributeList = Screening_Attr(storeInfo.getType_id(), "type");
            if (attributeList == null || attributeList.isEmpty()) {
                store_is_type_detail.setVisibility(View.GONE);
            } else {
                store_is_type_detail.setVisibility(View.VISIBLE);
                store_is_type_detail.setText(attributeList.get(0).getName());
            }

        } else {
            store_is_type_detail.setVisibility(View.GONE);
        }

        if (storeInfo.getAcreage_id() != null) {

            List<tb_Store_Attribute> attributeList = Screening_Attr(storeInfo.getAcreage_id(), "acreage");
            if (attributeList == null || attributeList.isEmpty()) {
                store_is_acreage_detail.setVisibility(View.GONE);
            } else {
                store_is_acreage_detail.setVisibility(View.VISIBLE);
                store_is_acreage_detail.setText(attributeList.get(0).getName());
            }

        } else {
            store_is_acreage_detail.setVisibility(View.GONE);
        }

        // A missing distance or the exact string "0" hides the distance row. Any other value must
        // parse as a double, which MyTools.Backdistance then formats.
        if (storeInfo.getDistance() == null || storeInfo.getDistance().equals("0")) {
            display_distance_detail.setVisibility(View.GONE);
        } else {
            display_distance_detail.setVisibility(View.VISIBLE);
            distance_me_detail.setText(MyTools.Backdistance(Double.valueOf(storeInfo.getDistance()).doubleValue()));//距离
        }

        // Important flag: 1 shows the star, 0 or null hides it, and any other value leaves its
        // visibility unchanged.
        if (storeInfo.getImportant() != null) {
            if (storeInfo.getImportant() == 0) {
                store_important_sign_detail.setVisibility(View.GONE);
            } else if (storeInfo.getImportant() == 1) {
                store_important_sign_detail.setVisibility(View.VISIBLE);
            }
        } else {
            store_important_sign_detail.setVisibility(View.GONE);
        }

        storer_name_detail.setText(storeInfo.getShopkeeper() + "");//联系人名字
        store_phonenum_detail.setText(storeInfo.getContact() + "");//联系电话

        // The literal string "null" counts as no remark; in that case the view keeps its previous
        // text.
        if (storeInfo.getContent() != null && !storeInfo.getContent().equals("null")) {
            store_beizhu_detail.setText(storeInfo.getContent() + "");//备注信息
        }

        // The supplier is looked up by the store's client id; prefixing with "" turns a null id
        // into the text null, which is then searched like any other id.
        bean = SearchSupplier("" + storeInfo.getClient_id());

        if (bean != null) {
            // Shows the contact's name unless it is empty or the string "null"; otherwise the
            // username is shown.
            if (!MyTools.isNullOrEmpty(bean.getName()) && !"null".equals(bean.getName())) {
                store_supplier.setText(bean.getName());//经销商
            } else {
                store_supplier.setText(bean.getUsername());//经销商
            }

        } else {
            store_supplier.setText("");
        }

    }

    /**
     * Finds a contact by id, limited to the logged-in user id and seller id from UserInfoUtils;
     * returns the first match, or null when the query finds none.
     */
    public tb_Contact SearchSupplier(String id) {
        List<tb_Contact> contacts = contactDao.queryBuilder()
                .where(tb_ContactDao.Properties.UserId.eq(UserInfoUtils.getUser_id() + ""),
                        tb_ContactDao.Properties.SellerId.eq(UserInfoUtils.getSeller_id() + ""),
                        tb_ContactDao.Properties.Id.eq(id)).list();
        if (contacts != null && contacts.size() > 0) {
            return contacts.get(0);
        } else {
            return null;
        }

    }

    /**
     * Inserts _200_150 before the last dot, e.g. "a/b.jpg" becomes "a/b_200_150.jpg"; a null or
     * empty input is returned unchanged.
     */
    private String juequ(String d) {
        String s = "";
        if (!MyTools.isNullOrEmpty(d)) {
            int index = d.lastIndexOf(".");
            String start = d.substring(0, index);
            s = start + "_200_150" + d.substring(index);
        } else {
            s = d;
        }
        return s;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key always attaches both extras, even when no edit came back and they
                // are null, and returns result code 45.
                Intent intentt = new Intent();
                Log.v("sss1", "标志是:" + store_handle_sign);
                intentt.putExtra("store_info", resultStoreInfo);
                intentt.putExtra("store_handle_sign", store_handle_sign);
                setResult(45, intentt);
                finish();
                break;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlelayout_left:
                Intent intentt = new Intent();
                Log.v("sss1", "标志是:" + store_handle_sign);
                // Unlike the back key, the extras are added only after an edit result set
                // store_handle_sign; the result code is 45 either way.
                if (store_handle_sign != null) {
                    intentt.putExtra("store_info", resultStoreInfo);
                    intentt.putExtra("store_handle_sign", store_handle_sign);
                }
                setResult(45, intentt);
                finish();
                break;


            case R.id.store_img_detail:
                Intent photoDetailIntent = new Intent(this, StorePhotoDetailActivity.class);
                // Passes the raw stored image path, not the juequ variant used for the preview.
                photoDetailIntent.putExtra("path", storeInfo.getImg());
                startActivity(photoDetailIntent);

                break;
            case R.id.tel_detail:
                Log.v("sss1", "点击拨打");
                // An empty contact number shows a toast instead of the dialog; otherwise the user
                // confirms before dialing.
                if (!StringUtil.isEmpty(storeInfo.getContact())) {
                    new AlertDialog(this).builder()
                            .setMsg("您确定要给" + storeInfo.getContact() + "拨打电话？")
                            .setNegativeButton("", new OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            })
                            .setPositiveButton("呼叫", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // From API 23 CALL_PHONE is a runtime permission. If it is
                                    // granted, the call starts at once. If not, it is requested
                                    // when no rationale is due; otherwise PermissionHelper's
                                    // missing-permission dialog is shown. After a request, the
                                    // call is placed in onRequestPermissionsResult.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        int hasCallPhonePermission = checkSelfPermission(Manifest.permission.CALL_PHONE);
                                        if (hasCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                                            if (!shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                                                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, DemoApplication.REQUEST_CODE_ASK_PERMISSIONS);
                                            } else {
                                                helper.showMissingPermissionDialog();
                                            }
                                        } else {
                                            Intent intent = new Intent(Intent.ACTION_CALL, Uri
                                                    .parse("tel:" + storeInfo.getContact()));
                                            startActivity(intent);
                                        }
                                    } else {
                                        // Below API 23 the install-time grant applies, so the call
                                        // starts directly.
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri
                                                .parse("tel:" + storeInfo.getContact()));
                                        startActivity(intent);
                                    }
                                }
                            }).show();
                } else {
                    Toast.makeText(this, "该店铺没有电话号码", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.map_daohang:
                // A distance below 100 ends with a hint toast instead of navigation, and the
                // distance must parse as a double. Navigation also needs lat, lng and location all
                // present.
                if (storeInfo.getDistance() != null && Double.parseDouble(storeInfo.getDistance()) < 100) {
                    ToastUtils.show(this, "该门店已在您的百米范围内，建议您仔细查看四周。");
                } else {
                    if (!StringUtil.isEmpty(storeInfo.getLat()) && !StringUtil.isEmpty(storeInfo.getLng()) && !StringUtil.isEmpty(storeInfo.getLocation())) {
                        Intent daohang = new Intent(Store_Detail_Activity.this, Choose_Map_Activity.class);
                        daohang.putExtra("store_info", storeInfo);
                        // The device's current latitude, longitude and city come from MyTools and
                        // travel with the store so the chooser has both positions.
                        daohang.putExtra("lat", MyTools.getlat(Store_Detail_Activity.this));
                        daohang.putExtra("lng", MyTools.getlng(Store_Detail_Activity.this));
                        daohang.putExtra("myaddress", MyTools.getcity(Store_Detail_Activity.this));
                        daohang.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(daohang);
                        // push_up_in is used as the enter animation, with no exit animation.
                        overridePendingTransition(R.anim.push_up_in, 0);
                    } else {
                        ToastUtils.show(this, "该门店暂无经纬度，请编辑添加位置后再继续导航！");
                    }
                }
                break;
            case R.id.store_supplier_detail:
                // The supplier from the last initData run is checked again through Search_Client
                // under the current user and seller before ContactsDetailActivity opens. No match
                // shows a no-permission toast, and a store with no supplier shows a different
                // toast.
                if (bean != null) {
                    tb_Contact groupMemberBean = Search_Client(bean.getId() + "");
                    if (groupMemberBean == null) {
                        Toast.makeText(this, "对不起,你没有查看该经销商的权限!", Toast.LENGTH_LONG).show();
                    } else {
                        Intent supplier = new Intent(this, ContactsDetailActivity.class);
                        supplier.putExtra("contactsInfo", bean);
                        supplier.putExtra("isStore", true);
                        startActivity(supplier);
                    }
                } else {
                    Toast.makeText(this, "对不起，门店暂时没有经销商!", Toast.LENGTH_LONG).show();
                }


                break;

            case R.id.start_xundian://开始巡店

                Log.v("sss1", "开始巡店");
                Intent intents = new Intent();
                EditOptionContentParams contentParams = new EditOptionContentParams();
                // Same flow as the per-model start views, but the model id is looked up in
                // UserInfoUtils.getModeId_HashMap under key XD and used for both the record and
                // the option list.
                String tourStoreId = "" + CreateVisitStoreHelper.createOneLocalTourStore(storeInfo, storeInfo.getLng() + "," + storeInfo.getLat(), storeInfo.getAddress(), UserInfoUtils.getModeId_HashMap().get("XD"));
                intents.setClass(Store_Detail_Activity.this, BeginVisiteStoreActivity.class);
                contentParams.setOptionList(getFirstOptionList("" + UserInfoUtils.getModeId_HashMap().get("XD")));
                contentParams.setStoreName(storeInfo.getName());
                contentParams.setCurOptionIndex(1);
                contentParams.setCurTourStoreId(tourStoreId);
                intents.putExtra("contentParams", contentParams);
                intents.putExtra("tourStoreId", tourStoreId);
                intents.putExtra("store_address", storeInfo.getAddress());
                Log.v("sss1", "传入巡店的门店数据是:" + storeInfo.toString());
                MyTools.storeInfo = null;
                MyTools.storeInfo = storeInfo;
                startActivity(intents);
                break;
            case R.id.right_btn:
                // Opens the editor in edit mode with request code 45; onActivityResult takes the
                // answer and re-renders the screen.
                Intent intent = new Intent(this, EditAndAddStore_Activity.class);
                intent.putExtra("sign", "edit");//编辑门店
                intent.putExtra("store_info", storeInfo);
                startActivityForResult(intent, 45);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the top-level options (parent id 0) for the current seller with sign 1 and the given
     * model id, sorted ascending by their Order column; the list may be empty.
     */
    public List<tb_Option> getFirstOptionList(String Realize_model_id) {
        tb_OptionDao optionDao = DemoApplication.getInstance().daoSession.getTb_OptionDao();
        QueryBuilder<tb_Option> optionQB = optionDao.queryBuilder()
                .where(tb_OptionDao.Properties.Parent_id.eq(0))
                .where(tb_OptionDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id()))
                .where(tb_OptionDao.Properties.Sign.eq(1))
                .where(tb_OptionDao.Properties.Realize_model_id.eq(Realize_model_id));
        List<tb_Option> optionList = optionQB.orderAsc(tb_OptionDao.Properties.Order).list();

        return optionList;
    }

    /**
     * Same user-, seller- and id-scoped query as SearchSupplier, returning the first contact
     * found.
     */
    private tb_Contact Search_Client(String id) {
        List<tb_Contact> contacts = contactDao.queryBuilder()
                .where(tb_ContactDao.Properties.UserId.eq(UserInfoUtils.getUser_id() + ""),
                        tb_ContactDao.Properties.SellerId.eq(UserInfoUtils.getSeller_id() + ""),
                        tb_ContactDao.Properties.Id.eq(id)).list();
        if (contacts != null) {
            return contacts.get(0);
        } else {
            return null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the call-permission request code is handled: a grant dials the current store's
        // contact, and any other outcome shows the missing-permission dialog.
        if (requestCode == DemoApplication.REQUEST_CODE_ASK_PERMISSIONS) {
            // 请求被取消时 grantResults 为空
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri
                        .parse("tel:" + storeInfo.getContact()));
                startActivity(intent);
            } else {
                helper.showMissingPermissionDialog();
            }
        }
    }
}
