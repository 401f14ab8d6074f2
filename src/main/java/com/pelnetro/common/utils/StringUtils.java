package com.pelnetro.common.utils;

/**
 * 同 StringUtil
 */
public class StringUtils extends StringUtil {
}
