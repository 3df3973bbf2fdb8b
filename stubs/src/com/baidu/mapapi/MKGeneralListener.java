/*
 * Stand-in for the Baidu map SDK's MKGeneralListener (com.baidu.mapapi): the listener that
 * BMapManager.init takes.
 */
package com.baidu.mapapi;

public interface MKGeneralListener {
}
