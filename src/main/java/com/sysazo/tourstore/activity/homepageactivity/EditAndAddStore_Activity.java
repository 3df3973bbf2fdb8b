/*
 * Lets the user create a new store record or edit an existing one, saves it to the local greenDAO
 * store table and hands it back to the calling screen. onCreate reads the "sign" extra ("edit" or
 * "add") and the optional "sign_1" extra. InitView then builds the form, shows only the attribute
 * rows whose types exist locally, and in edit mode copies the passed tb_StoreInfo into the shared
 * putInfo object. Picker screens for location, level, status, type, acreage, remark and photo
 * report back through onActivityResult, and each writes its field into putInfo. A supplier choice
 * arrives through handler2, which is published in MyTools.handler_supplier from onStart until
 * onDestroy. The save button runs Judge, which validates the form, assigns state and server id,
 * writes the row and finishes with a result intent.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.activity.mainactivity.StatusLevelActivity;
import com.sysazo.tourstore.dao.TbStoreInfoDao;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.Tool1;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.SwitchButton;
import com.sysazo.tourstore2.R;
import com.umeng.socialize.utils.Log;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.daoexample.tb_Contact;
import de.greenrobot.daoexample.tb_ContactDao;
import de.greenrobot.daoexample.tb_StoreInfo;
import de.greenrobot.daoexample.tb_StoreInfoDao;
import de.greenrobot.daoexample.tb_Store_Attribute;
import de.greenrobot.daoexample.tb_Store_AttributeDao;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 描述：编辑与添加门店页面,其实就是修改门店的属性，图片当然也可修改，其他详情也可修改
 */
public class EditAndAddStore_Activity extends BaseShotImageActivity implements View.OnClickListener {
    private ImageView titlelayout_left, store_img_editadd, store_img1_editadd;
    private EditText store_name_editadd, storer_name_editadd, contact_editadd;
    private TextView map_text_editadd, store_remark_editadd, level_text_editadd, right_btn, title_name, status_text_editadd,
            type_text_editadd, acreage_text_editadd, supplier_text_editadd;
    private SwitchButton store_important_switch;
    private tb_StoreInfoDao storeDao;//门店的dao
    private tb_ContactDao contactDao;//供应商的dao
    /**
     * Declared here but not assigned anywhere in this class; the result handlers use their own
     * local attribute variables.
     */
    private tb_Store_Attribute attribute;
    private LinearLayout level_editadd, status_editadd, type_editadd, acreage_editadd;
    private Intent intent;//需要传递的值
    /**
     * Created empty in InitView and then filled step by step by InitView (edit mode), the picker
     * results, handler2 and Judge; it is the object that gets inserted or replaced and returned to
     * the caller.
     */
    private tb_StoreInfo putInfo;//最终提交的门店大对象
    private RelativeLayout store_delete_editadd;
    private Handler handler;
    /**
     * Set only in edit mode from the "store_info" extra, so it stays null when adding; several
     * branches in Judge and onClick test it for null before reading stored values.
     */
    private tb_StoreInfo storeInfo;//编辑门店时需要的门店大对象
    /**
     * Either 0 or 1, kept in step with the switch by its listener and copied into putInfo on each
     * save.
     */
    private Integer important = 0;
    /**
     * img_path holds the absolute path of the last photo returned by the camera screen; while it
     * is empty, Judge keeps the stored image path instead.
     */
    private String img_path = "", remark = "", location = "";
    private DisplayImageOptions options;
    /**
     * In edit mode this is the stored row id, or 0 when that id is null.
     */
    private int store_id = 0;
    /**
     * Holds the "Store_Server_Temp_Id" counter that Judge uses to hand out temporary server ids.
     */
    SharedPreferences sharedPreferences;
    /**
     * share_i is the temporary server id most recently taken from preferences, after it has been
     * decremented.
     */
    private int share_i = 0, position;
    /**
     * sign selects edit or add mode; when sign_1 is non-null, Judge returns result code 1111
     * instead of 45; name keeps the file name of the last camera capture.
     */
    private String sign, name, sign_1;
    InputMethodManager imm;
    private View line1, popup_window_shadow;
    /**
     * 相册
     **/
    private final int REQUEST_PICK_IMG = 1001;
    /**
     * 相机拍照
     **/
    private final int REQUEST_CAPTURE_PHOTO = 1002;
    //头像浮动小框
    private PopupWindow pop;
    private DialogUtils dialogUtils;
    /**
     * 地图
     **/
    public static final int MAP = 55;
    /**
     * 库存水平
     **/
    public static final int LEVEL = 11;
    /**
     * 状态
     **/
    public static final int STATUS = 22;
    /**
     * 类型
     **/
    public static final int TYPE = 66;
    /**
     * 面积
     **/
    public static final int ACREAGE = 77;
    /**
     * 备注
     **/
    public static final int REMARK = 33;
    /**
     * Last decoded camera photo; it is not reset between results, so a later empty result still
     * finds the earlier bitmap.
     */
    private Bitmap bmp = null;
    private Uri lastPicUri;
    private Dialog dialog;
    private LocationClient mLocationClient;

    /**
     * The contact dao must exist before InitView runs, because edit mode looks up the supplier
     * through SearchSupplier; the sign extra must be read first for the same reason, since
     * InitView branches on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_and_add_store_main);
        dialogUtils = new DialogUtils(EditAndAddStore_Activity.this);
        sign = getIntent().getStringExtra("sign");
        sign_1 = getIntent().getStringExtra("sign_1");
        contactDao = ((DemoApplication) getApplication()).daoSession.getTb_ContactDao();
        storeDao = DemoApplication.getInstance().daoSession.getTb_StoreInfoDao();
        InitView();
        initPopupWindow(EditAndAddStore_Activity.this);
    }

    /**
     * Publishes handler2 in the static MyTools.handler_supplier, so a message 1 carrying a
     * "supplier" bundle entry, sent while this screen is registered, updates the supplier row.
     */
    @Override
    protected void onStart() {
        super.onStart();
        MyTools.handler_supplier = handler2;
    }

