/*
 * Holds one work report as a plain object with one field and accessor pair per value, plus a
 * selection flag. A report is built through the no-argument constructor, the id-only constructor,
 * or the 24-argument constructor, which fills every field except head, username and isSelect.
 * Being Serializable lets a report be written out as a byte stream, as Android does for
 * Serializable extras in an Intent or Bundle. The fields remark, isLoad and remind_users_name
 * share names with the REMARK, ISLOAD and REMIND_USERS_NAME columns that upgrade steps 11 and 15
 * add to TB__WORKREPORT.
 */
package de.greenrobot.daoexample;

import java.io.Serializable;

public class TB_WORKREPORT implements Serializable{

    /**
     * Every field except style and isSelect is a reference type. Each one starts as null and stays
     * null until a constructor or setter assigns it.
     */
    private Long id;
    private Integer seller_id;
    /**
     * style is a primitive int, so an unset report reads 0 rather than null, and no value can mark
     * style as missing.
     */
    private int style;
    private String lat;
    private String lng;
    private Integer reuser_id;
    private Integer reuser_status;
    private Integer view_status;
    private String view_users;
    private String remind_users;
    private String location;
    private Integer status;
    private String today_summary;
    private String tomorrow_plan;
    private String experience;
    private Integer createuid;
    private String createdate;
    private Integer user_id;
    private String modifydate;
    private String reuser_username;
    private String head;
    private String username;
    private String resource;
    private String remark;
    private Integer isLoad;
    private String remind_users_name;
    /**
     * Starts false and is assigned by no constructor; only setSelect changes it.
     */
    private boolean isSelect = false;

    public TB_WORKREPORT() {
    }

    /**
     * All other fields keep their defaults, so getIsLoad() returns null here, and unboxing that
     * result to int would throw NullPointerException.
     */
    public TB_WORKREPORT(Long id) {
        this.id = id;
    }

    /**
     * Arguments are stored in parameter order with no checks. Several neighbouring parameters
     * share a type, such as lat and lng, or reuser_id, reuser_status and view_status, so swapping
     * two of them still compiles and goes unnoticed. head and username are not parameters and stay
     * null.
     */
    public TB_WORKREPORT(Long id, Integer seller_id, int style, String lat, String lng, Integer reuser_id, Integer reuser_status, Integer view_status, String view_users, String remind_users, String location, Integer status, String today_summary, String tomorrow_plan, String experience, Integer createuid, String createdate, Integer user_id, String modifydate, String reuser_username,String resource,String remark,Integer isLoad,String remind_users_name) {
        this.id = id;
        this.seller_id = seller_id;
        this.style = style;
        this.lat = lat;
        this.lng = lng;
        this.reuser_id = reuser_id;
        this.reuser_status = reuser_status;
        this.view_status = view_status;
        this.view_users = view_users;
        this.remind_users = remind_users;
        this.location = location;
        this.status = status;
        this.today_summary = today_summary;
        this.tomorrow_plan = tomorrow_plan;
        this.experience = experience;
        this.createuid = createuid;
        this.createdate = createdate;
        this.user_id = user_id;
        this.modifydate = modifydate;
        this.reuser_username = reuser_username;
        this.resource = resource;
        this.remark = remark;
        this.isLoad = isLoad;
        this.remind_users_name = remind_users_name;
    }

    public String getRemind_users_name() {
        return remind_users_name;
    }

    public void setRemind_users_name(String remind_users_name) {
        this.remind_users_name = remind_users_name;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(Integer seller_id) {
        this.seller_id = seller_id;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public Integer getReuser_id() {
        return reuser_id;
    }

    public void setReuser_id(Integer reuser_id) {
        this.reuser_id = reuser_id;
    }

    public Integer getReuser_status() {
        return reuser_status;
    }

    public void setReuser_status(Integer reuser_status) {
        this.reuser_status = reuser_status;
    }

    public Integer getView_status() { 
        return view_status;
    }

    public void setView_status(Integer view_status) {
        this.view_status = view_status;
    }

    public String getView_users() {
        return view_users;
    }

    public void setView_users(String view_users) {
        this.view_users = view_users;
    }

    public String getRemind_users() {
        return remind_users;
    }

    public void setRemind_users(String remind_users) {
        this.remind_users = remind_users;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getToday_summary() {
        return today_summary;
    }

    public void setToday_summary(String today_summary) {
        this.today_summary = today_summary;
    }

    public String getTomorrow_plan() {
        return tomorrow_plan;
    }

    public void setTomorrow_plan(String tomorrow_plan) {
        this.tomorrow_plan = tomorrow_plan;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public Integer getCreateuid() {
        return createuid;
    }

    public void setCreateuid(Integer createuid) {
        this.createuid = createuid;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getModifydate() {
        return modifydate;
    }

    public void setModifydate(String modifydate) {
        this.modifydate = modifydate;
    }

    public Integer getUser_id() {
        return user_id;
    }

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }

    public String getReuser_username() {
        return reuser_username;
    }

    public void setReuser_username(String reuser_username) {
        this.reuser_username = reuser_username;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the boxed value, which is null for any report built without it.
     */
    public Integer getIsLoad() {
        return isLoad;
    }

    public void setIsLoad(Integer isLoad) {
        this.isLoad = isLoad;
    }
    /**
     * Follows the is/set naming for a boolean, so the accessor pair is isSelect and setSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
