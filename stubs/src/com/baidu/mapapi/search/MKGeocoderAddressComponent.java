/*
 * Stand-in for the Baidu map SDK's MKGeocoderAddressComponent (older search API): the parts of
 * an address.
 */
package com.baidu.mapapi.search;

public class MKGeocoderAddressComponent {
	public String province;
	public String city;
	public String district;
}
