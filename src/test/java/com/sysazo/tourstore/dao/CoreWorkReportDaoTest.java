package com.sysazo.tourstore.dao;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.sysazo.tourstore.DemoApplication;

import de.greenrobot.daoexample.TB_WORKREPORT;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Work report drafts: stored through greenDAO, read back by WorkReportDao's queries, which take the columns by position.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreWorkReportDaoTest {

	@Before
	public void logIn() {
		DemoApplication.getInstance().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit()
				.putInt("seller_id", 7).putInt("user_id", 3).commit();
	}

	@Test
	public void reportDraftReadsBackByColumnPosition() {
		TB_WORKREPORT draft = new TB_WORKREPORT(0L, 7, 1, "30.2", "120.1", 5, 0, 1, "5,6", "6", "杭州", 0, "拜访三家",
				"回访", "多沟通", 3, "1500000000000", 3, null, "王经理", null, "草稿", 0, "李四");
		DemoApplication.getInstance().daoSession.getTb_WorkReport_Dao().insert(draft);
		assertEquals(0L, (long) draft.getId());

		TB_WORKREPORT back = WorkReportDao.readWorlReportForId("0");
		assertEquals("拜访三家", back.getToday_summary());
		assertEquals("王经理", back.getReuser_username());
		assertEquals("李四", back.getRemind_users_name());
		assertEquals(1, WorkReportDao.readAllWorlReport(0).size());
		WorkReportDao.updateWorlReport("0", 1);
		assertEquals(0, WorkReportDao.readAllWorlReport(0).size());
		assertEquals("多沟通", WorkReportDao.readAllWorlReport(1).get(0).getExperience());
	}
}
