/*
 * Shows supplier contacts in a three-page pager, with the pages grouped by name, company and area.
 * On create it shows a loading dialog and asks InitContactUtil to select company data, and results
 * come back to the handler. The handler builds the three fragments from copies of the contact list
 * and then wires up the pager. A message with what 1 whose contact list is null or empty makes the
 * handler call startGetContactRequest instead, and message 5 also delivers contacts and companies.
 * Tapping a tab label moves the pager, and swiping recolours the labels, so the two stay in step.
 */
package com.sysazo.tourstore.activity.homepageactivity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysazo.tourstore.activity.AddContactsActivity;
import com.sysazo.tourstore.bean.CompanyBean;
import com.sysazo.tourstore.fragments.AreaFragment;
import com.sysazo.tourstore.fragments.CompanyFragment;
import com.sysazo.tourstore.fragments.NameFragment;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.InitContactUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore2.R;

import de.greenrobot.daoexample.tb_Contact;

import java.util.ArrayList;
import java.util.List;

public class ChoiceSupplierActivity extends FragmentActivity implements View.OnClickListener{
    private ImageView mLeftOfTitle;
    private ImageView iv_choose_date;
    private TextView mBettwenOfTitle;
    public TextView tv_name_choose;
    public TextView tv_company_choose;
    public TextView tv_area_choose;
    private TextView mRightOfTitle;
    private ViewPager viewPager;
    public static final int Search=123;
    /**
     * Set in initUI and cleared in onDestroy only while it still points at this instance, so a
     * newer instance's reference is never wiped by an older one being destroyed.
     */
    public static ChoiceSupplierActivity  supplierActivity;

    private List<tb_Contact> contacts;
    private Fragment name_fragment;
    private Fragment company_fragment;
    private Fragment area_fragment;
    private Dialog dialog;
    private DialogUtils dialogUtils;
    private InitContactUtil initContactUtil;
    private ArrayList<CompanyBean> companys;
    private List<Fragment> viewList;

    /**
     * Built with the no-argument Handler constructor while the activity is being created, so
     * messages are handled on the main thread and may touch views directly.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {

            if(msg.what == 1)
            {
                Bundle bundle=(Bundle)msg.obj;
                // The keys "contacts" and "companys" must match the ones the sender put in the
                // bundle; a missing key gives null here.
                contacts=(List<tb_Contact>)bundle.getSerializable("contacts");
                companys=(ArrayList<CompanyBean>)bundle.getSerializable("companys");
                //判断是否空
                if(contacts!=null&&contacts.size()!=0)
                {
                    // The dialog was created in onCreate before the util was started, so it exists
                    // by the time any message arrives.
                    dialog.cancel();
                    // The true flag is passed to all three fragments on this path, while the
                    // message 5 path uses the constructors without it.
                    name_fragment=new NameFragment(true);
                    // Each fragment gets its own ArrayList copy of the contacts, so adding or
                    // removing entries in one list leaves the other untouched; companys is shared.
                    company_fragment=new CompanyFragment(new ArrayList<tb_Contact>(contacts),companys, true);
                    area_fragment=new AreaFragment(new ArrayList<tb_Contact>(contacts),companys, true);
                    initData();
                }
                else
                {
                    // On this path the dialog stays open and no adapter is set until a later
                    // message builds the fragments.
                    initContactUtil.startGetContactRequest();
                }
            }
            else if(msg.what ==3)
            {
                dialog.cancel();
            }
            else if(msg.what == 5)
            {
                Bundle bundle=(Bundle)msg.obj;
                contacts=(List<tb_Contact>)bundle.getSerializable("contacts");
                companys =(ArrayList<CompanyBean>)bundle.getSerializable("companys");
                ToastUtils.show(ChoiceSupplierActivity.this, "获取成功");
                dialog.cancel();
                name_fragment=new NameFragment();
                company_fragment=new CompanyFragment(new ArrayList<tb_Contact>(contacts),companys);
                area_fragment=new AreaFragment(new ArrayList<tb_Contact>(contacts), companys);
                initData();
            }
        };
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_supplier);
        initUI();
        // Resets all labels to grey before highlighting the name label, which matches page 0 that
        // initData selects.
        clean();
        tv_name_choose.setTextColor(Color.parseColor("#9fe5dd"));
        // The dialog must exist before startSelectCompany runs, since the handler cancels it on
        // messages 1, 3 and 5.
        dialogUtils=new DialogUtils(this);
        dialog=dialogUtils.showSquareLoadingDialog("正在获取通讯录");
        initContactUtil=new InitContactUtil(this, handler);
        initContactUtil.startSelectCompany();

    }
    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onDestroy() {
        if (supplierActivity == this) {
            supplierActivity = null;
        }
        super.onDestroy();
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titlelayout_left) {
            finish();
        }
        else if (v.getId() == R.id.tv_name_choose) {
            clean();
            tv_name_choose.setTextColor(Color.parseColor("#9fe5dd"));
            // Moving to a different page also fires onPageSelected, which repeats the same
            // recolouring.
            viewPager.setCurrentItem(0);
        }
        else if (v.getId() == R.id.tv_company_choose) {
            clean();
            tv_company_choose.setTextColor(Color.parseColor("#9fe5dd"));
            viewPager.setCurrentItem(1);
        }
        else if (v.getId() == R.id.tv_area_choose) {
            clean();
            tv_area_choose.setTextColor(Color.parseColor("#9fe5dd"));
            viewPager.setCurrentItem(2);
            Log.v("sss1","当前的选项是:"+viewPager.getCurrentItem());
        }
        else if(v.getId() == R.id.iv_choose_date){

            Intent intent = new Intent(this, AddContactsActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Greys out all three tab labels; every caller then highlights exactly one.
     */
    private void clean() {
        tv_name_choose.setTextColor(Color.parseColor("#979797"));
        tv_company_choose.setTextColor(Color.parseColor("#979797"));
        tv_area_choose.setTextColor(Color.parseColor("#979797"));
    }

