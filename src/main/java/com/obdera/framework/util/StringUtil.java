/*
 * Null and zero-length strings count as empty; a string of spaces does not.
 */
package com.obdera.framework.util;

/**
 * 字符串
 */
public class StringUtil {

    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }
}
