package com.sysazo.tourstore.bean;

import de.greenrobot.daoexample.tb_StoreInfo;
import java.util.List;

/**
 * 系统门店
 */
public class SysStoreBean {

	private List<tb_StoreInfo> store;

	public List<tb_StoreInfo> getStore() {
		return store;
	}
}
