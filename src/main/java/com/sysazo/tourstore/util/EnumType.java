/*
 * Two constants, invent and remindTime, with no fields or methods.
 */
package com.sysazo.tourstore.util;

/**
 * Description: 穿插类型
 */
public enum EnumType {
    invent, remindTime


}
