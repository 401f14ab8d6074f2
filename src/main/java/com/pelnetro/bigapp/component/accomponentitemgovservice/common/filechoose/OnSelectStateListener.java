/*
 * Callback that receives the new selected state and the file it applies to.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.common.filechoose;

import java.io.File;

public interface OnSelectStateListener {
    void OnSelectStateChanged(boolean state, File file);
}
