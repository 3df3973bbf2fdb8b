/*
 * Serializable record for one selectable approver, holding a numeric id, user id, user name and a
 * checked flag, all set by the constructor.
 */
package com.sysazo.approve.bean;

import java.io.Serializable;

public class ApprovePersonBean implements Serializable {
  public ApprovePersonBean(int id, String userId, String userName, boolean isChecked) {
    this.id = id;
    this.userId = userId;
    this.userName = userName;
    this.isChecked = isChecked;
  }

  public int id;
  public String userId;
  public String userName;
  public boolean isChecked;
}
