/*
 * Counts whitespace-only text as empty, so "  " gives true and " a " gives false.
 */
package com.pelnetro.common.utils;

/**
 * 字符串工具
 */
public class StringUtil {

    /** null、空串或只含空白时为 true */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.toString().trim().length() == 0;
    }
}
