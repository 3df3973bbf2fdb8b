/*
 * Saves tb_LastRequestTime rows and reads back the newest stored request time for one seller, both
 * through the greenDAO session held by DemoApplication; addLastRequestTime writes what
 * getLastRequestTime later reads.
 */
package com.sysazo.tourstore.dao;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.util.Loger;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.daoexample.tb_LastRequestTime;
import de.greenrobot.daoexample.tb_LastRequestTimeDao;

import java.util.List;

public class TbLastRequestTimeDao {
    public String getLastRequestTime(String seller_id) {
        String time = "";
        tb_LastRequestTimeDao tb_lastRequestTimeDao = DemoApplication.getInstance().daoSession.getTb_LastRequestTimeDao();
        // 查询本地最后一次请求服务器上次回复的最后时间
        QueryBuilder<tb_LastRequestTime> qb = tb_lastRequestTimeDao.queryBuilder().where(tb_LastRequestTimeDao.Properties.Seller_id.eq(seller_id)).orderDesc(tb_LastRequestTimeDao.Properties.Id).limit(1);
        List<tb_LastRequestTime> list = qb.list();
        // With no stored row the initial empty string is returned.
        if (list != null && list.size() > 0) {
            // 有缓存时间，取本地保存的时间
            time = list.get(0).getRequestTime();
        }
        Loger.e("getLastRequestTime", time);
        return time;
    }

    /**
     * 添加本次请求返回的系统时间到本地数据库
     *
     * @param tb_lastRequestTime
     */
    public void addLastRequestTime(tb_LastRequestTime tb_lastRequestTime) {

        tb_LastRequestTimeDao tb_lastRequestTimeDao = DemoApplication.getInstance().daoSession.getTb_LastRequestTimeDao();
        // insertOrReplace overwrites a row whose key matches this entity's id, otherwise it adds a
        // new row.
        tb_lastRequestTimeDao.insertOrReplace(tb_lastRequestTime);
        Loger.e("addLastRequestTime", "完成时间存储");
    }
}
