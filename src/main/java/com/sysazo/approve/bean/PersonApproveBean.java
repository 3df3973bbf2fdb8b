/*
 * Holds a person's approval list: an isHasMany flag, the user's department and name in UserInfo,
 * the ApproveItem list, and a list of ApproveFilterBean.FilterStatuBean entries. ApproveItem
 * carries the same item fields as MainBean.MainItem, minus the recipient and delete fields. Its
 * getDescription renders the JSON description the same way.
 */
package com.sysazo.approve.bean;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.sysazo.approve.library.ShowTypeDictBean;

public class PersonApproveBean implements Serializable {

    public int isHasMany;

    public UserInfo userInfo;

    public class UserInfo {

        public String deptName;
        public String userName;

    }

    public List<ApproveItem> list;

    public class ApproveItem {
        public String title;
        public String createUserName;
        public long createDate;
        public String typeId;
        public String typeName;
        public String approveId;
        public String description;
        public String createUid;
        public int statusId;
        public int isAttention;
        public String picPath;

        /**
         * Turns the "fields" array of the JSON description into "displayName:value\n" lines. For
         * SINGLE_CHECKED or showType 105 fields, the numeric fieldContent selects the fname of the
         * option with that id in the string-encoded fieldValue array. Any parse error, including a
         * missing key, returns the raw description instead of partial text.
         */
        public String getDescription() {
            String temp = "";
            try {
                JSONObject jsonObject = new JSONObject(description);
                JSONArray jsonArray = jsonObject.getJSONArray("fields");
                for (int i = 0; i < jsonArray.length(); i++) {
                    int showType = jsonArray.getJSONObject(i).getInt("showType");

                    if (showType == ShowTypeDictBean.SINGLE_CHECKED || showType == 105) {
                        int fieldContent = jsonArray.getJSONObject(i).getInt("fieldContent");
                        String array = jsonArray.getJSONObject(i).getString("fieldValue");
                        JSONArray array1 = new JSONArray(array);
                        String content = "";
                        for (int k = 0; k < array1.length(); k++) {
                            int id = array1.getJSONObject(k).getInt("id");
                            if (fieldContent == id) {
                                content = array1.getJSONObject(k).getString("fname");
                                break;
                            }
                        }
                        temp = temp + jsonArray.getJSONObject(i).getString("fieldDisplayName") + ":" + content + "\n";
                    } else {
                        String fieldContent = "";
                        if (jsonArray.getJSONObject(i).has("fieldContent")) {
                            // A field without fieldContent keeps the empty string and therefore
                            // adds no line.
                            fieldContent = jsonArray.getJSONObject(i).getString("fieldContent");
                        }
                        if (!fieldContent.isEmpty()) {
                            temp = temp + jsonArray.getJSONObject(i).getString("fieldDisplayName") + ":" + fieldContent + "\n";
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                temp = description;
            }
            return temp;
        }
    }

    /**
     * Element type comes from ApproveFilterBean; no method here touches this list.
     */
    public List<ApproveFilterBean.FilterStatuBean> hsvList;
}
