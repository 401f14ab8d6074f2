// Stand-in for the lib_zxing library's scanner screen (not served by any registry): the camera is a device, so the "camera" sees the picture file chosen with setCameraFrame and reports a code found in it; with no picture it sees nothing.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CaptureFragment extends Fragment {

    public interface CameraInitCallBack {
        void callBack(Exception e);
    }

    private static String cameraFrame;

    private CodeUtils.AnalyzeCallback analyzeCallback;

    /** Test or try hook: path of the picture the camera sees from now on; null for nothing. */
    public static void setCameraFrame(String path) {
        cameraFrame = path;
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    /** There is no camera to open, so there is nothing to report. */
    public void setCameraInitCallBack(CameraInitCallBack callBack) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getArguments() == null ? 0 : getArguments().getInt(CodeUtils.LAYOUT_ID);
        // With no layout id in the arguments this gives an empty FrameLayout, whereas lib_zxing
        // inflates its own default scanner layout.
        return layoutId != 0 ? inflater.inflate(layoutId, container, false) : new FrameLayout(inflater.getContext());
    }

    /** A frame without a code is not a failure: the scanner just keeps looking. */
    @Override
    public void onResume() {
        super.onResume();
        final String frame = cameraFrame;
        if (frame == null || getView() == null) {
            return;
        }
        getView().post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = CodeUtils.decodeFile(frame);
                String text = CodeUtils.decode(bitmap);
                if (text != null && analyzeCallback != null && isResumed()) {
                    analyzeCallback.onAnalyzeSuccess(bitmap, text);
                }
            }
        });
    }
}
