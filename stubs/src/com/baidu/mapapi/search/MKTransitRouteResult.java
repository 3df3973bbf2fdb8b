/*
 * Stand-in for the Baidu map SDK's MKTransitRouteResult (older search API): a result the stand-in search never gives.
 */
package com.baidu.mapapi.search;

public class MKTransitRouteResult {
}
