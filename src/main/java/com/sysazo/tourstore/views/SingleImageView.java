/*
 * Builds a photo-capture row for one option. It has a capture trigger, a grid of existing photos
 * filled by ImageGVAdapter, and a label that can mark the item as required. Each data constructor
 * stores the visit, survey, type and callback values, inflates the layout and then runs one of two
 * initData overloads. The longer one uses the tappable rel_photo area and passes user and store
 * names to MediaManager; the shorter one uses btn_photo and adds a long-press delete mode.
 * showViews decides from the stored photo list whether capture stays enabled, and tapping a grid
 * item opens PhotoDetailActivity at that position.
 */
package com.sysazo.tourstore.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysazo.tourstore.activity.PhotoDetailActivity;
import com.sysazo.tourstore.adapters.ImageGVAdapter;
import com.sysazo.tourstore.bean.PhotoDetailInfo;
import com.sysazo.tourstore.managers.MediaManager;
import com.sysazo.tourstore.util.Constants;
import com.sysazo.tourstore.util.MyBtnCallback;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore2.R;

/**
 * 
 * @describe 单个图片选择控件
 */
public class SingleImageView extends LinearLayout{
	
	private static final String TAG = "SingleImageView : ";
	/**
	 * Each SingleImageView keeps its own context and visitstore_id, set by its constructor.
	 */
	private Context mContext;
	private String visitstore_id;
	private RelativeLayout rel_photo;
	private Button btn_photo;
	/**
	 * Public so other code can reach the grid adapter; it is replaced whenever a new adapter is
	 * built, including on a long press in the shorter setup.
	 */
	public ImageGVAdapter adapter;
	/**
	 * Click handlers read this field at click time through SingleImageView.this, so a later
	 * assignment changes which option they report and load photos for.
	 */
	public String resOptionId;
	private MyGridView gv_for_image;
	/**
	 * Keeps "1" only for the XML constructor; both data constructors overwrite it with the
	 * caller's value.
	 */
	private String type = "1";
	/**
	 * Flipped on each long press in the shorter setup and reset to false by every showViews call.
	 */
	private boolean toDelPhoto = false;
	private String surveyId;
	private MyBtnCallback callback;
	/**
	 * Null leaves the label untouched; 0 shows the plain name and 1 adds the red suffix and the
	 * background check.
	 */
	private Integer required;
	private String storename;
	private String username;
	
	/**
	 * Used for inflation from XML: no layout is inflated and every field keeps its default, so
	 * btn_photo is null and showViews cannot run on such an instance.
	 */
	public SingleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SingleImageView(Context context, String resOptionId, String contentResId,String visitstoreId,
			MyBtnCallback callback, String type, String survey) {
		super(context);
		this.mContext = context;
		this.visitstore_id = visitstoreId;
		this.surveyId = survey;
		this.type = type;
		this.resOptionId = resOptionId;
		this.callback = callback;
		
		// Fields are assigned before this point because initData reads visitstore_id, type,
		// surveyId and callback when it builds the adapter and the click handlers.
		inflate(context, R.layout.content_workflow_for_image, this);
		initData(resOptionId, contentResId);
	}

	public SingleImageView(Context context, String resOptionId,
			String contentResId, String visitstoreId, MyBtnCallback callback,
			String type, String surveyId, String visitItemName,
			Integer required,String storename,String username) {
		super(context);
		this.mContext = context;
		this.visitstore_id = visitstoreId;
		this.surveyId = surveyId;
		this.type = type;
		this.resOptionId = resOptionId;
		this.callback = callback;
		this.required = required;
		this.storename=storename;
		this.username=username;
		// username and storename are stored first because the rel_photo click handler built in
		// initData reads them.
		inflate(context, R.layout.content_workflow_for_image, this);
		initData(resOptionId, contentResId, visitItemName, required);
	}

