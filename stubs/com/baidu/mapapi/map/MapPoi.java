// Stand-in for the Baidu map SDK's MapPoi (not the real SDK): a named place on the map. The
// stand-in map shows no places, so none is ever clicked.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapPoi {

    private final LatLng mPosition;

    MapPoi(LatLng position) {
        mPosition = position;
    }

    public LatLng getPosition() {
        return mPosition;
    }
}
