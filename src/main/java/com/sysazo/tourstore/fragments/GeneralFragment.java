package com.sysazo.tourstore.fragments;

import android.view.View;

import roboguice.fragment.RoboFragment;

/**
 * 底部导航切换的页面的父类: 视图由@InjectView注入后, 子类在setupUI中设置界面, 在initData中加载数据
 */
public abstract class GeneralFragment extends RoboFragment {

    protected abstract void initData();

    protected abstract void setupUI(View view);
}
