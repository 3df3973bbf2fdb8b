/*
 * Stand-in for the Baidu map SDK's ItemizedOverlay: a list of marked points; a tap on the
 * placeholder map near one of them calls onTap with its index.
 */
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.model.LatLng;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final ArrayList<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
	}

	public void addItem(Item item) {
		items.add(item);
	}

	public Item getItem(int index) {
		return items.get(index);
	}

	public boolean removeAll() {
		items.clear();
		return true;
	}

	protected boolean onTap(int index) {
		return false;
	}

	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}

	@Override
	List<LatLng> points() {
		List<LatLng> list = new ArrayList<LatLng>();
		for (Item item : items) {
			list.add(new LatLng(item.g.getLatitudeE6() / 1e6, item.g.getLongitudeE6() / 1e6));
		}
		return list;
	}
}
