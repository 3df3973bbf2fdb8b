/*
 * Ordered string key/value collection that keeps three views in step: a key list for insertion
 * order and index access, a Bundle, and a HashMap. add, both remove overloads and clear update all
 * three, so the three always hold the same keys.
 */
package com.sysazo.tourstore.util;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Parameters {
    private Bundle mParameters = new Bundle();
    private List<String> mKeys = new ArrayList<String>();
    private HashMap<String,String> parmsMap=new HashMap<String,String>();

    /**
     * 添加参数
     * @param key
     * @param value
     */
    public void add(String key, String value) {
        // Re-adding a key replaces its value but keeps the key at its first position in the order.
        if(mKeys.contains(key)){
            mParameters.putString(key, value);
            parmsMap.put(key, value);
        }else{
            mKeys.add(key);
            mParameters.putString(key, value);
            parmsMap.put(key, value);
        }
    }

    /**
     * 移除参数
     * @param key
     */
    public void remove(String key){
        mKeys.remove(key);
        mParameters.remove(key);
        parmsMap.remove(key);
    }
    /**
     * 移除参数
     * @param r
     */
    public void remove(int r){
        // An out-of-range index throws IndexOutOfBoundsException here, whereas getKey returns ""
        // for the same index.
        String key=mKeys.get(r);
        mParameters.remove(key);
        // The key is a String, so this calls the Object overload of remove and removes by value,
        // not by index.
        mKeys.remove(key);
        parmsMap.remove(key);
    }
    /**
     * 获取参数所在的位置
     * @param key
     * @return
     */
    public int getLocation(String key) {
        if(mKeys.contains(key)){
            return mKeys.indexOf(key);
        }
        return -1;
    }
    /**
     * 获取参数名称
     * @param location
     * @return
     */
    public String getKey(int location) {
        if(location<0||location>=mKeys.size()){
            return "";
        }
        return mKeys.get(location);
    }
    /**
     * 获取值
     */
    public String getValue(String key) {
        // The Bundle is checked first, and the map only when the Bundle gives null; add always
        // writes both.
        String rlt=mParameters.getString(key);
        if(rlt==null){
            rlt=parmsMap.get(key);
        }
        return rlt;
    }
    /**
     * 获取值
     * @param location
     * @return
     */
    public String getValue(int location) {
        String key=mKeys.get(location);
        String rlt=mParameters.getString(key);
        if(rlt==null){
            rlt=parmsMap.get(key);
        }
        return rlt;
    }
    /**
     * 获取参数个数
     * @return
     */

    public int size() {
        return mKeys.size();
    }

    /**
     * 添加参数
     * @param parameters
     */
    public void addAll(Parameters parameters){
        // Goes through add, so keys already present keep their position and take the incoming
        // value.
        for(int i=0;i<parameters.size();i++){
            add(parameters.getKey(i), parameters.getValue(i));
        }
    }

    public void clear(){
        mKeys.clear();
        mParameters.clear();
        parmsMap.clear();
    }

    /**
     * Returns the live map, so any change made through it skips the key list and the Bundle.
     */
    public HashMap<String,String> getParmsMap(){
        return parmsMap;
    }
}
