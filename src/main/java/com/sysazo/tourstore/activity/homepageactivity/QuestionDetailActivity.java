/*
 * Shows one saved questionnaire result for a store, with its per-subject answers and scores, and
 * lets the user delete, edit or upload it. onCreate takes the store, result and questionnaire from
 * the intent, loads that questionnaire's subjects, then fills the header, the answer rows and the
 * store card. Delete removes the result's answers and the result in one transaction. Upload posts
 * the answers directly when the store's server id is not negative; otherwise Updata first posts
 * the store, writes the returned store locally, stores its server id on the result and then posts
 * the answers. Fields hold the intent objects, the DAOs and the loading dialog shared across these
 * steps.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.PersistentCookieStore;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.bean.QuestionOptions;
import com.sysazo.tourstore.bean.UploadQuestionOptions;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.BaseRequest1;
import com.sysazo.tourstore.request.NewStoreUpdataRequest;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.AlertDialog;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore2.R;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.daoexample.DaoSession;
import de.greenrobot.daoexample.tb_StoreInfo;
import de.greenrobot.daoexample.tb_StoreInfoDao;
import de.greenrobot.daoexample.tb_Store_AttributeDao;
import de.greenrobot.daoexample.tb_VisitStoreDao;
import de.greenrobot.daoexample.tb_questionnaire;
import de.greenrobot.daoexample.tb_questionnaire_result;
import de.greenrobot.daoexample.tb_questionnaire_resultDao;
import de.greenrobot.daoexample.tb_questionnaire_subject;
import de.greenrobot.daoexample.tb_questionnaire_subjectDao;
import de.greenrobot.daoexample.tb_questionnaire_subject_result;
import de.greenrobot.daoexample.tb_questionnaire_subject_resultDao;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the title bar and the three action buttons in one onClick.
 */
public class QuestionDetailActivity extends BaseShotImageActivity implements View.OnClickListener {

    private TextView tv_time,tv_date,tv_total_score;
    private FrameLayout fl_store_info;
    private CircularImage iv_face;
    private TextView tv_username;
    private Context context;
    private TextView mRightOfTitle;
    private TextView uploadvisitestore;
    private TextView deletevisitestore;
    private TextView bianjivisitestore;
    private ImageView mLeftOfTitle;
    private TextView mBettwenOfTitle;
    private LinearLayout mTopUpShowLinearLayout;
    private LinearLayout mTopUpWaitLinearLayout;
    private TextView mTopUpShowLinearLayout_bettwen_teamwork;
    private TextView mTopUpShowLinearLayout_bettwen_type;
    private TextView mTopUpShowLinearLayout_bettwen_city;
    private TextView mTopUpShowLinearLayout_bettwen_visited;
    private TextView mTopUpShowLinearLayout_bettwen_name;
    private TextView mTopUpShowLinearLayout_bettwen_distance;
    private TextView mTopUpShowLinearLayout_bettwen_address;
    private ImageView mTopUpShowLinearLayout_bettwen_important;
    private ImageView mTopUpShowLinearLayout_right;
    private TextView visitstoresstartactivity_nearbystores_up_show_storetype;
    private TextView visitstoresstartactivity_nearbystores_up_show_storeacreage;
    /**
     * Set only in initStoreView and read by showCurrentStore, so it stays null until the store
     * card is built.
     */
    private DaoSession daoSession;
    /**
     * Loading dialog shared by HttpPost, Updata and their callbacks, which cancel or dismiss it
     * when the request finishes.
     */
    private Dialog dialog;
    private DialogUtils dialogUtils;
    private tb_questionnaire_subjectDao subjectDao;
    private tb_questionnaire_subject_resultDao questionnaire_subject_resultDao;
    /**
     * Points to the same result DAO as resultDao; the delete uses resultDao, while the upload
     * paths save through this field.
     */
    private tb_questionnaire_resultDao questionnaire_resultDao;
    private tb_questionnaire questionnaire;
    /**
     * Subjects whose questionnaire id matches the questionnaire passed in; both the answer rows
     * and the delete loop over this list.
     */
    private List<tb_questionnaire_subject> subjects;
    /**
     * Scratch list that addView, the delete loop and initUpoadData each overwrite with their own
     * query, so its contents depend on which ran last.
     */
    private List<tb_questionnaire_subject_result> questionnaire_subject_results;
    /**
     * The result being shown; the upload callbacks change isload and store_id on this object and
     * then save it.
     */
    private tb_questionnaire_result result;
    private tb_questionnaire_resultDao resultDao;
    private tb_StoreInfoDao storeDao;
    /**
     * Starts as the intent's store and is replaced by the stored row after a successful store
     * upload, so later calls use the new server id.
     */
    private tb_StoreInfo storeInfo;
    /**
     * Container that addView appends one inflated row to for each subject.
     */
    private LinearLayout ll_main;

