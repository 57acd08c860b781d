// Stand-in for the Baidu map SDK's SDKInitializer (not the real SDK): keeps the coordinate type.
package com.baidu.mapapi;

public class SDKInitializer {

    private static CoordType sCoordType = CoordType.GCJ02;

    public static void setCoordType(CoordType type) {
        sCoordType = type;
    }

    public static CoordType getCoordType() {
        return sCoordType;
    }
}
