package com.org.kaZep.Entity;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders human ids by their y in the given map, highest y first, so the humans further up the
 * screen are drawn first and the lower ones over them. Equal heights fall back to the id, so no
 * human is dropped from the ordered map.
 */
public class ValueComparator implements Comparator<Integer> {

	Map<Integer, Integer> base;

	public ValueComparator(Map<Integer, Integer> base) {
		this.base = base;
	}

	@Override
	public int compare(Integer a, Integer b) {
		int byHeight = base.get(b).compareTo(base.get(a));
		if (byHeight != 0) {
			return byHeight;
		}
		return a.compareTo(b);
	}
}
