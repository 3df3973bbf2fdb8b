/*
 * Stand-in for the Baidu map SDK's ReverseGeoCodeResult: the address found for a point.
 */
package com.baidu.mapapi.search.geocode;

public class ReverseGeoCodeResult {
	public static class AddressComponent {
		public String province;
		public String city;
		public String district;
	}

	private final String address;
	private final AddressComponent detail;

	ReverseGeoCodeResult(String address, AddressComponent detail) {
		this.address = address;
		this.detail = detail;
	}

	public String getAddress() {
		return address;
	}

	public AddressComponent getAddressDetail() {
		return detail;
	}
}
