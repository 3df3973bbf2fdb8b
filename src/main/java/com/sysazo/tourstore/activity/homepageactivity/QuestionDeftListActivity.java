/*
 * Shows the current seller's saved questionnaire results for one model id as a list, read through
 * greenDAO, and lets the user open one or upload it. Each row joins a result with its local store
 * row and the one questionnaire found for that seller and model. Upload goes one of two ways. A
 * store with a negative server id is first sent with NewStoreUpdataRequest, the server's copy is
 * saved locally, the result is re-pointed to the new server id, and then HttpPost runs. Otherwise
 * HttpPost runs at once. The fields result and storeInfo carry the item being uploaded between
 * these methods, so each must be set before HttpPost runs.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.PersistentCookieStore;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.bean.QuestionOptions;
import com.sysazo.tourstore.bean.UploadQuestionOptions;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.BaseRequest1;
import com.sysazo.tourstore.request.NewStoreUpdataRequest;
import com.sysazo.tourstore.util.DataUtils;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import de.greenrobot.dao.query.QueryBuilder;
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

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionDeftListActivity extends BaseShotImageActivity implements View.OnClickListener {
    private Context context;
    private ImageView mLeftOfTitle;
    private TextView mBettwenOfTitle;
    private TextView mRightOfTitle;
    private ImageView iv_choose_date;
    private ListView lv_main;
    private MyAdapter adapter;
    /**
     * Obtained from the same session getter as resultDao; this one is used for writes, resultDao
     * for queries.
     */
    private tb_questionnaire_resultDao questionnaire_resultDao;
    private tb_questionnaire_subject_resultDao questionnaire_subject_resultDao;
    private tb_questionnaireDao questionnaireDao;
    private tb_questionnaire_subjectDao subjectDao;
    private tb_StoreInfoDao storeDao;
    /**
     * Shared and overwritten by every getView call, item click and upload, so it only means the
     * upload's store right after an upload click sets it; HttpPost reads its server id.
     */
    private tb_StoreInfo storeInfo;
    private tb_questionnaire questionnaire;
    private tb_questionnaire_resultDao resultDao;
    /**
     * Replaced wholesale by getDeft; the adapter reads this field by position, so a reassignment
     * followed by notifyDataSetChanged is enough to refresh the list.
     */
    private List<tb_questionnaire_result> results;
    /**
     * The result being uploaded. initUpoadData, HttpPost and the success callback all read it, so
     * it must be set before HttpPost and not change until the response arrives.
     */
    private tb_questionnaire_result result;
    /**
     * Filters both the results and the questionnaire; 0 when the intent has no such extra.
     */
    private int modelId;
    /**
     * Loading dialog of the current upload, closed by the callbacks of that upload.
     */
    private Dialog dialog;
    private DialogUtils dialogUtils;
    private List<tb_questionnaire_subject_result> questionnaire_subject_results;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quertionlist);
        context = this;
        modelId = getIntent().getIntExtra("modelId", 0);
        dialogUtils = new DialogUtils(context);
        // Must run before initView: the adapter's getCount reads results and getView reads
        // questionnaire, both loaded here.
        initTb();
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The list is re-queried on return only when this static flag is set; it is not cleared
        // here.
        if(IsRefush.questionDeftRefush){
            getDeft();
            adapter.notifyDataSetChanged();
        }
    }

    private void getDeft(){
        // The two where clauses are ANDed, so this returns every result of this seller and model,
        // uploaded ones included; uploaded rows just hide their upload button.
        results = resultDao.queryBuilder().where(tb_questionnaire_resultDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id()))
                .where(tb_questionnaire_resultDao.Properties.Realize_model_id.eq(modelId)).list();
    }

    private void initTb() {
        questionnaire_resultDao = DemoApplication.getInstance().daoSession.getTb_questionnaire_resultDao();
        questionnaire_subject_resultDao = DemoApplication.getInstance().daoSession.getTb_questionnaire_subject_resultDao();
        subjectDao = DemoApplication.getInstance().daoSession.getTb_questionnaire_subjectDao();
        resultDao = DemoApplication.getInstance().daoSession.getTb_questionnaire_resultDao();
        storeDao = DemoApplication.getInstance().daoSession.getTb_StoreInfoDao();
        questionnaireDao = DemoApplication.getInstance().daoSession.getTb_questionnaireDao();
        getDeft();
        // Takes the first matching questionnaire; get(0) throws IndexOutOfBoundsException when
        // none exists, so the screen needs at least one stored for this seller and model.
        questionnaire = questionnaireDao.queryBuilder().where(tb_questionnaireDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id()))
                .where(tb_questionnaireDao.Properties.Realize_model_id.eq(modelId)).list().get(0);
    }

    private void initView() {
        mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
        mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
        mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
        iv_choose_date = (ImageView) findViewById(R.id.iv_choose_date);

        lv_main = (ListView) findViewById(R.id.lv_main);

        mBettwenOfTitle.setText("草稿箱");
        mRightOfTitle.setVisibility(View.INVISIBLE);
        // This image takes the place of the hidden right-hand text and opens the store list.
        iv_choose_date.setVisibility(View.VISIBLE);
        iv_choose_date.setImageResource(R.drawable.selector_rightoftitle);
        iv_choose_date.setOnClickListener(this);
        mLeftOfTitle.setOnClickListener(this);

        lv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Finds the local store whose Server_id equals the result's store id; get(0)
                // requires that row to exist.
                storeInfo = storeDao.queryBuilder().where(tb_StoreInfoDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id()))
                        .where(tb_StoreInfoDao.Properties.Server_id.eq(results.get(i).getStore_id())).list().get(0);
                Intent intent = new Intent(context, QuestionDetailActivity.class);
                intent.putExtra("storeData", storeInfo);
                // The cast is needed so putExtra chooses the Serializable overload.
                intent.putExtra("resultData", (Serializable) results.get(i));
                intent.putExtra("questionnaireData", questionnaire);
                startActivity(intent);
            }
        });

        adapter = new MyAdapter();
        lv_main.setAdapter(adapter);
    }

    /**
     * Turns the stored answers of the field result into the JSON string sent as optionList. Each
     * subject result becomes one QuestionOptions whose fields are all strings.
     */
    private String initUpoadData() {
        Gson gson = new Gson();
        UploadQuestionOptions options = new UploadQuestionOptions();
        ArrayList<QuestionOptions> optionList = new ArrayList<QuestionOptions>();

        // Answers are linked to their result by Result_id, so a result with no answers yields an
        // empty option list.
        questionnaire_subject_results = questionnaire_subject_resultDao.queryBuilder().where(tb_questionnaire_subject_resultDao.Properties.Result_id.eq(result.getId())).list();
        for (tb_questionnaire_subject_result subject_result : questionnaire_subject_results) {
            QuestionOptions questionOptions = new QuestionOptions();
            questionOptions.setScore(String.valueOf(subject_result.getScore()));
            questionOptions.setSbId(String.valueOf(subject_result.getSubject_id()));
            // Text subjects have no option id
            if (subjectDao.queryBuilder().where(tb_questionnaire_subjectDao.Properties.Id.eq(subject_result.getSubject_id())).list().get(0).getSubject_type().equals("text")) {
                questionOptions.setOpId("0");
            } else {
                questionOptions.setOpId(String.valueOf(subject_result.getOptionId()));
            }
            // The raw value is sent for both text and option subjects.
            questionOptions.setOpVal(subject_result.getValue());
            optionList.add(questionOptions);
        }

        options.setOptionList(optionList);
        return gson.toJson(options);
    }

    /**
     * One callback serves every HttpPost call and reads the field result only when the response
     * comes back.
     */
    private RequestCallBack<String> callBack = new RequestCallBack<String>() {
        @Override
        public void onFailure(HttpException error, String msg) {
            ToastUtils.show(context, msg);
            // Any exception raised while closing the dialog is swallowed, so the failure toast is
            // always the only visible effect.
            try {
                dialog.setCancelable(true);
                dialog.cancel();
            } catch (Exception e) {
            }
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            // The dialog was made non-cancelable in HttpPost, so that is undone before it is
            // closed.
            dialog.setCancelable(true);
            dialog.cancel();
            String jsonString = responseInfo.result;
            try {
                // Expects a body shaped like {"status":{"ret":n}}. Only ret 1 counts as success;
                // any other value leaves the result as it was and shows nothing, and missing keys
                // throw JSONException, which is only printed.
                int ret = new JSONObject(jsonString).getJSONObject("status").getInt("ret");
                if (ret == 1) {
                    ToastUtils.show(context, "发布成功");
                    // isload 1 is what makes getView hide this row's upload button once the list
                    // is reloaded just below.
                    result.setIsload(1);
                    questionnaire_resultDao.insertOrReplace(result);
                    getDeft();
                    adapter.notifyDataSetChanged();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    };

    /**
     * Posts the answers of result as form fields to the saveQuestionnaireAnswer action and shows a
     * blocking dialog. storeId comes from storeInfo, which callers set to the result's store
     * before calling. The declared exception comes from the version lookup.
     */
    private void HttpPost() throws PackageManager.NameNotFoundException {
        // A cookie store backed by the application context, so the request carries the saved
        // session cookies.
        PersistentCookieStore myCookieStore = new PersistentCookieStore(DemoApplication.getInstance());
        String url = BaseRequest.getNewsUrl() + "questionApi/saveQuestionnaireAnswer.action";
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCookieStore(myCookieStore);
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", String.valueOf(UserInfoUtils.getUser_id()));
        params.addBodyParameter("sellerId", String.valueOf(UserInfoUtils.getSeller_id()));
        params.addBodyParameter("storeId", storeInfo.getServer_id());
        params.addBodyParameter("questionnaireId", String.valueOf(result.getQuestionnaire_id()));
        params.addBodyParameter("score", String.valueOf(result.getScore()));
        // Builds the answer JSON from the same result whose score and questionnaire id were added
        // just above.
        String optionList = initUpoadData();
        Log.e("--------------", optionList);
        params.addBodyParameter("optionList", optionList);
        String sid = UserInfoUtils.getSid();
        params.addBodyParameter("client_type", "android");
        params.addBodyParameter("sid", sid);
        // The installed version name; looking up this app's own package is the only source of the
        // declared NameNotFoundException.
        params.addBodyParameter("version", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, callBack);
        // The dialog is created after send has queued the request; the callbacks close whatever
        // this field holds when they run.
        dialog = dialogUtils.showSquareLoadingDialog("正在上传");
        // Kept non-cancelable so it stays up until a callback closes it.
        dialog.setCancelable(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlelayout_left:
                finish();

                break;
            case R.id.iv_choose_date:
                Intent intent = new Intent(this, StoresActivity.class);
                intent.putExtra("modelId",modelId);
                // StoresActivity receives the model id and a flag value of 3.
                intent.putExtra("flag",3);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds one row per entry of results, by position. getItem returns null and getItemId returns
     * 0.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return results.size();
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
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHorld horld;
            // Standard holder pattern: a fresh row caches its views in the tag, and a recycled row
            // reuses them.
            if (view == null) {
                horld = new ViewHorld();
                view = LayoutInflater.from(context).inflate(R.layout.activity_questiondeft_list_item, null);
                horld.tv_title_data = (TextView) view.findViewById(R.id.tv_title_data);
                horld.tv_question_name = (TextView) view.findViewById(R.id.tv_question_name);
                horld.tv_total_score = (TextView) view.findViewById(R.id.tv_total_score);
                horld.tv_data_time = (TextView) view.findViewById(R.id.tv_data_time);
                horld.tv_last_time = (TextView) view.findViewById(R.id.tv_last_time);
                horld.tv_guy_company = (TextView) view.findViewById(R.id.tv_guy_company);
                horld.tv_guy_area = (TextView) view.findViewById(R.id.tv_guy_area);
                horld.uploadvisitestore = (TextView) view.findViewById(R.id.uploadvisitestore);
                view.setTag(horld);
            } else {
                horld = (ViewHorld) view.getTag();
            }

            // Looks up this row's store the same way as the item click; get(0) requires a local
            // store row for every listed result.
            storeInfo = storeDao.queryBuilder().where(tb_StoreInfoDao.Properties.Seller_id.eq(UserInfoUtils.getSeller_id()))
                    .where(tb_StoreInfoDao.Properties.Server_id.eq(results.get(i).getStore_id())).list().get(0);
            // Captures this row's store, because the shared storeInfo is overwritten as other rows
            // are drawn.
            final tb_StoreInfo rowStore = storeInfo;
            final String date = results.get(i).getCreatedate();
            horld.tv_question_name.setText(questionnaire.getTitle());
            // For a value shaped like YYYY-MM-DD hh:mm:ss, this cut runs from after the first '-'
            // to before the last ':', giving MM-DD hh:mm. The next line gives " hh:mm", with a
            // leading space, and the one after gives YYYY-MM-DD plus the weekday. A date without
            // '-', ' ' or ':' makes substring throw.
            horld.tv_title_data.setText(date.substring(date.indexOf("-") + 1, date.lastIndexOf(":")));
            horld.tv_total_score.setText("总分：" + results.get(i).getScore());
            horld.tv_data_time.setText(date.substring(date.indexOf(" "), date.lastIndexOf(":")));
            horld.tv_last_time.setText("/ " + date.substring(0, date.lastIndexOf(" ")) + "  " + DataUtils.getWeek(date));
            horld.tv_guy_company.setText(storeInfo.getName());
            horld.tv_guy_area.setText(storeInfo.getAddress());

            // isload 0 means not yet uploaded, so only those rows offer the upload button.
            if (results.get(i).getIsload() == 0) {
                horld.uploadvisitestore.setVisibility(View.VISIBLE);
            } else {
                horld.uploadvisitestore.setVisibility(View.GONE);
            }

            // A new listener is set on every getView call, so a recycled row's button always acts
            // on the current position i and its date.
            horld.uploadvisitestore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Restores this row's store into the shared field before it is read, since
                    // other rows' getView calls may have replaced it.
                    storeInfo = rowStore;
                    // A negative server id marks a store that only exists locally; upload it first
                    if(Integer.parseInt(storeInfo.getServer_id())<0){
                        // A server id that is not an integer makes parseInt throw before either
                        // branch runs.
                        Updata(storeInfo,i,date);
                    }else{
                        try {
                            // Set first because HttpPost and the success callback read the field.
                            result = results.get(i);
                            HttpPost();
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });


            return view;
        }

        /**
         * Holder for one row's views, stored as the row view's tag.
         */
        class ViewHorld {


            TextView tv_title_data;
            TextView tv_question_name;
            TextView tv_total_score;
            TextView tv_data_time;
            TextView tv_last_time;
            TextView tv_guy_company;
            TextView tv_guy_area;
            TextView uploadvisitestore;

        }
    }

    // Uploads the store to the server, stores the server's copy locally, then posts the answers
    private void Updata(tb_StoreInfo storeInfo, final int i, final String date){



        // Uses the loopj request params, unlike HttpPost, which uses xUtils.
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        NewStoreUpdataRequest storeUpdataRequest = new NewStoreUpdataRequest(context, params,
                "Assistant/Store/Add");

        // The image is attached only when the path is non-empty and is not the text "null"; a
        // missing file is printed and the store is sent without it.
        if (!MyTools.isNullOrEmpty(storeInfo.getImg()) && !storeInfo.getImg().equals("null")) {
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
        // On the path from getView the server id is negative. For example "-3" parses to -3, fails
        // > 0, and store_id 0 is sent.
        if (Integer.parseInt(storeInfo.getServer_id()) > 0) {
            params.put("store_id", storeInfo.getServer_id());
        } else {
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
            // attribute carries the four classification ids as a nested JSON string; if building
            // it fails, the store is sent without it.
            params.put("attribute", ZH_JSON(storeInfo));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        dialog = new DialogUtils(context).showSquareLoadingDialog("上传门店中");
        storeUpdataRequest.setHttpCmdCallback(new BaseRequest1.HttpCmdCallback() {
            @Override
            public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
                dialog.dismiss();
                Log.v("sss1", "门店内容返回的数据是:" + conJsonObject.toString());
                try {
                    Gson gson = new Gson();
                    // The whole response body is mapped onto a tb_StoreInfo, so its id field holds
                    // the server's id at this point.
                    tb_StoreInfo content = gson.fromJson(conJsonObject.toString(), tb_StoreInfo.class);
                    if (content != null) {
                        // The server id is copied out here because the id field is overwritten
                        // with the local primary key below.
                        content.setServer_id(content.getId() + "");
                        // Distance is filled in only when a current latitude is stored.
                        if (!MyTools.isNullOrEmpty( MyTools.getlat(context))) {

                            content.setDistance( MyTools.Jisuan_distance(MyTools.getlat(context), MyTools.getlng(context), content.getLat(), content.getLng()));
                        }
                        content.setSeller_id(UserInfoUtils.getSeller_id());

                        List<tb_StoreInfo> storeInfos = com.sysazo.tourstore.util.MyTools.StoresData();
                        // Reached with the local negative id, which is non-empty on the path from
                        // getView.
                        if (!MyTools.isNullOrEmpty(storeInfo.getServer_id())) {
                            // This loop's i shadows the parameter i; the results.get(i) further
                            // down uses the parameter again.
                            for (int i = 0; i < storeInfos.size(); i++) {
                                if (storeInfo.getServer_id().equals(storeInfos.get(i).getServer_id())) {
                                    // Taking the local primary key makes insertOrReplace overwrite
                                    // the existing local row instead of adding a new one.
                                    content.setId(storeInfos.get(i).getId());
                                    if (!MyTools.isNullOrEmpty(storeInfos.get(i).getState() + "") && storeInfos.get(i).getState() != null) {
                                        // State is remapped from the local row: 2 becomes 3, 0
                                        // becomes 1, and null becomes 1; any other value keeps
                                        // what the response gave.
                                        if (storeInfos.get(i).getState() == 2) {
                                            content.setState(3);
                                        } else if (storeInfos.get(i).getState() == 0) {
                                            content.setState(1);
                                        }
                                    } else {
                                        content.setState(1);
                                    }
                                    break;
                                }
                            }


                            de.greenrobot.daoexample.tb_StoreInfoDao storeDao = DemoApplication.getInstance().daoSession.getTb_StoreInfoDao();
                            QueryBuilder<tb_StoreInfo> storeQB = storeDao.queryBuilder().where(tb_StoreInfoDao.Properties.Id.eq(content.getId()));
                            // Writes only when a local row has content's id. If the loop found no
                            // match, content still holds the server's id and is written only if
                            // some local row has that id.
                            if (storeQB.buildCount().count() > 0) {
                                Log.v("sss1", "编辑替换");
                                storeDao.insertOrReplace(content);
                            }
                        } else {
                            // Reached when the local server id is empty: the local primary key is
                            // reused and state is set to 1.
                            tb_StoreInfoDao storeDao = DemoApplication.getInstance().daoSession.getTb_StoreInfoDao();
                            QueryBuilder<tb_StoreInfo> storeQB = storeDao.queryBuilder().where(tb_StoreInfoDao.Properties.Id.eq(storeInfo.getId()));
                            if (storeQB.buildCount().count() > 0) {
                                Log.v("sss1", "添加替换");
                                content.setId(storeInfo.getId());
                                content.setState(1);
                                storeDao.insertOrReplace(content);
                            } else {
                                Log.v("sss1", "未找到:" + storeInfo.toString());
                            }


                        }

                        // Each store list whose status is non-zero is flagged to reload, so it
                        // shows the updated store.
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

                    tb_StoreInfoDao storeDao = DemoApplication.getInstance().daoSession.getTb_StoreInfoDao();
                    QueryBuilder<tb_StoreInfo> storeQB = storeDao.queryBuilder().where(tb_StoreInfoDao.Properties.Id.eq(content.getId()));

                    // Uses the position captured at click time.
                    result = results.get(i);
                    // Qualified because the parameter storeInfo hides the field; HttpPost must
                    // send the new server id.
                    QuestionDeftListActivity.this.storeInfo = content;
                    // Re-pointing the result to the new server id keeps the lookups in the item
                    // click and getView matching the replaced store row.
                    result.setStore_id(Integer.valueOf(content.getServer_id()));
                    questionnaire_resultDao.insertOrReplace(result);

                    // The answers are posted only after the store upload succeeds; any exception
                    // in this block, including one from HttpPost, is printed and shown as a toast.
                    HttpPost();

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(context, "上传失败");
                }


                // Logged whether the store handling above succeeded or failed.
                Log.v("sss1", "返回的数据是:" + conJsonObject.toString());
            }

            @Override
            public void onFailure(String errString) {

                dialog.dismiss();
            }
        });
        // Nothing is sent until this call, after the callback has been set.
        storeUpdataRequest.startRequest();


    }

    /**
     * Packs the status, level, type and acreage ids under the keys attribute_1 to attribute_4 and
     * returns them as a JSON string.
     */
    private String ZH_JSON(tb_StoreInfo putInfo) throws JSONException {

        JSONObject object = new JSONObject();
        object.put("attribute_1", putInfo.getStatus_id());
        object.put("attribute_2", putInfo.getLevel_id());
        object.put("attribute_3", putInfo.getType_id());
        object.put("attribute_4", putInfo.getAcreage_id());


        return object.toString();
    }
}
