/*
 * Backs a swipeable schedule list whose rows all come from one flat list that mixes three kinds of
 * item. For each day, a date string acts as the day header, an optional list of birthday entries
 * follows, and then the individual plan entries. The setup, append and prepend methods flatten
 * ScheduleModel days into that list and into groupKeys, and every change rebuilds the list view's
 * enableIndexs. Opening a row's detail screen records currentSelectedIndex, which the refresh and
 * remove-current methods later use to edit or drop that row. Swipe deletion confirms with a
 * dialog, sends a request, and removes matching items only on success.
 */
package com.sysazo.tourstoreschedule.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysazo.tourstore2.R;
import com.sysazo.tourstoreschedule.SharedPreferences.AppSharedPreferences;
import com.sysazo.tourstoreschedule.activity.BirthDayDetailActivity;
import com.sysazo.tourstoreschedule.activity.ScheduleDetailActivity;
import com.sysazo.tourstoreschedule.model.ScheduleModel;
import com.sysazo.tourstoreschedule.model.planModel;
import com.sysazo.tourstoreschedule.request.BaseRequest;
import com.sysazo.tourstoreschedule.request.RemoveBirthdayRequest;
import com.sysazo.tourstoreschedule.request.RemoveScheduleRequest;
import com.sysazo.tourstoreschedule.util.Common;
import com.sysazo.tourstoreschedule.util.Loger;
import com.sysazo.tourstoreschedule.util.ScreenUtil;
import com.sysazo.tourstoreschedule.util.StringUtil;
import com.sysazo.tourstoreschedule.util.TimeUtil;
import com.sysazo.tourstoreschedule.util.ToastUtils;
import com.sysazo.tourstoreschedule.view.DeleteAlertDialog;
import com.sysazo.tourstoreschedule.view.MyAlertDialog;
import com.sysazo.tourstoreschedule.view.MyViewGroup;
import com.sysazo.tourstoreschedule.view.SwipeXListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class AllScheduleAdapter extends BaseAdapter {
    private static final String TAG = "AllScheduleAdapter";

    /**
     * Flat row source: a String is a day header, a List is one birthday row holding all of that
     * day's birthdays, and a planModel is one schedule cell.
     */
    private List<Object> datas;
    /**
     * A datas item counts as a header when groupKeys contains it, so getView and isEnabled decide
     * the row type by membership here, not by position.
     */
    private List<String> groupKeys;// 按日期排列的日期list
    private SwipeXListView myListView;

    private Context mContext;
    /**
     * Position of the row whose detail screen was last opened; refreshDatas and
     * removeCurrentData(Map) act on it, so the list must not change between opening the screen and
     * handling its result.
     */
    public int currentSelectedIndex;

    public AllScheduleAdapter(Context context, SwipeXListView listView) {
        this.mContext = context;
        this.myListView = listView;
    }

    /**
     * Replaces both lists. Each day adds its date, then its birthday list only if it is non-null
     * and non-empty, then all its plans; for example, a day with two birthdays and three plans
     * adds five items.
     */
    public void setupDatas(ScheduleModel datas) {
        groupKeys = new ArrayList<String>();
        this.datas = new ArrayList<Object>();

        for (int i = 0; i < datas.schedules.size(); i++) {
            groupKeys.add(datas.schedules.get(i).date);
            this.datas.add(datas.schedules.get(i).date);

            if (datas.schedules.get(i).birthdays != null
                    && datas.schedules.get(i).birthdays.size() > 0) {
                this.datas.add(datas.schedules.get(i).birthdays);
            }

            this.datas.addAll((datas.schedules.get(i).schedulePlans));
        }
        setupEnableIndexs();
    }

    /**
     * Appends days in the same date, birthdays, plans order as setupDatas; it needs setupDatas to
     * have run first so that groupKeys and datas exist.
     */
    public void addMoreDatas(ScheduleModel datas) {
        for (int i = 0; i < datas.schedules.size(); i++) {
            groupKeys.add(datas.schedules.get(i).date);

            this.datas.add(datas.schedules.get(i).date);

            if (datas.schedules.get(i).birthdays != null
                    && datas.schedules.get(i).birthdays.size() > 0) {
                this.datas.add(datas.schedules.get(i).birthdays);
            }

            this.datas.addAll(datas.schedules.get(i).schedulePlans);
        }
        setupEnableIndexs();
    }

    public void addHistoryDatas(ScheduleModel datas) {
        // Walks the days from last to first and inserts each day's parts at index 0 in reverse:
        // plans, then birthdays, then date. Each day therefore ends up as date, birthdays, plans,
        // and earlier days stay ahead of later ones.
        for (int i = datas.schedules.size() - 1; i >= 0; i--) {
            groupKeys.add(0, datas.schedules.get(i).date);

            this.datas.addAll(0, datas.schedules.get(i).schedulePlans);

            if (datas.schedules.get(i).birthdays != null
                    && datas.schedules.get(i).birthdays.size() > 0) {
                this.datas.add(0, datas.schedules.get(i).birthdays);
            }
            this.datas.add(0, datas.schedules.get(i).date);
        }
        setupEnableIndexs();
    }

    /**
     * 删掉一条数据
     *
     * @param o
     */
    public void removeData(Object o) {
        // The item must be present and must have some item before it, because the lookup below
        // reads the entry at index - 1.
        int index = datas.indexOf(o);
        // A header directly above the removed item is dropped only when no plan would be left
        // under it. The header stays if the next item is a plan; it goes if the next item is
        // another date or a birthday list, or if nothing follows. Trace [d1, p1, d2, p2] removing
        // p1: the next item d2 is not a plan, so d1 goes, then p1, leaving [d2, p2].
        if (datas.get(index - 1) instanceof String) {
            if ((index + 1) < datas.size()) {
                Object object = datas.get(index + 1);
                Boolean isPlan = object instanceof planModel;
                if (isPlan) {
                } else {
                    datas.remove(index - 1);
                }
            } else {
                datas.remove(index - 1);
            }
        }
        // Removes by equality, not by the saved index, because dropping the header first shifted
        // the item down by one.
        datas.remove(o);
        setupEnableIndexs();
    }

    /**
     * 删掉一条数据
     *
     * @param index
     */
    public void removeData(int index) {
        // Removes first, so index now points at what used to be the next item and index - 1 at the
        // item before the removed one. The header check below then follows the same rules as
        // removeData(Object).
        datas.remove(index);
        if (datas.get(index - 1) instanceof String) {
            if (index < datas.size()) {
                Boolean isPlan = datas.get(index) instanceof planModel;
                if (isPlan) {
                } else {
                    datas.remove(index - 1);
                }
            } else {
                datas.remove(index - 1);
            }
        }
        setupEnableIndexs();
    }

    private void setupEnableIndexs() {
        // Rebuilt from scratch after each change, since every insert or removal shifts positions.
        // It holds the positions of header and birthday rows, so plan cells are the only rows left
        // out.
        myListView.enableIndexs = new ArrayList<Integer>();
        for (int i = 0; i < datas.size(); i++) {
            if (groupKeys.contains(datas.get(i)) || (datas.get(i) instanceof List)) {
                myListView.enableIndexs.add(i);
            }
        }
    }

    /**
     * Copies the edited values returned from a detail screen into the row at currentSelectedIndex.
     * A key missing from the map sets the field to null.
     */
    public void refreshDatas(Map<String, String> data) {
        Object c = getItem(currentSelectedIndex);

        // For a birthday row, only the entry whose id matches data's "id" is renamed; if none
        // matches, nothing changes.
        if (c instanceof List) {
            List<ScheduleModel.birthdaysModel> ps = (List<ScheduleModel.birthdaysModel>) getItem(currentSelectedIndex);
            int modifyIndex = -1;
            for (int i = 0; i < ps.size(); i++) {
                if (data.get("id").equals(ps.get(i).id)) {
                    modifyIndex = i;
                    break;
                }
            }

            if (modifyIndex >= 0 && modifyIndex < ps.size()) {
                ScheduleModel.birthdaysModel p = ps.get(modifyIndex);
                p.birthdayName = data.get("name");
                ps.set(modifyIndex, p);
                datas.set(currentSelectedIndex, ps);
            }
        } else {
            // Any non-list row is treated as a plan here, so currentSelectedIndex is expected to
            // point at a plan or a birthday row, never a header.
            planModel p = (planModel) c;
            p.context = data.get("context");
            p.editStatus = data.get("editStatus");
            p.status = data.get("status");
            p.startTime = data.get("startTime");
            p.level = data.get("level");
            p.endTime = data.get("endTime");
            p.title = data.get("title");
            p.delStatus = data.get("delStatus");
            p.uname = data.get("uname");
            p.remarkStatus = data.get("remarkStatus");
            datas.set(currentSelectedIndex, p);
        }
    }

    /**
     * 根据data删除当前选中的数据
     */
    public void removeCurrentData(Map<String, String> data) {
        // Applies a deletion made on a detail screen to the row at currentSelectedIndex, looked up
        // in the same way as in refreshDatas.
        Object c = getItem(currentSelectedIndex);

        if (c instanceof List) {
            List<ScheduleModel.birthdaysModel> ps = (List<ScheduleModel.birthdaysModel>) getItem(currentSelectedIndex);
            int modifyIndex = -1;
            for (int i = 0; i < ps.size(); i++) {
                if (data.get("id").equals(ps.get(i).id)) {
                    modifyIndex = i;
                    break;
                }
            }
            // The last remaining birthday takes the whole birthday row with it through removeData,
            // which may also drop the day header. Otherwise only the matching entry leaves the
            // row.
            if (ps.size() == 1) {
                removeData(ps);
                return;
            } else {
                ps.remove(modifyIndex);
            }
            datas.set(currentSelectedIndex, ps);
        } else {
            removeData(currentSelectedIndex);
        }

    }

    /**
     * num follows the delete-mode codes: 0 or 1 removes only this plan, 2 removes other plans with
     * the same id found after this position, and 3 removes this plan and all later ones with the
     * same id.
     */
    public void removeCurrentData(int num, int postion) {
        planModel model = (planModel) datas.get(postion);
        int index = datas.indexOf(model);
        if (index == -1)
            Log.e("index", "未获取到正确的数据");
        if (num == 1 || num == 0) {
            removeData(model);
        } else if (num == 2) {
            String id = model.id;
            // Matches are collected first and removed afterwards, because each removeData call can
            // drop items and headers and shift the positions the loop is scanning.
            List<Object> deletesList = new ArrayList<>();
            for (int i = 0; i < datas.size(); i++) {
                Object item = datas.get(i);
                if (item instanceof planModel) {
                    planModel planModel1 = (planModel) item;
                    // The strict i > index keeps the selected occurrence itself and deletes only
                    // later copies of the same id.
                    if (planModel1.id.equals(id) && i > index) {
                        deletesList.add(item);
                    }
                }
            }
            for (Object object : deletesList) {
                removeData(object);
            }
        } else if (num == 3) {
            String id = model.id;
            List<Object> deletesList = new ArrayList<>();
            for (int i = 0; i < datas.size(); i++) {
                Object item = datas.get(i);
                if (item instanceof planModel) {
                    planModel planModel1 = (planModel) item;
                    // Unlike mode 2, i >= index includes the selected occurrence, so removal
                    // starts at this position.
                    if (planModel1.id.equals(id) && i >= index) {
                        deletesList.add(item);
                    }
                }
            }
            for (Object object : deletesList) {
                removeData(object);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled view is reused only when its tag holds the matching holder type. Otherwise a
        // fresh layout is inflated, because the three row types use different layouts.
        if (groupKeys.contains(getItem(position))) {// head
            HeadViewHolder holder = null;
            if (view != null && view.getTag() instanceof HeadViewHolder) {
                holder = (HeadViewHolder) view.getTag();
            } else {
                holder = new HeadViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.schedule_all_item_head, null);
                holder.setupViewHolder(view);
                view.setTag(holder);
            }

            holder.tv.setText((String) getItem(position));
        } else if (getItem(position) instanceof List) {// birthday
            BirthViewHolder holder = null;
            if (view != null && view.getTag() instanceof BirthViewHolder) {
                holder = (BirthViewHolder) view.getTag();
            } else {
                holder = new BirthViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.schedule_all_item_birth, null);

                // The birthday icon takes 13% of the screen width and the names container below
                // takes 87%, which splits the row across the full width.
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                        (int) (new ScreenUtil(mContext).getScreenWidth() * 0.13), LinearLayout.LayoutParams.WRAP_CONTENT);
                view.findViewById(R.id.iv_birth).setLayoutParams(lp1);
                holder.setupViewHolder(view);
                view.setTag(holder);

                // The names container is built in code and added once per inflated view. Binding
                // clears it and refills it, so a reused view never shows names from an earlier
                // row.
                MyViewGroup viewGroup = new MyViewGroup(mContext);
                holder.viewGroup = viewGroup;

                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                        (int) (new ScreenUtil(mContext).getScreenWidth() * 0.87), LinearLayout.LayoutParams.WRAP_CONTENT);
                viewGroup.setLayoutParams(lp2);

                holder.item_left.addView(viewGroup);
            }
            holder.viewGroup.removeAllViews();
            holder.tv_names.clear();
            final List<ScheduleModel.birthdaysModel> data = (List<ScheduleModel.birthdaysModel>) getItem(position);
            // Each name is its own clickable TextView, with a plain ", " TextView between
            // neighbours. Three names, for example, produce five child views: name, comma, name,
            // comma, name.
            for (int i = 0; i < data.size(); i++) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                TextView tv = new TextView(mContext);
                tv.setTextColor(mContext.getResources().getColorStateList(R.drawable.schedule_txt_color_selector));

                tv.setText(data.get(i).birthdayName);
                tv.setLayoutParams(lp);

                holder.tv_names.add(tv);
                holder.viewGroup.addView(tv);

                if (i < data.size() - 1) {
                    TextView tv1 = new TextView(mContext);
                    tv1.setTextColor(mContext.getResources().getColor(R.color.black));

                    tv1.setText(", ");
                    tv1.setLayoutParams(lp);

                    holder.viewGroup.addView(tv1);
                }

                // Copies the loop index into a final variable so that each click listener opens
                // its own birthday.
                final int index = i;

                tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        ScheduleModel.birthdaysModel itemData = data.get(index);

                        Intent searchIntent = new Intent();
                        searchIntent.putExtra(BirthDayDetailActivity.BIRTH_ID_KEY, itemData.id);
                        searchIntent.putExtra(BirthDayDetailActivity.BIRTH_CANEDIT_KEY, itemData.editStatus);
                        searchIntent.setClass(mContext, BirthDayDetailActivity.class);
                        ((Activity) mContext).startActivityForResult(searchIntent, 1);
                        // Records the row position so that refreshDatas and removeCurrentData(Map)
                        // can find this birthday row when the activity returns with request code
                        // 1.
                        currentSelectedIndex = position;
                    }
                });
            }
            // The divider shows only when another row follows in the same day; it is hidden before
            // the next date header and on the last row.
            if ((position + 1 < datas.size()) && !(datas.get(position + 1) instanceof String)) {
                holder.bottom_line.setVisibility(View.VISIBLE);
            } else {
                holder.bottom_line.setVisibility(View.GONE);
            }
        } else {
            CellViewHolder holder = null;
            if (view != null && view.getTag() instanceof CellViewHolder) {
                holder = (CellViewHolder) view.getTag();
            } else {
                holder = new CellViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.schedule_all_item, null);
                holder.setupViewHolder(view);
                view.setTag(holder);
            }

            final planModel data = (planModel) getItem(position);
            holder.setupData(data);
            if ((position + 1 < datas.size()) && !(datas.get(position + 1) instanceof String)) {
                holder.bottom_line.setVisibility(View.VISIBLE);
            } else {
                holder.bottom_line.setVisibility(View.GONE);
            }
            // remarkStatus must be empty or numeric. A value of 1 shows schedule_icon_2, a value
            // of 2 shows schedule_icon_1, and any other number hides the icon.
            if (StringUtil.isEmpty(data.remarkStatus)) {
                holder.iv_remark.setVisibility(View.GONE);
            } else {
                if (Integer.parseInt(data.remarkStatus) == 1) {
                    holder.iv_remark.setImageResource(R.drawable.schedule_icon_2);
                    holder.iv_remark.setVisibility(View.VISIBLE);
                } else if (Integer.parseInt(data.remarkStatus) == 2) {
                    holder.iv_remark.setImageResource(R.drawable.schedule_icon_1);
                    holder.iv_remark.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_remark.setVisibility(View.GONE);
                }
            }

            holder.item_right.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Closes the swipe menu first, then opens the delete flow on a handler 100 ms
                    // later. new Handler() binds to the looper of the thread handling the click.
                    myListView.hiddenRight();
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            DeleteSchedule(data);
                        }
                    }, 100);
                }
            });
            // The delete area is sized to the list view's swipe width on every bind, so a reused
            // view always matches it.
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                    myListView.getRightViewWidth(), LinearLayout.LayoutParams.MATCH_PARENT);
            holder.item_right.setLayoutParams(lp2);
        }

        return view;
    }

    /**
     * Deletion is allowed only when delStatus is null or parses to 1. A schedule with a non-empty
     * repeatCycle gets a three-way choice whose result becomes num, and any other schedule gets a
     * plain confirmation that uses num 0.
     */
    private void DeleteSchedule(final planModel model) {
        if (model.delStatus == null
                || Integer.parseInt(model.delStatus) == 1) {

            if (!StringUtil.isEmpty(model.repeatCycle)) {// 是重复日程
                DeleteAlertDialog alert = new DeleteAlertDialog(mContext, "删除方式", new String[]{"该条日程", "全部日程(未来全部日程)", "该条及以后日程"}, 1,
                        new DeleteAlertDialog.ClickCallback() {

                            @Override
                            public void onOkCallBack(int num) {
                                deleteSchdule(num, model);
                            }
                        });
                alert.show();
            } else {
                MyAlertDialog alert = new MyAlertDialog(mContext, "提示", "确定要删除吗?",
                        new MyAlertDialog.ClickCallback() {

                            @Override
                            public void onOkCallBack() {
                                // 删除,发送网络请求
                                deleteSchdule(0, model);
                            }
                        });
                alert.show();
            }
        } else {
            ToastUtils.show(mContext, "当前事件不能删除!");
        }
    }

    /**
     * Sends the delete request for one plan, identified by its id and tempScheduleTime, with the
     * stored uid and courtId.
     */
    private void deleteSchdule(final int num, final planModel model) {
        RemoveScheduleRequest cmd = new RemoveScheduleRequest(mContext);
        cmd.uid = AppSharedPreferences.getUid(mContext);
        cmd.courtId = AppSharedPreferences.getCourtId(mContext);
        cmd.id = model.id;
        cmd.tempScheduleTime = model.tempScheduleTime;

        // When num is 0 no type is sent, so the plain single-schedule delete omits the field
        // entirely.
        if (num != 0) {
            cmd.type = "" + num; //num =1 删除单个 2全部 3后续
        }
        cmd.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

            @Override
            public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
                // Local removal happens only after the server reports success, so a failed request
                // leaves the list unchanged.
                try {
                    ToastUtils.show(mContext, "删除成功!");
                    // Looks up the position again by equality at response time, rather than
                    // trusting a position captured earlier. Modes 0 to 3 are then applied as in
                    // removeCurrentData(int, int).
                    int index = datas.indexOf(model);
                    if (num == 1 || num == 0) {
                        removeData(model);
                    } else if (num == 2) {
                        String id = model.id;
                        List<Object> deletesList = new ArrayList<>();
                        for (int i = 0; i < datas.size(); i++) {
                            Object item = datas.get(i);
                            if (item instanceof planModel) {
                                planModel planModel1 = (planModel) item;
                                if (planModel1.id.equals(id) && i > index) {
                                    deletesList.add(item);
                                }

                            }
                        }
                        for (Object object : deletesList) {
                            removeData(object);
                        }
                    } else if (num == 3) {
                        String id = model.id;
                        List<Object> deletesList = new ArrayList<>();
                        for (int i = 0; i < datas.size(); i++) {
                            Object item = datas.get(i);
                            if (item instanceof planModel) {
                                planModel planModel1 = (planModel) item;
                                if (planModel1.id.equals(id) && i >= index) {
                                    deletesList.add(item);
                                }
                            }
                        }
                        for (Object object : deletesList) {
                            removeData(object);
                        }
                    }
                    notifyDataSetChanged();
                } catch (Exception e) {
                    // Exceptions thrown during the local removal are printed and swallowed, so the
                    // success toast may already have shown while the list stays as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(org.apache.http.Header[] headers, byte[] responseBody, Throwable error) {
                try {
                    ToastUtils.show(mContext, "删除失败,请稍后重试!");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cmd.startRequest();
    }

    /**
     * Confirms, then asks the server to delete one birthday by its id; the local list is changed
     * only in the success callback.
     */
    private void DeleteBirthday(final ScheduleModel.birthdaysModel model) {
        MyAlertDialog alert = new MyAlertDialog(mContext, "提示", "确定要删除吗?", new MyAlertDialog.ClickCallback() {

            @Override
            public void onOkCallBack() {
                RemoveBirthdayRequest cmd = new RemoveBirthdayRequest(
                        mContext);
                cmd.uid = AppSharedPreferences.getUid(mContext);
                cmd.courtId = AppSharedPreferences.getCourtId(mContext);
                cmd.id = model.id;
                cmd.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

                    @Override
                    public void onOkSuccess(Header[] headers,
                                            JSONObject conJsonObject) {
                        try {
                            ToastUtils.show(mContext, "删除成功!");
                            // Passes the single birthday entry itself to removeData(Object).
                            removeData(model);
                            notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        try {
                            ToastUtils.show(mContext, "删除失败,请稍后重试!");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                cmd.startRequest();
            }
        });
        alert.show();
    }

    /**
     * Header rows report as disabled, so they take no row clicks; birthday rows and plan cells
     * keep the default.
     */
    @Override
    public boolean isEnabled(int position) {
        if (groupKeys.contains(getItem(position))) {
            return false;
        }
        return super.isEnabled(position);
    }

    public static class CellViewHolder {
        LinearLayout item_left;
        RelativeLayout item_right;
        TextView item_right_txt;
        public TextView tv_title;
        public TextView tv_time;
        public TextView tv_user;
        public ImageView iv_type;
        public View bottom_line;
        public ImageView iv_remark;

        public void setupViewHolder(View view) {
            item_left = (LinearLayout) view.findViewById(R.id.item_left);
            item_right = (RelativeLayout) view.findViewById(R.id.item_right);
            item_right_txt = (TextView) view.findViewById(R.id.item_right_txt);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_user = (TextView) view.findViewById(R.id.tv_user);
            iv_type = (ImageView) view.findViewById(R.id.iv_type);
            bottom_line = view.findViewById(R.id.item_bottmo_line);
            iv_remark = (ImageView) view.findViewById(R.id.iv_remark);
        }

        public void setupData(planModel data) {
            // check type
            switch (Integer.parseInt(data.level)) {
                case 0:
                    iv_type.setImageResource(R.drawable.schedule_today_law);

                    break;
                case 1:
                    iv_type.setImageResource(R.drawable.schedule_icon_lock_big_me);

                    break;
                case 2:
                    iv_type.setImageResource(R.drawable.schedule_today_other);

                    break;
                case 3:
                    iv_type.setImageResource(R.drawable.schedule_today_law);

                    break;
                default:
                    iv_type.setImageResource(R.drawable.schedule_today_law);
                    break;
            }

            tv_title.setText(data.title);

            tv_time.setText(TimeUtil.getShowTime(data.startTime));

            // The "来源:" prefix labels the source user shown on the cell.
            tv_user.setText("来源:" + data.uname);
        }
    }

    public static class BirthViewHolder {
        LinearLayout item_left;
        MyViewGroup viewGroup;
        RelativeLayout item_right;
        TextView item_right_txt;

        public List<TextView> tv_names;
        public View bottom_line;

        public void setupViewHolder(View view) {
            item_left = (LinearLayout) view.findViewById(R.id.item_left);

            item_right = (RelativeLayout) view.findViewById(R.id.item_right);
            item_right_txt = (TextView) view.findViewById(R.id.item_right_txt);

            // A new list is created for each inflated view; getView clears it and refills it on
            // every bind.
            tv_names = new ArrayList<TextView>();
            bottom_line = view.findViewById(R.id.item_bottmo_line);
        }
    }

    public static class HeadViewHolder {
        public TextView tv;

        public void setupViewHolder(View view) {
            tv = (TextView) view.findViewById(R.id.tv_title);
            // Tapping the date header hides the soft keyboard.
            tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Common.hideSoftInput(v.getApplicationWindowToken(), v.getContext());

                }
            });
        }
    }

    /**
     * Opens the schedule detail screen for plan rows with request code 2; birthday rows are
     * skipped here because their names open their own screen.
     */
    public void setSelectedItem(final int position) {
        if (!(getItem(position) instanceof List)) {
            planModel itemData = (planModel) getItem(position);
            Loger.e("ludawei", itemData.toString());

            Intent searchIntent = new Intent();
            searchIntent.putExtra(ScheduleDetailActivity.SCHEDULE_ID_KEY, itemData.id);
            searchIntent.putExtra(ScheduleDetailActivity.SCHEDULE_CANEDIT_KEY, itemData.editStatus);
            searchIntent.putExtra("delStatus", itemData.delStatus);
            searchIntent.putExtra("startTime", itemData.startTime);
            searchIntent.putExtra("endTime", itemData.endTime);
            searchIntent.putExtra("time", itemData.tempScheduleTime);
            // The row position is passed along as well, alongside currentSelectedIndex being set
            // below.
            searchIntent.putExtra("position", position);

            searchIntent.setClass(mContext, ScheduleDetailActivity.class);
            ((Activity) mContext).startActivityForResult(searchIntent, 2);
            currentSelectedIndex = position;
        }
    }
}
