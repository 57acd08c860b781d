/*
 * Orders PersonBean entries so that those whose firstPinYin starts with a letter A–Z come first,
 * ordered by pinYin, followed by all others, which compare as equal to each other.
 */
package com.synetec.keepcarhelp.util;

import com.synetec.keepcarhelp.modle.PersonBean;

import java.util.Comparator;

/**
 * 中英排序
 *
 * @description: 返回负数，则，lhs排序在前,
 */
public class PinyinComparator implements Comparator<PersonBean> {

	@Override
	public int compare(PersonBean lhs, PersonBean rhs) {
		//中文在后，英文在前，
		return sort(lhs, rhs);
	}

	private int sort(PersonBean lhs, PersonBean rhs) {
		char o1 = lhs.firstPinYin.toUpperCase().charAt(0);
		char o2 = rhs.firstPinYin.toUpperCase().charAt(0);
		// Any other first character, such as '#' or a digit, counts as a non-letter; an empty
		// firstPinYin throws StringIndexOutOfBoundsException.
		boolean isCh1 = (o1 < 'A' || o1 > 'Z');
		boolean isCh2 = (o2 < 'A' || o2 > 'Z');

		if (isCh1) {
			return isCh2 ? 0 : 1;
		} else if (isCh2) {
			return -1;
		} else {
			return lhs.pinYin.compareTo(rhs.pinYin);
		}
	}



}
