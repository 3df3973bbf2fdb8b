/*
 * Listener told when a request, keyed by its URL, starts, finishes or is cancelled.
 */
package com.sysazo.tourstore.net;

public interface HttpCallback
{

    public void onStart(String url);
    
    public void onFinish(boolean succ, String result,HttpType type,String url);
    
    public void onCancel(String url);
}
