/*
 * Typed accessors over BaseCache for the user name, court id, uid, department id and name, the
 * approve-type JSON, and three saved filter ids.
 */
package com.sysazo.approve.cache;

public class UserDataCache extends BaseCache {

    /**
     * Preference keys; the other keys below are inline literals stored in the same preferences
     * file.
     */
    private final String NAME = "name";
    private final String COURTID = "courtid";
    private final String UID = "uid";



    public void setName(String name) {
        setValue(NAME, name);
    }

    public void setCourID(String corId) {
        setValue(COURTID, corId);
    }

    public void setUID(String uID) {
        setValue(UID, uID);
    }

    public String getName() {
        return getStrValue(NAME);
    }

    public String getCourID() {
        return getStrValue(COURTID);
    }

    public String getUID() {
        return getStrValue(UID);
    }


    /**
     * Filter ids are read through getIntValue2, so a filter that was never saved returns -1.
     */
    public int getTypeID(){
        return getIntValue2("typeID");
    }
    public void setTypeID(int id){
        setValue("typeID",id);
    }

    public int getStatuID(){
        return getIntValue2("statuID");
    }
    public void setStatuID(int id){
        setValue("statuID",id);
    }

    public int getAttentionID(){
        return getIntValue2("attentionID");
    }
    public void setAttentionID(int id){
        setValue("attentionID",id);
    }

    public void setDeptID(String id){
        setValue("deptID",id);
    }

    public String getDeptID(){
        return getStrValue("deptID");
    }

    public void setDeptName(String name){
        setValue("deptName",name);
    }

    public String getDeptName(){
        return getStrValue("deptName");
    }

    /**
     * Stores the whole approve-type list as one JSON string; an unset value reads back as an empty
     * string.
     */
    public void setApproveType(String json){
        setValue("approveType",json);
    }
    public String getApproveType(){
        return getStrValue("approveType");
    }
    //还原筛选条件
    public void setParameter(){
        setAttentionID(-1);
        setStatuID(-1);
        setTypeID(-1);
    }
}
