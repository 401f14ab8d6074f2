package com.pelnetro.bigapp.component.accomponentitemqrcodescan.view;

import com.uuzuche.lib_zxing.activity.CaptureFragment;

/** The scanner view of CaptureActivity, in the layout qs_fragment_capture. */
public class QSCaptureFragment extends CaptureFragment {
}
