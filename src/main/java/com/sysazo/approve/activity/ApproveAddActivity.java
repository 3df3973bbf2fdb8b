/*
 * Builds and submits a new approval request. Approval types come from a cached server response or,
 * if there is none, from a type request. The user picks a top-level type and then a sub-type, and
 * the sub-type's contentJson drives a dynamic form that baseView builds into defaultLayout. The
 * approver and inform-person pickers open through handler2 and handler4 and report back through
 * onActivityResult, as do the attachment pickers. addApprove validates with isChecked, posts the
 * approval, then uploads attachments one at a time by looping between handler and addAttachFile.
 * Leaving by back or the left button writes the current state into the local tb_Approve row on a
 * worker thread before finishing.
 */
package com.sysazo.approve.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.approve.widget.time.WheelMain;
import com.approve.widget.time.WheelMainMark;
import com.sysazo.approve.BaseActivity;
import com.sysazo.approve.adapter.ApproveComInformPersonAdapter;
import com.sysazo.approve.adapter.ApproveComPersonAdapter;
import com.sysazo.approve.adapter.ApproveTypeAdapter;
import com.sysazo.approve.adapter.ApproveTypeDictAdapter;
import com.sysazo.approve.adapter.ApproveaAttachFileAdapter;
import com.sysazo.approve.adapter.PhotoListAdapter;
import com.sysazo.approve.bean.ApproveAttachFileBean;
import com.sysazo.approve.bean.ApproveBean;
import com.sysazo.approve.bean.ApproveContactsBean;
import com.sysazo.approve.bean.ApproveTypeBean;
import com.sysazo.approve.bean.FileBean;
import com.sysazo.approve.library.BaseView;
import com.sysazo.approve.request.ApproveAddRequest;
import com.sysazo.approve.request.ApproveAttachFileRequest;
import com.sysazo.approve.request.ApproveTypeRequest;
import com.sysazo.approve.request.BaseRequest;
import com.sysazo.approve.util.ApproveTypeUtil;
import com.sysazo.approve.util.AttachmentFileUtil;
import com.sysazo.approve.util.Loger;
import com.sysazo.approve.util.StringUtil;
import com.sysazo.approve.view.NoScrollGridView;
import com.sysazo.approve.view.NoScrollListView;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.homepageactivity.ApproveSurveyActivity;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.SerializationUtils;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Approve;
import de.greenrobot.daoexample.tb_ApproveDao;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.sysazo.approve.library.ShowTypeDictBean;

/**
 * State is shared across callbacks through fields: preSelectTypeID, jsonObject, fileBeans,
 * type_position and the local approve row are written by click listeners and picker results and
 * read by both the save and submit paths.
 */
public class ApproveAddActivity extends BaseActivity {

    /**
     * greenDAO access object for tb_Approve, taken from the application's daoSession in onCreate;
     * both the back-save and the submit-success path write through insertOrReplace.
     */
    private tb_ApproveDao approveDao;
    /**
     * One local row per screen instance, created in onCreate with timestamps and isLoad "0". The
     * back-save fills its fields from the views; a successful submit gives it the server approveId
     * as its id and isLoad "1".
     */
    private tb_Approve approve;

    NoScrollGridView noScrollGridView;
    TextView titleTview;
    NoScrollGridView personGridView;
    NoScrollGridView informPersonGridView;

    private ApproveComInformPersonAdapter informPersonAdapter = null;
    /**
     * Holds the sub-types of the chosen top-level type and is rebuilt on every top-level
     * selection; the childGridView listeners index its getItems() list, so the list and the grid
     * always come from the same adapter instance.
     */
    private ApproveTypeAdapter childAdapter = null;
    // 这个是点击一级列表的时候的adapter
    private ApproveTypeDictAdapter typeAdapter = null;
    /**
     * Stays null until the type list has loaded; onClick and onKeyDown test it, together with
     * informPersonAdapter, to decide between finishing at once and saving first.
     */
    private ApproveComPersonAdapter personAdapter = null;
    private ApproveaAttachFileAdapter attachFileAdapter = null;

