package com.sysazo.tourstore.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.sysazo.tourstore.bean.LoginFunctionBean;
import com.sysazo.tourstore.bean.LoginModelBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * Rules of the first commit's MyTools that the store lists and the home page rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreUtilRulesTest {

	@Test
	public void distanceShowsMetresUpTo1000AndWholeKilometresAbove() {
		// 0.001 degrees of latitude is about 111 m; 0.01 about 1112 m
		assertEquals("111米", MyTools.GetLongDistance(116.4, 39.9, 116.4, 39.901));
		assertEquals("1千米", MyTools.GetLongDistance(116.4, 39.9, 116.4, 39.91));
		assertEquals("1000米", MyTools.Backdistance(1000));
		assertEquals("2千米", MyTools.Backdistance(1500));
	}

	@Test
	public void moduleShowsOnlyWithItsRightAndTakesItsName() {
		LoginModelBean module = new LoginModelBean();
		module.setId("3");
		module.setSign("XD");
		ArrayList<LoginFunctionBean> rights = new ArrayList<LoginFunctionBean>();
		rights.add(new Gson().fromJson("{\"sign\":\"XD_3_add\",\"name\":\"新建巡店\"}", LoginFunctionBean.class));

		assertEquals("新建巡店", MyTools.Judge_quanxian_Display(module, rights, "add").getName());
		assertNull(MyTools.Judge_quanxian_Display(module, rights, "delete"));
	}
}
