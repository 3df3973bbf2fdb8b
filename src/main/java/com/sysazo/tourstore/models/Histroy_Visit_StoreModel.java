/*
 * Serializable bean pairing a store record with a list of history entries and paging data, with
 * plain accessors and a toString that prints all three fields.
 */
package com.sysazo.tourstore.models;

import de.greenrobot.daoexample.tb_StoreInfo;

import java.io.Serializable;
import java.util.List;

public class Histroy_Visit_StoreModel implements Serializable{

	/**
	 * Fixed id, so Java serialization does not compute one that changes with the class layout.
	 */
	private static final long serialVersionUID = -1902440806747481030L;
	private tb_StoreInfo store;
	private List<Histroy_list> list;
	private PageModel pages;

	public tb_StoreInfo getStore() {
		return store;
	}

	public void setStore(tb_StoreInfo store) {
		this.store = store;
	}


	public PageModel getPages() {
		return pages;
	}

	public void setPages(PageModel pages) {
		this.pages = pages;
	}


	@Override
	public String toString() {
		return "Histroy_Visit_StoreModel [store=" + store + ", list=" + list + ", pages=" + pages + "]";
	}

	public List<Histroy_list> getList() {
		return list;
	}

	public void setList(List<Histroy_list> list) {
		this.list = list;
	}

}
