/*
 * Probes the camera by actually opening it and releasing it, and turns any failure into false.
 */
package com.pelnetro.bigapp.framework.frameworkphotoselector;

import android.hardware.Camera;

/** Whether the camera can be opened now (a granted permission does not prove it). */
public class AgainsterHelper {

    public static boolean isCameraCanUse() {
        try {
            // Returns null when there is no back-facing camera and throws when the camera is busy;
            // releasing it at once frees it again.
            Camera camera = Camera.open();
            if (camera == null) {
                return false;
            }
            camera.release();
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
