/*
 * Static holder for one DiscoverDetailActivity reference, null until something assigns it.
 */
package com.sysazo.tourstore.util;

import com.sysazo.tourstore.activity.DiscoverDetailActivity;

public  class  CloseActivity {

	public static DiscoverDetailActivity activity=null;
}
