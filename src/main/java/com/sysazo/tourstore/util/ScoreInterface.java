/*
 * Callback pair: one method receives a chosen score, the other a position.
 */
package com.sysazo.tourstore.util;

public interface ScoreInterface {

	public void getSelectScore(int score);
	
	public void deteleSelectScore(int position);
	
}
