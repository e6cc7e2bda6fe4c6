package com.ta.utdid2.core.util;

public class StringUtils {

    /**
     * true for null or ""
     */
    public static boolean isEmpty(String str) {
        // Only null and the zero-length string count as empty; a string of spaces does not.
        return str == null || str.length() == 0;
    }
}
