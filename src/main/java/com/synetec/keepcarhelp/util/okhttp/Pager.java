package com.synetec.keepcarhelp.util.okhttp;

/**
 * Paging of a request: which page (from 1) and how many rows a page holds.
 */
public class Pager {
	public int PageIndex = 1;
	public int PageSize = 10;
}
