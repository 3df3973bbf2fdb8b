/*
 * Hosts a screen with a fragment area and three tab controls. The first tab shows a research
 * fragment, the second opens store selection in another activity, and the third only switches the
 * tab icons. Tab clicks set a selection flag that showIcons reads. switchContent tracks the
 * visible fragment, so each fragment is added once and is then only hidden or shown.
 */
package com.sysazo.tourstore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sysazo.tourstore.fragments.GeneralFragment;
import com.sysazo.tourstore.fragments.TabFragment2;
import com.sysazo.tourstore.fragments.TabFragment_TerminalResearch;
import com.sysazo.tourstore2.R;

import roboguice.inject.InjectView;

public class TerminalResearchActivity extends BaseFragmentActivity {
    @InjectView(R.id.tab_1)
    private LinearLayout ll_tab_1;

    @InjectView(R.id.tab_2)
    private Button ll_tab_2;

    @InjectView(R.id.tab_3)
    private LinearLayout ll_tab_3;

    @InjectView(R.id.iv_tab_1)
    private ImageView iv_tab_1;

    @InjectView(R.id.iv_tab_3)
    private ImageView iv_tab_3;

    private TerminalResearchActivity instance;

    /**
     * Created once per activity and reused, so a later switchContent can show the same instance
     * again instead of adding it anew.
     */
    private GeneralFragment tab1 = new TabFragment_TerminalResearch();
    private GeneralFragment tab2 = new TabFragment2();
    /**
     * Starts true so the icons drawn in initUI match the first tab's fragment.
     */
    private boolean tab_1_selected = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminal_research);

        init("竞品分析", null, true);

        initUI();
    }

    @Override
    protected void initUI() {
        // mFragment is still null here, so this call takes the plain add branch.
        switchContent(tab1);
        showIcons();
        instance = this;

        ll_tab_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tab_1_selected = true;
                setNavTitle("竞品分析");
                switchContent(tab1);
                showIcons();
            }
        });

        ll_tab_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), SelectStoreActivity.class);
                // Passes the string extra "type" as "2"; the selection flag and the visible
                // fragment stay unchanged.
                intent.putExtra("type", "2");
                startActivity(intent);
            }
        });

        ll_tab_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the icons change; the container keeps whatever fragment it already shows.
                tab_1_selected = false;
                showIcons();
            }
        });
    }

    /**
     * The fragment currently shown in the container; null until the first switchContent call.
     */
    private GeneralFragment mFragment;

    public void switchContent(GeneralFragment to) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mFragment == null) {
            ft.add(R.id.main_fragmet, to).commit();
        } else {
            // Switching to the fragment already shown commits no transaction, so repeated clicks
            // on the first tab do nothing.
            if (mFragment != to) {
                if (!to.isAdded()) { // 先判断是否被add过
                    ft.hide(mFragment).add(R.id.main_fragmet, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
                } else {
                    ft.hide(mFragment).show(to).commit(); // 隐藏当前的fragment，显示下一个
                }
            }
        }
        // Set even when nothing was committed, so the next call hides the right fragment.
        mFragment = to;
    }

    private void showIcons() {
        // Exactly one of the two icons gets its hover drawable, chosen by the flag.
        if (tab_1_selected) {
            iv_tab_1.setBackgroundResource(R.drawable.btn_list_hover);
            iv_tab_3.setBackgroundResource(R.drawable.btn_pencile);
        } else {
            iv_tab_1.setBackgroundResource(R.drawable.btn_list);
            iv_tab_3.setBackgroundResource(R.drawable.btn_pencile_hover);
        }
    }
}
