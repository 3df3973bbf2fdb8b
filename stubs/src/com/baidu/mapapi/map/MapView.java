/*
 * Stand-in for the Baidu map SDK's MapView (a map renderer). It keeps the map's centre, zoom
 * and overlays and draws a plain placeholder: a grey field, the centre and zoom as text, and a
 * dot for each marked point; a tap near a dot reports that marker or item.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.model.LatLng;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
	double lat, lng;
	float zoom = 12;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private MKMapStatusChangeListener statusListener;
	private MKMapViewListener viewListener;

	public MapView(Context context) {
		super(context);
		setWillNotDraw(false);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public MapController getController() {
		return controller;
	}

	public BaiduMap getMap() {
		return map;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public GeoPoint getMapCenter() {
		return new GeoPoint((int) (lat * 1e6), (int) (lng * 1e6));
	}

	public MKMapStatus getMapStatus() {
		MKMapStatus status = new MKMapStatus();
		status.zoom = zoom;
		status.targetGeo = getMapCenter();
		return status;
	}

	public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
		viewListener = listener;
	}

	public void regMapStatusChangeListener(MKMapStatusChangeListener listener) {
		statusListener = listener;
	}

	public void refresh() {
		invalidate();
	}

	public void setBuiltInZoomControls(boolean on) {
	}

	public void setDoubleClickZooming(boolean on) {
	}

	public void showZoomControls(boolean show) {
	}

	public void showScaleControl(boolean show) {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}

	public void destroy() {
	}

	public void onSaveInstanceState(Bundle state) {
		state.putDoubleArray("mapview.status", new double[] { lat, lng, zoom });
	}

	public void onRestoreInstanceState(Bundle state) {
		double[] s = state == null ? null : state.getDoubleArray("mapview.status");
		if (s != null) {
			moveTo(s[0], s[1], (float) s[2], false);
		}
	}

	void moveTo(double lat, double lng, float zoom, boolean animate) {
		// a move only counts as one when the centre changes (zooming in place moves nothing)
		boolean moved = lat != this.lat || lng != this.lng;
		this.lat = lat;
		this.lng = lng;
		this.zoom = zoom;
		invalidate();
		MapStatus status = map.getMapStatus();
		if (map.statusChangeListener != null) {
			map.statusChangeListener.onMapStatusChangeStart(status);
			map.statusChangeListener.onMapStatusChange(status);
			map.statusChangeListener.onMapStatusChangeFinish(status);
		}
		if (statusListener != null) {
			statusListener.onMapStatusChange(getMapStatus());
		}
		if (viewListener != null && moved) {
			viewListener.onMapMoveFinish();
			if (animate) {
				viewListener.onMapAnimationFinish();
			}
		}
	}

	/** Pixels per degree at the current zoom: the whole world is 256 pixels wide at zoom 0. */
	private double scale() {
		return 256 * Math.pow(2, zoom) / 360;
	}

	private float x(LatLng p) {
		return (float) (getWidth() / 2 + (p.longitude - lng) * scale());
	}

	private float y(LatLng p) {
		return (float) (getHeight() / 2 - (p.latitude - lat) * scale());
	}

	private List<Overlay> allOverlays() {
		List<Overlay> all = new ArrayList<Overlay>(overlays);
		all.addAll(map.overlays);
		return all;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(0xE6, 0xE2, 0xD6));
		paint.setColor(Color.rgb(0x33, 0x66, 0xCC));
		for (Overlay o : allOverlays()) {
			for (LatLng p : o.points()) {
				canvas.drawCircle(x(p), y(p), 8, paint);
			}
		}
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(24);
		canvas.drawText(String.format("地图 %.5f, %.5f  %.1f级", lat, lng, zoom), 12, 32, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return true;
		}
		for (Overlay o : allOverlays()) {
			List<LatLng> points = o.points();
			for (int i = 0; i < points.size(); i++) {
				if (Math.abs(x(points.get(i)) - event.getX()) < 30
						&& Math.abs(y(points.get(i)) - event.getY()) < 30) {
					if (o instanceof Marker && map.markerClickListener != null) {
						map.markerClickListener.onMarkerClick((Marker) o);
					} else if (o instanceof MyLocationOverlay) {
						((MyLocationOverlay) o).dispatchTap();
					} else if (o instanceof ItemizedOverlay) {
						((ItemizedOverlay<?>) o).onTap(i);
					}
					return true;
				}
			}
		}
		for (Overlay o : overlays) {
			if (o instanceof ItemizedOverlay) {
				((ItemizedOverlay<?>) o).onTap(new GeoPoint(
						(int) ((lat + (getHeight() / 2 - event.getY()) / scale()) * 1e6),
						(int) ((lng + (event.getX() - getWidth() / 2) / scale()) * 1e6)), this);
			}
		}
		return true;
	}
}
