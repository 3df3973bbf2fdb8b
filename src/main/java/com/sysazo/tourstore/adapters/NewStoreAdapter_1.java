/*
 * Binds locally stored store records to list rows and can upload one record to the server. For
 * each row it turns the record's status, level, type and area ids into display names through the
 * local attribute table. It also shows a thumbnail, taken from the network or from a local file,
 * and shows the distance when the record has one. Updata builds a multipart request from a record,
 * opens a loading dialog and calls postData. On an accepted reply, postData writes the server's
 * copy into the adapter's list at the given position, saves it through the store DAO and
 * refreshes. The dialog field is shared: postData's callbacks dismiss it, so a dialog must have
 * been created before postData runs.
 */
package com.sysazo.tourstore.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.models.StatusModel;
import com.sysazo.tourstore.util.DialogUtils;
import com.sysazo.tourstore.util.MyTools;
import com.sysazo.tourstore.util.ShopHttpClient;
import com.sysazo.tourstore.util.UserInfoUtils;
import com.sysazo.tourstore2.R;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.daoexample.tb_StoreInfo;
import de.greenrobot.daoexample.tb_StoreInfoDao;
import de.greenrobot.daoexample.tb_Store_Attribute;
import de.greenrobot.daoexample.tb_Store_AttributeDao;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class NewStoreAdapter_1 extends MyBaseAdapter<tb_StoreInfo> {
    /**
     * Loading dialog created in Updata and dismissed in both the success and the failure callback
     * of postData.
     */
    private Dialog dialog;
    /**
     * Device coordinates read once in the constructor and only logged; rows show the distance
     * stored on each record instead.
     */
    private String lng = "";
    private String lat = "";
    private com.nostra13.universalimageloader.core.DisplayImageOptions options;// 设置图片显示相关参数

    public NewStoreAdapter_1(Context context, List<tb_StoreInfo> data) {
        super(context, data);

        // The default picture stands in while an image loads, when the URI is empty and when
        // loading fails; results are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.default_pic_2x).showImageForEmptyUri(R.drawable.default_pic_2x)
                .showImageOnFail(R.drawable.default_pic_2x).cacheInMemory(true)
                .cacheOnDisc(true).build();
        lng = MyTools.getlng(context);
        lat = MyTools.getlat(context);
        Log.v("sss1", "我的坐标是:lng:" + lng + " lat:" + lat);
    }

    @Override
    public int getItemResource(int pos) {
        // Every row uses the same layout, whatever its position.
        return R.layout.new_store_adapter_item_1;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder) {
        TextView store_name = holder.getView(R.id.store_name_1);
        TextView store_address_city = holder.getView(R.id.store_address_city_1);
        TextView store_kind = holder.getView(R.id.store_kind_1);
        TextView store_is_Cooperation = holder.getView(R.id.store_is_Cooperation_1);
        TextView store_address = holder.getView(R.id.store_address_1);
        TextView store_is_type = holder.getView(R.id.store_is_type_1);
        TextView store_is_acreage = holder.getView(R.id.store_is_acreage_1);
        TextView distance_me = holder.getView(R.id.distance_me_1);
        ImageView store_img = holder.getView(R.id.store_img_1);
        ImageView store_important_sign = holder.getView(R.id.store_important_sign_1);
        LinearLayout display_distance = holder.getView(R.id.display_distance_1);
        // Concatenating with an empty string turns a null field into the text "null" instead of
        // throwing.
        store_name.setText(data.get(position).getName() + "");
        store_address_city.setText(data.get(position).getCity() + "");
        store_address.setText(data.get(position).getAddress() + "");

        //设置合作状态
        if (data.get(position).getStatus_id() != null && !"null".equals(data.get(position).getStatus_id() + "")) {
            // Screening_Attr returns at most one element for the four named kinds, so element 0 is
            // the only match.
            List<tb_Store_Attribute> attributeList = Screening_Attr(data.get(position).getStatus_id(), "status");
            if (attributeList != null && !attributeList.isEmpty()) {
                store_is_Cooperation.setVisibility(View.VISIBLE);
                store_is_Cooperation.setText(attributeList.get(0).getName());
            } else {
                store_is_Cooperation.setVisibility(View.GONE);
            }
        } else {
            store_is_Cooperation.setVisibility(View.GONE);
        }
        //设置门店级别
        if (!MyTools.isNullOrEmpty(data.get(position).getLevel_id() + "") && !"null".equals(data.get(position).getLevel_id() + "")) {
            List<tb_Store_Attribute> attributeList = Screening_Attr(data.get(position).getLevel_id(), "level");
            if (attributeList != null && !attributeList.isEmpty()) {
                store_kind.setVisibility(View.VISIBLE);
                store_kind.setText(attributeList.get(0).getName());
            } else {
                store_kind.setVisibility(View.GONE);
            }
        } else {
            store_kind.setVisibility(View.GONE);
        }
        //设置门店类型
        if (!MyTools.isNullOrEmpty(data.get(position).getType_id() + "") && !"null".equals(data.get(position).getType_id() + "")) {
            List<tb_Store_Attribute> attributeList = Screening_Attr(data.get(position).getType_id(), "type");
            if (attributeList != null && !attributeList.isEmpty()) {
                store_is_type.setVisibility(View.VISIBLE);
                store_is_type.setText(attributeList.get(0).getName());
            } else {
                store_is_type.setVisibility(View.GONE);
            }
        } else {
            store_is_type.setVisibility(View.GONE);
        }
        //设置门店面积
        if (!MyTools.isNullOrEmpty(data.get(position).getAcreage_id() + "") && !"null".equals(data.get(position).getAcreage_id() + "")) {
            List<tb_Store_Attribute> attributeList = Screening_Attr(data.get(position).getAcreage_id(), "acreage");
            if (attributeList != null && !attributeList.isEmpty()) {
                store_is_acreage.setVisibility(View.VISIBLE);
                store_is_acreage.setText(attributeList.get(0).getName());
            } else {
                store_is_acreage.setVisibility(View.GONE);
            }
        } else {
            store_is_acreage.setVisibility(View.GONE);
        }

        //判断是否是重点标识
        if (data.get(position).getImportant() != null) {
            if (data.get(position).getImportant() == 0) {
                store_important_sign.setVisibility(View.GONE);
            } else if (data.get(position).getImportant() == 1) {
                store_important_sign.setVisibility(View.VISIBLE);
            }
        } else {
            store_important_sign.setVisibility(View.GONE);
        }

        tb_StoreInfo storeInfo = data.get(position);
        String img_path = storeInfo.getImg();
        // The default image is set first, so a reused row doesn't keep showing the previous
        // record's picture while a network load runs or after a local decode fails.
        store_img.setImageResource(R.drawable.default_pic_2x);
        if (!MyTools.isNullOrEmpty(img_path)) {
            Log.v("sss1", "数据是:" + position + " " + img_path);
            // When this MyTools check against the server host passes, ImageLoader fetches the
            // resized variant named by juequ; otherwise the path is decoded as a local file.
            if (MyTools.panduan_is_cunzai(img_path, "http://v2.shop.example")) {
                ImageLoader.getInstance().displayImage(juequ(img_path), store_img, options);
            } else {
                Bitmap bitmap = MyTools.getLoacalBitmap(img_path);
                if (bitmap != null) {
                    store_img.setImageBitmap(MyTools.getLoacalBitmap(img_path));
                }
            }
        } else {
            store_img.setImageResource(R.drawable.default_pic_2x);
        }

        // The whole distance row is hidden when the record has no distance; otherwise
        // MyTools.Backdistance formats the value.
        if (data.get(position).getDistance() != null) {
            display_distance.setVisibility(View.VISIBLE);
            distance_me.setText(MyTools.Backdistance(Double.valueOf(data.get(position).getDistance())));
        } else {
            display_distance.setVisibility(View.GONE);
        }
        // The same convertView that was passed in is returned, already filled.
        return convertView;
    }

    /**
     * Maps the kind to an attribute Type code (status 1, level 2, type 3, acreage 4) and queries
     * rows with that Id and Type, keeping only the first. For example, (5, "level") keeps the
     * first row with Id 5 and Type 2. Any other kind returns every attribute with that Id,
     * whatever its Type.
     */
    private List<tb_Store_Attribute> Screening_Attr(long id, String judge) {
        // Each bound row can issue up to four of these database queries, one per attribute shown.
        tb_Store_AttributeDao storeDao = DemoApplication.getInstance()
                .daoSession.getTb_Store_AttributeDao();
        List<tb_Store_Attribute> store_Attributes = new ArrayList<tb_Store_Attribute>();
        if (judge.equals("status")) {
            //查找合作状态
            List<tb_Store_Attribute> attributes = storeDao.queryBuilder().where(tb_Store_AttributeDao.Properties.Id.eq(id)).where(tb_Store_AttributeDao.Properties.Type.eq(1)).list();
            if (attributes != null && !attributes.isEmpty()) {
                store_Attributes.add(attributes.get(0));
            }
        } else if (judge.equals("level")) {
            //查找门店级别
            List<tb_Store_Attribute> attributes = storeDao.queryBuilder().where(tb_Store_AttributeDao.Properties.Id.eq(id)).where(tb_Store_AttributeDao.Properties.Type.eq(2)).list();
            if (attributes != null && !attributes.isEmpty()) {
                store_Attributes.add(attributes.get(0));
            }
        } else if (judge.equals("type")) {
            //查找门店类型
            List<tb_Store_Attribute> attributes = storeDao.queryBuilder().where(tb_Store_AttributeDao.Properties.Id.eq(id)).where(tb_Store_AttributeDao.Properties.Type.eq(3)).list();
            if (attributes != null && !attributes.isEmpty()) {
                store_Attributes.add(attributes.get(0));
            }
        } else if (judge.equals("acreage")) {
            //查找门店面积
            List<tb_Store_Attribute> attributes = storeDao.queryBuilder().where(tb_Store_AttributeDao.Properties.Id.eq(id)).where(tb_Store_AttributeDao.Properties.Type.eq(4)).list();
            if (attributes != null && !attributes.isEmpty()) {
                store_Attributes.add(attributes.get(0));
            }
        } else {
            //按id查找所有属性
            store_Attributes = storeDao.queryBuilder().where(tb_Store_AttributeDao.Properties.Id.eq(id)).list();
        }
        return store_Attributes;
    }

    /**
     * Builds the multipart upload for one store record, shows the loading dialog and hands the
     * request to postData with the row position that the reply will update.
     */
    private void Updata(final tb_StoreInfo storeInfo, final Context context,
                        final int pos) {
        RequestParams params = new RequestParams();
        File file = null;
        // RequestParams.put with a File throws FileNotFoundException when the file is missing.
        // That is caught here, and the request still goes out without an image.
        if (storeInfo.getImg() != null) {
            try {
                file = new File(storeInfo.getImg());
                params.put("img", file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        params.put("seller_id", storeInfo.getSeller_id());
        params.put("user_id", UserInfoUtils.getUser_id());
        // A record without a server id sends store_id 0. postData's success branch uses the same
        // empty-server-id test to choose between matching an existing row and adopting a new one.
        if (!MyTools.isNullOrEmpty(storeInfo.getServer_id())) {
            params.put("store_id", storeInfo.getServer_id());
        } else {
            params.put("store_id", 0);
        }
        params.put("name", storeInfo.getName());
        params.put("province", storeInfo.getProvince());
        params.put("city", storeInfo.getCity());
        params.put("area", storeInfo.getArea());
        params.put("shopkeeper", storeInfo.getShopkeeper());
        params.put("contact", storeInfo.getContact());
        params.put("location", storeInfo.getAddress());
        params.put("sid", UserInfoUtils.getSid());
        // If building the JSON fails, the exception is printed and the attribute field is left out
        // of the request.
        try {
            params.put("attribute", ZH_JSON(storeInfo));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("important", storeInfo.getImportant());
        params.put("lng", storeInfo.getLng());
        params.put("lat", storeInfo.getLat());
        params.put("content", storeInfo.getContent());
        Log.v("sss1", "提交的参数是:" + params.toString());
        // The dialog must be assigned before postData, because its callbacks dismiss this field.
        dialog = new DialogUtils(context).showSquareLoadingDialog("上传门店中");
        postData(context, MyTools.base_url_1 + "Assistant/Store/Add", params,
                pos);
    }

    /**
     * Packs the status id under attribute_1 and the level id under attribute_2. For example,
     * status 3 and level 7 give {"attribute_1":3,"attribute_2":7}. org.json drops a key whose
     * value is null.
     */
    private String ZH_JSON(tb_StoreInfo putInfo) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("attribute_1", putInfo.getStatus_id());
        object.put("attribute_2", putInfo.getLevel_id());
        return object.toString();
    }

    /**
     * Inserts "_200_150" before the last dot. For example, "dir/photo.jpg" becomes
     * "dir/photo_200_150.jpg". A non-empty input must contain a dot: lastIndexOf would return -1
     * and substring would throw.
     */
    private String juequ(String d) {
        String str;
        if (!MyTools.isNullOrEmpty(d)) {
            int index = d.lastIndexOf(".");
            String start = d.substring(0, index);
            String end = d.substring(index);
            str = start + "_200_150" + end;
        } else {
            str = d;
        }
        return str;
    }

    /**
     * Posts the params through ShopHttpClient; both callbacks dismiss the loading dialog first. An
     * accepted reply (status ret "1") replaces the row at pos with the returned record and saves
     * it. Any other status marks the existing row and shows the server's message. pos must still
     * refer to the same record when the reply arrives.
     */
    public void postData(final Context context, String url,
                         RequestParams params, final int pos) {
        Log.v("sss1", "提交的参数是:" + params.toString() + "\n链接:" + url);
        ShopHttpClient.post(url, params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          final JSONObject response) {
                        dialog.dismiss();
                        Log.v("sss1", "门店内容返回的数据是:" + response.toString());
                        try {
                            // getString throws JSONException when "status" or "content" is
                            // missing. It is caught below, leaving the list and the database
                            // unchanged.
                            JSONObject main = new JSONObject(response.toString());
                            Gson gson = new Gson();
                            StatusModel status = gson.fromJson(
                                    main.getString("status"), StatusModel.class);
                            if (status != null && status.getRet().equals("1")) {
                                tb_StoreInfo content = gson
                                        .fromJson(main.getString("content"),
                                                tb_StoreInfo.class);
                                if (content != null) {
                                    // Both outcomes set the record's updata flag to "0"; this
                                    // branch sets it on the server's copy.
                                    content.setUpdata("0");
                                    // Distance is recomputed only when a device latitude is
                                    // stored, from the device coordinates and the returned store
                                    // coordinates, each pair passed as lat then lng.
                                    if (!MyTools.isNullOrEmpty(MyTools
                                            .getlat(context))) {
                                        content.setDistance(MyTools
                                                .Jisuan_distance(
                                                        MyTools.getlat(context),
                                                        MyTools.getlng(context),
                                                        content.getLat(), content.getLng()));
                                    }
                                    content.setSeller_id(UserInfoUtils.getSeller_id());
                                    // Local store rows from MyTools, used to recover the local
                                    // primary key for the returned record.
                                    List<tb_StoreInfo> storeInfos = MyTools.StoresData();
                                    // For a known store, the local row with the same server id
                                    // supplies the local id and the list entry is replaced. If no
                                    // row matches, the list is left as it was and the returned
                                    // record is saved below under the id the server sent.
                                    if (!MyTools.isNullOrEmpty(data.get(pos).getServer_id())) {
                                        for (int i = 0; i < storeInfos.size(); i++) {
                                            if (data.get(pos).getServer_id().equals(storeInfos.get(i).getServer_id())) {
                                                content.setId(storeInfos.get(i).getId());
                                                content.setState(0);
                                                data.set(pos, content);
                                                break;
                                            }
                                        }
                                    } else {
                                        // For a new store, the local id is taken from the last row
                                        // of StoresData, and the server id is set to the returned id as
                                        // text. An empty list would throw here.
                                        content.setServer_id(content.getId() + "");
                                        content.setId(storeInfos.get(storeInfos.size() - 1).getId());
                                        content.setState(0);
                                        data.set(pos, content);
                                    }
                                    tb_StoreInfoDao storeDao = DemoApplication
                                            .getInstance().daoSession
                                            .getTb_StoreInfoDao();
                                    QueryBuilder<tb_StoreInfo> storeQB = storeDao
                                            .queryBuilder()
                                            .where(tb_StoreInfoDao.Properties.Id
                                                    .eq(content.getId()))
                                            .where(tb_StoreInfoDao.Properties.Createdate
                                                    .eq(content.getCreatedate()));
                                    // The existing row is matched by both id and createdate.
                                    // insertOrReplace is used whether or not such a row exists.
                                    if (storeQB.buildCount().count() > 0) {
                                        Log.v("sss1", "替换");
                                        storeDao.insertOrReplace(content);
                                    } else {
                                        Log.v("sss1", "插入");
                                        storeDao.insertOrReplace(content);
                                    }
                                    // After the list refresh, all three MyTools refresh flags are
                                    // raised.
                                    notifyDataSetChanged();
                                    MyTools.is_refesh_all = true;
                                    MyTools.is_refesh_nearby = true;
                                    MyTools.is_refesh_important = true;
                                }
                            } else {
                                // A rejected upload only updates the existing row's flag and shows
                                // the server's message with a notice that the state was updated.
                                data.get(pos).setUpdata("0");
                                notifyDataSetChanged();
                                Toast.makeText(
                                        context,
                                        status.getMsg() + " 状态已更新!",
                                        Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // A JSON error is printed; the dialog is already closed and no row
                            // changes.
                            e.printStackTrace();
                        }
                        Log.v("sss1", "返回的数据是:" + response.toString());
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        // A transport failure closes the dialog and logs the message; the list and
                        // the database are left untouched.
                        dialog.dismiss();
                        Log.v("sss1", "错误是:" + throwable.getMessage());
                    }
                });
    }
}
