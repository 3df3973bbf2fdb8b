/*
 * Shows the current user's unsubmitted approval drafts, read from the local greenDAO table, newest
 * modification first, and lets each row be opened for editing, deleted, or submitted. Submitting
 * calls updateApprove when the draft's status id is "4" and addApprove otherwise. Both check the
 * description's "fields" JSON with isChecked, send the request, and on success store the server's
 * approveId and may start addAttachFile. addAttachFile uploads the stored attachments one at a
 * time from the front of fileBeans, and it shares fileBeans, curSize, totalSize and
 * approveServerID with the submit methods. The static refush flags ask this screen and
 * ApproveSurveyActivity to reload their lists.
 */
package com.sysazo.approve.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils.TruncateAt;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sysazo.approve.BaseActivity;
import com.sysazo.approve.bean.ApproveAttachFileBean;
import com.sysazo.approve.bean.ApproveBean;
import com.sysazo.approve.library.BaseView;
import com.sysazo.approve.request.ApproveAddRequest;
import com.sysazo.approve.request.ApproveAttachFileRequest;
import com.sysazo.approve.request.ApproveEditRequest;
import com.sysazo.approve.request.BaseRequest.HttpCmdBack;
import com.sysazo.approve.util.Loger;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.homepageactivity.ApproveSurveyActivity;
import com.sysazo.tourstore.util.SerializationUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.AlertDialog;
import com.sysazo.tourstore.views.XListView;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Approve;
import de.greenrobot.daoexample.tb_ApproveDao;
import de.greenrobot.daoexample.tb_ApproveDao.Properties;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.sysazo.approve.library.ShowTypeDictBean;

public class ApproveDeftActivity extends BaseActivity {
    private Context mContext;
    private XListView xlv_main;
    private DeftAdapter adapter;
    private List<tb_Approve> approves;
    private tb_ApproveDao approveDao;
    private BaseView baseView;

    /**
     * Number of attachments already uploaded in the current chain; the dialog shows it plus one.
     */
    private int curSize = 0;
    /**
     * Set to fileBeans.size() - 1 before the first upload. For [a, b, placeholder -1001] it is 2,
     * so the dialog reads 1/2 and then 2/2.
     */
    private int totalSize = 0;
    /**
     * The "approveId" from the last successful add or edit response; every attachment upload in
     * the chain is sent under it.
     */
    private String approveServerID;
    private ApproveBean bean;
    /**
     * Used only by isChecked. A date field that does not match this pattern throws ParseException,
     * and isChecked treats that as an error.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private ProgressDialog dialog = null;
    /**
     * Attachment entries of the draft being submitted. addAttachFile consumes this list from index
     * 0, so it shrinks as uploads succeed.
     */
    private List<ApproveAttachFileBean> fileBeans = null;

