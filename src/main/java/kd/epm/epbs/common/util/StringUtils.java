/*
 * True only for a non-null string of length above 0; a string of blanks counts as not empty.
 */
package kd.epm.epbs.common.util;

public class StringUtils {

    public static boolean isNotEmpty(String str) {
        return str != null && !str.isEmpty();
    }
}
