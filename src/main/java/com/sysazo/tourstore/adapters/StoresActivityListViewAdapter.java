/*
 * Lists stores from a StoresInfosAndStoresAttribute bundle, showing each store's name, city,
 * address and cooperation state. It also shows the name of the store's level, found by matching
 * the store's level id against the bundle's attribute list. getCount returns 0 when the store list
 * is null.
 */
package com.sysazo.tourstore.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysazo.tourstore.bean.StoresInfosAndStoresAttribute;
import com.sysazo.tourstore2.R;

public class StoresActivityListViewAdapter extends BaseAdapter {

    private StoresInfosAndStoresAttribute andStoresAttribute;// 专卖店数据
    private Context context;

    public StoresActivityListViewAdapter(Context context, StoresInfosAndStoresAttribute andStoresAttribute) {
        this.context = context;
        this.andStoresAttribute = andStoresAttribute;
    }

    @Override
    public int getCount() {
        return andStoresAttribute.getStore() != null ? andStoresAttribute.getStore().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return andStoresAttribute.getStore().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new ViewHolder is built on each call and every child view is looked up again after the
        // branch, so the tagged holder only supplies an object to fill.
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewHolder viewHolder = new ViewHolder();

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.new_store_adapter_item, null);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.store_name = (TextView) convertView.findViewById(R.id.store_name);
        viewHolder.store_address_city = (TextView) convertView.findViewById(R.id.store_address_city);
        viewHolder.store_kind = (TextView) convertView.findViewById(R.id.store_kind);
        viewHolder.store_is_Cooperation = (TextView) convertView.findViewById(R.id.store_is_Cooperation);
        viewHolder.store_address = (TextView) convertView.findViewById(R.id.store_address);
        viewHolder.distance_me = (TextView) convertView.findViewById(R.id.distance_me);
        viewHolder.store_img = (ImageView) convertView.findViewById(R.id.store_img);
        viewHolder.store_important_sign = (ImageView) convertView.findViewById(R.id.store_important_sign);

        // Values are joined onto "", so a null name, city or address shows as the text "null".
        viewHolder.store_name.setText(andStoresAttribute.getStore().get(position).getName() + "");
        viewHolder.store_address_city.setText(andStoresAttribute.getStore().get(position).getCity() + "");
        viewHolder.store_address.setText(andStoresAttribute.getStore().get(position).getAddress() + "");

        // A null state hides the label; 0 shows 未合作 (not cooperating) and 1 shows 已合作
        // (cooperating); any other value leaves the label visible with whatever text the view
        // already held.
        if (andStoresAttribute.getStore().get(position).getState() != null) {
            viewHolder.store_is_Cooperation.setVisibility(View.VISIBLE);
            if (andStoresAttribute.getStore().get(position).getState() == 0) {
                viewHolder.store_is_Cooperation.setText("未合作");
            } else if (andStoresAttribute.getStore().get(position).getState() == 1) {
                viewHolder.store_is_Cooperation.setText("已合作");
            }
        } else {
            viewHolder.store_is_Cooperation.setVisibility(View.GONE);
        }

        // 根据等级ID在门店属性中查找对应的名称
        if (andStoresAttribute.getStore().get(position).getLevel_id() != null) {
            if (andStoresAttribute.getStoreAttribute() != null) {
                boolean is_deng = false;
                for (int i = 0; i < andStoresAttribute.getStoreAttribute().size(); i++) {
                    if (andStoresAttribute.getStore().get(position).getLevel_id().equals(andStoresAttribute.getStoreAttribute().get(i).getId())) {
                        viewHolder.store_kind.setText(andStoresAttribute.getStoreAttribute().get(i).getName());
                        is_deng = true;
                        break;
                    }
                }
                if (is_deng) {
                    viewHolder.store_kind.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.store_kind.setVisibility(View.GONE);
                }
            } else {
                viewHolder.store_kind.setVisibility(View.GONE);
            }

        } else {
            viewHolder.store_kind.setVisibility(View.GONE);
        }


        return convertView;
    }


    public class ViewHolder {
        TextView store_name, store_address_city, store_kind, store_is_Cooperation, store_address, distance_me;
        ImageView store_img, store_important_sign;

    }


}
