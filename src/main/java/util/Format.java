/*
 * Negative values come out as eight digits of two's complement, so -1 gives ffffffff.
 */
package util;

/**
 * Number formatting for the listing.
 */
public final class Format {
	/**
	 * Lowercase hex without padding; callers pad in front themselves.
	 */
	public static String hex(int v) {
		return Integer.toHexString(v);
	}
}
