/*
 * Backs a list whose rows hold a checkable text and an image, while its count and item lookups
 * report no entries (count 0, null item, id 0). getView follows the holder pattern. A new row is
 * inflated and tagged with a ViewHolder that finds its two child views once. A recycled row gets
 * its holder back from the tag instead.
 */
package com.sysazo.tourstore.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.sysazo.tourstore2.R;

public class Adapter_Customer_Tow extends BaseAdapter {
    Context context;
    /**
     * Set from the context's system service in the constructor, so getView relies on construction
     * having run first.
     */
    LayoutInflater infater = null;

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = infater.inflate(R.layout.adapter_customer_tow, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        return null;
    }

    public Adapter_Customer_Tow(Context context) {
        this.context = context;
        infater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    class ViewHolder {
        CheckedTextView checkedTextView;
        ImageView im_item_ch;

        @SuppressLint({"CutPasteId", "WrongViewCast"})
        public ViewHolder(View view) {
            checkedTextView = (CheckedTextView) view.findViewById(R.id.che_yes);
            im_item_ch = (ImageView) view.findViewById(R.id.im_item_ch);


        }
    }
}
