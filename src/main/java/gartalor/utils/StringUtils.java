/*
 * Formats elapsed seconds as minutes:seconds and years with a BC suffix for negatives. For
 * example, 65 becomes 1:05 and -300 becomes 300 BC.
 */
package gartalor.utils;

public class StringUtils {

	public static String formatSeconds(long seconds) {
		String secs = (seconds % 60) + "";
		if (secs.length() < 2) {
			secs = "0" + secs;
		}
		return (seconds / 60) + ":" + secs;
	}

	public static String formatYear(Integer year) {
		if (year < 0) {
			return ((year * -1) + " BC");
		}
		return year + "";
	}

}
