/*
 * Builds a tab screen hosted by NavigationActivity: rows are shown or hidden according to the
 * CompetenceBean in the host activity's intent, and tapping a row opens a detail activity.
 * onCreateView inflates or reuses one cached root view and wires the click listeners. It then
 * calls Multiplexing_Judge, which adds one ranking row and one buddy row per qualifying model
 * entry, toggles the sign-in, report and statistics rows, and draws their badges from the shared
 * ActivityBean.pointModels list. Each badge entry it uses is copied into the field list and
 * removed from that shared list. onStart refetches badges through getRedPoint, whose response
 * replaces ActivityBean.pointModels before the same consume-and-remove step runs again.
 */
package com.sysazo.tourstore.activity.mainactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.sysazo.tourstore.activity.AdviceActivity;
import com.sysazo.tourstore.activity.FoundChartAvtivity;
import com.sysazo.tourstore.activity.GuyActivity;
import com.sysazo.tourstore.activity.SignInTotalCountActivity;
import com.sysazo.tourstore.activity.StatisticsTypeActivity;
import com.sysazo.tourstore.activity.homepageactivity.AllStaffReportActivity;
import com.sysazo.tourstore.bean.ActivityBean;
import com.sysazo.tourstore.bean.CompetenceBean;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.bean.LoginFunctionBean;
import com.sysazo.tourstore.bean.LoginModelBean;
import com.sysazo.tourstore.bean.NavigationView;
import com.sysazo.tourstore.bean.RedPointBean;
import com.sysazo.tourstore.bean.RedPointModel;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.GetRedPointRequest;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.util.Utils;
import com.sysazo.tourstore2.R;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Acts as the shared click listener for the six fixed rows registered in onCreateView; rows built
 * by Custom_Layout carry their own anonymous listeners instead.
 */
public class DiscoverFragment extends Fragment implements View.OnClickListener {

    private TextView tv_charts, tv_guys, tv_advise, tv_my_statistics, tv_my_qd, tv_my_gzhb;
    /**
     * Badge views for the sign-in and report rows; their text and size depend on the redType of
     * the matching RedPointModel.
     */
    private TextView tv_my_gzhb_redpoint, tv_my_qd_redpoint;
    private LinearLayout ll_my_statistics, ll_sign_in, workreport_see_all_staff;
    private LinearLayout ranking_list_layout, buddy_layout;
    /**
     * Separators that are visible only when both the sign-in row and the report row are visible.
     */
    private View view4, view5;
    /**
     * Kept across onCreateView calls so the same inflated hierarchy, with its current badge state,
     * is reused when the fragment's view is recreated.
     */
    private View mRootView;
    private ImageView iv_choose_date;

    private TextView mRightOfTitle, mBettwenOfTitle;
    private ImageView mLeftOfTitle;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions imageLoaderOption;

