package com.synetec.keepcarhelp.util;

import com.synetec.keepcarhelp.modle.LiShiSearchHistoryModle;
import com.synetec.keepcarhelp_professiona.workbench_modle.modle.PhotoDetectionWithoutCheckParmtModle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/** List helpers: removing repeats, and the search history (latest first, at most ten). */
public class ListUtils {

	/** Removes repeated objects from the list in place; the first of each stays. */
	public static void removeDuplicateTemp(List<Object> list) {
		if (list == null) {
			return;
		}
		ArrayList<Object> unique = new ArrayList<Object>(new LinkedHashSet<Object>(list));
		list.clear();
		list.addAll(unique);
	}

	/** The history without repeats of the same id and name; of each, the last added stays, at its place. */
	public static <T extends LiShiSearchHistoryModle> List<T> removeSame(List<T> list) {
		Map<String, T> byKey = new LinkedHashMap<String, T>();
		if (list != null) {
			for (T item : list) {
				String key = item.getId() + "\u0000" + item.getName();
				byKey.remove(key);
				byKey.put(key, item);
			}
		}
		return new ArrayList<T>(byKey.values());
	}

	/** The list in reverse order (latest first). */
	public static <T> List<T> daoXuModleList(List<T> list) {
		List<T> reversed = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
		Collections.reverse(reversed);
		return reversed;
	}

	/** The first ten entries. */
	public static <T> List<T> saveListFrom10(List<T> list) {
		if (list == null) {
			return new ArrayList<T>();
		}
		return new ArrayList<T>(list.subList(0, Math.min(10, list.size())));
	}

	/** The projects without repeats of the same project id; the first of each stays. */
	public static List<PhotoDetectionWithoutCheckParmtModle> removeSameProject(List<PhotoDetectionWithoutCheckParmtModle> list) {
		Map<String, PhotoDetectionWithoutCheckParmtModle> byId = new LinkedHashMap<String, PhotoDetectionWithoutCheckParmtModle>();
		for (PhotoDetectionWithoutCheckParmtModle item : list) {
			if (!byId.containsKey(item.projectid)) {
				byId.put(item.projectid, item);
			}
		}
		return new ArrayList<PhotoDetectionWithoutCheckParmtModle>(byId.values());
	}
}
