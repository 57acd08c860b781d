// Stand-in for the Baidu map SDK's CoordType (not the real SDK): the coordinate systems.
package com.baidu.mapapi;

public enum CoordType {
    GCJ02
}
