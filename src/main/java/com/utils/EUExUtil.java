package com.utils;

/**
 * 同 com.pelnetro.common.utils.EUExUtil
 */
public class EUExUtil extends com.pelnetro.common.utils.EUExUtil {
}
