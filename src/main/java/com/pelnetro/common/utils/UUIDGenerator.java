/*
 * Returns a random UUID as 32 hex characters with the hyphens removed.
 */
package com.pelnetro.common.utils;

import java.util.UUID;

/**
 * 生成 32 位无连字符的 UUID
 */
public class UUIDGenerator {

    public String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
