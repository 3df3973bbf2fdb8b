/*
 * Builds three full-screen drop-down popups that open below an anchor view: a three-column region
 * picker (province, city, district), a list of sort options, and a filter panel with a no-visit
 * period, a heat level and an "important" switch. The constructor first adds a "附近" province with
 * five distance entries to the front of the shared DemoApplication.provinceList1, unless that
 * entry is already first. It then inflates each popup once. Region and sort picks go to the
 * onChangedListener as soon as they are tapped, but filter choices are sent only on submit.
 * Province and city taps post messages 20 and 21 to the Handler, which loads the next column from
 * provinceList1.
 */
package com.sysazo.tourstore.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.adapters.AreaAdapter;
import com.sysazo.tourstore.adapters.CityAdapter;
import com.sysazo.tourstore.adapters.ProvinceAdapter;
import com.sysazo.tourstore.adapters.SortAdapter;
import com.sysazo.tourstore.models.CityModel;
import com.sysazo.tourstore.models.DistrictModel;
import com.sysazo.tourstore.models.ProvinceModel;
import com.sysazo.tourstore.views.SwitchButton;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;

/**
 * A single onClick handles every filter button and the three popup roots, so each of those views
 * registers this instance as its listener.
 */
public class PopWindowUtils1 implements View.OnClickListener {

    private Context mContext;

    /**
     * The anchor view: each popup drops down below it, and its screen y position sets where the
     * slide animation ends.
     */
    private View view;

    private TextView tv_nearby;
    private TextView tv_sort;
    private TextView tv_filter;

    /**
     * Inflated content views, one per popup, which stay null until the matching init method runs;
     * the null checks there prevent inflating twice.
     */
    private View nearPopupWindow = null;
    private View sortPopupWindow = null;
    private View filterPopupWindow = null;

    /**
     * Region columns: group shows provinces, child shows the selected province's cities, and area
     * shows the selected city's districts.
     */
    private ListView groupListView = null;
    private ListView childListView = null;
    private ListView areaListView = null;
    private ListView sortListView = null;

    private ProvinceAdapter provinceAdapter;
    private CityAdapter cityAdapter;
    private AreaAdapter areaAdapter;

    /**
     * Sort labels, where the array index is the position passed to onSortChanged, so reordering
     * the array changes the positions that listeners receive.
     */
    private String[] names = new String[]{"按离我最近排序", "按最热门店排序", "按最少拜访次数排序",
            "按最多拜访次数排序", "按最大未拜访天数排序"};

    /**
     * One window per panel: m is the region picker, f is the filter panel and s is the sort list.
     */
    private PopupWindow mPopupWindow;
    private PopupWindow fPopupWindow;
    private PopupWindow sPopupWindow;

    /**
     * Roots of the three popups; a click that lands on a root rather than on a child dismisses
     * that popup.
     */
    private LinearLayout near_pop_main;
    private LinearLayout filter_pop_main;
    private LinearLayout sort_pop_main;
    private LinearLayout ll_visit;

    /**
     * Divider in the region picker, hidden when "全国" is picked and shown for every other province.
     */
    private View line;

    private SortAdapter sortAdapter;

    private TextView tv_never;
    private TextView tv_half_month;
    private TextView tv_month;
    private TextView tv_week;
    private SwitchButton store_important_switch;

    private TextView tv_heat_5;
    private TextView tv_heat_5to10;
    private TextView tv_heat_10;
    private ImageView tv_submit;
    private ImageView tv_cancle;

    /**
     * Shared by all three content views, and built in the constructor before any init method reads
     * it.
     */
    private TranslateAnimation animation;

