/*
 * Stand-in for the Baidu location SDK's BDLocationListener: gets each location report.
 */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
