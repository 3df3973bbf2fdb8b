/*
 * Annotation declaring one required int element named value.
 */
package com.sysazo.tourstore.activity;

/**
 * @ClassName: Injectview 
 */
public @interface Injectview {
	int value();
}
