package com.sysazo.tourstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import com.sysazo.tourstore.models.ProvinceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Application starts as the host starts it: its tables are made and the province list is parsed.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreApplicationTest {

	@Test
	public void startMakesTablesAndParsesProvinces() {
		DemoApplication app = (DemoApplication) RuntimeEnvironment.getApplication();
		assertSame(app, DemoApplication.getInstance());

		for (String table : new String[] {"TB_ALLDEPARTMENT", "TB_ALLCOMPANY", "TB__CONTACT"}) {
			Cursor c = app.db.rawQuery("select name from sqlite_master where type = 'table' and name = ?", new String[] {table});
			assertEquals(table, 1, c.getCount());
			c.close();
		}

		assertFalse(DemoApplication.provinceList.isEmpty());
		// the lists are static and other screens edit them, so look for a parsed province anywhere in them
		boolean parsed = false;
		for (ProvinceModel p : DemoApplication.provinceList) {
			parsed |= !p.getName().isEmpty() && p.getCityList() != null && !p.getCityList().isEmpty()
					&& p.getCityList().get(0).getDistrictList() != null && p.getCityList().get(0).getDistrictList().size() > 0;
		}
		assertTrue(parsed);
	}
}
