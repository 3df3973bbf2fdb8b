/*
 * Writes batches of brand, tag and product records into local greenDAO tables through the
 * application's shared database and DAO session, with one transaction per batch. Brands and
 * products are looked up by Server_id against each incoming id and updated in place on a match,
 * otherwise inserted with a database-assigned local id. Tags are looked up by their own Id. The
 * product batch also rebuilds the product-tag link table from each product's tags.
 */
package com.sysazo.tourstore.dao;

import android.database.sqlite.SQLiteDatabase;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.bean.TempProductTagInfo;
import com.sysazo.tourstore.util.UserInfoUtils;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.daoexample.tb_Brand;
import de.greenrobot.daoexample.tb_BrandDao;
import de.greenrobot.daoexample.tb_Product;
import de.greenrobot.daoexample.tb_ProductDao;
import de.greenrobot.daoexample.tb_Product_Tag;
import de.greenrobot.daoexample.tb_Product_TagDao;
import de.greenrobot.daoexample.tb_Tag;
import de.greenrobot.daoexample.tb_TagDao;

import java.util.Date;
import java.util.List;

public class PoductsReportDao {
	public static final String TAG = "TbStoreInfoDao : ";
	/**
	 * Evaluated once when the class is first loaded, so it keeps that value even if UserInfoUtils
	 * later returns a different id.
	 */
	public static int user_id = UserInfoUtils.getUser_id();
	
	/**
	 * 品牌表数据增删改
	 * 
	 * @param list
	 */
	public static void batchUpdateBrandData(List<tb_Brand> list) {
		// A null or empty list returns before the database or any transaction is touched.
		if (list == null || list.isEmpty()) 
			return;
		SQLiteDatabase db = DemoApplication.getInstance().db;
		tb_BrandDao EN_DAO = DemoApplication.getInstance().daoSession.getTb_BrandDao();

		db.beginTransaction();
		for (tb_Brand tb_brand : list) { //更新
			
			// 已有的原数据
			QueryBuilder<tb_Brand> TSIQB = EN_DAO.queryBuilder();
			TSIQB.where(tb_BrandDao.Properties.Server_id.eq(tb_brand.getId()));
			
			// Counts first and then takes the first listed row; if several rows share one
			// Server_id, only that first one is updated.
			if (TSIQB.buildCount().count() > 0) { // 如果已有ID
				// 匹配并修改名字
				tb_Brand tb_brandquery = TSIQB.list().get(0);
				
				tb_brandquery.setName(tb_brand.getName());
				tb_brandquery.setSeller_id(tb_brand.getSeller_id());
				tb_brandquery.setSort(tb_brand.getSort());
				tb_brandquery.setModifyuid(tb_brand.getModifyuid());
				// The modify date is stamped with the device's current time via Date.toString,
				// ignoring the incoming value.
				tb_brandquery.setModifydate(new Date().toString());
								
				// insertOrReplace keys on the matched row's local id, so that row is overwritten
				// rather than duplicated.
				EN_DAO.insertOrReplace(tb_brandquery);
				
			} else {
				// 按照ID进行隐身,此时此刻 app的ID变成SERVER_ID
				tb_brand.setServer_id(tb_brand.getId() + "");
				// Clearing the id lets insert assign a fresh local key; for example, an incoming
				// brand with id 12 is saved with Server_id "12" and a new local id.
				tb_brand.setId(null);
				
				// 首先保存原始数据,生成ID和服务器的tb_brand_id关联
				EN_DAO.insert(tb_brand);
			}
		}
		// 操作结束,释放DB锁
		db.setTransactionSuccessful();
		db.endTransaction();
	}
	
