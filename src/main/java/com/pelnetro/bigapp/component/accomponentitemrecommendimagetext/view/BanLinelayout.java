/*
 * LinearLayout subclass with only the two-argument constructor, so it is created by layout
 * inflation, not by new with a Context alone.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The card body rows are laid out in.
 */
public class BanLinelayout extends LinearLayout {

    public BanLinelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
