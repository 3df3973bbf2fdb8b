/*
 * Sorts provinces by their ascii value, from lowest to highest.
 */
package com.sysazo.tourstore.util;

import de.greenrobot.daoexample.tb_Province;

import java.util.Comparator;

public class PinyinComparator_1 implements Comparator<tb_Province> {

	@Override
	public int compare(tb_Province o1, tb_Province o2) {
		if (o1.getAscii().intValue() < o2.getAscii().intValue()) {
			return -1;
		} else if (o1.getAscii() == o2.getAscii()) {
			return 0;
		} else {
			return o1.getAscii().compareTo(o2.getAscii());
		}

	}

}
