// Stand-in for the Baidu map SDK's ReverseGeoCodeResult (not the real SDK): the address found for
// a map point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    private final LatLng mLocation;
    private final String mAddress;

    ReverseGeoCodeResult(ERRORNO error, LatLng location, String address) {
        this.error = error;
        mLocation = location;
        mAddress = address;
    }

    public LatLng getLocation() {
        return mLocation;
    }

    public String getAddress() {
        return mAddress;
    }
}
