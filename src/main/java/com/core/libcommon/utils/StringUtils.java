package com.core.libcommon.utils;

/**
 * String helpers.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * True for null or "".
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * Null-safe comparison: two nulls are equal.
     */
    public static boolean equals(CharSequence a, CharSequence b) {
        if (a == b) return true;
        if (a == null || b == null || a.length() != b.length()) return false;
        return a.toString().equals(b.toString());
    }

    /**
     * Replaces the characters from start (inclusive) to end (exclusive) with '*', e.g.
     * hideChar("13812345678", 3, 7) gives "138****5678". An end past the string is taken as its
     * length; null or empty text comes back as it is.
     */
    public static String hideChar(String text, int start, int end) {
        if (isEmpty(text)) return text;
        int to = Math.min(end, text.length());
        if (start >= to) return text;
        char[] chars = text.toCharArray();
        for (int i = Math.max(start, 0); i < to; i++) {
            chars[i] = '*';
        }
        return new String(chars);
    }
}
