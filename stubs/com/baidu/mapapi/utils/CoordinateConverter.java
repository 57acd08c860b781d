// Stand-in for the Baidu map SDK's CoordinateConverter (not the real SDK): the stand-in map uses
// one coordinate system, so convert() returns the point it was given.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {

    public enum CoordType {
        COMMON
    }

    private CoordType mFrom = CoordType.COMMON;
    private LatLng mCoord;

    public CoordinateConverter from(CoordType type) {
        mFrom = type;
        return this;
    }

    public CoordinateConverter coord(LatLng point) {
        mCoord = point;
        return this;
    }

    public LatLng convert() {
        return mCoord;
    }
}
