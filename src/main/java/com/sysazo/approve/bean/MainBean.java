/*
 * Holds a list of approval items together with an isHasMany flag and department id, department
 * name and user name fields. Each MainItem renders its JSON description as display lines and joins
 * the names of its informUsers. Person is the uid/uname pair used for those users. Both inner
 * classes are non-static, so every instance is tied to an enclosing MainBean.
 */
package com.sysazo.approve.bean;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.sysazo.approve.library.ShowTypeDictBean;

public class MainBean implements Serializable{
    public class MainItem implements Serializable{

        public String title;
        public String createUserName;
        public long createDate;
        public String typeId;
        public String typeName;
        public String approveName;
        public String approveUid;
        public String approveId;
        public String description;
        public String createUid;
        public int statusId;
        public String statusName;
        public int isDelete;
        public int isAttention;
        public boolean isChecked;
        public String picPath;
        public List<Person> informUsers;

        /**
         * Parses description as a JSON object and emits one "displayName:value\n" line per entry
         * in its "fields" array. For SINGLE_CHECKED or showType 105, the integer fieldContent is
         * matched by id inside fieldValue, which is a JSON array stored as a string. For example,
         * fieldContent 2 with options [{id:1,fname:A},{id:2,fname:B}] under the name Kind gives
         * "Kind:B\n", and an unmatched id gives "Kind:\n". Any exception discards the partial text
         * and returns description unchanged.
         */
        public String getDescription(){
            String temp = "";
            try {
                JSONObject jsonObject = new JSONObject(description);
                JSONArray jsonArray = jsonObject.getJSONArray("fields");
                for(int i = 0; i<jsonArray.length();i++){
                    int showType = jsonArray.getJSONObject(i).getInt("showType");

                    if(showType == ShowTypeDictBean.SINGLE_CHECKED || showType == 105){
                        int fieldContent = jsonArray.getJSONObject(i).getInt("fieldContent");
                        String array = jsonArray.getJSONObject(i).getString("fieldValue");
                        JSONArray array1 = new JSONArray(array);
                        String content = "";
                        for(int k=0;k<array1.length();k++){
                            int id = array1.getJSONObject(k).getInt("id");
                            if(fieldContent == id){
                                content = array1.getJSONObject(k).getString("fname");
                                break;
                            }
                        }
                        temp = temp +jsonArray.getJSONObject(i).getString("fieldDisplayName") + ":" + content+"\n";
                    }else {
                        String fieldContent = "";
                        if(jsonArray.getJSONObject(i).has("fieldContent")){
                            fieldContent = jsonArray.getJSONObject(i).getString("fieldContent");
                        }
                        // Other field types add a line only when fieldContent is present and
                        // non-empty.
                        if(!fieldContent.isEmpty()){
                            temp = temp +jsonArray.getJSONObject(i).getString("fieldDisplayName") + ":" + fieldContent+"\n";
                        }

                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                temp = description;
            }
            return temp;
        }

      // 未传抄送人时，则为空
      public String getInformUser() {
        // Each uname is followed by a space, so recipients A and B give "A B " with a trailing
        // space.
        String temp = "";
        if (informUsers != null && informUsers.size() > 0) {
          for (Person item : informUsers) {
            temp += item.uname + " ";
          }
        }
        return temp;
      }
    }


    public class Person implements Serializable{
        public String uid;
        public String uname;

    }

    public int isHasMany;
    public List<MainItem> list;
    public String deptId;
    public String deptName;
    public String uname;
}
