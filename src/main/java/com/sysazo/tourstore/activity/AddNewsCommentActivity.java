/*
 * Lets the user write and post a comment on a news item. initView sets up the title bar and a live
 * counter of how many of 140 characters are left. Tapping the right title button reads the text
 * and rejects it if empty; otherwise it sends an AddNewsCommentRequest while a non-cancelable
 * loading dialog is shown. Both callbacks set the shared static AddCommentRefush.isRefush flag,
 * true only on success, and dismiss the dialog; only success closes the screen.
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
import com.sysazo.tourstore.request.AddNewsCommentRequest;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import org.apache.http.Header;
import org.json.JSONObject;

public class AddNewsCommentActivity extends BaseShotImageActivity implements View.OnClickListener {
    private EditText et_content;
    private DialogUtils dialogUtils;
    private ImageView mLeftOfTitle;
    /**
     * Snapshot of the text taken at submit time; addCommentUrl sends this value, not the live
     * field.
     */
    private String str_content;
    private TextView mBettwenOfTitle;
    private TextView mRightOfTitle;
    /**
     * Characters left out of 140, recomputed on every edit.
     */
    private int surplus_count;
    private TextView tv_new_content;
    /**
     * Loading dialog for the latest submit; the callbacks make it cancelable again before
     * dismissing it.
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
        // "#00000000" is ARGB with zero alpha, so the title button's background is fully
        // transparent.
        mRightOfTitle.setBackgroundColor(Color.parseColor("#00000000"));
        mLeftOfTitle.setOnClickListener(this);
        mRightOfTitle.setOnClickListener(this);
        et_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the whole current length, not the size of the change: with 25 characters
                // typed this gives 115, and the hint reads 您还可以输入115个字.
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
            if (StringUtil.isEmpty(str_content)) {
                ToastUtils.show(this, "评论内容不能为空");
            } else {
                addCommentUrl();
            }
        }
    }

    private void addCommentUrl() {
        AddNewsCommentRequest request = new AddNewsCommentRequest(this);
        // Both ids go out as strings, and the seller id travels in the field named code.
        request.userId = String.valueOf(UserInfoUtils.getUser_id());
        request.code = String.valueOf(UserInfoUtils.getSeller_id());
        // The news id comes from the launching intent's "newsId" extra.
        request.newsId = getIntent().getStringExtra("newsId");
        request.content = str_content;
        request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
            @Override
            public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
                // Raises the shared flag so code that reads AddCommentRefush can tell a comment
                // was added.
                AddCommentRefush.isRefush = true;
                AddNewsCommentActivity.this.finish();
                dialog.setCancelable(true);
                dialog.dismiss();
            }

            @Override
            public void onFailure(String errString) {
                // On failure the flag is cleared and the screen stays open with the typed text
                // kept for another try.
                AddCommentRefush.isRefush = false;
                dialog.setCancelable(true);
                dialog.dismiss();
            }
        });
        request.startRequestWithoutAnimation();
        dialog = dialogUtils.showSquareLoadingDialog("正在评论");
        // Non-cancelable so the back key cannot dismiss the dialog while the comment is posting;
        // the callbacks undo this.
        dialog.setCancelable(false);
    }

}
