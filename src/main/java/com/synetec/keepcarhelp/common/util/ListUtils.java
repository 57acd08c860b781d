package com.synetec.keepcarhelp.common.util;

import com.synetec.keepcarhelp.modle.LiShiSearchHistoryModle;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/** List helpers for the common screens; the search history ones are those of util.ListUtils. */
public class ListUtils {

	/** Removes repeated texts from the list in place; the first of each stays. */
	public static void removeDuplicate(List<String> list) {
		if (list == null) {
			return;
		}
		ArrayList<String> unique = new ArrayList<String>(new LinkedHashSet<String>(list));
		list.clear();
		list.addAll(unique);
	}

	public static <T extends LiShiSearchHistoryModle> List<T> removeSame(List<T> list) {
		return com.synetec.keepcarhelp.util.ListUtils.removeSame(list);
	}

	public static <T> List<T> daoXuModleList(List<T> list) {
		return com.synetec.keepcarhelp.util.ListUtils.daoXuModleList(list);
	}

	public static <T> List<T> saveListFrom10(List<T> list) {
		return com.synetec.keepcarhelp.util.ListUtils.saveListFrom10(list);
	}
}
