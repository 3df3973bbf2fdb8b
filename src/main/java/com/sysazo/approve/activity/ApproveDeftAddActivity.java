/*
 * A screen for composing an approval request and sending it to the server, with a draft kept in a
 * local greenDAO table. The type catalog is read from the cache, or fetched by approveTypeRequest
 * when the cache is empty. It fills a first-level grid, and picking a type fills a second-level
 * grid and builds form fields from that type's contentJson through BaseView. The approver and
 * copy-recipient cells open picker screens through handlers, and the results come back in
 * onActivityResult. Submitting checks the form, sends an add or edit request, then uploads the
 * chosen images one at a time through a handler chain. Back saves the whole form as a draft on a
 * worker thread.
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
import com.sysazo.approve.request.ApproveEditRequest;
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

public class ApproveDeftAddActivity extends BaseActivity {

    /**固定语法**/
    NoScrollGridView noScrollGridView;//基础选项布局
    /**
     * Holds the approval title. Picking a second-level type fills it with cache.getName() plus the
     * type name, and isChecked refuses to submit while it is empty.
     */
    TextView titleTview;//审批标题编辑框
    NoScrollGridView personGridView;//审批人布局
    NoScrollListView noScrollListView;//附件布局
    LinearLayout defaultLayout;//非固定语法父布局
    NoScrollGridView photoNoScrollview;//图片凭证
    LinearLayout typeLayout;//一级目录布局
    ScrollView approveScroolView;//审批页面滚动布局

    /**
     * Grid of second-level types under the chosen first-level type. It is given a new
     * ApproveTypeAdapter on every first-level click.
     */
    NoScrollGridView childGridView;//二级目录布局

    NoScrollGridView informPersonGridView;//抄送人布局

    private ApproveComInformPersonAdapter informPersonAdapter = null;//抄送人适配器


    private ApproveTypeAdapter childAdapter = null;//二级目录适配器
    private ApproveTypeDictAdapter typeAdapter = null;//一级目录适配器
    private ApproveComPersonAdapter personAdapter = null;//审批人适配器
    private ApproveaAttachFileAdapter attachFileAdapter = null;//附件适配器
    /**
     * Horizontal progress dialog, set up in initDialog, that addAttachFile shows while each image
     * upload runs.
     */
    private ProgressDialog dialog = null;//进度条
    /**
     * Images chosen for the request. After a pick it ends with a placeholder entry of id -1001
     * that stands for the add tile, so code that counts real images checks the last or first id
     * against -1001.
     */
    private List<ApproveAttachFileBean> fileBeans = null;//图片凭证
    /**
     * Server id of the approval, taken from the approveId key of the add or edit response. Every
     * attachment upload sends it so the server can link the file.
     */
    private String approveServerID = null;//审批ID
    /**
     * Zero-based count of images already uploaded in this submission, used only in the progress
     * message. totalSize is the number of real images, without the placeholder.
     */
    private int curSize = 0;//第几张图片
    private int totalSize = 0;//图片总数
    private List<ApproveTypeBean> typeList = null;//一级目录
    private List<ApproveTypeBean> childTypeList = null;//二级目录
    /**
     * Type id saved with the approval. A first-level click sets it to that type's id, then the
     * first child's id replaces it if any children exist, so with no children the first-level id
     * is what gets sent.
     */
    private int preSelectTypeID = -1;//选中的目录ID
    private WheelMainMark wheelMain = null;//时间控件
    /**
     * Changed only through handler3: true once a second-level item has been picked.
     */
    private boolean isSelect = false;//是否选择固定语法
    /**
     * Name of the chosen first-level type, stored in the draft as its file name.
     */
    private String approveFileName = "";
    private String soureFileName = "";

    private List<ApproveContactsBean.ApproveContactBean.PersonBean> informBean;//抄送人

    private WheelMain wheelMainDate = null;//年月日控件
    private BaseView baseView = null;//固定语法
    private PhotoListAdapter photoListAdapter = null;//图片添加凭证适配器
    /**
     * Form definition of the selected type. BaseView builds input views from its fields array, and
     * getJsonByTag reads the entered values back into it before saving or submitting.
     */
    private JSONObject jsonObject = new JSONObject();//选中的目录详情
    /**
     * After every type pick, jsonObject is assigned this same instance, so both fields refer to
     * one object.
     */
    private JSONObject jsonObjectPre = new JSONObject();//选中目录的原始详情
    /**
     * Draft record for this screen. It comes from the launching intent or is created new in
     * onCreate, and back-navigation and successful submits write it to approveDao.
     */
    private tb_Approve approve;//本地数据库审批类
    private tb_ApproveDao approveDao;//本地数据库审批接口
    private ApproveBean bean;//审批信息实体类
    /**
     * Pattern used by isChecked to parse the start and end date fields. A value that does not
     * match makes parse throw, and isChecked treats that as an invalid form.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");//时间格式
    /**
     * Index of the selected second-level item. It picks the child to restore in the isMain path
     * and the commList entry to mark, and a child click updates it.
     */
    private int type_position = 0;
    private DialogUtils dialogUtils;//自定义对话框
    private Dialog dialog2;//对话框

    /**
     * @description 记录是否已选择二级目录
     */
    private Handler handler3 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isSelect = msg.what == 1 ? true : false;
        }
    };
    private AttachmentFileUtil attachmentFileUtil = null;//添加附件实例

    /**
     * Both the image and the file buttons start their pickers with request code 101, so both
     * results go through the same branch of onActivityResult, which stores them in fileBeans.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.add_img_layout:
                    Intent intent_photo = new Intent();
                    intent_photo.setClass(ApproveDeftAddActivity.this, ApproveImageSelectActivity.class);
                    startActivityForResult(intent_photo, 101);
                    break;
                case R.id.add_file_layout:
                    Intent intent_file = new Intent();
                    intent_file.setClass(ApproveDeftAddActivity.this, ApproveFileSelectActivity.class);
                    startActivityForResult(intent_file, 101);
                    break;
                case R.id.right_layout_tview://提交按钮
                    // A draft whose status id, taken from the launching intent, is "4" is sent as
                    // an edit of the existing record. Any other status, or none, creates a new
                    // approval.
                    if (!StringUtil.isEmpty(approve.getStatus_Id()) && "4".equals(approve.getStatus_Id())) {
                        updateApprove();
                    } else {
                        addApprove();
                    }
                    break;
            }
        }
    };

    /**
     * @description 将图片上传
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            //走到图片上传的方法
            addAttachFile(msg.what);
        }
    };

    /**
     * @description 打开审批人选择页面
     */
    private Handler handler2 = new Handler() {
        public void handleMessage(Message msg) {
            Intent sendIntent = new Intent();
            if (personAdapter.getSelectItem().userId != null && !personAdapter.getSelectItem().userId.equals("")) {
                sendIntent.putExtra("approveUids", personAdapter.getSelectItem().userId + "");
            }
            if (informPersonAdapter.getAllItemId() != null && !informPersonAdapter.getAllItemId().equals("")) {
                Loger.e("approve", "sendIntent-informUids"+informPersonAdapter.getAllItemId());
                sendIntent.putExtra("informUids",informPersonAdapter.getAllItemId());
            }
            sendIntent.setClass(ApproveDeftAddActivity.this, ApproveContanctActivity.class);
            startActivityForResult(sendIntent, 100);
        }
    };

    /**
     * Same extras as handler2, but it opens the copy-recipient picker with request code 102, whose
     * result replaces the whole copy list.
     */
    private Handler handler4 = new Handler() {
        public void handleMessage(Message msg) {
            Intent sendIntent = new Intent();
            if (personAdapter.getSelectItem().userId != null && !personAdapter.getSelectItem().userId.equals("")) {
                sendIntent.putExtra("approveUids", personAdapter.getSelectItem().userId + "");
            }

            if (informPersonAdapter.getAllItemId() != null && !informPersonAdapter.getAllItemId().equals("")) {
                Loger.e("approve", "sendIntent-informUids" + informPersonAdapter.getAllItemId());
                sendIntent.putExtra("informUids", informPersonAdapter.getAllItemId());
            }
            sendIntent.setClass(ApproveDeftAddActivity.this, ApproveInformContanctActivity.class);
            startActivityForResult(sendIntent, 102);
        }
    };

    static class IntentType {
        public static final int PHOTO_CHOICE_REQUEST = 1;//从相册选取图片
        public static final int FILE_CHOICE_REQUEST = 2;//选取附件
    }

    /**
     * initUI must run before initType, because initType attaches adapters and listeners to the
     * views that initUI looks up. The draft must exist before initType, which reads its approver,
     * copy list and position.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approve_add_activity);
        approveDao = DemoApplication.getInstance().daoSession.getTb_ApproveDao();
        dialogUtils = new DialogUtils(this);
        approve = (tb_Approve) getIntent().getSerializableExtra("approve");
        // A missing or empty type_position extra falls back to "0".
        type_position = Integer.parseInt(StringUtil.isEmpty(getIntent().getStringExtra("type_position")) ? "0" : getIntent().getStringExtra("type_position"));
        // A new draft gets both its creation and modification time set to the current time in
        // milliseconds, as strings. A draft that was passed in only has its modification time
        // refreshed.
        if (approve == null) {
            approve = new tb_Approve();
            approve.setCreatedate(System.currentTimeMillis() + "");
            approve.setModifydate(System.currentTimeMillis() + "");
        } else {
            approve.setModifydate(System.currentTimeMillis() + "");
        }
        // The status always comes from the intent, so it is null when the extra is absent. isLoad
        // "0" marks the draft as not yet sent, and the success callbacks set it to "1".
        approve.setStatus_Id(getIntent().getStringExtra("statusId"));
        approve.setIsLoad("0");
        init("返回 ", "报请审批", "");
        baseView = new BaseView(this);
        initUI();
        initDialog();
        initType();
        attachmentFileUtil = new AttachmentFileUtil(this);

        try {
            // Restores images saved with the draft. A deserialization error is printed and leaves
            // fileBeans null, which the next check replaces with an empty list.
            fileBeans = (List<ApproveAttachFileBean>) SerializationUtils.deSerialization(approve.getImg_files());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fileBeans == null) {
            fileBeans = new ArrayList<>();
        } else {
            if (fileBeans.size() > 0) {
                // The stored list was serialized in onActivityResult with the -1001 placeholder
                // appended, so its last entry is dropped before the list is handed to the adapter.
                fileBeans.remove(fileBeans.size() - 1);
            }
        }
        photoListAdapter = new PhotoListAdapter(this, fileBeans);
        photoNoScrollview.setAdapter(photoListAdapter);
    }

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
        photoNoScrollview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                photoListAdapter.getFileName();
                ApproveAttachFileBean approveBean = (ApproveAttachFileBean) photoListAdapter.getItem(position);
                // Only the placeholder tile, id -1001, opens the image picker. Taps on real images
                // do nothing here.
                if (approveBean.getId() == -1001) {
                    Intent intent_photo = new Intent();
                    intent_photo.setClass(ApproveDeftAddActivity.this, ApproveImageSelectActivity.class);
                    startActivityForResult(intent_photo, 101);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                if (personAdapter == null || informPersonAdapter == null) {
                    finish();
                    break;
                }
                // The draft is collected and written on a worker thread while a loading dialog
                // shows. The dialog is cancelled and the screen finished back on the UI thread
                // through runOnUiThread.
                dialog2 = dialogUtils.showLoadingDialog("正在保存审批");
                new Thread() {
                    public void run() {
                        approve.setTitle(titleTview.getText().toString());
                        approve.setTypeId(preSelectTypeID);
                        // Stores the entered form values, read back by BaseView, as JSON text. The
                        // isMain path of initType rebuilds the form from this text.
                        approve.setDescription(baseView.getJsonByTag(jsonObject).toString());
                        approve.setUser_id(UserInfoUtils.getUser_id());
                        approve.setSeller_id(UserInfoUtils.getSeller_id());
                        approve.setApproveFileName(approveFileName);
                        approve.setModifyUid(personAdapter.getSelectItem().userId);
                        // When the approver cell still shows its "select approver" prompt, an
                        // empty name is stored instead of the prompt text.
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

                        // insertOrReplace overwrites any row with the same key, so saving an
                        // existing draft again updates it in place. The refush flag tells the list
                        // screen to reload.
                        approveDao.insertOrReplace(approve);
                        ApproveDeftActivity.refush = true;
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
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    protected void initData() {
        super.initData();
    }

    /**
     * Fetches the type catalog when nothing is cached. The company number and user id come from
     * the cache first, else from the courtid and uid intent extras, which are then written to the
     * cache for later calls.
     */
    private void approveTypeRequest() {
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
            public void onSuccess(Header[] headers, JSONObject conJsonObject) {
                String json = null;
                try {
                    // The whole response is cached once the key has been read, so initType can
                    // skip this request next time.
                    // On JSONException json stays null. Gson then returns null for it, so nothing
                    // below is built.
                    json = conJsonObject.getString("typeAndStatusView");
                    cache.setApproveType(conJsonObject == null ? "" : conJsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                final ApproveBean _typeAndStatus = gson.fromJson(json, ApproveBean.class);
                if (_typeAndStatus != null) {
                    // typeList backs the first-level grid. The click handlers below read from
                    // _typeAndStatus.typeList, which holds every type including children, to find
                    // a type's children.
                    typeList = ApproveTypeUtil.initType(_typeAndStatus.typeList);
                    // getSortList sorts typeList in place and returns the same list. This is why
                    // typeList.get(position) in the click handler matches the order the adapter shows.
                    typeAdapter = new ApproveTypeDictAdapter(ApproveDeftAddActivity.this, getSortList(typeList));
                    if (_typeAndStatus.commList != null && _typeAndStatus.commList.size() > 0) {
                        // Marks the commList entry at type_position as checked. The cached path in
                        // initType always marks entry 0.
                        _typeAndStatus.commList.get(type_position).isChecked = true;
                    }
                    // The person adapters are created only here and in initType. Until one of
                    // those runs, back-navigation skips saving the draft.
                    personAdapter = new ApproveComPersonAdapter(ApproveDeftAddActivity.this, personGridView, null);
                    noScrollGridView.setAdapter(typeAdapter);
                    personGridView.setAdapter(personAdapter);
                    personAdapter.setHandler(handler2);

                    informPersonAdapter = new ApproveComInformPersonAdapter(ApproveDeftAddActivity.this, informPersonGridView, null);
                    informPersonGridView.setAdapter(informPersonAdapter);
                    informPersonAdapter.setHandler(handler4);

                    // First-level pick: records the type, hides the type grid, shows the form, and
                    // fills the child grid with that type's children sorted by order.
                    noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            ApproveTypeBean currentTypeBean = typeList.get(position);//获取一级目录
                            preSelectTypeID = currentTypeBean.getId();//获取选中的审批ID
                            approveFileName = currentTypeBean.getName();
                            childTypeList = initTypeByParentID(currentTypeBean.getId(), _typeAndStatus.typeList);//赋值二级目录
                            typeLayout.setVisibility(View.GONE);
                            approveScroolView.setVisibility(View.VISIBLE);
                            // Children are those whose parentId equals the chosen id. For example,
                            // a parent with id 5 collects every type whose parentId is 5, and
                            // getSortList then puts them in ascending order.
                            List<ApproveTypeBean> items = new ArrayList<>();
                            for (ApproveTypeBean bean : _typeAndStatus.typeList) {
                                if (bean.getParentId() == preSelectTypeID) {
                                    items.add(bean);
                                }
                            }
                            items = getSortList(items);
                            childAdapter = new ApproveTypeAdapter(ApproveDeftAddActivity.this, items);
                            childGridView.setAdapter(childAdapter);
                            // Swaps the header to show the type name and a submit action on the
                            // right.
                            init("返回", currentTypeBean.getName(), "提交");
                            approveScroolView.scrollTo(-1, 0);
                            // When there are children, the first one is selected, its id becomes
                            // the saved type id, and the form is built from its contentJson. With
                            // no children, the form and title are left as they were.
                            if (items.size() > 0) {

                                ApproveTypeBean currentBean = childAdapter.getItems().get(0);
                                for (ApproveTypeBean _itemChildBean : childAdapter.getItems()) {
                                    _itemChildBean.setSelect(false);
                                }
                                currentBean.setSelect(true);
                                preSelectTypeID = currentBean.getId();
                                childAdapter.notifyDataSetChanged();
                                handler3.sendEmptyMessage(1);
                                titleTview.setText(cache.getName() + currentBean.getName());
                                try {
                                    // A contentJson that is not valid JSON throws before either
                                    // field is assigned, so the previous form stays. A JSON object
                                    // without a fields array assigns both fields, then throws
                                    // before any views are built.
                                    jsonObjectPre = new JSONObject(currentBean.contentJson);
                                    jsonObject = jsonObjectPre;
                                    baseView.getViewByTag(defaultLayout, jsonObject.getJSONArray("fields"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    });
                    // Second-level pick: clears every child's select flag, marks the tapped one,
                    // rebuilds the title and the form from its contentJson, and stores its
                    // position in type_position.
                    childGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        /* 二级目录点击事件*/
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            ApproveTypeBean currentChildTypeBean = childAdapter.getItems().get(position);
                            preSelectTypeID = currentChildTypeBean.getId();
                            for (ApproveTypeBean _itemChildBean : childAdapter.getItems()) {
                                _itemChildBean.setSelect(false);
                            }
                            titleTview.setText(cache.getName() + currentChildTypeBean.getName());
                            currentChildTypeBean.setSelect(true);
                            type_position = position;
                            childAdapter.notifyDataSetChanged();
                            handler3.sendEmptyMessage(1);
                            try {
                                jsonObjectPre = new JSONObject(currentChildTypeBean.contentJson);
                                jsonObject = jsonObjectPre;
                                baseView.getViewByTag(defaultLayout, jsonObject.getJSONArray("fields"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }

            }

            // A failed catalog request only shows the server message. The adapters stay null, so
            // back closes the screen without saving.
            public void onFailure(Header[] headers, String errorMsg) {

                Toast.makeText(ApproveDeftAddActivity.this, errorMsg, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onProgress(int byteSent, int totalSize) {

            }

        });

        request.startRequest();
    }

    /**
     * Builds the type screen from the cached catalog. Only a null or empty cache triggers
     * approveTypeRequest, whose success callback builds the same adapters and listeners.
     */
    private void initType() {
        String json = cache.getApproveType();
        if (json == null || json.isEmpty()) {
            approveTypeRequest();
        } else {
            try {
                JSONObject conJsonObject = new JSONObject(json);
                // The cache holds the whole server response, so the typeAndStatusView key is
                // extracted again, exactly as in the network path.
                json = conJsonObject.getString("typeAndStatusView");
                final ApproveBean _typeAndStatus = gson.fromJson(json, ApproveBean.class);
                if (_typeAndStatus != null) {
                    typeList = ApproveTypeUtil.initType(_typeAndStatus.typeList);
                    typeAdapter = new ApproveTypeDictAdapter(this, getSortList(typeList));
                    if (_typeAndStatus.commList != null && _typeAndStatus.commList.size() > 0) {
                        _typeAndStatus.commList.get(0).isChecked = true;
                    }
                    personAdapter = new ApproveComPersonAdapter(this, personGridView, null);
                    noScrollGridView.setAdapter(typeAdapter);
                    personGridView.setAdapter(personAdapter);
                    personAdapter.setHandler(handler2);
                    // A draft that already names an approver shows that approver again.
                    if (!StringUtil.isEmpty(approve.getModifyName())) {

                        personAdapter.setCurrent(approve.getModifyUid(), approve.getModifyName());
                    }

                    informPersonAdapter = new ApproveComInformPersonAdapter(this, informPersonGridView, null);
                    informPersonGridView.setAdapter(informPersonAdapter);
                    informPersonAdapter.setHandler(handler4);

                    // Copy recipients are stored as parallel comma-separated lists of ids and
                    // names. For example, ids "12,34" with names "A,B" rebuild two checked
                    // PersonBean entries, 12/A and 34/B. Each id must parse as an integer, and
                    // there must be at least as many names as ids.
                    if (!StringUtil.isEmpty(approve.getInformUids())) {
                        informBean = new ArrayList<ApproveContactsBean.ApproveContactBean.PersonBean>();
                        String[] informUsersId = approve.getInformUids().split(",");
                        String[] informUsersName = approve.getInformNames().split(",");
                        ApproveContactsBean approveContactsBean = new ApproveContactsBean();
                        ApproveContactsBean.ApproveContactBean approveContact = approveContactsBean.new ApproveContactBean();

                        for (int i = 0; i < informUsersId.length; i++) {
                            ApproveContactsBean.ApproveContactBean.PersonBean personBean = approveContact.new PersonBean();
                            personBean.birthday = "";
                            personBean.isChecked = true;
                            personBean.isSelect = 1;
                            personBean.name = informUsersName[i];
                            personBean.uid = Integer.parseInt(informUsersId[i]);
                            informBean.add(personBean);
                        }
                        informPersonAdapter.setAllItems(informBean);
                    }

                    // The isMain path reopens a saved draft directly on its form. The first-level
                    // grid is hidden, and the first-level type comes from typeList at the index
                    // stored in the draft's position.
                    if (getIntent().getBooleanExtra("isMain", false)) {
                        noScrollGridView.setVisibility(View.GONE);
                        ApproveTypeBean currentTypeBean = typeList.get(Integer.parseInt(approve.getPosition()));//获取一级目录
                        preSelectTypeID = currentTypeBean.getId();//获取选中的审批ID
                        approveFileName = currentTypeBean.getName();
                        childTypeList = initTypeByParentID(currentTypeBean.getId(), _typeAndStatus.typeList);//赋值二级目录
                        typeLayout.setVisibility(View.GONE);
                        approveScroolView.setVisibility(View.VISIBLE);
                        List<ApproveTypeBean> items = new ArrayList<>();
                        for (ApproveTypeBean bean : _typeAndStatus.typeList) {
                            if (bean.getParentId() == preSelectTypeID) {
                                items.add(bean);
                            }
                        }
                        items = getSortList(items);
                        childAdapter = new ApproveTypeAdapter(this, items);
                        childGridView.setAdapter(childAdapter);
                        init("返回", currentTypeBean.getName(), "提交");
                        approveScroolView.scrollTo(-1, 0);
                        if (items.size() > 0) {
                            // Restores the child at type_position rather than the first one. The
                            // title and form come from the saved draft, so the entered values
                            // reappear, instead of from the child's empty contentJson.
                            ApproveTypeBean currentBean = childAdapter.getItems().get(type_position);
                            for (ApproveTypeBean _itemChildBean : childAdapter.getItems()) {
                                _itemChildBean.setSelect(false);
                            }

                            currentBean.setSelect(true);
                            preSelectTypeID = currentBean.getId();
                            childAdapter.notifyDataSetChanged();
                            handler3.sendEmptyMessage(1);
                            titleTview.setText(approve.getTitle());
                            // An exception anywhere in this block is caught by the outer handler
                            // at the end of initType, so the grid click listeners below are then
                            // not attached.
                            jsonObjectPre = new JSONObject(approve.getDescription());
                            jsonObject = jsonObjectPre;
                            baseView.getViewByTag(defaultLayout, jsonObject.getJSONArray("fields"));
                        }
                    }

                    // Same first-level handling as in approveTypeRequest, for the cached path.
                    noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            ApproveTypeBean currentTypeBean = typeList.get(position);//获取一级目录
                            preSelectTypeID = currentTypeBean.getId();//获取选中的审批ID
                            approveFileName = currentTypeBean.getName();
                            childTypeList = initTypeByParentID(currentTypeBean.getId(), _typeAndStatus.typeList);//赋值二级目录
                            typeLayout.setVisibility(View.GONE);
                            approveScroolView.setVisibility(View.VISIBLE);
                            List<ApproveTypeBean> items = new ArrayList<>();
                            for (ApproveTypeBean bean : _typeAndStatus.typeList) {
                                if (bean.getParentId() == preSelectTypeID) {
                                    items.add(bean);
                                }
                            }
                            items = getSortList(items);
                            childAdapter = new ApproveTypeAdapter(ApproveDeftAddActivity.this, items);
                            childGridView.setAdapter(childAdapter);
                            init("返回", currentTypeBean.getName(), "提交");
                            approveScroolView.scrollTo(-1, 0);
                            if (items.size() > 0) {

                                ApproveTypeBean currentBean = childAdapter.getItems().get(0);
                                for (ApproveTypeBean _itemChildBean : childAdapter.getItems()) {
                                    _itemChildBean.setSelect(false);
                                }
                                currentBean.setSelect(true);
                                preSelectTypeID = currentBean.getId();
                                childAdapter.notifyDataSetChanged();
                                handler3.sendEmptyMessage(1);
                                titleTview.setText(cache.getName() + currentBean.getName());
                                try {
                                    jsonObjectPre = new JSONObject(currentBean.contentJson);
                                    jsonObject = jsonObjectPre;
                                    baseView.getViewByTag(defaultLayout, jsonObject.getJSONArray("fields"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    });
                    // Same second-level handling as in approveTypeRequest, for the cached path.
                    childGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        /* 二级目录点击事件*/
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            ApproveTypeBean currentChildTypeBean = childAdapter.getItems().get(position);
                            preSelectTypeID = currentChildTypeBean.getId();
                            for (ApproveTypeBean _itemChildBean : childAdapter.getItems()) {
                                _itemChildBean.setSelect(false);
                            }
                            titleTview.setText(cache.getName() + currentChildTypeBean.getName());
                            currentChildTypeBean.setSelect(true);
                            type_position = position;
                            childAdapter.notifyDataSetChanged();
                            handler3.sendEmptyMessage(1);
                            try {
                                jsonObjectPre = new JSONObject(currentChildTypeBean.contentJson);
                                jsonObject = jsonObjectPre;
                                baseView.getViewByTag(defaultLayout, jsonObject.getJSONArray("fields"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (data != null) {
                String name = data.getStringExtra("name");
                String uid = data.getStringExtra("uid");
                personAdapter.setCurrent(uid, name);
            }
        } else if (requestCode == 102){
            if (data != null) {
                informBean = (List<ApproveContactsBean.ApproveContactBean.PersonBean>) data.getSerializableExtra("personBean");
                informPersonAdapter.setAllItems(informBean);
            }
        } else if (requestCode == 101) {
            if (data != null) {

                String files = data.getStringExtra("files");
                FileBean fileBean = gson.fromJson(files, FileBean.class);
                // An empty or unparsable pick leaves the previous images in place. Otherwise
                // fileBeans becomes the returned list itself, so appending the placeholder to it
                // also adds the placeholder to fileBeans.
                if (fileBean != null && fileBean.beans != null && fileBean.beans.size() > 0) {
                    fileBeans = fileBean.beans;
                    fileBean.beans.add(new ApproveAttachFileBean(-1001, "", 0l, false));
                    photoListAdapter.setRefresh(fileBean.beans);
                    try {
                        // The list, placeholder included, is serialized into the draft. This is
                        // why onCreate drops the last entry when restoring it.
                        approve.setImg_files(SerializationUtils.serialize(fileBean.beans));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    /**
     * Upload progress runs from 0 to 100. The dialog cannot be dismissed by the user, and the
     * current/max numbers are hidden because the message already shows the image count.
     */
    private void initDialog() {
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setIndeterminate(false);
        dialog.setCancelable(false);
        dialog.setProgressNumberFormat("");
        dialog.setMax(100);
    }

    /**
     * Returns true for every key, so no key press reaches the default handling. Back saves the
     * draft exactly as the header back button does.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (personAdapter == null || informPersonAdapter == null) {
                    finish();
                    break;
                }
                dialog2 = dialogUtils.showLoadingDialog("正在保存审批");
                new Thread() {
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

                        approveDao.insertOrReplace(approve);
                        ApproveDeftActivity.refush = true;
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

        return true;
    }

    /**
     * Edit path for a draft with status 4. Form values are read back and validated first, and
     * nothing is sent if isChecked reports a problem.
     */
    private void updateApprove() {
        jsonObject = baseView.getJsonByTag(jsonObject);
        if (isChecked(jsonObject)) {
            return;
        }
        curSize = 0;
        totalSize = 0;
        bean = new ApproveBean();
        // The edit reuses the local draft id and the intent's status id, so the server updates
        // that record.
        bean.id = approve.getId() + "";
        bean.statusId = getIntent().getStringExtra("statusId");
        bean.title = titleTview.getText().toString();
        bean.typeId = preSelectTypeID;
        bean.courtId = cache.getCourID();
        bean.description = jsonObject.toString();
        bean.createUid = cache.getUID();

        // Unlike addApprove, this path requires getCheckedItem to return an approver and toasts
        // otherwise.
        if (personAdapter.getCheckedItem() == null) {
            Toast.makeText(this, "请选择审批人!", Toast.LENGTH_LONG).show();
        } else {
            bean.modifyUid = personAdapter.getCheckedItem().userId + "";
            ApproveEditRequest request = new ApproveEditRequest(this);
            String informUids = null;
            if (informPersonAdapter.getAllItemId() != null && !informPersonAdapter.getAllItemId().equals("")) {
                informUids = informPersonAdapter.getAllItemId();
            }
            request.informUids = informUids;
            request.isUpload = fileBeans.size() > 0 ? 1 : 0;
            request.json = gson.toJson(bean);
            request.setHttpCmdBack(new BaseRequest.HttpCmdBack() {
                public void onSuccess(Header[] headers, JSONObject conJsonObject) {
                    try {
                        Toast.makeText(ApproveDeftAddActivity.this, "审批保存成功!", Toast.LENGTH_LONG).show();
                        // On success the draft is marked as sent with its status cleared, saved,
                        // and the list screen is flagged to reload before any uploads start.
                        approveServerID = conJsonObject.getString("approveId");
                        approve.setIsLoad("1");
                        approve.setStatus_Id("");
                        approveDao.insertOrReplace(approve);
                        ApproveDeftActivity.refush = true;
                        if (fileBeans.size() > 0) {
                            // totalSize excludes a trailing placeholder. For example, [img1, img2,
                            // placeholder] gives 3 - 1 = 2, and uploading then starts at index 0.
                            totalSize = fileBeans.get(fileBeans.size() - 1).id == -1001 ? fileBeans.size() - 1 : fileBeans.size();
                            handler.sendEmptyMessage(0);
                        } else {
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Header[] headers, String errorMsg) {
                    Toast.makeText(ApproveDeftAddActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onProgress(int byteSent, int totalSize) {

                }
            });
            request.startRequest();

        }
    }


    /**
     * Creates a new approval. Upload counters are reset so the progress text counts from 1.
     */
    private void addApprove() {
        curSize = 0;
        totalSize = 0;
        bean = new ApproveBean();
        bean.title = titleTview.getText().toString();
        bean.typeId = preSelectTypeID;
        bean.courtId = cache.getCourID();
        jsonObject = baseView.getJsonByTag(jsonObject);
        // A null result from getJsonByTag stops the submission with a fixed toast.
        if (jsonObject == null) {
            ToastUtils.show(ApproveDeftAddActivity.this, "加班原因不能为空");
            return;
        }
        bean.description = jsonObject.toString();
        bean.createUid = cache.getUID();
        bean.modifyUid = personAdapter.getSelectItem().userId + "";
        Loger.e("approve", "审批人ID" + personAdapter.getSelectItem().userId);
        // An approver with no user id blocks the request. isChecked runs only after the approver
        // test passes and shows its own message.
        if (personAdapter.getSelectItem().userId == null || personAdapter.getSelectItem().userId.equals("")) {
            Toast.makeText(this, "请选择审批人", Toast.LENGTH_SHORT).show();
        } else if (!isChecked(jsonObject)) {
            ApproveAddRequest request = new ApproveAddRequest(this);
            String informUids = null;
            if (informPersonAdapter.getAllItemId() != null && !informPersonAdapter.getAllItemId().equals("")) {
                informUids = informPersonAdapter.getAllItemId();
            }
            request.informUids = informUids;
            request.json = gson.toJson(bean);
            // isUpload tells the server whether attachment uploads will follow this request.
            if (fileBeans == null || fileBeans.size() == 0) {
                request.isUpload = 0;
            } else {
                request.isUpload = 1;
            }
            request.setHttpCmdBack(new BaseRequest.HttpCmdBack() {
                public void onSuccess(Header[] headers, JSONObject conJsonObject) {
                    try {
                        Toast.makeText(ApproveDeftAddActivity.this, "审批添加成功!", Toast.LENGTH_LONG).show();
                        approveServerID = conJsonObject.getString("approveId");
                        // The draft row is deleted under its local key, then inserted again with
                        // the server id as its primary key, so the local record and the server
                        // record share one id.
                        approveDao.delete(approve);
                        approve.setIsLoad("1");
                        approve.setId(Long.parseLong(approveServerID));
                        approveDao.insertOrReplace(approve);
                        ApproveDeftActivity.refush = true;
                        // Both list screens are flagged to reload when they are next shown.
                        ApproveSurveyActivity.refush = true;
                        if (fileBeans != null && fileBeans.size() > 0) {
                            // A list whose first entry is the placeholder has no real images, so
                            // the screen closes without uploading.
                            if (fileBeans.get(0).id == -1001) {
                                finish();
                            } else {
                                totalSize = fileBeans.get(fileBeans.size() - 1).id == -1001 ? fileBeans.size() - 1 : fileBeans.size();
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
                public void onFailure(Header[] headers, String errorMsg) {
                    Toast.makeText(ApproveDeftAddActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onProgress(int byteSent, int totalSize) {

                }
            });

            request.startRequest();

        }

    }

    /**
     * @description 上传第index个附件
     */
    private void addAttachFile(final int index) {
        dialog.setMessage("正在上传第" + (curSize + 1) + "/" + totalSize + "张图片");
        dialog.setProgress(0);
        dialog.show();
        ApproveAttachFileRequest approveAttachFileRequest = new ApproveAttachFileRequest(this);
        approveAttachFileRequest.approveId = approveServerID;
        approveAttachFileRequest.corpNo = cache.getCourID();
        // The department id is a fixed value.
        approveAttachFileRequest.deptId = "0000";
        approveAttachFileRequest.userId = cache.getUID();
        approveAttachFileRequest.path = fileBeans.get(index).getPath();
        // Flagged as last when no real image follows this one.
        approveAttachFileRequest.isLastFile = (fileBeans.size() == index + 1 || fileBeans.get(index + 1).id == -1001 ? 1 : 0);
        approveAttachFileRequest.isReSend = 0;
        approveAttachFileRequest.setHttpCmdBack(new BaseRequest.HttpCmdBack() {
            @Override
            public void onSuccess(Header[] headers, JSONObject conJsonObject) {
                // Removing the sent image moves the next one to index 0, which is why the chain
                // always posts 0.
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
            public void onFailure(Header[] headers, String errorMsg) {
                // On failure the chain stops, the dialog closes, and the unsent images stay in
                // fileBeans.
                dialog.cancel();
                Toast.makeText(ApproveDeftAddActivity.this, errorMsg, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onProgress(int byteSent, int totalSize) {
                // The callback's totalSize parameter is the byte count and hides the field. For
                // example, 512 of 2048 bytes sent sets the progress to 25.
                dialog.setProgress((int) (((byteSent * 1.0) / totalSize) * 100));
            }
        });
        approveAttachFileRequest.startRequestWithoutAnimation();
    }

    /**
     * Returns true when the form must not be sent, after showing a toast that names the problem,
     * and false when it passes. An empty title is rejected before any field is read.
     */
    private boolean isChecked(JSONObject json) {
        boolean is = false;
        if (titleTview.getText().toString().isEmpty()) {
            Toast.makeText(this, "请输入审批标题!", Toast.LENGTH_LONG).show();
            is = true;
        } else {
            try {
                String startTime = "", endTime = "";
                Date startDate = null, endDate = null;
                JSONArray array = json.getJSONArray("fields");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject objItem = array.getJSONObject(i);
                    String fieldDisplayName = objItem.getString("fieldDisplayName");
                    // Only DATE fields named as the start or end time are parsed. An empty value
                    // returns at once, and a value that does not parse throws into the catch
                    // below.
                    if (objItem.getInt("showType") == ShowTypeDictBean.DATE) {
                        if ("开始时间".equals(fieldDisplayName)) {
                            startTime = objItem.getString("fieldContent");
                            if (startTime == null || startTime.isEmpty()) {
                                Toast.makeText(this, "开始时间不能为空!", Toast.LENGTH_LONG).show();
                                return true;
                            } else {
                                startDate = dateFormat.parse(startTime);
                            }
                        } else if ("结束时间".equals(fieldDisplayName)) {
                            endTime = objItem.getString("fieldContent");
                            if (endTime == null || endTime.isEmpty()) {
                                Toast.makeText(this, "结束时间不能为空!", Toast.LENGTH_LONG).show();
                                return true;
                            } else {
                                endDate = dateFormat.parse(endTime);
                            }
                        }

                        Loger.e("date", startTime + " : " + endTime);
                    }
                    // Every field except show type 115 that carries a fieldContent key must have
                    // non-empty content. Fields without the key are not checked.
                    if (objItem.getInt("showType") != 115 && objItem.has("fieldContent") && (objItem.getString("fieldContent") == null || objItem.getString("fieldContent").isEmpty())) {
                        Toast.makeText(this, fieldDisplayName + "不能为空!", Toast.LENGTH_LONG).show();
                        return true;
                    }
                    // Once both dates are parsed, a start later than the end marks the form
                    // invalid, but the loop goes on through the remaining fields.
                    if (startDate != null && endDate != null) {
                        if (startDate.after(endDate)) {
                            Toast.makeText(this, "开始时间不能大于结束时间", Toast.LENGTH_LONG).show();
                            is = true;
                        }
                    }

                }
            } catch (Exception e) {
                // Any JSON or date parsing failure, such as a missing fields array or key, counts
                // as an invalid form.
                Loger.e("date", e == null ? "异常了" : e.getLocalizedMessage());
                is = true;
            }
        }
        return is;
    }

    /**
     * Collects the children of parentID into childTypeList, clearing and reusing the list if it
     * already exists. Each child's select flag is set only when its id equals preSelectTypeID at
     * the time of the call.
     */
    private List<ApproveTypeBean> initTypeByParentID(int parentID, List<ApproveTypeBean> typeList) {
        if (childTypeList != null) {
            childTypeList.clear();
        } else {
            childTypeList = new ArrayList<>();
        }
        if (typeList != null && typeList.size() > 0) {
            for (ApproveTypeBean bean : typeList) {
                if (parentID == bean.getParentId()) {
                    bean.setSelect(bean.getId() == preSelectTypeID);
                    childTypeList.add(bean);
                }
            }
        }
        return childTypeList;
    }

    /**
     * @description 初始化自动添加附件列表
     */
    public void autoLoadFile() {

        FileBean fileBean = new FileBean();
        fileBean.beans = new ArrayList<>();
        fileBean.beans.add(new ApproveAttachFileBean(1000, attachmentFileUtil.fileName, attachmentFileUtil.fileSize.longValue(), attachmentFileUtil.filePath, false, false));
        if (fileBean != null && fileBean.beans != null) {
            if (attachFileAdapter == null) {
                attachFileAdapter = new ApproveaAttachFileAdapter(this, noScrollListView);
                noScrollListView.setAdapter(attachFileAdapter);
            }
            if (fileBean.beans.size() > 0) {
                for (ApproveAttachFileBean bean : fileBean.beans) {
                    attachFileAdapter.addFile(bean.getName(), bean.getPath(), Long.valueOf(bean.size));
                }
                attachFileAdapter.notifyDataSetChanged();

            }

        }
    }

    /**
     * @description 通过Order字段将列表排序
     */
    private List<ApproveTypeBean> getSortList(List<ApproveTypeBean> items) {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                for (int j = i; j < items.size(); j++) {
                    if (items.get(i).getOrder() > items.get(j).getOrder()) {
                        ApproveTypeBean bean = items.get(i);
                        items.set(i, items.get(j));
                        items.set(j, bean);
                    }
                }
            }
            return items;
        } else {
            return items;
        }
    }
}
