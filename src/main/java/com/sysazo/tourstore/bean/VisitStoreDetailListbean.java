package com.sysazo.tourstore.bean;

import java.util.ArrayList;

/**
 * Pairs one parent detail model with a list of child models. Both are stored by reference, and no
 * link between them is checked here.
 */
public class VisitStoreDetailListbean {

	private VisitStoreDetailListModel parentMode;
	/**
	 * Null until setChildMode is called; an empty list and a missing list are different states for
	 * callers.
	 */
	private ArrayList<VisitStoreDetailListModel> childMode;

	public ArrayList<VisitStoreDetailListModel> getChildMode() {
		return childMode;
	}

	public void setChildMode(ArrayList<VisitStoreDetailListModel> childMode) {
		this.childMode = childMode;
	}

	public VisitStoreDetailListModel getParentMode() {
		return parentMode;
	}

	public void setParentMode(VisitStoreDetailListModel parentMode) {
		this.parentMode = parentMode;
	}

}
