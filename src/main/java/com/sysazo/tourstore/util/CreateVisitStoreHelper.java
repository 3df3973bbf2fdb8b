/*
 * Finds or creates the local visit record for a store or contact for the current day, starts the
 * visit screen with the top-level options, counts recorded messages per parent option, and checks
 * whether a visit id belongs to today. Each query is narrowed to the seller id and user id from
 * UserInfoUtils, and goes through the greenDAO session or the raw database held by the
 * DemoApplication singleton. createVisit ties the pieces together: it takes a visit id from
 * createOneLocalTourStore and the options from getFirstOptionList, then hands both to
 * BeginVisiteStoreActivity.
 */
package com.sysazo.tourstore.util;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.activity.homepageactivity.BeginVisiteStoreActivity;
import com.sysazo.tourstore.bean.EditOptionContentParams;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.daoexample.tb_Contact;
import de.greenrobot.daoexample.tb_Option;
import de.greenrobot.daoexample.tb_OptionDao;
import de.greenrobot.daoexample.tb_StoreInfo;
import de.greenrobot.daoexample.tb_VisitStore;
import de.greenrobot.daoexample.tb_VisitStoreDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CreateVisitStoreHelper {

    /**
     * 著创建一条本地的拜访
     *
     * @param storeInfo  需要拜访的门店对象
     * @param longlat    需要拜访门店的经纬度string
     * @param locationAddress 拜访门店的位置
     */
    public static long createOneLocalTourStore(tb_StoreInfo storeInfo, String longlat, String locationAddress, Integer modelId) {
        // -1 marks that no visit for today has been found yet; a database row id replaces it
        // before return.
        long curTourStoreId = -1;
        tb_VisitStoreDao visitStoreDao = DemoApplication.getInstance()
                .daoSession.getTb_VisitStoreDao();
        // Matches visits of this store by its server id, for the current seller, created by the
        // current user, under the given model id.
        QueryBuilder<tb_VisitStore> visitStoreQB = visitStoreDao
                .queryBuilder()
                .where(tb_VisitStoreDao.Properties.Store_id.eq(storeInfo
                .getServer_id()))
                .where(tb_VisitStoreDao.Properties.Seller_id
                .eq(UserInfoUtils.getSeller_id()))
                .where(tb_VisitStoreDao.Properties.Createuid.eq(UserInfoUtils.getUser_id()))
                .where(tb_VisitStoreDao.Properties.Realize_model_id.eq(modelId));

        // Built before the lookup but inserted only if no visit from today exists; the null id
        // lets the insert assign a new row id.
        tb_VisitStore newVisitStore = new tb_VisitStore(null,
                Integer.valueOf(UserInfoUtils.getSeller_id()), "",
                Long.valueOf(storeInfo.getServer_id()), TimeUtil.date2SDFString(new Date()),
                longlat, 
                locationAddress,
                new Date(), Integer.valueOf(UserInfoUtils.getUser_id()),
                Integer.valueOf(UserInfoUtils.getUser_id()), new Date(), 0, modelId);
        if (visitStoreQB.buildCount().count() > 0) {// 有一条或者多条数据，但是还需要比较是否同一天
            // 一个门店一天只能新建 一次拜访
            List<tb_VisitStore> oldVisitStoreList = visitStoreQB.list();
            // Days are compared as text from TimeUtil.date2String, so two dates count as the same
            // day when their strings match.
            String curDate = TimeUtil.date2String(new Date());
            // The first visit whose creation day matches today wins. If rows from yesterday and
            // today exist, today's id is returned; if only yesterday's row exists, a new visit is
            // inserted.
            for (tb_VisitStore visitStore : oldVisitStoreList) {
                String createDate = TimeUtil.date2String(visitStore
                        .getCreatedate());
                if (curDate.equals(createDate)) {// 如果数据库中的createDate是和当前日期相等的，就把那条拜访找出来
                    curTourStoreId = visitStore.getId();
                    break;
                }
            }
            if (curTourStoreId == -1) {// 循环了一圈，没找到当前日期的拜访数据，那就新建一条本次拜访
                // insert returns the new row's id, which becomes the result.
                curTourStoreId = visitStoreDao.insert(newVisitStore);
            }
        } else {// 一条拜访数据都没有，就直接新建
            curTourStoreId = visitStoreDao.insert(newVisitStore);
        }
        System.out.println("StoreInfoAdapter __  curTourStoreId :  "
                + curTourStoreId);
        return curTourStoreId;
    }
	
    /**
     * 开始拜访门店：建立（或取到）今天的本地拜访，打开拜访界面，从第一个一级选项开始
     */
    public static void createVisit(Activity activity, tb_StoreInfo storeInfo, Integer modelId) {
        // The location is passed as "lng,lat" built from the store itself, with the store's
        // address as the location address. The returned id is turned into a string for the params
        // and the extra.
        String tourStoreId = "" + createOneLocalTourStore(storeInfo, storeInfo.getLng() + "," + storeInfo.getLat(),
                storeInfo.getAddress(), modelId);
        EditOptionContentParams contentParams = new EditOptionContentParams();
        contentParams.setOptionList(getFirstOptionList());
        contentParams.setStoreName(storeInfo.getName());
        // The visit starts at option index 1 with the list of top-level options.
        contentParams.setCurOptionIndex(1);
        contentParams.setCurTourStoreId(tourStoreId);
        Intent intent = new Intent(activity, BeginVisiteStoreActivity.class);
        // The same id travels both inside contentParams and as its own extra.
        intent.putExtra("contentParams", contentParams);
        intent.putExtra("tourStoreId", tourStoreId);
        intent.putExtra("store_address", storeInfo.getAddress());
        // The store is also kept in a static field on MyTools before the activity starts.
        MyTools.storeInfo = storeInfo;
        activity.startActivity(intent);
    }

	/**
	 * Same find-or-create rule as createOneLocalTourStore, but keyed on the contact's local id in
	 * the Store_id column instead of a store's server id. It only returns the id and opens no
	 * screen.
	 */
	public static long createOneLocalContact(
			tb_Contact storeInfo, String longlat,
			String locationAddress,Integer modelId) {
		long curTourStoreId = -1;
		tb_VisitStoreDao visitStoreDao = DemoApplication.getInstance()
				.daoSession.getTb_VisitStoreDao();
		QueryBuilder<tb_VisitStore> visitStoreQB = visitStoreDao
				.queryBuilder()
				.where(tb_VisitStoreDao.Properties.Store_id.eq(storeInfo
						.getId()))
				.where(tb_VisitStoreDao.Properties.Seller_id
						.eq(UserInfoUtils.getSeller_id()))
				.where(tb_VisitStoreDao.Properties.Createuid.eq(UserInfoUtils.getUser_id()))
				.where(tb_VisitStoreDao.Properties.Realize_model_id.eq(modelId));

		tb_VisitStore newVisitStore = new tb_VisitStore(null,
				Integer.valueOf(UserInfoUtils.getSeller_id()), "",
				Long.valueOf(storeInfo.getId()), TimeUtil.date2SDFString(new Date()),
				longlat, 
				locationAddress,
				new Date(), Integer.valueOf(UserInfoUtils.getUser_id()),
				Integer.valueOf(UserInfoUtils.getUser_id()), new Date(), 0, modelId);
		if (visitStoreQB.buildCount().count() > 0) {// 有一条或者多条数据，但是还需要比较是否同一天
			// 一个门店一天只能新建 一次拜访
			List<tb_VisitStore> oldVisitStoreList = visitStoreQB.list();
			String curDate = TimeUtil.date2String(new Date());
			for (tb_VisitStore visitStore : oldVisitStoreList) {
				String createDate = TimeUtil.date2String(visitStore
						.getCreatedate());
				if (curDate.equals(createDate)) {// 如果数据库中的createDate是和当前日期相等的，就把那条拜访找出来
					curTourStoreId = visitStore.getId();
					break;
				}
			}
			if (curTourStoreId == -1) {// 循环了一圈，没找到当前日期的拜访数据，那就新建一条本次拜访
				curTourStoreId = visitStoreDao.insert(newVisitStore);
			}
		} else {// 一条拜访数据都没有，就直接新建
			curTourStoreId = visitStoreDao.insert(newVisitStore);
		}
		System.out.println("StoreInfoAdapter __  curTourStoreId :  "
				+ curTourStoreId);
		return curTourStoreId;
	}

    /**
     * One row of countMessagesPerParentOption: the parent option's name, its id as text, and how
     * many messages were recorded under its child options.
     */
    public static class TempSonOptionContentFlag {
        public String option_name;
        public String option_id;
        public int count;
    }

    /**
     * Joins each message to its option O and O's parent T, keeps messages of this visit, seller
     * and user whose option has a parent (parent_id >= 1, so messages on top-level options are
     * left out), and groups them per parent. For example, three messages on two children of option
     * 5 and one on a child of option 8 give the rows (5, 3) and (8, 1).
     */
    public static ArrayList<TempSonOptionContentFlag> countMessagesPerParentOption(
            long curVisitStoreId) {
        ArrayList<TempSonOptionContentFlag> tempList = new ArrayList<TempSonOptionContentFlag>();
        Cursor cursor = null;
        String sql = "SELECT T.name as option_name, O.parent_id AS option_id,  count(*) AS count"
                + " FROM TB__VISIT_STORE__MESSAGE AS M"
                + " INNER JOIN TB__OPTION AS O ON O._id = M.option_id"
                + " INNER JOIN TB__OPTION as T ON T._id = O.PARENT_ID"
                + " WHERE M.visitstore_id = "
                + curVisitStoreId
                + " AND M.seller_id = "
                + UserInfoUtils.getSeller_id() + " AND O.parent_id >= 1 AND M.createuid = " + UserInfoUtils.getUser_id()
                + " GROUP BY O.parent_id";
        // A query failure is printed and leaves cursor null, so the method returns an empty list.
        try {
            cursor = DemoApplication.getInstance().db.rawQuery(sql, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null != cursor) {
            tempList = new ArrayList<TempSonOptionContentFlag>();
            while (cursor.moveToNext()) {
                TempSonOptionContentFlag contentFlag = new TempSonOptionContentFlag();
                contentFlag.option_name = cursor.getString(cursor
                        .getColumnIndex("option_name"));
                contentFlag.option_id = cursor.getString(cursor
                        .getColumnIndex("option_id"));
                // count is read as text and parsed back to an int.
                contentFlag.count = Integer.parseInt(cursor.getString(cursor
                        .getColumnIndex("count")));
                tempList.add(contentFlag);

            }
            cursor.close();
            return tempList;
        }

        return tempList;

    }

    /**
     * Top-level options are those with parent_id 0, returned for the current seller in ascending
     * Order.
     */
    public static List<tb_Option> getFirstOptionList() {
        tb_OptionDao optionDao = DemoApplication.getInstance()
                .daoSession.getTb_OptionDao();
        QueryBuilder<tb_Option> optionQB = optionDao
                .queryBuilder()
                .where(tb_OptionDao.Properties.Parent_id.eq(0))
                .where(tb_OptionDao.Properties.Seller_id
                        .eq(UserInfoUtils.getSeller_id()))
                .where(tb_OptionDao.Properties.Sign.eq(1)).where(tb_OptionDao.Properties.Type.notEq(99));// Sign 为 1 的显示，Type 为 99 的隐藏
        List<tb_Option> optionList = optionQB.orderAsc(
                tb_OptionDao.Properties.Order).list();
        return optionList;
    }

    /**
     * Returns false when no visit with this id exists for the current seller and user. Otherwise
     * it compares the first match's creation day with today as text, the same way
     * createOneLocalTourStore does.
     */
    public static boolean checkTourStoreIdIsToday(String curVisitStoreId) {
        tb_VisitStoreDao visitStoreDao = DemoApplication.getInstance()
                .daoSession.getTb_VisitStoreDao();

        QueryBuilder<tb_VisitStore> visitStoreQB = visitStoreDao
                .queryBuilder()
                .where(tb_VisitStoreDao.Properties.Id.eq(curVisitStoreId))
                .where(tb_VisitStoreDao.Properties.Seller_id
                        .eq(UserInfoUtils.getSeller_id())).where(tb_VisitStoreDao.Properties.Createuid.eq(UserInfoUtils.getUser_id()));
        String curDate = TimeUtil.date2String(new Date());
        boolean isToday = false;
        if (visitStoreQB.buildCount().count() > 0) {
            List<tb_VisitStore> oldVisitStoreList = visitStoreQB.list();
            String createDate = TimeUtil.date2String(oldVisitStoreList.get(0)
                    .getCreatedate());
            isToday = curDate.equals(createDate);
        }
        return isToday;
    }
}
