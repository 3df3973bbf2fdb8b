/*
 * Pairs a String with a boolean isIndex flag; both are public, set by the constructor, and can be
 * changed directly afterwards.
 */
package com.sysazo.tourstore.bean;

public class CharBean {
    public String charStr;
    public boolean isIndex;

    public CharBean(String charStr, boolean isIndex) {
        this.charStr = charStr;
        this.isIndex = isIndex;
    }
}
