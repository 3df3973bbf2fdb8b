/*
 * Runs the first step of phone registration. onCreate binds the views and then calls initUI, which
 * prefills the number, builds the prompt and wires the clicks. Tapping the register row runs
 * ValidatePhone, which checks the input and the network and then sends ValidatePhoneRequest. If
 * that succeeds, readySendSecurityCode asks the user to confirm the number, and on OK it sends
 * SendCodeRequest. Only when that second call succeeds does the activity open
 * FillInSecurityCodeActivity and finish. The phoneNumber field carries the number captured at
 * validation through the dialog and both requests.
 */
package com.sysazo.tourstore.register;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.BaseActivity;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.SendCodeRequest;
import com.sysazo.tourstore.request.ValidatePhoneRequest;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.Loger;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore2.R;

import org.apache.http.Header;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
    private LinearLayout ll_register;
    private EditText et_phone_number;
    /**
     * Set to the trimmed input by ValidatePhone and read later by the dialog callbacks, so a
     * second tap overwrites the number that gets confirmed and sent.
     */
    private String phoneNumber = "";
    private TextView tv_register_prompt;
    private TextView tv_web;
    /**
     * Assigned in initUI and used as the Context for requests, toasts, dialogs and intents,
     * including inside the anonymous listeners.
     */
    private Activity instance;
    private ImageView mLeftOfTitle;
    private TextView mBettwenOfTitle;
    private TextView mRightOfTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        et_phone_number = (EditText) findViewById(R.id.et_phone_number);
        ll_register = (LinearLayout) findViewById(R.id.ll_register);
        tv_register_prompt = (TextView) findViewById(R.id.tv_register_prompt);
        mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
        mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
        mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
        // INVISIBLE hides the right title slot but still keeps its layout space, unlike GONE.
        mRightOfTitle.setVisibility(View.INVISIBLE);

        // Must run after the findViewById calls above, because initUI dereferences these fields
        // right away.
        initUI();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initUI() {
        // Has to be assigned first, since every later step and listener passes instance as the
        // Context.
        instance = this;
        mBettwenOfTitle.setText("注册");

        tv_web = (TextView) findViewById(R.id.tv_web);
        DemoApplication app = (DemoApplication) getApplication();
        // Records this activity in the list returned by DemoApplication.getActList().
        app.getActList().add(instance);

        String localPhonNum = MyUtils.getLocalPhoneNumber(instance);
        et_phone_number.setText(localPhonNum);
        // Puts the cursor after the prefilled number; both calls need localPhonNum to be non-null.
        et_phone_number.setSelection(localPhonNum.length());
        SpannableStringBuilder str = new SpannableStringBuilder(getString(R.string.register_prompt_prefix));
        // Only the text appended after this point is styled. For example, a 5-character prefix and
        // an 8-character suffix give the span range 5 to 13, so the prefix stays plain.
        int startPosi = str.length();
        str.append(StringUtil.getResourceString(instance, R.string.register_prompt_suffix, R.string.app_name));
        int endPosi = str.length();
        // INCLUSIVE_INCLUSIVE lets the colour grow over text later inserted at either edge, while
        // the EXCLUSIVE underline below does not.
        str.setSpan(new ForegroundColorSpan(Color.parseColor("#34c7b7")), startPosi, endPosi, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        str.setSpan(new UnderlineSpan(), startPosi, endPosi,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_register_prompt.setText(str);
        // The styled prompt is hidden, so the visible way to open WebViewActivity is tv_web.
        tv_register_prompt.setVisibility(View.INVISIBLE);
        tv_web.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(instance, WebViewActivity.class);
                startActivity(intent);
            }
        });
        ll_register.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ValidatePhone();
            }
        });
        mLeftOfTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Checks locally only that the trimmed text is non-empty. The rest is left to
     * ValidatePhoneRequest, and nothing moves on until its onOkSuccess calls
     * readySendSecurityCode.
     */
    private void ValidatePhone() {
        phoneNumber = et_phone_number.getText().toString().trim();
        if (StringUtil.isEmpty(phoneNumber)) {
            // Returns after marking the field, so no request is sent for an empty number.
            et_phone_number.setError(MyUtils.getErrorMark(et_phone_number, "不能为空"));
            return;
        }
        // When offline, no request is built and only a toast is shown.
        if (MyUtils.isNetworkAvailable(instance)) {
            ValidatePhoneRequest request = new ValidatePhoneRequest(instance);
            request.phone = phoneNumber;
            request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
                @Override
                public void onOkSuccess(Header[] headers,
                                        JSONObject conJsonObject) {
                    readySendSecurityCode();
                }

                @Override
                public void onFailure(String errString) {
                    ToastUtils.show(instance, errString);
                }
            });
            request.startRequestWithoutAnimation();
        } else {
            ToastUtils.show(instance, "请检查网络~");
        }

    }

    /**
     * Cancelling the dialog does nothing, so the user stays here and can edit the number and tap
     * again.
     */
    private void readySendSecurityCode() {
        String promptMsg = getString(R.string.prompt_msg_send_security_code_sms);
        DialogUtils.showParticularDialog(instance, "确认手机号码", promptMsg, phoneNumber,
                new DialogUtils.ButtonCallbackListener() {

                    @Override
                    public void okCallback() {
                        // The network is checked again because the dialog may stay open while
                        // connectivity changes.
                        if (MyUtils.isNetworkAvailable(instance)) {
                            SendCodeRequest cmd = new SendCodeRequest(instance);
                            cmd.phone = phoneNumber;
                            cmd.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
                                @Override
                                public void onOkSuccess(Header[] headers,
                                                        JSONObject conJsonObject) {
                                    Intent intent = new Intent(instance, FillInSecurityCodeActivity.class);
                                    // The confirmed number travels to the next screen under the
                                    // key "phoneNumber".
                                    intent.putExtra("phoneNumber", phoneNumber);
                                    startActivity(intent);
                                    // Finishing removes this screen, so going back from the code
                                    // entry screen does not return here.
                                    finish();
                                }

                                @Override
                                public void onFailure(String errString) {
                                    Loger.e("fail", errString);
                                    // Falls back to a fixed message when the failure carries no
                                    // text.
                                    if (StringUtil.isEmpty(errString)) {
                                        ToastUtils.show(instance, "获取失败，请重新获取");
                                    } else {
                                        ToastUtils.show(instance, errString);
                                    }
                                }
                            });
                            cmd.startRequestWithoutAnimation();
                        } else {
                            ToastUtils.show(instance, "请检查网络~");
                        }
                    }

                    @Override
                    public void cancelCallback() {

                    }
                });
    }


}