    private void initData() {
        // A new list and adapter are built on each call, so a second data message replaces the
        // pages shown.
        viewList = new ArrayList<Fragment>();
        viewList.add(name_fragment);
        viewList.add(company_fragment);
        viewList.add(area_fragment);
        viewPager.setAdapter(new ViewPagerAdapter_1(getSupportFragmentManager()));
        viewPager.setCurrentItem(0);
        // The listener is attached after selecting page 0, so that call does not trigger it; the
        // initial highlight comes from onCreate.
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }


    /**
     * Serves the fragments already built in viewList instead of creating them on demand.
     */
    class ViewPagerAdapter_1 extends FragmentStatePagerAdapter {
        public ViewPagerAdapter_1(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return viewList.get(position);
        }

        @Override
        public int getCount() {
            return viewList.size();
        }
    }

    private void initUI() {
        // Publishes the static reference as the first step of setting up the views.
        supplierActivity=this;
        dialogUtils=new DialogUtils(this);
        viewPager=(ViewPager)findViewById(R.id.viewpager);
        tv_name_choose=(TextView)findViewById(R.id.tv_name_choose);
        tv_company_choose=(TextView)findViewById(R.id.tv_company_choose);
        tv_area_choose=(TextView)findViewById(R.id.tv_area_choose);

        mLeftOfTitle=(ImageView)findViewById(R.id.titlelayout_left);
        mBettwenOfTitle=(TextView)findViewById(R.id.titlelayout_bettwen);
        mRightOfTitle=(TextView)findViewById(R.id.titlelayout_right);
        iv_choose_date = (ImageView)findViewById(R.id.iv_choose_date);
        // The text button on the right of the title is hidden and replaced by an image button,
        // whose click opens AddContactsActivity.
        mRightOfTitle.setVisibility(View.GONE);
        iv_choose_date.setVisibility(View.VISIBLE);
        iv_choose_date.setImageResource(R.drawable.selector_rightoftitle);
        mBettwenOfTitle.setText("供应商");
        mLeftOfTitle.setOnClickListener(this);
        tv_name_choose.setOnClickListener(this);
        tv_company_choose.setOnClickListener(this);
        tv_area_choose.setOnClickListener(this);
        iv_choose_date.setOnClickListener(this);
    }

    /**
     * Keeps the tab labels in step with swipes; only page selection matters, so the scroll
     * callbacks are left empty.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageSelected(int position) {
            clean();
            if(position==0){
                tv_name_choose.setTextColor(Color.parseColor("#9fe5dd"));
            }else if(position==1){
                tv_company_choose.setTextColor(Color.parseColor("#9fe5dd"));
            }else if(position==2){
                tv_area_choose.setTextColor(Color.parseColor("#9fe5dd"));
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

}
