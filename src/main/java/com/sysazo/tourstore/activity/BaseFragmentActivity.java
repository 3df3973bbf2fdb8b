/*
 * Base for fragment activities with a navigation bar made of a title and left and right text
 * buttons. A subclass calls init once its layout containing these views is set, which sets the
 * title, decides which buttons are visible and attaches click handlers that call leftOnclickEvent
 * and rightOnclickEvent; subclasses override these two, and by default the left one finishes the
 * activity and the right one does nothing. onResume and onPause report the activity to the Umeng
 * analytics agent.
 */
package com.sysazo.tourstore.activity;

import android.view.View;
import android.widget.TextView;

import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore2.R;
import com.umeng.analytics.MobclickAgent;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public abstract class BaseFragmentActivity extends RoboFragmentActivity {

    @InjectView(R.id.tv_nav_title)
    private TextView tv_title;
    @InjectView(R.id.tv_nav_left)
    private TextView tv_left;
    @InjectView(R.id.tv_nav_right)
    private TextView tv_right;

    protected abstract void initUI();

    /**
     * The right button is hidden when its title is empty by StringUtil.isEmpty; both buttons get
     * listeners even when hidden.
     */
    protected void init(String navTitle, String rightButtonTitle, boolean showLeft) {
        tv_left.setVisibility(showLeft?View.VISIBLE:View.GONE);

        if (StringUtil.isEmpty(rightButtonTitle)) {
            tv_right.setVisibility(View.GONE);
        } else {
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText(rightButtonTitle);
        }
        setNavTitle(navTitle);
        setListener();
    }

    protected void setNavTitle(String title) {
        tv_title.setText(title);
    }

    public void setListener() {
        tv_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                leftOnclickEvent();
            }
        });

        tv_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rightOnclickEvent();
            }
        });
    }

    public void leftOnclickEvent() {
        finish();
    }

    public void rightOnclickEvent() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below so the agent can track the time this activity is in
        // the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