    /**
     * Horizontal progress dialog set up in initDialog and shown again for each attachment upload
     * in addAttachFile.
     */
    private ProgressDialog dialog = null;
    /**
     * Attachment list. onCreate starts it empty. onActivityResult replaces it with the picked list
     * plus a trailing placeholder whose id is -1001. addAttachFile removes entries from the front
     * as uploads succeed.
     */
    private List<ApproveAttachFileBean> fileBeans = null;
    /**
     * Set from the "approveId" key of the submit response and sent with every attachment upload
     * request.
     */
    private String approveServerID = null;
    /**
     * curSize counts finished uploads and totalSize the real attachments, excluding the
     * placeholder; both are reset at the start of addApprove and are only used for the progress
     * message.
     */
    private int curSize = 0;
    private int totalSize = 0;
    private List<ApproveTypeBean> typeList = null;
    private List<ApproveTypeBean> childTypeList = null;
    /**
     * -1 until a type is picked. A top-level click first stores that type's id here, which is then
     * replaced by the first sub-type's id whenever that type has sub-types. The value is sent as
     * typeId and saved locally.
     */
    private int preSelectTypeID = -1;
    private WheelMainMark wheelMain = null;
    NoScrollListView noScrollListView;
    LinearLayout defaultLayout;
    NoScrollGridView photoNoScrollview;
    LinearLayout typeLayout;
    private boolean isSelect = false;
    /**
     * Name of the chosen top-level type, saved into the local row by the back-save.
     */
    private String approveFileName = "";
    private String soureFileName = "";
    private WheelMain wheelMainDate = null;
    public BaseView baseView = null;
    private PhotoListAdapter photoListAdapter = null;
    /**
     * Form definition of the selected sub-type. After each selection it and jsonObjectPre point at
     * the same object, and baseView.getJsonByTag reads the entered values back into it for saving
     * and submitting.
     */
    private JSONObject jsonObject = new JSONObject();
    private JSONObject jsonObjectPre = new JSONObject();
    ScrollView approveScroolView;
    NoScrollGridView childGridView;
    /**
     * Parses the start and end time fields in isChecked at day precision, so a start and end on
     * the same day pass the order check.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Index of the sub-type last clicked in childGridView, saved as a string in the local row;
     * auto-selection of the first sub-type does not change it.
     */
    private int type_position = 0;
    /**
     * Receives a message each time a sub-type is selected, and every send shown here uses what 1,
     * so isSelect becomes true once any sub-type has been chosen.
     */
    private Handler handler3 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                isSelect = true;
            } else {// 没有选择
                isSelect = false;

            }
        }

    };

    /**
     * Supplies fileName, fileSize and filePath to autoLoadFile.
     */
    private AttachmentFileUtil attachmentFileUtil = null;

    /**
     * Both add buttons start their picker with request code 101, so onActivityResult handles
     * images and files as one attachment list; the right title button submits.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.add_img_layout: {
                    Intent intent = new Intent();
                    intent.setClass(ApproveAddActivity.this, ApproveImageSelectActivity.class);
                    startActivityForResult(intent, 101);
                    break;
                }
                case R.id.add_file_layout: {
                    Intent intent = new Intent();
                    intent.setClass(ApproveAddActivity.this, ApproveFileSelectActivity.class);
                    startActivityForResult(intent, 101);
                    break;
                }
                case R.id.right_layout_tview:
                    addApprove();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Holds codes 1 for images and 2 for files; the pickers in this class are started with request
     * codes 100, 101 and 102.
     */
    static class IntentType {
        public static final int PHOTO_CHOICE_REQUEST = 1; // 图片
        public static final int FILE_CHOICE_REQUEST = 2; // 文件
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of steps matters. dialogUtils must exist before either save path can run.
        // initUI must find the views before initType, because the cached-type path sets adapters
        // on them synchronously. initDialog must precede any upload.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approve_add_activity);
        approveDao = DemoApplication.getInstance().daoSession.getTb_ApproveDao();
        dialogUtils = new DialogUtils(this);
        ApproveSurveyActivity.refush = true;
        approve = new tb_Approve();
        // Creation and modification times are stored as epoch milliseconds converted to strings.
        approve.setCreatedate(System.currentTimeMillis() + "");
        approve.setModifydate(System.currentTimeMillis() + "");
        // "0" marks the row as not yet submitted; the success callback in addApprove changes it to
        // "1".
        approve.setIsLoad("0");
        // The right label starts empty and is set again when a top-level type is chosen.
        init("返回", "报请审批", "");
        baseView = new BaseView(ApproveAddActivity.this);
        initUI();
        initDialog();
        initType();
        attachmentFileUtil = new AttachmentFileUtil(this);
        fileBeans = new ArrayList<ApproveAttachFileBean>();
        photoListAdapter = new PhotoListAdapter(this, fileBeans);
        // fileBeans is handed to the adapter here; onActivityResult later swaps in a new list
        // through setRefresh.
        photoNoScrollview.setAdapter(photoListAdapter);
    }

    ;

    @Override
    protected void initUI() {
        super.initUI();
        noScrollGridView = (NoScrollGridView) findViewById(R.id.noscroll_gridview);
        titleTview = (TextView) findViewById(R.id.title_tview);
        personGridView = (NoScrollGridView) findViewById(R.id.person_noscrollview);
        noScrollListView = (NoScrollListView) findViewById(R.id.file_listview);
        defaultLayout = (LinearLayout) findViewById(R.id.default_layout);
        photoNoScrollview = (NoScrollGridView) findViewById(R.id.photo_noscrollview);
        typeLayout = (LinearLayout) findViewById(R.id.typeLayout);
        approveScroolView = (ScrollView) findViewById(R.id.approveScroolView);
        childGridView = (NoScrollGridView) findViewById(R.id.childListGridView);
        informPersonGridView = (NoScrollGridView) findViewById(R.id.inform_person_noscrollview);
        findViewById(R.id.left_layout).setOnClickListener(this);
        findViewById(R.id.add_img_layout).setOnClickListener(onClickListener);
        findViewById(R.id.add_file_layout).setOnClickListener(onClickListener);
        findViewById(R.id.right_layout_tview).setOnClickListener(onClickListener);
        // Only the placeholder tile with id -1001 reopens the image picker; taps on real photos do
        // nothing, and the getFileName result is discarded.
        photoNoScrollview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                photoListAdapter.getFileName();
                ApproveAttachFileBean bean = (ApproveAttachFileBean) photoListAdapter.getItem(position);
                // -1001 为"添加图片"占位项
                if (bean.getId() == -1001) {
                    Intent intent = new Intent();
                    intent.setClass(ApproveAddActivity.this, ApproveImageSelectActivity.class);
                    startActivityForResult(intent, 101);
                }
            }
        });
    }

    ;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                // If the type list never loaded, the adapters are null and there is nothing to
                // save, so the screen closes without touching the database.
                if (personAdapter == null || informPersonAdapter == null) {
                    finish();
                    break;
                }
                // The loading dialog is shown on the UI thread and cancelled from runOnUiThread
                // after the write, so finish runs only once the row is stored.
                dialog2 = dialogUtils.showLoadingDialog("正在保存审批");

                new Thread() {
                    @Override
                    public void run() {
                        approve.setTitle(titleTview.getText().toString());
                        approve.setTypeId(preSelectTypeID);
                        // The description holds the whole form JSON with the values currently
                        // entered, as returned by baseView.getJsonByTag.
                        approve.setDescription(baseView.getJsonByTag(jsonObject).toString());
                        approve.setUser_id(UserInfoUtils.getUser_id());
                        approve.setSeller_id(UserInfoUtils.getSeller_id());
                        approve.setApproveFileName(approveFileName);
                        approve.setModifyUid(personAdapter.getSelectItem().userId);
                        // The picker's default label is stored as an empty approver name.
                        approve.setModifyName("选择审批人".equals(personAdapter.getSelectItem().userName) ? "" : personAdapter.getSelectItem().userName);
                        // A null or empty inform-id string is stored as "", and names are handled
                        // the same way below.
                        if (informPersonAdapter.getAllItemId() != null && !informPersonAdapter.getAllItemId().equals("")) {
                            approve.setInformUids(informPersonAdapter.getAllItemId());
                        } else {
                            approve.setInformUids("");
                        }
                        if (informPersonAdapter.getAllItemName() != null && !informPersonAdapter.getAllItemName().equals("")) {
                            approve.setInformNames(informPersonAdapter.getAllItemName());
                        } else {
                            approve.setInformNames("");

                        }
                        // The launching intent's position extra, default 0, and type_position are
                        // stored as strings.
                        approve.setPosition(getIntent().getIntExtra("position", 0) + "");
                        approve.setType_position(type_position + "");
                        // insertOrReplace writes the row whether or not it was written before.
                        approveDao.insertOrReplace(approve);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog2.cancel();
                                finish();
                            }
                        });
                    }
                }.start();

                break;

            default:
                break;
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * 从服务器获取审批类型列表,并写入本地缓存
     */
    private void approveTypeRequest() {

        // corpNo and userId come from the cache. When the cache is empty they fall back to the
        // "courtid" and "uid" intent extras, which are written back so that addApprove and
        // addAttachFile can read them from the cache later.
        ApproveTypeRequest request = new ApproveTypeRequest(this);
        if (!StringUtil.isEmpty(cache.getCourID())) {
            request.corpNo = cache.getCourID();
        } else {
            request.corpNo = getIntent().getStringExtra("courtid");
            cache.setCourID(getIntent().getStringExtra("courtid"));
        }
        if (!StringUtil.isEmpty(cache.getUID())) {
            request.userId = cache.getUID();
        } else {
            request.userId = getIntent().getStringExtra("uid");
            cache.setUID(getIntent().getStringExtra("uid"));
        }
        request.setHttpCmdBack(new BaseRequest.HttpCmdBack() {
            @Override
            public void onSuccess(Header[] headers, JSONObject conJsonObject) {
                String json = null;
                try {
                    // The whole response is cached once the key has been read, so the next open of
                    // this screen takes the cache path in initType.
                    json = conJsonObject.getString("typeAndStatusView");
                    // The whole response is stored, not only the extracted part; initType later
                    // extracts "typeAndStatusView" again.
                    cache.setApproveType(conJsonObject == null ? "" : conJsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // If getString threw, json is still null; Gson returns null for null input, so
                // none of the UI below is set up.
                final ApproveBean typeAndStatusView = gson.fromJson(json, ApproveBean.class);
                if (typeAndStatusView != null) {
                    // getSortList sorts in place and returns the same list, so typeList ends up in
                    // adapter order and a grid position can index typeList directly.
                    typeList = ApproveTypeUtil.initType(typeAndStatusView.typeList);
                    typeAdapter = new ApproveTypeDictAdapter(ApproveAddActivity.this, getSortList(typeList));
                    // Only the first entry of commList is flagged; commList is not read anywhere
                    // else in this class.
                    if (typeAndStatusView.commList != null && typeAndStatusView.commList.size() > 0) {
                        typeAndStatusView.commList.get(0).isChecked = true;
                    }
                    personAdapter = new ApproveComPersonAdapter(ApproveAddActivity.this, personGridView, null);
                    noScrollGridView.setAdapter(typeAdapter);
                    personGridView.setAdapter(personAdapter);
                    // A message to handler2 opens the approver picker with request code 100; a
                    // message to handler4, set just below, opens the inform-person picker with
                    // code 102.
                    personAdapter.setHandler(handler2);

                    informPersonAdapter = new ApproveComInformPersonAdapter(ApproveAddActivity.this, informPersonGridView, null);
                    informPersonGridView.setAdapter(informPersonAdapter);
                    informPersonAdapter.setHandler(handler4);


                    // Top-level selection hides the type grid and shows the form. It builds the
                    // sub-types whose parentId equals the chosen id, sorted by order, and
                    // auto-selects the first so that its form is shown at once.
                    noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            ApproveTypeBean bean = typeList.get(position);
                            preSelectTypeID = bean.getId();
                            approveFileName = bean.getName();
                            // Refreshes the childTypeList field; the child grid is fed from the
                            // separately built items list below.
                            childTypeList = initTypeByParentID(bean.getId(), typeAndStatusView.typeList);
                            typeLayout.setVisibility(View.GONE);
                            approveScroolView.setVisibility(View.VISIBLE);
                            List<ApproveTypeBean> items = new ArrayList<ApproveTypeBean>();
                            for (ApproveTypeBean bean2 : typeAndStatusView.typeList) {
                                if (bean2.getParentId() == preSelectTypeID) {
                                    items.add(bean2);
                                }
                            }
                            items = getSortList(items);
                            childAdapter = new ApproveTypeAdapter(ApproveAddActivity.this, items);
                            childGridView.setAdapter(childAdapter);
                            init("返回", bean.getName(), "提交");
                            // Scrolls the form back to the top for each new type.
                            approveScroolView.scrollTo(-1, 0);
                            // With no sub-types, preSelectTypeID keeps the top-level id, no form
                            // is built and the title text is left as it was.
                            if (items.size() > 0) {
                                ApproveTypeBean bean3 = childAdapter.getItems().get(0);
                                for (ApproveTypeBean bean1 : childAdapter.getItems()) {
                                    bean1.setSelect(false);
                                }
                                bean3.setSelect(true);
                                preSelectTypeID = bean3.getId();
                                childAdapter.notifyDataSetChanged();//用适配器刷新界面
                                handler3.sendEmptyMessage(1);
                                // Title text is the cached name with the sub-type name appended,
                                // with no separator in between.
                                titleTview.setText(cache.getName() + bean3.getName());
                                try {
                                    // If contentJson does not parse or has no "fields" array, the
                                    // exception is only printed. jsonObject then keeps its
                                    // previous value or stops partway, and no new form is built.
                                    jsonObjectPre = new JSONObject(bean3.contentJson);
                                    jsonObject = jsonObjectPre;
                                    baseView.getViewByTag(defaultLayout, jsonObject.getJSONArray("fields"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    // Sub-type selection clears every other item's flag, records the position in
                    // type_position and rebuilds the form from that sub-type's contentJson.
                    childGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position,
                                                long id) {
                            ApproveTypeBean bean = childAdapter.getItems().get(position);
                            preSelectTypeID = bean.getId();
                            for (ApproveTypeBean bean1 : childAdapter.getItems()) {
                                bean1.setSelect(false);
                            }
                            titleTview.setText(cache.getName() + bean.getName());
                            bean.setSelect(true);
                            type_position = position;
                            childAdapter.notifyDataSetChanged();//用适配器刷新界面
                            handler3.sendEmptyMessage(1);
                            try {
                                jsonObjectPre = new JSONObject(bean.contentJson);
                                jsonObject = jsonObjectPre;
                                baseView.getViewByTag(defaultLayout, jsonObject.getJSONArray("fields"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    // When launched with isMain, the top-level grid is hidden and the listener
                    // above is driven through performItemClick with the intent's position, as if
                    // the user had tapped it.
                    if (getIntent().getBooleanExtra("isMain", false)) {
                        noScrollGridView.setVisibility(View.GONE);
                        noScrollGridView.performItemClick(null, getIntent().getIntExtra("position", 0), 0);
                    }
                }


            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
            }

            @Override
            public void onFailure(Header[] headers, String errorMsg) {
                Toast.makeText(ApproveAddActivity.this, errorMsg, Toast.LENGTH_LONG).show();
            }
        });
        request.startRequest();
    }

    /**
     * 获取类别列表,优先使用本地缓存,没有缓存时请求服务器
     */
    private void initType() {
        // The cache holds the full type response; an empty or null value falls through to the
        // server request at the end.
        String json = cache.getApproveType();
        if (json != null && !json.isEmpty()) {
            try {
                json = new JSONObject(json).getString("typeAndStatusView");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            final ApproveBean typeAndStatusView = gson.fromJson(json, ApproveBean.class);
            if (typeAndStatusView != null) {
                typeList = ApproveTypeUtil.initType(typeAndStatusView.typeList);
                typeAdapter = new ApproveTypeDictAdapter(ApproveAddActivity.this, getSortList(typeList));
                if (typeAndStatusView.commList != null && typeAndStatusView.commList.size() > 0) {
                    typeAndStatusView.commList.get(0).isChecked = true;
                    // type_position is reset only when commList has entries; otherwise it keeps
                    // its field value.
                    type_position = 0;
                }
                personAdapter = new ApproveComPersonAdapter(ApproveAddActivity.this, personGridView, null);
                noScrollGridView.setAdapter(typeAdapter);
                personGridView.setAdapter(personAdapter);
                personAdapter.setHandler(handler2);

                informPersonAdapter = new ApproveComInformPersonAdapter(ApproveAddActivity.this, informPersonGridView, null);
                informPersonGridView.setAdapter(informPersonAdapter);
                informPersonAdapter.setHandler(handler4);

                // The top-level click listener is not registered until further down, so the isMain
                // case repeats its selection steps inline instead of using performItemClick.
                if (getIntent().getBooleanExtra("isMain", false)) {
                    noScrollGridView.setVisibility(View.GONE);
                    // The position extra, default 0, indexes typeList in its sorted order.
                    ApproveTypeBean bean = typeList.get(getIntent().getIntExtra("position", 0));
                    preSelectTypeID = bean.getId();
                    approveFileName = bean.getName();
                    childTypeList = initTypeByParentID(bean.getId(), typeAndStatusView.typeList);
                    typeLayout.setVisibility(View.GONE);
                    approveScroolView.setVisibility(View.VISIBLE);
                    List<ApproveTypeBean> items = new ArrayList<ApproveTypeBean>();
                    for (ApproveTypeBean bean2 : typeAndStatusView.typeList) {
                        if (bean2.getParentId() == preSelectTypeID) {
                            items.add(bean2);
                        }
                    }
                    items = getSortList(items);
                    childAdapter = new ApproveTypeAdapter(ApproveAddActivity.this, items);
                    childGridView.setAdapter(childAdapter);
                    init("返回", bean.getName(), "提交");
                    approveScroolView.scrollTo(-1, 0);
                    if (items.size() > 0) {
                        ApproveTypeBean bean3 = childAdapter.getItems().get(0);
                        for (ApproveTypeBean bean1 : childAdapter.getItems()) {
                            bean1.setSelect(false);
                        }
                        bean3.setSelect(true);
                        preSelectTypeID = bean3.getId();
                        childAdapter.notifyDataSetChanged();//用适配器刷新界面
                        handler3.sendEmptyMessage(1);
                        titleTview.setText(cache.getName() + bean3.getName());
                        try {
                            jsonObjectPre = new JSONObject(bean3.contentJson);
                            jsonObject = jsonObjectPre;
                            baseView.getViewByTag(defaultLayout, jsonObject.getJSONArray("fields"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ApproveTypeBean bean = typeList.get(position);
                        preSelectTypeID = bean.getId();
                        approveFileName = bean.getName();
                        childTypeList = initTypeByParentID(bean.getId(), typeAndStatusView.typeList);
                        typeLayout.setVisibility(View.GONE);
                        approveScroolView.setVisibility(View.VISIBLE);
                        List<ApproveTypeBean> items = new ArrayList<ApproveTypeBean>();
                        for (ApproveTypeBean bean2 : typeAndStatusView.typeList) {
                            if (bean2.getParentId() == preSelectTypeID) {
                                items.add(bean2);
                            }
                        }
                        items = getSortList(items);
                        childAdapter = new ApproveTypeAdapter(ApproveAddActivity.this, items);
                        childGridView.setAdapter(childAdapter);
                        init("返回", bean.getName(), "提交");
                        approveScroolView.scrollTo(-1, 0);
                        if (items.size() > 0) {
                            ApproveTypeBean bean3 = childAdapter.getItems().get(0);
                            for (ApproveTypeBean bean1 : childAdapter.getItems()) {
                                bean1.setSelect(false);
                            }
                            bean3.setSelect(true);
                            preSelectTypeID = bean3.getId();
                            childAdapter.notifyDataSetChanged();//用适配器刷新界面
                            handler3.sendEmptyMessage(1);
                            titleTview.setText(cache.getName() + bean3.getName());
                            try {
                                jsonObjectPre = new JSONObject(bean3.contentJson);
                                jsonObject = jsonObjectPre;
                                baseView.getViewByTag(defaultLayout, jsonObject.getJSONArray("fields"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                childGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        ApproveTypeBean bean = childAdapter.getItems().get(position);
                        preSelectTypeID = bean.getId();
                        for (ApproveTypeBean bean1 : childAdapter.getItems()) {
                            bean1.setSelect(false);
                        }
                        titleTview.setText(cache.getName() + bean.getName());
                        bean.setSelect(true);
                        type_position = position;
                        childAdapter.notifyDataSetChanged();//用适配器刷新界面
                        handler3.sendEmptyMessage(1);
                        try {
                            jsonObjectPre = new JSONObject(bean.contentJson);
                            jsonObject = jsonObjectPre;
                            baseView.getViewByTag(defaultLayout, jsonObject.getJSONArray("fields"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        } else {
            // The UI is built later in the request callback, and until then both adapters stay
            // null, so back closes without saving.
            approveTypeRequest();
        }
    }

    /* 页面跳转回调 请求码 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked. Each branch acts only when data is non-null, and the request
        // code selects approver (100), inform persons (102) or attachments (101).
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {// 审批人选择页面
            if (data != null) {
                String name = data.getStringExtra("name"); // 审批人名称
                String uid = data.getStringExtra("uid"); // 审批人uid
                // The approver returned by the picker replaces the current selection.
                personAdapter.setCurrent(uid, name);// 更新审批人列表
            }
        } else if (requestCode == 102) {// 抄送人选择回来
            if (data != null) {

                // The "personBean" extra is cast to a person list, and the whole inform list is
                // replaced, not merged.
                informBean = (List<ApproveContactsBean.ApproveContactBean.PersonBean>) data.getSerializableExtra("personBean");
                informPersonAdapter.setAllItems(informBean);
            }
        } else if (requestCode == 101) { // 图片、文件

            if (data != null) {
                // The "files" extra is a FileBean in JSON form. A non-empty result replaces any
                // earlier pick. Because fileBeans shares the list, the placeholder appended next
                // is in fileBeans too: three picks give four entries, the last with id -1001.
                FileBean fileBean = gson.fromJson(data.getStringExtra("files"), FileBean.class);
                if (fileBean != null && fileBean.beans != null && fileBean.beans.size() > 0) {
                    fileBeans = fileBean.beans;
                    fileBean.beans.add(new ApproveAttachFileBean(-1001, "", 0, false));
                    photoListAdapter.setRefresh(fileBean.beans);
                    try {
                        // The serialized list, placeholder included, is stored in the local row as
                        // img_files.
                        approve.setImg_files(SerializationUtils.serialize(fileBean.beans));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    /**
     * dialogUtils supplies the loading dialog used while saving, and dialog2 holds the instance
     * from the latest save so that the worker can cancel it.
     */
    private DialogUtils dialogUtils;
    private Dialog dialog2;

    /**
     * 初始化上传进度对话框
     */
    private void initDialog() {
        // Not cancelable, so it cannot be dismissed while an upload runs. The range is 0 to 100,
        // and the empty number format hides the count text.
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setIndeterminate(false);
        dialog.setCancelable(false);
        dialog.setProgressNumberFormat("");
        dialog.setMax(100);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs the same save-then-finish sequence as the left title button in onClick.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (personAdapter == null || informPersonAdapter == null) {
                finish();
                return true;
            }
            dialog2 = dialogUtils.showLoadingDialog("正在保存审批");
            new Thread() {
                @Override
                public void run() {
                    approve.setTitle(titleTview.getText().toString());
                    approve.setTypeId(preSelectTypeID);
                    approve.setDescription(baseView.getJsonByTag(jsonObject).toString());
                    approve.setUser_id(UserInfoUtils.getUser_id());
                    approve.setSeller_id(UserInfoUtils.getSeller_id());
                    approve.setApproveFileName(approveFileName);
                    approve.setModifyUid(personAdapter.getSelectItem().userId);
                    approve.setModifyName("选择审批人".equals(personAdapter.getSelectItem().userName) ? "" : personAdapter.getSelectItem().userName);
                    if (informPersonAdapter.getAllItemId() != null && !informPersonAdapter.getAllItemId().equals("")) {
                        approve.setInformUids(informPersonAdapter.getAllItemId());
                    } else {
                        approve.setInformUids("");
                    }
                    if (informPersonAdapter.getAllItemName() != null && !informPersonAdapter.getAllItemName().equals("")) {
                        approve.setInformNames(informPersonAdapter.getAllItemName());
                    } else {
                        approve.setInformNames("");

                    }
                    approve.setPosition(getIntent().getIntExtra("position", 0) + "");
                    approve.setType_position(type_position + "");
                    approveDao.insertOrReplace(approve);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog2.cancel();
                            finish();
                        }
                    });
                }
            }.start();
        }
        // Returns true for every key, so no key gets default handling. Back closes the screen only
        // after the draft save finishes, or at once when the type list never loaded.
        return true;
    }


    private void addApprove() {
        // Counters are reset so that a second submit reports progress from the start.
        curSize = 0;
        totalSize = 0;
        bean = new ApproveBean();
        bean.title = titleTview.getText().toString();
        bean.typeId = preSelectTypeID;
        // 公司ID
        bean.courtId = cache.getCourID();

        // The collected form replaces jsonObject, so a later back-save reads the same values. A
        // null result stops the submit with a warning toast.
        jsonObject = baseView.getJsonByTag(jsonObject);
        if (jsonObject == null) {
            ToastUtils.show(this, "加班原因不能为空");
        } else {
            bean.description = jsonObject.toString();
            bean.createUid = cache.getUID();
            bean.modifyUid = personAdapter.getSelectItem().userId + "";
            Loger.e("approve", "审批人ID" + personAdapter.getSelectItem().userId);
            // An approver id is required. isChecked returns true when a check fails, and each
            // failing check has already shown its own toast.
            if (personAdapter.getSelectItem().userId == null || personAdapter.getSelectItem().userId.equals("")) {
                Toast.makeText(this, "请选择审批人", Toast.LENGTH_SHORT).show();
            } else if (!isChecked(jsonObject)) {
                // 抄送人
                ApproveAddRequest request = new ApproveAddRequest(this);
                // informUids stays null when there are no inform persons.
                String informUids = null;
                if (informPersonAdapter.getAllItemId() != null && !informPersonAdapter.getAllItemId().equals("")) {
                    informUids = informPersonAdapter.getAllItemId();
                }
                Loger.e("addApprove", "informUids--" + informUids);
                request.informUids = informUids;
                request.json = gson.toJson(bean);
                // 判断是否有附件
                if (fileBeans == null || fileBeans.size() == 0) {
                    // isUpload is 1 whenever fileBeans has any entry; after a pick that includes
                    // the placeholder.
                    request.isUpload = 0;
                } else {
                    request.isUpload = 1;
                }
                request.setHttpCmdBack(new BaseRequest.HttpCmdBack() {
                    @Override
                    public void onSuccess(Header[] headers, JSONObject conJsonObject) {
                        try {
                            Toast.makeText(ApproveAddActivity.this, "审批添加成功!", Toast.LENGTH_LONG).show();
                            // The returned approveId becomes the local row's id through
                            // Long.parseLong, and the row is marked submitted with isLoad "1".
                            ApproveAddActivity.this.approveServerID = conJsonObject.getString("approveId");
                            approve.setId(Long.parseLong(approveServerID));
                            approve.setIsLoad("1");
                            approveDao.insertOrReplace(approve);
                            List<ApproveAttachFileBean> rbList = new ArrayList<ApproveAttachFileBean>();
                            // If the first entry is the placeholder there is nothing to upload.
                            // Otherwise totalSize excludes the placeholder, so three photos give
                            // 3, and the upload chain starts at index 0.
                            if (fileBeans != null && fileBeans.size() > 0) {
                                if (fileBeans.get(0).id == -1001) {
                                    finish();
                                } else {
                                    totalSize = fileBeans.size() - 1;
                                    handler.sendEmptyMessage(0);
                                }
                            } else {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onProgress(int bytesWritten, int totalSize) {
                    }

                    @Override
                    public void onFailure(Header[] headers, String errorMsg) {
                        Toast.makeText(ApproveAddActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                    }
                });
                request.startRequest();
            }
        }
    }

    private List<ApproveContactsBean.ApproveContactBean.PersonBean> informBean;
    /**
     * msg.what is the index of the file to upload. Every send uses 0, because each successful
     * upload removes index 0 and shifts the next file to the front.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            ApproveAddActivity.this.addAttachFile(msg.what);
        }
    };
    /**
     * Passes the current approver id and inform ids, when non-empty, so that the approver picker
     * receives the existing selection; the result returns with code 100.
     */
    private Handler handler2 = new Handler() {
        public void handleMessage(Message msg) {
            Intent intent = new Intent();
            if (personAdapter.getSelectItem().userId != null && !personAdapter.getSelectItem().userId.equals("")) {
                intent.putExtra("approveUids", personAdapter.getSelectItem().userId + "");
            }
            if (informPersonAdapter.getAllItemId() != null && !informPersonAdapter.getAllItemId().equals("")) {
                Loger.e("approve", "sendIntent-informUids" + informPersonAdapter.getAllItemId());
                intent.putExtra("informUids", informPersonAdapter.getAllItemId());
            }

            intent.setClass(ApproveAddActivity.this, ApproveContanctActivity.class);
            startActivityForResult(intent, 100);
        }

        ;
    };
    /**
     * Builds the same extras as handler2 but opens the inform-person picker, whose result returns
     * with code 102.
     */
    private Handler handler4 = new Handler() {
        public void handleMessage(Message msg) {
            Intent intent = new Intent();
            if (personAdapter.getSelectItem().userId != null && !personAdapter.getSelectItem().userId.equals("")) {
                intent.putExtra("approveUids", personAdapter.getSelectItem().userId + "");
            }
            if (informPersonAdapter.getAllItemId() != null && !informPersonAdapter.getAllItemId().equals("")) {
                Loger.e("approve", "sendIntent-informUids" + informPersonAdapter.getAllItemId());
                intent.putExtra("informUids", informPersonAdapter.getAllItemId());
            }

            intent.setClass(ApproveAddActivity.this, ApproveInformContanctActivity.class);
            startActivityForResult(intent, 102);
        }

        ;
    };

    /**
     * 回调中逐个上传附件文件及图片(-1001为添加按钮占位项)
     *
     * @param index
     */
    private void addAttachFile(final int index) {
        // curSize counts finished uploads and only grows in onSuccess. totalSize was taken from
        // fileBeans.size() when the approval was created, less the placeholder, so with
        // three photos picked the first message reads "1/3".
        dialog.setMessage("正在上传第" + (curSize + 1) + "/" + totalSize + "张图片");
        dialog.setProgress(0);
        dialog.show();
        ApproveAttachFileRequest attachFileRequest = new ApproveAttachFileRequest(this);
        attachFileRequest.approveId = approveServerID;
        attachFileRequest.corpNo = cache.getCourID();
        attachFileRequest.deptId = "0000";
        attachFileRequest.userId = cache.getUID();
        // 上传文件的path
        attachFileRequest.path = fileBeans.get(index).getPath();
        // 传递是否为最后一个文件
        attachFileRequest.isLastFile = (fileBeans.size() == 1 || fileBeans.get(index + 1).id == -1001) ? 1 : 0;
        attachFileRequest.isReSend = 0;
        attachFileRequest.setHttpCmdBack(new BaseRequest.HttpCmdBack() {
            @Override
            public void onSuccess(Header[] headers, JSONObject conJsonObject) {

                // The uploaded entry is removed, and the loop continues while the new front entry
                // is a real file. Once the placeholder or nothing is left, the dialog closes and
                // the screen finishes.
                fileBeans.remove(index);

                if (fileBeans.size() > 0 && fileBeans.get(0).id != -1001) {
                    curSize++;
                    handler.sendEmptyMessage(0);
                } else {
                    dialog.cancel();
                    finish();
                }
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                // Converts bytes to a percentage: 512 of 2048 bytes gives 25. The parameter
                // totalSize is the request's byte count, not the field.
                dialog.setProgress((int) (bytesWritten * 1.0 / totalSize * 100));
            }

            @Override
            public void onFailure(Header[] headers, String errorMsg) {
                // On failure the dialog closes and the error is shown. The remaining files stay in
                // fileBeans, the screen stays open, and the chain stops.
                dialog.cancel();
                Toast.makeText(ApproveAddActivity.this, errorMsg, Toast.LENGTH_LONG).show();
            }
        });
        attachFileRequest.startRequestWithoutAnimation();
    }

    ;

    /**
     * 校验表单内容,有不合格的项时返回true
     */
    private boolean isChecked(JSONObject jsonObject) {
        // flag carries only the start-after-end result. Every other failed check returns true at
        // once.
        boolean flag = false;
        if (titleTview.getText().toString().isEmpty()) {
            Toast.makeText(this, "请输入审批标题!", Toast.LENGTH_LONG).show();
            return true;
        } else {
            try {
                String startDate = "";
                String endDate = "";
                Date startDate1 = null;
                Date endDate1 = null;
                // Walks every form field. A missing "fields" array, a missing key or an unparsable
                // date throws, and the catch below treats that as a failed check.
                JSONArray jsonArray = jsonObject.getJSONArray("fields");
                for (int i = 0; i < jsonArray.length(); i++) {
                    String fieldDisplayName = jsonArray.getJSONObject(i).getString("fieldDisplayName");
                    // Only date fields named as the start or end time are parsed. Each must be
                    // non-empty and match yyyy-MM-dd.
                    if (jsonArray.getJSONObject(i).getInt("showType") == ShowTypeDictBean.DATE) {
                        if ("开始时间".equals(fieldDisplayName)) {
                            startDate = jsonArray.getJSONObject(i).getString("fieldContent");
                            if (startDate == null || startDate.isEmpty()) {
                                Toast.makeText(this, "开始时间不能为空!", Toast.LENGTH_LONG).show();
                                return true;
                            }
                            startDate1 = dateFormat.parse(startDate);
                        } else if ("结束时间".equals(fieldDisplayName)) {
                            endDate = jsonArray.getJSONObject(i).getString("fieldContent");
                            if (endDate == null || endDate.isEmpty()) {
                                Toast.makeText(this, "结束时间不能为空!", Toast.LENGTH_LONG).show();
                                return true;
                            }
                            endDate1 = dateFormat.parse(endDate);
                        }
                        Loger.e("date", startDate + " : " + endDate);
                    }
                    // Every field whose showType is not 115 and that has a "fieldContent" key must
                    // be non-empty, and the toast names the field.
                    if (jsonArray.getJSONObject(i).getInt("showType") != 115) {
                        if (jsonArray.getJSONObject(i).has("fieldContent")) {
                            if (jsonArray.getJSONObject(i).getString("fieldContent") == null || jsonArray.getJSONObject(i).getString("fieldContent").isEmpty()) {
                                Toast.makeText(this, fieldDisplayName + "不能为空!", Toast.LENGTH_LONG).show();
                                return true;
                            }
                        }
                    }
                    // Once both dates are known, a start after the end sets flag without
                    // returning. The loop goes on, so the comparison and toast repeat for each
                    // later field.
                    if (startDate1 != null && endDate1 != null) {
                        if (startDate1.after(endDate1)) {
                            Toast.makeText(this, "开始时间不能大于结束时间", Toast.LENGTH_LONG).show();
                            flag = true;
                        }
                    }


                }
            } catch (Exception e) {
                // Any exception is logged and counts as a failed check.
                Loger.e("date", e == null ? "异常了" : e.getLocalizedMessage());

                return true;
            }

        }
        return flag;
    }

    private List<ApproveTypeBean> initTypeByParentID(int parentID, List<ApproveTypeBean> list) {
        // childTypeList is reused: it is cleared and refilled, and the returned list is the same
        // object as the field.
        if (childTypeList != null) {
            childTypeList.clear();
        } else {
            childTypeList = new ArrayList<ApproveTypeBean>();
        }
        if (list != null && list.size() > 0) {
            for (ApproveTypeBean bean : list) {
                if (parentID == bean.getParentId()) {
                    // At both call sites preSelectTypeID was just set to the parent's id, so a
                    // child is flagged selected only if its own id equals that value. The caller
                    // later resets these flags on the shared beans.
                    bean.setSelect(bean.getId() == preSelectTypeID);
                    childTypeList.add(bean);
                }
            }
        }
        return childTypeList;
    }

    ;

    /**
     * 加载图片文件
     */

    public void autoLoadFile() {
        // Builds a one-item FileBean with id 1000 from attachmentFileUtil's current name, size and
        // path. It creates the list adapter on first use and appends each file to it.
        FileBean fileBean = new FileBean();
        fileBean.beans = new ArrayList<ApproveAttachFileBean>();
        fileBean.beans.add(new ApproveAttachFileBean(1000, attachmentFileUtil.fileName, attachmentFileUtil.fileSize, attachmentFileUtil.filePath, false, false));
        if (fileBean != null && fileBean.beans != null) {
            if (attachFileAdapter == null) {
                attachFileAdapter = new ApproveaAttachFileAdapter(ApproveAddActivity.this, noScrollListView);
                noScrollListView.setAdapter(attachFileAdapter);
            }
            if (fileBean.beans.size() > 0) {
                for (ApproveAttachFileBean bean : fileBean.beans) {
                    attachFileAdapter.addFile(bean.getName(), bean.getPath(), bean.size);
                }
                attachFileAdapter.notifyDataSetChanged();
            }
        }
    }

    ;
    /**
     * The request body for a submit, rebuilt on every addApprove call and serialized with Gson
     * into request.json.
     */
    private ApproveBean bean;

    /**
     * 按order从小到大排序
     */
    private List<ApproveTypeBean> getSortList(List<ApproveTypeBean> typeList) {
        // Sorts in place by ascending order, comparing position i with every later j and swapping
        // when i is larger. [3,1,2] becomes [1,3,2] after i=0 and [1,2,3] after i=1. The same list
        // is returned, and null or empty input is returned unchanged.
        if (typeList != null && typeList.size() > 0) {
            for (int i = 0; i < typeList.size(); i++) {
                for (int j = i; j < typeList.size(); j++) {
                    if (typeList.get(i).getOrder() > typeList.get(j).getOrder()) {
                        ApproveTypeBean temp = typeList.get(i);
                        typeList.set(i, typeList.get(j));
                        typeList.set(j, temp);
                    }
                }
            }
            return typeList;
        }

        return typeList;
    }

}
