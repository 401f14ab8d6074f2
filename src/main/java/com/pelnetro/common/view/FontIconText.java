/*
 * A plain AppCompat text view that shows icon glyphs as its text. It adds no behaviour beyond the
 * two constructors.
 */
package com.pelnetro.common.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/** A text view that shows an icon glyph (its text) such as the title bar's back arrow. */
public class FontIconText extends AppCompatTextView {

    public FontIconText(Context context) {
        super(context);
    }

    public FontIconText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
