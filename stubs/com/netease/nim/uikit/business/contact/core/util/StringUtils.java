/*
 * Stand-in for the NIM UIKit's StringUtils (contact core util): only isEmpty, which the app also
 * uses as a general helper.
 */
package com.netease.nim.uikit.business.contact.core.util;

public class StringUtils {
    /** True for null or "". */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
