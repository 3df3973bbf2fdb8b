/*
 * Runs the two-step gesture password setup: the user draws a pattern, draws it again, and the
 * pattern is sent to the server and then stored locally. The view group reports each finished
 * drawing through onGestureEvent. The isFirst flag records whether that drawing is the first or
 * the confirming one, and any short or mismatched drawing sets it back to true and raises
 * isResetting on the view group. Once two drawings match, setGestrue sends the pattern with the
 * current seller and user ids and, on success, saves it through UserInfoUtils before leaving the
 * screen.
 */
package com.sysazo.tourstore.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysazo.tourstore.activity.homepageactivity.WX_BaseActivity;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.UpdateUserGestureList;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.GestureLockDisplayViews;
import com.sysazo.tourstore.views.GestureLockViewGroup;
import com.sysazo.tourstore2.R;

import org.apache.http.Header;
import org.json.JSONObject;

public class SetGestureLockActivity extends WX_BaseActivity{
	private GestureLockViewGroup mGestureLockViewGroup;
	private TextView tv_notice;
	private TextView titlelayout_bettwen,titlelayout_right;
	private ImageView titlelayout_left;
	/**
	 * True while waiting for the first drawing, false while waiting for the confirming one.
	 */
	private boolean isFirst = true;
	private GestureLockDisplayViews gestureLockDisplayViews;
	/**
	 * Read from the "isReLogin" extra; when true, a successful save opens GestureLockActivity
	 * instead of only closing this screen.
	 */
	private boolean isRelogin = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setgesturelock);
		isRelogin = getIntent().getBooleanExtra("isReLogin", false);
		mGestureLockViewGroup = (GestureLockViewGroup)findViewById(R.id.id_gestureLockViewGroup);
		tv_notice = (TextView)findViewById(R.id.tv_notice);
		titlelayout_bettwen = (TextView)findViewById(R.id.titlelayout_bettwen);
		titlelayout_right=(TextView)findViewById(R.id.titlelayout_right);
		titlelayout_left=(ImageView)findViewById(R.id.titlelayout_left);
		gestureLockDisplayViews = (GestureLockDisplayViews)findViewById(R.id.id_gestureLockDisplayViews);
		titlelayout_right.setVisibility(View.INVISIBLE);
		titlelayout_bettwen.setText("绘制手势图案");
		titlelayout_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {				
				finish();
			}
		});
		// Seeds the view group's answer with "-1" and marks it as resetting before any pattern has
		// been drawn.
		mGestureLockViewGroup.setAnswer("-1");
		mGestureLockViewGroup.isResetting = true;
		mGestureLockViewGroup.setOnGestureLockViewListener(new GestureLockViewGroup.OnGestureLockViewListener() {
			
			@Override
			public void onUnmatchedExceedBoundary() {
			}
			
			@Override
			public void onGestureEvent(boolean matched) {
				Log.e("ssss", mGestureLockViewGroup.getAnswer().length()+"");
				if (mGestureLockViewGroup.getAnswer().length()<4) {// too short: start over from the first drawing
					isFirst = true;
					mGestureLockViewGroup.isResetting = true;
					startErrorAnim("密码太短，最少4位！");
				}else {
					// A non-matching drawing while isFirst is set is taken as the first pattern:
					// the view is reset, the small preview shows the drawn points from getAnswers,
					// and the next drawing becomes the confirmation.
					if (!matched && isFirst) {
						tv_notice.setText("请再次绘制手势图案");
						tv_notice.setTextColor(Color.BLACK);
						mGestureLockViewGroup.reset();
						gestureLockDisplayViews.setSelected(mGestureLockViewGroup.getAnswers());
						isFirst = false;
					}else if(!matched && !isFirst){
						gestureLockDisplayViews.clearSelect();
						startErrorAnim("两次绘制图案不一致，请重新设置！");
						mGestureLockViewGroup.isResetting = true;
						isFirst = true;
					}else {
						tv_notice.setText("两次绘制图案一致,正在保存！");
						tv_notice.setTextColor(Color.BLACK);
						setGestrue();
					}
				}
			}
			
			@Override
			public void onBlockSelected(int cId) {
			}

			@Override
			public void onBlockSelecteds(int[] cIds) {
			}
		});
	}
	
    /**
     * Builds an UpdateUserGestureList request from the seller id, the user id and the view group's
     * current answer, and sends it without the request's loading animation; a failure only shows
     * the error text in a toast.
     */
    private void setGestrue(){
    	UpdateUserGestureList request = new UpdateUserGestureList(this);
		request.seller_id = String.valueOf(UserInfoUtils.getSeller_id());
		request.user_id = String.valueOf(UserInfoUtils.getUser_id());
		request.gesture = mGestureLockViewGroup.getAnswer();
		request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
			
			@Override
			public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
				// The answer is written locally only in the success callback, so a failed request
				// saves nothing from here.
				UserInfoUtils.setGestureAnswer(mGestureLockViewGroup.getAnswer());
				// Waits 1000 ms before leaving, so the saving notice stays on screen for a moment.
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						
						if (isRelogin) {
							Intent intent = new Intent(context, GestureLockActivity.class);
							startActivity(intent);
							finish();
						}else {
							mGestureLockViewGroup.reset();
							finish();
						} 
					};
				}.sendEmptyMessageDelayed(1,1000);
				
				
			}
			
			@Override
			public void onFailure(String errString) {
				ToastUtils.show(context, errString);
				
			}
		});
		request.startRequestWithoutAnimation();
    }
	
	/**
	 * Shows err in red on the notice line and shakes it with the R.anim.shake animation.
	 */
	private void startErrorAnim(String err) {
		tv_notice.setVisibility(View.VISIBLE);
		tv_notice.setText(err);
		tv_notice.setTextColor(Color.parseColor("#FF0000"));
		startShakeAnim(this, tv_notice);
	}
	
	public static void startShakeAnim(Context context, View view) {
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.shake);
		view.startAnimation(animation);
	}
	
	
}
