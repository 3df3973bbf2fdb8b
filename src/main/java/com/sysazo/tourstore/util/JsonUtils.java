/*
 * Turns server JSON responses into the app's bean objects. Most list methods pull one named array
 * out of a JSONObject and turn it back into text. Gson then builds a LinkedList of the element
 * type through a TypeToken, and the method copies it into an ArrayList. getProvinceStoreList and
 * getCompetitiveProductList add a second pass that parses each element's nested array by position.
 * getWorkFolws walks the arrays by hand with org.json and fills WorkFlowInfo, Message and
 * WorkFlowContent itself. Only JSONException is caught: it is printed, and what comes back depends
 * on how far the method got.
 */
package com.sysazo.tourstore.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sysazo.tourstore.bean.AgentInfo;
import com.sysazo.tourstore.bean.AuxiliaryInfo;
import com.sysazo.tourstore.bean.CompeProductAanalyzeInfo;
import com.sysazo.tourstore.bean.DiscoverItemInfo;
import com.sysazo.tourstore.bean.Message;
import com.sysazo.tourstore.bean.MsgContent;
import com.sysazo.tourstore.bean.OptionInfo;
import com.sysazo.tourstore.bean.ProductInfo;
import com.sysazo.tourstore.bean.ProvinceInfo;
import com.sysazo.tourstore.bean.ProvinceStoreListInfo;
import com.sysazo.tourstore.bean.ScanTourStoreInfo;
import com.sysazo.tourstore.bean.StoreInfo;
import com.sysazo.tourstore.bean.TerminalResearchInfo;
import com.sysazo.tourstore.bean.UserInfo;
import com.sysazo.tourstore.bean.WorkFlowContent;
import com.sysazo.tourstore.bean.WorkFlowInfo;

