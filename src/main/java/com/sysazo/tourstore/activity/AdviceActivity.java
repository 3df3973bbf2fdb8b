/*
 * Collects user feedback and submits it as a FeedBackRequest. The feedback category travels
 * through the static AdviceTypeBean fields. AdviceTypeActivity writes them when a type is picked,
 * and onStart copies them into the label and type_id whenever this screen comes to the front.
 * Submitting runs its checks in a fixed order (content, at least one contact, phone format, QQ
 * length) and stops with a toast at the first that fails; only after all pass is the network
 * checked and the request sent.
 */
package com.sysazo.tourstore.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.AdviceTypeBean;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.FeedBackRequest;
import com.sysazo.tourstore.util.Constants;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.util.Utils;
import com.sysazo.tourstore2.R;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 功能反馈/意见反馈
 *
 */
public class AdviceActivity extends BaseShotImageActivity implements View.OnClickListener {
    private TextView mRightOfTitle;
    private TextView mBettwenOfTitle;
    private TextView mLeftOfTitle;
    private TextView tv_advice_type;
    private EditText et_advice_content;
    private EditText et_advice_tel;
    private EditText et_advice_qq;
    /**
     * Category id sent as feedback_type; reloaded from AdviceTypeBean in onStart.
     */
    private String type_id;
    private LinearLayout ll_advice_type;
    private View type_line_1;
    private View type_line_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice);
        initView();
        // The type row and both divider lines are hidden, so the picker cannot be reached here and
        // the category stays whatever AdviceTypeBean holds.
        ll_advice_type.setVisibility(View.GONE);
        type_line_1.setVisibility(View.GONE);
        type_line_2.setVisibility(View.GONE);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on first show and again after returning from AdviceTypeActivity, which is how a new
        // pick reaches this screen instead of through an activity result.
        tv_advice_type.setText(AdviceTypeBean.type_name);
        type_id = AdviceTypeBean.type_id;
    }

    private void initView() {
        mLeftOfTitle = (TextView) findViewById(R.id.titlelayout_left);
        mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
        mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
        ll_advice_type = (LinearLayout) findViewById(R.id.ll_advice_type);
        tv_advice_type = (TextView) findViewById(R.id.tv_advice_type);
        et_advice_content = (EditText) findViewById(R.id.et_advice_content);
        et_advice_tel = (EditText) findViewById(R.id.et_advice_tel);
        et_advice_qq = (EditText) findViewById(R.id.et_advice_qq);
        type_line_1 = findViewById(R.id.type_line_1);
        type_line_2 = findViewById(R.id.type_line_2);
        // Prefills the phone field with the logged-in user's phone, so the contact check passes
        // unless the user clears it.
        et_advice_tel.setText(UserInfoUtils.getPhone());
        mRightOfTitle.setBackgroundColor(Color.parseColor("#00000000"));
        mRightOfTitle.setText("提交");
        mBettwenOfTitle.setText("意见反馈");
        mLeftOfTitle.setOnClickListener(this);
        mRightOfTitle.setOnClickListener(this);
        ll_advice_type.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titlelayout_left) {
            // Leaving resets the shared category to 功能意见 with id "1", so the next visit does not
            // inherit this visit's pick.
            AdviceTypeBean.type_name = "功能意见";
            AdviceTypeBean.type_id = "1";
            finish();
        } else if (v.getId() == R.id.titlelayout_right) {
            initUrlData();
        } else if (v.getId() == R.id.ll_advice_type) {
            Intent intent = new Intent(this, AdviceTypeActivity.class);
            startActivityForResult(intent, 1);
        }
    }

    private void initUrlData() {
        // When launched with isShot true, the text may be empty, because the feedback can rest on
        // the image from the "pic" extra.
        if (!getIntent().getBooleanExtra("isShot", false)) {
            if (StringUtil.isEmpty(et_advice_content.getText().toString())) {
                ToastUtils.show(this, "反馈内容不能为空");
                return;
            }
        }
        // Fails only when both contact fields are empty; one filled field is enough.
        if (StringUtil.isEmpty(et_advice_qq.getText().toString())
                && StringUtil.isEmpty(et_advice_tel.getText().toString())) {
            ToastUtils.show(this, "至少填写一种联系方式");
            return;
        }
        if (!StringUtil.isEmpty(et_advice_tel.getText().toString())) {

            if (!Utils.isMobileNO(et_advice_tel.getText().toString())) {
                ToastUtils.show(this, "手机号码格式不对");
                return;
            }
        }
        // The length rule applies only when the QQ field is all digits; any other text there skips
        // it.
        if (!StringUtil.isEmpty(et_advice_qq.getText().toString()) && Utils.isAllNumber(et_advice_qq.getText()
                .toString())) {  //联系是qq号
            // Accepts 6 to 13 digits: "12345" (5 digits) is rejected, "123456" (6 digits) passes,
            // and a 14-digit number is rejected.
            if (!(et_advice_qq.getText().toString().length() > 5 && et_advice_qq.getText().toString().length() < 14)) {
                ToastUtils.show(this, "QQ号码格式不对");
                return;
            }
        }
        if (MyUtils.isNetworkAvailable(AdviceActivity.this)) {
            FeedBackRequest request = new FeedBackRequest(this);
            request.type = "2";
            // The QQ field's text is sent as email and the phone field's text as contact.
            request.email = et_advice_qq.getText().toString();
            request.contact = et_advice_tel.getText().toString();
            request.content = et_advice_content.getText().toString();
            request.user_id = String.valueOf(UserInfoUtils.getUser_id());
            request.feedback_type = type_id;
            request.login_id = UserInfoUtils.getPhone();
            request.app_name = "快销365";
            request.app_version = Constants.version;
            request.phone_model = Build.MODEL;
            // Taken from the launching intent's "pic" extra; null when the extra is absent.
            request.file = getIntent().getStringExtra("pic");
            request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

                @Override
                public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
                    ToastUtils.show(AdviceActivity.this, "提交成功");
                    Log.e("aaaa---", conJsonObject.toString());
                    // The screen closes only on success; on failure the error text is toasted and
                    // the form stays filled.
                    AdviceActivity.this.finish();
                }

                @Override
                public void onFailure(String errString) {
                    Log.e("反馈意见返回onFailure", errString);
                    ToastUtils.show(AdviceActivity.this, errString);
                }
            });
            request.startRequestWithoutAnimation();
        } else {
            ToastUtils.show(AdviceActivity.this, "请检查网络连接");
        }
    }
}
