/*
 * Runs the questionnaire screen for one model id passed in the intent. On creation it opens the
 * local greenDAO tables, removes drafts whose store no longer exists and counts the remaining
 * unsubmitted drafts. It then builds the title bar and list and fetches the questionnaire list
 * from the server, replacing every locally cached questionnaire, subject and option with the
 * reply. Subjects and options are fetched only for the first questionnaire in that reply. A
 * draft-box header on the list shows the draft count and is re-checked in onStart whenever the
 * shared IsRefush.questionDeftRefush flag is set.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.bean.QuestionnaireListBean;
import com.sysazo.tourstore.bean.QuestionnaireModle;
import com.sysazo.tourstore.bean.QuestionnaireSubjectListBean;
import com.sysazo.tourstore.bean.QuestionnaireSubjects;
import com.sysazo.tourstore.bean.SubjectOptionListModle;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.CleanRedPointRequest;
import com.sysazo.tourstore.request.QuestionnaireListRequest;
import com.sysazo.tourstore.request.QuestionnaireSubjectRequest;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_StoreInfo;
import de.greenrobot.daoexample.tb_StoreInfoDao;
import de.greenrobot.daoexample.tb_questionnaire;
import de.greenrobot.daoexample.tb_questionnaireDao;
import de.greenrobot.daoexample.tb_questionnaire_result;
import de.greenrobot.daoexample.tb_questionnaire_resultDao;
import de.greenrobot.daoexample.tb_questionnaire_subject;
import de.greenrobot.daoexample.tb_questionnaire_subjectDao;
import de.greenrobot.daoexample.tb_questionnaire_subject_result;
import de.greenrobot.daoexample.tb_questionnaire_subject_resultDao;
import de.greenrobot.daoexample.tb_questionnaire_subject_value;
import de.greenrobot.daoexample.tb_questionnaire_subject_valueDao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 问卷调查列表页
 */
public class QuestionListActivity extends BaseShotImageActivity implements View.OnClickListener {

