/*
 * Opens a dialog with one text field on each click of the attached view. A non-empty, trimmed
 * entry is written to the text view and passed to the listener as the city. The province and
 * district Area objects always carry an empty name.
 */
package com.pelnetro.common.view.addresspicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Click listener that asks for an area: a dialog where the user enters the city. On OK the text
 * view shows it and the listener gets it as (province, city, district); province and district
 * are empty areas.
 */
public class AddressListener implements View.OnClickListener {
    private final Activity activity;
    private final TextView textView;
    private final String title;
    private OnAddressOnclickLister listener;

    public interface OnAddressOnclickLister {
        void onAddressClick(Area province, Area city, Area district);
    }

    /** One picked area level. */
    public static class Area {
        private final String areaName;

        public Area(String areaName) {
            this.areaName = areaName;
        }

        public String getAreaName() {
            return areaName;
        }
    }

    /** showDistrict: whether the district level is asked for too (only the city is asked here). */
    public AddressListener(Activity activity, TextView textView, String title, boolean showDistrict) {
        this.activity = activity;
        this.textView = textView;
        this.title = title;
    }

    public void setOnAddressOnclickLister(OnAddressOnclickLister listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // A new input and a new dialog are built on every click, so nothing typed earlier carries
        // over.
        final EditText input = new EditText(activity);
        input.setSingleLine();
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String city = input.getText().toString().trim();
                        // Blank input changes nothing and calls no listener. The dialog still
                        // closes on OK.
                        if (TextUtils.isEmpty(city)) {
                            return;
                        }
                        // Both the text view and the listener may be null. Each one is updated
                        // only when present.
                        if (textView != null) {
                            textView.setText(city);
                        }
                        if (listener != null) {
                            listener.onAddressClick(new Area(""), new Area(city), new Area(""));
                        }
                    }
                }).show();
    }
}
