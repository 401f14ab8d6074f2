package com.pelnetro.bigapp.component.accomponentitemqrcodescan.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelnetro.bigapp.component.accomponentitemqrcodescan.ImplementMethod;
import com.pelnetro.bigapp.component.accomponentitemqrcodescan.R;
import com.pelnetro.common.activity.CommonFragment;

/** The scan button of a navigation bar: opens the scanner, asking for the camera first. */
public class CodeScanViewFragment extends CommonFragment {

    public static int REQUEST_CODE = 0x51;

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView view = new ImageView(inflater.getContext());
        view.setImageResource(R.drawable.qrcodescan_icon);
        view.setOnClickListener(v -> new ImplementMethod().startAction(null, mActivity));
        return view;
    }
}
