/*
 * Declares an empty type with only a no-argument constructor and no state.
 */
package com.sysazo.tourstore.bean;

public class UploadInfo {
	public UploadInfo(){}
	
}