    /**
     * All three extras must be present: initData, initView and the subject query dereference them,
     * so a missing one throws a NullPointerException. initView runs before initData because
     * initData writes into views that initView finds. initStoreView runs last and sets daoSession
     * before it builds the store card.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detail);
        context  = this;
        dialogUtils = new DialogUtils(context);
        subjectDao = DemoApplication.getInstance().daoSession.getTb_questionnaire_subjectDao();
        questionnaire_subject_resultDao = DemoApplication.getInstance().daoSession.getTb_questionnaire_subject_resultDao();
        questionnaire_resultDao = DemoApplication.getInstance().daoSession.getTb_questionnaire_resultDao();
        resultDao = DemoApplication.getInstance().daoSession.getTb_questionnaire_resultDao();
        storeDao = DemoApplication.getInstance().daoSession.getTb_StoreInfoDao();
        storeInfo = (tb_StoreInfo) getIntent().getSerializableExtra("storeData");
        result = (tb_questionnaire_result) getIntent().getSerializableExtra("resultData");
        questionnaire = (tb_questionnaire) getIntent().getSerializableExtra("questionnaireData");
        subjects = subjectDao.queryBuilder().where(tb_questionnaire_subjectDao.Properties.Questionnaire_id.eq(questionnaire.getId())).list();
        initView();
        initData();
        addView();
        initStoreView();
    }

    /**
     * The time and date come from splitting createdate at its first space. For a value shaped
     * "yyyy-MM-dd HH:mm:ss", the time field gets " HH:mm" (the space is kept and the seconds are
     * dropped at the last colon), and the date field gets " /yyyy-MM-dd". A value with no space
     * makes indexOf return -1 and substring throws.
     */
    private void initData() {
        //初始化头像
        MyUtils.showUserMask(context, UserInfoUtils.getUser_head(), iv_face, false);
        //初始化名字
        tv_username.setText(UserInfoUtils.getUser_name());
        //初始化问卷提交时间
        tv_time.setText(result.getCreatedate().substring(result.getCreatedate().indexOf(" "),result.getCreatedate().lastIndexOf(":")));
        //初始化问卷提交日期
        tv_date.setText(" /" + result.getCreatedate().substring(0,result.getCreatedate().indexOf(" ")));
    }

    /**
     * Uses the store name as the title, hides the right-hand title view and shows the result's
     * total score prefixed with "总分：".
     */
    private void initView() {
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_date = (TextView) findViewById(R.id.tv_date);
        iv_face = (CircularImage) findViewById(R.id.iv_face);
        tv_username = (TextView) findViewById(R.id.tv_username);
        fl_store_info = (FrameLayout) findViewById(R.id.fl_store_info);
        tv_total_score = (TextView) findViewById(R.id.tv_total_score);
        deletevisitestore = (TextView) findViewById(R.id.deletevisitestore);
        bianjivisitestore = (TextView) findViewById(R.id.bianjivisitestore);
        uploadvisitestore = (TextView) findViewById(R.id.uploadvisitestore);
        mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
        mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
        mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        //初始化标题
        mBettwenOfTitle.setText(storeInfo.getName());
        mRightOfTitle.setVisibility(View.INVISIBLE);
        //添加监听
        mLeftOfTitle.setOnClickListener(this);
        // A tap on the title toggles the store card between VISIBLE and GONE.
        mBettwenOfTitle.setOnClickListener(this);
        deletevisitestore.setOnClickListener(this);
        bianjivisitestore.setOnClickListener(this);
        uploadvisitestore.setOnClickListener(this);
        //初始化总成绩
        tv_total_score.setText("总分：" + result.getScore());
    }

