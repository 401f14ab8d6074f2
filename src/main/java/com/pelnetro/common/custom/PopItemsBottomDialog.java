/*
 * Bottom action sheet: the constructor builds an empty vertical layout pinned to the bottom at
 * full width. setData fills it with one tappable text row per DialogBean, followed by a cancel
 * row. Every row tap dismisses the sheet first and then runs its listener, if there is one.
 */
package com.pelnetro.common.custom;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetro.common.R;

import java.util.List;

/** A sheet at the bottom of the screen: one row per item, then a cancel row. */
public class PopItemsBottomDialog extends Dialog {
    private final LinearLayout itemsLayout;

    public PopItemsBottomDialog(Activity activity) {
        super(activity, R.style.curDialog);
        itemsLayout = new LinearLayout(activity);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        itemsLayout.setBackgroundColor(activity.getResources().getColor(R.color.common_white));
        setContentView(itemsLayout);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setData(List<DialogBean> data) {
        // Clears the rows of an earlier call, so calling setData again replaces the items instead
        // of appending to them.
        itemsLayout.removeAllViews();
        for (final DialogBean bean : data) {
            addRow(bean.text, bean.onClickListener);
        }
        // The cancel row has no listener, so it only dismisses the sheet.
        addRow(getContext().getString(R.string.common_cancel), null);
    }

    private void addRow(String text, final View.OnClickListener listener) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        // Converts 48 density-independent pixels to pixels; for example, at density 2.0 the
        // minimum height is 96 pixels.
        row.setMinHeight((int) (48 * getContext().getResources().getDisplayMetrics().density));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        // Rows span the sheet's width; the window's WRAP_CONTENT height grows with the number of
        // rows.
        itemsLayout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** One row: its text and what a tap does. */
    public static class DialogBean {
        private String text;
        private View.OnClickListener onClickListener;

        public void setText(String text) {
            this.text = text;
        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }
    }
}
