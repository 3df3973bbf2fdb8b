package com.sysazo.tourstore.activity.mainactivity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.tourstore.adapters.HomePageFragmentViewPagerAdapter;
import com.sysazo.tourstore.bean.ActivityBean;
import com.sysazo.tourstore.bean.LoginModelBean;
import com.sysazo.tourstore.bean.NavigationView;
import com.sysazo.tourstore.bean.RedPointModel;
import com.sysazo.tourstore.util.Utils;
import com.sysazo.tourstore.views.loopview.loopviewpager.indicator.LinePageIndicator;
import com.sysazo.tourstore2.R;
import java.util.ArrayList;

/**
 * Home page that lays the entries out as ViewPager pages of eight slots, four up and four down,
 * each with an optional red badge. It registers itself as the click listener of every filled slot.
 */
public class HomePageFragment extends Fragment implements View.OnClickListener {
    /**
     * 封装记录页面的容器
     */
    private ArrayList<View> mHomePageFragment_ViewPager_PageViews;
    /**
     * Filled slot containers in data order. Entry k is the slot showing index k of the item
     * arrays, which the click bundles built at the end of initViewPagerData rely on.
     */
    private ArrayList<RelativeLayout> mHomePageFragment_ViewPager_ItemViews;
    
    private ViewPager mHomePageFragment_ViewPager;
    private HomePageFragmentViewPagerAdapter mHomePageFragmentViewPagerAdapter;
    /**
     * Read at the same index as the item arrays. If it is shorter than
     * mHomePageFragment_ViewPager_itemDrawables, the modelId tagging throws
     * IndexOutOfBoundsException.
     */
    private ArrayList<LoginModelBean> itemDatas;

    private DisplayImageOptions imageLoaderOption;
    private ImageLoader imageLoader;

    private LinePageIndicator animatorLineIndicator;
    private LayoutInflater layoutInflater;
    /**
     * Its length is the item count and drives the whole page layout. The flag, info and text
     * arrays and itemDatas are read at the same positions, so each must be at least this long.
     */
    private String[] mHomePageFragment_ViewPager_itemDrawables;
    /**
     * Flags are compared with point signs with equals, so no element may be null. "GZHB" and
     * "GZSP" take their badge from pointModels instead of ActivityBean.pointModels.
     */
    private String[] mHomePageFragment_ViewPager_itemFlags;
    /**
     * Each id is matched against a point's systemId and copied, with the name, into the click
     * bundle. No element may be null.
     */
    private LoginModelBean[] mHomePageFragment_ViewPager_itemInfos;
    private String[] mHomePageFragment_ViewPager_itemStrs;
    /**
     * Only read here, never changed. It is scanned for entries signed "GZHB_ZS" and "GZSP_ZS".
     * This is separate from the static ActivityBean.pointModels, which is consumed. It must be
     * non-null whenever a GZHB or GZSP item is reached with its flag set.
     */
    private ArrayList<RedPointModel> pointModels;
    
    /**
     * When false, a GZSP item shows no badge. When true, it shows the last "GZSP_ZS" entry of
     * pointModels, if there is one.
     */
    private boolean gzspRed = false;
    /**
     * When false, a GZHB item shows no badge. When true, it shows the last "GZHB_ZS" entry of
     * pointModels, if there is one.
     */
    private boolean gzhbRed = false;

