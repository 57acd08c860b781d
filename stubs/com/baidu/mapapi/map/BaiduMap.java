// Stand-in for the Baidu map SDK's BaiduMap (not the real SDK): no map tiles; it keeps the
// markers, the user's position and the info window, and lets the stand-in MapView draw them and
// turn taps into map points.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    private final MapView mMapView;
    private int mMapType = MAP_TYPE_NORMAL;
    private OnMapClickListener mClickListener;
    private boolean mMyLocationEnabled;
    private MyLocationData mMyLocationData;
    private MyLocationConfiguration mMyLocationConfiguration;
    private final List<MarkerOptions> mMarkers = new ArrayList<MarkerOptions>();
    private LatLng mCenter = new LatLng(0, 0);

    BaiduMap(MapView mapView) {
        mMapView = mapView;
    }

    public void setMapType(int type) {
        mMapType = type;
        mMapView.refresh();
    }

    public int getMapType() {
        return mMapType;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mClickListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
        mMapView.refresh();
    }

    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    /** Sets the user's position; the map centres on it. */
    public void setMyLocationData(MyLocationData data) {
        mMyLocationData = data;
        // Recentres on any non-null position whatever the location mode, while the SDK's map
        // follows the user only in following or compass mode.
        if (data != null) {
            mCenter = new LatLng(data.latitude, data.longitude);
        }
        mMapView.refresh();
    }

    public MyLocationData getLocationData() {
        return mMyLocationData;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        mMyLocationConfiguration = configuration;
        mMapView.refresh();
    }

    /** Removes every marker and the info window. */
    public void clear() {
        mMarkers.clear();
        hideInfoWindow();
        mMapView.refresh();
    }

    public void addOverlay(MarkerOptions options) {
        mMarkers.add(options);
        mMapView.refresh();
    }

    public void showInfoWindow(InfoWindow window) {
        mMapView.showInfoView(window);
    }

    public void hideInfoWindow() {
        mMapView.showInfoView(null);
    }

    LatLng center() {
        return mCenter;
    }

    List<MarkerOptions> markers() {
        return mMarkers;
    }

    MyLocationData myLocation() {
        // Unlike the SDK, which shows the user's position only after setMyLocationEnabled(true),
        // this stub also shows it once a configuration is set.
        return mMyLocationEnabled || mMyLocationConfiguration != null ? mMyLocationData : null;
    }

    BitmapDescriptor myLocationIcon() {
        return mMyLocationConfiguration == null ? null : mMyLocationConfiguration.customMarker;
    }

    void onTap(LatLng point) {
        if (mClickListener != null) {
            mClickListener.onMapClick(point);
        }
    }
}