    /**
     * Routes taps on the back arrow, the title and the delete, edit and upload buttons. Delete and
     * upload act on the current result and store.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlelayout_left:
                finish();
                break;
            case R.id.titlelayout_bettwen:
                if (fl_store_info.getVisibility() == View.GONE) {
                    fl_store_info.setVisibility(View.VISIBLE);
                } else {
                    fl_store_info.setVisibility(View.GONE);
                }
                break;
            case R.id.deletevisitestore:
                // The negative button's listener is empty, so cancelling only closes the dialog.
                // All deleting happens in the positive button's listener.
                new AlertDialog(this).builder().setTitle("提示")
                        .setMsg("您确定要删除当前问卷调查么？")
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This static flag is set as soon as delete is confirmed, before any rows
                        // are removed.
                        IsRefush.questionDeftRefush = true;
                        //开启事务，删除问卷相关数据
                        DemoApplication.getInstance().db
                                .beginTransaction();
                        // For each subject, this result's answers are deleted, then the result.
                        // The subjects stay. setTransactionSuccessful is reached only after
                        // every delete, so endTransaction commits them together.
                        for (tb_questionnaire_subject subject : subjects) {
                            // Answers are matched on both subject id and result id, so answers
                            // from other results for the same subjects stay in the table.
                            questionnaire_subject_results = questionnaire_subject_resultDao.queryBuilder().where(tb_questionnaire_subject_resultDao.Properties.Subject_id.eq(subject.getId())).where(tb_questionnaire_subject_resultDao.Properties.Result_id.eq(result.getId())).list();
                            for (tb_questionnaire_subject_result questionnaire_subject_result : questionnaire_subject_results) {
                                questionnaire_subject_resultDao.delete(questionnaire_subject_result);
                            }
                        }
                        // Removes the result row last, after its answers, inside the same
                        // transaction.
                        resultDao.delete(result);
                        DemoApplication.getInstance().db
                                .setTransactionSuccessful();
                        DemoApplication.getInstance().db
                                .endTransaction();
                        // Closes the screen only after endTransaction, so the screen is never
                        // shown over a result that has been deleted.
                        finish();
                    }
                }).show();
                break;
            case R.id.bianjivisitestore:
                // Passes on the same three extras this screen received, under the same keys.
                // finish takes this screen off the back stack, so going back from the editor skips
                // it.
                Intent intent = new Intent(context, QuestionSubjectEditActivity.class);
                intent.putExtra("resultData",result);
                intent.putExtra("questionnaireData",questionnaire);
                intent.putExtra("storeData",storeInfo);
                startActivity(intent);
                finish();
                break;
            case R.id.uploadvisitestore:
                try {
                    // The server id must parse as an int, and only NameNotFoundException is caught
                    // here. For example, "-3" goes through Updata, which uploads the store before
                    // the answers, while "0" or "42" posts the answers straight away.
                    if (Integer.parseInt(storeInfo.getServer_id()) < 0) {
                        Updata();
                    } else {
                        HttpPost();
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    //生成题目view
    private void addView() {
        // For each subject in order, queries this result's answers to that subject and appends one
        // row with the title, the joined answer values and the subject's summed score.
        for (int i = 0; i < subjects.size(); i++) {
            questionnaire_subject_results = questionnaire_subject_resultDao
                    .queryBuilder()
                    .where(tb_questionnaire_subject_resultDao.Properties.Subject_id
                            .eq(subjects.get(i).getId()))
                    .where(tb_questionnaire_subject_resultDao.Properties.Result_id
                            .eq(result.getId())).list();
            View itemView = LayoutInflater.from(context).inflate(
                    R.layout.activity_question_detail_view, null);
            //初始化题目
            TextView title = (TextView) itemView.findViewById(R.id.tv_title);
            title.setText(subjects.get(i).getTitle());
            //初始化选项（多个选项，文字说明）
            TextView value = (TextView) itemView.findViewById(R.id.tv_value);
            // Appends every value followed by a comma and adds up the scores. For example, values
            // "A" and "B" with scores 2 and 3 build "A,B," and 5.
            StringBuffer sb = new StringBuffer();
            int questionScore = 0;
            for (tb_questionnaire_subject_result questionnaire_subject_result : questionnaire_subject_results) {
                sb.append(questionnaire_subject_result.getValue() + ",");
                questionScore += questionnaire_subject_result.getScore();
            }
            // Cuts the text at the last comma to drop the trailing separator, so "A,B," is shown
            // as "A,B". With no answers, placeholder text is shown and the score stays 0.
            if (questionnaire_subject_results.size() != 0) {
                value.setText(sb.toString().substring(0,
                        sb.toString().lastIndexOf(",")));
            } else {
                value.setText("暂无描述信息");
            }
            //初始化分数
            TextView score = (TextView) itemView.findViewById(R.id.tv_score);
            score.setText(questionScore + "分");
            ll_main.addView(itemView);
        }
    }


    /**
     * Swaps the wait panel for the store panel and fills it from storeInfo and its attribute rows.
     * It needs daoSession to be set first.
     */
    private void showCurrentStore() {
        // 设置wait页面消失
        mTopUpWaitLinearLayout.setVisibility(View.INVISIBLE);
        mTopUpShowLinearLayout.setVisibility(View.VISIBLE);
        // 显示门店名字
        mTopUpShowLinearLayout_bettwen_name.setText(storeInfo.getName());
        // 判断门店是否重点显示重点图标
        if (storeInfo.getImportant() != null) {
            if (storeInfo.getImportant() == 1) {
                mTopUpShowLinearLayout_bettwen_important.setVisibility(View.VISIBLE);
            } else {
                mTopUpShowLinearLayout_bettwen_important.setVisibility(View.GONE);
            }
        } else {
            mTopUpShowLinearLayout_bettwen_important.setVisibility(View.GONE);
        }
        mTopUpShowLinearLayout_bettwen_city.setText(storeInfo.getCity());
        // Each map from the attribute query gives a "typename" and a "name". The four loops below
        // look for store status, store level, store type and store area in turn.
        tb_Store_AttributeDao storeAttributeDao = daoSession
                .getTb_Store_AttributeDao();
        // 通过门店id获取门店属性的名称和类型集合
        List<Map<String, String>> dataList = storeAttributeDao
                .getTbStoreAttributeNameAndType(storeInfo.getId());
        // In each loop, the first entry whose typename matches shows its name and ends the loop.
        // Every earlier entry that doesn't match sets the view to GONE. With an empty list, the
        // view keeps the visibility it has in the layout.
        for (Map<String, String> map : dataList) {
            if (!"".equals(map.get("typename"))
                    && "门店状态".equals(map.get("typename"))) {
                mTopUpShowLinearLayout_bettwen_teamwork
                        .setVisibility(View.VISIBLE);
                mTopUpShowLinearLayout_bettwen_teamwork.setText(map
                        .get("name"));
                break;
            } else {
                mTopUpShowLinearLayout_bettwen_teamwork.setVisibility(View.GONE);
            }
        }
        for (Map<String, String> map : dataList) {
            if (!"".equals(map.get("typename"))
                    && "门店级别".equals(map.get("typename"))) {
                mTopUpShowLinearLayout_bettwen_type.setVisibility(View.VISIBLE);
                mTopUpShowLinearLayout_bettwen_type.setText(map.get("name"));
                break;
            } else {
                mTopUpShowLinearLayout_bettwen_type.setVisibility(View.GONE);
            }
        }
        for (Map<String, String> map : dataList) {
            if (!"".equals(map.get("typename"))
                    && "门店类型".equals(map.get("typename"))) {
                visitstoresstartactivity_nearbystores_up_show_storetype.setVisibility(View.VISIBLE);
                visitstoresstartactivity_nearbystores_up_show_storetype.setText(map
                        .get("name"));
                break;
            } else {
                visitstoresstartactivity_nearbystores_up_show_storetype
                        .setVisibility(View.GONE);
            }
        }
        for (Map<String, String> map : dataList) {
            if (!"".equals(map.get("typename"))
                    && "门店面积".equals(map.get("typename"))) {
                visitstoresstartactivity_nearbystores_up_show_storeacreage
                        .setVisibility(View.VISIBLE);
                visitstoresstartactivity_nearbystores_up_show_storeacreage
                        .setText(map.get("name"));
                break;
            } else {
                visitstoresstartactivity_nearbystores_up_show_storeacreage
                        .setVisibility(View.GONE);
            }
        }

        mTopUpShowLinearLayout_bettwen_address.setText(storeInfo.getAddress());
        tb_VisitStoreDao visitStoreDao = daoSession.getTb_VisitStoreDao();
        // Asks whether this store has a visit recorded for today's date, formatted as yyyy-MM-dd,
        // under the current mode id passed as a string. The visited label is shown only if it
        // does.
        boolean hasVisited = visitStoreDao.hasVisitedStore(
                storeInfo.getId(), new SimpleDateFormat("yyyy-MM-dd")
                        .format(new Date(System.currentTimeMillis())),
                String.valueOf(UserInfoUtils.getCurrent_Mode_Id()));
        if (hasVisited) {
            mTopUpShowLinearLayout_bettwen_visited.setVisibility(View.VISIBLE);
        } else {
            mTopUpShowLinearLayout_bettwen_visited.setVisibility(View.GONE);
        }
        mTopUpShowLinearLayout_bettwen_distance.setText("距您" + storeInfo.getDistance() + "米");
        if (storeInfo.getImg() != null && !"".equals(storeInfo.getImg().trim())) {
            if (storeInfo.getImg().startsWith("http")) {
                ImageLoader.getInstance().displayImage(
                        storeInfo.getImg(), mTopUpShowLinearLayout_right);
            } else {
                ImageLoader.getInstance()
                        .displayImage(
                                "file://" + storeInfo.getImg(),
                                mTopUpShowLinearLayout_right);
            }
        } else {
            mTopUpShowLinearLayout_right
                    .setImageResource(R.drawable.icon_default);
        }
    }