    /**
     * Builds the form: it looks up the views, hides the attribute rows that have no matching
     * attribute type, wires the importance switch and, in edit mode, fills both the widgets and
     * putInfo from the passed store. In add mode putInfo stays empty apart from what pickers and
     * Judge add later.
     */
    private void InitView() {
        Log.v("sss1", "走过这里");
        handler = new Handler();
        putInfo = new tb_StoreInfo();
        // This preferences file also stores the temporary server id counter that Judge reads and
        // writes.
        sharedPreferences = getSharedPreferences("InstallAndLoginForTheFirstTime", MODE_PRIVATE);
        // The same placeholder drawable covers loading, an empty address and a failed load;
        // results are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.friends_sends_pictures_no)
                .showImageForEmptyUri(R.drawable.friends_sends_pictures_no)
                .showImageOnFail(R.drawable.friends_sends_pictures_no)
                .cacheInMemory(true).cacheOnDisc(true).build();
        title_name = (TextView) findViewById(R.id.title_name);
        //右边的确定
        right_btn = (TextView) findViewById(R.id.right_btn);
        right_btn.setOnClickListener(this);
        //左边的返回
        titlelayout_left = (ImageView) findViewById(R.id.titlelayout_left);
        //门店展示图片
        store_img_editadd = (ImageView) findViewById(R.id.store_img_editadd);
        //门店展示图片
        store_img1_editadd = (ImageView) findViewById(R.id.store_img1_editadd);
        //门店名称编辑框
        store_name_editadd = (EditText) findViewById(R.id.store_name_editadd);
        //门店负责人编辑框
        storer_name_editadd = (EditText) findViewById(R.id.storer_name_editadd);
        //门店联系方式编辑框
        contact_editadd = (EditText) findViewById(R.id.contact_editadd);
        //门店位置
        map_text_editadd = (TextView) findViewById(R.id.map_text_editadd);
        //门店备注
        store_remark_editadd = (TextView) findViewById(R.id.store_remark_editadd);
        //门店库存水平
        level_text_editadd = (TextView) findViewById(R.id.level_text_editadd);
        status_text_editadd = (TextView) findViewById(R.id.status_text_editadd);
        type_text_editadd = (TextView) findViewById(R.id.type_text_editadd);
        acreage_text_editadd = (TextView) findViewById(R.id.acreage_text_editadd);
        supplier_text_editadd = (TextView) findViewById(R.id.supplier_text_editadd);
        store_important_switch = (SwitchButton) findViewById(R.id.store_important_switch);
        line1 = findViewById(R.id.line1);

        level_editadd = (LinearLayout) findViewById(R.id.level_editadd);
        status_editadd = (LinearLayout) findViewById(R.id.status_editadd);
        type_editadd = (LinearLayout) findViewById(R.id.type_editadd);
        acreage_editadd = (LinearLayout) findViewById(R.id.acreage_editadd);
        // All four attribute rows start hidden; the loop below shows only those whose attribute
        // type occurs in the local table.
        level_editadd.setVisibility(View.GONE);
        status_editadd.setVisibility(View.GONE);
        type_editadd.setVisibility(View.GONE);
        acreage_editadd.setVisibility(View.GONE);
        // Screening_Attrible returns every attribute row; the divider line1 is shown only when at
        // least one exists.
        List<tb_Store_Attribute> attributes = Screening_Attrible();
        if (attributes != null && attributes.size() > 0) {
            line1.setVisibility(View.VISIBLE);
        } else {
            line1.setVisibility(View.GONE);
        }
        // Type 1 maps to status, 2 to level, 3 to type and 4 to acreage, the same codes passed as
        // "sign" to StatusLevelActivity in onClick. For example, a table with only types 1 and 4
        // shows the status and acreage rows and leaves the other two hidden; other type values are
        // ignored.
        for (tb_Store_Attribute attr : attributes) {
            if (attr.getType().intValue() == 2) {
                level_editadd.setVisibility(View.VISIBLE);
            } else if (attr.getType().intValue() == 1) {
                status_editadd.setVisibility(View.VISIBLE);
            } else if (attr.getType().intValue() == 3) {
                type_editadd.setVisibility(View.VISIBLE);
            } else if (attr.getType().intValue() == 4) {
                acreage_editadd.setVisibility(View.VISIBLE);
            }
        }

        // Keeps the important field in step with the switch, so setChecked calls made later in
        // edit mode also update it.
        store_important_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    important = 1;
                } else {
                    important = 0;
                }
            }
        });
        store_delete_editadd = (RelativeLayout) findViewById(R.id.store_delete_editadd);

        right_btn.setText("保存");
        right_btn.setOnClickListener(this);

        // If sign is null, neither branch runs: the title keeps its layout text and putInfo stays
        // empty.
        if (sign != null) {//sign为edit是编辑门店，sign为add时为添加门店
            if (sign.equals("edit")) {
                title_name.setText("编辑门店");
                storeInfo = (tb_StoreInfo) getIntent().getSerializableExtra("store_info");
                if (storeInfo != null) {
                    // The id is turned into text and parsed back into an Integer.
                    store_id = storeInfo.getId() == null ? 0 : Integer.valueOf("" + storeInfo.getId());
                    putInfo.setId(storeInfo.getId());//不变唯一的id
                    // Hides the placeholder image view and shows the real one, even when the store
                    // has no image to load.
                    store_img_editadd.setVisibility(View.GONE);
                    store_img1_editadd.setVisibility(View.VISIBLE);
                    if (!MyTools.isNullOrEmpty(storeInfo.getImg())) {
                        // Images under the fixed remote prefix are loaded through ImageLoader
                        // using juequ's resized variant of the address; any other value is treated
                        // as a local file path and decoded by MyTools.
                        if (MyTools.panduan_is_cunzai(storeInfo.getImg(), "http://v2.shop.example")) {
                            ImageLoader.getInstance().displayImage(juequ(storeInfo.getImg()), store_img1_editadd, options);
                        } else {
                            Bitmap bitmap = MyTools.getLoacalBitmap(storeInfo.getImg());
                            if (bitmap != null) {
                                store_img1_editadd.setImageBitmap(MyTools.getLoacalBitmap(storeInfo.getImg()));
                            }
                        }
                    }
                    Log.v("sss1", "图片地址是:" + storeInfo.getImg());
                    // Prefixing "" turns a null field into the visible text "null".
                    store_name_editadd.setText("" + storeInfo.getName());
                    storer_name_editadd.setText("" + storeInfo.getShopkeeper());
                    contact_editadd.setText("" + storeInfo.getContact());
                    map_text_editadd.setText("" + storeInfo.getAddress());
                    // Each attribute id is looked up again, and its name is shown only if the row
                    // still exists locally. For type and acreage that lookup also decides whether
                    // the id is kept; status and level ids are copied again further down whenever
                    // they are non-null.
                    if (storeInfo.getLevel_id() != null) {
                        List<tb_Store_Attribute> attributeList = Screening_Attr(storeInfo.getLevel_id());
                        if (attributeList != null && !attributeList.isEmpty()) {
                            level_text_editadd.setText(attributeList.get(0).getName());
                            putInfo.setLevel_id(storeInfo.getLevel_id());
                        }
                    }
                    if (storeInfo.getStatus_id() != null) {
                        List<tb_Store_Attribute> attributeList = Screening_Attr(storeInfo.getStatus_id());
                        if (attributeList != null && !attributeList.isEmpty()) {
                            status_text_editadd.setText(attributeList.get(0).getName());
                            putInfo.setStatus_id(storeInfo.getStatus_id());
                        }
                    }
                    if (storeInfo.getType_id() != null) {
                        List<tb_Store_Attribute> attributeList = Screening_Attr(storeInfo.getType_id());
                        if (attributeList != null && !attributeList.isEmpty()) {
                            type_text_editadd.setText(attributeList.get(0).getName());
                            putInfo.setType_id(storeInfo.getType_id());
                        }
                    }
                    if (storeInfo.getAcreage_id() != null) {
                        List<tb_Store_Attribute> attributeList = Screening_Attr(storeInfo.getAcreage_id());
                        if (attributeList != null && !attributeList.isEmpty()) {
                            acreage_text_editadd.setText(attributeList.get(0).getName());
                            putInfo.setAcreage_id(storeInfo.getAcreage_id());
                        }
                    }
                    // A client id of 0 counts as no supplier. The contact must also belong to the
                    // current user and seller, or SearchSupplier returns null and the supplier row
                    // stays blank.
                    if (storeInfo.getClient_id() != null && storeInfo.getClient_id() != 0) {
                        tb_Contact bean = SearchSupplier("" + storeInfo.getClient_id());
                        if (bean != null) {
                            // The contact name is shown unless it is empty or the literal text
                            // "null", in which case the username is shown instead; handler2 uses
                            // the same rule.
                            if (!MyTools.isNullOrEmpty(bean.getName()) == true && !("null").equals(bean.getName())) {
                                supplier_text_editadd.setText(bean.getName());
                            } else {
                                supplier_text_editadd.setText(bean.getUsername());
                            }
                            putInfo.setClient_id(Integer.valueOf(bean.getId()));
                        }
                    }
                    // A remark stored as the literal text "null" is not shown.
                    if (storeInfo.getContent() != null && !storeInfo.getContent().equals("null")) {
                        store_remark_editadd.setText("" + storeInfo.getContent());
                    }
                    // A null flag clears the switch, 0 clears it, 1 sets it; any other value
                    // leaves the switch as the layout set it.
                    if (storeInfo.getImportant() != null) {
                        if (storeInfo.getImportant() == 0) {
                            store_important_switch.setChecked(false);
                        } else if (storeInfo.getImportant() == 1) {
                            store_important_switch.setChecked(true);
                        }

                    } else {
                        store_important_switch.setChecked(false);
                    }
                    // Location fields are copied so that saving without reopening the map keeps
                    // the stored location; the "" prefix turns nulls into the text "null".
                    putInfo.setLat("" + storeInfo.getLat());
                    putInfo.setLng("" + storeInfo.getLng());
                    putInfo.setArea("" + storeInfo.getArea());//区域
                    putInfo.setProvince("" + storeInfo.getProvince());//省
                    putInfo.setCity("" + storeInfo.getCity());//市
                    putInfo.setAddress("" + storeInfo.getAddress());//地址
                    putInfo.setFirstchar("" + storeInfo.getFirstchar());//首字符
                    // Set to the current user first, then overwritten by the stored creator when
                    // there is one; Judge later sets it to the current user again.
                    putInfo.setCreateuid(UserInfoUtils.getUser_id());
                    if (storeInfo.getModifyuid() != null) {
                        putInfo.setModifyuid(storeInfo.getModifyuid());//修改用户id
                    }
                    if (storeInfo.getCreateuid() != null) {
                        putInfo.setCreateuid(storeInfo.getCreateuid());//创建用户id
                    }
                    if (storeInfo.getServer_id() != null) {
                        putInfo.setServer_id(storeInfo.getServer_id());//门店服务器id
                    }
                    if (storeInfo.getModifydate() != null) {
                        putInfo.setModifydate(storeInfo.getModifydate());
                    }

                    // If the stored id is null, the id comes from TbStoreInfoDao.getMaxID().
                    if ((storeInfo.getId() != null)) {
                        putInfo.setId(storeInfo.getId());
                    } else {
                        TbStoreInfoDao dao = new TbStoreInfoDao();
                        putInfo.setId(dao.getMaxID());
                    }
                    if (storeInfo.getStatus_id() != null) {
                        putInfo.setStatus_id(storeInfo.getStatus_id());//状态
                    }
                    if (storeInfo.getLevel_id() != null) {
                        putInfo.setLevel_id(storeInfo.getLevel_id());//等级
                    }
                    // These are copied as they are, nulls included; insertStore later replaces
                    // nulls in them with defaults.
                    putInfo.setSystem_store_id(storeInfo.getSystem_store_id());//标准库门店ID
                    putInfo.setVisit_num(storeInfo.getVisit_num());//拜访次数
                    putInfo.setVisit_last_time(storeInfo.getVisit_last_time());//最后拜访时间
                    putInfo.setNot_visit_day(storeInfo.getNot_visit_day());//未拜访天数
                    putInfo.setHeat(storeInfo.getHeat());//热度
                }
            } else if (sign.equals("add")) {
                title_name.setText("添加门店");
            }
        }
    }

    /**
     * Returns the attribute rows whose primary key equals i, or an empty list; callers read only
     * the first element.
     */
    private List<tb_Store_Attribute> Screening_Attr(int i) {
        tb_Store_AttributeDao storeDao = DemoApplication.getInstance().daoSession.getTb_Store_AttributeDao();
        return storeDao.queryBuilder().where(tb_Store_AttributeDao.Properties.Id.eq(i)).list();
    }

    /**
     * Runs on save. It copies the edited text into putInfo, then checks in order: store name,
     * state, duplicate name (add mode only), location and seller id. Each failed check shows a
     * toast and keeps the screen open. When all pass, it fills the bookkeeping fields, inserts or
     * replaces the row and finishes with a result.
     */
    private void Judge() {
        String storename = store_name_editadd.getText().toString().trim();
        // A blank field leaves any earlier value in putInfo; the name is not copied from
        // storeInfo, so it is set only here.
        if (!MyTools.isNullOrEmpty(storename)) {
            putInfo.setName(storename);
        }
        String storername = storer_name_editadd.getText().toString().trim();
        if (!MyTools.isNullOrEmpty(storername)) {
            putInfo.setShopkeeper(storername);
        }
        String phonenum = contact_editadd.getText().toString().trim();
        // Takes the switch's 0 or 1 value, which edit mode first set from the stored flag.
        putInfo.setImportant(important);
        String remark = store_remark_editadd.getText().toString().trim();
        if (!MyTools.isNullOrEmpty(remark)) {
            putInfo.setContent(remark);
        }
        // The seller id always comes from the current user, not from the stored record.
        putInfo.setSeller_id(UserInfoUtils.getSeller_id());
        if (MyTools.isNullOrEmpty(putInfo.getName())) {
            Toast.makeText(EditAndAddStore_Activity.this, "请填写店名", Toast.LENGTH_LONG).show();
        } else {
            // A stored state is kept as it is. Otherwise edit mode gives state 2 when the server
            // id is a value other than "0", and state 0 when it is "0" or empty; add mode gives
            // state 0.
            if (storeInfo != null && storeInfo.getState() != null) {
                putInfo.setState(storeInfo.getState());
            } else {

                if (sign.equals("edit")) {

                    if (!MyTools.isNullOrEmpty(putInfo.getServer_id())) {
                        if (putInfo.getServer_id().equals("0")) {// server_id 0 表示本地添加的门店
                            putInfo.setState(0);//未申报
                        } else {
                            putInfo.setState(2);//编辑状态
                        }
                    } else {
                        putInfo.setState(0);//未申报
                    }

                } else if (sign.equals("add")) {
                    putInfo.setState(0);//未申报
                }
            }

            // A blank phone field leaves any earlier contact in putInfo.
            if (!MyTools.isNullOrEmpty(phonenum)) {
                putInfo.setContact(phonenum);
            }
            // Only add mode checks names. It rejects a name that this seller already has in the
            // local table; for example, if seller 7 already has a store named "A", adding another
            // "A" shows the toast and saves nothing.
            if (sign != null && sign.equals("add")) {
                List<tb_StoreInfo> localStoreList = storeDao.queryBuilder()
                        .where(tb_StoreInfoDao.Properties.Name.eq(storename))
                        .where(tb_StoreInfoDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id()))
                        .list();
                if (localStoreList.size() > 0) {
                    Toast.makeText(EditAndAddStore_Activity.this, "该门店名已存在，请重命名门店", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            // Rejects the save when any of province, area, city, lat, lng or address is empty,
            // when lat or lng contains "4.9E", or when the location label still contains 点击获取.
            if (MyTools.isNullOrEmpty(putInfo.getProvince())
                    || MyTools.isNullOrEmpty(putInfo.getArea())
                    || MyTools.isNullOrEmpty(putInfo.getCity())
                    || MyTools.isNullOrEmpty(putInfo.getLat())
                    || (putInfo.getLat().contains("4.9E") == true)
                    || MyTools.isNullOrEmpty(putInfo.getLng())
                    || (putInfo.getLng().contains("4.9E") == true)
                    || MyTools.isNullOrEmpty(putInfo.getAddress())
                    || (map_text_editadd.getText().toString().contains("点击获取") == true)) {
                Toast.makeText(EditAndAddStore_Activity.this, "门店位置不能为空，请选择门店位置！", Toast.LENGTH_LONG).show();
            } else {

                // Nothing is written and the screen stays open when the current user has a null or
                // zero seller id.
                if ((putInfo.getSeller_id() != null) && (putInfo.getSeller_id() != 0)) {//防止出现门店没有商家ID的情况
                    // The creation date is reset to the current date on every successful save,
                    // edits included.
                    putInfo.setCreatedate(MyTools.getDate());//创建时间

                    // Marks the row for upload.
                    putInfo.setUpdata("1");//修改了数据，需要上传
                    // A new photo wins; otherwise the stored image is kept; with neither,
                    // putInfo's image is left as it is.
                    if (!MyTools.isNullOrEmpty(img_path)) {
                        putInfo.setImg(img_path);
                    } else if (storeInfo != null && !MyTools.isNullOrEmpty(storeInfo.getImg())) {
                        putInfo.setImg("" + storeInfo.getImg());
                    }

                    // A stored server id is kept. Otherwise the preferences counter is decremented
                    // and saved, giving each new store a fresh negative id: starting from 0, the
                    // first store gets "-1" and the next "-2". commit writes it before the row is
                    // inserted.
                    if ((storeInfo != null) && storeInfo.getServer_id() != null) {

                        putInfo.setServer_id(storeInfo.getServer_id());
                    } else {//服务器id不存在的时候

                        share_i = sharedPreferences.getInt("Store_Server_Temp_Id", 0);
                        //门店 服务器id 每次新建门店时自动递增减
                        share_i--;
                        putInfo.setServer_id("" + share_i);//服务器id
                        sharedPreferences.edit().putInt("Store_Server_Temp_Id", share_i).commit();

                    }
                    // Overrides the stored creator copied in InitView; the saved creator is the
                    // current user.
                    putInfo.setCreateuid(UserInfoUtils.getUser_id());//创建用户id

                    // The distance is set only when the device position from MyTools and the
                    // store's lat and lng are all present. It is passed through
                    // MyTools.BackXXXDian with argument 0 and stored as text; otherwise the
                    // distance is left unchanged.
                    if (!MyTools.isNullOrEmpty(MyTools.getlng(EditAndAddStore_Activity.this)) && !MyTools.isNullOrEmpty(MyTools.getlat(EditAndAddStore_Activity.this)) && !StringUtil.isEmpty(putInfo.getLat()) && !StringUtil.isEmpty(putInfo.getLng())) {
                        putInfo.setDistance("" + MyTools.BackXXXDian(MyTools.Jisuan_distance_double(MyTools.getlat(EditAndAddStore_Activity.this), MyTools.getlng(EditAndAddStore_Activity.this), putInfo.getLat(), putInfo.getLng()), 0));
                    }
                    // In add mode, insert returns the new row id, which becomes putInfo's id.
                    if (sign.equals("add")) {
                        //插入数据

                        putInfo.setId(storeDao.insert(putInfo));


                    }
                    else if (sign.equals("edit")) {
                        //更新
                        if (putInfo.getState() == 1 || putInfo.getState() == 3) {
                            putInfo.setState(2);
                        }
                        if (!StringUtil.isEmpty(putInfo.getServer_id())) {
                            if (putInfo.getServer_id().equals("0")) {// server_id 0 表示本地添加的门店
                                putInfo.setState(0);//未申报
                            }
                        } else {
                            putInfo.setState(0);//未申报
                        }

                        //对于新建的标准库门店 强制插入数据库
                        if (putInfo.getSystem_store_id() != null && putInfo.getSystem_store_id() != 0) {
                            insertStore();
                        } else {
                            // Otherwise the row is replaced only if a row with the same server id
                            // (or, without one, the same id) already exists; when no row matches,
                            // nothing is written in edit mode.
                            if (!MyTools.isNullOrEmpty(putInfo.getServer_id())) {
                                QueryBuilder<tb_StoreInfo> qbBuilder = storeDao.queryBuilder()
                                        .where(tb_StoreInfoDao.Properties.Server_id.eq(putInfo.getServer_id()));
                                if (qbBuilder.buildCount().count() > 0) {
                                    putInfo.setId(storeDao.insertOrReplace(putInfo));
                                }
                            } else {
                                QueryBuilder<tb_StoreInfo> qbBuilder = storeDao.queryBuilder()
                                        .where(tb_StoreInfoDao.Properties.Id.eq(putInfo.getId()));
                                if (qbBuilder.buildCount().count() > 0) {
                                    putInfo.setId(storeDao.insertOrReplace(putInfo));
                                }
                            }
                        }


                    }
                    // When sign_1 is set, the result code is 1111. In add mode the returned id is
                    // taken from the last element of MyTools.StoresData() rather than from the
                    // insert.
                    if (sign_1 != null) {
                        List<tb_StoreInfo> list = MyTools.StoresData();
                        if (sign != null && sign.equals("add")) {
                            putInfo.setId(list.get(list.size() - 1).getId());
                        }
                        intent = new Intent();
                        intent.putExtra("store_info", putInfo);
                        setResult(1111, intent);
                    } else {
                        // Without sign_1, the result code is 45, and "store_handle_sign" tells the
                        // caller whether this was an add or an edit.
                        intent = new Intent();
                        intent.putExtra("store_info", putInfo);
                        if (sign.equals("add")) {
                            intent.putExtra("store_handle_sign", "add");
                            putInfo.setSystem_store_id(0);
                        } else if (sign.equals("edit")) {
                            intent.putExtra("store_handle_sign", "edit");
                        }
                        setResult(45, intent);
                    }
                    // Raises StoresActivity's static refush flag before closing.
                    StoresActivity.refush = true;
                    finish();
                } else {
                    Toast.makeText(EditAndAddStore_Activity.this, "没有商家id", Toast.LENGTH_LONG).show();
                }

            }

        }
    }

    /**
     * Back hides the keyboard and finishes the screen; if the input method service is unavailable,
     * only the default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hands each click to the screen or action its view id calls for. Most branches first hide the
     * keyboard, so it does not stay open over the next screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlelayout_left://点击返回
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
                finish();
                break;

            // Opens CameraActivity with the file name "store_camera". The request code 765321 must
            // also come back as the result code, or onActivityResult ignores the photo.
            case R.id.up_img_editadd://点击获取图片

                Intent intent_dialog = new Intent(EditAndAddStore_Activity.this, CameraActivity.class);
                intent_dialog.putExtra("fileName", "store_camera");
                startActivityForResult(intent_dialog, 765321);

                break;
            case R.id.get_map_editadd://点击获取百度地图
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);

                // In edit mode the stored location is passed along, so the map can start from it;
                // in add mode the map starts with no extras.
                Intent map = new Intent(EditAndAddStore_Activity.this, LocationMapActivity.class);
                if ( storeInfo != null) {
                    map.putExtra("lat",storeInfo.getLat());
                    map.putExtra("lng",storeInfo.getLng());
                    map.putExtra("address",storeInfo.getAddress());
                    map.putExtra("area",storeInfo.getArea());
                    map.putExtra("province",storeInfo.getProvince());
                    map.putExtra("city",storeInfo.getCity());
                }
                startActivityForResult(map, MAP);
                break;
            case R.id.supplier:
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
                }
                // This is started without a result; the chosen supplier comes back through
                // handler2 instead.
                intent = new Intent(EditAndAddStore_Activity.this, ChoiceSupplierActivity.class);
                startActivity(intent);
                break;
            case R.id.level_editadd:
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
                }
                // The "sign" value selects the attribute type to list, using the same codes as
                // InitView: "2" for level, "1" for status, "3" for type and "4" for acreage.
                intent = new Intent(EditAndAddStore_Activity.this, StatusLevelActivity.class).putExtra("sign", "2");
                startActivityForResult(intent, LEVEL);
                break;

            case R.id.status_editadd:
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
                }
                intent = new Intent(EditAndAddStore_Activity.this, StatusLevelActivity.class).putExtra("sign", "1");
                startActivityForResult(intent, STATUS);
                break;
            case R.id.type_editadd:
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
                }
                intent = new Intent(EditAndAddStore_Activity.this, StatusLevelActivity.class).putExtra("sign", "3");
                startActivityForResult(intent, TYPE);
                break;
            case R.id.acreage_editadd:
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
                }
                intent = new Intent(EditAndAddStore_Activity.this, StatusLevelActivity.class).putExtra("sign", "4");
                startActivityForResult(intent, ACREAGE);
                break;
            case R.id.store_remark_click:
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
                // Only the stored remark is passed as "content_yuan", not one already edited on
                // this screen.
                intent = new Intent(EditAndAddStore_Activity.this, Store_RemarkEdit_Activity.class);
                if (storeInfo != null && storeInfo.getContent() != null && !storeInfo.getContent().equals("")) {
                    intent.putExtra("content_yuan", storeInfo.getContent());
                }
                startActivityForResult(intent, REMARK);
                break;
            case R.id.right_btn://右边的保存
                Judge();
                break;
            default:
                break;
        }
    }

    /**
     * Receives the supplier choice. Message 1 must carry a tb_Contact under "supplier"; its
     * display name follows the same name-or-username rule as InitView, and its id becomes
     * putInfo's client id. Other message codes are ignored.
     */
    private Handler handler2 = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    tb_Contact bean = (tb_Contact) msg.getData().getSerializable("supplier");
                    if (!MyTools.isNullOrEmpty(bean.getName()) == true && !("null").equals(bean.getName())) {
                        supplier_text_editadd.setText(bean.getName());
                    } else {
                        supplier_text_editadd.setText(bean.getUsername());
                    }
                    putInfo.setClient_id(Integer.valueOf(bean.getId()));
                    break;
            }
        }
    };


    /**
     * Finds a contact by id that also matches the current user id and seller id, all compared as
     * text. Returns the first match, or null when there is none.
     */
    public tb_Contact SearchSupplier(String id) {
        List<tb_Contact> contacts;
        contacts = contactDao.queryBuilder()
                .where(tb_ContactDao.Properties.UserId.eq(UserInfoUtils.getUser_id() + ""),
                        tb_ContactDao.Properties.SellerId.eq(UserInfoUtils.getSeller_id() + ""),
                        tb_ContactDao.Properties.Id.eq(id)).list();
        if (contacts != null && contacts.size() > 0) {
            return contacts.get(0);
        }
        return null;
    }

    /**
     * For the camera item, builds a file named "<millis>_header.jpg" in a headerImage folder on
     * external storage, creating the folder if needed. It then asks the system camera to write the
     * capture there and report back with REQUEST_CAPTURE_PHOTO; any other id does nothing.
     */
    private void showPicturePicker(int id) {
        switch (id) {
            case R.id.pop_by_camera:
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/headerImage/";
                name = System.currentTimeMillis() + "_header.jpg";
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(path + name);
                Uri uri = Uri.fromFile(file);
                // 指定开启系统相机的Action
                Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                captureIntent.putExtra("orientation", 0);
                captureIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(captureIntent, REQUEST_CAPTURE_PHOTO);
                break;
            case R.id.pop_cancel:
            default:
                break;

        }
    }

    /**
     * Inflates the photo popup and routes its camera and cancel items to this activity's onClick.
     * On dismiss it fades out the shadow view and hides it when the animation ends, so the shadow
     * stays visible until the fade is done.
     */
    private void initPopupWindow(final Context context) {

        popup_window_shadow = findViewById(R.id.popup_window_shadow);// 侧滑菜单阴影部分

        View popLayout = getLayoutInflater().inflate(R.layout.popupwindow_select_avatar, null);

        View byCamera = popLayout.findViewById(R.id.pop_by_camera);
        // 拍摄照片
        View cancel = popLayout.findViewById(R.id.pop_cancel);

        byCamera.setOnClickListener(this);
        cancel.setOnClickListener(this);

        pop = Tool1.getmusicPopUpWindow(context, popLayout, R.style.popWindow);

        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 设置popupwindow退出动画
                Animation anima = AnimationUtils.loadAnimation(context,
                        R.anim.fade_out);
                popup_window_shadow.startAnimation(anima);
                anima.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        popup_window_shadow.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * Each branch runs only when the request code and the result code are equal, so every picker
     * screen must reply with the same code it was started with.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v("sss1", requestCode + " " + resultCode);
        if (requestCode == MAP && resultCode == MAP) {
            if (data != null) {
                // A missing lat or lng becomes 0, stored as the text "0.0".
                putInfo.setLat("" + data.getDoubleExtra("lat", 0));
                putInfo.setLng("" + data.getDoubleExtra("lng", 0));
                putInfo.setAddress(data.getStringExtra("address"));
                putInfo.setArea(data.getStringExtra("area"));
                // A trailing 市 or 省 is stripped from the province, so 广东省 becomes 广东 and 北京市
                // becomes 北京; replace removes every occurrence of the character, not only the last
                // one.
                if (data.getStringExtra("province").endsWith("市")) {
                    putInfo.setProvince(data.getStringExtra("province").replace("市",""));
                } else if (data.getStringExtra("province").endsWith("省")) {
                    putInfo.setProvince(data.getStringExtra("province").replace("省", ""));
                } else {
                    putInfo.setProvince(data.getStringExtra("province"));
                }
                if (data.getStringExtra("city").endsWith("市")) {
                    putInfo.setCity(data.getStringExtra("city").replace("市", ""));
                } else {
                    putInfo.setCity(data.getStringExtra("city"));
                }
                map_text_editadd.setText("" + data.getStringExtra("address"));
            }
        }
        if (requestCode == LEVEL && resultCode == LEVEL) {
            // Stores the chosen attribute id as an Integer and posts the label update through the
            // UI handler; the status, type and acreage branches below follow the same pattern.
            final tb_Store_Attribute attribute = (tb_Store_Attribute) data.getSerializableExtra("attr_info");
            putInfo.setLevel_id(Integer.valueOf("" + attribute.getId()));
            handler.post(new Runnable() {
                @Override
                public void run() {

                    level_text_editadd.setText("" + attribute.getName());
                }
            });
        }
        if (requestCode == STATUS && resultCode == STATUS) {
            final tb_Store_Attribute attr = (tb_Store_Attribute) data.getSerializableExtra("attr_info");
            putInfo.setStatus_id(Integer.valueOf("" + attr.getId()));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    status_text_editadd.setText("" + attr.getName());
                }
            });
        }
        if (requestCode == TYPE && resultCode == TYPE) {
            final tb_Store_Attribute attr = (tb_Store_Attribute) data.getSerializableExtra("attr_info");
            putInfo.setType_id(Integer.valueOf("" + attr.getId()));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    type_text_editadd.setText("" + attr.getName());
                }
            });
        }
        if (requestCode == ACREAGE && resultCode == ACREAGE) {
            final tb_Store_Attribute attr = (tb_Store_Attribute) data.getSerializableExtra("attr_info");
            putInfo.setAcreage_id(Integer.valueOf("" + attr.getId()));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    acreage_text_editadd.setText("" + attr.getName());
                }
            });
        }
        // The remark is only shown here; Judge copies it into putInfo from the label when saving.
        if (requestCode == REMARK && resultCode == REMARK) {
            if (data != null) {
                final String content = data.getStringExtra("content");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        store_remark_editadd.setText("" + content);
                    }
                });
            }
        }

        // The camera screen returns a directory under "file", and its first listed file is taken
        // as the photo. If the directory is empty, bmp and img_path keep their earlier values.
        if (requestCode == 765321 && resultCode == 765321) {
            File path = (File) data.getSerializableExtra("file");
            if (path.listFiles() != null && path.listFiles().length > 0) {
                bmp = BitmapFactory.decodeFile(path.listFiles()[0].getAbsolutePath());
                img_path = path.listFiles()[0].getAbsolutePath();
            }
            // A decoded photo switches the display to the real image view and records the path in
            // putInfo.
            if (bmp != null) {
                putInfo.setImg(img_path);
                store_img1_editadd.setImageBitmap(bmp);
                store_img_editadd.setVisibility(View.GONE);
                store_img1_editadd.setVisibility(View.VISIBLE);
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to path/name. It also creates the headerImage
     * folder on external storage, which is not necessarily the folder in path. File errors are
     * printed and not passed on.
     */
    public void saveBitmap(String path, Bitmap bitmap, String name) {
        try {
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "headerImage");
            if (!file.exists()) {
                file.mkdirs();
            }
            File myCaptureFile = new File(path, name);
            BufferedOutputStream bos;
            bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every attribute row with no filter; InitView uses it to decide which attribute rows
     * to show.
     */
    private List<tb_Store_Attribute> Screening_Attrible() {
        tb_Store_AttributeDao AttributeDao = DemoApplication.getInstance().daoSession.getTb_Store_AttributeDao();
        return AttributeDao.queryBuilder().list();
    }

    /**
     * Inserts "_200_150" before the last dot of the address, so ".../pic.jpg" becomes
     * ".../pic_200_150.jpg"; an empty or null value is returned unchanged.
     */
    private String juequ(String d) {
        String s = d;
        if (!MyTools.isNullOrEmpty(d)) {
            int index = d.lastIndexOf(".");
            String start = d.substring(0, index);
            String later = d.substring(index);
            s = start + "_200_150" + later;
        }
        return s;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static hook only if it still points to this screen's handler, so a newer
        // screen's registration is left in place.
        if (MyTools.handler_supplier == handler2) {
            MyTools.handler_supplier = null;
        }
        Log.v("sss1", "擦，被销毁掉了");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Adds putInfo as a new row through raw SQL, with 35 columns matched by 35 placeholders and no
     * ID column, so SQLite assigns the row id and putInfo's id is not changed here. The seller and
     * user ids come from the current user rather than from putInfo. Values are bound as text,
     * apart from the user id, which is bound as a long.
     */
    public void insertStore() {
        String sql = "insert into TB__STORE_INFO (SELLER_ID, SERVER_ID, AGENT_ID, SYSTEM_ID, " +
                "PROVINCE, CITY, AREA, NAME, SHOPKEEPER, CONTACT," +
                "CREATEDATE, CREATEUID, MODIFYUID, MODIFYDATE, STATE, LNG, LAT, " +
                "ADDRESS, IMPORTANT, IMG, CONTENT, LEVEL_ID, STATUS_ID, " +
                "FIRSTCHAR, DISTANCE, `UPDATA`, TYPE_ID, ACREAGE_ID, CLIENT_ID," +
                "USER_ID,system_store_id,visit_num,visit_last_time,heat,not_visit_day) values (?,?,?,?,?,?," +
                "?,?,?,?,?,?," +
                "?,?,?,?,?,?," +
                "?,?,?,?,?,?," +
                "?,?,?,?,?,?," +
                "?,?,?,?,?)";

        // The statement is compiled on the shared database for each call and closed after the
        // single insert.
        SQLiteStatement sqlListStatment = DemoApplication.getInstance().db.compileStatement(sql);
        sqlListStatment.bindString(1, UserInfoUtils.getSeller_id() + "");
        // Null fields that have an explicit fallback become "" or "0", and a null state becomes
        // "1". Fields appended to "" without a fallback are stored as the text "null".
        sqlListStatment.bindString(2, putInfo.getServer_id() == null ? "" : putInfo.getServer_id());
        sqlListStatment.bindString(3, putInfo.getAgent_id() + "");
        sqlListStatment.bindString(4, putInfo.getSystem_id() + "");
        sqlListStatment.bindString(5, putInfo.getProvince() + "");
        sqlListStatment.bindString(6, putInfo.getCity() + "");
        sqlListStatment.bindString(7, putInfo.getArea() + "");
        sqlListStatment.bindString(8, putInfo.getName() + "");
        sqlListStatment.bindString(9, putInfo.getShopkeeper() + "");
        sqlListStatment.bindString(10, putInfo.getContact() + "");

        sqlListStatment.bindString(11, putInfo.getCreatedate() + "");
        sqlListStatment.bindString(12, putInfo.getCreateuid() + "");
        sqlListStatment.bindString(13, putInfo.getModifyuid() == null ? "" : putInfo.getModifyuid() + "");
        sqlListStatment.bindString(14, putInfo.getModifydate() == null ? "" : putInfo.getModifydate() + "");
        sqlListStatment.bindString(15, putInfo.getState() == null ? "1" : putInfo.getState() + "");
        sqlListStatment.bindString(16, putInfo.getLng() + "");
        sqlListStatment.bindString(17, putInfo.getLat() + "");

        sqlListStatment.bindString(18, putInfo.getAddress() + "");
        sqlListStatment.bindString(19, putInfo.getImportant() + "");
        sqlListStatment.bindString(20, putInfo.getImg() + "");
        sqlListStatment.bindString(21, putInfo.getContent() + "");
        sqlListStatment.bindString(22, putInfo.getLevel_id() + "");
        sqlListStatment.bindString(23, putInfo.getStatus_id() + "");


        sqlListStatment.bindString(24, putInfo.getFirstchar() + "");
        sqlListStatment.bindString(25, putInfo.getDistance() == null ? "0" : putInfo.getDistance());
        sqlListStatment.bindString(26, putInfo.getUpdata() == null ? "0" : putInfo.getUpdata() + "");
        sqlListStatment.bindString(27, putInfo.getType_id() + "");
        sqlListStatment.bindString(28, putInfo.getAcreage_id() == null ? "0" : putInfo.getAcreage_id() + "");
        sqlListStatment.bindString(29, putInfo.getClient_id() == null ? "0" : putInfo.getClient_id() + "");
        sqlListStatment.bindLong(30, UserInfoUtils.getUser_id());
        sqlListStatment.bindString(31, putInfo.getSystem_store_id() == null ? "0" : putInfo.getSystem_store_id() + "");
        sqlListStatment.bindString(32, putInfo.getVisit_num() == null ? "0" : putInfo.getVisit_num() + "");
        sqlListStatment.bindString(33, putInfo.getVisit_last_time() == null ? "" : putInfo.getVisit_last_time() + "");
        sqlListStatment.bindString(34, putInfo.getHeat() == null ? "0" : putInfo.getHeat() + "");
        sqlListStatment.bindString(35, putInfo.getNot_visit_day() == null ? "0" : putInfo.getNot_visit_day() + "");
        sqlListStatment.executeInsert();
        sqlListStatment.close();
    }

}