    private Context context;
    private DialogUtils dialogUtils;
    private Dialog dialog;
    private TextView mBettwenOfTitle;
    private TextView mRightOfTitle;
    private ImageView mLeftOfTitle;
    private ImageView iv_choose_date;
    private ListView lv_main;
    private MyAdapter adapter;
    /**
     * Last parsed questionnaire-list reply; null until the server answers, and read by the adapter
     * for row titles.
     */
    private QuestionnaireListBean bean;
    private TextView tv_draft_box;//草稿箱
    private View header_view;
    private int modelId;
    private tb_questionnaireDao questionnaireDao;
    /**
     * Scratch rows reused by the insert loops in the two server callbacks, not lasting state.
     */
    private tb_questionnaire questionnaire;
    private tb_questionnaire_subjectDao subjectDao;
    private tb_questionnaire_subject subject;
    private tb_questionnaire_subject_valueDao subject_valueDao;
    private tb_questionnaire_subject_value subject_value;
    private tb_questionnaire_resultDao resultDao;
    private tb_StoreInfoDao storeInfoDao;
    private tb_questionnaire_subject_resultDao questionnaire_subject_resultDao;
    /**
     * Unsubmitted drafts (IsLoad 0) for the current seller and modelId; its size sets the header
     * text and whether the header is shown.
     */
    private List<tb_questionnaire_result> results;
    /**
     * Scratch query results used only while getDeft checks and deletes drafts.
     */
    private List<tb_StoreInfo> stores;
    private List<tb_questionnaire_subject> subjects;
    private List<tb_questionnaire_subject_result> questionnaire_subject_results;
    /**
     * Taken once when the screen is created, so every questionnaire row cached during this
     * screen's life gets the same timestamp.
     */
    private String currentDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quertionlist);
        context = this;
        dialogUtils = new DialogUtils(context);
        // Falls back to 0 when the extra is absent, and the draft queries then filter on model 0.
        modelId = getIntent().getIntExtra("modelId", 0);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        currentDate = simpleDateFormat.format(new Date());
        // initTb must run before initView, because initView reads results.size() to build the
        // header.
        initTb();
        initView();
        initUrlData();
        // The unread marker is cleared only when the screen was opened with a non-empty redNum
        // extra.
        if (!StringUtil.isEmpty(getIntent().getStringExtra("redNum"))) {
            cleanRedPoint();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 草稿箱有变动时刷新
        if (IsRefush.questionDeftRefush) {
            IsRefush.questionDeftRefush = false;
            getDeft();
            tv_draft_box.setText("   草稿箱（" + results.size() + "）");

            if (results.size() > 0) {
                // Either branch adds the header; removing it first means it is never added twice
                // when it is already on the list.
                if (lv_main.removeHeaderView(header_view)) {
                    lv_main.addHeaderView(header_view);
                } else {
                    lv_main.addHeaderView(header_view);
                }
            } else {
                // With no drafts left, the header is taken off the list so no empty draft box is
                // shown.
                lv_main.removeHeaderView(header_view);
            }
        }
    }

    private void initTb() {
        questionnaireDao = DemoApplication.getInstance().daoSession.getTb_questionnaireDao();
        subjectDao = DemoApplication.getInstance().daoSession.getTb_questionnaire_subjectDao();
        subject_valueDao = DemoApplication.getInstance().daoSession.getTb_questionnaire_subject_valueDao();
        resultDao = DemoApplication.getInstance().daoSession.getTb_questionnaire_resultDao();
        storeInfoDao = DemoApplication.getInstance().daoSession.getTb_StoreInfoDao();
        questionnaire_subject_resultDao = DemoApplication.getInstance().daoSession.getTb_questionnaire_subject_resultDao();

        // Loads and prunes drafts right after the DAOs are assigned, since getDeft queries them.
        getDeft();
    }

    private void getDeft() {
        // The pruning deletes and the final reload run inside one transaction on the application
        // database, committed by the two calls at the end.
        DemoApplication.getInstance().db.beginTransaction();

        // 获取草稿箱
        results = resultDao.queryBuilder()
                .where(tb_questionnaire_resultDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id()))
                .where(tb_questionnaire_resultDao.Properties.Realize_model_id.eq(modelId))
                .where(tb_questionnaire_resultDao.Properties.IsLoad.eq(0))
                .list();

        // A draft counts as orphaned when no local store row has a Server_id equal to its store
        // id. Its subject answers and the draft itself are then deleted, children first; the
        // questionnaire's subjects stay.
        for (tb_questionnaire_result result : results) {
            stores = storeInfoDao.queryBuilder().where(tb_StoreInfoDao.Properties.Server_id.eq(result.getStore_id()))
                    .list();
            // 当草稿关联的门店信息不存在，则删除对应的草稿
            if (stores.size() == 0) {
                // Answers are matched by both subject id and this draft's id, so answers that
                // other drafts gave to the same subjects are kept.
                subjects = subjectDao.queryBuilder().where(tb_questionnaire_subjectDao.Properties.Questionnaire_id.eq(result.getQuestionnaire_id()))
                        .list();

                for (tb_questionnaire_subject subject : subjects) {
                    questionnaire_subject_results = questionnaire_subject_resultDao.queryBuilder()
                            .where(tb_questionnaire_subject_resultDao.Properties.Subject_id.eq(subject.getId()))
                            .where(tb_questionnaire_subject_resultDao.Properties.Result_id.eq(result.getId()))
                            .list();
                    for (tb_questionnaire_subject_result questionnaire_subject_result : questionnaire_subject_results) {
                        questionnaire_subject_resultDao.delete(questionnaire_subject_result);
                    }
                }
                resultDao.delete(result);
            }
        }

        // Queried again because rows deleted above are still in the earlier list; the new list
        // holds only the surviving drafts.
        results = resultDao.queryBuilder()
                .where(tb_questionnaire_resultDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id()))
                .where(tb_questionnaire_resultDao.Properties.Realize_model_id.eq(modelId))
                .where(tb_questionnaire_resultDao.Properties.IsLoad.eq(0))
                .list();

        DemoApplication.getInstance().db.setTransactionSuccessful();
        DemoApplication.getInstance().db.endTransaction();
    }

    private void initView() {
        // Inflated once and kept in a field, so onStart can add or remove this same view later.
        header_view = LayoutInflater.from(context).inflate(R.layout.work_report_header, null);
        tv_draft_box = (TextView) header_view.findViewById(R.id.tv_draft_box);
        // Three leading spaces pad the label; with 2 drafts it reads "   草稿箱（2）".
        tv_draft_box.setText("   草稿箱（" + results.size() + "）");

        mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
        mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
        mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
        iv_choose_date = (ImageView) findViewById(R.id.iv_choose_date);
        lv_main = (ListView) findViewById(R.id.lv_main);

        mBettwenOfTitle.setText("问卷调查");
        mRightOfTitle.setVisibility(View.INVISIBLE);
        iv_choose_date.setVisibility(View.VISIBLE);
        iv_choose_date.setImageResource(R.drawable.selector_rightoftitle);
        iv_choose_date.setOnClickListener(this);
        mLeftOfTitle.setOnClickListener(this);
        tv_draft_box.setOnClickListener(this);
        lv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        if (results.size() > 0) {
            if (lv_main.removeHeaderView(header_view)) {
                lv_main.addHeaderView(header_view);
            } else {
                lv_main.addHeaderView(header_view);
            }
        } else {
            lv_main.removeHeaderView(header_view);
        }

        // getCount reports zero rows, so the ListView asks getView for no rows and shows only the
        // header view.
        lv_main.setAdapter(new MyAdapter());
    }


    private void cleanRedPoint() {
        CleanRedPointRequest cleanRedPointRequest = new CleanRedPointRequest(this);
        // All values except the user id come from the launching intent; both callbacks ignore the
        // reply.
        cleanRedPointRequest.systemId = getIntent().getStringExtra("id");
        cleanRedPointRequest.uid = String.valueOf(UserInfoUtils.getUser_id());
        cleanRedPointRequest.num = getIntent().getStringExtra("redNum");
        cleanRedPointRequest.sign = getIntent().getStringExtra("sign");
        cleanRedPointRequest.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
            @Override
            public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
            }

            @Override
            public void onFailure(String errString) {

            }
        });
        cleanRedPointRequest.startRequest();
    }


    private void initUrlData() {
        // Without a network, a toast is shown and the local cache is left as it is.
        if (MyUtils.isNetworkAvailable(context)) {
            QuestionnaireListRequest request = new QuestionnaireListRequest(context);
            request.sellerId = String.valueOf(UserInfoUtils.getSeller_id());
            request.userId = String.valueOf(UserInfoUtils.getUser_id());
            request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
                @Override
                public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
                    // Before the toast, the loading dialog is made cancelable again and then
                    // dismissed.
                    dialog.setCancelable(true);
                    dialog.cancel();
                    Gson gson = new Gson();
                    bean = gson.fromJson(conJsonObject.toString(), QuestionnaireListBean.class);
                    iv_choose_date.setVisibility(View.VISIBLE);
                    // An empty list hides the add button and shows a toast, but the code still
                    // goes on to clear the local cache below.
                    if (bean.getList().size() == 0) {
                        iv_choose_date.setVisibility(View.GONE);
                        ToastUtils.show(context, "您暂未设置调研问题。");
                    }
                    // All three tables are cleared with no seller or model filter, so the reply
                    // fully replaces earlier cached questionnaires, subjects and options.
                    questionnaireDao.deleteAll();
                    subjectDao.deleteAll();
                    subject_valueDao.deleteAll();
                    int i = 0;
                    for (QuestionnaireModle modle : bean.getList()) {
                        // Server ids are strings parsed with Long.parseLong, so a non-numeric id
                        // throws NumberFormatException; "" and 0 fill the columns the reply does
                        // not supply.
                        questionnaire = new tb_questionnaire(Long.parseLong(modle.getId()),
                                UserInfoUtils.getSeller_id(),
                                modelId, modle.getTitle(), "", "", modle.getDiscription(), 0, 0, currentDate, UserInfoUtils.getUser_id(), "", 0);
                        questionnaireDao.insert(questionnaire);
                        // 只要第一个
                        if (i == 0) {
                            initSbjectData(modle.getId());
                        }
                        i++;
                    }
                }

                @Override
                public void onFailure(String errString) {
                    dialog.setCancelable(true);
                    dialog.cancel();
                    ToastUtils.show(context, errString);
                }
            });
            request.startRequestWithoutAnimation();
            // The dialog is shown after the request is started and made non-cancelable so the user
            // cannot dismiss it while loading; both callbacks cancel it.
            dialog = dialogUtils.showSquareLoadingDialog("正在加载");
            dialog.setCancelable(false);
        } else {
            ToastUtils.show(context, "请检查网络连接");
        }
    }

    private QuestionnaireSubjectListBean subjectbean;

    /**
     * Called from the list callback after that callback has closed its dialog; it opens its own
     * loading dialog in the same field, which its callbacks then close.
     */
    private void initSbjectData(final String questionnaireId) {
        if (MyUtils.isNetworkAvailable(context)) {
            QuestionnaireSubjectRequest request = new QuestionnaireSubjectRequest(context);
            request.userId = String.valueOf(UserInfoUtils.getUser_id());
            request.questionnaireId = questionnaireId;
            request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
                @Override
                public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
                    dialog.setCancelable(true);
                    dialog.cancel();
                    Gson gson = new Gson();
                    subjectbean = gson.fromJson(conJsonObject.toString(), QuestionnaireSubjectListBean.class);

                    for (QuestionnaireSubjects subjects : subjectbean.getList()) {
                        // The subject row keeps the questionnaire id as an int from
                        // Integer.parseInt, while the questionnaire row stored it as a long; an id
                        // beyond int range throws here.
                        subject = new tb_questionnaire_subject(Long.parseLong(subjects.getId()),
                                Integer.parseInt(questionnaireId), subjects.getTitle(), 0, 0, 0, subjects.getSubjectType(), "", 0, "",0);
                        subjectDao.insert(subject);

                        for (SubjectOptionListModle modle : subjects.getOptionList()) {
                            // Option ids are parsed as long, while the parent subject id and the
                            // lowest and highest scores are parsed as int; a score that is missing
                            // or non-numeric throws.
                            subject_value = new tb_questionnaire_subject_value(Long.parseLong(modle.getOptionId()),
                                    Integer.parseInt(subjects.getId()), modle.getOptionValue(),
                                    Integer.parseInt(modle.getLowestScore()), Integer.parseInt(modle.getHighestScore()),"",0,"",0);

                            subject_valueDao.insert(subject_value);
                        }
                    }

                }

                @Override
                public void onFailure(String errString) {
                    dialog.setCancelable(true);
                    dialog.cancel();
                    ToastUtils.show(context, errString);
                }
            });
            request.startRequestWithoutAnimation();
            dialog = dialogUtils.showSquareLoadingDialog("正在加载");
            dialog.setCancelable(false);
        } else {
            ToastUtils.show(context, "请检查网络连接");
        }
    }


    @Override
    public void onClick(View view) {

        // Both navigation cases forward modelId so the opened screen works on the same model.
        switch (view.getId()) {
            case R.id.titlelayout_left:
                finish();
                break;
            case R.id.iv_choose_date:
                // The flag extra is passed to StoresActivity with the value 3.
                Intent intent = new Intent(QuestionListActivity.this, StoresActivity.class);
                intent.putExtra("modelId", modelId);
                intent.putExtra("flag", 3);
                startActivity(intent);
                break;
            case R.id.tv_draft_box:
                // The draft count is redrawn on return only if IsRefush.questionDeftRefush has
                // been set to true by then.
                Intent intent1 = new Intent(context, QuestionDeftListActivity.class);
                intent1.putExtra("modelId", modelId);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Row titles come from bean, so getView would fail if a row were requested before the list
     * reply arrived.
     */
    class MyAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHorld horld = null;
            // A recycled row reuses its holder from the tag, so findViewById runs only when a row
            // view is first inflated.
            if (view == null) {
                horld = new ViewHorld();
                view = LayoutInflater.from(context).inflate(R.layout.activity_quertionlist_lv_item, null);
                horld.tv_title = (TextView) view.findViewById(R.id.tv_title);
                view.setTag(horld);
            } else {
                horld = (ViewHorld) view.getTag();
            }
            horld.tv_title.setText(bean.getList().get(position).getTitle());
            return view;
        }

        class ViewHorld {
            TextView tv_title;
        }
    }
}
