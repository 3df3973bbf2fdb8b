/*
 * Screen where the user records a sign-in: it shows the address, date and time passed in by the
 * caller, lets the user attach photos taken on a camera screen and pick a sign-in type, then
 * submits everything in one request. On creation it fetches the seller's type list. The chosen
 * type arrives through the static SignInTypeBean.type, set by the type-picker screen. It is
 * mirrored in the "sign_type" preferences, with the name keyed by the user's phone and the id by
 * phone+"id". Photos are files in the directory held in path. The grid adapter, the submit step
 * and the delete badges each re-read that directory rather than keeping their own list. A
 * successful submit deletes those files, sets IsRefush.signRefush and closes the screen.
 */
package com.sysazo.tourstore.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysazo.tourstore.activity.homepageactivity.CameraActivity;
import com.sysazo.tourstore.activity.mainactivity.BaseShotImageActivity;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.bean.SignInTypeBean;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.SaveSignInRequest;
import com.sysazo.tourstore.request.SignTyleListBean;
import com.sysazo.tourstore.request.SignTyleListModle;
import com.sysazo.tourstore.request.SignTypeListRequest;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore.util.ToastUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.NoScrollGridView;
import com.sysazo.tourstore2.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONObject;

public class SignInWriteActivity extends BaseShotImageActivity implements View.OnClickListener {

