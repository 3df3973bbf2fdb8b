/*
 * Hosts a three-tab bottom bar in which each tab selects which of three fragments is visible in
 * the main container. initUI removes any fragments the fragment manager restored, shows the first
 * tab and wires each tab layout's click to selectTab. selectTab repaints the bar through showIcons
 * and then calls switchContent. switchContent keeps mFragment as the fragment on screen and hides
 * it instead of removing it, so each tab fragment is added once and afterwards only shown or
 * hidden.
 */
package com.sysazo.tourstore;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysazo.tourstore.fragments.GeneralFragment;
import com.sysazo.tourstore.fragments.TabFragment1;
import com.sysazo.tourstore.fragments.TabFragment2;
import com.sysazo.tourstore.fragments.TabFragment3;
import com.sysazo.tourstore2.R;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

import java.util.List;

public class MainActivity extends RoboFragmentActivity {

    private static final long serialVersionUID = -3522803409511219322L;
    private static String TAG = "MainActivity : ";

    @InjectView(R.id.tv_tab_1)
    private TextView tv_tab_1;
    @InjectView(R.id.tv_tab_2)
    private TextView tv_tab_2;
    @InjectView(R.id.tv_tab_3)
    private TextView tv_tab_3;
    @InjectView(R.id.tab_1)
    private LinearLayout ll_tab_1;
    @InjectView(R.id.tab_2)
    private LinearLayout ll_tab_2;
    @InjectView(R.id.tab_3)
    private LinearLayout ll_tab_3;
    @InjectView(R.id.iv_tab_1)
    private ImageView iv_tab_1;
    @InjectView(R.id.iv_tab_2)
    private ImageView iv_tab_2;
    @InjectView(R.id.iv_tab_3)
    private ImageView iv_tab_3;

    /**
     * Fragment currently on screen; it stays null until the first switchContent call, which is how
     * that call knows to do a plain add without hiding anything.
     */
    private GeneralFragment mFragment;
    /**
     * Each tab fragment is created once per activity instance and reused on every switch, so
     * switchContent can compare them by reference.
     */
    private GeneralFragment tab1 = new TabFragment1();
    private GeneralFragment tab2 = new TabFragment2();
    private GeneralFragment tab3 = new TabFragment3();

    private Resources resources;
    private MainActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tour_store);
        initUI();
    }

    protected void initUI() {
        resources = getResources();
        // After recreation the manager can hold fragments from the previous instance, while the
        // fields above hold new objects; removing the old ones in one transaction before adding
        // tab1 keeps stale copies from staying in the container. getFragments can return null when
        // nothing was restored, hence the check.
        List<Fragment> restored = getSupportFragmentManager().getFragments();
        if (restored != null) {
            FragmentTransaction clear = getSupportFragmentManager().beginTransaction();
            for (Fragment f : restored) {
                if (f != null) {
                    clear.remove(f);
                }
            }
            clear.commit();
        }
        // mFragment is still null here, so tab1 is added rather than shown.
        switchContent(tab1);
        showIcons(1);
        instance = this;

        ll_tab_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (tab1 != null) {
                    // The cast holds because tab1 is always created as a TabFragment1; initData
                    // runs on every tap of tab 1, even when tab 1 is already on screen.
                    TabFragment1 tab = (TabFragment1) tab1;
                    tab.initData();
                }
                selectTab(1);
            }
        });
        ll_tab_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectTab(2);
            }
        });
        ll_tab_3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectTab(3);
            }
        });
    }

    /**
     * Only 1, 2 and 3 are handled; any other value changes neither the icons nor the fragment.
     */
    public void selectTab(int idx) {
        switch (idx) {
            case 1:
                showIcons(1);
                switchContent(tab1);
                break;
            case 2:
                showIcons(2);
                switchContent(tab2);
                break;
            case 3:
                showIcons(3);
                switchContent(tab3);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Four cases: on the first call the target is added; the same fragment as the current one
     * commits nothing; an unadded target hides the current one and adds the target; an added
     * target hides the current one and shows the target. Example: tab 1 shown, select 2 hides tab1
     * and adds tab2; selecting 1 again hides tab2 and shows tab1.
     */
    public void switchContent(GeneralFragment to) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mFragment == null) {
            ft.add(R.id.main_fragmet, to).commit();
        } else if (mFragment != to) {
            if (!to.isAdded()) {
                ft.hide(mFragment).add(R.id.main_fragmet, to).commit();
            } else {
                ft.hide(mFragment).show(to).commit();
            }
        }
        // Recorded so the next call knows which fragment to hide.
        mFragment = to;
    }

    /**
     * Each case sets all three icons and all three label colours, so the result does not depend on
     * what was selected before; the chosen tab gets its hover drawable and the selected colour.
     * resources must already be set, which initUI does before its first call.
     */
    private void showIcons(int select_idx) {
        switch (select_idx) {
            case 1:
                iv_tab_1.setBackgroundResource(R.drawable.icon_foot_hover);
                iv_tab_2.setBackgroundResource(R.drawable.icon_shop_list);
                iv_tab_3.setBackgroundResource(R.drawable.icon_find);
                tv_tab_1.setTextColor(resources.getColor(R.color.bottom_tab_selected));
                tv_tab_2.setTextColor(resources.getColor(R.color.bottom_tab_no_selected));
                tv_tab_3.setTextColor(resources.getColor(R.color.bottom_tab_no_selected));
                break;
            case 2:
                iv_tab_1.setBackgroundResource(R.drawable.icon_foot);
                iv_tab_2.setBackgroundResource(R.drawable.icon_shop_list_hover);
                iv_tab_3.setBackgroundResource(R.drawable.icon_find);
                tv_tab_1.setTextColor(resources.getColor(R.color.bottom_tab_no_selected));
                tv_tab_2.setTextColor(resources.getColor(R.color.bottom_tab_selected));
                tv_tab_3.setTextColor(resources.getColor(R.color.bottom_tab_no_selected));
                break;
            case 3:
                iv_tab_1.setBackgroundResource(R.drawable.icon_foot);
                iv_tab_2.setBackgroundResource(R.drawable.icon_shop_list);
                iv_tab_3.setBackgroundResource(R.drawable.icon_find_hover);
                tv_tab_1.setTextColor(resources.getColor(R.color.bottom_tab_no_selected));
                tv_tab_2.setTextColor(resources.getColor(R.color.bottom_tab_no_selected));
                tv_tab_3.setTextColor(resources.getColor(R.color.bottom_tab_selected));
                break;
        }
    }

}
