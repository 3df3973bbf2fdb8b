package com.sysazo.tourstore.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies item views to a wheel. getEmptyItem provides the view for positions without data.
 * Registered observers are the hook for reporting changes to the item set.
 */
public interface WheelViewAdapter {
	/**
	 * 获得大小
	 * @return the count of wheel items
	 */
    public int getItemsCount();
    
    /**
     * 调用时得到每一项
     * @param index the item index
     * @param convertView the old view to reuse if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the wheel item View
     */
    public View getItem(int index, View convertView, ViewGroup parent);
    
    /**
     * 表示的是没数据的项目
     * @param convertView the old view to reuse if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the empty item view
     */
    public View getEmptyItem(View convertView, ViewGroup parent);
    
    /**
     * 注册数据观察者
     * @param observer the observer to register
     * @see android.widget.Adapter#registerDataSetObserver(android.database.DataSetObserver)
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * 注销数据观察者
     * @param observer the observer to unregister
     * @see android.widget.Adapter#unregisterDataSetObserver(android.database.DataSetObserver)
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
