/*
 * Lists the feedback categories from the advice_arr string array and records the tapped one for
 * AdviceActivity. A tap stores the category name and a 1-based id in the static AdviceTypeBean
 * fields and then finishes. AdviceActivity reads them back in its onStart. The adapter reuses row
 * views through a holder kept in each view's tag.
 */
package com.sysazo.tourstore.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.AdviceTypeBean;
import com.sysazo.tourstore2.R;

/**
 * 反馈类型选择界面
 *
 */
public class AdviceTypeActivity extends BaseShotImageActivity implements View.OnClickListener {
    private TextView mRightOfTitle;
    private TextView mBettwenOfTitle;
    private ImageView mLeftOfTitle;
    private ListView lv_main;
    /**
     * Labels from R.array.advice_arr; a row's position decides its id, so reordering the array
     * changes which id each label sends.
     */
    private String[] types;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice_type);
        context = this;
        types = getResources().getStringArray(R.array.advice_arr);
        initView();
        initData();
    }

    private void initData() {
        lv_main.setAdapter(new MyAdapter());
        lv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AdviceTypeBean.type_name = types[position];
                // Ids are 1-based: the first row gives "1", the third gives "3".
                AdviceTypeBean.type_id = String.valueOf(position + 1);
                finish();
            }
        });
    }

    private void initView() {
        mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
        mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
        mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
        lv_main = (ListView) findViewById(R.id.lv_main);
        // Invisible rather than gone, so the right title slot keeps its space in the title bar.
        mRightOfTitle.setVisibility(View.INVISIBLE);
        mBettwenOfTitle.setText("反馈类型");
        mLeftOfTitle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titlelayout_left) {
            finish();
        }
    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The row count follows the length of the string array.
            return types.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHorld horld;
            // Inflates a row only when no recycled view is offered, caching its two child views in
            // a holder stored as the tag.
            if (convertView == null) {
                // 加载布局
                horld = new ViewHorld();
                convertView = LayoutInflater.from(context).inflate(R.layout.advice_type_item, null);
                // 关联控件
                horld.tv_type_name = (TextView) convertView.findViewById(R.id.tv_type_name);
                horld.line = convertView.findViewById(R.id.line);
                convertView.setTag(horld);
            } else {

                horld = (ViewHorld) convertView.getTag();
            }
            // Both branches are needed because a recycled row may come from position 0 with its
            // line still visible; only the first row shows the line.
            if (position != 0) {
                horld.line.setVisibility(View.GONE);
            } else {
                horld.line.setVisibility(View.VISIBLE);
            }
            horld.tv_type_name.setText(types[position]);
            return convertView;
        }

        class ViewHorld {
            TextView tv_type_name;
            View line;
        }
    }
}