import de.greenrobot.daoexample.tb_Option;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * Gson maps JSON keys onto UserInfo fields by name; a null or empty string yields null.
     */
    public static UserInfo getUserLoginInfo(String jsonStr) {
        Gson gson = new Gson();
        UserInfo userInfo = gson.fromJson(jsonStr, UserInfo.class);
        return userInfo;
    }

    /**
     * A JSONObject without a "list" array throws at the first line of the try, before dataList is
     * assigned, so the caller gets null. {"list":[]} gives an empty ArrayList. Gson's own parse
     * errors are unchecked and are not caught here.
     */
    public static List<AuxiliaryInfo> getAuxiliaryInfoList(JSONObject json) {
        List<AuxiliaryInfo> dataList = null;
        try {
            JSONArray jsonArr = json.getJSONArray("list");
            // The anonymous subclass keeps the generic element type at runtime; a plain LinkedList
            // class token would leave Gson building maps instead of AuxiliaryInfo objects.
            Type listType = new TypeToken<LinkedList<AuxiliaryInfo>>() {
            }.getType();
            Gson gson = new Gson();
            dataList = new ArrayList<AuxiliaryInfo>();
            // Gson cannot read org.json objects directly, so the array goes through its JSON text.
            LinkedList<AuxiliaryInfo> infoList = gson.fromJson(
                    jsonArr.toString(), listType);
            // Copies in order so the caller receives an ArrayList rather than Gson's LinkedList.
            for (AuxiliaryInfo info : infoList) {
                dataList.add(info);
            }
            return dataList;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return dataList;
    }

    /**
     * Same steps as getAuxiliaryInfoList for TerminalResearchInfo: null when "list" is missing,
     * otherwise every element in array order.
     */
    public static List<TerminalResearchInfo> getVisitStoreList(JSONObject json) {
        List<TerminalResearchInfo> dataList = null;
        try {
            JSONArray jsonArr = json.getJSONArray("list");
            Type listType = new TypeToken<LinkedList<TerminalResearchInfo>>() {
            }.getType();
            Gson gson = new Gson();
            dataList = new ArrayList<TerminalResearchInfo>();
            LinkedList<TerminalResearchInfo> infoList = gson.fromJson(
                    jsonArr.toString(), listType);
            for (TerminalResearchInfo info : infoList) {
                dataList.add(info);
            }
            return dataList;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return dataList;

    }

    /**
     * Same pattern for ProvinceInfo under "list".
     */
    public static List<ProvinceInfo> getProvinceList(JSONObject json) {
        List<ProvinceInfo> dataList = null;
        try {
            JSONArray jsonArr = json.getJSONArray("list");
            Type listType = new TypeToken<LinkedList<ProvinceInfo>>() {
            }.getType();
            Gson gson = new Gson();
            dataList = new ArrayList<ProvinceInfo>();
            LinkedList<ProvinceInfo> infoList = gson.fromJson(
                    jsonArr.toString(), listType);
            for (ProvinceInfo info : infoList) {
                dataList.add(info);
            }
            return dataList;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return dataList;
    }

    /**
     * Same pattern for ScanTourStoreInfo; null when the "list" array is absent.
     */
    public static List<ScanTourStoreInfo> getSacnTourStoreDataList(
            JSONObject json) {
        List<ScanTourStoreInfo> dataList = null;
        try {
            JSONArray jsonArr = json.getJSONArray("list");
            Type listType = new TypeToken<LinkedList<ScanTourStoreInfo>>() {
            }.getType();
            Gson gson = new Gson();
            dataList = new ArrayList<ScanTourStoreInfo>();
            LinkedList<ScanTourStoreInfo> infoList = gson.fromJson(
                    jsonArr.toString(), listType);
            for (ScanTourStoreInfo info : infoList) {
                dataList.add(info);
            }
            return dataList;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return dataList;

    }

    /**
     * Reads the "option" array instead of "list", so the login response must carry that key;
     * without it the result is null.
     */
    public static List<tb_Option> getTourStoreOptionFromLoginFeedback(
            JSONObject conJsonObject) {
        List<tb_Option> dataList = null;
        try {
            JSONArray jsonArr = conJsonObject.getJSONArray("option");
            Type listType = new TypeToken<LinkedList<tb_Option>>() {
            }.getType();
            Gson gson = new Gson();
            dataList = new ArrayList<tb_Option>();
            LinkedList<tb_Option> infoList = gson.fromJson(jsonArr.toString(),
                    listType);
            for (tb_Option info : infoList) {
                dataList.add(info);
            }
            return dataList;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return dataList;

    }

    /**
     * Same pattern for AgentInfo under "list".
     */
    public static List<AgentInfo> getAgentList(JSONObject json) {
        List<AgentInfo> dataList = null;
        try {
            JSONArray jsonArr = json.getJSONArray("list");
            Type listType = new TypeToken<LinkedList<AgentInfo>>() {
            }.getType();
            Gson gson = new Gson();
            dataList = new ArrayList<AgentInfo>();
            LinkedList<AgentInfo> infoList = gson.fromJson(jsonArr.toString(),
                    listType);
            for (AgentInfo info : infoList) {
                dataList.add(info);
            }
            return dataList;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return dataList;
    }

    /**
     * Unlike the methods above, dataList starts as an empty list, so a missing "list" key returns
     * an empty list rather than null. Gson's ArrayList is returned as is, without copying.
     */
    public static List<DiscoverItemInfo> getDiscoverItemList(JSONObject json) {
        List<DiscoverItemInfo> dataList = new ArrayList<DiscoverItemInfo>();
        try {
            JSONArray jsonArr = json.getJSONArray("list");
            Type listType = new TypeToken<ArrayList<DiscoverItemInfo>>() {
            }.getType();
            Gson gson = new Gson();

            dataList = gson.fromJson(jsonArr.toString(), listType);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return dataList;

    }

    /**
     * Gson fills the top-level ProvinceStoreListInfo fields, then each element's own "list" array
     * is parsed again as StoreInfo and set with setStoreList.
     */
    public static List<ProvinceStoreListInfo> getProvinceStoreList(
            JSONObject json) {
        List<ProvinceStoreListInfo> dataList = null;
        try {
            JSONArray jsonArr = json.getJSONArray("list");
            Type listType = new TypeToken<LinkedList<ProvinceStoreListInfo>>() {
            }.getType();
            // The second token is built once and reused for every element's nested array.
            Type listType2 = new TypeToken<LinkedList<StoreInfo>>() {
            }.getType();
            Gson gson = new Gson();
            dataList = new ArrayList<ProvinceStoreListInfo>();
            LinkedList<ProvinceStoreListInfo> infoList = gson.fromJson(
                    jsonArr.toString(), listType);
            // Relies on Gson keeping array order, so element i of infoList is the object at index
            // i of jsonArr.
            for (int i = 0; i < jsonArr.length(); i++) {
                // Every element needs a "list" array. If one lacks it, the JSONException comes
                // before anything is copied, so the empty dataList is returned: [{"list":[]},{}]
                // gives [].
                JSONArray jsonArr2 = jsonArr.getJSONObject(i).getJSONArray(
                        "list");
                LinkedList<StoreInfo> infoList2 = gson.fromJson(
                        jsonArr2.toString(), listType2);
                infoList.get(i).setStoreList(infoList2);
            }
            for (ProvinceStoreListInfo info : infoList) {
                dataList.add(info);
            }
            return dataList;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return dataList;
    }

    /**
     * Same direct Gson mapping as getUserLoginInfo, into MsgContent.
     */
    public static MsgContent getMediaContent(String jsonStr) {
        Gson gson = new Gson();
        MsgContent contentInfo = gson.fromJson(jsonStr, MsgContent.class);
        return contentInfo;
    }

    /**
     * Same two-pass scheme as getProvinceStoreList, but the nested array is "option", parsed as
     * OptionInfo and set with setOption. An element without "option" makes the method return an
     * empty list.
     */
    public static List<CompeProductAanalyzeInfo> getCompetitiveProductList(
            JSONObject json) {
        List<CompeProductAanalyzeInfo> dataList = null;
        try {
            JSONArray jsonArr = json.getJSONArray("list");
            Type listType = new TypeToken<LinkedList<CompeProductAanalyzeInfo>>() {
            }.getType();
            Type listType2 = new TypeToken<LinkedList<OptionInfo>>() {
            }.getType();
            Gson gson = new Gson();
            dataList = new ArrayList<CompeProductAanalyzeInfo>();
            LinkedList<CompeProductAanalyzeInfo> infoList = gson.fromJson(
                    jsonArr.toString(), listType);
            for (int i = 0; i < jsonArr.length(); i++) {
                JSONArray jsonArr2 = jsonArr.getJSONObject(i).getJSONArray(
                        "option");
                LinkedList<OptionInfo> infoList2 = gson.fromJson(
                        jsonArr2.toString(), listType2);
                infoList.get(i).setOption(infoList2);
            }
            for (CompeProductAanalyzeInfo info : infoList) {
                dataList.add(info);
            }
            return dataList;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return dataList;
    }

    /**
     * Reads the "product" array; null when it is absent.
     */
    public static List<ProductInfo> getProductInfoList(JSONObject json) {
        List<ProductInfo> dataList = null;
        try {
            JSONArray jsonArr = json.getJSONArray("product");
            Type listType = new TypeToken<LinkedList<ProductInfo>>() {
            }.getType();
            Gson gson = new Gson();
            dataList = new ArrayList<ProductInfo>();
            LinkedList<ProductInfo> infoList = gson.fromJson(jsonArr.toString(),
                    listType);
            for (ProductInfo info : infoList) {
                dataList.add(info);
            }
            return dataList;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return dataList;
    }

    /**
     * Parsing by hand lets a message's content be kept as text whether it arrives as a string or
     * as an object. dataList exists from the start, so a failure partway returns the entries
     * finished before it.
     */
    public static List<WorkFlowInfo> getWorkFolws(JSONObject json) {
        List<WorkFlowInfo> dataList = new ArrayList<WorkFlowInfo>();
        try {
            JSONArray jsonArr = json.getJSONArray("list");

            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                WorkFlowInfo workFlowInfo = new WorkFlowInfo();
                // Missing scalar fields become empty strings instead of throwing.
                workFlowInfo.setId(jsonObj.optString("id", ""));
                workFlowInfo.setName(jsonObj.optString("name", ""));
                workFlowInfo.setIcon(jsonObj.optString("icon", ""));
                workFlowInfo.setType(jsonObj.optString("type", ""));
                workFlowInfo.setHelp(jsonObj.optString("help", ""));

                // A missing "message" object throws; with entries A, B, C where B lacks it, the
                // result holds only A.
                JSONObject jsonObjMsg = jsonObj.getJSONObject("message");
                Message msg = new Message();
                msg.setCreatedate(jsonObjMsg.optString("createdate", ""));// 开始时间
                msg.setCreateuid(jsonObjMsg.optString("createuid", ""));
                msg.setExperience_id(jsonObjMsg.optString("experience_id", ""));// 终端编号
                msg.setLocation(jsonObjMsg.optString("location", ""));// 位置
                msg.setLonglat(jsonObjMsg.optString("longlat", ""));// 经纬度
                msg.setContent("");
                // For types "4" and "6", content is expected as a nested JSON object and stored as
                // its JSON text, e.g. {"a":1} becomes the string {"a":1}. If it is absent or not
                // an object, content stays empty. Other types take content as a plain string.
                if ("4".equals(workFlowInfo.getType())
                        || "6".equals(workFlowInfo.getType())) {
                    if (jsonObjMsg.optJSONObject("content") != null) {
                        msg.setContent(jsonObjMsg.optJSONObject("content")
                                .toString());
                    }
                } else {
                    msg.setContent(jsonObjMsg.optString("content", ""));// 内容
                }

                workFlowInfo.setMessage(msg);

                // Each entry also needs its own "list" array, even if empty, or the same partial
                // result follows.
                JSONArray jsonContentAry = jsonObj.getJSONArray("list");
                List<WorkFlowContent> contentList = new ArrayList<WorkFlowContent>();
                for (int j = 0; j < jsonContentAry.length(); j++) {
                    // The cast requires every child element to be a JSON object; anything else
                    // throws ClassCastException, which is not caught.
                    JSONObject jsonContent = (JSONObject) jsonContentAry.get(j);
                    WorkFlowContent woFlowContent = new WorkFlowContent();
                    woFlowContent.setId(jsonContent.optString("id", ""));
                    woFlowContent.setName(jsonContent.optString("name", ""));
                    woFlowContent.setType(jsonContent.optString("type", ""));
                    woFlowContent.setHelp(jsonContent.optString("help", ""));
                    woFlowContent.setParent_id(jsonContent.optString(
                            "parent_id", ""));
                    JSONObject jsonContentMsg = jsonContent
                            .getJSONObject("message");
                    Message contentMsg = new Message();
                    contentMsg.setCreatedate(jsonContentMsg.optString(
                            "createdate", ""));// 开始时间
                    contentMsg.setCreateuid(jsonContentMsg.optString(
                            "createuid", ""));
                    contentMsg.setExperience_id(jsonContentMsg.optString(
                            "experience_id", ""));// 终端编号
                    contentMsg.setLocation(jsonContentMsg
                            .optString("location", ""));// 位置
                    contentMsg.setLonglat(jsonContentMsg.optString("longlat", ""));// 经纬度
                    contentMsg.setContent("");
                    // The child's own type, not the parent's, decides how its content is read.
                    if ("4".equals(woFlowContent.getType())
                            || "6".equals(woFlowContent.getType())) {
                        if (jsonContentMsg.optJSONObject("content") != null) {
                            contentMsg.setContent(jsonContentMsg.optJSONObject(
                                    "content").toString());
                        }
                    } else {
                        contentMsg.setContent(jsonContentMsg.optString(
                                "content", ""));// 内容

                    }
                    woFlowContent.setMessage(contentMsg);

                    contentList.add(woFlowContent);

                }
                // The entry is added only after all its children parse, so a failing entry never
                // appears half-filled.
                workFlowInfo.setFlowContentList(contentList);
                dataList.add(workFlowInfo);

            }
            return dataList;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return dataList;

    }
}
