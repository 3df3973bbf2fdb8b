/*
 * Holds two integer type codes as instance fields, so reading them needs an object.
 */
package com.sysazo.approve.library;

import java.io.Serializable;

public class TypeDictBean implements Serializable {
	public final int CHAR_TYPE = 1000002;
	public final int FLOAT_TYPE = 1000001;
}