    /**
     * Set after a successful edit submission; onStart reloads the list once when it is true and
     * clears it at once, so each setting causes at most one reload.
     */
    public static boolean refush = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approve_deft_activity);
        init("返回", "草稿箱", "");
        mContext = this;
        initView();
        initDialog();
        initEvent();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (refush) {
            // The Handler is created in onStart on the main thread, so the delayed reload also
            // runs there and may touch the list view.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Same filter as initData; it replaces both the list and the adapter instead
                    // of notifying the old adapter.
                    approves = approveDao.queryBuilder()
                            .where(Properties.IsLoad.eq("0"),
                                    Properties.User_id.eq(UserInfoUtils.getUser_id()
                                            + ""), Properties.Seller_id.eq(UserInfoUtils.getSeller_id() + ""))
                            .orderDesc(Properties.Modifydate)
                            .list();
                    adapter = new DeftAdapter();
                    xlv_main.setAdapter(adapter);
                }

            };
            handler.sendEmptyMessageDelayed(1, 500);
            refush = false;
        }
    }

    private void initDialog() {
        // Horizontal bar from 0 to 100 that the user cannot dismiss. The empty number format hides
        // the count text, and addAttachFile fills in the message and percent.
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setIndeterminate(false);
        dialog.setCancelable(false);
        dialog.setProgressNumberFormat("");
        dialog.setMax(100);
    }

    private void initEvent() {
    }

    private void initView() {
        xlv_main = (XListView) findViewById(R.id.xlv_main);
        // Paging and pull-to-refresh are off because the whole draft list is loaded in one query.
        xlv_main.setPullLoadEnable(false);
        xlv_main.setPullRefreshEnable(false);
    }

    @Override
    protected void initData() {
        approveDao = DemoApplication.getInstance().daoSession
                .getTb_ApproveDao();
        baseView = new BaseView(mContext);
        fileBeans = new ArrayList<ApproveAttachFileBean>();
        // IsLoad "0" marks a row not yet submitted; both submit paths set it to "1", so submitted
        // rows drop out of this query. The ids are appended to "" so they are compared as strings.
        approves = approveDao.queryBuilder()
                .where(Properties.IsLoad.eq("0"),
                        Properties.User_id.eq(UserInfoUtils.getUser_id() + ""),
                        Properties.Seller_id.eq(UserInfoUtils.getSeller_id()
                                + ""))
                .orderDesc(Properties.Modifydate).list();
        adapter = new DeftAdapter();
        xlv_main.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Reads the activity's approves field directly, so replacing or editing that list and then
     * notifying changes what is shown.
     */
    class DeftAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return approves.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled: the holder is built once per inflated view and read back from its
            // tag afterwards.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.approve_deft_activity_item, null);
                holder.dateTView = (TextView) convertView.findViewById(R.id.dateTView);
                holder.typeNameTview = (TextView) convertView.findViewById(R.id.typeNameTview);
                holder.nameTView = (TextView) convertView
                        .findViewById(R.id.nameTView);
                holder.infromTView = (TextView) convertView.findViewById(R.id.infromTView);
                holder.titleTView = (TextView) convertView
                        .findViewById(R.id.titleTView);
                holder.contentTView = (LinearLayout) convertView
                        .findViewById(R.id.contentTView);
                holder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
                holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
                holder.tv_upload = (TextView) convertView.findViewById(R.id.tv_upload);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A recycled row still holds the field lines of its earlier item, so they are cleared
            // before new ones are added.
            holder.contentTView.removeAllViews();
            // Any binding failure, such as a non-numeric create date or a description without a
            // "fields" array, is only printed. The row keeps what was set before the failure, and
            // the click listeners below are still attached.
            try {
                holder.titleTView.setText(approves.get(position).getTitle());
                holder.typeNameTview.setText(approves.get(position).getApproveFileName());
                holder.nameTView.setText("审批人："
                        + approves.get(position).getModifyName());
                // The approver line uses ModifyName for its text but is hidden only when ModifyUid
                // is empty.
                holder.nameTView.setVisibility(StringUtil
                        .isEmpty(approves.get(position).getModifyUid()) ? View.GONE
                        : View.VISIBLE
                );
                holder.infromTView.setText("知会人："
                        + approves.get(position).getInformNames());
                holder.infromTView
                        .setVisibility(StringUtil.isEmpty(approves.get(position).getInformNames()) ? View.GONE
                                : View.VISIBLE
                        );
                // Createdate must be epoch milliseconds as a decimal string; anything else throws
                // NumberFormatException, which the catch below absorbs.
                holder.dateTView.setText(new SimpleDateFormat("yyyy年MM月dd日")
                        .format(new Date(Long.parseLong(approves.get(position).getCreatedate())))
                );
                holder.tv_upload.setVisibility(View.VISIBLE);
                Log.e("ssss", approves.get(position).getDescription() + "");
                // Each field object that has a fieldContent key becomes one single-line
                // "name：content" line, cut with an ellipsis. Fields without that key are skipped,
                // while an empty content is still shown.
                JSONArray jsonArray = new JSONObject(approves.get(position).getDescription()).getJSONArray("fields");
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (jsonArray.getJSONObject(i).has("fieldContent")) {
                        TextView textView = new TextView(mContext);
                        textView.setTextColor(Color.parseColor("#7D7D80"));
                        textView.setTextSize(12);
                        textView.setSingleLine(true);
                        textView.setEllipsize(TruncateAt.END);
                        textView.setText(jsonArray.getJSONObject(i).getString("fieldDisplayName") + "：" + jsonArray.getJSONObject(i).getString("fieldContent"));
                        holder.contentTView.addView(textView);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Listeners are set again on every bind so that they capture this bind's position, not
            // the one the recycled view was first made for.
            holder.ll_content.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ApproveDeftAddActivity.class);
                    intent.putExtra("isMain", true);
                    intent.putExtra("uid", UserInfoUtils.getUser_id() + "");
                    intent.putExtra("courtid", UserInfoUtils.getSeller_id() + "");
                    intent.putExtra("name", UserInfoUtils.getUser_name());
                    // The whole draft row goes to the edit screen as a Serializable, together with
                    // the user, seller and type_position.
                    intent.putExtra("approve", (Serializable) approves.get(position));
                    intent.putExtra("type_position", approves.get(position).getType_position());
                    startActivity(intent);
                }
            });
            holder.tv_delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog(mContext)
                            .builder()
                            .setMsg("您确定删除本条审批么？")
                            .setNegativeButton("取消", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            })
                            .setPositiveButton("删除", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Removes the row from the database first, then from the
                                    // in-memory list by position. Notifying rebinds the rows so
                                    // that later positions are captured again.
                                    approveDao.delete(approves.get(position));
                                    approves.remove(position);
                                    adapter.notifyDataSetChanged();
                                    ApproveSurveyActivity.refush = true;
                                }
                            }).show();
                }
            });

            holder.tv_upload.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A status id of "4" goes through the edit request; any other value, including
                    // null, goes through the add request.
                    if ("4".equals(approves.get(position).getStatus_Id())) {
                        updateApprove(approves.get(position));
                    } else {
                        addApprove(approves.get(position));
                    }
                }
            });

            return convertView;
        }

        class ViewHolder {
            TextView dateTView;
            TextView typeNameTview;
            TextView nameTView;
            TextView titleTView;
            TextView infromTView;
            LinearLayout ll_content;
            LinearLayout contentTView;
            TextView tv_delete;
            TextView tv_upload;
        }

    }

    /**
     * Validates the stored description, builds an ApproveBean from the row, requires an approver
     * and sends an edit request. On success it marks the row as submitted and either uploads
     * attachments or closes the screen.
     */
    private void updateApprove(final tb_Approve approve) {
        boolean isError = false;
        try {
            JSONObject jsonObject = new JSONObject(approve.getDescription());

            // 判断必填项
            if (isChecked(jsonObject)) {
                // isChecked has already shown its own message, so nothing is sent.
                isError = true;
            }
            if (!isError) {
                // Counters are reset before each submission because they persist across
                // submissions.
                curSize = 0;
                totalSize = 0;
                bean = new ApproveBean();
                bean.id = approve.getId() + "";
                bean.statusId = approve.getStatus_Id();
                bean.title = approve.getTitle();
                bean.typeId = approve.getTypeId();
                bean.courtId = cache.getCourID();
                // The description is sent as re-serialized from the parsed object, not as the
                // stored string.
                bean.description = jsonObject.toString();
                bean.createUid = cache.getUID();

                // 没有选择审批人
                if (StringUtil.isEmpty(approve.getModifyUid())) {
                    Toast.makeText(mContext, "请选择审批人", Toast.LENGTH_SHORT).show();
                    return;
                }
                bean.modifyUid = approve.getModifyUid();

                ApproveEditRequest request = new ApproveEditRequest(this);
                request.informUids = approve.getInformUids();
                // Img_files holds the serialized attachment list; a null column or a null result
                // becomes an empty list.
                fileBeans = approve.getImg_files() != null ? (List<ApproveAttachFileBean>) SerializationUtils.deSerialization(approve.getImg_files()) : null;
                if (fileBeans == null) {
                    fileBeans = new ArrayList<ApproveAttachFileBean>();
                }
                // Any entry counts, so a list holding only the -1001 placeholder still sends
                // isUpload 1.
                request.isUpload = fileBeans.size() > 0 ? 1 : 0;
                request.json = gson.toJson(bean);
                request.setHttpCmdBack(new HttpCmdBack() {
                    @Override
                    public void onSuccess(Header[] headers, JSONObject jsonObject) {
                        Toast.makeText(ApproveDeftActivity.this, "审批保存成功!",
                                Toast.LENGTH_LONG).show();
                        try {
                            approveServerID = jsonObject.getString("approveId");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // IsLoad "1" and an empty status remove the row from the draft query;
                        // insertOrReplace keeps the same key, so the row is updated in place.
                        approve.setIsLoad("1");
                        approve.setStatus_Id("");
                        approveDao.insertOrReplace(approve);
                        refush = true;
                        // fileBeans holds the files stored with this draft. A first entry with id
                        // -1001 means nothing is uploaded.
                        if (fileBeans.size() > 0 && fileBeans.get(0).id != -1001) {
                            // For [a, placeholder] totalSize is 1 and one upload starts with
                            // "1/1".
                            totalSize = fileBeans.size() - 1;
                            addAttachFile(0, approve);
                        }else{
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Header[] headers, String responseString) {
                        Toast.makeText(ApproveDeftActivity.this, responseString,
                                Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onProgress(int bytesWritten, int totalSize) {
                    }
                });
                request.startRequest();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    /**
     * Checks the title, the approver and the fields in that order, then sends an add request with
     * the description string exactly as stored.
     */
    private void addApprove(final tb_Approve approve) {
        try {
            curSize = 0;
            totalSize = 0;
            bean = new ApproveBean();
            bean.title = approve.getTitle();
            bean.typeId = approve.getTypeId();
            bean.courtId = UserInfoUtils.getSeller_id() + "";
            // Parsing comes before the title check, so malformed JSON ends in the catch block
            // below without any message.
            final JSONObject jsonObject = new JSONObject(approve.getDescription());
            if (StringUtil.isEmpty(approve.getTitle())) {
                ToastUtils.show(mContext, "标题不能为空");
                return;
            }
            bean.description = approve.getDescription();
            bean.createUid = cache.getUID();
            bean.modifyUid = approve.getModifyUid();

            if (StringUtil.isEmpty(approve.getModifyUid())) {
                Toast.makeText(mContext, "请选择审批人", Toast.LENGTH_SHORT).show();
                return;
            }

            if (isChecked(jsonObject)) return;

            ApproveAddRequest request = new ApproveAddRequest(mContext);
            String informUids = null;
            // An empty inform list is sent as null rather than as an empty string.
            if (!StringUtil.isEmpty(approve.getInformUids())) {
                informUids = approve.getInformUids();
            }
            request.informUids = informUids;
            request.json = gson.toJson(bean);
            if (approve.getImg_files() != null) {
                // fileBeans is replaced by the draft's stored image data, or emptied when the
                // draft has none, and then decides isUpload.
                fileBeans = (List<ApproveAttachFileBean>) SerializationUtils.deSerialization(approve.getImg_files());
            } else {
                fileBeans = new ArrayList<ApproveAttachFileBean>();
            }
            // The null check covers deserialization returning null when Img_files is present.
            if (fileBeans == null || fileBeans.size() == 0) {
                request.isUpload = 0;
            } else {
                request.isUpload = 1;
            }
            request.setHttpCmdBack(new HttpCmdBack() {

                @Override
                public void onSuccess(Header[] headers, JSONObject jsonObject) {
                    try {
                        // If the response lacks approveId, getString throws and nothing below
                        // runs, so the local draft stays unchanged.
                        approveServerID = jsonObject.getString("approveId");
                        // 已从草稿箱中提交的审批把数据库里的删掉
                        approveDao.delete(approve);
                        approve.setIsLoad("1");
                        approve.setId(Long.parseLong(approveServerID));
                        approveDao.insertOrReplace(approve);

                        if (fileBeans != null && fileBeans.size() > 0) {
                            if (fileBeans.get(0).id == -1001) {
                                // Removes the same instance that is held in the list, so the row
                                // disappears without a reload.
                                approves.remove(approve);
                                adapter.notifyDataSetChanged();
                                ApproveSurveyActivity.refush = true;
                                Toast.makeText(mContext, "审批添加成功!", Toast.LENGTH_LONG).show();
                            } else {
                                // The upload chain takes over list removal and the success message
                                // once the last file is done.
                                totalSize = fileBeans.size() - 1;
                                addAttachFile(0, approve);
                            }
                        } else {
                            approves.remove(approve);
                            adapter.notifyDataSetChanged();
                            ApproveSurveyActivity.refush = true;
                            Toast.makeText(mContext, "审批添加成功!", Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Header[] headers, String responseString) {
                    Toast.makeText(mContext, responseString, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onProgress(int bytesWritten, int totalSize) {
                }
            });
            request.startRequest();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Always called with index 0: each success removes the sent entry and calls this method again,
     * so the next file is always at the front.
     */
    private void addAttachFile(final int index, final tb_Approve approve) {
        // With curSize 0 and totalSize 2 the message reads "正在上传第1/2张图片", and the bar is reset to
        // 0 for the new file.
        dialog.setMessage("正在上传第" + (curSize + 1) + "/" + totalSize + "张图片");
        dialog.setProgress(0);
        dialog.show();

        ApproveAttachFileRequest attachFileRequest = new ApproveAttachFileRequest(
                mContext);
        attachFileRequest.approveId = approveServerID;
        attachFileRequest.corpNo = cache.getCourID();
        // Department id is fixed here; the corp and user come from the cache, as in updateApprove.
        attachFileRequest.deptId = "0000";
        attachFileRequest.userId = cache.getUID();
        attachFileRequest.path = fileBeans.get(index).getPath();
        // Each successful upload removes the sent file from fileBeans, so the last file is the one
        // with only the -1001 placeholder, or nothing, after it.
        attachFileRequest.isLastFile = (fileBeans.size() == 1 || fileBeans.get(index + 1).id == -1001) ? 1 : 0;// 1代表最后一个文件
        attachFileRequest.isReSend = 0;
        attachFileRequest.setHttpCmdBack(new HttpCmdBack() {

            @Override
            public void onSuccess(Header[] headers, JSONObject jsonObject) {
                // The sent entry is removed before the next one is chosen, which is what keeps
                // index 0 pointing at the next file.
                fileBeans.remove(index);
                // The chain stops when the list is empty or its head has id -1001. For [b,
                // placeholder], b is sent, leaving [placeholder], and the chain finishes.
                if (fileBeans.size() > 0 && fileBeans.get(0).id != -1001) {
                    curSize++;
                    addAttachFile(0, approve);
                } else {
                    // Completion removes the draft from the list and marks the survey screen for
                    // reload; in the edit path the screen does not call finish here.
                    dialog.cancel();
                    approves.remove(approve);
                    adapter.notifyDataSetChanged();
                    ApproveSurveyActivity.refush = true;
                    Toast.makeText(mContext, "审批添加成功!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Header[] headers, String responseString) {
                // Entries not yet sent stay in fileBeans, but the row is already saved as
                // submitted, so it no longer appears as a draft after a reload.
                dialog.dismiss();
                Toast.makeText(mContext, responseString, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                // The parameter shadows the totalSize field. 250 of 1000 bytes gives 0.25 * 100 =
                // 25 percent.
                dialog.setProgress((int) (bytesWritten * 1.0 / totalSize * 100));
            }
        });
        attachFileRequest.startRequestWithoutAnimation();
    }
    /**
     * Returns true when the draft must not be sent, and it has already shown a message. Causes are
     * an empty start or end date, any field whose showType is not 115 with an empty fieldContent,
     * a start later than the end, or any exception such as a missing key or an unparsable date.
     */
    private boolean isChecked(JSONObject jsonObject) {
        boolean isError = false;
        try {

            String startTime = "", endTime = "";
            Date startDate = null;
            Date endDate = null;
            JSONArray jsonArray = jsonObject.getJSONArray("fields");
            for (int i = 0; i < jsonArray.length(); i++) {
                String fieldDisplayName = jsonArray.getJSONObject(i).getString("fieldDisplayName");
                // Only date fields whose display name is exactly one of these two labels are read
                // as the range; other date fields get only the generic emptiness check below.
                if (jsonArray.getJSONObject(i).getInt("showType") == ShowTypeDictBean.DATE) {
                    if ("开始时间".equals(fieldDisplayName)) {
                        startTime = jsonArray.getJSONObject(i).getString("fieldContent");
                        if (startTime == null || startTime.isEmpty()) {
                            Toast.makeText(this, "开始时间不能为空!",
                                    Toast.LENGTH_LONG).show();
                            return true;
                        }
                        // A value such as "05/01" does not fit yyyy-MM-dd, so parse throws and the
                        // catch turns it into an error.
                        startDate = dateFormat.parse(startTime);
                    } else if ("结束时间".equals(fieldDisplayName)) {
                        endTime = jsonArray.getJSONObject(i).getString("fieldContent");
                        if (endTime == null || endTime.isEmpty()) {
                            Toast.makeText(this, "结束时间不能为空!",
                                    Toast.LENGTH_LONG).show();
                            return true;
                        }
                        endDate = dateFormat.parse(endTime);
                    }
                    Loger.e("date", startTime + " : " + endTime);
                }
                // Fields with showType 115 are skipped by the emptiness check. Fields with no
                // fieldContent key at all also pass.
                if (jsonArray.getJSONObject(i).getInt("showType") != 115) {
                    if (jsonArray.getJSONObject(i).has("fieldContent")) {
                        if (jsonArray.getJSONObject(i)
                                .getString("fieldContent") == null
                                || jsonArray.getJSONObject(i)
                                .getString("fieldContent").isEmpty()) {
                            Toast.makeText(this,
                                    fieldDisplayName + "不能为空!",
                                    Toast.LENGTH_LONG).show();
                            return true;
                        }
                    }

                }
                // This check runs after every field once both dates are set. It only sets isError
                // and does not return, so the loop goes on checking later fields.
                if (startDate != null && endDate != null) {
                    if (startDate.after(endDate)) {
                        Toast.makeText(this, "开始时间不能大于结束时间",
                                Toast.LENGTH_LONG).show();
                        isError = true;
                    }
                }

            }
        } catch (Exception ex) {
            // Any exception marks the draft invalid; the message is only logged, so the user sees
            // no message for this case.
            Loger.e("date", ex == null ? "异常了" : ex.getLocalizedMessage());
            isError = true;
        }
        return isError;
    }
}
