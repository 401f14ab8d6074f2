/*
 * Returns a random UUID in its standard 36-character form, hyphens included.
 */
package com.pelnetro.common.utils;

import java.util.UUID;

/**
 * 生成 UUID
 */
public class UUIDGeneratorNew {

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }
}
