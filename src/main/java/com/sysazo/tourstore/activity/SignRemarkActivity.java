/*
 * Lets the user edit a remark, prefilled from the "content" extra, with a counter of characters
 * left out of 140. Saving returns result code 1 with the text and echoes back the caller's typeId,
 * isClick and json extras. A non-empty remark also echoes isAm. An empty remark first asks for
 * confirmation and then returns isAm as an empty string.
 */
package com.sysazo.tourstore.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.views.AlertDialog;
import com.sysazo.tourstore2.R;

public class SignRemarkActivity extends BaseShotImageActivity implements View.OnClickListener {

    private ImageView mLeftOfTitle;
    private TextView mBettwenOfTitle;
    private TextView mRightOfTitle;
    private String str_content;
    private EditText et_content;
    private TextView tv_new_content;
    private int surplus_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_remark);
        str_content = getIntent().getStringExtra("content");
        initView();
    }
    private void initView() {
        mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
        mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
        mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_new_content = (TextView) findViewById(R.id.tv_new_content);
        if (!StringUtil.isEmpty(str_content)) {
            et_content.setText(str_content);
            // The counter is the characters left out of 140, e.g. a 30-character remark gives 110;
            // with no prefilled content, the counter is not set here.
            surplus_count = 140 - str_content.length();
            tv_new_content.setText("您还可以输入"+surplus_count+"个字");
        }
        mBettwenOfTitle.setText(getIntent().getStringExtra("typeName"));
        mLeftOfTitle.setOnClickListener(this);
        mRightOfTitle.setVisibility(View.VISIBLE);
        mRightOfTitle.setText("保存");
        // 设置按钮背景色透明
        mRightOfTitle.setBackgroundColor(Color.parseColor("#00000000"));
        mRightOfTitle.setOnClickListener(this);
        
        et_content.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed on every change from the full current length rather than from the
                // change counts.
                surplus_count = 140 - s.length();
                tv_new_content.setText("您还可以输入"+surplus_count+"个字");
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
            // An empty remark needs confirmation; the positive button returns the same result as a
            // normal save, except that isAm is an empty string.
            if (et_content.getText().toString().equals("")) {
                final AlertDialog dialog = new AlertDialog(this);
                dialog.builder().setTitle("提示").setMsg("您暂未填写任何备注内容，是否确定退出界面？")
                        .setNegativeButton("", new View.OnClickListener() {

                            // The negative button's listener does nothing itself.
                            @Override
                            public void onClick(View v) {
                            }
                        }).setPositiveButton("", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.putExtra("content", et_content.getText().toString());
                                intent.putExtra("typeId", getIntent().getIntExtra("typeId", 0));
                                intent.putExtra("isAm", "");
                                intent.putExtra("isClick", getIntent().getBooleanExtra("isClick", false));
                                intent.putExtra("json", getIntent().getStringExtra("json"));
                                setResult(1, intent);
                                finish();
                            }
                        }).show();
            } else {
                Intent intent = new Intent();
                intent.putExtra("content", et_content.getText().toString());
                intent.putExtra("typeId", getIntent().getIntExtra("typeId", 0));
                intent.putExtra("isAm", getIntent().getStringExtra("isAm"));
                intent.putExtra("isClick", getIntent().getBooleanExtra("isClick", false));
                intent.putExtra("json", getIntent().getStringExtra("json"));
                // The single-top flag is added only on the non-empty path.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                setResult(1, intent);
                finish();
            }
        }
    }
}
