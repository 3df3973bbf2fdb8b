package com.sysazo.tourstoreschedule.adapter;

/**
 * 通讯录适配器的占位：ContectBookActivity 只声明此类型的字段，
 * 联系人列表由 MyExpandListViewAdapter 绑定
 */
public class ContectBookAdapter {
}
