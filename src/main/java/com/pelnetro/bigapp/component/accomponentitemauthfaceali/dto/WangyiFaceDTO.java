/*
 * Only the success flag is read; it stays false unless it is set.
 */
package com.pelnetro.bigapp.component.accomponentitemauthfaceali.dto;

/** The server's verdict on a liveness check. */
public class WangyiFaceDTO {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