    /**
     * Finds every view of the store card and then fills them. daoSession is assigned before
     * showCurrentStore because showCurrentStore reads it.
     */
    private void initStoreView() {
        mTopUpWaitLinearLayout = (LinearLayout) findViewById(R.id.visitstoresstartactivity_nearbystores_up_wait);
        mTopUpShowLinearLayout = (LinearLayout) findViewById(R.id.visitstoresstartactivity_nearbystores_up_show);
        mTopUpShowLinearLayout_bettwen_name = (TextView) findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_name);
        mTopUpShowLinearLayout_bettwen_important = (ImageView) findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_important);
        mTopUpShowLinearLayout_bettwen_city = (TextView) findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_city);
        mTopUpShowLinearLayout_bettwen_type = (TextView) findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_type);
        mTopUpShowLinearLayout_bettwen_teamwork = (TextView) findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_teamwork);
        mTopUpShowLinearLayout_bettwen_address = (TextView) findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_address);
        mTopUpShowLinearLayout_bettwen_visited = (TextView) findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_visited);
        mTopUpShowLinearLayout_bettwen_distance = (TextView) findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_distance);
        visitstoresstartactivity_nearbystores_up_show_storetype = (TextView)findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_storetype);
        visitstoresstartactivity_nearbystores_up_show_storeacreage = (TextView)findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_storeacreage);
        mTopUpShowLinearLayout_right = (ImageView) findViewById(R.id.visitstoresstartactivity_nearbystores_up_show_right);
        daoSession = DemoApplication.getInstance().daoSession;

        showCurrentStore();
    }

    /**
     * Builds the optionList JSON from every answer stored under this result id, with no filter on
     * subject. Each answer becomes one QuestionOptions entry with its score, subject id, option id
     * and value as strings. The list is wrapped in UploadQuestionOptions and serialized with Gson.
     */
    private String initUpoadData() {
        Gson gson = new Gson();
        UploadQuestionOptions options = new UploadQuestionOptions();
        ArrayList<QuestionOptions> optionList = new ArrayList<>();
        questionnaire_subject_results = questionnaire_subject_resultDao.queryBuilder()
                .where(tb_questionnaire_subject_resultDao.Properties.Result_id.eq(result.getId())).list();
        for (tb_questionnaire_subject_result subject_result : questionnaire_subject_results) {
            QuestionOptions questionOptions = new QuestionOptions();
            questionOptions.setScore(String.valueOf(subject_result.getScore()));
            questionOptions.setSbId(String.valueOf(subject_result.getSubject_id()));
            //若类型为输入，则opId为0
            tb_questionnaire_subject subject = subjectDao.queryBuilder().where(tb_questionnaire_subjectDao
                    .Properties.Id.eq(subject_result.getSubject_id())).list().get(0);
            if (subject.getSubject_type().equals("text")){
                questionOptions.setOpId("0");
            }else {
                questionOptions.setOpId(String.valueOf(subject_result.getOptionId()));
            }
            questionOptions.setOpVal(subject_result.getValue());
            optionList.add(questionOptions);
        }
        options.setOptionList(optionList);
        return gson.toJson(options);
    }

    /**
     * Response handler for the answer post started in HttpPost.
     */
    private RequestCallBack<String> callBack = new RequestCallBack<String>() {
        // Shows the error message and then closes the loading dialog. The empty catch covers any
        // exception the cancel throws, so a failure always ends with just the message.
        @Override
        public void onFailure(HttpException err, String msg) {
            ToastUtils.show(context, msg);
            try {
                dialog.setCancelable(true);
                dialog.cancel();
            } catch (Exception e) {
            }
        }

        // Closes the dialog first, then reads status.ret from the JSON body. Only ret equal to 1
        // counts as success: the upload button is hidden and the result is saved with isload set
        // to 1. Any other ret, or a body that isn't valid JSON, leaves the result as it was.
        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            dialog.setCancelable(true);
            dialog.cancel();
            String jsonString = responseInfo.result;
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                JSONObject status = jsonObject.getJSONObject("status");
                int ret = status.getInt("ret");
                if (ret == 1) {
                    ToastUtils.show(context, "发布成功");
                    uploadvisitestore.setVisibility(View.GONE);
                    result.setIsload(1);
                    questionnaire_resultDao.insertOrReplace(result);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Posts the answers as form fields to saveQuestionnaireAnswer.action on the base URL from
     * BaseRequest. A PersistentCookieStore built on the application context lets the request send
     * the cookies stored there.
     */
    private void HttpPost() throws PackageManager.NameNotFoundException {
        PersistentCookieStore myCookieStore = new PersistentCookieStore(DemoApplication.getInstance());
        String url = BaseRequest.getNewsUrl() + "questionApi/saveQuestionnaireAnswer.action";
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCookieStore(myCookieStore);
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", String.valueOf(UserInfoUtils.getUser_id()));
        params.addBodyParameter("sellerId", String.valueOf(UserInfoUtils.getSeller_id()));
        // storeId is the store's server id. The questionnaire id and score are taken from the
        // result, not from the questionnaire extra.
        params.addBodyParameter("storeId",storeInfo.getServer_id());
        params.addBodyParameter("questionnaireId", String.valueOf(result.getQuestionnaire_id()));
        params.addBodyParameter("score", String.valueOf(result.getScore()));
        String optionList = initUpoadData();
        Log.e("--------------",optionList);
        params.addBodyParameter("optionList", optionList);
        String sid = UserInfoUtils.getSid();
        params.addBodyParameter("client_type", "android");
        params.addBodyParameter("sid",sid);
        // The app's version name goes into the request. getPackageInfo can throw
        // NameNotFoundException, which is why the method declares it.
        params.addBodyParameter("version", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, callBack);
        // The dialog is created after send has been called; both response handlers cancel it.
        // Making it non-cancelable stops the user from dismissing it until a response arrives.
        dialog = dialogUtils.showSquareLoadingDialog("正在上传");
        dialog.setCancelable(false);
    }

    /**
     * Uploads the store to "Assistant/Store/Add" as multipart params. On success it saves the
     * returned store locally, puts the new server id on the result, and then posts the answers
     * through HttpPost.
     */
    private void Updata() {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        /**
         *  请求上传门店的接口
         */
        NewStoreUpdataRequest storeUpdataRequest = new NewStoreUpdataRequest(context, params, "Assistant/Store/Add");
        // 如果门店图片不为空，就需要将参数转换成文件上传
        if (!MyTools.isNullOrEmpty(storeInfo.getImg())
                && !storeInfo.getImg().equals("null")) {
            File file = new File(storeInfo.getImg());
            try {
                params.put("img", file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        params.put("important", storeInfo.getImportant());
        params.put("lng", storeInfo.getLng());
        params.put("lat", storeInfo.getLat());
        params.put("content", storeInfo.getContent());
        params.put("seller_id", storeInfo.getSeller_id());
        params.put("user_id", UserInfoUtils.getUser_id());
        // 0是新增门店
        if (Integer.parseInt(storeInfo.getServer_id())>0) {
            params.put("store_id", storeInfo.getServer_id());
        }else{
            params.put("store_id", 0);
        }
        params.put("name", storeInfo.getName());
        params.put("province", storeInfo.getProvince());
        params.put("city", storeInfo.getCity());
        params.put("area", storeInfo.getArea());
        params.put("shopkeeper", storeInfo.getShopkeeper());
        params.put("contact", storeInfo.getContact());
        params.put("location", storeInfo.getAddress());
        params.put("sid", UserInfoUtils.getSid());
        params.put("client_id", storeInfo.getClient_id());
        try {
            // attribute is the four attribute ids as a JSON string. If building it throws, the
            // param is left out and the request is still sent.
            params.put("attribute", ZH_JSON(storeInfo));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dialog = new DialogUtils(context).showSquareLoadingDialog("上传门店中");
        storeUpdataRequest.setHttpCmdCallback(new BaseRequest1.HttpCmdCallback() {
            // Closes the dialog and parses the response body into a tb_StoreInfo. Every step up to
            // saving the result is inside one try block, so any exception skips the rest of that
            // block.
            @Override
            public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
                dialog.dismiss();
                Log.v("sss1","门店内容返回的数据是:"+conJsonObject.toString());
                try {
                    Gson gson = new Gson();
                    tb_StoreInfo content = gson.fromJson(conJsonObject.toString(), tb_StoreInfo.class);
                    if (content != null) {

                        // The server's id becomes server_id. The id field is then overwritten with
                        // a local id below, when a local row is matched.
                        content.setServer_id(String.valueOf(content.getId()));

                        // Distance is recalculated only when a current latitude is stored. Seller
                        // id is always set to the logged-in seller.
                        if (!MyTools.isNullOrEmpty(MyTools.getlat(context))) {
                            content.setDistance(MyTools.Jisuan_distance(MyTools.getlat(context), MyTools.getlng(context), content.getLat(), content.getLng()));
                        }
                        content.setSeller_id(UserInfoUtils.getSeller_id());
                        List<tb_StoreInfo> storeInfos = MyTools.StoresData();
                        // Update path: finds the listed store with the same server id and reuses
                        // its local id. Its old state maps 2 to 3, 0 to 1 and null to 1; any other
                        // state keeps the value from the server. If no listed store matches,
                        // content keeps the server's id, and the write below happens only if a
                        // local row already has that id.
                        if (!MyTools.isNullOrEmpty(storeInfo.getServer_id())) {
                            // 表示更新门店
                            for (int i = 0; i < storeInfos.size(); i++) {
                                // 旧门店和拿到的门店的Id是一样的，那么判断更改之前是什么状态，在赋值就可以了
                                if (storeInfo.getServer_id().equals(
                                        storeInfos.get(i).getServer_id())) {
                                    // 沿用本地门店的id
                                    content.setId(storeInfos.get(i).getId());
                                    if (!MyTools.isNullOrEmpty(""+storeInfos.get(i).getState())&&storeInfos.get(i).getState()!=null) {
                                        if (storeInfos.get(i).getState() == 2) {
                                            content.setState(3);
                                        } else if(storeInfos.get(i).getState() == 0){
                                            content.setState(1);
                                        }
                                    }else{
                                        content.setState(1);
                                    }
                                    break;
                                }
                            }
                            // 更新门店
                            storeDao = DemoApplication.getInstance().daoSession.getTb_StoreInfoDao();
                            // Writes content over the existing row only when a row with its id is
                            // present, so this path never inserts a new store.
                            QueryBuilder<tb_StoreInfo> storeQB = storeDao.queryBuilder().where(tb_StoreInfoDao.Properties.Id.eq(content.getId()));
                            if (storeQB.buildCount().count() > 0) {
                                Log.v("sss1","编辑替换");
                                storeDao.insertOrReplace(content);
                            }
                        } else {
                            // 说明是添加的新的门店
                            storeDao = DemoApplication.getInstance().daoSession.getTb_StoreInfoDao();
                            // New-store path: looks up the row by the local id of the store being
                            // uploaded. If it exists, it is replaced with the server's data, that
                            // id and state 1; if not, only a log line is written.
                            QueryBuilder<tb_StoreInfo> storeQB = storeDao.queryBuilder().where(tb_StoreInfoDao.Properties.Id.eq(storeInfo.getId()));
                            if (storeQB.buildCount().count() > 0) {
                                Log.v("sss1","添加替换");
                                content.setId(storeInfo.getId());
                                content.setState(1);
                                storeDao.insertOrReplace(content);
                            }else{
                                Log.v("sss1","未找到:"+storeInfo.toString());
                            }
                        }
                        // Raises the refresh flag for each of the all, nearby and important lists
                        // whose status is non-zero.
                        if (MyTools.is_all_status != 0) {
                            MyTools.is_refesh_all = true;
                        }
                        if (MyTools.is_nearby_status != 0) {
                            MyTools.is_refesh_nearby = true;
                        }
                        if (MyTools.is_important_status != 0) {
                            MyTools.is_refesh_important = true;
                        }
                    }
                    // Reloads the store by its local id so that storeInfo carries the new server
                    // id, then stores that id on the result. If no row matches, get(0) throws and
                    // the catch below skips both steps.
                    storeInfo = storeDao.queryBuilder().where(tb_StoreInfoDao.Properties.Id.eq(storeInfo.getId())).list().get(0);
                    result.setStore_id(Integer.valueOf(storeInfo.getServer_id()));
                    questionnaire_resultDao.insertOrReplace(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.v("sss1","返回的数据是:"+conJsonObject.toString());
                try {
                    // Runs after the try block whether or not it threw. If it threw, the answers
                    // post with whatever server id storeInfo still holds.
                    HttpPost();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

            // Only closes the dialog, so a failed store upload never posts the answers.
            @Override
            public void onFailure(String errString) {
                dialog.dismiss();

            }
        });
        storeUpdataRequest.startRequest();
    }
    /**
     * 转成特定的格式
     */
    private String ZH_JSON(tb_StoreInfo putInfo) throws JSONException {
        // Maps the store's status, level, type and area ids to the keys attribute_1 to
        // attribute_4, in that order, and returns them as one JSON object string.
        JSONObject object = new JSONObject();
        object.put("attribute_1", putInfo.getStatus_id());
        object.put("attribute_2", putInfo.getLevel_id());
        object.put("attribute_3", putInfo.getType_id());
        object.put("attribute_4", putInfo.getAcreage_id());
        return object.toString();
    }
}
