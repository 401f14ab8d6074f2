/*
 * Builds the scan button in code, with no layout file: the icon centred in an ImageView with 12 dp
 * of horizontal padding converted to pixels and none vertically. A click hands off to
 * ImplementMethod.startAction with a null first argument and the fragment's activity, and the root
 * params make the view as tall as its parent.
 */
package com.pelnetro.bigapp.component.accomponentitemqrcodescan.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelnetro.bigapp.component.accomponentitemqrcodescan.ImplementMethod;
import com.pelnetro.bigapp.component.accomponentitemqrcodescan.R;
import com.pelnetro.common.activity.CommonFragment;
import com.pelnetro.common.utils.SystemUtils;

/** The scan button of a navigation bar: opens the scanner, asking for the camera first. */
public class CodeScanViewFragment extends CommonFragment {

    public static int REQUEST_CODE = 0x51;

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView view = new ImageView(inflater.getContext());
        view.setImageResource(R.drawable.qrcodescan_icon);
        view.setScaleType(ImageView.ScaleType.CENTER);
        int padding = SystemUtils.dip2px(inflater.getContext(), 12);
        view.setPadding(padding, 0, padding, 0);
        view.setOnClickListener(v -> new ImplementMethod().startAction(null, mActivity));
        return view;
    }

    /** As high as the navigation bar, so the button sits in its middle. */
    @Override
    public ViewGroup.LayoutParams getRootViewParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
