/*
 * Picks pseudo-random integers from a half-open range and uses them as indexes to pick random
 * elements of arrays or lists.
 */
package gartalor.utils;

import java.util.List;

public class CollectionUtils {

	/**
	 * The result lies in [start, end). For example, randint(0, 3) gives 0, 1 or 2, so end can be a
	 * length.
	 */
	public static int randint(int start, int end) {
		return (int) (start + (Math.random() * ((end - start))));
	}

	public static <T> T randFromList(T...list) {
		return list[CollectionUtils.randint(0, list.length)];
	}

	public static <T> T randFromList(List<T> list) {
		return list.get(CollectionUtils.randint(0, list.size()));
	}
	
}
