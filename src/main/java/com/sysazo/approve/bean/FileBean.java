/*
 * Serializable wrapper around a public list of ApproveAttachFileBean entries.
 */
package com.sysazo.approve.bean;

import java.io.Serializable;
import java.util.List;

public class FileBean implements Serializable{
  public List<ApproveAttachFileBean> beans;
}
