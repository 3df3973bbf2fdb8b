/*
 * Lets the user write and post a comment on a notification. A live counter shows how many of 140
 * characters are left. The right title button submits non-empty text as an AddNotifyCommentRequest
 * under a loading dialog that the back key cannot dismiss. Both callbacks write the shared static
 * AddCommentRefush.isRefush flag (true only on success) and dismiss the dialog. A successful post
 * also closes the screen.
 */
package com.sysazo.tourstore.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.AddCommentRefush;
import com.sysazo.tourstore.request.AddNotifyCommentRequest;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import org.apache.http.Header;
import org.json.JSONObject;

public class AddNotifyCommentActivity extends BaseShotImageActivity implements View.OnClickListener {
    private EditText et_content;
    private DialogUtils dialogUtils;
    private ImageView mLeftOfTitle;
    /**
     * Text read at submit time and sent as the request content.
     */
    private String str_content;
    private TextView mBettwenOfTitle;
    private TextView mRightOfTitle;
    /**
     * Characters left out of 140, refreshed on every edit.
     */
    private int surplus_count;
    private TextView tv_new_content;
    /**
     * Dialog shown for the current submit, dismissed by whichever callback runs.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_comment);
        dialogUtils = new DialogUtils(this);
        initView();
    }

    private void initView() {
        mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
        mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
        mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_new_content = (TextView) findViewById(R.id.tv_new_content);
        mBettwenOfTitle.setText("发布评论");
        mRightOfTitle.setText("发布");
        // Zero alpha in this ARGB string makes the title button's background transparent.
        mRightOfTitle.setBackgroundColor(Color.parseColor("#00000000"));
        mLeftOfTitle.setOnClickListener(this);
        mRightOfTitle.setOnClickListener(this);
        et_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Based on the full text length: pasting 30 characters into an empty field drops
                // the value from 140 to 110 in one step.
                surplus_count = 140 - s.length();
                tv_new_content.setText("您还可以输入" + surplus_count + "个字");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titlelayout_left) {
            finish();
        } else if (v.getId() == R.id.titlelayout_right) {
            str_content = et_content.getText().toString();
            // An empty comment only shows a toast; no request is built.
            if (StringUtil.isEmpty(str_content)) {
                ToastUtils.show(this, "评论内容不能为空");
            } else {
                addCommentUrl();
            }
        }
    }

    private void addCommentUrl() {
        // Assigned before the request starts, so the field is already set when either callback
        // uses it.
        dialog = dialogUtils.showSquareLoadingDialog("正在评论");
        AddNotifyCommentRequest request = new AddNotifyCommentRequest(this);
        request.userId = String.valueOf(UserInfoUtils.getUser_id());
        // The seller id is sent in the field named code, as a string.
        request.code = String.valueOf(UserInfoUtils.getSeller_id());
        // The notification id comes from the launching intent's "notifyId" extra.
        request.notifyId = getIntent().getStringExtra("notifyId");
        request.content = str_content;
        request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
            @Override
            public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
                // Tells code that reads AddCommentRefush that a comment was added.
                AddCommentRefush.isRefush = true;
                AddNotifyCommentActivity.this.finish();
                dialog.setCancelable(true);
                dialog.dismiss();
            }

            @Override
            public void onFailure(String errString) {
                // The flag is cleared, but the screen stays open so the user can retry with the
                // same text.
                AddCommentRefush.isRefush = false;
                dialog.setCancelable(true);
                dialog.dismiss();
            }
        });
        request.startRequestWithoutAnimation();
        // Made non-cancelable while the post is in flight; both callbacks restore cancelability
        // before dismissing.
        dialog.setCancelable(false);

    }

}
