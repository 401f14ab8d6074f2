// Stand-in for the carrier one-click login SDK (not served by any registry): a failure with its code.
package com.out.proxy.yjyz.exception;

public class YJYZException extends Exception {

    private final int code;

    public YJYZException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
