/*
 * Pairs each certification status with the numeric code the server uses, returned by getCode; the
 * codes are 0, 1 and 3.
 */
package com.pelnetro.common.type;

/** A user's certification status as the server reports it (authStatus). */
public enum AuthStatusType {
    NONE(0), SUCCESS(1), FAIL(3);

    private final int code;

    AuthStatusType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
