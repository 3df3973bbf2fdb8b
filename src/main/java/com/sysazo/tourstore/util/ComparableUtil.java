/*
 * Supplies a comparator that sorts store records by heat, from lowest to highest.
 */
package com.sysazo.tourstore.util;

import de.greenrobot.daoexample.tb_StoreInfo;

import java.util.Comparator;

/**
 * 比较对象相关数据的工具类
 */
public class ComparableUtil {

	/**
	 * 对热度排序
	 * @return
	 */
	public static Comparator<tb_StoreInfo> comparaForHeat() {
		Comparator<tb_StoreInfo> comparator = new Comparator<tb_StoreInfo>() {
			public int compare(tb_StoreInfo store1, tb_StoreInfo store2) {
				// Subtracts the two heats, so heat 3 against heat 7 gives -4 and the store with
				// less heat sorts first; equal heats give 0.
				return store1.getHeat() != store2.getHeat() ? (store1.getHeat()-store2.getHeat()) : 0;
			};
		};
		return comparator;
	}
}
