/*
 * Trampoline activity: it passes its "id" extra to PlusButtonApi.startPage and finishes at once,
 * so it never stays on the back stack.
 */
package com.pelnetro.bigapp.component.accomponentcontainerplustab.activity;

import android.app.Activity;
import android.os.Bundle;

import com.pelnetro.bigapp.component.accomponentcontainerplustab.api.PlusButtonApi;

/** Target of ACComponentContainerPlusTab://activity/startPage?id=: opens that instance's page. */
public class PlusTabActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity itself is the context, so startPage can launch pages without an extra task
        // flag.
        PlusButtonApi.startPage(this, getIntent().getStringExtra("id"));
        finish();
    }
}
