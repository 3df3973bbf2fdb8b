/*
 * Stand-in for the RongCloud IM kit's AndroidEmoji: emoji stay as the characters they are.
 */
package io.rong.imkit.util;

import android.text.Spannable;

public class AndroidEmoji {
	public static CharSequence ensure(Spannable spannable) {
		return spannable;
	}
}
