/*
 * Builds one photo row of a survey form: a title, a control that opens the image-picking dialog,
 * and a grid of taken photos backed by ImageGVAdapter. The long constructor goes through the
 * four-argument initData, which wires rel_check_images, colors the title of required items and
 * hides the grid when it has one item or fewer. The short constructor goes through the
 * two-argument initData, which wires the button and lets a long press toggle delete mode. On both
 * paths tapping a photo opens PhotoDetailActivity at that position, and showViews blocks adding
 * once MAX_CAPTURE_COUNT photos exist.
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
import com.sysazo.tourstore.util.CheckImagesUtil;
import com.sysazo.tourstore.util.Constants;
import com.sysazo.tourstore.util.MyBtnCallback;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore2.R;

public class AddImagesFromSdOrCameraView extends LinearLayout {
    private Context mContext;
    private Button btn_check_images;
    private String visitstore_id;
    private static final String TAG = "AddImagesFromSdOrCameraView : ";
    public ImageGVAdapter adapter;
    /**
     * Passed to every ImageGVAdapter; both full constructors overwrite this default.
     */
    private String type = "1";
    private RelativeLayout rel_check_images;
    private String surveyId;
    /**
     * Set from tagId; it keys the photo lookups in MyUtils.getPhotoList and is the value handed to
     * callback.clickCallback.
     */
    public String resOptionId;
    /**
     * A null value leaves the title text unset, 0 shows the plain name, and 1 adds the red
     * required suffix.
     */
    private Integer required;
    /**
     * Delete mode for the grid; each long press flips it and showViews resets it to false.
     */
    private boolean toDelPhoto = false;
    private String storename;
    private String username;
    private MyGridView gv_for_image;
    private MyBtnCallback callback;

    /**
     * Used for XML inflation; it inflates no layout and sets no fields, so initData and showViews
     * never run for such an instance.
     */
    public AddImagesFromSdOrCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddImagesFromSdOrCameraView(Context context,
                                       String tagId, String itemStr, String id, MyBtnCallback callback,
                                       String type, String surveyId, String itemname, Integer required, String storename, String username) {
        super(context);
        this.mContext = context;
        this.visitstore_id = id;
        this.surveyId = surveyId;
        this.type = type;
        this.resOptionId = tagId;
        this.callback = callback;
        this.required = required;
        this.storename = storename;
        this.username = username;
        // The layout must be inflated before initData runs, because initData finds its views with
        // findViewById on this view.
        inflate(context, R.layout.content_workflow_for_add_images, this);
        initData(tagId, itemStr, itemname,required);
    }

    public AddImagesFromSdOrCameraView(Context context,
                                       String tagId, String itemStr, String id, MyBtnCallback callback,
                                       String type, String surveyId) {
        super(context);
        this.mContext = context;
        this.visitstore_id = id;
        this.surveyId = surveyId;
        this.type = type;
        this.resOptionId = tagId;
        this.callback = callback;
        inflate(context, R.layout.content_workflow_for_add_images, this);
        initData(tagId, itemStr);
    }

    protected void initData(String contentResId, String messageId, String itemname, Integer required) {
        TextView bendi_image_name = (TextView) findViewById(R.id.bendi_image_name);

        rel_check_images = (RelativeLayout) findViewById(R.id.rel_check_images);
        rel_check_images.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The cast requires the view to be built with an Activity context; any other
                // context throws ClassCastException on the click.
                CheckImagesUtil.showDialog((Activity) mContext, username, storename);
                callback.clickCallback(resOptionId);
            }
        });

        gv_for_image = (MyGridView) findViewById(R.id.gv_for_image);
        gv_for_image.setPreventScroll(true);

        btn_check_images = (Button) findViewById(R.id.btn_check_images);
        if (MyUtils.getFilePathList(Constants.photoDir, contentResId).size() > 2) {
            btn_check_images.setEnabled(false);
            rel_check_images.setEnabled(false);
        }
        showViews();

        adapter = new ImageGVAdapter(mContext, contentResId, false, visitstore_id, callback, type, surveyId);
        gv_for_image.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        panduan_display();

        gv_for_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The photo list is fetched at click time rather than when the view was built, so
                // the position refers to the photos that exist now.
                Intent intent = new Intent(mContext, PhotoDetailActivity.class);
                PhotoDetailInfo info = new PhotoDetailInfo(position, MyUtils.getPhotoList(resOptionId, visitstore_id));
                intent.putExtra("PhotoDetailInfo", info);
                mContext.startActivity(intent);
            }
        });

        if (required != null) {
            if (required == 0) {//非必填
                bendi_image_name.setText(itemname);
            } else if (required == 1) {//必填
                // The suffix "(必填)" is four characters, so the span from length - 4 to length
                // colors only the suffix; for a two-character name the text is 6 long and red
                // covers indices 2 to 6.
                String itemname1 = itemname + "(必填)";
                SpannableStringBuilder style = new SpannableStringBuilder(itemname1);
                style.setSpan(new ForegroundColorSpan(Color.RED), itemname1.length() - 4, itemname1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//设置指定位置文字的颜色
                bendi_image_name.setText(style);
                // Uses the same more-than-one-item threshold as panduan_display: white when the
                // grid is shown, the required-red color when it is hidden.
                if (adapter.getCount() > 1) {
                    AddImagesFromSdOrCameraView.this.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    AddImagesFromSdOrCameraView.this.setBackgroundColor(getResources().getColor(R.color.wxj_bitian_red));
                }
            }
        }

        setTag(12);

    }

    protected void initData(String contentResId, String messageId) {

        MyGridView gv_for_image = (MyGridView) findViewById(R.id.gv_for_image);
        gv_for_image.setPreventScroll(true);

        btn_check_images = (Button) findViewById(R.id.btn_check_images);
        if (MyUtils.getFilePathList(Constants.photoDir, contentResId).size() > 2) {
            btn_check_images.setEnabled(false);
        }
        showViews();

        btn_check_images.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // On this path the handler sits on the button rather than rel_check_images, and
                // the dialog gets no user or store name.
                CheckImagesUtil.showDialog((Activity) mContext);
                callback.clickCallback(resOptionId);
            }
        });

        adapter = new ImageGVAdapter(mContext, contentResId, false, visitstore_id, callback, type, surveyId);
        gv_for_image.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        gv_for_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, PhotoDetailActivity.class);
                PhotoDetailInfo info = new PhotoDetailInfo(position, MyUtils.getPhotoList(resOptionId, visitstore_id));
                intent.putExtra("PhotoDetailInfo", info);
                mContext.startActivity(intent);
            }
        });


        gv_for_image.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                toDelPhoto = !toDelPhoto;
                // When there is no adapter or adapter.vg is null, a new adapter is built with the
                // current flag; otherwise the existing adapter's delete field is updated in place
                // before showDelView.
                if (null == adapter || adapter.vg == null) {
                    adapter = new ImageGVAdapter(mContext, contentResId, toDelPhoto, visitstore_id, callback, type, surveyId);
                    gv_for_image.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    adapter.showDelView();
                } else {
                    adapter.delete = toDelPhoto;
                    adapter.showDelView();
                }
                // Returning true consumes the long press, so the item-click listener does not also
                // open PhotoDetailActivity.
                return true;
            }
        });

        setTag(12);
    }

    /**
     * Turns delete mode off and re-enables adding, then disables the button and rel_check_images
     * again when the photo count for this item is at or above Constants.MAX_CAPTURE_COUNT.
     */
    public void showViews() {
        toDelPhoto = false;
        btn_check_images.setEnabled(true);
        // rel_check_images is only set up by the four-argument initData
        if (rel_check_images != null) {
            rel_check_images.setEnabled(true);
        }
        if (MyUtils.getPhotoList(resOptionId, visitstore_id).size() >= Constants.MAX_CAPTURE_COUNT) {
            btn_check_images.setEnabled(false);
            if (rel_check_images != null) {
                rel_check_images.setEnabled(false);
            }
        }
    }

    /**
     * Must run after adapter is assigned; one item or none hides the grid with GONE so that it
     * takes no space.
     */
    public void panduan_display() {
        if (adapter.getCount() > 1) {
            gv_for_image.setVisibility(View.VISIBLE);
        } else {
            gv_for_image.setVisibility(View.GONE);
        }
    }

    public Integer getRequired() {
        return required;
    }

    public void setRequired(Integer required) {
        this.required = required;
    }

}