	protected void initData(String resOptionId, String contentResId,
			String visitItemName, Integer required) {
		TextView image_name = (TextView)findViewById(R.id.image_name);
		rel_photo = (RelativeLayout)findViewById(R.id.rel_photo); 
		rel_photo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The host context is cast to Activity at click time, so a non-Activity context
				// throws ClassCastException here; MediaManager runs before the callback is told
				// the option id.
				MediaManager.getInstance().handlePhotoFile((Activity) mContext,username,storename);
				callback.clickCallback(SingleImageView.this.resOptionId);
			}
		});
		gv_for_image = (MyGridView)findViewById(R.id.gv_for_image);
		gv_for_image.setPreventScroll(true);
		btn_photo = (Button)findViewById(R.id.btn_photo);
        // Whatever this sets, showViews below first re-enables rel_photo and then decides again
        // from the stored photo list, and its result is what stays.
        if(MyUtils.getFilePathList(Constants.photoDir, resOptionId).size() > 2) {
        	rel_photo.setEnabled(false);
        }
        showViews();
        
        // This adapter variant also receives the grid itself; the shorter overload uses a
        // constructor without it.
        adapter =  new ImageGVAdapter(mContext, resOptionId, false ,visitstore_id, callback, type, surveyId,gv_for_image);
        gv_for_image.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        
        // Runs after setAdapter so getCount is read from the new adapter.
        panduan_display();
        
        gv_for_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// The photo list is fetched again on every tap, so the detail screen gets the list
				// for this option and visit as it is at that moment.
				Intent intent = new Intent(mContext, PhotoDetailActivity.class);
				PhotoDetailInfo info = new PhotoDetailInfo( position, 
						MyUtils.getPhotoList(SingleImageView.this.resOptionId, visitstore_id));
				intent.putExtra("PhotoDetailInfo", info);
				mContext.startActivity(intent);
			}
		});
        
        if(required!=null){
			if(required==0){//不为必填项
				image_name.setText(visitItemName);
			}else if(required==1){//为必填项
				// The suffix is four characters long, which is why the span starts at length minus
				// 4: a 4-character name gives length 8, and indices 4 to 8 turn red.
				String itemname1 = visitItemName+"(必填)";
				SpannableStringBuilder style=new SpannableStringBuilder(itemname1);  
		        style.setSpan(new ForegroundColorSpan(Color.RED),itemname1.length()-4,itemname1.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//设置指定位置文字的颜色  
		        image_name.setText(style);
				// Uses the same threshold as panduan_display: a count of 0 or 1 paints
				// wxj_bitian_red, and 2 or more paints white.
				if(adapter.getCount()>1){//拍照超过1张照片
					this.setBackgroundColor(getResources().getColor(R.color.white));
				}else{
					this.setBackgroundColor(getResources().getColor(R.color.wxj_bitian_red));
				}
			}
		}
    	// Tag 6 identifies this view kind; the other views in this package tag themselves 9, 2 and
    	// 3.
    	setTag(Integer.valueOf(6));
	}

	protected void initData(String resOptionId, String contentResId) {
		// A local variable: the gv_for_image field is assigned only by the longer overload, and
		// panduan_display reads that field.
		MyGridView gv_for_image = (MyGridView)findViewById(R.id.gv_for_image);
		gv_for_image.setPreventScroll(true);
		btn_photo = (Button)findViewById(R.id.btn_photo);
        if(MyUtils.getFilePathList(Constants.photoDir, resOptionId).size() > 2) {
        	// As in the other overload, showViews below re-enables btn_photo and recomputes its
        	// state.
        	btn_photo.setEnabled(false);
        }
        showViews();
        // Only this overload gives btn_photo a click listener; the longer one uses rel_photo
        // instead.
        btn_photo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Calls handlePhotoFile with only the Activity, without the user and store names
				// the longer overload passes.
				MediaManager.getInstance().handlePhotoFile((Activity) mContext);
				callback.clickCallback(SingleImageView.this.resOptionId);
			}
		});
        
        adapter =  new ImageGVAdapter(mContext, resOptionId, false ,visitstore_id, callback
        		, type, surveyId);
        gv_for_image.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        
        gv_for_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent intent = new Intent(mContext, PhotoDetailActivity.class);
				PhotoDetailInfo info = new PhotoDetailInfo( position, 
						MyUtils.getPhotoList(SingleImageView.this.resOptionId, visitstore_id));
				intent.putExtra("PhotoDetailInfo", info);
				mContext.startActivity(intent);
			}
		});
        gv_for_image.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				
				// Each long press flips the mode, so a second long press turns deletion off again.
				toDelPhoto = !toDelPhoto;
				// If the adapter already has vg set, the flag is pushed into it and its delete
				// views are refreshed; otherwise a new adapter carrying the flag is built and
				// attached before the refresh.
				if(null != adapter && null != adapter.vg) {
					adapter.delete = toDelPhoto;
					adapter.showDelView();
				} else {
					adapter =  new ImageGVAdapter(mContext, resOptionId, toDelPhoto
							, visitstore_id, callback,type, surveyId);
					gv_for_image.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					adapter.showDelView();
				}
				// Returning true consumes the long press, so no item click is delivered for it.
				return true;
			}
		});
    	
    	
    	setTag(Integer.valueOf(6));
	}
	
	/**
	 * Example: a count of 1 hides the grid with GONE, which frees its layout space; a count of 2
	 * shows it.
	 */
	public void panduan_display(){
		if(adapter.getCount()>1){
			gv_for_image.setVisibility(View.VISIBLE);
		}else{
			gv_for_image.setVisibility(View.GONE);
		}
	}
	public void showViews() {
        // Delete mode is cleared on every call, so any earlier long-press toggle is undone.
        toDelPhoto = false;
        btn_photo.setEnabled(true);
        // rel_photo is only bound by the initData overload with item name
        if(rel_photo != null) {
        	rel_photo.setEnabled(true);
        }
        btn_photo.setBackgroundResource(R.drawable.btn_capture_select);
        // Counts the photos for this option and visit; at or above MAX_CAPTURE_COUNT both triggers
        // are disabled and the button gets the disabled drawable.
        if(MyUtils.getPhotoList(resOptionId, visitstore_id).size() >= Constants.MAX_CAPTURE_COUNT
           ) {
        	btn_photo.setEnabled(false);
        	if(rel_photo != null) {
        		rel_photo.setEnabled(false);
        	}
        	btn_photo.setBackgroundResource(R.drawable.btn_photo_disable);
        }
    }

	public Integer getRequired() {
		return required;
	}
	
	/**
	 * Only stores the value; the label and background chosen in initData are not redrawn.
	 */
	public void setRequired(Integer required) {
		this.required = required;
	}
	
}
