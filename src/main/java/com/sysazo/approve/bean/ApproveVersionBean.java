/*
 * Serializable holder for version details: number, force and type codes, id, name, path,
 * description.
 */
package com.sysazo.approve.bean;

import java.io.Serializable;

/**
 * 
 * 版本Bean
 * 
 * 
 */

public class ApproveVersionBean implements Serializable {
	public float version;
	public int force;
	public int type;
	public int id;
	public String name;
	public String path;
	public String description;
}
