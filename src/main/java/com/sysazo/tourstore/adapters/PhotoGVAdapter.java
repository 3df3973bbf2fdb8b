/*
 * Backs a photo grid of local product images plus a trailing add tile. The constructor first calls
 * MyUtils.compressTempBitmap2PhotoDir on the product image directory, then lists that directory as
 * local-photo items and appends the add tile when fewer than three photos exist. For local photos,
 * a MyAsyncTask builds a rotated, cropped, rounded thumbnail. The result is applied only if the
 * holder is still bound to the same path. Tapping the add tile goes to MediaManager, and tapping a
 * photo opens a system image viewer. A long press reports through the callback, and delete mode
 * shows per-photo delete buttons that remove the file and the item.
 */
package com.sysazo.tourstore.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sysazo.tourstore.managers.MediaManager;
import com.sysazo.tourstore.models.PhotoItemModel;
import com.sysazo.tourstore.util.BitmapUtil;
import com.sysazo.tourstore.util.BitmapUtils;
import com.sysazo.tourstore.util.Constants;
import com.sysazo.tourstore.util.FileUtils;
import com.sysazo.tourstore.util.MyAsyncTask;
import com.sysazo.tourstore.util.MyBtnCallback;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.Parameters;
import com.sysazo.tourstore.views.RecRoundImageView;
import com.sysazo.tourstore2.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PhotoGVAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * When true, every tile except the add tile shows a delete button. One deletion resets it to
     * false.
     */
    private boolean delete = false;
    private List<PhotoItemModel> data;
    private BitmapUtil bitmapUtil;
    private MyBtnCallback callback;

    public PhotoGVAdapter(Context context, MyBtnCallback callback, boolean deleteFlag) {
        mContext = context;
        this.delete = deleteFlag;
        this.callback = callback;
        // The temporary bitmaps are handled before the directory is listed on the next line.
        MyUtils.compressTempBitmap2PhotoDir(Constants.product_image_dir);
        data = getPhotoFilePathList();
        addItem(new PhotoItemModel());
        bitmapUtil = new BitmapUtil(context);
    }

    /**
     * Adds only while the list holds fewer than three items. For example, one photo becomes
     * [photo, add], while three photos get no add tile.
     */
    private void addItem(PhotoItemModel item) {
        if (data.size() == 0) {
            data.add(item);
        } else if (data.size() > 0 && data.size() < 3) {
            data.add(data.size(), item);
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout and stores its holder as the tag; a reused row takes the
        // holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.photo_gv_item, null);
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PhotoItemModel model = (PhotoItemModel) getItem(position);

        // photoStatus: 0 = add button, 1 = local file, 2 = remote url
        if (delete && model.photoStatus != 0) {
            holder.btn_delete_media.setVisibility(View.VISIBLE);
            holder.btn_delete_media.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click deletes the file, removes the item and leaves delete mode. It
                    // doesn't refresh the grid; it only calls deleteCallback.
                    String photoFilePath = data.get(position).photoFilePath;
                    FileUtils.deleteFile(photoFilePath);
                    data.remove(position);
                    delete = false;
                    callback.deleteCallback();
                }
            });
        } else {
            holder.btn_delete_media.setVisibility(View.GONE);
            holder.btn_delete_media.setOnClickListener(null);
        }

        // Records which path this recycled holder now shows. A thumbnail that finishes late is
        // compared against it so it doesn't land on a different item.
        holder.boundPath = model.photoFilePath;
        switch (model.photoStatus) {
            case 0:
                // The add tile clears any leftover bitmap from a reused view and shows the
                // add-picture background.
                holder.iv_photo.setImageDrawable(null);
                holder.iv_photo.setBackgroundResource(R.drawable.btn_add_picture);
                break;
            // Only status 1 files that exist get a thumbnail. Status 2 items fall to the default
            // branch and get no image here.
            case 1:
                File file = new File(model.photoFilePath);
                if (file.exists()) {

                    final ViewHolder itemHolder = holder;
                    MyAsyncTask task = new MyAsyncTask(new MyAsyncTask.MyResponser() {

                        @Override
                        public void postResult(Object obj) {
                            if (!model.photoFilePath.equals(itemHolder.boundPath)) {
                                return;
                            }
                            Bitmap cutBitmap = (Bitmap) obj;

                            // The finished thumbnail is inset by 6 dp on each side.
                            int bounds = BitmapUtils.dip2px(mContext, 6);
                            itemHolder.iv_photo.setPadding(bounds, bounds, bounds, bounds);

                            itemHolder.iv_photo.setImageBitmap(cutBitmap);

                        }

                        @Override
                        public Object getInfoData(Parameters maps) {
                            // Reads the stored rotation and rotates the decoded file. It then
                            // crops a square whose side is the bg_picture width minus 10 dp. For
                            // example, a 200 px background and 20 px for 10 dp give a 180×180
                            // square. Finally it rounds the corners.
                            int degree = bitmapUtil.readPictureDegree(model.photoFilePath);
                            Bitmap bitmap = bitmapUtil.rotaingImageView(degree, bitmapUtil.convertBitmap(model.photoFilePath));

                            Bitmap background = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bg_picture);
                            int bitmapBounds = BitmapUtils.dip2px(mContext, 10);
                            int width_height = background.getWidth() - bitmapBounds;
                            Bitmap newbitmap = BitmapUtils.extractThumbnail(bitmap, width_height, width_height);
                            Bitmap cutBitmap = BitmapUtils.getRoundedBitmap(mContext, newbitmap);
                            // The two intermediate bitmaps are recycled; only the rounded result
                            // goes back to postResult.
                            if (!bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                            if (!newbitmap.isRecycled()) {
                                newbitmap.recycle();
                            }
                            return cutBitmap;
                        }

                        @Override
                        public Parameters preGetDatas() {
                            return null;
                        }
                    });
                    final WeakReference<MyAsyncTask> mWeakReference = new WeakReference<MyAsyncTask>(task);
                    final MyAsyncTask asyncTask = mWeakReference.get();
                    asyncTask.execute();
                }
                break;
            default:
                break;
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 0 is the add tile; every other status opens the image viewer.
                if (model.photoStatus == 0) {

                    MediaManager.getInstance().handlePhotoFile((Activity) mContext);

                } else {
                    // The path comes from a fresh listing of the product image directory at this
                    // position, so the tile's position must line up with that listing.
                    String imagePath = getPhotoFilePathList().get(position).photoFilePath;
                    Intent intent = new Intent("android.intent.action.VIEW");
                    Uri mUri = Uri.parse("file://" + imagePath);
                    intent.setDataAndType(mUri, "image/*");
                    mContext.startActivity(intent);
                }
            }
        });

        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the normal click doesn't fire as
                // well. Only photo tiles notify the callback.
                if (model.photoStatus != 0) {
                    callback.longClickCallback(true);
                }
                return true;
            }
        });

        return convertView;
    }

    class ViewHolder {
        public RecRoundImageView iv_photo;
        public ImageView btn_delete_media;
        public String boundPath;

        void initView(View view) {
            iv_photo = (RecRoundImageView) view.findViewById(R.id.iv_photo);
            iv_photo.setType(1);
            // The corner radius is 10 dp converted to pixels for the current display density.
            iv_photo.setBorderRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources().getDisplayMetrics()));
            btn_delete_media = (ImageView) view.findViewById(R.id.btn_delete_media);
        }
    }

    public void addItemFromFilePath(String photoFilePath) {
        // Inserts before the last element, keeping the add tile last, so the list must already end
        // with the add tile.
        data.add(data.size() - 1, new PhotoItemModel(1, photoFilePath));
    }

    public void addItemFromUrl(String url) {
        // Same placement as addItemFromFilePath, but marked as a remote URL (status 2).
        data.add(data.size() - 1, new PhotoItemModel(2, url));
    }

    /**
     * Rebuilds the items from the directory on every call, each as a local file (status 1), with
     * no add tile.
     */
    public List<PhotoItemModel> getPhotoFilePathList() {
        List<PhotoItemModel> photoModelList = new ArrayList<PhotoItemModel>();
        List<String> stringList = MyUtils.getFilePathList(Constants.product_image_dir);
        for (String filePath : stringList) {
            PhotoItemModel photoModel = new PhotoItemModel(1, filePath);
            photoModelList.add(photoModel);
        }
        return photoModelList;
    }
}