    /**
     * 初始化ViewPager显示的内容
     */
    private void initViewPagerData() {
        // Rebuilds every page and slot from the item arrays and the two point lists. It must run
        // while the fragment is attached, because the "C" badge sizing calls getActivity(). This
        // flag covers all pages: it turns true as soon as any slot shows a badge, and it decides
        // the dot on the first navigation tab.
        boolean isShowRedPoint = false;
        // Both lists are cleared, so a second call rebuilds from scratch instead of appending
        // duplicate pages and slots.
        mHomePageFragment_ViewPager_PageViews.clear();
        mHomePageFragment_ViewPager_ItemViews.clear();
        // Runs length/8 + 1 times. 12 items give 2 iterations: one full page and one page of 4. 16
        // items give 3, but the last has remainder 0 and adds no page. 0 items give 1 iteration
        // and no page, leaving the pager empty.
        for (int viewindex = 0; viewindex < mHomePageFragment_ViewPager_itemDrawables.length / 8 + 1; viewindex++) {
            // 计算初始第几组数据，对应drawable里第几个元素
            // 已完成8的整数倍
            View viewPagerItem = null;
            // Each iteration inflates a fresh eight-slot layout, the remainder page included.
            viewPagerItem = layoutInflater.inflate(R.layout.homepagefragment_viewpageritem_eight, null);
            // Finish is used only on the remainder page, as the exclusive end index.
            int getValueIndexBegin = 0;
            int getValueIndexFinish = 0;
            // Every iteration but the last fills all eight slots. With 20 items, pages 0 and 1 are
            // full (indices 0 to 15) and iteration 2 takes the 4 left over.
            if (viewindex != mHomePageFragment_ViewPager_itemDrawables.length / 8) {
                // Page viewindex starts at data index viewindex*8, so page 1 starts at 8.
                getValueIndexBegin = viewindex * 8;
                // 由于绑定页面视图前已计算了8的整数倍，所以此时数组下标未越界
                // 记录页面4个上layoutItem对象
                RelativeLayout up_linearlayout1 = (RelativeLayout) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up1);
                ImageView up_imageView1 = (ImageView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_imageview1);
                TextView up_textView1 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_textview1);
                TextView up_point_textView1 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_redpoint_textview1);
                imageLoader.displayImage(mHomePageFragment_ViewPager_itemDrawables[getValueIndexBegin], up_imageView1, imageLoaderOption);
                // 显示红点
                if (ActivityBean.pointModels != null) {
                	// Hidden first, so the badge shows only if one of the branches below makes it
                	// visible.
                	up_point_textView1.setVisibility(View.GONE);
                    for (RedPointModel point : ActivityBean.pointModels) {
                        boolean isSpOrFb = false;
                        // GZHB and GZSP items match every point in the test below. Their badge
                        // therefore depends only on gzhbRed/gzspRed and pointModels, not on which
                        // points exist. With an empty ActivityBean.pointModels they still get no
                        // badge, because the loop body never runs.
                        if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")||mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")){
                        	isSpOrFb=true;
                        }
                    	// Any other item matches a point only when its id equals the point's
                    	// systemId and its flag equals the point's sign.
                    	if (((mHomePageFragment_ViewPager_itemInfos[getValueIndexBegin].getId().equals(point.getSystemId())) && (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals(point.getSign()))) || isSpOrFb) {
							if (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")&&gzhbRed) {
								// Every entry signed "GZHB_ZS" is applied in turn, so if several
								// exist the last one's number and type win.
								for (int i = 0; i < pointModels.size(); i++) {
									if (pointModels.get(i).getSign().equals("GZHB_ZS")) {
										// The number stored under R.id.redNum is later copied into
										// the click bundle as "redNum".
										up_linearlayout1.setTag(R.id.redNum, pointModels.get(i).getNum());
										isShowRedPoint = true;
										up_point_textView1.setVisibility(View.VISIBLE);
										// Badge types: "A" shows the number, "B" shows dots, "C"
										// shrinks to a plain 8dp dot and "D" shows "new". Any
										// other type leaves the badge visible with its text
										// unchanged.
										if (pointModels.get(i).getRedType().equals("A")) {
											up_point_textView1.setText(pointModels.get(i).getNum());
										} else if (pointModels.get(i).getRedType().equals("B")) {
											up_point_textView1.setText(".  .  .");
										} else if (pointModels.get(i).getRedType().equals("C")) {
											// Min width is cleared first so it cannot keep the dot
											// wider than the 8dp set below.
											up_point_textView1.setMinWidth(0);
											up_point_textView1.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
											up_point_textView1.setText("");
										} else if (pointModels.get(i).getRedType().equals("D")) {
											up_point_textView1.setText("new");
										}
									}
								}
								// Ends the scan over ActivityBean.pointModels after its first
								// point, so a GZHB item never takes an entry out of that list. If
								// pointModels has no "GZHB_ZS" entry, the badge stays hidden.
								break;
							}
							else if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")&&gzspRed){
								for (int i = 0; i < pointModels.size(); i++) {
									if (pointModels.get(i).getSign().equals("GZSP_ZS")) {
										up_linearlayout1.setTag(R.id.redNum, pointModels.get(i).getNum());
										isShowRedPoint = true;
										up_point_textView1.setVisibility(View.VISIBLE);
										if (pointModels.get(i).getRedType().equals("A")) {
											up_point_textView1.setText(pointModels.get(i).getNum());
										} else if (pointModels.get(i).getRedType().equals("B")) {
											up_point_textView1.setText(".  .  .");
										} else if (pointModels.get(i).getRedType().equals("C")) {
											up_point_textView1.setMinWidth(0);
											up_point_textView1.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
											up_point_textView1.setText("");
										} else if (pointModels.get(i).getRedType().equals("D")) {
											up_point_textView1.setText("new");
										}
									}
								}
								break;
							}else{
								// A GZHB or GZSP item whose flag is off lands here for every point
								// and does nothing, so it gets no badge and removes nothing.
								if(!isSpOrFb){
									up_linearlayout1.setTag(R.id.redNum, point.getNum());
									isShowRedPoint = true;
									up_point_textView1.setVisibility(View.VISIBLE);
									if (point.getRedType().equals("A")) {
										up_point_textView1.setText(point.getNum());
									} else if (point.getRedType().equals("B")) {
										up_point_textView1.setText(".  .  .");
									} else if (point.getRedType().equals("C")) {
										up_point_textView1.setMinWidth(0);
										up_point_textView1.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
										up_point_textView1.setText("");
									} else if (point.getRedType().equals("D")) {
										up_point_textView1.setText("new");
									}
									// Takes the point out of the static list, so it cannot badge
									// another slot or a later rebuild. The loop stops straight
									// after the removal, so its iterator is never advanced over
									// the list it just changed.
									ActivityBean.pointModels.remove(point);
									break;
								}
							}
						} else {
							if (!isShowRedPoint) {
								isShowRedPoint = false;
							}
						}
                    }
                }else{
                	up_point_textView1.setVisibility(View.GONE);
                }

                // The post-increment comes after every read for this slot and moves the index to
                // the next slot. Moving it earlier would shift this slot's badge and text onto the
                // next item's data.
                up_textView1.setText(mHomePageFragment_ViewPager_itemStrs[getValueIndexBegin++]);
                // 保存view至数组
                mHomePageFragment_ViewPager_ItemViews.add(up_linearlayout1);
                // Only slots that receive data are made visible here.
                up_linearlayout1.setVisibility(View.VISIBLE);
                
                // Slot up2 shows index viewindex*8+1, which is 9 on page 1.
                RelativeLayout up_linearlayout2 = (RelativeLayout) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up2);
                ImageView up_imageView2 = (ImageView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_imageview2);
                TextView up_textView2 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_textview2);
                TextView up_point_textView2 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_redpoint_textview2);
                imageLoader.displayImage(mHomePageFragment_ViewPager_itemDrawables[getValueIndexBegin], up_imageView2, imageLoaderOption);
                // The modelId tag carries the item id from itemDatas at the same index as the
                // image and text.
                up_linearlayout2.setTag(R.id.modelId,itemDatas.get(getValueIndexBegin).getId());
                // 显示红点
                if (ActivityBean.pointModels != null) {
                	up_point_textView2.setVisibility(View.GONE);
                    for (RedPointModel point : ActivityBean.pointModels) {
                        boolean isSpOrFb = false;
                        if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")||mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")){
                        	isSpOrFb=true;
                        }
                    	// Same matching rule as slot up1: id and sign must both match, or the item
                    	// is GZHB or GZSP.
                    	if (((mHomePageFragment_ViewPager_itemInfos[getValueIndexBegin].getId().equals(point.getSystemId())) && (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals(point.getSign()))) || isSpOrFb) {
							if (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")&&gzhbRed) {
								for (int i = 0; i < pointModels.size(); i++) {
									if (pointModels.get(i).getSign().equals("GZHB_ZS")) {
										up_linearlayout2.setTag(R.id.redNum, pointModels.get(i).getNum());
										isShowRedPoint = true;
										up_point_textView2.setVisibility(View.VISIBLE);
										if (pointModels.get(i).getRedType().equals("A")) {
											up_point_textView2.setText(pointModels.get(i).getNum());
										} else if (pointModels.get(i).getRedType().equals("B")) {
											up_point_textView2.setText(".  .  .");
										} else if (pointModels.get(i).getRedType().equals("C")) {
											up_point_textView2.setMinWidth(0);
											up_point_textView2.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
											up_point_textView2.setText("");
										} else if (pointModels.get(i).getRedType().equals("D")) {
											up_point_textView2.setText("new");
										}
									}
								}
								break;
							}
							else if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")&&gzspRed){
								for (int i = 0; i < pointModels.size(); i++) {
									if (pointModels.get(i).getSign().equals("GZSP_ZS")) {
										up_linearlayout2.setTag(R.id.redNum, pointModels.get(i).getNum());
										isShowRedPoint = true;
										up_point_textView2.setVisibility(View.VISIBLE);
										if (pointModels.get(i).getRedType().equals("A")) {
											up_point_textView2.setText(pointModels.get(i).getNum());
										} else if (pointModels.get(i).getRedType().equals("B")) {
											up_point_textView2.setText(".  .  .");
										} else if (pointModels.get(i).getRedType().equals("C")) {
											up_point_textView2.setMinWidth(0);
											up_point_textView2.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
											up_point_textView2.setText("");
										} else if (pointModels.get(i).getRedType().equals("D")) {
											up_point_textView2.setText("new");
										}
									}
								}
								break;
							}else{
								if(!isSpOrFb){
									up_linearlayout2.setTag(R.id.redNum, point.getNum());
									isShowRedPoint = true;
									up_point_textView2.setVisibility(View.VISIBLE);
									if (point.getRedType().equals("A")) {
										up_point_textView2.setText(point.getNum());
									} else if (point.getRedType().equals("B")) {
										up_point_textView2.setText(".  .  .");
									} else if (point.getRedType().equals("C")) {
										up_point_textView2.setMinWidth(0);
										up_point_textView2.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
										up_point_textView2.setText("");
									} else if (point.getRedType().equals("D")) {
										up_point_textView2.setText("new");
									}
									// Consumed and the loop stopped, as in slot up1.
									ActivityBean.pointModels.remove(point);
									break;
								}
							}
						} else {
							if (!isShowRedPoint) {
								isShowRedPoint = false;
							}
						}
                    }
                }else{
                	up_point_textView2.setVisibility(View.GONE);
                }
                // After this the index is viewindex*8+2, for slot up3.
                up_textView2.setText(mHomePageFragment_ViewPager_itemStrs[getValueIndexBegin++]);
                // 保存view至数组
                mHomePageFragment_ViewPager_ItemViews.add(up_linearlayout2);
                up_linearlayout2.setVisibility(View.VISIBLE);
                
                // Slot up3 shows index viewindex*8+2.
                RelativeLayout up_linearlayout3 = (RelativeLayout) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up3);
                ImageView up_imageView3 = (ImageView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_imageview3);
                TextView up_textView3 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_textview3);
                TextView up_point_textView3 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_redpoint_textview3);
                up_linearlayout3.setTag(R.id.modelId,itemDatas.get(getValueIndexBegin).getId());
                imageLoader.displayImage(mHomePageFragment_ViewPager_itemDrawables[getValueIndexBegin], up_imageView3, imageLoaderOption);
                // 显示红点
                if (ActivityBean.pointModels != null) {
                    // Testing the flag once before the loop gives the same result as testing it
                    // per point, since it depends only on the item.
                    boolean isSpOrFb = false;
                    if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")||mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")){
                    	isSpOrFb=true;
                    }
                	up_point_textView3.setVisibility(View.GONE);
                    for (RedPointModel point : ActivityBean.pointModels) {
                    	if (((mHomePageFragment_ViewPager_itemInfos[getValueIndexBegin].getId().equals(point.getSystemId())) && (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals(point.getSign()))) || isSpOrFb) {
							if (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")&&gzhbRed) {
								for (int i = 0; i < pointModels.size(); i++) {
									if (pointModels.get(i).getSign().equals("GZHB_ZS")) {
										up_linearlayout3.setTag(R.id.redNum, pointModels.get(i).getNum());
										isShowRedPoint = true;
										up_point_textView3.setVisibility(View.VISIBLE);
										if (pointModels.get(i).getRedType().equals("A")) {
											up_point_textView3.setText(pointModels.get(i).getNum());
										} else if (pointModels.get(i).getRedType().equals("B")) {
											up_point_textView3.setText(".  .  .");
										} else if (pointModels.get(i).getRedType().equals("C")) {
											up_point_textView3.setMinWidth(0);
											up_point_textView3.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
											up_point_textView3.setText("");
										} else if (pointModels.get(i).getRedType().equals("D")) {
											up_point_textView3.setText("new");
										}
									}
								}
								break;
							}
							else if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")&&gzspRed){
								for (int i = 0; i < pointModels.size(); i++) {
									if (pointModels.get(i).getSign().equals("GZSP_ZS")) {
										up_linearlayout3.setTag(R.id.redNum, pointModels.get(i).getNum());
										isShowRedPoint = true;
										up_point_textView3.setVisibility(View.VISIBLE);
										if (pointModels.get(i).getRedType().equals("A")) {
											up_point_textView3.setText(pointModels.get(i).getNum());
										} else if (pointModels.get(i).getRedType().equals("B")) {
											up_point_textView3.setText(".  .  .");
										} else if (pointModels.get(i).getRedType().equals("C")) {
											up_point_textView3.setMinWidth(0);
											up_point_textView3.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
											up_point_textView3.setText("");
										} else if (pointModels.get(i).getRedType().equals("D")) {
											up_point_textView3.setText("new");
										}
									}
								}
								break;
							}else{
								if(!isSpOrFb){
									up_linearlayout3.setTag(R.id.redNum, point.getNum());
									isShowRedPoint = true;
									up_point_textView3.setVisibility(View.VISIBLE);
									if (point.getRedType().equals("A")) {
										up_point_textView3.setText(point.getNum());
									} else if (point.getRedType().equals("B")) {
										up_point_textView3.setText(".  .  .");
									} else if (point.getRedType().equals("C")) {
										up_point_textView3.setMinWidth(0);
										up_point_textView3.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
										up_point_textView3.setText("");
									} else if (point.getRedType().equals("D")) {
										up_point_textView3.setText("new");
									}
                                    // The point is consumed here, so the same point cannot also
                                    // badge a later slot.
                                    ActivityBean.pointModels.remove(point);
									break;
								}
							}
						} else {
							if (!isShowRedPoint) {
								isShowRedPoint = false;
							}
						}
                    }
                }else{
                	up_point_textView3.setVisibility(View.GONE);
                }
                // After this the index is viewindex*8+3, for slot up4.
                up_textView3.setText(mHomePageFragment_ViewPager_itemStrs[getValueIndexBegin++]);
                // 保存view至数组
                mHomePageFragment_ViewPager_ItemViews.add(up_linearlayout3);
                up_linearlayout3.setVisibility(View.VISIBLE);
                
                // Slot up4 shows index viewindex*8+3, the last of the upper row.
                RelativeLayout up_linearlayout4 = (RelativeLayout) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up4);
                ImageView up_imageView4 = (ImageView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_imageview4);
                TextView up_textView4 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_textview4);
                TextView up_point_textView4 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_redpoint_textview4);
                up_linearlayout4.setTag(R.id.modelId, itemDatas.get(getValueIndexBegin).getId());
                imageLoader.displayImage(mHomePageFragment_ViewPager_itemDrawables[getValueIndexBegin], up_imageView4, imageLoaderOption);
                // 显示红点
                if (ActivityBean.pointModels != null) {
                	up_point_textView4.setVisibility(View.GONE);
                    for (RedPointModel point : ActivityBean.pointModels) {
                    	boolean isSpOrFb = false;
                        if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")||mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")){
                        	isSpOrFb=true;
                        }
                    	if (((mHomePageFragment_ViewPager_itemInfos[getValueIndexBegin].getId().equals(point.getSystemId())) && (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals(point.getSign()))) || isSpOrFb) {
							if (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")&&gzhbRed) {
								for (int i = 0; i < pointModels.size(); i++) {
									if (pointModels.get(i).getSign().equals("GZHB_ZS")) {
										up_linearlayout4.setTag(R.id.redNum, pointModels.get(i).getNum());
										isShowRedPoint = true;
										up_point_textView4.setVisibility(View.VISIBLE);
										if (pointModels.get(i).getRedType().equals("A")) {
											up_point_textView4.setText(pointModels.get(i).getNum());
										} else if (pointModels.get(i).getRedType().equals("B")) {
											up_point_textView4.setText(".  .  .");
										} else if (pointModels.get(i).getRedType().equals("C")) {
											up_point_textView4.setMinWidth(0);
											up_point_textView4.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
											up_point_textView4.setText("");
										} else if (pointModels.get(i).getRedType().equals("D")) {
											up_point_textView4.setText("new");
										}
									}
								}
								break;
							}
							else if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")&&gzspRed){
								for (int i = 0; i < pointModels.size(); i++) {
									if (pointModels.get(i).getSign().equals("GZSP_ZS")) {
										up_linearlayout4.setTag(R.id.redNum, pointModels.get(i).getNum());
										isShowRedPoint = true;
										up_point_textView4.setVisibility(View.VISIBLE);
										if (pointModels.get(i).getRedType().equals("A")) {
											up_point_textView4.setText(pointModels.get(i).getNum());
										} else if (pointModels.get(i).getRedType().equals("B")) {
											up_point_textView4.setText(".  .  .");
										} else if (pointModels.get(i).getRedType().equals("C")) {
											up_point_textView4.setMinWidth(0);
											up_point_textView4.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
											up_point_textView4.setText("");
										} else if (pointModels.get(i).getRedType().equals("D")) {
											up_point_textView4.setText("new");
										}
									}
								}
								break;
							}else{
								if(!isSpOrFb){
									up_linearlayout4.setTag(R.id.redNum, point.getNum());
									isShowRedPoint = true;
									up_point_textView4.setVisibility(View.VISIBLE);
									if (point.getRedType().equals("A")) {
										up_point_textView4.setText(point.getNum());
									} else if (point.getRedType().equals("B")) {
										up_point_textView4.setText(".  .  .");
									} else if (point.getRedType().equals("C")) {
										up_point_textView4.setMinWidth(0);
										up_point_textView4.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
										up_point_textView4.setText("");
									} else if (point.getRedType().equals("D")) {
										up_point_textView4.setText("new");
									}
									ActivityBean.pointModels.remove(point);
									break;
								}
							}
						} else {
							if (!isShowRedPoint) {
								isShowRedPoint = false;
							}
						}
                    }
                }else{
                	up_point_textView4.setVisibility(View.GONE);
                }
                up_textView4.setText(mHomePageFragment_ViewPager_itemStrs[getValueIndexBegin++]);
                // 保存view至数组
                mHomePageFragment_ViewPager_ItemViews.add(up_linearlayout4);
                up_linearlayout4.setVisibility(View.VISIBLE);
                
                // --下面4个--
                RelativeLayout down_linearlayout1 = (RelativeLayout) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down1);
                ImageView down_imageView1 = (ImageView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_imageview1);
                TextView down_textView1 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_textview1);
                TextView down_point_textView1 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_redpoint_textview1);
                down_linearlayout1.setTag(R.id.modelId,itemDatas.get(getValueIndexBegin).getId());
                imageLoader.displayImage(mHomePageFragment_ViewPager_itemDrawables[getValueIndexBegin], down_imageView1, imageLoaderOption);
                // 显示红点
                if (ActivityBean.pointModels != null) {
                    boolean isSpOrFb = false;
                    if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")||mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")){
                    	isSpOrFb=true;
                    }
                	down_point_textView1.setVisibility(View.GONE);
                    for (RedPointModel point : ActivityBean.pointModels) {
                        if (((mHomePageFragment_ViewPager_itemInfos[getValueIndexBegin].getId().equals(point.getSystemId())) && (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals(point.getSign()))) || isSpOrFb) {
							if (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")&&gzhbRed) {
								for (int i = 0; i < pointModels.size(); i++) {
									if (pointModels.get(i).getSign().equals("GZHB_ZS")) {
										down_linearlayout1.setTag(R.id.redNum, pointModels.get(i).getNum());
										isShowRedPoint = true;
										down_point_textView1.setVisibility(View.VISIBLE);
										if (pointModels.get(i).getRedType().equals("A")) {
											down_point_textView1.setText(pointModels.get(i).getNum());
										} else if (pointModels.get(i).getRedType().equals("B")) {
											down_point_textView1.setText(".  .  .");
										} else if (pointModels.get(i).getRedType().equals("C")) {
											down_point_textView1.setMinWidth(0);
											down_point_textView1.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
											down_point_textView1.setText("");
										} else if (pointModels.get(i).getRedType().equals("D")) {
											down_point_textView1.setText("new");
										}
									}
								}
								break;
							}
							else if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")&&gzspRed){
								for (int i = 0; i < pointModels.size(); i++) {
									if (pointModels.get(i).getSign().equals("GZSP_ZS")) {
										down_linearlayout1.setTag(R.id.redNum, pointModels.get(i).getNum());
										isShowRedPoint = true;
										down_point_textView1.setVisibility(View.VISIBLE);
										if (pointModels.get(i).getRedType().equals("A")) {
											down_point_textView1.setText(pointModels.get(i).getNum());
										} else if (pointModels.get(i).getRedType().equals("B")) {
											down_point_textView1.setText(".  .  .");
										} else if (pointModels.get(i).getRedType().equals("C")) {
											down_point_textView1.setMinWidth(0);
											down_point_textView1.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
											down_point_textView1.setText("");
										} else if (pointModels.get(i).getRedType().equals("D")) {
											down_point_textView1.setText("new");
										}
									}
								}
								break;
							}
							else{
								if(!isSpOrFb){
									down_linearlayout1.setTag(R.id.redNum, point.getNum());
									isShowRedPoint = true;
									down_point_textView1.setVisibility(View.VISIBLE);
									if (point.getRedType().equals("A")) {
										down_point_textView1.setText(point.getNum());
									} else if (point.getRedType().equals("B")) {
										down_point_textView1.setText(".  .  .");
									} else if (point.getRedType().equals("C")) {
										down_point_textView1.setMinWidth(0);
										down_point_textView1.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
										down_point_textView1.setText("");
									} else if (point.getRedType().equals("D")) {
										down_point_textView1.setText("new");
									}
									// Consumed and the loop stopped straight after the removal.
									ActivityBean.pointModels.remove(point);
									break;
								}
							}
						} else {
							if (!isShowRedPoint) {
								isShowRedPoint = false;
							}
						}
                    }
                }else{
                	down_point_textView1.setVisibility(View.GONE);
                }
                // After this the index is viewindex*8+5, for slot down2.
                down_textView1.setText(mHomePageFragment_ViewPager_itemStrs[getValueIndexBegin++]);
                // 保存view至数组
                mHomePageFragment_ViewPager_ItemViews.add(down_linearlayout1);
                down_linearlayout1.setVisibility(View.VISIBLE);
                
                // Slot down2 shows index viewindex*8+5.
                RelativeLayout down_linearlayout2 = (RelativeLayout) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down2);
                ImageView down_imageView2 = (ImageView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_imageview2);
                TextView down_textView2 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_textview2);
                TextView down_point_textView2 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_redpoint_textview2);
                down_linearlayout2.setTag(R.id.modelId, itemDatas.get(getValueIndexBegin).getId());
                imageLoader.displayImage(mHomePageFragment_ViewPager_itemDrawables[getValueIndexBegin], down_imageView2, imageLoaderOption);
                // 显示红点
                if (ActivityBean.pointModels != null) {
                    boolean isSpOrFb = false;
                    if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")||mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")){
                    	isSpOrFb=true;
                    }
                	down_point_textView2.setVisibility(View.GONE);
                    for (RedPointModel point : ActivityBean.pointModels) {
                    	if (((mHomePageFragment_ViewPager_itemInfos[getValueIndexBegin].getId().equals(point.getSystemId())) && (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals(point.getSign()))) || isSpOrFb) {
							if (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")&&gzhbRed) {
								for (int i = 0; i < pointModels.size(); i++) {
									if (pointModels.get(i).getSign().equals("GZHB_ZS")) {
										down_linearlayout2.setTag(R.id.redNum, pointModels.get(i).getNum());
										isShowRedPoint = true;
										down_point_textView2.setVisibility(View.VISIBLE);
										if (pointModels.get(i).getRedType().equals("A")) {
											down_point_textView2.setText(pointModels.get(i).getNum());
										} else if (pointModels.get(i).getRedType().equals("B")) {
											down_point_textView2.setText(".  .  .");
										} else if (pointModels.get(i).getRedType().equals("C")) {
											down_point_textView2.setMinWidth(0);
											down_point_textView2.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
											down_point_textView2.setText("");
										} else if (pointModels.get(i).getRedType().equals("D")) {
											down_point_textView2.setText("new");
										}
									}
								}
								break;
							}
							else if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")&&gzspRed){
								for (int i = 0; i < pointModels.size(); i++) {
									if (pointModels.get(i).getSign().equals("GZSP_ZS")) {
										down_linearlayout2.setTag(R.id.redNum, pointModels.get(i).getNum());
										isShowRedPoint = true;
										down_point_textView2.setVisibility(View.VISIBLE);
										if (pointModels.get(i).getRedType().equals("A")) {
											down_point_textView2.setText(pointModels.get(i).getNum());
										} else if (pointModels.get(i).getRedType().equals("B")) {
											down_point_textView2.setText(".  .  .");
										} else if (pointModels.get(i).getRedType().equals("C")) {
											down_point_textView2.setMinWidth(0);
											down_point_textView2.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
											down_point_textView2.setText("");
										} else if (pointModels.get(i).getRedType().equals("D")) {
											down_point_textView2.setText("new");
										}
									}
								}
								break;
							}
							else{
								if(!isSpOrFb){
									down_linearlayout2.setTag(R.id.redNum, point.getNum());
									isShowRedPoint = true;
									down_point_textView2.setVisibility(View.VISIBLE);
									if (point.getRedType().equals("A")) {
										down_point_textView2.setText(point.getNum());
									} else if (point.getRedType().equals("B")) {
										down_point_textView2.setText(".  .  .");
									} else if (point.getRedType().equals("C")) {
										down_point_textView2.setMinWidth(0);
										down_point_textView2.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
										down_point_textView2.setText("");
									} else if (point.getRedType().equals("D")) {
										down_point_textView2.setText("new");
									}
									ActivityBean.pointModels.remove(point);
									break;
								}
							}
						} else {
							if (!isShowRedPoint) {
								isShowRedPoint = false;
							}
						}
                    }
                }else{
                	down_point_textView2.setVisibility(View.GONE);
                }
                // After this the index is viewindex*8+6, for slot down3.
                down_textView2.setText(mHomePageFragment_ViewPager_itemStrs[getValueIndexBegin++]);
                // 保存view至数组
                mHomePageFragment_ViewPager_ItemViews.add(down_linearlayout2);
                down_linearlayout2.setVisibility(View.VISIBLE);
                
                // Slot down3 shows index viewindex*8+6.
                RelativeLayout down_linearlayout3 = (RelativeLayout) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down3);
                ImageView down_imageView3 = (ImageView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_imageview3);
                TextView down_textView3 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_textview3);
                TextView down_point_textView3 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_redpoint_textview3);
                down_linearlayout3.setTag(R.id.modelId, itemDatas.get(getValueIndexBegin).getId());
                imageLoader.displayImage(mHomePageFragment_ViewPager_itemDrawables[getValueIndexBegin], down_imageView3, imageLoaderOption);
                // 显示红点
                if (ActivityBean.pointModels != null) {
                    boolean isSpOrFb = false;
                    if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")||mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")){
                    	isSpOrFb=true;
                    }
                	down_point_textView3.setVisibility(View.GONE);
                    for (RedPointModel point : ActivityBean.pointModels) {
                    	if (((mHomePageFragment_ViewPager_itemInfos[getValueIndexBegin].getId().equals(point.getSystemId())) && (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals(point.getSign()))) || isSpOrFb) {
							if (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")&&gzhbRed) {
								for (int i = 0; i < pointModels.size(); i++) {
									if (pointModels.get(i).getSign().equals("GZHB_ZS")) {
										down_linearlayout3.setTag(R.id.redNum, pointModels.get(i).getNum());
										isShowRedPoint = true;
										down_point_textView3.setVisibility(View.VISIBLE);
										if (pointModels.get(i).getRedType().equals("A")) {
											down_point_textView3.setText(pointModels.get(i).getNum());
										} else if (pointModels.get(i).getRedType().equals("B")) {
											down_point_textView3.setText(".  .  .");
										} else if (pointModels.get(i).getRedType().equals("C")) {
											down_point_textView3.setMinWidth(0);
											down_point_textView3.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
											down_point_textView3.setText("");
										} else if (pointModels.get(i).getRedType().equals("D")) {
											down_point_textView3.setText("new");
										}
									}
								}
								break;
							}
							else if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")&&gzspRed){
								for (int i = 0; i < pointModels.size(); i++) {
									if (pointModels.get(i).getSign().equals("GZSP_ZS")) {
										down_linearlayout3.setTag(R.id.redNum, pointModels.get(i).getNum());
										isShowRedPoint = true;
										down_point_textView3.setVisibility(View.VISIBLE);
										if (pointModels.get(i).getRedType().equals("A")) {
											down_point_textView3.setText(pointModels.get(i).getNum());
										} else if (pointModels.get(i).getRedType().equals("B")) {
											down_point_textView3.setText(".  .  .");
										} else if (pointModels.get(i).getRedType().equals("C")) {
											down_point_textView3.setMinWidth(0);
											down_point_textView3.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
											down_point_textView3.setText("");
										} else if (pointModels.get(i).getRedType().equals("D")) {
											down_point_textView3.setText("new");
										}
									}
								}
								break;
							}
							else{
								if(!isSpOrFb){
									down_linearlayout3.setTag(R.id.redNum, point.getNum());
									isShowRedPoint = true;
									down_point_textView3.setVisibility(View.VISIBLE);
									if (point.getRedType().equals("A")) {
										down_point_textView3.setText(point.getNum());
									} else if (point.getRedType().equals("B")) {
										down_point_textView3.setText(".  .  .");
									} else if (point.getRedType().equals("C")) {
										down_point_textView3.setMinWidth(0);
										down_point_textView3.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
										down_point_textView3.setText("");
									} else if (point.getRedType().equals("D")) {
										down_point_textView3.setText("new");
									}
									ActivityBean.pointModels.remove(point);
									break;
								}
							}
						} else {
							if (!isShowRedPoint) {
								isShowRedPoint = false;
							}
						}
                    }
                }else{
                	down_point_textView3.setVisibility(View.GONE);
                }
                // After this the index is viewindex*8+7, for slot down4.
                down_textView3.setText(mHomePageFragment_ViewPager_itemStrs[getValueIndexBegin++]);
                // 保存view至数组
                mHomePageFragment_ViewPager_ItemViews.add(down_linearlayout3);
                down_linearlayout3.setVisibility(View.VISIBLE);
                
                // Slot down4 shows index viewindex*8+7, the last slot of the page.
                RelativeLayout down_linearlayout4 = (RelativeLayout) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down4);
                ImageView down_imageView4 = (ImageView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_imageview4);
                TextView down_textView4 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_textview4);
                TextView down_point_textView4 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_redpoint_textview4);
                down_linearlayout4.setTag(R.id.modelId, itemDatas.get(getValueIndexBegin).getId());
                imageLoader.displayImage(mHomePageFragment_ViewPager_itemDrawables[getValueIndexBegin], down_imageView4, imageLoaderOption);
                // 显示红点
                if (ActivityBean.pointModels != null) {
                    boolean isSpOrFb = false;
                    if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")||mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")){
                    	isSpOrFb=true;
                    }
                	down_point_textView4.setVisibility(View.GONE);
                    for (RedPointModel point : ActivityBean.pointModels) {
                    	if (((mHomePageFragment_ViewPager_itemInfos[getValueIndexBegin].getId().equals(point.getSystemId())) && (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals(point.getSign()))) || isSpOrFb) {
							if (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")&&gzhbRed) {
								for (int i = 0; i < pointModels.size(); i++) {
									if (pointModels.get(i).getSign().equals("GZHB_ZS")) {
										down_linearlayout4.setTag(R.id.redNum, pointModels.get(i).getNum());
										isShowRedPoint = true;
										down_point_textView4.setVisibility(View.VISIBLE);
										if (pointModels.get(i).getRedType().equals("A")) {
											down_point_textView4.setText(pointModels.get(i).getNum());
										} else if (pointModels.get(i).getRedType().equals("B")) {
											down_point_textView4.setText(".  .  .");
										} else if (pointModels.get(i).getRedType().equals("C")) {
											down_point_textView4.setMinWidth(0);
											down_point_textView4.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
											down_point_textView4.setText("");
										} else if (pointModels.get(i).getRedType().equals("D")) {
											down_point_textView4.setText("new");
										}
									}
								}
								break;
							}
							else if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")&&gzspRed){
								for (int i = 0; i < pointModels.size(); i++) {
									if (pointModels.get(i).getSign().equals("GZSP_ZS")) {
										down_linearlayout4.setTag(R.id.redNum, pointModels.get(i).getNum());
										down_point_textView4.setVisibility(View.VISIBLE);
										if (pointModels.get(i).getRedType().equals("A")) {
											down_point_textView4.setText(pointModels.get(i).getNum());
										} else if (pointModels.get(i).getRedType().equals("B")) {
											down_point_textView4.setText(".  .  .");
										} else if (pointModels.get(i).getRedType().equals("C")) {
											down_point_textView4.setMinWidth(0);
											down_point_textView4.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
											down_point_textView4.setText("");
										} else if (pointModels.get(i).getRedType().equals("D")) {
											down_point_textView4.setText("new");
										}
									}
								}
								down_linearlayout4.setTag(R.id.redNum, point.getNum());
								isShowRedPoint = true;
								down_point_textView4.setVisibility(View.VISIBLE);
								if (point.getRedType().equals("A")) {
									down_point_textView4.setText(point.getNum());
								} else if (point.getRedType().equals("B")) {
									down_point_textView4.setText(".  .  .");
								} else if (point.getRedType().equals("C")) {
									down_point_textView4.setMinWidth(0);
									down_point_textView4.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
									down_point_textView4.setText("");
								} else if (point.getRedType().equals("D")) {
									down_point_textView4.setText("new");
								}
								ActivityBean.pointModels.remove(point);
							}
							break;
						} else {
							if (!isShowRedPoint) {
								isShowRedPoint = false;
							}
						}
                    }
                }else{
                	down_point_textView4.setVisibility(View.GONE);
                }
                // After this the index equals (viewindex+1)*8, the first index of the next page.
                down_textView4.setText(mHomePageFragment_ViewPager_itemStrs[getValueIndexBegin++]);
                // 保存view至数组
                mHomePageFragment_ViewPager_ItemViews.add(down_linearlayout4);
                down_linearlayout4.setVisibility(View.VISIBLE);
                // The page joins the pager only after all eight of its slots are filled.
                mHomePageFragment_ViewPager_PageViews.add(viewPagerItem);
            } else {
                // 初始化余数个数据
            	int lastPageCount =  mHomePageFragment_ViewPager_itemDrawables.length % 8;
            	//里子中有12个元素，最后一页的余数为4
            	if (lastPageCount > 0) {
            		// Begin is the first index on this page and finish is one past the last. 12
            		// items give begin 8 and finish 12.
            		getValueIndexBegin = viewindex * 8;
            		getValueIndexFinish = viewindex * 8 + lastPageCount;
            		// 从本页第一个位置起逐个落入下一个case，填满余数个位置后跳出
            		switch (getValueIndexBegin%8) {
					// Inside the cases, a break within the point loop leaves only that loop. Only
					// the finish checks at the end of each case leave the switch.
					case 0:{//1
						RelativeLayout up_linearlayout1 = (RelativeLayout) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up1);
						ImageView up_imageView1 = (ImageView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_imageview1);
						TextView up_textView1 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_textview1);
						TextView up_point_textView1 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_redpoint_textview1);
						// Case 0 fills slot up1 with index begin.
						up_linearlayout1.setTag(R.id.modelId, itemDatas.get(getValueIndexBegin).getId());
						imageLoader.displayImage(mHomePageFragment_ViewPager_itemDrawables[getValueIndexBegin], up_imageView1, imageLoaderOption);
						if (ActivityBean.pointModels != null) {
			                boolean isSpOrFb = false;
			                if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")||mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")){
			                	isSpOrFb=true;
			                }
			            	up_point_textView1.setVisibility(View.GONE);
			                for (RedPointModel point : ActivityBean.pointModels) {
			                	if (((mHomePageFragment_ViewPager_itemInfos[getValueIndexBegin].getId().equals(point.getSystemId())) && (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals(point.getSign()))) || isSpOrFb) {
									if (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")&&gzhbRed) {
										for (int i = 0; i < pointModels.size(); i++) {
											if (pointModels.get(i).getSign().equals("GZHB_ZS")) {
												up_linearlayout1.setTag(R.id.redNum, pointModels.get(i).getNum());
												isShowRedPoint = true;
												up_point_textView1.setVisibility(View.VISIBLE);
												if (pointModels.get(i).getRedType().equals("A")) {
													up_point_textView1.setText(pointModels.get(i).getNum());
												} else if (pointModels.get(i).getRedType().equals("B")) {
													up_point_textView1.setText(".  .  .");
												} else if (pointModels.get(i).getRedType().equals("C")) {
													up_point_textView1.setMinWidth(0);
													up_point_textView1.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
													up_point_textView1.setText("");
												} else if (pointModels.get(i).getRedType().equals("D")) {
													up_point_textView1.setText("new");
												}
											}
										}
										// Leaves only the for-each over ActivityBean.pointModels.
										// The case still goes on to set the text, register the
										// slot and check finish.
										break;
									}
									else if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")&&gzspRed){
										for (int i = 0; i < pointModels.size(); i++) {
											if (pointModels.get(i).getSign().equals("GZSP_ZS")) {
												up_linearlayout1.setTag(R.id.redNum, pointModels.get(i).getNum());
												isShowRedPoint = true;
												up_point_textView1.setVisibility(View.VISIBLE);
												if (pointModels.get(i).getRedType().equals("A")) {
													up_point_textView1.setText(pointModels.get(i).getNum());
												} else if (pointModels.get(i).getRedType().equals("B")) {
													up_point_textView1.setText(".  .  .");
												} else if (pointModels.get(i).getRedType().equals("C")) {
													up_point_textView1.setMinWidth(0);
													up_point_textView1.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
													up_point_textView1.setText("");
												} else if (pointModels.get(i).getRedType().equals("D")) {
													up_point_textView1.setText("new");
												}
											}
										}
										break;
									}else{
										if(!isSpOrFb){
											up_linearlayout1.setTag(R.id.redNum, point.getNum());
											isShowRedPoint = true;
											up_point_textView1.setVisibility(View.VISIBLE);
											if (point.getRedType().equals("A")) {
												up_point_textView1.setText(point.getNum());
											} else if (point.getRedType().equals("B")) {
												up_point_textView1.setText(".  .  .");
											} else if (point.getRedType().equals("C")) {
												up_point_textView1.setMinWidth(0);
												up_point_textView1.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
												up_point_textView1.setText("");
											} else if (point.getRedType().equals("D")) {
												up_point_textView1.setText("new");
											}
											// Consumed from the static list, so the point is not
											// offered to later slots or later rebuilds.
											ActivityBean.pointModels.remove(point);
											break;
										}
									}
								} else {
									if (!isShowRedPoint) {
										isShowRedPoint = false;
									}
								}
			                }
			            }else{
			            	up_point_textView1.setVisibility(View.GONE);
			            }
						
						// Advances begin, which the finish check below compares against.
						up_textView1.setText(mHomePageFragment_ViewPager_itemStrs[getValueIndexBegin++]);
						mHomePageFragment_ViewPager_ItemViews.add(up_linearlayout1);
						up_linearlayout1.setVisibility(View.VISIBLE);
						// Leaves the switch once the remainder is used up. Otherwise the next case
						// would read one index past the last item.
						if (getValueIndexBegin == getValueIndexFinish) {
							break;
						}
					}
					// Reached by falling through from case 0 when at least two items remain. It
					// fills slot up2 with index begin+1.
					case 1:{//2
						RelativeLayout up_linearlayout2 = (RelativeLayout) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up2);
						ImageView up_imageView2 = (ImageView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_imageview2);
						TextView up_textView2 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_textview2);
						TextView up_point_textView2 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_redpoint_textview2);
						up_linearlayout2.setTag(R.id.modelId, itemDatas.get(getValueIndexBegin).getId());
						imageLoader.displayImage(mHomePageFragment_ViewPager_itemDrawables[getValueIndexBegin], up_imageView2, imageLoaderOption);
						if (ActivityBean.pointModels != null) {
			                boolean isSpOrFb = false;
			                if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")||mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")){
			                	isSpOrFb=true;
			                }
			            	up_point_textView2.setVisibility(View.GONE);
			                for (RedPointModel point : ActivityBean.pointModels) {
			                	if (((mHomePageFragment_ViewPager_itemInfos[getValueIndexBegin].getId().equals(point.getSystemId())) && (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals(point.getSign()))) || isSpOrFb) {
									if (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")&&gzhbRed) {
										for (int i = 0; i < pointModels.size(); i++) {
											if (pointModels.get(i).getSign().equals("GZHB_ZS")) {
												up_linearlayout2.setTag(R.id.redNum, pointModels.get(i).getNum());
												isShowRedPoint = true;
												up_point_textView2.setVisibility(View.VISIBLE);
												if (pointModels.get(i).getRedType().equals("A")) {
													up_point_textView2.setText(pointModels.get(i).getNum());
												} else if (pointModels.get(i).getRedType().equals("B")) {
													up_point_textView2.setText(".  .  .");
												} else if (pointModels.get(i).getRedType().equals("C")) {
													up_point_textView2.setMinWidth(0);
													up_point_textView2.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
													up_point_textView2.setText("");
												} else if (pointModels.get(i).getRedType().equals("D")) {
													up_point_textView2.setText("new");
												}
											}
										}
										// Leaves only the point loop. The text, registration and
										// finish check below still run.
										break;
									}
									else if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")&&gzspRed){
										for (int i = 0; i < pointModels.size(); i++) {
											if (pointModels.get(i).getSign().equals("GZSP_ZS")) {
												up_linearlayout2.setTag(R.id.redNum, pointModels.get(i).getNum());
												isShowRedPoint = true;
												up_point_textView2.setVisibility(View.VISIBLE);
												if (pointModels.get(i).getRedType().equals("A")) {
													up_point_textView2.setText(pointModels.get(i).getNum());
												} else if (pointModels.get(i).getRedType().equals("B")) {
													up_point_textView2.setText(".  .  .");
												} else if (pointModels.get(i).getRedType().equals("C")) {
													up_point_textView2.setMinWidth(0);
													up_point_textView2.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
													up_point_textView2.setText("");
												} else if (pointModels.get(i).getRedType().equals("D")) {
													up_point_textView2.setText("new");
												}
											}
										}
										break;
									}else{
										if(!isSpOrFb){
											up_linearlayout2.setTag(R.id.redNum, point.getNum());
											isShowRedPoint = true;
											up_point_textView2.setVisibility(View.VISIBLE);
											if (point.getRedType().equals("A")) {
												up_point_textView2.setText(point.getNum());
											} else if (point.getRedType().equals("B")) {
												up_point_textView2.setText(".  .  .");
											} else if (point.getRedType().equals("C")) {
												up_point_textView2.setMinWidth(0);
												up_point_textView2.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
												up_point_textView2.setText("");
											} else if (point.getRedType().equals("D")) {
												up_point_textView2.setText("new");
											}
											ActivityBean.pointModels.remove(point);
											break;
										}
									}
								} else {
									if (!isShowRedPoint) {
										isShowRedPoint = false;
									}
								}
			                }
			            }else{
			            	up_point_textView2.setVisibility(View.GONE);
			            }
						
						up_textView2.setText(mHomePageFragment_ViewPager_itemStrs[getValueIndexBegin++]);
						mHomePageFragment_ViewPager_ItemViews.add(up_linearlayout2);
						up_linearlayout2.setVisibility(View.VISIBLE);
						// Stops after two slots when the remainder is 2.
						if (getValueIndexBegin == getValueIndexFinish) {
							break;
						}
					}
					// Reached when at least three items remain. It fills slot up3 with index
					// begin+2.
					case 2:{//3
						RelativeLayout up_linearlayout3 = (RelativeLayout) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up3);
						ImageView up_imageView3 = (ImageView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_imageview3);
						TextView up_textView3 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_textview3);
						TextView up_point_textView3 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_redpoint_textview3);
						up_linearlayout3.setTag(R.id.modelId, itemDatas.get(getValueIndexBegin).getId());
						imageLoader.displayImage(mHomePageFragment_ViewPager_itemDrawables[getValueIndexBegin], up_imageView3, imageLoaderOption);
						if (ActivityBean.pointModels != null) {
			                boolean isSpOrFb = false;
			                if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")||mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")){
			                	isSpOrFb=true;
			                }
			            	up_point_textView3.setVisibility(View.GONE);
			                for (RedPointModel point : ActivityBean.pointModels) {
			                	if (((mHomePageFragment_ViewPager_itemInfos[getValueIndexBegin].getId().equals(point.getSystemId())) && (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals(point.getSign()))) || isSpOrFb) {
									if (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")&&gzhbRed) {
										for (int i = 0; i < pointModels.size(); i++) {
											if (pointModels.get(i).getSign().equals("GZHB_ZS")) {
												up_linearlayout3.setTag(R.id.redNum, pointModels.get(i).getNum());
												isShowRedPoint = true;
												up_point_textView3.setVisibility(View.VISIBLE);
												if (pointModels.get(i).getRedType().equals("A")) {
													up_point_textView3.setText(pointModels.get(i).getNum());
												} else if (pointModels.get(i).getRedType().equals("B")) {
													up_point_textView3.setText(".  .  .");
												} else if (pointModels.get(i).getRedType().equals("C")) {
													up_point_textView3.setMinWidth(0);
													up_point_textView3.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
													up_point_textView3.setText("");
												} else if (pointModels.get(i).getRedType().equals("D")) {
													up_point_textView3.setText("new");
												}
											}
										}
										break;
									}
									else if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")&&gzspRed){
										for (int i = 0; i < pointModels.size(); i++) {
											if (pointModels.get(i).getSign().equals("GZSP_ZS")) {
												up_linearlayout3.setTag(R.id.redNum, pointModels.get(i).getNum());
												isShowRedPoint = true;
												up_point_textView3.setVisibility(View.VISIBLE);
												if (pointModels.get(i).getRedType().equals("A")) {
													up_point_textView3.setText(pointModels.get(i).getNum());
												} else if (pointModels.get(i).getRedType().equals("B")) {
													up_point_textView3.setText(".  .  .");
												} else if (pointModels.get(i).getRedType().equals("C")) {
													up_point_textView3.setMinWidth(0);
													up_point_textView3.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
													up_point_textView3.setText("");
												} else if (pointModels.get(i).getRedType().equals("D")) {
													up_point_textView3.setText("new");
												}
											}
										}
										break;
									}else{
										if(!isSpOrFb){
											up_linearlayout3.setTag(R.id.redNum, point.getNum());
											isShowRedPoint = true;
											up_point_textView3.setVisibility(View.VISIBLE);
											if (point.getRedType().equals("A")) {
												up_point_textView3.setText(point.getNum());
											} else if (point.getRedType().equals("B")) {
												up_point_textView3.setText(".  .  .");
											} else if (point.getRedType().equals("C")) {
												up_point_textView3.setMinWidth(0);
												up_point_textView3.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
												up_point_textView3.setText("");
											} else if (point.getRedType().equals("D")) {
												up_point_textView3.setText("new");
											}
											ActivityBean.pointModels.remove(point);
											break;
										}
									}
								} else {
									if (!isShowRedPoint) {
										isShowRedPoint = false;
									}
								}
			                }
			            }else{
			            	up_point_textView3.setVisibility(View.GONE);
			            }
						
						up_textView3.setText(mHomePageFragment_ViewPager_itemStrs[getValueIndexBegin++]);
						mHomePageFragment_ViewPager_ItemViews.add(up_linearlayout3);
						up_linearlayout3.setVisibility(View.VISIBLE);
						// Stops after three slots when the remainder is 3.
						if (getValueIndexBegin == getValueIndexFinish) {
							break;
						}
					}
					// Reached when at least four items remain. It fills slot up4 with index
					// begin+3.
					case 3:{//4
						RelativeLayout up_linearlayout4 = (RelativeLayout) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up4);
						ImageView up_imageView4 = (ImageView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_imageview4);
						TextView up_textView4 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_textview4);
						TextView up_point_textView4 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_up_redpoint_textview4);
						up_linearlayout4.setTag(R.id.modelId, itemDatas.get(getValueIndexBegin).getId());
						imageLoader.displayImage(mHomePageFragment_ViewPager_itemDrawables[getValueIndexBegin], up_imageView4, imageLoaderOption);
						if (ActivityBean.pointModels != null) {
			                boolean isSpOrFb = false;
			                if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")||mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")){
			                	isSpOrFb=true;
			                }
			            	up_point_textView4.setVisibility(View.GONE);
			                for (RedPointModel point : ActivityBean.pointModels) {
			                	if (((mHomePageFragment_ViewPager_itemInfos[getValueIndexBegin].getId().equals(point.getSystemId())) && (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals(point.getSign()))) || isSpOrFb) {
									if (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")&&gzhbRed) {
										for (int i = 0; i < pointModels.size(); i++) {
											if (pointModels.get(i).getSign().equals("GZHB_ZS")) {
												up_linearlayout4.setTag(R.id.redNum, pointModels.get(i).getNum());
												isShowRedPoint = true;
												up_point_textView4.setVisibility(View.VISIBLE);
												if (pointModels.get(i).getRedType().equals("A")) {
													up_point_textView4.setText(pointModels.get(i).getNum());
												} else if (pointModels.get(i).getRedType().equals("B")) {
													up_point_textView4.setText(".  .  .");
												} else if (pointModels.get(i).getRedType().equals("C")) {
													up_point_textView4.setMinWidth(0);
													up_point_textView4.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
													up_point_textView4.setText("");
												} else if (pointModels.get(i).getRedType().equals("D")) {
													up_point_textView4.setText("new");
												}
											}
										}
										break;
									}
									else if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")&&gzspRed){
										for (int i = 0; i < pointModels.size(); i++) {
											if (pointModels.get(i).getSign().equals("GZSP_ZS")) {
												up_linearlayout4.setTag(R.id.redNum, pointModels.get(i).getNum());
												isShowRedPoint = true;
												up_point_textView4.setVisibility(View.VISIBLE);
												if (pointModels.get(i).getRedType().equals("A")) {
													up_point_textView4.setText(pointModels.get(i).getNum());
												} else if (pointModels.get(i).getRedType().equals("B")) {
													up_point_textView4.setText(".  .  .");
												} else if (pointModels.get(i).getRedType().equals("C")) {
													up_point_textView4.setMinWidth(0);
													up_point_textView4.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
													up_point_textView4.setText("");
												} else if (pointModels.get(i).getRedType().equals("D")) {
													up_point_textView4.setText("new");
												}
											}
										}
										break;
									}else{
										if(!isSpOrFb){
											up_linearlayout4.setTag(R.id.redNum, point.getNum());
											isShowRedPoint = true;
											up_point_textView4.setVisibility(View.VISIBLE);
											if (point.getRedType().equals("A")) {
												up_point_textView4.setText(point.getNum());
											} else if (point.getRedType().equals("B")) {
												up_point_textView4.setText(".  .  .");
											} else if (point.getRedType().equals("C")) {
												up_point_textView4.setMinWidth(0);
												up_point_textView4.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
												up_point_textView4.setText("");
											} else if (point.getRedType().equals("D")) {
												up_point_textView4.setText("new");
											}
											ActivityBean.pointModels.remove(point);
											break;
										}
									}
								} else {
									if (!isShowRedPoint) {
										isShowRedPoint = false;
									}
								}
			                }
			            }else{
			            	up_point_textView4.setVisibility(View.GONE);
			            }
						
						up_textView4.setText(mHomePageFragment_ViewPager_itemStrs[getValueIndexBegin++]);
						mHomePageFragment_ViewPager_ItemViews.add(up_linearlayout4);
						up_linearlayout4.setVisibility(View.VISIBLE);
						// Stops after the upper row when the remainder is 4, as in the 12-item
						// example.
						if (getValueIndexBegin == getValueIndexFinish) {
							break;
						}
					}
					// Reached only with a remainder of 5 or more. It fills slot down1 with index
					// begin+4.
					case 4:{//5
						RelativeLayout down_linearlayout1 = (RelativeLayout) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down1);
						ImageView down_imageView1 = (ImageView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_imageview1);
						TextView down_textView1 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_textview1);
						TextView down_point_textView1 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_redpoint_textview1);
						down_linearlayout1.setTag(R.id.modelId, itemDatas.get(getValueIndexBegin).getId());
						imageLoader.displayImage(mHomePageFragment_ViewPager_itemDrawables[getValueIndexBegin], down_imageView1, imageLoaderOption);
						if (ActivityBean.pointModels != null) {
			                boolean isSpOrFb = false;
			                if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")||mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")){
			                	isSpOrFb=true;
			                }
			            	down_point_textView1.setVisibility(View.GONE);
			                for (RedPointModel point : ActivityBean.pointModels) {
			                	if (((mHomePageFragment_ViewPager_itemInfos[getValueIndexBegin].getId().equals(point.getSystemId())) && (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals(point.getSign()))) || isSpOrFb) {
									if (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")&&gzhbRed) {
										for (int i = 0; i < pointModels.size(); i++) {
											if (pointModels.get(i).getSign().equals("GZHB_ZS")) {
												down_linearlayout1.setTag(R.id.redNum, pointModels.get(i).getNum());
												isShowRedPoint = true;
												down_point_textView1.setVisibility(View.VISIBLE);
												if (pointModels.get(i).getRedType().equals("A")) {
													down_point_textView1.setText(pointModels.get(i).getNum());
												} else if (pointModels.get(i).getRedType().equals("B")) {
													down_point_textView1.setText(".  .  .");
												} else if (pointModels.get(i).getRedType().equals("C")) {
													down_point_textView1.setMinWidth(0);
													down_point_textView1.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
													down_point_textView1.setText("");
												} else if (pointModels.get(i).getRedType().equals("D")) {
													down_point_textView1.setText("new");
												}
											}
										}
										break;
									}
									else if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")&&gzspRed){
										for (int i = 0; i < pointModels.size(); i++) {
											if (pointModels.get(i).getSign().equals("GZSP_ZS")) {
												down_linearlayout1.setTag(R.id.redNum, pointModels.get(i).getNum());
												isShowRedPoint = true;
												down_point_textView1.setVisibility(View.VISIBLE);
												if (pointModels.get(i).getRedType().equals("A")) {
													down_point_textView1.setText(pointModels.get(i).getNum());
												} else if (pointModels.get(i).getRedType().equals("B")) {
													down_point_textView1.setText(".  .  .");
												} else if (pointModels.get(i).getRedType().equals("C")) {
													down_point_textView1.setMinWidth(0);
													down_point_textView1.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
													down_point_textView1.setText("");
												} else if (pointModels.get(i).getRedType().equals("D")) {
													down_point_textView1.setText("new");
												}
											}
										}
										break;
									}else{
										if(!isSpOrFb){
											down_linearlayout1.setTag(R.id.redNum, point.getNum());
											isShowRedPoint = true;
											down_point_textView1.setVisibility(View.VISIBLE);
											if (point.getRedType().equals("A")) {
												down_point_textView1.setText(point.getNum());
											} else if (point.getRedType().equals("B")) {
												down_point_textView1.setText(".  .  .");
											} else if (point.getRedType().equals("C")) {
												down_point_textView1.setMinWidth(0);
												down_point_textView1.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
												down_point_textView1.setText("");
											} else if (point.getRedType().equals("D")) {
												down_point_textView1.setText("new");
											}
											ActivityBean.pointModels.remove(point);
											break;
										}
									}
								} else {
									if (!isShowRedPoint) {
										isShowRedPoint = false;
									}
								}
			                }
			            }else{
			            	down_point_textView1.setVisibility(View.GONE);
			            }
						
						down_textView1.setText(mHomePageFragment_ViewPager_itemStrs[getValueIndexBegin++]);
						mHomePageFragment_ViewPager_ItemViews.add(down_linearlayout1);
						down_linearlayout1.setVisibility(View.VISIBLE);
						if (getValueIndexBegin == getValueIndexFinish) {
							break;
						}
					}
					// Reached with a remainder of 6 or more. It fills slot down2 with index
					// begin+5.
					case 5:{//6
						RelativeLayout down_linearlayout2 = (RelativeLayout) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down2);
						ImageView down_imageView2 = (ImageView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_imageview2);
						TextView down_textView2 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_textview2);
						TextView down_point_textView2 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_redpoint_textview2);
						down_linearlayout2.setTag(R.id.modelId, itemDatas.get(getValueIndexBegin).getId());
						imageLoader.displayImage(mHomePageFragment_ViewPager_itemDrawables[getValueIndexBegin], down_imageView2, imageLoaderOption);
						if (ActivityBean.pointModels != null) {
			                boolean isSpOrFb = false;
			                if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")||mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")){
			                	isSpOrFb=true;
			                }
			            	down_point_textView2.setVisibility(View.GONE);
			                for (RedPointModel point : ActivityBean.pointModels) {
			                	if (((mHomePageFragment_ViewPager_itemInfos[getValueIndexBegin].getId().equals(point.getSystemId())) && (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals(point.getSign()))) || isSpOrFb) {
									if (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")&&gzhbRed) {
										for (int i = 0; i < pointModels.size(); i++) {
											if (pointModels.get(i).getSign().equals("GZHB_ZS")) {
												down_linearlayout2.setTag(R.id.redNum, pointModels.get(i).getNum());
												isShowRedPoint = true;
												down_point_textView2.setVisibility(View.VISIBLE);
												if (pointModels.get(i).getRedType().equals("A")) {
													down_point_textView2.setText(pointModels.get(i).getNum());
												} else if (pointModels.get(i).getRedType().equals("B")) {
													down_point_textView2.setText(".  .  .");
												} else if (pointModels.get(i).getRedType().equals("C")) {
													down_point_textView2.setMinWidth(0);
													down_point_textView2.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
													down_point_textView2.setText("");
												} else if (pointModels.get(i).getRedType().equals("D")) {
													down_point_textView2.setText("new");
												}
											}
										}
										break;
									}
									else if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")&&gzspRed){
										for (int i = 0; i < pointModels.size(); i++) {
											if (pointModels.get(i).getSign().equals("GZSP_ZS")) {
												down_linearlayout2.setTag(R.id.redNum, pointModels.get(i).getNum());
												isShowRedPoint = true;
												down_point_textView2.setVisibility(View.VISIBLE);
												if (pointModels.get(i).getRedType().equals("A")) {
													down_point_textView2.setText(pointModels.get(i).getNum());
												} else if (pointModels.get(i).getRedType().equals("B")) {
													down_point_textView2.setText(".  .  .");
												} else if (pointModels.get(i).getRedType().equals("C")) {
													down_point_textView2.setMinWidth(0);
													down_point_textView2.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
													down_point_textView2.setText("");
												} else if (pointModels.get(i).getRedType().equals("D")) {
													down_point_textView2.setText("new");
												}
											}
										}
										break;
									}else{
										if(!isSpOrFb){
											down_linearlayout2.setTag(R.id.redNum, point.getNum());
											isShowRedPoint = true;
											down_point_textView2.setVisibility(View.VISIBLE);
											if (point.getRedType().equals("A")) {
												down_point_textView2.setText(point.getNum());
											} else if (point.getRedType().equals("B")) {
												down_point_textView2.setText(".  .  .");
											} else if (point.getRedType().equals("C")) {
												down_point_textView2.setMinWidth(0);
												down_point_textView2.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
												down_point_textView2.setText("");
											} else if (point.getRedType().equals("D")) {
												down_point_textView2.setText("new");
											}
											ActivityBean.pointModels.remove(point);
											break;
										}
									}
								} else {
									if (!isShowRedPoint) {
										isShowRedPoint = false;
									}
								}
			                }
			            }else{
			            	down_point_textView2.setVisibility(View.GONE);
			            }
						
						down_textView2.setText(mHomePageFragment_ViewPager_itemStrs[getValueIndexBegin++]);
						mHomePageFragment_ViewPager_ItemViews.add(down_linearlayout2);
						down_linearlayout2.setVisibility(View.VISIBLE);
						if (getValueIndexBegin == getValueIndexFinish) {
							break;
						}
					}
					// Reached with a remainder of 7. It fills slot down3 with index begin+6.
					case 6:{//7
						RelativeLayout down_linearlayout3 = (RelativeLayout) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down3);
						ImageView down_imageView3 = (ImageView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_imageview3);
						TextView down_textView3 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_textview3);
						TextView down_point_textView3 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_redpoint_textview3);
						down_linearlayout3.setTag(R.id.modelId, itemDatas.get(getValueIndexBegin).getId());
						imageLoader.displayImage(mHomePageFragment_ViewPager_itemDrawables[getValueIndexBegin], down_imageView3, imageLoaderOption);
						if (ActivityBean.pointModels != null) {
			                boolean isSpOrFb = false;
			                if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")||mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")){
			                	isSpOrFb=true;
			                }
			            	down_point_textView3.setVisibility(View.GONE);
			                for (RedPointModel point : ActivityBean.pointModels) {
			                	if (((mHomePageFragment_ViewPager_itemInfos[getValueIndexBegin].getId().equals(point.getSystemId())) && (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals(point.getSign()))) || isSpOrFb) {
									if (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")&&gzhbRed) {
										for (int i = 0; i < pointModels.size(); i++) {
											if (pointModels.get(i).getSign().equals("GZHB_ZS")) {
												down_linearlayout3.setTag(R.id.redNum, pointModels.get(i).getNum());
												isShowRedPoint = true;
												down_point_textView3.setVisibility(View.VISIBLE);
												if (pointModels.get(i).getRedType().equals("A")) {
													down_point_textView3.setText(pointModels.get(i).getNum());
												} else if (pointModels.get(i).getRedType().equals("B")) {
													down_point_textView3.setText(".  .  .");
												} else if (pointModels.get(i).getRedType().equals("C")) {
													down_point_textView3.setMinWidth(0);
													down_point_textView3.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
													down_point_textView3.setText("");
												} else if (pointModels.get(i).getRedType().equals("D")) {
													down_point_textView3.setText("new");
												}
											}
										}
										break;
									}
									else if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")&&gzspRed){
										for (int i = 0; i < pointModels.size(); i++) {
											if (pointModels.get(i).getSign().equals("GZSP_ZS")) {
												down_linearlayout3.setTag(R.id.redNum, pointModels.get(i).getNum());
												isShowRedPoint = true;
												down_point_textView3.setVisibility(View.VISIBLE);
												if (pointModels.get(i).getRedType().equals("A")) {
													down_point_textView3.setText(pointModels.get(i).getNum());
												} else if (pointModels.get(i).getRedType().equals("B")) {
													down_point_textView3.setText(".  .  .");
												} else if (pointModels.get(i).getRedType().equals("C")) {
													down_point_textView3.setMinWidth(0);
													down_point_textView3.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
													down_point_textView3.setText("");
												} else if (pointModels.get(i).getRedType().equals("D")) {
													down_point_textView3.setText("new");
												}
											}
										}
										break;
									}else{
										if(!isSpOrFb){
											down_linearlayout3.setTag(R.id.redNum, point.getNum());
											isShowRedPoint = true;
											down_point_textView3.setVisibility(View.VISIBLE);
											if (point.getRedType().equals("A")) {
												down_point_textView3.setText(point.getNum());
											} else if (point.getRedType().equals("B")) {
												down_point_textView3.setText(".  .  .");
											} else if (point.getRedType().equals("C")) {
												down_point_textView3.setMinWidth(0);
												down_point_textView3.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
												down_point_textView3.setText("");
											} else if (point.getRedType().equals("D")) {
												down_point_textView3.setText("new");
											}
											ActivityBean.pointModels.remove(point);
											break;
										}
									}
								} else {
									if (!isShowRedPoint) {
										isShowRedPoint = false;
									}
								}
			                }
			            }else{
			            	down_point_textView3.setVisibility(View.GONE);
			            }
						
						down_textView3.setText(mHomePageFragment_ViewPager_itemStrs[getValueIndexBegin++]);
						mHomePageFragment_ViewPager_ItemViews.add(down_linearlayout3);
						down_linearlayout3.setVisibility(View.VISIBLE);
						// With the largest remainder of 7, the switch always ends here.
						if (getValueIndexBegin == getValueIndexFinish) {
							break;
						}
					}
					case 7:{//8
						RelativeLayout down_linearlayout4 = (RelativeLayout) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down4);
						ImageView down_imageView4 = (ImageView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_imageview4);
						TextView down_textView4 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_textview4);
						TextView down_point_textView4 = (TextView) viewPagerItem.findViewById(R.id.homepagefragmentviewpageradapter_down_redpoint_textview4);
						down_linearlayout4.setTag(R.id.modelId, itemDatas.get(getValueIndexBegin).getId());
						imageLoader.displayImage(mHomePageFragment_ViewPager_itemDrawables[getValueIndexBegin], down_imageView4, imageLoaderOption);
						if (ActivityBean.pointModels != null) {
			                boolean isSpOrFb = false;
			                if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")||mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")){
			                	isSpOrFb=true;
			                }
			            	down_point_textView4.setVisibility(View.GONE);
			                for (RedPointModel point : ActivityBean.pointModels) {
			                	if (((mHomePageFragment_ViewPager_itemInfos[getValueIndexBegin].getId().equals(point.getSystemId())) && (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals(point.getSign()))) || isSpOrFb) {
									if (mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZHB")&&gzhbRed) {
										for (int i = 0; i < pointModels.size(); i++) {
											if (pointModels.get(i).getSign().equals("GZHB_ZS")) {
												down_linearlayout4.setTag(R.id.redNum, pointModels.get(i).getNum());
												isShowRedPoint = true;
												down_point_textView4.setVisibility(View.VISIBLE);
												if (pointModels.get(i).getRedType().equals("A")) {
													down_point_textView4.setText(pointModels.get(i).getNum());
												} else if (pointModels.get(i).getRedType().equals("B")) {
													down_point_textView4.setText(".  .  .");
												} else if (pointModels.get(i).getRedType().equals("C")) {
													down_point_textView4.setMinWidth(0);
													down_point_textView4.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
													down_point_textView4.setText("");
												} else if (pointModels.get(i).getRedType().equals("D")) {
													down_point_textView4.setText("new");
												}
											}
										}
										break;
									}
									else if(mHomePageFragment_ViewPager_itemFlags[getValueIndexBegin].equals("GZSP")&&gzspRed){
										for (int i = 0; i < pointModels.size(); i++) {
											if (pointModels.get(i).getSign().equals("GZSP_ZS")) {
												down_linearlayout4.setTag(R.id.redNum, pointModels.get(i).getNum());
												isShowRedPoint = true;
												down_point_textView4.setVisibility(View.VISIBLE);
												if (pointModels.get(i).getRedType().equals("A")) {
													down_point_textView4.setText(pointModels.get(i).getNum());
												} else if (pointModels.get(i).getRedType().equals("B")) {
													down_point_textView4.setText(".  .  .");
												} else if (pointModels.get(i).getRedType().equals("C")) {
													down_point_textView4.setMinWidth(0);
													down_point_textView4.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
													down_point_textView4.setText("");
												} else if (pointModels.get(i).getRedType().equals("D")) {
													down_point_textView4.setText("new");
												}
											}
										}
										break;
									}else{
										if(!isSpOrFb){
											down_linearlayout4.setTag(R.id.redNum, point.getNum());
											isShowRedPoint = true;
											down_point_textView4.setVisibility(View.VISIBLE);
											if (point.getRedType().equals("A")) {
												down_point_textView4.setText(point.getNum());
											} else if (point.getRedType().equals("B")) {
												down_point_textView4.setText(".  .  .");
											} else if (point.getRedType().equals("C")) {
												down_point_textView4.setMinWidth(0);
												down_point_textView4.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 8)));
												down_point_textView4.setText("");
											} else if (point.getRedType().equals("D")) {
												down_point_textView4.setText("new");
											}
											ActivityBean.pointModels.remove(point);
											break;
										} 
									}
								} else {
									if (!isShowRedPoint) {
										isShowRedPoint = false;
									}
								}
			                }
			            }else{
			            	down_point_textView4.setVisibility(View.GONE);
			            }
						
						down_textView4.setText(mHomePageFragment_ViewPager_itemStrs[getValueIndexBegin++]);
						mHomePageFragment_ViewPager_ItemViews.add(down_linearlayout4);
						down_linearlayout4.setVisibility(View.VISIBLE);
						if (getValueIndexBegin == getValueIndexFinish) {
							break;
						}
					}
					default:
						break;
					}
            		// The partly filled page is added only when lastPageCount > 0. Its unfilled
            		// slots are left as the layout inflates them and get no tags or click
            		// listener.
            		mHomePageFragment_ViewPager_PageViews.add(viewPagerItem);
            	}
            }
        }
        // A new adapter is built on each call from the page list. With no items it gets an empty
        // list.
        mHomePageFragmentViewPagerAdapter = new HomePageFragmentViewPagerAdapter(mHomePageFragment_ViewPager_PageViews);
        mHomePageFragment_ViewPager.setAdapter(mHomePageFragmentViewPagerAdapter);
        // Each rebuild returns the pager to the first page.
        mHomePageFragment_ViewPager.setCurrentItem(0);
        // Bound after setAdapter, so the indicator works from the pager's new adapter.
        animatorLineIndicator.setViewPager(mHomePageFragment_ViewPager);
        
        // Pairs slot i with itemFlags[i] and itemInfos[i]. This holds only because slots were
        // added in data order: up1..up4, then down1..down4, page after page. So the list size
        // equals the item count.
        for (int i = 0; i < mHomePageFragment_ViewPager_ItemViews.size(); i++) {
            Bundle bd = new Bundle();// 给每个item中的每个view传递唯一值
            // The flag and the info at index i belong to the slot at index i, the same pairing
            // used while filling.
            bd.putString("itemflag", mHomePageFragment_ViewPager_itemFlags[i]);
            bd.putString("itemmodeid", mHomePageFragment_ViewPager_itemInfos[i].getId());
            // getTag returns null for a slot that showed no badge, so "redNum" is then null in the
            // bundle. The cast requires getNum to return a String.
            bd.putString("redNum", (String) mHomePageFragment_ViewPager_ItemViews.get(i).getTag(R.id.redNum));// 如果有多余的数字递到下一个界面显示
            bd.putString("itemmodename", mHomePageFragment_ViewPager_itemInfos[i].getName());
            // The bundle goes into the unkeyed tag. The keyed modelId and redNum tags set earlier
            // stay on the view alongside it.
            mHomePageFragment_ViewPager_ItemViews.get(i).setTag(bd);
            // All slots share this fragment as listener. The bundle on the clicked view is what
            // tells them apart.
            mHomePageFragment_ViewPager_ItemViews.get(i).setOnClickListener(this);
        }
        // 给主界面的tab加红点
        if (isShowRedPoint) {
            // Tab 0 shows a dot if any slot on any page showed a badge. NavigationView.views must
            // hold at least one view.
            NavigationView.views.get(0).setVisibility(View.VISIBLE);
        } else {
            // Hidden when no slot showed a badge, so a rebuild also clears a dot left from an
            // earlier call.
            NavigationView.views.get(0).setVisibility(View.GONE);
        }

    }
}
