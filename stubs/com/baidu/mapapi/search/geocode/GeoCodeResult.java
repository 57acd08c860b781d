// Stand-in for the Baidu map SDK's GeoCodeResult (not the real SDK): the answer to an address
// search, which the app never starts.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
