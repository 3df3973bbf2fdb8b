package com.sysazo.tourstoreschedule.util;

/**
 * 枚举值
 */
public enum EnumType {
    /**
     * Declaration order fixes ordinal() and compareTo results, so reorder with care.
     */
    invent,  // 巡点
    remindTime// 提醒时间

}
