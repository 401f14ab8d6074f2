/*
 * Builds app dialogs from a layout. The Builder only records the title, message, button texts and
 * listeners. create inflates the layout, fills it by fixed view ids, and sets it as the content of
 * a dialog in the curDialog style, which it returns unshown. Each button tap dismisses the dialog
 * before the listener runs, passing BUTTON_POSITIVE or BUTTON_NEGATIVE as the which argument.
 */
package com.pelnetro.common.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelnetro.common.R;

/**
 * App dialog. The Builder fills a layout (default pop_dialog_custom; setLayoutId for another)
 * through the ids pop_dialog_title, pop_dialog_content, pop_dialog_ok and pop_dialog_cancel,
 * whichever it has. A button without text is hidden; a tap closes the dialog, then calls its
 * listener.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final Context context;
        private int layoutId = R.layout.pop_dialog_custom;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        /**
         * OnClickListener resolves to DialogInterface.OnClickListener, inherited through Dialog,
         * so listeners receive the dialog and a button constant.
         */
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textId, OnClickListener listener) {
            // The resource id is turned into text right away; a later setPositiveButton call
            // replaces both the text and the listener.
            return setPositiveButton(context.getString(textId), listener);
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, OnClickListener listener) {
            return setNegativeButton(context.getString(textId), listener);
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context, R.style.curDialog);
            // Inflated with no parent, so the root's own layout parameters are not applied;
            // setContentView then places it in the dialog window.
            View view = LayoutInflater.from(context).inflate(layoutId, null);
            setText(view, R.id.pop_dialog_title, title);
            setText(view, R.id.pop_dialog_content, message);
            bindButton(view, R.id.pop_dialog_ok, positiveText, positiveListener, dialog, DialogInterface.BUTTON_POSITIVE);
            bindButton(view, R.id.pop_dialog_cancel, negativeText, negativeListener, dialog, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(view);
            return dialog;
        }

        private static void setText(View root, int id, String text) {
            View view = root.findViewById(id);
            if (view instanceof TextView) {
                // A null title or message hides its view; an empty string keeps the view visible
                // with no text.
                if (text == null) {
                    view.setVisibility(View.GONE);
                } else {
                    ((TextView) view).setText(text);
                }
            }
        }

        private static void bindButton(View root, int id, String text, final OnClickListener listener,
                                       final CustomDialog dialog, final int which) {
            View view = root.findViewById(id);
            // A layout may lack a button id; that button is then skipped.
            if (view == null) {
                return;
            }
            if (text == null) {
                view.setVisibility(View.GONE);
                return;
            }
            // A non-text view with this id still gets the click handler but shows no text.
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first closes the dialog even when listener is null, so any
                    // visible button closes it.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                }
            });
        }
    }
}
