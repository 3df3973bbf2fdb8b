/*
 * Serializable model of an approval type entry: id, name, creation date, selection flag, parent
 * id, sort order and a raw contentJson string. isSelect/setSelect read and write the isChecked
 * field, and getOrder/setOrder read and write orderAsc.
 */
package com.sysazo.approve.bean;

import java.io.Serializable;

public class ApproveTypeBean implements Serializable {
    private int id;
    private String name;
    private String createDate;
    private boolean isChecked;
    private int parentId;
    private int orderAsc;
    /**
     * Neither constructor sets this, so it stays null until assigned directly.
     */
    public String contentJson;
    
    /**
     * Integer codes 1 through 7, one per APPROVE_ name; nothing in this class reads them.
     */
    public static final int APPROVE_ALL = 1;
    public static final int APPROVE_NEW = 2;
    public static final int APPROVE_SUBMIT = 3;
    public static final int APPROVE_BACK = 4;
    public static final int APPROVE_TRAN = 5;
    public static final int APPROVE_APPROVED = 6;
    public static final int APPROVE_REFUSE = 7;
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getCreateDate() {
        return createDate;
    }
    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
    public boolean isSelect() {
        return isChecked;
    }
    public void setSelect(boolean isSelect) {
        this.isChecked = isSelect;
    }
    public void setParentId(int parentId){
        this.parentId = parentId;
    }
    public int getParentId(){
        return parentId;
    }
    public void setOrder(int order){
        this.orderAsc = order;
    }
    public int getOrder(){
        return orderAsc;
    }
    public ApproveTypeBean(int id,String name,String createDate,boolean isSelect,int parentId,int order){
        this.id = id;
        this.name = name;
        this.createDate = createDate;
        this.isChecked = isSelect;
        this.parentId = parentId;
        this.orderAsc = order;
    }
    /**
     * Leaves parentId and orderAsc at 0, and contentJson at null.
     */
    public ApproveTypeBean(int id,String name,String createDate,boolean isSelect){
        this.id = id;
        this.name = name;
        this.createDate = createDate;
        this.isChecked = isSelect;
    }
}
