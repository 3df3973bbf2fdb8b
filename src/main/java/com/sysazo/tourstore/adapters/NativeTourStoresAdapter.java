/*
 * Binds locally stored store-visit records to list rows and drives each visit's upload to the
 * server and its local deletion. Each row gets a mark picked from the visit's local status, plus
 * two buttons: one posts the visit's contents to a workflow endpoint and then sends its photo or
 * audio files one at a time, the other removes the visit's files and database rows. Both request
 * chains share adapter fields (the helper, the content rows, the media queue, counters and two
 * progress dialogs), so they rely on one upload being in flight at a time. Changes the owning
 * screen must redraw go through the handler: what 1 for a deleted row and what 2 for a changed
 * mark, each with the row position in the bundle.
 */
package com.sysazo.tourstore.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.EditTourStoreWorkFlowActivity;
import com.sysazo.tourstore.bean.VisitStoreListInfo;
import com.sysazo.tourstore.request.BaseRequest1;
import com.sysazo.tourstore.request.CommitWorkflow2ServiceRequest;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.FileUtils;
import com.sysazo.tourstore.util.LocalDataStatusUtil;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.NiftyDialogUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.TimeUtil;
import com.sysazo.tourstore.util.UploadTourStoreHelper;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_StoreInfo;
import de.greenrobot.daoexample.tb_StoreInfoDao;
import de.greenrobot.daoexample.tb_VisitStore;
import de.greenrobot.daoexample.tb_VisitStoreDao;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeTourStoresAdapter extends BaseAdapter {
    private Context mContext = null;
    /**
     * Rows as passed in by the caller; the adapter keeps that list and never changes it. Positions
     * sent through the handler index into it.
     */
    private List<VisitStoreListInfo> nativeShowList = null;
    /**
     * Content rows of the visit being handled, from the helper's getData, keyed by column names
     * such as OPTION_TYPE, source_path and id. Rebuilt on each button press and then read by
     * deleteSource and by the upload callback.
     */
    private List<Map<String, String>> list;
    /**
     * Progress of the main content request; dialog1 below tracks the file uploads that follow it.
     */
    private ProgressDialog dialog;
    private ProgressDialog dialog1;
    private UploadTourStoreHelper uploadHelper;
    private Handler handler;
    /**
     * Queue of media rows still to send. The head is always sent next and is removed once the
     * server accepts it, so index 0 is the current file.
     */
    private List<Map<String, String>> sourceList = new ArrayList();
    /**
     * Number of media files queued after the content post succeeds; UploadCount counts the
     * accepted ones and upload is the percent shown in dialog1.
     */
    private int Count = 0;
    private int UploadCount = 0;
    private int upload = 0;
    /**
     * Width in pixels given to each row's right-hand button area.
     */
    private int with;
    /**
     * Visit status last read from the database. It is shared by all rows and callbacks, so the
     * code reads it again before each use.
     */
    private int status;
    /**
     * This counts media upload retries. It is held on the adapter and is reset when each upload
     * starts.
     */
    private int time = 0;
    private SQLiteDatabase db;

    /**
     * The context must be an Activity, because the click handlers cast it. Both progress dialogs
     * are built once here and reused by every upload.
     */
    public NativeTourStoresAdapter(Context context,
                                   List<VisitStoreListInfo> showItems, int with, Handler handler) {
        mContext = context;
        this.handler = handler;
        nativeShowList = null;
        nativeShowList = showItems;
        this.with = with;
        db = DemoApplication.getInstance().db;
        dialog = new ProgressDialog(context);
        dialog1 = new ProgressDialog(context);
    }

    @SuppressWarnings("unused")
    private void isQuit(DialogInterface dialog, boolean isquit) {
        // 通过反射修改对话框的mShowing字段，控制dismiss是否生效
        Field field;
        try {
            field = dialog.getClass().getSuperclass().getSuperclass()
                    .getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, isquit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // Requires a non-null list; a null list throws here.
        return nativeShowList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return nativeShowList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the id, so ids shift when rows are removed.
        return arg0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // Recycled rows keep their holder in the view tag, so findViewById runs only once per
        // inflated row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.tour_store_cell2, null);
            holder.initViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Layout params are set on every bind so recycled rows get them too. The left part fills
        // the parent and the right part takes with pixels beside it.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        holder.item_left.setLayoutParams(lp1);// layout_left宽度等于屏幕宽度
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(with,
                LinearLayout.LayoutParams.MATCH_PARENT);
        holder.item_right.setLayoutParams(lp2);

        final String tourStoreId = nativeShowList.get(position).getId();
        // The visit id is parsed as an int; a non-numeric id throws NumberFormatException while
        // binding.
        status = getVisitStoreStatus(Integer.parseInt(tourStoreId));
        if (status == 0) {// 未上传
            holder.iv_mark.setVisibility(View.VISIBLE);
            holder.iv_mark.setBackgroundResource(R.drawable.mark_noupload);
        } else if (status == 2) {// 本地修改过
            holder.iv_mark.setVisibility(View.VISIBLE);
            holder.iv_mark.setBackgroundResource(R.drawable.mark_edit);
        } else {
            holder.iv_mark.setVisibility(View.GONE);
        }

        String executeDate = nativeShowList.get(position).getExecute_date();

        Date date = TimeUtil.getDateBySDF(executeDate);
        // If the date string does not parse, the text is not set, so a recycled row keeps the
        // previous row's time.
        if (date != null) {
            holder.tv_exeTime.setText(TimeUtil.date2String(date));// 执行时间
        }
        holder.tv_name.setText(nativeShowList.get(position).getStore_name()); // 门店名称
        String location = nativeShowList.get(position).getStore_address();
        // 地址字符串为空时，说明上一次定位失败。
        if (StringUtil.isEmpty(location)) {
            location = "定位失败";
        }
        holder.tv_addr.setText(location); // 门店地址
        // New listeners are attached on every bind and replace the old ones, so each listener
        // holds this row's position and id.
        final int mPosition = position;
        holder.item_right_txt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                boolean connect = MyUtils.isNetworkAvailable(mContext);
                if (connect) {

                    // Status is read again at click time, because later binds may have overwritten
                    // the shared field with another row's value.
                    status = getVisitStoreStatus(Integer.parseInt(tourStoreId));
                    uploadHelper = new UploadTourStoreHelper(tourStoreId,
                            status);
                    list = uploadHelper.getData();
                    uploadHelper.initDialog(dialog, dialog1);
                    // The choice uses the status string held in the list item, not the database
                    // value just read. Only "0" and "2" lead to an upload; any other value just
                    // shows a toast.
                    if (nativeShowList.get(mPosition).getStatus().equals("0")
                            || nativeShowList.get(mPosition).getStatus()
                            .equals("2")) {
                        // If the first store record has no latitude or longitude, the user is
                        // asked to add coordinates instead. The store row is looked up by that id,
                        // and get(0) assumes it exists.
                        if (StringUtil.isEmpty(uploadHelper.storeInfoList
                                .get(0).getLat())
                                || StringUtil.isEmpty(uploadHelper.storeInfoList
                                .get(0).getLng())) {
                            Activity mAct = (Activity) mContext;
                            tb_StoreInfo tbStoreInfo = DemoApplication
                                    .getInstance()
                                    .daoSession
                                    .getTb_StoreInfoDao()
                                    .queryBuilder()
                                    .where(tb_StoreInfoDao.Properties.Id
                                            .eq(uploadHelper.storeInfoList.get(0)
                                                    .getId())).list().get(0);
                            uploadHelper.promptAddLngLat(mAct, tbStoreInfo);

                        } else {
                            // The dialog is shown before the request starts and is closed in
                            // uploadData's callbacks.
                            dialog.show();
                            uploadData(mPosition);

                        }
                    } else {
                        Toast.makeText(mContext, "没有更改信息", Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    NiftyDialogUtils
                            .showNoNetConnectionNotification((Activity) mContext);
                }

            }
        });

        holder.item_right_dele.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The helper is built with whatever status the shared field holds; only its
                // content rows are used here, and deleteSource needs them to find files.
                uploadHelper = new UploadTourStoreHelper(tourStoreId,
                        status);
                list = uploadHelper.getData();
                Activity mAct = (Activity) mContext;
                String promptMsg = mAct.getString(R.string.prompt_msg_del);
                String color = mAct.getString(R.string.prompt_cancel_btn_color);
                DialogUtils.showStandardDialog(mAct, promptMsg, "", color, new DialogUtils.ButtonCallbackListener() {

                    @Override
                    public void okCallback() {
                        // Files go first, since their paths come from list. Message sources are
                        // deleted before the messages, because the subquery finds the source rows
                        // through the message table; in the reverse order it would match nothing.
                        deleteSource(tourStoreId);
                        // delete VisitStore status
                        LocalDataStatusUtil.del_Tb_VisitStore_Status(Integer
                                .parseInt(nativeShowList.get(mPosition).getId()));
                        // delete visit_store message source
                        db.execSQL("delete from TB__MESSAGE__SOURCE WHERE MESSAGE_ID IN (select _id from TB__VISIT_STORE__MESSAGE WHERE " + "VISITSTORE_ID=?)",
                                new Object[]{nativeShowList.get(mPosition).getId()});
                        // delete visit_message message
                        db.execSQL("delete from TB__VISIT_STORE__MESSAGE WHERE " + "VISITSTORE_ID=?",
                                new Object[]{nativeShowList.get(mPosition).getId()});
                        // delete survey info
                        MyUtils.deleteAllSurveyInfos(tourStoreId);
                        // The adapter does not remove the row itself; the owner receives what 1
                        // with the position and must update its list.
                        Message msg = new Message();
                        msg.what = 1;
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", mPosition);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void cancelCallback() {

                    }
                });


            }
        });
        return convertView;
    }

    /**
     * Deletes the files of content rows whose OPTION_TYPE is 4 or 6 and that have a source_path.
     * It reads the shared list, so it must follow getData for the same visit, as the delete click
     * does.
     */
    protected void deleteSource(String id) {
        for (int j = 0; j < list.size(); j++) {

            if (list.get(j).get("OPTION_TYPE").equals("4")
                    || list.get(j).get("OPTION_TYPE").equals("6")) {
                if (list.get(j).get("source_path") != null) {
                    Log.i("删除文件的路径", list.get(j).get("source_path"));
                    boolean isDeleFIle = FileUtils.deleteFile(list.get(j).get(
                            "source_path"));
                    Log.i("是否删除文件", isDeleFIle + "");

                }

            }
        }

    }

    private void update_iv_mark(int position) {
        // Sent as what 2 with the position so the owner can redraw that row's status mark.
        Message msg = new Message();
        msg.what = 2;
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * @param position 上传巡店信息请求方法
     */
    protected void uploadData(final int position) {
        // The three payload strings are built from list and the helper, so list must come from
        // this visit's helper, as the upload click ensures.
        String contents = uploadHelper.compileString(list);
        String store_content = UploadTourStoreHelper.compileString1(uploadHelper);
        String delete_resources = uploadHelper.comPileString2();
        RequestParams params = getParams(position, contents, store_content,
                delete_resources);

        // store_content is sent only when the row's status string is neither 1 nor 3. getParams
        // does not add it, so this is the only place the key is set.
        if (!nativeShowList.get(position).getStatus().equals("1")
                && !nativeShowList.get(position).getStatus().equals("3")) {
            params.put("store_content", store_content);
        } else {
            params.put("store_content", "");
        }

        // This read does not feed the request; updateStatus reads the status again itself after a
        // successful post.
        status = getVisitStoreStatus(Integer.parseInt(nativeShowList.get(
                position).getId()));
        String survey_content = uploadHelper.getSurveyContentParam();
        params.put("contents_survey", survey_content);

        CommitWorkflow2ServiceRequest request = new CommitWorkflow2ServiceRequest(
                mContext, params, "Assistant/Index/CreateWorkflow");
        request.setHttpCmdCallback(new BaseRequest1.HttpCmdCallback() {

            @Override
            public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
                try {
                    // Counters and the queue are reset only when the content post succeeds, so
                    // media progress starts from zero for this visit.
                    UploadCount = 0;
                    upload = 0;
                    time = 0;
                    Count = 0;
                    sourceList.clear();
                    String json = conJsonObject.toString();
                    Loger.e("conJsonObject", "" + json);
                    // A JSONException here or from a missing id skips the media queue entirely and
                    // shows the failure toast.
                    updateStatus(position, conJsonObject);

                    // 服务器上传成功,更新当前巡店的server_id
                    String id = conJsonObject.getString("id");
                    setVisitStoreServerID(position, id);

                    dialog.setProgressNumberFormat("");
                    dialog.setProgress(100);
                    dialog.dismiss();
                    // 待上传信息是否包含照片\语音
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j).get("OPTION_TYPE").equals("4")
                                || list.get(j).get("OPTION_TYPE").equals("6")) {
                            if (list.get(j).get("source_path") == null) {
                                continue;

                            }
                            // Each media row with a path is counted and queued, and its message
                            // status is set to 2 until its file is accepted.
                            Count++;
                            sourceList.add(list.get(j));
                            LocalDataStatusUtil.setTb_VisitStore_Message_Status(
                                    list.get(j).get("id"), 2);
                        }
                    }

                    // upload was just reset to 0, so this branch means no media were queued. For
                    // example, two photos give Count 2 against upload 0, so the visit stays at
                    // status 2 until the files are sent.
                    if (Count == upload) {
                        Toast.makeText(mContext, "上传成功", Toast.LENGTH_SHORT)
                                .show();
                        // 无语音，更新状态为1
                        LocalDataStatusUtil.setTb_VisitStore_Status(
                                nativeShowList.get(position).getId(), 1);
                        isQuit(dialog1, true);
                        if (dialog1.isShowing()) {
                            dialog1.dismiss();
                        }
                        update_iv_mark(position);
                    } else {
                        Log.i("更改巡店状态为2", Count + "");
                        // 有语音，更新状态为2
                        LocalDataStatusUtil.setTb_VisitStore_Status(
                                nativeShowList.get(position).getId(), 2);
                        status = 2;
                    }
                    // 先上传第一个资源，其余资源在回调中依次上传
                    if (sourceList.size() > 0) {
                        dialog1.setProgressNumberFormat("");
                        dialog1.show();
                        // Only the first file is started here; each success callback starts the
                        // next head of the queue.
                        uploadMedia(position, 0, conJsonObject.getString("id"),
                                sourceList.get(0).get("id"));

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(mContext, "上传失败，请重新上传", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String errString) {
                // Local statuses are left unchanged on failure, so the row keeps its mark and can
                // be uploaded again.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Log.i("dddd", errString);
                Toast.makeText(mContext, "上传失败，请重新上传", Toast.LENGTH_SHORT).show();
            }
        });
        request.startRequest();
    }

    /**
     * @param position
     * @param conJsonObject 更新巡店状态,本地门店状态
     */
    @SuppressWarnings("deprecation")
    private void updateStatus(int position, JSONObject conJsonObject)
            throws JSONException {
        // The server's store id is parsed as an int below and saved with the local store record.
        String store_id = conJsonObject.getString("store_id");
        status = getVisitStoreStatus(Integer.parseInt(nativeShowList.get(
                position).getId()));
        // If a JSONException is thrown before setTransactionSuccessful, endTransaction rolls back
        // the writes made in this transaction, and the exception passes on to the caller.
        db.beginTransaction();
        try {
        // 正常上传，本地门店状态更新成 1
        if (status == 0) {
            // 增加服务器门店id
            LocalDataStatusUtil
                    .setTb_Store_Status(nativeShowList.get(position).getStore_id(), Integer.parseInt(store_id), 1);

        } else if (status == 2) {// 修改后上传
            // Only visit status 0 (store set to 1) and 2 (store set to 3) touch the store; any
            // other status leaves it alone.
            LocalDataStatusUtil
                    .setTb_Store_Status(nativeShowList.get(position).getStore_id(), Integer.parseInt(store_id),
                            3);
        }

        // 修改语音消息状态
        JSONArray ja = conJsonObject.getJSONArray("messageAuccess");
        // For each message the server acknowledged, local status 0 becomes 1 and 2 becomes 3; any
        // other value stays as it is.
        for (int i = 0; i < ja.length(); i++) {
            Log.i("中兴123", "中兴");
            if (LocalDataStatusUtil
                    .getTb_VisitStore_Message_Status(Integer.parseInt(ja
                            .getJSONObject(i).getString("id"))) == 0) {

                LocalDataStatusUtil.setTb_VisitStore_Message_Status(
                        ja.getJSONObject(i).getString("id"), 1);

            } else if (LocalDataStatusUtil
                    .getTb_VisitStore_Message_Status(Integer.parseInt(ja
                            .getJSONObject(i).getString("id"))) == 2) {
                LocalDataStatusUtil.setTb_VisitStore_Message_Status(
                        ja.getJSONObject(i).getString("id"), 3);
            }
        }

        // 更新调查问卷状态
        JSONArray successSurveyMsgResultAry = conJsonObject
                .getJSONArray("surveyMessageSuccess");
        for (int i = 0; i < successSurveyMsgResultAry.length(); i++) {
            // Only entries with ret 1 are applied. Each gets the server survey id, and the survey
            // tag and all its messages are updated by the local client_id.
            int ret = successSurveyMsgResultAry.getJSONObject(i).getInt("ret");
            String localSurveyId = successSurveyMsgResultAry.getJSONObject(i)
                    .getString("client_id");
            String serverSurveyId = successSurveyMsgResultAry.getJSONObject(i)
                    .getString("survey_id");
            if (ret == 1) {
                // 将本地调查问卷ID更新为服务器端问卷ID
                LocalDataStatusUtil.updageServerSurveyId(localSurveyId,
                        serverSurveyId);
                // 修改当前调查问卷状态
                LocalDataStatusUtil.setTb_Survey_Tag_Status(localSurveyId);

                // 修改该问卷的所有调查消息状态
                LocalDataStatusUtil
                        .setAllTb_Survey_Message_Status(localSurveyId);

            }
        }
        db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }

    private RequestParams getParams(int pos, String contents,
                                    String store_content, String delete_resources) {
        // type is always "1". The request carries seller, user, store, date, coordinates,
        // location, contents and deleted resources.
        RequestParams params = new RequestParams();
        params.put("type", "1");
        params.put("seller_id", nativeShowList.get(pos).getSeller_id());
        params.put("user_id", UserInfoUtils.getUser_id());
        // A store status string of "0" sends store id 0; any other value sends the store's server
        // id.
        if (nativeShowList.get(pos).getStore_status().equals("0")) {// 服务器门店状态，
            params.put("store_id", "0");
        } else {
            params.put("store_id", nativeShowList.get(pos).getStore_server_id());
        }
        params.put("execute_date", nativeShowList.get(pos).getExecute_date());// 执行时间
        params.put("longlat", nativeShowList.get(pos).getLonglat());// 经纬度
        params.put("location", nativeShowList.get(pos).getLocation());// 地址
        params.put("contents", contents);
        params.put("delete_resources", delete_resources);
        return params;
    }

    private int getVisitStoreStatus(int parseInt) {
        return LocalDataStatusUtil.getTb_VisitStore_Status(parseInt);
    }

    /**
     * Sends the file at srcPos of the queue, which the shown calls always pass as 0. On success it
     * removes that entry and calls itself for the new head, until every file is accepted, the
     * helper's cancel flag is set or retries run out.
     */
    private void uploadMedia(final int position, final int srcPos, final String server_visitstore_id,
                             final String messageId) {
        RequestParams params = new RequestParams();
        params.put("type", "1");
        params.put("seller_id", sourceList.get(srcPos).get("SELLER_ID")); // 巡店商家ID
        params.put("user_id", UserInfoUtils.getUser_id());
        params.put("visitstore_id", server_visitstore_id);
        params.put("option_id", sourceList.get(srcPos).get("OPTION_ID")); // 消息选项ID
        params.put("location", nativeShowList.get(position).getLocation());
        params.put("longlat", nativeShowList.get(position).getLonglat());
        params.put("client_source_id", sourceList.get(srcPos).get("source_id")); // 本地数据库资源ID
        try {
            File file = new File(sourceList.get(srcPos).get("source_path"));
            // If the path is not an existing regular file, its source row is deleted and the
            // request still goes out without a file part.
            if (file.isFile() && file.exists()) {
                params.put("file", file);
            } else {
                LocalDataStatusUtil.delete_Tb_Message_Source(Integer
                        .parseInt(sourceList.get(srcPos).get("source_id")));
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        CommitWorkflow2ServiceRequest request = new CommitWorkflow2ServiceRequest(
                mContext, params, "Assistant/Index/UploadResource");
        request.setHttpCmdCallback(new BaseRequest1.HttpCmdCallback() {

            @Override
            public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
                try {
                    // 修改消息语音、照片状态为上传成功
                    LocalDataStatusUtil
                            .setTb_Message_Source_Status(
                                    Integer.parseInt(conJsonObject
                                            .getString("client_source_id")),
                                    1);

                    // modify tb_visitstore_message or tb_survey_message up_date
                    // 当该消息/问卷id下的所有资源都上传成功，修改当前消息/问卷调查状态
                    //判断当前是否为调查问卷
                    String uploadingSourceSign = sourceList.get(srcPos).get("source_sign");
                    // When the util reports that all sources of this message are uploaded, a
                    // survey message (sign "2") is set to 3. Its survey is marked too once all of
                    // its messages are done; otherwise the visit message is set to 3.
                    if (LocalDataStatusUtil.uploadedSources4CurMessage(messageId, uploadingSourceSign)) {
                        if ("2".equals(uploadingSourceSign)) {   //  更新调查问卷
                            int surveyId = LocalDataStatusUtil.setTb_Survey_Message_Status(messageId, 3);
                            //判断当前问卷下的所有消息是否已经完成上传，完成则修改当前问卷状态
                            if (surveyId != -1 && LocalDataStatusUtil.uploadedSurveyMessage4CurSurvey(surveyId)) {
                                LocalDataStatusUtil.setTb_Survey_Status4upload(surveyId);
                            }
                        } else {  // 更新消息上传状态
                            LocalDataStatusUtil.setTb_VisitStore_Message_Status(messageId, 3);
                        }

                    }

                    UploadCount++;
                    dialog1.setProgressNumberFormat("");
                    sourceList.remove(srcPos);
                    // Progress grows by the integer 100 / Count per file. For example, Count 3
                    // adds 33 each time and ends at 99, while Count 1 ends at 100.
                    upload = upload + 100 / Count;
                    dialog1.setProgress(upload);
                    // Only after every queued file is accepted does the visit status become 1.
                    // Until then it stays at the 2 set in uploadData.
                    if (Count == UploadCount) {
                        isQuit(dialog1, true);
                        if (dialog1.isShowing()) {
                            dialog1.dismiss();
                        }
                        Toast.makeText(mContext, "上传成功", Toast.LENGTH_SHORT).show();
                        // 更新当前店铺的上传状态为上传成功
                        LocalDataStatusUtil.setTb_VisitStore_Status(nativeShowList.get(position).getId(), 1);
                        update_iv_mark(position);
                    } else if (!uploadHelper.cancle) {
                        if (sourceList.size() > 0) {
                            uploadMedia(position, 0, server_visitstore_id, sourceList.get(0).get("id"));
                        }
                    } else {
                        if (Count != UploadCount) {
                            Toast.makeText(mContext,
                                    (Count - UploadCount) + "张上传失败",
                                    Toast.LENGTH_SHORT).show();
                        }

                        isQuit(dialog1, true);
                        update_iv_mark(position);

                        if (dialog1.isShowing()) {
                            dialog1.dismiss();
                        }
                        uploadHelper.cancle = false;
                    }
                } catch (JSONException e) {
                    // The dialog is closed and the mark refreshed; the visit keeps status 2, so
                    // the row can be uploaded again.
                    e.printStackTrace();
                    isQuit(dialog1, true);
                    if (dialog1.isShowing()) {
                        dialog1.dismiss();
                    }
                    Toast.makeText(mContext, "上传图片失败，请重新上传",
                            Toast.LENGTH_SHORT).show();
                    update_iv_mark(position);
                }
            }

            @Override
            public void onFailure(String errString) {
                Log.i("上传图片失败", errString);
                // time is shared by the whole media run and is not reset per file. With time
                // starting at 0, three failures send three retries of the same head (0 to 1 to 2
                // to 3), and the fourth failure gives up.
                if (time == 3) {
                    isQuit(dialog1, true);
                    if (dialog1.isShowing()) {
                        dialog1.dismiss();

                    }
                    // On giving up, the visit goes back to status 2 so its mark shows pending
                    // changes.
                    LocalDataStatusUtil.setTb_VisitStore_Status(nativeShowList
                                    .get(position).getId(), 2);
                    Toast.makeText(mContext, "上传图片失败，请重新上传",
                            Toast.LENGTH_SHORT).show();
                    update_iv_mark(position);
                } else if (!uploadHelper.cancle) {
                    if (sourceList.size() > 0) {
                        // The failed head was not removed, so the same file is sent again.
                        uploadMedia(position, 0, server_visitstore_id,
                                sourceList.get(0).get("id"));
                    }
                    time++;
                } else {
                    if (Count != UploadCount) {
                        Toast.makeText(mContext,
                                (Count - UploadCount) + "张上传失败",
                                Toast.LENGTH_SHORT).show();
                    }

                    isQuit(dialog1, true);

                    if (dialog1.isShowing()) {
                        dialog1.dismiss();
                    }
                    uploadHelper.cancle = false;

                }
            }

        });
        request.startRequest();
    }

    protected String reNameSource(String path, String oldFilePath) {
        // Takes the last segment after '/' of path as the new name; for example "/a/b/img.jpg"
        // gives "img.jpg". The file at oldFilePath is renamed to it through FileUtils.
        String newFileName = path.split("/")[path.split("/").length - 1];
        return FileUtils.reNameFile(oldFilePath, newFileName);
    }

    protected void setSourceStatus(String id) {
        // Marks the source row with the given numeric id as uploaded (1).
        LocalDataStatusUtil.setTb_Message_Source_Status(Integer.parseInt(id),
                1);
    }

    public void setSelectedItem(int position) {

        // Opens the editor for the visit shown at this position.
        VisitStoreListInfo nativeTourStore = nativeShowList
                .get(position);
        updateTourStore(nativeTourStore);
    }

    private void updateTourStore(VisitStoreListInfo nativeTourStore) {
        Intent intent = new Intent(mContext,
                EditTourStoreWorkFlowActivity.class);
        // The editor receives the local visit id. The log line below parses the store id, so a
        // non-numeric store id throws before the activity starts.
        intent.putExtra("tourStoreId", nativeTourStore.getId());
        Log.i("查询的书籍",
                nativeTourStore.getId() + "====="
                        + nativeTourStore.getStore_server_id() + "====="
                        + nativeTourStore.getStore_id() + "====="
                        + LocalDataStatusUtil.getTb_Store_Status(Integer
                        .parseInt(nativeTourStore.getStore_id()))
                        + "=====" + nativeTourStore.getStatus() + "====="
                        + nativeTourStore.getSeller_id() + "=====");

        mContext.startActivity(intent);
    }

    private void setVisitStoreServerID(int postion, String server_id) {
        String id = nativeShowList.get(postion).getId();
        tb_VisitStoreDao dao = DemoApplication.getInstance().daoSession
                .getTb_VisitStoreDao();

        // Looks the visit up by its local id; get(0) throws if no such row exists. The server id
        // is then written back through the DAO.
        tb_VisitStore tb_VisitStore = dao.queryBuilder()
                .where(tb_VisitStoreDao.Properties.Id.eq(id)).limit(1).list()
                .get(0);
        tb_VisitStore.setServer_id(server_id);
        dao.update(tb_VisitStore);
    }

    class ViewHolder {
        public TextView tv_exeTime;
        public TextView tv_name;
        public TextView tv_addr;
        public ImageView iv_mark;
        public RelativeLayout item_right;
        public RelativeLayout item_left;
        public TextView item_right_dele;
        public TextView item_right_txt;
        public Button upload;

        /**
         * Looks up the row's child views once, when the row is first inflated.
         */
        public void initViewHolder(View view) {
            tv_exeTime = (TextView) view.findViewById(R.id.tv_exeTime);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_addr = (TextView) view.findViewById(R.id.tv_addr);
            iv_mark = (ImageView) view.findViewById(R.id.iv_mark);
            item_right = (RelativeLayout) view.findViewById(R.id.item_right);
            item_left = (RelativeLayout) view.findViewById(R.id.item_left);
            item_right_txt = (TextView) view.findViewById(R.id.item_right_txt);
            item_right_dele = (TextView) view.findViewById(R.id.item_right_dele);
        }
    }

}
