/*
 * Shows each workflow step as a row with its name, an icon fetched from its URL, and a mark that
 * appears when any of its contents carries message text. Icons are looked up by file name in a
 * cache directory. A cached file is decoded at once; otherwise the icon is downloaded, shown only
 * if the row still belongs to that URL, and written to the cache for later binds.
 */
package com.sysazo.tourstore.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysazo.tourstore.bean.WorkFlowContent;
import com.sysazo.tourstore.bean.WorkFlowInfo;
import com.sysazo.tourstore.request.BaseRequest;
import com.sysazo.tourstore.request.DownloadImageRequest;
import com.sysazo.tourstore.util.BitmapUtils;
import com.sysazo.tourstore.util.Constants;
import com.sysazo.tourstore.util.FileUtils;
import com.sysazo.tourstore.util.MyUtils;
import com.sysazo.tourstore.util.StringUtil;
import com.sysazo.tourstore2.R;

import java.util.List;

public class WorkFlowAdapter extends BaseAdapter {
    private Context mContext;
    private int mLastPosition;
    private List<WorkFlowInfo> dataList;// 数据

    public WorkFlowAdapter(Context context, List<WorkFlowInfo> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh = null;
        mLastPosition = position;
        if (convertView == null && mLastPosition == position) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_procedure_tour_store_new, null);
            vh.initViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        String icon_url = dataList.get(position).getIcon();

        // An empty icon URL leaves the image view without a background.
        vh.iv_procedure.setBackgroundDrawable(null);
        // The URL is stored as the view's tag before any load starts; the download callback
        // compares against it so a recycled row does not receive an icon meant for an earlier
        // entry.
        vh.iv_procedure.setTag(icon_url);
        if (!StringUtil.isEmpty(icon_url)) {
            // 首先去文件夹下寻找资源,没有的话就去下载,最后给容器赋值,并且保存到文件中
            getItemWorkFlowIcon(icon_url, vh.iv_procedure);
        }

        vh.iv_mark.setVisibility(View.VISIBLE);
        vh.tv_workflow_name.setText(dataList.get(position).getName());
        // 所有流程内容都为空时隐藏标记
        List<WorkFlowContent> contentList = dataList.get(position).getFlowContentList();
        boolean contetnIsNull = true;
        // getFlowContentList() must not be null; the loop stops at the first content whose message
        // has non-empty text, which keeps the mark visible.
        for (WorkFlowContent workFlowContent : contentList) {
            if (workFlowContent.getMessage() != null) {
                if (!StringUtil.isEmpty(workFlowContent.getMessage().getContent())) {
                    contetnIsNull = false;
                    break;
                }
            }
        }
        if (contetnIsNull) {
            vh.iv_mark.setVisibility(View.GONE);
        }
        return convertView;
    }

    /** 加载流程图标,优先使用本地缓存 */
    private void getItemWorkFlowIcon(final String requestUrl,
                                     final ImageView iv_procedure) {
        // The cache name is the text after the last '/', so "a/b/flow.png" is stored as
        // "flow.png"; two URLs ending in the same name share one cache file.
        final String icon_save_name = requestUrl.substring(requestUrl
                .lastIndexOf("/") + 1);
        // The target size comes from the edit_tour_store drawable's pixel size passed through
        // dip2px, and it bounds the sampled decode on both the download and the cache path.
        Bitmap bitmap_temp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.edit_tour_store);
        final int bitmap_width = BitmapUtils.dip2px(mContext, bitmap_temp.getWidth());
        final int bitmap_height = BitmapUtils.dip2px(mContext, bitmap_temp.getHeight());
        // 缓存文件夹下没有该图标的话->请求下载->写入文件 有的话->读取本地文件再直接赋值

        List<String> iconList = MyUtils.getFilePathList(Constants.icon_cache_dir);
        if (MyUtils.notConstainStr(icon_save_name, iconList)) {
            /* 取请求下载 */
            DownloadImageRequest cmd = new DownloadImageRequest(mContext,
                    requestUrl);
            cmd.setHttpDownloadCallback(new BaseRequest.HttpDownloadCallback() {
                @Override
                public void downloaded(byte[] data, boolean success) {
                    if (success) {
                        // 这里是对网络请求的bitmap默认处理
                        Bitmap bitmap = BitmapUtils.decodeSampledBitmapFromByteArray_565(data,
                                bitmap_width, bitmap_height);
                        BitmapDrawable bd = new BitmapDrawable(bitmap);
                        // The icon is only applied if the view's tag still equals this URL, since
                        // the view may have been rebound while the download ran; the bytes are
                        // cached even when they are not shown.
                        if (requestUrl.equals(iv_procedure.getTag())) {
                            iv_procedure.setBackgroundDrawable(bd);
                        }
                        FileUtils.write2Folder(data, Constants.icon_cache_dir, icon_save_name);
                    }
                }
            });
            cmd.startDownloadRequest();

        } else {
            /** 读取本地缓存图标 */
            String fileAbPath = Constants.icon_cache_dir
                    + icon_save_name;
            Bitmap bitmap = BitmapUtils.decodeSampledBitmapFromFile_565(fileAbPath, bitmap_width, bitmap_height);
            BitmapDrawable bd = new BitmapDrawable(bitmap);
            iv_procedure.setBackgroundDrawable(bd);
        }
    }


    public void setSelectedItem(int position) {

    }

    class ViewHolder {
        /**
         * 专卖店流程名字
         */
        public TextView tv_workflow_name;
        public ImageView iv_procedure, iv_mark;

        public void initViewHolder(View v) {
            tv_workflow_name = (TextView) v.findViewById(R.id.tv_workflow_name);
            iv_procedure = (ImageView) v.findViewById(R.id.icon_procedure);
            iv_mark = (ImageView) v.findViewById(R.id.iv_mark);
        }
    }
}
