/*
 * Binds visit-history entries into rows showing the visitor's avatar and name, the first visit
 * photo, the visit time and weekday, and the store name and location. Tapping the avatar opens a
 * chat screen with the visitor's details, and tapping the content area opens the visit's detail
 * screen; both set IsRefush.guyRefush to true first. Images load through the shared ImageLoader
 * with the options below and fall back to a default drawable.
 */
package com.sysazo.tourstore.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.tourstore.activity.ChartDetailsActivity;
import com.sysazo.tourstore.activity.homepageactivity.VisitStoreDetailActivity;
import com.sysazo.tourstore.bean.IsRefush;
import com.sysazo.tourstore.models.Histroy_list;
import com.sysazo.tourstore.util.DataUtils;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore.views.CircularImage;
import com.sysazo.tourstore2.R;

import java.util.List;

public class StoreVisitHistroyAdapter_1 extends BaseAdapter {


    private List<Histroy_list> histroy;//字段集合
    private Context context;

    private LayoutInflater inflater;

    /**
     * Caches a row's child views so a recycled row skips the lookups.
     */
    class ViewHolder {
        /**
         * 用户头像
         */
        CircularImage user_head;
        /**
         * 用户名字
         */
        TextView user_name;



        /**
         * 图片
         */
        ImageView iv_my_face;
        /**
         * 几点几分
         */
        TextView tv_data_time;
        /**
         * 日期和星期
         */
        TextView tv_last_time;
        /**
         * 巡店门店
         */
        TextView tv_guy_company;
        /**
         * 门店位置
         */
        TextView tv_guy_area;

        /**
         * content
         */
        RelativeLayout rl_content;
    }

    public StoreVisitHistroyAdapter_1(List<Histroy_list> histroy, Context context) {
        this.histroy = histroy;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }



    @Override
    public int getCount() {
        return histroy.size();
    }

    @Override
    public Object getItem(int position) {
        return histroy.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Shared by the avatar and the photo: the default visit drawable shows while loading, for an
     * empty URI and on failure, and loaded images are cached in memory and on disk.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.visitstore_default_image)
            .showImageForEmptyUri(R.drawable.visitstore_default_image)
            .showImageOnFail(R.drawable.visitstore_default_image)
            .cacheInMemory(true).cacheOnDisc(true).build();

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.history_visit_store_item_1, null);
            holder = new ViewHolder();

            holder.user_head = (CircularImage) convertView.findViewById(R.id.user_head);
            holder.user_name = (TextView) convertView.findViewById(R.id.user_name);

            holder.rl_content = (RelativeLayout) convertView.findViewById(R.id.rl_content);


            holder.iv_my_face = (ImageView) convertView.findViewById(R.id.iv_my_face);
            holder.tv_data_time = (TextView) convertView.findViewById(R.id.tv_data_time);
            holder.tv_last_time = (TextView) convertView.findViewById(R.id.tv_last_time);
            holder.tv_guy_company = (TextView) convertView.findViewById(R.id.tv_guy_company);
            holder.tv_guy_area = (TextView) convertView.findViewById(R.id.tv_guy_area);
            convertView.setTag(holder);


        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both listeners are set on every bind, so each captures the position of the entry now
        // shown; FLAG_ACTIVITY_NEW_TASK lets the start work from any Context, not just an
        // Activity.
        holder.user_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IsRefush.guyRefush = true;
                Intent intent = new Intent(context, ChartDetailsActivity.class);
                // The seller id comes from the logged-in user's info, while the other extras come
                // from the tapped entry.
                intent.putExtra("seller_id", String.valueOf(UserInfoUtils.getSeller_id()));
                intent.putExtra("id", histroy.get(position).getUser_id());
                intent.putExtra("nickName", histroy.get(position).getNickname());
                intent.putExtra("signature", histroy.get(position).getSignature());
                intent.putExtra("head", histroy.get(position).getHead());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        holder.rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IsRefush.guyRefush = true;
                Intent intent = new Intent(context,
                        VisitStoreDetailActivity.class);
                intent.putExtra("visitstore_id", histroy
                        .get(position).getId());
                intent.putExtra("user_id", histroy
                        .get(position).getUser_id());
                intent.putExtra("store_id", histroy
                        .get(position).getStore_id());

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        //头像
        ImageLoader.getInstance().displayImage(histroy
                .get(position).getHead(), holder.user_head, options);

        //用户名字
        holder.user_name.setText("" + histroy
                .get(position).getUsername());


        //图片
        holder.iv_my_face.setImageResource(R.drawable.visitstore_default_image);
        // The row has just been reset to the default image; a null or empty image list keeps it,
        // otherwise only the first entry is loaded, through its toString().
        if (histroy
                .get(position).getImgs() == null
                || histroy
                .get(position).getImgs()
                .isEmpty()) {
            holder.iv_my_face
                    .setImageResource(R.drawable.visitstore_default_image);
        } else {
            ImageLoader.getInstance().displayImage((histroy
                            .get(position).getImgs()
                            .get(0)).toString(),
                    holder.iv_my_face, options);
        }


        //时间
        String str_data_time = histroy
                .get(position).getExecute_date();
        // execute_date must be non-null and hold a space followed later by a colon. The time shown
        // runs from after the first space to before the last colon, so a time part of 09:15:30
        // shows as 09:15. The next label shows "/", the text before the first space, and
        // DataUtils.getWeek of that text in parentheses. With no space, substring(0, -1) throws.
        holder.tv_data_time.setText(
                str_data_time.subSequence(
                        str_data_time.indexOf(" ") + 1,
                        str_data_time.lastIndexOf(":"))
        );

        //日期和星期
        holder.tv_last_time.setText("/"
                + str_data_time.substring(0,
                str_data_time.indexOf(" "))
                + "("
                + DataUtils
                .getWeek(str_data_time.substring(0,
                        str_data_time
                                .indexOf(" ")))
                + ")");

        //门店名称
        holder.tv_guy_company.setText(""
                + histroy
                .get(position).getStore_name());

        //位置
        holder.tv_guy_area.setText("" + histroy
                .get(position).getLocation());

        // The name, store name and location are joined onto "", so a null field appears as the
        // text "null" rather than an empty label.
        return convertView;
    }

}
