package com.elrovio.app.util;

import com.elrovio.app.bean.SortModel;

import java.util.Comparator;

public final class SortModelComparator implements Comparator {
	@Override
	public final int compare(Object o1, Object o2) {
		SortModel s1 = (SortModel) o1;
		SortModel s2 = (SortModel) o2;
		// "#" entries sort after every other letter and keep their order among themselves; the rest
		// are ordered by String.compareTo.
		if (s1.getSortLetters().equals("#") && s2.getSortLetters().equals("#")) {
			return 0;
		} else if (s2.getSortLetters().equals("#")) {
			return -1;
		} else if ( s1.getSortLetters().equals("#")) {
			return 1;
		} else {
			return s1.getSortLetters().compareTo(s2.getSortLetters());
		}
	}
}
