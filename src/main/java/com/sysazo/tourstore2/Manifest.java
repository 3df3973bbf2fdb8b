/*
 * Holds one platform permission name as a string constant.
 */
package com.sysazo.tourstore2;

public final class Manifest {

    public static final class permission {
        public static final String INTERNAL_SYSTEM_WINDOW = "android.permission.INTERNAL_SYSTEM_WINDOW";
    }
}
