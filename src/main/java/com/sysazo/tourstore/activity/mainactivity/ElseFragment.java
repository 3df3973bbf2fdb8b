package com.sysazo.tourstore.activity.mainactivity;

import android.support.v4.app.Fragment;

/**
 * 底部导航中间的"+": 点击弹出快捷菜单(NavigationActivity.showPop), 本身不显示内容
 */
public class ElseFragment extends Fragment {
}
