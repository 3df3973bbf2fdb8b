/*
 * Posts a comment on one work report, with an optional star rating, and then closes. The rating
 * row is shown only when the intent's reuser_id equals the logged-in user's id and reuser_status
 * is "0"; that same check sets isRefush. Tapping publish rejects empty text, checks the network
 * and sends the request while a loading dialog blocks the screen. On success it sets static
 * refresh flags that other screens read, among them reportRefush, which WorkReportActivity.onStart
 * uses to reload its list.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.ReportAddCommentRequest;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import org.apache.http.Header;
import org.json.JSONObject;

public class WorkReportAddCommentActivity extends BaseShotImageActivity implements View.OnClickListener{
    private ImageView mLeftOfTitle;
    private TextView mBettwenOfTitle;
    private TextView mRightOfTitle;
    private EditText et_content;
    private TextView tv_new_content;
    private String str_content;
    /**
     * Characters left under a 140 limit, e.g. 20 typed give 120; the value is only displayed and
     * goes negative past 140.
     */
    private int surplus_count;
    private Dialog dialog;
    private LinearLayout ll_score;
    private RatingBar rb_score;
    /**
     * True only when the rating row is shown; success then also sets IsRefush.reportRefush.
     */
    private boolean isRefush = false;
    private DialogUtils dialogUtils;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_comment);
        dialogUtils = new DialogUtils(this);
        initView();
    }
    
    private void initView(){

        mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
        mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
        mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_new_content = (TextView) findViewById(R.id.tv_new_content);
        ll_score = (LinearLayout) findViewById(R.id.ll_score);
        rb_score = (RatingBar) findViewById(R.id.rb_score);
        // Both reuser_id and reuser_status extras must be supplied, since equals is called on the
        // values read from the intent.
        if(getIntent().getStringExtra("reuser_id").equals(String.valueOf(UserInfoUtils.getUser_id())) 
                && getIntent().getStringExtra("reuser_status").equals("0")){
            ll_score.setVisibility(View.VISIBLE);
            isRefush = true;
        }
        mBettwenOfTitle.setText("发布评论");
        mRightOfTitle.setText("发布");
        // Makes the publish text's background transparent.
        mRightOfTitle.setBackgroundColor(Color.parseColor("#00000000"));
        mLeftOfTitle.setOnClickListener(this);
        mRightOfTitle.setOnClickListener(this);
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                surplus_count = 140-s.length();
                tv_new_content.setText("您还可以输入"+ surplus_count+"个字");
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.titlelayout_left){
            finish();
        }else if(v.getId() == R.id.titlelayout_right){
            str_content = et_content.getText().toString();
            if(StringUtil.isEmpty(str_content)){
                ToastUtils.show(this, "评论内容不能为空");
            }else{
                if (MyUtils.isNetworkAvailable(this)) {
                    addCommentUrl();
                }else{
                    ToastUtils.show(this, "网络不可用，请检查网络");
                }
            }
        }
    }
    
    /**
     * The dialog is made non-cancelable after the request starts so it cannot be dismissed while
     * the request is in flight; both callbacks make it cancelable again before dismissing it.
     */
    private void addCommentUrl(){
        dialog = dialogUtils.showSquareLoadingDialog("正在评论");
        ReportAddCommentRequest request = new ReportAddCommentRequest(this);
        request.user_id = String.valueOf(UserInfoUtils.getUser_id());
        request.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
        request.report_id = getIntent().getStringExtra("report_id");
        request.content = str_content;
        // The rating is cut to an int, e.g. 3.5 stars send "3"; 0 means no rating was chosen, and
        // starlevel is then left unset.
        if((int)rb_score.getRating() != 0){
            request.starlevel = String.valueOf((int)rb_score.getRating());
        }
        request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback(){

            @Override
            public void onOkSuccess(Header[] headers, JSONObject jsonObj) {
                // These static flags are read by other screens to reload comments; reportRefush is
                // added only when rating was allowed.
                IsRefush.reportCommentRefush = true;
                MyTools.is_no_pinglun = true;
                MyTools.is_all_pinglun = true;
                if(isRefush)
                    IsRefush.reportRefush = true;
                finish();
                dialog.setCancelable(true);
                dialog.dismiss();
            }

            @Override
            public void onFailure(String errString) {
                dialog.setCancelable(true);
                dialog.dismiss();                
            }
        });
        request.startRequestWithoutAnimation();
        dialog.setCancelable(false); 
    }
}
