/*
 * Null-tolerant checks on List indexes, so callers can test emptiness, bounds and the last
 * position without guarding against null themselves.
 */
package com.zenmero.en.base_module.util;

import java.util.List;

public class ArrayUtil {

	public static boolean isEmpty(List<?> data) {
		return (data == null || data.size() == 0);
	}

	/**
	 * Checks only the upper bound: a negative i still returns true for any non-null list, e.g. i =
	 * -1 with a list of size 2.
	 */
	public static boolean listHasItem(int i, List data) {
		if (data == null)
			return false;
		else
			return i < data.size();
	}

	/**
	 * Returns true when the list is null or empty, or when index lies outside 0..size-1.
	 */
	public static boolean isOutOffIndex(int index, List<?> data) {
		if (isEmpty(data)) {
			return true;
		}
		if (index < 0
				|| index > (data.size() - 1)) {
			return true;
		}

		return false;

	}

	public static boolean isLastIndex(int index, List<?> data) {
		if (isEmpty(data)) {
			return false;
		}

		if (isOutOffIndex(index, data)) {
			return false;
		}

		return index == (data.size() - 1)?true:false;

	}

	/**
	 * Returns null instead of throwing when the index is out of range or the list is null or
	 * empty; a null element at a valid index also comes back as null.
	 */
	public static <T> T safeGet(int index, List<T> data) {
		if (isOutOffIndex(index, data))
			return null;
		else
			return data.get(index);
	}

}
