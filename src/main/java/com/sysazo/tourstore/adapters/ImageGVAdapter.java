/*
 * Shows a grid of a visit's photos plus one trailing cell that switches delete mode on and off.
 * The constructor loads the photo list once. getView builds each photo cell from scratch, loads
 * the image from its local file without blocking, and marks whether it was uploaded. A delete
 * click removes the file, then updates the local greenDAO rows through delLocalDataBaseMediaRes,
 * then calls the callback. showDelView reaches the delete buttons through the parent that getView
 * last received.
 */
package com.sysazo.tourstore.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sysazo.approve.util.AsyncImageLoaderUtil;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.util.BitmapUtils;
import com.sysazo.tourstore.util.FileUtils;
import com.sysazo.tourstore.util.LocalDataStatusUtil;
import com.sysazo.tourstore.util.MyBtnCallback;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.MyGridView;
import com.sysazo.tourstore.views.RecRoundImageView;
import com.sysazo.tourstore2.R;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.daoexample.tb_Message_Source;
import de.greenrobot.daoexample.tb_Message_SourceDao;
import de.greenrobot.daoexample.tb_VisitStore;
import de.greenrobot.daoexample.tb_VisitStoreDao;
import de.greenrobot.daoexample.tb_VisitStore_Message;
import de.greenrobot.daoexample.tb_VisitStore_MessageDao;

import java.io.File;
import java.util.List;

public class ImageGVAdapter extends BaseAdapter {
    private Context mContext;
    private List<tb_Message_Source> photoList;
    private String resOptionId;

    private MyGridView gridview;
    public ViewGroup vg;
    /**
     * Delete mode: whether photo cells show their delete button. It starts from the constructor
     * argument and is flipped by the trailing cell.
     */
    public boolean delete = false;

    /**
     * totalNum and currentNum both rise by one in each photo cell's getView, so they are always
     * equal after it. delete_ok is therefore set as soon as the first photo cell is built.
     */
    public int totalNum = 0;
    public int currentNum = 0;
    /**
     * Delete clicks do nothing while this is false, which is the case until the first photo cell
     * has been built.
     */
    public boolean delete_ok = false;
    private AsyncImageLoaderUtil imageLoader;
    int width_height;
    private MyBtnCallback callback;

