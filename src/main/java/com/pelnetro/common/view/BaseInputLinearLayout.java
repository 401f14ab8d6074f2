/*
 * Pairs an edit text with a clear icon. The icon is visible only while the caller reports focus
 * and the field has text, and tapping it empties the field. init runs inside the constructor, so a
 * subclass's init override runs before that subclass's own field initializers. The override must
 * inflate a layout with the two ids before initView looks them up.
 */
package com.pelnetro.common.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetro.common.R;

/**
 * An input row: an edit text (id view_input_et) and a clear icon (id view_input_clear) that
 * shows while the field is focused and not empty. Subclasses inflate their own layout in
 * init() with those two ids and then call initView().
 */
public class BaseInputLinearLayout extends LinearLayout {
    protected EditText mInputET;
    protected TextView mIconClearInput;
    /**
     * This is the last focus state passed to focusChange. It starts false, so the icon stays
     * hidden until a caller reports focus.
     */
    private boolean hasFocus;

    public BaseInputLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.common_view_input_linearlayout, this);
        initView(context, attrs);
    }

    protected void initView(Context context, AttributeSet attrs) {
        mInputET = (EditText) findViewById(R.id.view_input_et);
        mIconClearInput = (TextView) findViewById(R.id.view_input_clear);
        // INVISIBLE, not GONE, keeps the icon's space, so the row does not shift when the icon
        // appears.
        mIconClearInput.setVisibility(INVISIBLE);
        mIconClearInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which hides the icon again.
                mInputET.setText("");
            }
        });
        mInputET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text edits do not report focus, so the saved focus state is reused to decide
                // whether the icon shows.
                focusChange(hasFocus);
            }
        });
    }

    /** Callers pass on the field's focus changes; the clear icon follows focus and content. */
    public void focusChange(boolean hasFocus) {
        this.hasFocus = hasFocus;
        mIconClearInput.setVisibility(hasFocus && mInputET.length() > 0 ? VISIBLE : INVISIBLE);
    }

    public EditText getEditText() {
        return mInputET;
    }

    public TextView getIconClearInput() {
        return mIconClearInput;
    }

    /** The trimmed text. */
    public String getEditTextContent() {
        // Only leading and trailing whitespace is removed. Inner spaces stay.
        return mInputET.getText().toString().trim();
    }

    /** The text without spaces if it is a mainland mobile number (11 digits from 1), else "". */
    public String getPhoneValidStr() {
        // Spaces are removed before the match: " 138 1234 5678 " becomes "13812345678" and is
        // returned. "2381234567" gives "".
        String phone = getEditTextContent().replace(" ", "");
        return phone.matches("1\\d{10}") ? phone : "";
    }
}
