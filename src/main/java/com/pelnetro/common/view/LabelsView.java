/*
 * Builds one padded TextView label per data item and adds them to the wrapping layout inherited
 * from AutoFixViewGroup. One listener receives taps with the label, its item and its index.
 */
package com.pelnetro.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.pelnetro.common.R;

import java.util.List;

/** Wrapping rows of tappable text labels, one per data item. */
public class LabelsView extends AutoFixViewGroup {
    /**
     * The listener is read at click time, so it can be set before or after setLabels.
     */
    private OnLabelClickListener onLabelClickListener;

    /** The text of the label that shows data. */
    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        // Each call replaces all labels. A null list leaves the view empty.
        removeAllViews();
        if (labels == null) {
            return;
        }
        // 4 dp in pixels. At density 2.0 this is 8 px, which gives 8 px margins, 24 px side
        // padding and 16 px top and bottom padding.
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < labels.size(); i++) {
            final T data = labels.get(i);
            final int position = i;
            final TextView label = new TextView(getContext());
            label.setBackgroundResource(R.drawable.common_label_bg);
            label.setPadding(margin * 3, margin * 2, margin * 3, margin * 2);
            // The provider receives the label before its text is set, so it can also style the
            // label.
            label.setText(provider.getLabelText(label, i, data));
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onLabelClickListener != null) {
                        onLabelClickListener.onLabelClick(label, data, position);
                    }
                }
            });
            MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, margin, margin, margin);
            addView(label, lp);
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.onLabelClickListener = listener;
    }
}
