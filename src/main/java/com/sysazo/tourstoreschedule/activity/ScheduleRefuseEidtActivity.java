/*
 * Lets the user type a reason and decline the schedule invitation whose id comes in under
 * ScheduleDetailActivity.SCHEDULE_ID_KEY. Submitting sends an AgreeScheduleRequest with status "0"
 * and the typed reason. Success returns RESULT_OK and closes, the back button returns
 * RESULT_CANCELED, and a failed request only logs and keeps the screen open.
 */
package com.sysazo.tourstoreschedule.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sysazo.tourstore2.R;
import com.sysazo.tourstoreschedule.SharedPreferences.AppSharedPreferences;
import com.sysazo.tourstoreschedule.request.AgreeScheduleRequest;
import com.sysazo.tourstoreschedule.request.BaseRequest;
import com.sysazo.tourstoreschedule.util.Loger;
import com.sysazo.tourstoreschedule.util.ToastUtils;

import org.apache.http.Header;
import org.json.JSONObject;

public class ScheduleRefuseEidtActivity extends BaseActivity {

    private EditText et_reason;
    private String schedule_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule_refuse_edit);
        schedule_id =  getIntent().getStringExtra(ScheduleDetailActivity.SCHEDULE_ID_KEY);
        setNav();
        initViews();
    }

    private void initViews() {
        et_reason = (EditText) findViewById(R.id.et_reason);

    }

    private void setNav(){
        TextView returnButton = (TextView) findViewById(R.id.cancel_btn);
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ScheduleRefuseEidtActivity.this.setResult(RESULT_CANCELED, null);
                finish();
            }
        });
        ((TextView) findViewById(R.id.nav_title)).setText("拒绝邀请");
        TextView saveButton = (TextView) findViewById(R.id.save_btn);
        saveButton.setText("提交");
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                sendRefuse();
            }
        });
    }

    private void sendRefuse() {
        AgreeScheduleRequest cmd = new AgreeScheduleRequest(this);
        cmd.uid = AppSharedPreferences.getUid(this);
        cmd.courtId = AppSharedPreferences.getCourtId(this);
        cmd.id = schedule_id;
        // Status "0" sends this request as a refusal. The reason is sent exactly as typed, so an
        // empty field sends an empty string.
        cmd.status = "0";
        cmd.refuse = et_reason.getText().toString();
        cmd.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

            @Override
            public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
                try {
                    ToastUtils.show(getApplicationContext(), "操作成功!");
                    // RESULT_OK tells the calling screen that the refusal went through, so it can
                    // refresh.
                    ScheduleRefuseEidtActivity.this.setResult(RESULT_OK, null);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Header[] headers, byte[] responseBody,
                                  Throwable error) {
                try {
                    // On failure nothing is shown to the user and the screen stays open, so they
                    // can press submit again.
                    String jsonString = new String(responseBody);
                    JSONObject json = new JSONObject(jsonString);
                    Loger.d("ddemo", json.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        cmd.startRequest();
    }
}