    /**
     * Read from the host activity's intent on every onCreateView; when it is null, every
     * permission-dependent row stays hidden.
     */
    private CompetenceBean mCompetenceBean;
    /**
     * Model entries whose sign is "XD" or "KFBF"; each one becomes one ranking row and one buddy
     * row.
     */
    private ArrayList<LoginModelBean> modelBeans;
    private RedPointBean pointBean;
    private ArrayList<RedPointModel> pointModels;
    /**
     * Set when a badge row is opened, so the next onStart fetches badges again after the user
     * returns.
     */
    private boolean isRefushRed = false;
    /**
     * Badge entries consumed by this fragment; onClick reads them to pass the matching entry to
     * the detail screen.
     */
    private ArrayList<RedPointModel> list = new ArrayList<RedPointModel>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only once; later calls reuse mRootView rather than building a fresh hierarchy.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.activity_found, container, false);
        }
        // A reused root may still be attached to the old container, and adding a view that already
        // has a parent throws IllegalStateException, so it is detached first.
        ViewGroup mRootViewParent = (ViewGroup) mRootView.getParent();
        if (mRootViewParent != null) {
            mRootViewParent.removeView(mRootView);
        }


        imageLoader = ImageLoader.getInstance();
        imageLoaderOption = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.homepage_item_loading)
                .showImageForEmptyUri(R.drawable.homepage_item_loadfailse)
                .showImageOnFail(R.drawable.homepage_item_loadfailse)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(1000)).build();

        // Requires the host activity's intent to be the one carrying the "CompetenceBean" extra; a
        // missing extra gives null and hides the optional rows.
        mCompetenceBean = (CompetenceBean) getActivity().getIntent().getSerializableExtra("CompetenceBean");
        // Recreated on each call, so running Multiplexing_Judge again starts from an empty filter
        // result instead of appending duplicates.
        modelBeans = new ArrayList<LoginModelBean>();

        mLeftOfTitle = (ImageView) mRootView.findViewById(R.id.titlelayout_left);
        mBettwenOfTitle = (TextView) mRootView.findViewById(R.id.titlelayout_bettwen);
        mRightOfTitle = (TextView) mRootView.findViewById(R.id.titlelayout_right);
        iv_choose_date = (ImageView) mRootView.findViewById(R.id.iv_choose_date);
        ll_my_statistics = (LinearLayout) mRootView.findViewById(R.id.ll_my_statistics);
        tv_charts = (TextView) mRootView.findViewById(R.id.tv_my_name);
        tv_advise = (TextView) mRootView.findViewById(R.id.tv_my_setting);
        tv_guys = (TextView) mRootView.findViewById(R.id.et_my_work);
        tv_my_statistics = (TextView) mRootView.findViewById(R.id.tv_my_statistics);
        tv_my_qd = (TextView) mRootView.findViewById(R.id.tv_my_qd);
        tv_my_gzhb = (TextView) mRootView.findViewById(R.id.tv_my_gzhb);
        tv_my_gzhb_redpoint = (TextView) mRootView.findViewById(R.id.tv_my_gzhb_redpoint);
        tv_my_qd_redpoint = (TextView) mRootView.findViewById(R.id.tv_my_qd_redpoint);
        ll_sign_in = (LinearLayout) mRootView.findViewById(R.id.ll_sign_in);
        workreport_see_all_staff = (LinearLayout) mRootView.findViewById(R.id.workreport_see_all_staff);
        view5 = mRootView.findViewById(R.id.view5);
        view4 = mRootView.findViewById(R.id.view4);

        ranking_list_layout = (LinearLayout) mRootView.findViewById(R.id.ranking_list_layout);
        buddy_layout = (LinearLayout) mRootView.findViewById(R.id.buddy_layout);

        // Switches the host to its second bottom tab by simulating a click on it; this cast fails
        // unless the fragment sits in NavigationActivity.
        iv_choose_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((NavigationActivity) getActivity()).mBottomNavigation.getTabWidget().getChildAt(1).callOnClick();
            }
        });

        tv_charts.setOnClickListener(this);
        tv_guys.setOnClickListener(this);
        tv_advise.setOnClickListener(this);
        ll_my_statistics.setOnClickListener(this);
        ll_sign_in.setOnClickListener(this);
        workreport_see_all_staff.setOnClickListener(this);
        // The title bar is shared with other screens; here the side controls are hidden and only
        // the centre text is set.
        mLeftOfTitle.setVisibility(View.INVISIBLE);
        mRightOfTitle.setVisibility(View.INVISIBLE);
        mBettwenOfTitle.setText("发现");

        // Must run after every findViewById above, because it sets the visibility and text of
        // those views.
        Multiplexing_Judge();
        bindingDataAndUi();


        return mRootView;
    }

    /**
     * Applies the permissions in mCompetenceBean to the layout in three steps: dynamic ranking and
     * buddy rows from getModel(), fixed rows and labels from getFucntion(), then separators and
     * badges. Each call rebuilds the dynamic rows, so it can run again whenever the view is
     * recreated.
     */
    private void Multiplexing_Judge() {
        // Both dynamic containers are hidden unless there is a non-empty model list to build rows
        // from.
        if (mCompetenceBean != null && mCompetenceBean.getModel() != null && !mCompetenceBean.getModel().isEmpty()) {
            for (int i = 0; i < mCompetenceBean.getModel().size(); i++) {
                // Only "XD" and "KFBF" entries qualify; any other sign adds no row.
                if (mCompetenceBean.getModel().get(i).getSign().equals("XD") || mCompetenceBean.getModel().get(i).getSign().equals("KFBF")) {
                    modelBeans.add(mCompetenceBean.getModel().get(i));
                }
            }

            if (!modelBeans.isEmpty()) {
                ranking_list_layout.setVisibility(View.VISIBLE);
                buddy_layout.setVisibility(View.VISIBLE);
                // Clears rows added by an earlier run on the cached root view; otherwise every
                // recreation would stack another copy.
                ranking_list_layout.removeAllViews();
                buddy_layout.removeAllViews();

                for (int i = 0; i < modelBeans.size(); i++) {
                    // Only the final row gets is_last=true, which hides its divider. With three
                    // qualifying entries, rows 0 and 1 show a divider and row 2 does not.
                    if (i != modelBeans.size() - 1) {
                        ranking_list_layout.addView(Custom_Layout("Ranking_List", modelBeans.get(i), false, mCompetenceBean.getFucntion()));
                        buddy_layout.addView(Custom_Layout("Buddy", modelBeans.get(i), false, mCompetenceBean.getFucntion()));
                    } else {
                        ranking_list_layout.addView(Custom_Layout("Ranking_List", modelBeans.get(i), true, mCompetenceBean.getFucntion()));
                        buddy_layout.addView(Custom_Layout("Buddy", modelBeans.get(i), true, mCompetenceBean.getFucntion()));
                    }
                }
            } else {
                ranking_list_layout.setVisibility(View.GONE);
                buddy_layout.setVisibility(View.GONE);
            }
        } else {
            ranking_list_layout.setVisibility(View.GONE);
            buddy_layout.setVisibility(View.GONE);
        }

        // Each flag turns true only when a function entry with that exact sign exists; a false
        // flag hides the corresponding row below.
        boolean QD_GK = false;
        boolean GZHB_GK = false;
        boolean TJZX_FIND = false;

        if (mCompetenceBean != null && mCompetenceBean.getFucntion() != null && !mCompetenceBean.getFucntion().isEmpty()) {
            for (int i = 0; i < mCompetenceBean.getFucntion().size(); i++) {
                // These checks are independent ifs, not else-if, so one entry can match only one
                // sign but all entries are scanned. If a sign appears twice, the later entry's
                // name overwrites the label.
                if (mCompetenceBean.getFucntion().get(i).getSign().equals("QD_GK")) {
                    tv_my_qd.setText("" + mCompetenceBean.getFucntion().get(i).getName());
                    QD_GK = true;
                }
                if (mCompetenceBean.getFucntion().get(i).getSign().equals("GZHB_GK")) {
                    tv_my_gzhb.setText("" + mCompetenceBean.getFucntion().get(i).getName());
                    GZHB_GK = true;
                }
                if (mCompetenceBean.getFucntion().get(i).getSign().equals("TJZX_FIND")) {
                    tv_my_statistics.setText("" + mCompetenceBean.getFucntion().get(i).getName());
                    TJZX_FIND = true;
                }
            }
        }


        if (QD_GK) {
            ll_sign_in.setVisibility(View.VISIBLE);
            // The shared badge list can still be null before any badge response has arrived; in
            // that case the row shows without a badge.
            if (ActivityBean.pointModels != null) {
                for (RedPointModel RedPointModel : ActivityBean.pointModels) {
                    if (RedPointModel.getSign().equals("QD_GK")) {
                        list.add(RedPointModel);
                        tv_my_qd_redpoint.setVisibility(View.VISIBLE);
                        // The redType selects the badge style: "A" shows the count from getNum(),
                        // "B" shows dots, "C" becomes a bare dot and "D" shows "new". Any other
                        // type makes the badge visible while keeping whatever text it already had.
                        if (RedPointModel.getRedType().equals("A")) {
                            tv_my_qd_redpoint.setText(RedPointModel.getNum());
                        } else if (RedPointModel.getRedType().equals("B")) {
                            tv_my_qd_redpoint.setText(".  .  .");
                        } else if (RedPointModel.getRedType().equals("C")) {
                            // Min width is reset so the badge can really shrink to the 8dp square
                            // set on the next line, giving a plain dot with no text.
                            tv_my_qd_redpoint.setMinWidth(0);
                            tv_my_qd_redpoint.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
                            tv_my_qd_redpoint.setText("");
                        } else if (RedPointModel.getRedType().equals("D")) {
                            tv_my_qd_redpoint.setText("new");
                        }
                        // Removing the entry while a for-each loop runs over the same list would
                        // make the next iteration throw ConcurrentModificationException; the
                        // immediate break avoids that. It also means only the first "QD_GK" entry
                        // is consumed.
                        ActivityBean.pointModels.remove(RedPointModel);
                        break;
                    }
                }
            }
        } else {
            ll_sign_in.setVisibility(View.GONE);
        }
        if (GZHB_GK) {
            workreport_see_all_staff.setVisibility(View.VISIBLE);
            // Follows the same consume-first-match-and-break rule as the sign-in badge above, this
            // time for "GZHB_GK" entries.
            if (ActivityBean.pointModels != null) {
                for (RedPointModel RedPointModel : ActivityBean.pointModels) {
                    if (RedPointModel.getSign().equals("GZHB_GK")) {
                        list.add(RedPointModel);
                        tv_my_gzhb_redpoint.setVisibility(View.VISIBLE);
                        if (RedPointModel.getRedType().equals("A")) {
                            tv_my_gzhb_redpoint.setText(RedPointModel.getNum());
                        } else if (RedPointModel.getRedType().equals("B")) {
                            tv_my_gzhb_redpoint.setText(".  .  .");
                        } else if (RedPointModel.getRedType().equals("C")) {
                            tv_my_gzhb_redpoint.setMinWidth(0);
                            tv_my_gzhb_redpoint.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
                            tv_my_gzhb_redpoint.setText("");
                        } else if (RedPointModel.getRedType().equals("D")) {
                            tv_my_gzhb_redpoint.setText("new");
                        }
                        ActivityBean.pointModels.remove(RedPointModel);
                        break;
                    }
                }
            }
        } else {
            workreport_see_all_staff.setVisibility(View.GONE);
        }
        // The statistics row has no badge; its visibility depends only on the permission flag.
        if (TJZX_FIND) {
            ll_my_statistics.setVisibility(View.VISIBLE);
        } else {
            ll_my_statistics.setVisibility(View.GONE);
        }

        // Checked after both rows are decided, so the separators appear only when both the sign-in
        // row and the report row are visible.
        if (ll_sign_in.getVisibility() == View.VISIBLE && workreport_see_all_staff.getVisibility() == View.VISIBLE) {
            view5.setVisibility(View.VISIBLE);
            view4.setVisibility(View.VISIBLE);
        } else {
            view4.setVisibility(View.GONE);
            view5.setVisibility(View.GONE);
        }

    }

    /**
     * Inflates one reusable row, fills it as either a ranking entry or a buddy entry, and attaches
     * a listener that opens the matching screen with the LoginModelBean passed in. The row is then
     * handed to MyTools.Judge_quanxian_Display_1, and that call's result is what gets returned.
     */
    private View Custom_Layout(String type, final LoginModelBean bean, boolean is_last, final ArrayList<LoginFunctionBean> fucntion) {
        inflater = LayoutInflater.from(getActivity());
        View v = inflater.inflate(R.layout.find_fuyong_item, null);
        final ImageView find_fuyong_face_buddy = (ImageView) v.findViewById(R.id.find_fuyong_face_buddy);
        final ImageView find_fuyong_face_ranking = (ImageView) v.findViewById(R.id.find_fuyong_face_ranking);
        final TextView find_fuyong_name = (TextView) v.findViewById(R.id.find_fuyong_name);
        View find_fuyong_view = v.findViewById(R.id.find_fuyong_view);


        if (type.equals("Ranking_List")) {
            find_fuyong_face_ranking.setVisibility(View.VISIBLE);
            find_fuyong_face_buddy.setVisibility(View.GONE);
            find_fuyong_face_ranking.setBackgroundResource(R.drawable.found_the_charts);
            // Hides the divider under the final row so the list does not end with a dangling
            // separator line.
            if (is_last) {
                find_fuyong_view.setVisibility(View.GONE);
            } else {
                find_fuyong_view.setVisibility(View.VISIBLE);
            }
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), FoundChartAvtivity.class);
                    // Passes the model entry under "login_model_mean", so the opened chart screen
                    // is tied to this particular entry.
                    intent.putExtra("login_model_mean", bean);
                    startActivity(intent);
                }
            });

            // The row returned by this call, keyed by "PHB", replaces v; the listener attached
            // above belongs to the row that was passed in.
            v = MyTools.Judge_quanxian_Display_1(bean, fucntion, v, "PHB", find_fuyong_name);

        } else if (type.equals("Buddy")) {
            find_fuyong_face_ranking.setVisibility(View.GONE);
            find_fuyong_face_buddy.setVisibility(View.VISIBLE);
            find_fuyong_face_buddy.setBackgroundResource(R.drawable.found_buddy);
            if (is_last) {
                find_fuyong_view.setVisibility(View.GONE);
            } else {
                find_fuyong_view.setVisibility(View.VISIBLE);
            }

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), GuyActivity.class);
                    intent.putExtra("login_model_mean", bean);
                    startActivity(intent);
                }
            });

            // Applies the same treatment as the ranking branch, keyed by "XHB" for buddy rows.
            v = MyTools.Judge_quanxian_Display_1(bean, fucntion, v, "XHB", find_fuyong_name);

        }


        // A type other than "Ranking_List" or "Buddy" returns the inflated row without a listener
        // or icon setup; the callers in this class pass only those two types.
        return v;
    }


    @Override
    public void onClick(View v) {
        // Matching is done by view id, and several ids do not match the fields that hold them:
        // tv_my_name belongs to tv_charts, et_my_work to tv_guys and tv_my_setting to tv_advise.
        if (v.getId() == R.id.tv_my_name) {
            Intent intent = new Intent(getActivity(), FoundChartAvtivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.et_my_work) {
            Intent intent = new Intent(getActivity(), GuyActivity.class);

            startActivity(intent);
        } else if (v.getId() == R.id.tv_my_setting) {
            Intent intent = new Intent(getActivity(), AdviceActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.ll_my_statistics) {
            Intent intent = new Intent(getActivity(), StatisticsTypeActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.ll_sign_in) {// 签到统计：
            Intent intent = new Intent(getActivity(), SignInTotalCountActivity.class);
            // If list holds several "QD_GK" entries, each putExtra overwrites the one before, so
            // the last match is the one sent. If there is none, the screen opens with no
            // "redPoint" extra.
            for (RedPointModel RedPointModel : list) {
                if (RedPointModel.getSign().equals("QD_GK")) {
                    intent.putExtra("redPoint", RedPointModel);
                }
            }
            startActivity(intent);
            // Viewing the sign-in screen can change its badge, so the next onStart refetches
            // badges.
            isRefushRed = true;
        } else if (v.getId() == R.id.workreport_see_all_staff) {// 工作汇报全部记录
            Intent intent = new Intent(getActivity(), AllStaffReportActivity.class);
            for (RedPointModel RedPointModel : list) {
                if (RedPointModel.getSign().equals("GZHB_GK")) {
                    intent.putExtra("redPoint", RedPointModel);
                }
            }
            startActivity(intent);
            // Marks the badges for refetch after the report screen is opened, just as for the
            // sign-in screen.
            isRefushRed = true;
        }
    }

    private void bindingDataAndUi() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Refetches badges either after this fragment opened a badge row or when the shared
        // IsRefush.redPointRefush flag is set.
        if (isRefushRed || IsRefush.redPointRefush) {
            getRedPoint();
            // Only the local flag is reset here; IsRefush.redPointRefush is left as it is, so
            // while it stays true every onStart fetches again.
            isRefushRed = false;
        }
    }

    /**
     * 获取小红点，更新UI
     */
    private void getRedPoint() {
        // Requests the badge list for the logged-in user and rebuilds both badges and the badge on
        // navigation tab 3 from the response. The request runs asynchronously, and the UI changes
        // happen in the callback.
        GetRedPointRequest request = new GetRedPointRequest(getActivity());
        // The user id comes from UserInfoUtils and is sent as a string.
        request.uid = String.valueOf(UserInfoUtils.getUser_id());
        request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
            @Override
            public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
                Gson gson = new Gson();
                // The whole response JSON is mapped to RedPointBean; getRedList() supplies the
                // entries used below.
                pointBean = gson.fromJson(conJsonObject.toString(), RedPointBean.class);
                pointModels = pointBean.getRedList();
                // Replaces the shared list with the new response, so entries left over from
                // earlier runs are discarded before consumption starts.
                ActivityBean.pointModels = pointModels;
                // All badges are hidden first, then re-shown only for entries still present. A
                // response with no matching entries therefore clears every badge, including
                // navigation tab 3 (发现).
                NavigationView.views.get(3).setVisibility(View.GONE);
                tv_my_gzhb_redpoint.setVisibility(View.GONE);
                tv_my_qd_redpoint.setVisibility(View.GONE);
                list.clear();
                // iterate over a copy, since matched entries are removed from the shared list
                for (RedPointModel RedPointModel : new ArrayList<RedPointModel>(pointModels)) {
                    // Unlike Multiplexing_Judge there is no break here, so every matching entry is
                    // processed. With duplicates, the last entry decides the badge text and all of
                    // them end up in list.
                    if (RedPointModel.getSign().equals("GZHB_GK")) {
                        list.add(RedPointModel);
                        tv_my_gzhb_redpoint.setVisibility(View.VISIBLE);
                        // Any matching entry also turns on the badge of navigation tab 3, so that
                        // tab shows that this screen has something new.
                        NavigationView.views.get(3).setVisibility(View.VISIBLE);
                        if (RedPointModel.getRedType().equals("A")) {
                            tv_my_gzhb_redpoint.setText(RedPointModel.getNum());
                        } else if (RedPointModel.getRedType().equals("B")) {
                            tv_my_gzhb_redpoint.setText(".  .  .");
                        } else if (RedPointModel.getRedType().equals("C")) {
                            tv_my_gzhb_redpoint.setMinWidth(0);
                            tv_my_gzhb_redpoint.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
                            tv_my_gzhb_redpoint.setText("");
                        } else if (RedPointModel.getRedType().equals("D")) {
                            tv_my_gzhb_redpoint.setText("new");
                        }
                        // Removes the consumed entry from the shared list, so the list keeps only
                        // entries this screen did not use.
                        ActivityBean.pointModels.remove(RedPointModel);
                    }
                    if (RedPointModel.getSign().equals("QD_GK")) {
                        list.add(RedPointModel);
                        tv_my_qd_redpoint.setVisibility(View.VISIBLE);
                        NavigationView.views.get(3).setVisibility(View.VISIBLE);
                        if (RedPointModel.getRedType().equals("A")) {
                            tv_my_qd_redpoint.setText(RedPointModel.getNum());
                        } else if (RedPointModel.getRedType().equals("B")) {
                            tv_my_qd_redpoint.setText(".  .  .");
                        } else if (RedPointModel.getRedType().equals("C")) {
                            tv_my_qd_redpoint.setMinWidth(0);
                            tv_my_qd_redpoint.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
                            tv_my_qd_redpoint.setText("");
                        } else if (RedPointModel.getRedType().equals("D")) {
                            tv_my_qd_redpoint.setText("new");
                        }
                        ActivityBean.pointModels.remove(RedPointModel);
                    }
                }
            }

            @Override
            public void onFailure(String errString) {
                // A failed request only shows the error text; badges and the shared list keep
                // their previous state.
                ToastUtils.show(getActivity(), errString);
            }
        });
        request.startRequest();
    }
}
