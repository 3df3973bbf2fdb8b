/*
 * Listener a button view reports to for click, long press and clearing input.
 */
package com.sysazo.tourstore.util;

public interface MyBtnCallback {

    /**
     * 点击按钮触发的方法
     */
    void clickCallback(String result);

    /**
     * 长按按钮触发的方法
     */
    void longClickCallback(boolean isLongClick);

    /**
     * 清空当前EditText框中的内容
     */
    void deleteCallback();

}
