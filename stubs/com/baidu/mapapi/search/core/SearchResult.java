// Stand-in for the Baidu map SDK's SearchResult (not the real SDK): the base of search answers.
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR
    }

    public ERRORNO error;
}