    /**
     * The anchor must already be laid out, since its screen position is read here. provinceList1
     * must be non-empty because get(0) is called, and DemoApplication.screen_width and
     * screen_height must be set before the popups are sized.
     */
    public PopWindowUtils1(Context context, View v, TextView tv_nearby,
                           TextView tv_sort, TextView tv_filter) {
        mContext = context;
        this.view = v;
        this.tv_nearby = tv_nearby;
        this.tv_sort = tv_sort;
        this.tv_filter = tv_filter;
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        // X stays at 0 while Y runs from -700 to the anchor's screen y over 500 ms; for example,
        // an anchor at y=300 slides the content from -700 down to 300.
        animation = new TranslateAnimation(0, 0, -700, location[1]);
        animation.setDuration(500);

        // provinceList1 is a static field shared by all instances, so this check stops a second
        // instance from adding a second "附近". The first distance, "500米", is the one a province
        // tap reports by default.
        if (!DemoApplication.provinceList1.get(0).getName().equals("附近")) {
            ProvinceModel provinceModel = new ProvinceModel();
            provinceModel.setName("附近");
            CityModel url = new CityModel();
            url.setName("500米");
            CityModel url2 = new CityModel();
            url2.setName("1000米");
            CityModel url3 = new CityModel();
            url3.setName("1500米");
            CityModel url4 = new CityModel();
            url4.setName("3000米");
            CityModel url5 = new CityModel();
            url5.setName("5000米");
            provinceModel.setCityList(new ArrayList<CityModel>());
            provinceModel.getCityList().add(url);
            provinceModel.getCityList().add(url2);
            provinceModel.getCityList().add(url3);
            provinceModel.getCityList().add(url4);
            provinceModel.getCityList().add(url5);
            DemoApplication.provinceList1.add(0, provinceModel);
        }
        // The "附近" entry is added above before initNearPopWindow runs, so the ProvinceAdapter
        // built there already sees it at position 0.
        initNearPopWindow();
        initSortPopWindow();
        initFilterPopWindow();
    }

    /**
     * Only the inflation step is guarded. The listeners and a new PopupWindow are set up on every
     * call, and this method is called only from the constructor.
     */
    private void initFilterPopWindow() {
        if (filterPopupWindow == null) {

            filterPopupWindow = LayoutInflater.from(mContext).inflate(R.layout.filter_pop, null);

            tv_never = (TextView) filterPopupWindow.findViewById(R.id.tv_never);
            tv_week = (TextView) filterPopupWindow.findViewById(R.id.tv_week);
            tv_half_month = (TextView) filterPopupWindow.findViewById(R.id.tv_half_month);
            tv_month = (TextView) filterPopupWindow.findViewById(R.id.tv_month);

            store_important_switch = (SwitchButton) filterPopupWindow.findViewById(R.id.store_important_switch);

            tv_heat_5 = (TextView) filterPopupWindow.findViewById(R.id.tv_heat_5);
            tv_heat_5to10 = (TextView) filterPopupWindow.findViewById(R.id.tv_heat_5to10);
            tv_heat_10 = (TextView) filterPopupWindow.findViewById(R.id.tv_heat_10);
            tv_submit = (ImageView) filterPopupWindow.findViewById(R.id.tv_submit);
            tv_cancle = (ImageView) filterPopupWindow.findViewById(R.id.tv_cancle);

            ll_visit = (LinearLayout) filterPopupWindow.findViewById(R.id.ll_visit);

            filter_pop_main = (LinearLayout) filterPopupWindow.findViewById(R.id.filter_pop_main);

        }
        // The visit-period and heat buttons, submit, cancel and the root all share onClick and are
        // told apart there by view id.
        tv_never.setOnClickListener(this);
        tv_week.setOnClickListener(this);
        tv_half_month.setOnClickListener(this);

        tv_heat_5.setOnClickListener(this);
        tv_heat_5to10.setOnClickListener(this);
        tv_heat_10.setOnClickListener(this);

        tv_month.setOnClickListener(this);

        tv_submit.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);

        filter_pop_main.setOnClickListener(this);

