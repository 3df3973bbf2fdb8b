package com.sysazo.tourstore.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.bean.UserInfo;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import de.greenrobot.daoexample.DaoMaster;
import de.greenrobot.daoexample.tb_LastRequestTime;
import de.greenrobot.daoexample.tb_Option;
import de.greenrobot.daoexample.tb_StoreInfo;
import de.greenrobot.daoexample.tb_Store_Attribute;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The local database as the app's own DAO classes use it: rows go in through greenDAO and come back through the
 * first commit's queries on the same tables.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreDaoTest {

	@Before
	public void logIn() {
		DemoApplication.getInstance().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit()
				.putInt("seller_id", 7).putInt("user_id", 3).commit();
	}

	@Test
	public void newStoreKeepsOnlyItsChosenAttributes() {
		tb_Store_Attribute level = new tb_Store_Attribute(11L, "A级", 2, "门店级别", null, null, null, null);
		tb_Store_Attribute area = new tb_Store_Attribute(12L, "50平米以下", 4, "门店面积", null, null, null, null);
		TempOptionDao.batchUpdateStoreAttrs(Arrays.asList(level, area));
		level.setSelected(true);

		tb_StoreInfo store = new tb_StoreInfo();
		store.setName("西湖店");
		new TbStoreInfoDao().addStoreInfo(store, Arrays.asList(level, area));

		List<Map<String, String>> attrs = DemoApplication.getInstance().daoSession.getTb_Store_AttributeDao()
				.getTbStoreAttributeNameAndType(store.getId());
		assertEquals(1, attrs.size());
		assertEquals("A级", attrs.get(0).get("name"));
		assertEquals("门店级别", attrs.get(0).get("typename"));
	}

	@Test
	public void newestRequestTimeOfTheSellerWins() {
		TbLastRequestTimeDao dao = new TbLastRequestTimeDao();
		assertEquals("", dao.getLastRequestTime("7"));
		for (String[] row : new String[][] {{"7", "2016-01-01"}, {"7", "2016-02-01"}, {"8", "2016-03-01"}}) {
			tb_LastRequestTime time = new tb_LastRequestTime();
			time.setSeller_id(row[0]);
			time.setRequestTime(row[1]);
			dao.addLastRequestTime(time);
		}
		assertEquals("2016-02-01", dao.getLastRequestTime("7"));
	}

	@Test
	public void databaseOfVersion17OpensAfterTheAppIsUpdated() {
		Context app = DemoApplication.getInstance();
		SQLiteDatabase old = app.openOrCreateDatabase("v17-db", Context.MODE_PRIVATE, null);
		old.execSQL("create table TB_ALLPHONE(id integer primary key autoincrement, name varchar(120))");
		old.execSQL("create table TB_ALLCOMPANY(id integer primary key autoincrement, name varchar(120))");
		old.setVersion(17);
		old.close();

		SQLiteDatabase db = new DaoMaster.DevOpenHelper(app, "v17-db", null).getWritableDatabase();
		assertEquals(DaoMaster.SCHEMA_VERSION, db.getVersion());
	}

	@Test
	public void databaseOfVersion4OpensAfterTheAppIsUpdated() {
		Context app = DemoApplication.getInstance();
		SQLiteDatabase old = app.openOrCreateDatabase("v4-db", Context.MODE_PRIVATE, null);
		for (String table : new String[] {"TB__VALUE", "TB__VISIT_STORE__MESSAGE", "TB__OPTION", "TB__STORE_INFO", "TB_ALLPHONE", "TB_ALLCOMPANY"}) {
			old.execSQL("create table " + table + "(_id integer primary key autoincrement, name text)");
		}
		old.setVersion(4);
		old.close();

		SQLiteDatabase db = new DaoMaster.DevOpenHelper(app, "v4-db", null).getWritableDatabase();
		assertEquals(DaoMaster.SCHEMA_VERSION, db.getVersion());
	}

	@Test
	public void failedOptionUpdateKeepsTheStoredOptionsAndFreesTheDatabase() {
		UserInfo info = new UserInfo();
		info.option = Arrays.asList(option(1L, "陈列"));
		TempOptionDao.batchUpdateOptionData(info);

		info.option = Arrays.asList(option(2L, "价格"), option(2L, "价格"));
		try {
			TempOptionDao.batchUpdateOptionData(info);
		} catch (SQLiteConstraintException refusedRepeatedId) {
		}
		assertFalse(DemoApplication.getInstance().db.inTransaction());
		assertEquals(1, DemoApplication.getInstance().daoSession.getTb_OptionDao().count());
	}

	private static tb_Option option(Long id, String name) {
		tb_Option option = new tb_Option();
		option.setId(id);
		option.setName(name);
		return option;
	}
}
