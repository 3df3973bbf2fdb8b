/*
 * Backs a swipeable store list: each row shows a store's name and address in a left pane, with a
 * right pane of right_width pixels that acts as the delete button. A delete asks for confirmation.
 * It then removes the store's visit records, its database row and its list entry, and sends
 * message 1 to the caller's handler once the list is empty. setSelectedItem turns a row tap into
 * either the store detail screen or a new visit, and setStoreList swaps in a new list.
 */
package com.sysazo.tourstore.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysazo.tourstore.activity.StoreDetailActivity;
import com.sysazo.tourstore.dao.TbStoreInfoDao;
import com.sysazo.tourstore.util.CreateVisitStoreHelper;
import com.sysazo.tourstore.util.LocalDataStatusUtil;
import com.sysazo.tourstore.util.MyAlertDialog;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.XSwipeListView;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_StoreInfo;

import java.util.List;

public class StoreStoreInfoAdapter extends BaseAdapter {

    private Context mContext;
    private Handler handler;// 调用者的Handler

    private List<tb_StoreInfo> dataList;// 专卖店数据

    /**
     * Width in pixels given to the right-hand delete pane; it stays 0 when the two-argument
     * constructor is used.
     */
    private int right_width = 0;
    private tb_StoreInfo _tb_StoreInfo;


    private XSwipeListView listView;// 当前listview对象

    private StyleSpan styleSpan;

    public StoreStoreInfoAdapter(Context context, List<tb_StoreInfo> dataList) {
        this.mContext = context;
        this.dataList = dataList;
        styleSpan = new StyleSpan(android.graphics.Typeface.BOLD);
    }

    /**
     * Sets the fields the delete flow reads (right_width and listView); handler is only read when
     * a delete empties the list, so setHandler must have been called before that can happen.
     */
    public StoreStoreInfoAdapter(Context context, List<tb_StoreInfo> dataList, int right_width, XSwipeListView listView) {
        this.mContext = context;
        this.dataList = dataList;
        this.right_width = right_width;

        this.listView = listView;
    }


    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.store_info_cell, null);
            vh.initViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        vh.tv_storeName.setText(dataList.get(position).getName());
        String address = dataList.get(position).getAddress();
        if (StringUtil.isEmpty(address)) {
            address = "";
        }
        vh.tv_store_address.setText(address);

        // Both panes get fresh layout params on every bind, so a recycled row always ends up with
        // the left pane filling the row and the right pane at right_width.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        vh.item_left.setLayoutParams(lp1);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(right_width, LinearLayout.LayoutParams.MATCH_PARENT);
        vh.item_right.setLayoutParams(lp2);

        // 只有未同步到服务器的门店可以删除
        tb_StoreInfo tb_storeinfo = dataList.get(position);
        // getServer_id() must not be null here; the value "0" enables the pane at full opacity,
        // and any other value disables it and dims it to half opacity.
        if (tb_storeinfo.getServer_id().equals("0")) {
            vh.item_right.setEnabled(true);
            vh.item_right.setAlpha(1.0f);
        } else {
            vh.item_right.setEnabled(false);
            vh.item_right.setAlpha(0.5f);
        }

        // The listener is replaced on each bind so its captured position matches the row now
        // shown.
        vh.item_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                TbStoreInfoDao dao = new TbStoreInfoDao();

                final tb_StoreInfo _tb_StoreInfo = dataList.get(position);
                MyAlertDialog myAlertDialog = new MyAlertDialog(mContext, "删除门店信息", "是否要删除门店信息和相关的巡店信息", new MyAlertDialog.ClickCallback() {
                    @Override
                    public void onOkCallBack() {
                        // Order matters: the swiped row is closed first, visit records are removed
                        // by the store id as a string before the store row itself, and the list
                        // entry is removed before notifyDataSetChanged so the rows rebind with
                        // shifted positions.
                        listView.hiddenRight(listView.getPreItemView());
                        LocalDataStatusUtil.deldte_all_visitStores(_tb_StoreInfo.getId() + "");
                        dao.deleteStoreInfo(_tb_StoreInfo.getId());
                        dataList.remove(position);
                        notifyDataSetChanged();
                        if (dataList.size() == 0) {
                            handler.sendEmptyMessage(1);
                        }
                    }
                });
                myAlertDialog.show();
            }
        });

        return convertView;
    }

    /**
     * 点击跳转方法
     *
     * @param position
     * @param createType 为1时创建巡店,否则进入门店详情
     */
    public void setSelectedItem(int position, int createType, String longlat, String locationAddress) {

        tb_StoreInfo tb_StoreInfo = dataList.get(position);

        // Any createType other than 1 opens StoreDetailActivity with the store in the
        // "tb_StoreInfo" extra; 1 starts a visit through CreateVisitStoreHelper with the mode id
        // stored under "XD", which needs mContext to be an Activity.
        if (createType != 1) {
            Intent intent = new Intent();
            intent.putExtra("tb_StoreInfo", tb_StoreInfo);
            intent.setClass(mContext, StoreDetailActivity.class);
            mContext.startActivity(intent);
        } else {
            CreateVisitStoreHelper.createVisit((Activity) mContext,
                    tb_StoreInfo, UserInfoUtils.getModeId_HashMap().get("XD"));
        }

    }

    public void setHandler(Handler handler) {

        this.handler = handler;

    }

    class ViewHolder {
        public TextView tv_storeName, tv_store_address;

        public RelativeLayout item_left, item_right;

        public void initViewHolder(View v) {
            tv_storeName = (TextView) v.findViewById(R.id.tv_storeName);
            tv_store_address = (TextView) v
                    .findViewById(R.id.tv_store_address);

            item_left = (RelativeLayout) v.findViewById(R.id.item_left);
            item_right = (RelativeLayout) v.findViewById(R.id.item_right);
        }
    }

    /**
     * 更新门店列表数据
     *
     * @param storelist
     */
    public void setStoreList(List<tb_StoreInfo> storelist) {
        // Replaces the list reference itself, so later deletes remove entries from the list passed
        // in here.
        dataList = storelist;
        notifyDataSetChanged();
    }

}
