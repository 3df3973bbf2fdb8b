package com.sysazo.tourstore.util;

import de.greenrobot.daoexample.tb_Contact;

import java.util.Comparator;

/**
 * 按首字母排联系人，"#" 排在最后
 */
public class PinyinComparator implements Comparator<tb_Contact> {

	@Override
	public int compare(tb_Contact o1, tb_Contact o2) {
		String s1 = o1.getFirstchar() == null ? "#" : o1.getFirstchar();
		String s2 = o2.getFirstchar() == null ? "#" : o2.getFirstchar();
		if (s1.equals(s2)) {
			return 0;
		} else if (s1.equals("#")) {
			return 1;
		} else if (s2.equals("#")) {
			return -1;
		}
		return s1.compareTo(s2);
	}
}