	/**
	 * <p> Title: 标签数据增删改</p>
	 * @param list
	 */
	public static void batchUpdateTagData(List<tb_Tag> list) {
		if (list == null || list.isEmpty()) 
			return;
		SQLiteDatabase db = DemoApplication.getInstance().db;
		tb_TagDao EN_DAO = DemoApplication.getInstance().daoSession.getTb_TagDao();

		db.beginTransaction();
		for (tb_Tag tb_Tag : list) { //更新
			
			// 已有的原数据
			QueryBuilder<tb_Tag> TSIQB = EN_DAO.queryBuilder();
			// Unlike brands, tags are matched on the primary key itself, and a new tag is inserted
			// keeping its incoming id as the local key.
			TSIQB.where(tb_TagDao.Properties.Id.eq(tb_Tag.getId()));
			
			if (TSIQB.buildCount().count() > 0) { // 如果已有ID
				// 匹配并修改名字
				tb_Tag tb_tagquery = TSIQB.list().get(0);
				
				tb_tagquery.setName(tb_Tag.getName());
				tb_tagquery.setSeller_id(tb_Tag.getSeller_id());
				tb_tagquery.setSort(tb_Tag.getSort());
				tb_tagquery.setModifyuid(tb_Tag.getModifyuid());
				// Here the modify date comes from the incoming tag, not from the current time.
				tb_tagquery.setModifydate(tb_Tag.getModifydate());
								
				EN_DAO.insertOrReplace(tb_tagquery);
				
			} else {
				
				// 首先保存原始数据,生成ID和服务器的tb_tag_id关联
				EN_DAO.insert(tb_Tag);
			}
		}
		// 操作结束,释放DB锁
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * 产品数据增删改
	 * 
	 * @param list
	 */
	public static void batchUpdateTempProductTagInfoData(List<TempProductTagInfo> list) {
		if (list == null || list.isEmpty()) 
			return;
		SQLiteDatabase db = DemoApplication.getInstance().db;
		tb_ProductDao EN_DAO = DemoApplication.getInstance().daoSession.getTb_ProductDao();
		tb_Product_TagDao EN_TM_DAO = DemoApplication.getInstance().daoSession.getTb_Product_TagDao();

		db.beginTransaction();
		// Deletes every product-tag link up front, inside the transaction, so after the batch only
		// links for products in this list remain; if the transaction is not marked successful,
		// this deletion rolls back too.
		EN_TM_DAO.deleteAll();
		
		for (TempProductTagInfo tb_product : list) { //更新
			//产品保存
			tb_Product tb_productquery;
			
			QueryBuilder<tb_Product> TSIQB = EN_DAO.queryBuilder();			
			TSIQB.where(tb_ProductDao.Properties.Server_id.eq(tb_product.getId()));
			
			if (TSIQB.buildCount().count() > 0) { // 如果已有ID
				// 匹配并修改名字
				tb_productquery = TSIQB.list().get(0);
				
				tb_productquery.setSeller_id(tb_product.getSeller_id());
				tb_productquery.setName(tb_product.getName());
				tb_productquery.setBar_code(tb_product.getBar_code());				
				tb_productquery.setIdentifier(tb_product.getIdentifier());
				tb_productquery.setUrl(tb_product.getUrl());
				tb_productquery.setModifyuid(tb_product.getModifyuid());
				tb_productquery.setModifydate(new Date().toString());
				tb_productquery.setBrand_id(tb_product.getBrand_id());
				tb_productquery.setBrand_name(tb_product.getBrand_name());								
				EN_DAO.insertOrReplace(tb_productquery);
			} else {
				// The null first argument lets the database assign the local id on insert; the
				// incoming id goes in as text.
				tb_productquery = new tb_Product(null, tb_product.getSeller_id(), "" + tb_product.getId(), tb_product.getBrand_id(), tb_product.getBrand_name(), tb_product.getName(), tb_product.getIdentifier(), tb_product.getUrl(), tb_product
						.getBar_code(), tb_product.getCreatedate(), tb_product.getCreateuid(), tb_product.getModifyuid(), tb_product.getModifydate());
				// 按照ID进行隐身,此时此刻 app的ID变成SERVER_ID
				EN_DAO.insert(tb_productquery);
			}
			
			List<Integer> taglist = tb_product.tags;//标签
			//产品与标签关系保存
			if (taglist != null && !taglist.isEmpty()){
				for (Integer tag_id : taglist) {
					// Links use the local product id, which insert has written back onto a new
					// entity by now; a product at local id 7 with tags [3, 5] gives links (7, 3)
					// and (7, 5). Integer.parseInt throws if the id is beyond int range.
					tb_Product_Tag tb_producttag = new tb_Product_Tag(null, Integer.parseInt("" + tb_productquery.getId()), tag_id);
					EN_TM_DAO.insert(tb_producttag);
				}
			}
		}
		// 操作结束,释放DB锁
		db.setTransactionSuccessful();
		db.endTransaction();
	}	
	
}