        // The switch writes isImportant at once, so the value changes before submit; only cancel
        // resets it to false.
        store_important_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isImportant = isChecked;
            }
        });


        // Sized to the whole screen so that the root layout covers everything around the panel; a
        // tap on that root dismisses the popup.
        fPopupWindow = new PopupWindow(filterPopupWindow, DemoApplication.screen_width, DemoApplication.screen_height);
        fPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.mypop_bg));
        fPopupWindow.update();
        fPopupWindow.setTouchable(true);
        fPopupWindow.setFocusable(true);
        view.setFocusableInTouchMode(true);

        // The slide plays on the content view; the window itself has no animation style set here.
        filterPopupWindow.setAnimation(animation);
        filterPopupWindow.startAnimation(animation);
        // Every dismissal path resets the filter tab text to black, whether it comes from submit,
        // a root tap or the window closing itself.
        fPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_filter.setTextColor(Color.BLACK);
            }
        });
    }


    /**
     * Filter state kept on this object, so it survives dismissals; showfilterPupupWindow copies it
     * back into the switch and buttons.
     */
    public boolean isImportant = false;

    /**
     * "" means no period is chosen; "-1", "7", "15" and "30" match tv_never, tv_week,
     * tv_half_month and tv_month.
     */
    public String no_visit_num = "";
    /**
     * "" means no heat level is chosen; "1", "2" and "3" match tv_heat_5, tv_heat_5to10 and
     * tv_heat_10.
     */
    public String heat = "";

    /**
     * Unhighlights only the four visit-period buttons; cleanHeatViews does the same for the heat
     * buttons.
     */
    private void cleanAllViews() {

        tv_never.setBackgroundResource(R.drawable.visit_num_bg);
        tv_week.setBackgroundResource(R.drawable.visit_num_bg);
        tv_half_month.setBackgroundResource(R.drawable.visit_num_bg);
        tv_month.setBackgroundResource(R.drawable.visit_num_bg);

        tv_never.setTextColor(Color.BLACK);
        tv_week.setTextColor(Color.BLACK);
        tv_half_month.setTextColor(Color.BLACK);
        tv_month.setTextColor(Color.BLACK);
    }

    public void showNearPupupWindow() {
        // Offsets of -5 and 2 pixels shift the popup slightly left of and below the anchor.
        mPopupWindow.showAsDropDown(view, -5, 2);

    }

    /**
     * Redraws all highlights from the fields, so the panel matches the stored state even after
     * changes that were not submitted. For example, no_visit_num "15" with heat "" highlights only
     * tv_half_month, and a value that matches no branch leaves every button plain.
     */
    public void showfilterPupupWindow() {
        // Setting the switch fires its listener, which writes the same value back into
        // isImportant.
        store_important_switch.setChecked(isImportant);
        cleanAllViews();

        cleanHeatViews();

        if ("-1".equals(no_visit_num)) {
            tv_never.setBackgroundResource(R.drawable.visit_num_select_bg);
            tv_never.setTextColor(Color.WHITE);
        } else if ("7".equals(no_visit_num)) {
            tv_week.setBackgroundResource(R.drawable.visit_num_select_bg);
            tv_week.setTextColor(Color.WHITE);
        } else if ("15".equals(no_visit_num)) {
            tv_half_month.setBackgroundResource(R.drawable.visit_num_select_bg);
            tv_half_month.setTextColor(Color.WHITE);
        } else if ("30".equals(no_visit_num)) {
            tv_month.setBackgroundResource(R.drawable.visit_num_select_bg);
            tv_month.setTextColor(Color.WHITE);
        }

        if ("1".equals(heat)) {
            tv_heat_5.setBackgroundResource(R.drawable.visit_num_select_bg);
            tv_heat_5.setTextColor(Color.WHITE);
        } else if ("2".equals(heat)) {
            tv_heat_5to10.setBackgroundResource(R.drawable.visit_num_select_bg);
            tv_heat_5to10.setTextColor(Color.WHITE);
        } else if ("3".equals(heat)) {
            tv_heat_10.setBackgroundResource(R.drawable.visit_num_select_bg);
            tv_heat_10.setTextColor(Color.WHITE);
        }

        ll_visit.setVisibility(View.VISIBLE);
        fPopupWindow.showAsDropDown(view, -5, 2);

    }


    /**
     * The ProvinceAdapter is given provinceList1 itself, so a tapped position is also an index
     * into that list, which the Handler relies on. The city and district adapters start with no
     * data.
     */
    private void initNearPopWindow() {
        if (nearPopupWindow == null) {
            nearPopupWindow = LayoutInflater.from(mContext).inflate(R.layout.pop_city_window, null);
            groupListView = (ListView) nearPopupWindow.findViewById(R.id.listView1);
            childListView = (ListView) nearPopupWindow.findViewById(R.id.listView2);
            areaListView = (ListView) nearPopupWindow.findViewById(R.id.listView3);
            line = nearPopupWindow.findViewById(R.id.line);

            near_pop_main = (LinearLayout) nearPopupWindow.findViewById(R.id.near_pop_main);

            provinceAdapter = new ProvinceAdapter(mContext, DemoApplication.provinceList1);
            groupListView.setAdapter(provinceAdapter);

            cityAdapter = new CityAdapter(mContext);
            childListView.setAdapter(cityAdapter);

            areaAdapter = new AreaAdapter(mContext);
            areaListView.setAdapter(areaAdapter);
            near_pop_main.setOnClickListener(this);
        }

        mPopupWindow = new PopupWindow(nearPopupWindow, DemoApplication.screen_width, DemoApplication.screen_height);
        mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.mypop_bg));
        mPopupWindow.update();
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        view.setFocusableInTouchMode(true);
        /**
         * 省份点击事件
         */
        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // A province tap takes one of three branches, chosen by the province name.
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                provinceAdapter.setSelectedPosition(position);
                // Shown by default here and hidden again only in the "全国" branch just below.
                line.setVisibility(View.VISIBLE);

                // "全国" empties both lower columns and reports ("全国", "", ""). The popup closes
                // only if a listener is set.
                if ("全国".equals(((ProvinceModel) provinceAdapter.getItem(position)).getName())) {
                    line.setVisibility(View.GONE);
                    cityAdapter.setChildData(new ArrayList<CityModel>());
                    cityAdapter.notifyDataSetChanged();

                    areaAdapter.setChildData(new ArrayList<DistrictModel>());
                    areaAdapter.notifyDataSetChanged();
                    if (changedListener != null) {
                        changedListener.onAreaChanged(((ProvinceModel) provinceAdapter.getItem(position)).getName(), "", "");
                        mPopupWindow.dismiss();
                    }
                } else if ("附近".equals(((ProvinceModel) provinceAdapter.getItem(position)).getName())) {
                    // Lists the five distances with the first one selected and reports it, for
                    // example ("附近", "500米", ""). The popup stays open so another distance can be
                    // picked.
                    cityAdapter.setChildData(((ProvinceModel) provinceAdapter.getItem(position)).getCityList());
                    cityAdapter.setSelectedPosition(0);
                    cityAdapter.notifyDataSetChanged();
                    areaAdapter.setChildData(new ArrayList<DistrictModel>());
                    areaAdapter.notifyDataSetChanged();

                    if (changedListener != null) {
                        changedListener.onAreaChanged(((ProvinceModel) provinceAdapter.getItem(position)).getName(),
                                ((ProvinceModel) provinceAdapter.getItem(position)).getCityList().get(0).getName(), "");
                    }
                } else {

                    // Any other province is reported with city "全部" right away. Message 20 then
                    // loads its cities, and arg1 carries the position used to index provinceList1.
                    if (changedListener != null) {
                        changedListener.onAreaChanged(((ProvinceModel) provinceAdapter.getItem(position)).getName(), "全部", "");
                    }
                    Message msg = new Message();
                    msg.what = 20;
                    msg.arg1 = position;
                    // The city column is filled by the Handler on a later pass of the looper,
                    // after this click returns.
                    handler.sendMessage(msg);
                }

            }
        });
        /**
         * 城市点击事件
         */
        childListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Set first, because every branch below and the Handler read this selection back
                // from the adapter.
                cityAdapter.setSelectedPosition(position);

                // 如果选择的是附近
                if ("附近".equals(((ProvinceModel) provinceAdapter.getItem(provinceAdapter.getSelectedPosition())).getName())) {
                    // Under "附近", each entry is a distance with no districts, so the district
                    // column is cleared, the pick is reported and the popup closes.
                    areaAdapter.setChildData(new ArrayList<DistrictModel>());
                    areaAdapter.notifyDataSetChanged();
                    if (changedListener != null) {
                        changedListener.onAreaChanged(
                                ((ProvinceModel) provinceAdapter.getItem(provinceAdapter.getSelectedPosition())).getName(),
                                ((CityModel) cityAdapter.getItem(position)).getName(), "");
                        mPopupWindow.dismiss();
                    }

                } else if ("全部".equals(((CityModel) cityAdapter.getItem(position)).getName())) {
                    // The "全部" city entry is not created in this class; it must already be in the
                    // province's city list. It is reported with an empty district and closes the
                    // popup.
                    areaAdapter.setChildData(new ArrayList<DistrictModel>());
                    areaAdapter.notifyDataSetChanged();
                    if (changedListener != null) {
                        changedListener.onAreaChanged(
                                ((ProvinceModel) provinceAdapter.getItem(provinceAdapter.getSelectedPosition())).getName(),
                                ((CityModel) cityAdapter.getItem(position)).getName(), "");
                        mPopupWindow.dismiss();
                    }

                } else {
                    // The handler reads cityAdapter.getSelectedPosition() when it runs, so the
                    // selection set at the top of this method must already hold the clicked city.
                    // A city without districts reports "" as its district.
                    Message msg = new Message();
                    // The popup stays open so a district can be picked; until then, the first
                    // district is reported as the default.
                    msg.what = 21;
                    msg.arg1 = position;
                    handler.sendMessage(msg);
                    if (changedListener != null) {
                        changedListener.onAreaChanged(
                                ((ProvinceModel) provinceAdapter.getItem(provinceAdapter.getSelectedPosition())).getName(),
                                ((CityModel) cityAdapter.getItem(position)).getName(),
                                ((CityModel) cityAdapter.getItem(position)).getDistrictList().isEmpty() ? ""
                                        : ((CityModel) cityAdapter.getItem(position)).getDistrictList().get(0).getName());
                    }
                }
            }
        });
        // The province and city names come from the adapters' stored selections, so the region tap
        // handlers must already have set both positions.
        areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (changedListener != null) {
                    changedListener.onAreaChanged(
                            ((ProvinceModel) provinceAdapter.getItem(provinceAdapter.getSelectedPosition())).getName(),
                            ((CityModel) cityAdapter.getItem(cityAdapter.getSelectedPosition())).getName(),
                            ((DistrictModel) areaAdapter.getItem(position)).getName());
                }
                // The popup always closes here, even when no listener is set.
                areaAdapter.setSelectedPosition(position);
                areaAdapter.notifyDataSetChanged();
                mPopupWindow.dismiss();
            }
        });

        nearPopupWindow.setAnimation(animation);
        nearPopupWindow.startAnimation(animation);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_nearby.setTextColor(Color.BLACK);
            }
        });
    }


    public void showSortPupupWindow() {
        // Uses the same -5 and 2 pixel offsets as the other two popups.
        sPopupWindow.showAsDropDown(view, -5, 2);
    }

    /**
     * Built the same way as the filter popup: the content is inflated once, and a new full-screen
     * window with the shared animation is created.
     */
    private void initSortPopWindow() {
        if (sortPopupWindow == null) {
            sortPopupWindow = LayoutInflater.from(mContext).inflate(R.layout.pop_sort_window, null);
            sortListView = (ListView) sortPopupWindow.findViewById(R.id.lv_sort);

            sort_pop_main = (LinearLayout) sortPopupWindow.findViewById(R.id.sort_pop_main);

            sortAdapter = new SortAdapter(mContext, names);
            sortListView.setAdapter(sortAdapter);
            sort_pop_main.setOnClickListener(this);
        }

        sPopupWindow = new PopupWindow(sortPopupWindow, DemoApplication.screen_width, DemoApplication.screen_height);
        sPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.mypop_bg));
        sPopupWindow.update();
        sPopupWindow.setTouchable(true);
        sPopupWindow.setFocusable(true);
        view.setFocusableInTouchMode(true);

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (changedListener != null) {
                    // Reports the label and its index; a tap on the third row sends names[2] and
                    // 2.
                    changedListener.onSortChanged(names[position], position);
                }
                sortAdapter.setSelectedPosition(position);
                sortAdapter.notifyDataSetChanged();
                sPopupWindow.dismiss();
            }
        });

        sortPopupWindow.setAnimation(animation);
        sortPopupWindow.startAnimation(animation);
        sPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_sort.setTextColor(Color.BLACK);
            }
        });
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so the
     * constructor must run on a thread with a Looper, normally the main thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                /**
                 * 省份切换联动
                 */
                case 20:
                    // Message 20 selects the first city, loads the cities of province arg1,
                    // refreshes the province highlight, and clears the district column with its
                    // selection reset to 0.
                    cityAdapter.setSelectedPosition(0);
                    cityAdapter.setChildData(DemoApplication.provinceList1
                            .get(msg.arg1).getCityList());
                    cityAdapter.notifyDataSetChanged();
                    provinceAdapter.notifyDataSetChanged();
                    areaAdapter.setSelectedPosition(0);
                    areaAdapter.setChildData(new ArrayList<DistrictModel>());
                    areaAdapter.notifyDataSetChanged();
                    break;
                /**
                 * 城市切换联动
                 */
                case 21:
                    // Message 21 indexes provinceList1 by the province and city positions saved in
                    // the adapters, loads that city's districts and resets the district selection
                    // to 0.
                    areaAdapter.setSelectedPosition(0);
                    areaAdapter.setChildData(DemoApplication.provinceList1.get(provinceAdapter
                            .getSelectedPosition()).getCityList().get(cityAdapter
                            .getSelectedPosition()).getDistrictList());
                    areaAdapter.notifyDataSetChanged();
                    cityAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Stays null until setChangedListener is called; every callback checks for null, and several
     * dismissals run only inside those checks.
     */
    private onChangedListener changedListener;

    public onChangedListener getChangedListener() {
        return changedListener;
    }

    public void setChangedListener(onChangedListener changedListener) {
        this.changedListener = changedListener;
    }

    /**
     * Marks a province but loads no cities. To restore a region, call this method, then
     * setCitySelect, then setAreaSelect, because each one reads the selection set by the one
     * before.
     */
    public void setProvinceSelect(int p) {
        provinceAdapter.setSelectedPosition(p);
        provinceAdapter.notifyDataSetChanged();
    }

    public void setSortSelect(int p) {
        sortAdapter.setSelectedPosition(p);
        sortAdapter.notifyDataSetChanged();
    }

    /**
     * Selects a city and loads the city list of the province selected in provinceAdapter.
     */
    public void setCitySelect(int city) {
        cityAdapter.setSelectedPosition(city);
        cityAdapter.setChildData(DemoApplication.provinceList1.get(provinceAdapter
                .getSelectedPosition()).getCityList());
    }

    /**
     * The argument is a district position; the district list is loaded from the selected province
     * and city.
     */
    public void setAreaSelect(int city) {
        areaAdapter.setSelectedPosition(city);
        areaAdapter.setChildData(DemoApplication.provinceList1.get(provinceAdapter
                .getSelectedPosition()).getCityList().get(cityAdapter
                .getSelectedPosition()).getDistrictList());
    }


    /**
     * Callback for all three panels. Region and sort picks fire on each tap, and filter choices
     * fire only on submit.
     */
    public interface onChangedListener {
        void onSortChanged(String name, int position);

        void onAreaChanged(String province, String city, String dirstrict);

        void onFiltterChanged(boolean isImportant, String no_visit_num, String heat);

    }

    /**
     * Each visit-period button works as a radio button that can be turned off. With no_visit_num
     * "30", a tap on tv_month sets "" and leaves all four plain, while a tap on tv_week sets "7"
     * and highlights only tv_week. The heat buttons follow the same pattern.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_month:
                cleanAllViews();
                if (!"30".equals(no_visit_num)) {
                    no_visit_num = "30";
                    tv_month.setBackgroundResource(R.drawable.visit_num_select_bg);
                    tv_month.setTextColor(Color.WHITE);
                } else {
                    no_visit_num = "";
                }
                break;
            // Submit is the only place the filter state is reported, sending all three values
            // together.
            case R.id.tv_submit:

                if (changedListener != null) {
                    changedListener.onFiltterChanged(isImportant, no_visit_num, heat);
                }
                fPopupWindow.dismiss();
                break;
            // Clears the highlights and all three filter values, but the popup stays open and the
            // listener is not told.
            case R.id.tv_cancle:
                cleanAllViews();

                cleanHeatViews();

                store_important_switch.setChecked(false);
                no_visit_num = "";
                heat = "";
                isImportant = false;
                break;
            // A tap outside the panel closes it without reporting anything and keeps the state
            // that was changed.
            case R.id.filter_pop_main:
                fPopupWindow.dismiss();
                break;
            case R.id.tv_never:
                cleanAllViews();
                if (!"-1".equals(no_visit_num)) {
                    no_visit_num = "-1";
                    tv_never.setBackgroundResource(R.drawable.visit_num_select_bg);
                    tv_never.setTextColor(Color.WHITE);
                } else {
                    no_visit_num = "";
                }
                break;
            case R.id.tv_week:
                cleanAllViews();
                if (!"7".equals(no_visit_num)) {
                    no_visit_num = "7";
                    tv_week.setBackgroundResource(R.drawable.visit_num_select_bg);
                    tv_week.setTextColor(Color.WHITE);
                } else {
                    no_visit_num = "";
                }
                break;
            case R.id.tv_half_month:
                cleanAllViews();
                if (!"15".equals(no_visit_num)) {
                    no_visit_num = "15";
                    tv_half_month.setBackgroundResource(R.drawable.visit_num_select_bg);
                    tv_half_month.setTextColor(Color.WHITE);
                } else {
                    no_visit_num = "";
                }
                break;
            // Heat buttons clear only the heat group, so a chosen visit period stays as it was.
            case R.id.tv_heat_5:
                cleanHeatViews();
                if (!"1".equals(heat)) {
                    tv_heat_5.setBackgroundResource(R.drawable.visit_num_select_bg);
                    tv_heat_5.setTextColor(Color.WHITE);
                    heat = "1";
                } else {
                    heat = "";
                }
                break;
            case R.id.tv_heat_5to10:
                cleanHeatViews();
                if (!"2".equals(heat)) {
                    tv_heat_5to10.setBackgroundResource(R.drawable.visit_num_select_bg);
                    tv_heat_5to10.setTextColor(Color.WHITE);
                    heat = "2";
                } else {
                    heat = "";
                }
                break;
            case R.id.tv_heat_10:
                cleanHeatViews();
                if (!"3".equals(heat)) {
                    tv_heat_10.setBackgroundResource(R.drawable.visit_num_select_bg);
                    tv_heat_10.setTextColor(Color.WHITE);
                    heat = "3";
                } else {
                    heat = "";
                }
                break;
            // A tap on the region or sort root closes that popup; any pick already made has been
            // reported.
            case R.id.near_pop_main:
                mPopupWindow.dismiss();
                break;
            case R.id.sort_pop_main:
                sPopupWindow.dismiss();
                break;
            default:

                break;
        }
    }

    /**
     * Unhighlights the three heat buttons; it is called before a new heat level is marked, on
     * cancel, and when the filter popup is shown.
     */
    private void cleanHeatViews() {
        tv_heat_5.setBackgroundResource(R.drawable.visit_num_bg);
        tv_heat_5to10.setBackgroundResource(R.drawable.visit_num_bg);
        tv_heat_10.setBackgroundResource(R.drawable.visit_num_bg);

        tv_heat_5.setTextColor(Color.BLACK);
        tv_heat_5to10.setTextColor(Color.BLACK);
        tv_heat_10.setTextColor(Color.BLACK);
    }


}