    private Context context;
    private ImageView mLeftOfTitle;
    private TextView mBettwenOfTitle;
    private TextView mRightOfTitle;
    private TextView tv_sign_time;
    private TextView tv_sign_address;
    private NoScrollGridView gv_sign_photo;
    private EditText et_sign_desc;
    private MyGridViewAdapter gridViewAdapter;
    /**
     * Photo directory returned by the camera screen; null until the first camera result arrives,
     * and while null the grid shows only the camera tile.
     */
    private File path;
    private String strCaptureFilePath;
    /**
     * Absolute paths of the photos sent with the request; rebuilt from the directory on each
     * submit.
     */
    private ArrayList<String> paths = new ArrayList<String>();
    private ProgressDialog progressDialog;
    /**
     * Delete mode, switched on by a long-press; while true every photo cell shows its delete
     * badge, and the back key leaves this mode before it leaves the screen.
     */
    private boolean isDelete = false;
    TextView tv_sign_date;
    private TextView choice_qd_kind_text_editadd;
    /**
     * Shared by the type-list loading dialog and the submit loading dialog, so callbacks cancel
     * whichever one was shown last.
     */
    private Dialog dialog;
    private DialogUtils dialogUtils;
    /**
     * Parsed type list; set only by a successful type-list request, and while it is null the
     * empty-type check in saveSignInfo does not apply.
     */
    private SignTyleListBean bean;
    private SharedPreferences.Editor editor;
    private SharedPreferences sp;
    private LinearLayout choice_qd_kind;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_write);
        context = this;
        sp = getSharedPreferences("sign_type", Context.MODE_PRIVATE);
        editor = sp.edit();
        // Reset so a caller sees true only after a successful submit from this screen.
        IsRefush.signRefush = false;
        // Makes the first onStart after creation wipe any remembered type, so a new sign-in starts
        // with no type chosen.
        SignInTypeBean.isClean = true;
        dialogUtils =new DialogUtils(context);
        getSignTypeList();
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A type picked on SignInTypeActivity reaches this screen through the static field; it is
        // shown and saved under the phone key (name) and phone+"id" (id) so later reads can
        // restore it.
        if (SignInTypeBean.type!=null) {
            choice_qd_kind_text_editadd.setText(SignInTypeBean.type.getTypeName());
            editor.putString(UserInfoUtils.getPhone(), SignInTypeBean.type.getTypeName());
            editor.putString(UserInfoUtils.getPhone()+"id", SignInTypeBean.type.getId());
            editor.commit();
        }
        // True on the first start after onCreate, and this block runs after the one above, so on
        // that start it also discards what was just saved and resets the label to the placeholder.
        if (SignInTypeBean.isClean) {
            SignInTypeBean.isClean =false;
            editor.clear();
            editor.commit();
            choice_qd_kind_text_editadd.setText("签到类型");
            SignInTypeBean.type = null;
            SignInTypeBean.isClean =false;
        }
    }
    
    private void initView() {
        // Horizontal, non-cancelable progress dialog, shown only when photos are uploaded;
        // onProgress updates its percentage.
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setProgress(100);
        mLeftOfTitle = (ImageView) findViewById(R.id.titlelayout_left);
        mBettwenOfTitle = (TextView) findViewById(R.id.titlelayout_bettwen);
        mRightOfTitle = (TextView) findViewById(R.id.titlelayout_right);
        tv_sign_time = (TextView) findViewById(R.id.tv_sign_time);
        tv_sign_address = (TextView) findViewById(R.id.tv_sign_address);
        gv_sign_photo = (NoScrollGridView) findViewById(R.id.gv_sign_photo);
        et_sign_desc = (EditText) findViewById(R.id.et_sign_desc);
        tv_sign_date = (TextView) findViewById(R.id.tv_sign_date);
        choice_qd_kind_text_editadd = (TextView) findViewById(R.id.choice_qd_kind_text_editadd);
        choice_qd_kind = (LinearLayout) findViewById(R.id.choice_qd_kind);
        tv_sign_address.setText(getIntent().getStringExtra("address"));
        tv_sign_time.setText(getIntent().getStringExtra("time"));
        tv_sign_date.setText(getIntent().getStringExtra("date"));
        mBettwenOfTitle.setText("签到");
        mRightOfTitle.setText("提交");
        // 设置按钮背景色透明
        mRightOfTitle.setBackgroundColor(Color.parseColor("#00000000"));
        mLeftOfTitle.setOnClickListener(this);
        mRightOfTitle.setOnClickListener(this);
        gridViewAdapter = new MyGridViewAdapter();
        gv_sign_photo.setAdapter(gridViewAdapter);
        
       // Restores the last saved type name for this phone, falling back to the placeholder label.
       choice_qd_kind_text_editadd.setText(sp.getString(UserInfoUtils.getPhone(),"签到类型"));
        
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titlelayout_left) {
            finish();
        } else if (v.getId() == R.id.titlelayout_right) {
            saveSignInfo();
        }else if (v.getId() == R.id.ll_sign_type) {
            Intent intent = new Intent(context, SignInTypeActivity.class);
            intent.putExtra("typelist", bean.getSignTyleList());
            startActivity(intent);
        }else if (v.getId()==R.id.choice_qd_kind) {
            Intent intent = new Intent(context, SignInTypeActivity.class);
            intent.putExtra("typelist", bean.getSignTyleList());
            startActivity(intent);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static selection so a later instance does not start with this one's choice.
        SignInTypeBean.type = null;
    }
    /**
     * 提交签到数据
     */
    private void saveSignInfo() {
        if (MyUtils.isNetworkAvailable(this)) {
            paths.clear();
            if (path != null) {
                // Paths are collected at submit time from the directory's current contents. The
                // list is cleared first, so a retry does not add duplicates.
                for (File file : path.listFiles()) {
                    paths.add(file.getAbsolutePath().toString());
                }
            }
            // Submit is refused only when a type list was loaded, that list is non-empty, and the
            // label is empty or still the placeholder; with no list or an empty list, submit goes
            // ahead without a type.
            if (bean != null && bean.getSignTyleList().size()>0 && (StringUtil.isEmpty(choice_qd_kind_text_editadd.getText().toString()) || "签到类型".equals(choice_qd_kind_text_editadd.getText().toString()))) {
               ToastUtils.show(context, "签到类型不能为空");
            }else {
                // The pattern yields the date and time separated by a single space. The text
                // before the space becomes signDate and the text after it becomes signTime. Every
                // format call uses the same curDate, so the two parts agree.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date curDate = new Date(System.currentTimeMillis());
                SaveSignInRequest request = new SaveSignInRequest(context);
                request.userId = String.valueOf(UserInfoUtils.getUser_id());
                request.sellerId = String.valueOf(UserInfoUtils.getSeller_id());
                request.signDate = df.format(curDate).substring(0, df.format(curDate).indexOf(" "));
                request.signTime = df.format(curDate).substring(df.format(curDate).indexOf(" ") + 1, df.format(curDate).length());
                request.province = getIntent().getStringExtra("province");
                request.city = getIntent().getStringExtra("city");
                request.area = getIntent().getStringExtra("area");
                request.location = getIntent().getStringExtra("address");
                request.lng = getIntent().getStringExtra("lng");
                request.lat = getIntent().getStringExtra("lat");
                // The type id comes first from the static selection. Otherwise it is the id stored
                // under phone+"id", defaulting to "1", but only when the label is not the
                // placeholder. If neither applies, signTypeId is left unset.
                if (SignInTypeBean.type!=null) {
                    request.signTypeId = SignInTypeBean.type.getId();
                }else {
                    if (!choice_qd_kind_text_editadd.getText().toString().equals("签到类型")) {
                        request.signTypeId = sp.getString(UserInfoUtils.getPhone()+"id", "1");
                    }
                }
                request.note = et_sign_desc.getText().toString();
                // sourceType is set to "1" only when at least one photo is attached.
                if (paths.size() != 0) {
                    request.sourceType = "1";
                }
                request.paths = paths;
                request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {

                    @Override
                    public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
                        ToastUtils.show(context, "签到成功");
                        if (path != null) {
                            for (File file : path.listFiles()) {
                                file.delete();
                            }
                        }
                        paths.clear();
                        if (dialog != null && dialog.isShowing()) {
                            dialog.setCancelable(true);
                            dialog.cancel();
                        }
                        if (progressDialog.isShowing()) {
                            progressDialog.cancel();
                        }
                        finish();
                        IsRefush.signRefush = true;
                    }

                    @Override
                    public void onFailure(String errString) {
                        // The photo files are kept, so a retry sends the same photos; paths is
                        // rebuilt from the directory on the next submit.
                        paths.clear();
                        ToastUtils.show(context, errString);
                        if (dialog != null && dialog.isShowing()) {
                            dialog.setCancelable(true);
                            dialog.cancel();
                        }
                        if (progressDialog.isShowing()) {
                            progressDialog.cancel();
                        }
                        IsRefush.signRefush = false;
                    }
                });
                request.setHttpProgressCallback(new BaseRequest.HttpProgressCallback() {

                    @Override
                    public void onProgress(int ints, int ims) {
                        // Converts the two counts into a percentage, e.g. 512 of 2048 gives 0.25 *
                        // 100 = 25.
                        progressDialog.setProgress((int) ((double) ints / ims * (double) 100));
                    }
                });
                // With photos, the progress bar is shown with its number text blanked; without
                // photos, a square loading dialog is shown instead.
                if (paths.size() != 0) {
                    progressDialog.setProgressNumberFormat("");
                    progressDialog.setTitle("上传图片信息...");
                    progressDialog.show();
                } else {
                    dialog =dialogUtils.showSquareLoadingDialog("正在提交");
                    dialog.setCancelable(false);
                }
                // Turns off the request's own dialog, since this method already shows one.
                request.defaultDialogSwitch = false;
                request.startRequestWithoutAnimation();
            }
        } else {
            ToastUtils.show(this, "网络不可用，请检查网络");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press in delete mode only leaves that mode and redraws without badges;
        // otherwise the screen finishes. Returning true consumes the key either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isDelete) {
                isDelete = false;
                gridViewAdapter.notifyDataSetChanged();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event); // 系统默认的行为
    }
    
    /**
     * 获取签到类型列表
     */
    private void getSignTypeList() {
        if (MyUtils.isNetworkAvailable(this)) {
            SignTypeListRequest request = new SignTypeListRequest(context);
            request.sellerId = String.valueOf(UserInfoUtils.getSeller_id());
            request.setHttpCmdCallback(new BaseRequest.HttpCmdCallback() {
                
                @Override
                public void onOkSuccess(Header[] headers, JSONObject conJsonObject) {
                    // Closes the loading dialog and parses the whole response JSON into bean.
                    dialog.setCancelable(true);
                    dialog.cancel();
                    Gson gson = new Gson();
                    bean = gson.fromJson(conJsonObject.toString(), SignTyleListBean.class);
                    // Finds the type whose name matches the stored name and re-saves its id under
                    // phone+"id", keeping the stored id in step with the server list.
                    for (SignTyleListModle modle : bean.getSignTyleList()) {
                        if (modle.getTypeName().equals(sp.getString(UserInfoUtils.getPhone(), "签到类型"))) {
                            editor.putString(UserInfoUtils.getPhone()+"id", modle.getId());
                            editor.commit();
                        }
                    }
                    // An empty list hides the type row and clears any stored selection, so
                    // saveSignInfo skips the type check.
                    if (bean.getSignTyleList().size()==0) {
                        choice_qd_kind.setVisibility(View.GONE);
                        SignInTypeBean.type = null;
                        choice_qd_kind_text_editadd.setText("签到类型");
                        editor.clear();
                        editor.commit();
                    }else {
                        choice_qd_kind.setVisibility(View.VISIBLE);
                        choice_qd_kind_text_editadd.setText(sp.getString(UserInfoUtils.getPhone(), "签到类型"));
                    }
                }

                @Override
                public void onFailure(String errString) {
                    ToastUtils.show(context, errString);
                    choice_qd_kind.setVisibility(View.GONE);
                    SignInTypeBean.type = null;
                    choice_qd_kind_text_editadd.setText("签到类型");
                    editor.clear();
                    editor.commit();
                    dialog.setCancelable(true);
                    dialog.cancel();
                }
            });
            request.startRequestWithoutAnimation();
            // The loading dialog is shown after the request starts, and both callbacks cancel it.
            dialog = dialogUtils.showSquareLoadingDialog("正在获取签到类型");
            dialog.setCancelable(false);
        } else {
            ToastUtils.show(this, "网络不可用，请检查网络");
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 765321 为拍照页的请求码和返回码
        if (requestCode == 765321 && resultCode == 765321) {
            // The camera screen returns the photo directory as a serializable File under "file";
            // the grid is redrawn to show its contents.
            path = (File) data.getSerializableExtra("file");
            gridViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows one cell per file in path plus a trailing camera tile, e.g. 3 files give 4 cells:
     * photos at positions 0 to 2 and the camera at position 3.
     */
    class MyGridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (path != null && path.listFiles() != null) {
                return path.listFiles().length + 1;
            }
            return 1;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHorld horld;
            if (convertView == null) {
                horld = new ViewHorld();
                convertView = LayoutInflater.from(context).inflate(R.layout.sign_in_gridview_item, null);
                horld.iv_sign_item_photo = (ImageView) convertView.findViewById(R.id.iv_sign_item_photo);
                horld.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
                convertView.setTag(horld);
            } else {
                horld = (ViewHorld) convertView.getTag();
            }
            if (isDelete) {
                horld.iv_delete.setVisibility(View.VISIBLE);
            } else {
                horld.iv_delete.setVisibility(View.GONE);
            }
            if (path != null && path.listFiles() != null) {
                // The position equal to the file count is the camera tile, which never shows a
                // delete badge.
                if (position == path.listFiles().length) {
                    horld.iv_sign_item_photo.setImageResource(R.drawable.camera_selector);
                    horld.iv_delete.setVisibility(View.GONE);
                    horld.iv_sign_item_photo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, CameraActivity.class);
                            intent.putExtra("path",path);
                            intent.putExtra("fileName", "signIn_camera");
                            startActivityForResult(intent, 765321);
                        }
                    });
                    
                }else {
                    // Decodes the photo file at full size each time the cell is bound.
                    Bitmap bitmap = BitmapFactory.decodeFile(path.listFiles()[position].getAbsolutePath().toString());
                    horld.iv_sign_item_photo.setImageBitmap(bitmap);
                    horld.iv_sign_item_photo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            Intent intent = new Intent(context, SignInPhotoDetailActivity.class);
                            // The detail screen receives the index and the directory path, not the
                            // file itself.
                            intent.putExtra("position", position);
                            intent.putExtra("path", path.getAbsolutePath());
                            startActivity(intent);
                        }
                    });
                }
            }else {
               
                    // With no directory yet, the single cell is the camera tile, and the path
                    // extra is put as null.
                    horld.iv_sign_item_photo.setImageResource(R.drawable.camera_selector);
                    horld.iv_delete.setVisibility(View.GONE);
                    horld.iv_sign_item_photo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, CameraActivity.class);
                            intent.putExtra("path",path);
                            intent.putExtra("fileName", "signIn_camera");
                            startActivityForResult(intent, 765321);
                        }
                    });
            }
            // Deletes the file at this cell's index in the directory's current listing, then
            // redraws so every index is recomputed from the new listing.
            horld.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    path.listFiles()[position].delete();
                    gridViewAdapter.notifyDataSetChanged();
                }
            });
            // A long-press on any cell, the camera tile included, turns on delete mode for the
            // whole grid.
            horld.iv_sign_item_photo.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    isDelete = true;
                    gridViewAdapter.notifyDataSetChanged();
                    return true;
                }
            });
            
            return convertView;
        }

        class ViewHorld {
            ImageView iv_sign_item_photo;
            ImageView iv_delete;
        }
    }
}
