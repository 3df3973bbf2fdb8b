/*
 * Displays the ranking in ChartsMainBean.today1, drawing one list row per entry of its "list" JSON
 * array. onCreateView calls initView to bind views and the click listener, then initData. initData
 * ranks all entries into list and then hands MyAdapter to the ListView. MyAdapter rereads the
 * static array for each row's fields and uses list both for the rank text and to pick medal icons.
 * Tapping a row forwards that entry to ChartDetailsActivity.
 */
package com.sysazo.tourstore.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysazo.tourstore.activity.ChartDetailsActivity;
import com.sysazo.tourstore.activity.FoundChartAvtivity;
import com.sysazo.tourstore.bean.ChartBean;
import com.sysazo.tourstore.bean.ChartsMainBean;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore2.R;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;

public class TodayFragment extends Fragment {
    private View view;
    private ListView lv_main;
    private TextView tv_intru;
    /**
     * Size of the current block of equal counts; when the count changes, the next rank is the
     * previous rank plus this size.
     */
    private int contains_count = 1;
    /**
     * Rank of each row by index, built in initData and read in getView for both icon and text.
     */
    private ArrayList<Integer> list = new ArrayList<Integer>();
    private String modelSign;


    /**
     * This is the constructor used when the framework recreates the fragment, which leaves
     * modelSign null.
     */
    public TodayFragment() {
    }

    public TodayFragment(String modelSign) {
        this.modelSign = modelSign;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_charts_details, null);
        // initView has to come first, since initData uses tv_intru and lv_main found there.
        initView();
        initData();
        return view;
    }

    private void initData() {
        // Resetting here makes a repeated onCreateView rebuild list from scratch instead of
        // appending.
        list.clear();
        contains_count = 1;
        try {
            // Each count is compared as a string with the one above. Counts 8, 7, 7, 2 rank as 1,
            // 2, 2, 4: ties keep the rank, and the next new count jumps over the tied rows.
            for (int i = 0; i < ChartsMainBean.today1.getJSONArray("list").length(); i++) {
                String username = ChartsMainBean.today1.getJSONArray("list").getJSONObject(i).getString("nikename");
                String count = ChartsMainBean.today1.getJSONArray("list").getJSONObject(i).getString("count");
                if (i != 0) {
                    String lastCount = ChartsMainBean.today1.getJSONArray("list").getJSONObject(i - 1).getString("count");
                    //如果相同则名次不变
                    if (count.equals(lastCount)) {
                        contains_count++;
                        list.add(list.get(i - 1));

                    } else {
                        // Here the rank skips the whole previous block, for example 2 plus a block
                        // of 2 gives 4, and the block restarts at one.
                        list.add(list.get(i - 1) + contains_count);
                        contains_count = 1;
                    }
                } else {
                    list.add(1);
                }
                // Each match rewrites the header, so with duplicate nicknames the last matching
                // row's rank is shown.
                if (username.equals(UserInfoUtils.getNickname())) {
                    tv_intru.setText("您已经在第" + String.valueOf(list.get(i)) + "了");
                }

            }
        } catch (Exception e) {
            // After the trace is printed, execution still reaches the adapter below with list
            // holding ranks only for rows before the error.
            e.printStackTrace();
        }
        lv_main.setAdapter(new MyAdapter());
    }

    private void initView() {
        lv_main = (ListView) view.findViewById(R.id.lv_main);
        tv_intru = (TextView) view.findViewById(R.id.tv_intru);
        lv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Gson gson = new Gson();
                try {
                    // The flag is set first, so it stays true even if a lookup below throws.
                    IsRefush.guyRefush = true;
                    Intent intent = new Intent(getActivity(), ChartDetailsActivity.class);
                    intent.putExtra("seller_id", ChartsMainBean.today1.getJSONArray("list").getJSONObject(position).getString("seller_id"));
                    intent.putExtra("id", ChartsMainBean.today1.getJSONArray("list").getJSONObject(position).getString("id"));
                    // Gson turns the row's JSON into a ChartBean; the cast makes putExtra take its
                    // Serializable overload.
                    intent.putExtra("chartBean", (Serializable) gson.fromJson(ChartsMainBean.today1.getJSONArray("list").getJSONObject(position).toString(), ChartBean.class));
                    intent.putExtra("login_model_mean", FoundChartAvtivity.login_model_mean);
                    startActivity(intent);
                } catch (Exception e) {
                    // A failed lookup or conversion prints the trace and starts no activity.
                    e.printStackTrace();
                }

            }
        });
    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            int size = 0;
            try {
                // A missing array leaves size 0, so nothing is listed.
                size = ChartsMainBean.today1.getJSONArray("list").length();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return size;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view per call means the current user's label and colour never carry over
            // to other rows.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_chart_item, null);
            TextView tv_term = (TextView) view.findViewById(R.id.tv_term);
            TextView tv_username = (TextView) view.findViewById(R.id.tv_username);
            TextView tv_signature = (TextView) view.findViewById(R.id.tv_signature);
            TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
            ImageView iv_term = (ImageView) view.findViewById(R.id.iv_term);
            CircularImage head = (CircularImage) view.findViewById(R.id.right_login_head);
            // The icon follows the rank, not the position, so ties share a medal: ranks 1, 1, 3
            // show two first icons and one third icon. A position past the end of list maps to 0
            // and shows the numeric text.
            switch (position < list.size() ? list.get(position) : 0) {
                case 1:
                    iv_term.setVisibility(View.VISIBLE);
                    iv_term.setImageResource(R.drawable.icon_first);
                    tv_term.setVisibility(View.GONE);
                    break;

                case 2:
                    iv_term.setVisibility(View.VISIBLE);
                    iv_term.setImageResource(R.drawable.icon_second);
                    tv_term.setVisibility(View.GONE);
                    break;

                case 3:
                    iv_term.setVisibility(View.VISIBLE);
                    iv_term.setImageResource(R.drawable.icon_third);
                    tv_term.setVisibility(View.GONE);
                    break;

                default:
                    iv_term.setVisibility(View.GONE);
                    tv_term.setVisibility(View.VISIBLE);
                    break;
            }
            try {
                String username = ChartsMainBean.today1.getJSONArray("list").getJSONObject(position).getString("nikename");
                String count = ChartsMainBean.today1.getJSONArray("list").getJSONObject(position).getString("count");
                String signature = ChartsMainBean.today1.getJSONArray("list").getJSONObject(position).getString("signature");
                String str_head = ChartsMainBean.today1.getJSONArray("list").getJSONObject(position).getString("head");
                if (StringUtil.isEmpty(str_head)) {
                    str_head = "";
                }

                tv_username.setText(username);
                tv_count.setText(count);
                tv_signature.setText(signature);

                // MyUtils.showUserMask is only called for a non-empty head; otherwise the layout's
                // default avatar remains.
                if (!StringUtil.isEmpty(str_head)) {
                    MyUtils.showUserMask(getActivity(), str_head, head, false);
                }

                // The text is filled even when the icon hides it. If list is shorter than the
                // array, this throws after the name and count are set, and the highlight is
                // skipped.
                tv_term.setText(list.get(position) + "");
                // For the logged-in user, the nickname is replaced by a fixed label in a highlight
                // colour.
                if (username.equals(UserInfoUtils.getNickname())) {
                    tv_username.setText("我");
                    tv_username.setTextColor(Color.parseColor("#fd8a2e"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }
    }

}