    public ImageGVAdapter(Context context, String contentResId, boolean delete, String visitstore_id,
                          MyBtnCallback callback, String type, String surveyId) {
        this.mContext = context;
        this.delete = delete;
        this.resOptionId = contentResId;
        this.callback = callback;
        if ("1".equals(type)) {
            photoList = MyUtils.getPhotoSourceListFromSurveyMsg(resOptionId, visitstore_id, surveyId);
        } else {
            photoList = MyUtils.getPhotoSourceList(resOptionId, visitstore_id);
        }
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bg_picture);
        int width = BitmapUtils.dip2px(mContext, 10);
        width_height = bitmap.getWidth() - width;
        imageLoader = new AsyncImageLoaderUtil(context);
        imageLoader.init(R.drawable.bg_picture);
    }

    /**
     * Same as the other constructor, but also keeps the grid view passed in.
     */
    public ImageGVAdapter(Context context, String contentResId, boolean delete, String visitstore_id,
                          MyBtnCallback callback, String type, String surveyId, MyGridView gridview) {
        this.mContext = context;
        this.delete = delete;
        this.resOptionId = contentResId;
        this.gridview = gridview;
        this.callback = callback;
        if ("1".equals(type)) {
            photoList = MyUtils.getPhotoSourceListFromSurveyMsg(resOptionId, visitstore_id, surveyId);
        } else {
            photoList = MyUtils.getPhotoSourceList(resOptionId, visitstore_id);
        }
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bg_picture);
        int width = BitmapUtils.dip2px(mContext, 10);
        width_height = bitmap.getWidth() - width;
        imageLoader = new AsyncImageLoaderUtil(context);
        imageLoader.init(R.drawable.bg_picture);
    }

    @Override
    public int getCount() {
        return photoList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return photoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        vg = parent;
        if (position < photoList.size()) {
            ViewHolder holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.photo_gv_item, null);
            holder.btn_delete_media = (ImageView) view.findViewById(R.id.btn_delete_media);
            holder.iv_photo = (RecRoundImageView) view.findViewById(R.id.iv_photo);
            holder.iv_photo_status = (ImageView) view.findViewById(R.id.iv_photo_status);
            view.setTag(holder);
            // Newly built cells follow the current delete mode, so cells built after a toggle
            // match the ones already shown.
            holder.btn_delete_media.setVisibility(delete ? View.VISIBLE : View.GONE);
            holder.iv_photo.setType(1);
            holder.iv_photo.setBorderRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext
                    .getResources().getDisplayMetrics()));
            holder.btn_delete_media.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position is captured when the cell is built and read from photoList at
                    // click time. The order is: file, then database rows, then callback.
                    if (delete_ok) {
                        String photoFilePath = photoList.get(position).getPath();
                        FileUtils.deleteFile(photoFilePath);
                        delLocalDataBaseMediaRes(photoFilePath);
                        callback.deleteCallback();
                    }
                }
            });
            totalNum = totalNum + 1;

            String photoFilePath = photoList.get(position).getPath();
            int photoStatus = photoList.get(position).getStatus();
            File file = new File(photoFilePath);
            int padding = BitmapUtils.dip2px(mContext, 2);
            holder.iv_photo.setPadding(padding, padding, padding, padding);
            imageLoader.SetAsyncImage("file://" + photoFilePath, holder.iv_photo);
            showPhotoStatus(holder, photoStatus);
            currentNum = currentNum + 1;
            if (totalNum == currentNum) {
                delete_ok = true;
            }
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.image_down_item, null);
            // The toggle cell sits at position photoList.size(). Position 0 therefore means the
            // list is empty, and the toggle is hidden because there is nothing to delete.
            if (position > 0) {
                view.setVisibility(View.VISIBLE);
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Flips delete mode and pushes the new state straight to the cells already
                        // on screen, without rebuilding them.
                        if (!delete) {
                            delete = true;
                            showDelView();
                        } else {
                            delete = false;
                            showDelView();
                        }
                    }
                });
            } else {
                view.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * 标记图片上传状态
     *
     * @param holder
     * @param status
     */
    private void showPhotoStatus(ViewHolder holder, int status) {
        holder.iv_photo_status.setVisibility(View.VISIBLE);
        if (status == 0) {
            holder.iv_photo_status.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_no_upload));
        } else {
            holder.iv_photo_status.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_upload));
        }
    }

    class ViewHolder {
        public RecRoundImageView iv_photo;
        public ImageView btn_delete_media;
        public ImageView iv_photo_status;
    }

    /**
     * Walks every attached child except the last, which is taken to be the toggle cell. Before any
     * getView call vg is null and nothing happens. Only the attached children change; later cells
     * pick up the mode in getView.
     */
    public void showDelView() {
        if (vg != null) {
            int count = vg.getChildCount() - 1;
            for (int i = 0; i < count; i++) {
                View v = vg.getChildAt(i);
                if (delete) {
                    v.findViewById(R.id.btn_delete_media).setVisibility(View.VISIBLE);
                } else {
                    v.findViewById(R.id.btn_delete_media).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 删除本地数据状态
     *
     * @param photoFilePath
     */
    private void delLocalDataBaseMediaRes(String photoFilePath) {
        int sourceStatus = LocalDataStatusUtil.getTb_Message_Source_Status(photoFilePath);
        final tb_Message_SourceDao tb_Message_Source_Dao = DemoApplication.getInstance().daoSession.getTb_Message_SourceDao();
        final tb_VisitStore_MessageDao tb_VisitStore_Message_Dao = DemoApplication.getInstance().daoSession.getTb_VisitStore_MessageDao();
        final tb_VisitStoreDao tb_VisitStore_Dao = DemoApplication.getInstance().daoSession.getTb_VisitStoreDao();
        QueryBuilder<tb_Message_Source> Message_Source_QB = tb_Message_Source_Dao.queryBuilder()
                .where(tb_Message_SourceDao.Properties.Createuid.eq(UserInfoUtils.getUser_id())).where
                        (tb_Message_SourceDao.Properties.Path.eq(photoFilePath));
        // The count check guards list().get(0) against an empty result.
        if (Message_Source_QB.buildCount().count() > 0) {
            tb_Message_Source tb_message_source = Message_Source_QB.list().get(0);
            Log.i("messageStatus", sourceStatus + "");
            if (sourceStatus == 0) {
                //删除资源
                tb_Message_Source_Dao.deleteByKey(tb_message_source.getId());
            } else {
                //更新状态
                tb_message_source.setStatus(2);
                // insertOrReplace rewrites the row under its existing primary key.
                tb_Message_Source_Dao.insertOrReplace(tb_message_source);
                QueryBuilder<tb_VisitStore_Message> tb_VisitStore_Message_QB = tb_VisitStore_Message_Dao.queryBuilder()
                        .where(tb_VisitStore_MessageDao.Properties.Id.eq(tb_message_source.getMessage_id()));
                // The parent message and then the visit store are only updated if they exist. A
                // missing message stops the chain before the visit store is reached.
                if (tb_VisitStore_Message_QB.buildCount().count() > 0) {
                    tb_VisitStore_Message message = tb_VisitStore_Message_QB.list().get(0);
                    message.setStatus(2);
                    tb_VisitStore_Message_Dao.insertOrReplace(message);
                    QueryBuilder<tb_VisitStore> tb_VisitStore_QB = tb_VisitStore_Dao.queryBuilder().where(tb_VisitStoreDao.Properties.Id.eq(message.getVisitstore_id()));
                    if (tb_VisitStore_QB.buildCount().count() > 0) {
                        tb_VisitStore tb_visitstore = tb_VisitStore_QB.list().get(0);
                        tb_visitstore.setStatus(2);
                        tb_VisitStore_Dao.insertOrReplace(tb_visitstore);
                    }
                }

            }
        }
    }
}
