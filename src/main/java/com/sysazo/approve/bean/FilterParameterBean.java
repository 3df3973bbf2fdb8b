/*
 * Serializable holder for status, type and attention filter ids; the constructor fills only the
 * ids and leaves both names null.
 */
package com.sysazo.approve.bean;

import java.io.Serializable;

public class FilterParameterBean implements Serializable{
  public int statusId;
  public int typeId;
  public int attentionId;
  public String statuName;
  public String typeName;

  public FilterParameterBean(int sID,int tID,int aID) {
    this.statusId = sID;
    this.typeId = tID;
    this.attentionId = aID;
  }
  
}
