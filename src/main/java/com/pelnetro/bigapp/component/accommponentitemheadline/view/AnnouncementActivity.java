/*
 * Opens a screen with the full announcement list. startAction passes a title through an intent
 * extra, and onCreate reads it back as the center title and adds a new AnnouncementFragment into
 * the content container.
 */
package com.pelnetro.bigapp.component.accommponentitemheadline.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.pelnetro.bigapp.component.accommponentitemheadline.R;
import com.pelnetro.common.activity.CommonActivity;

public class AnnouncementActivity extends CommonActivity  {

    public static void startAction(Context context,String title){
        Intent intent = new Intent(context, AnnouncementActivity.class);
        // This key must match the one initView reads; if the extra is missing, the title read back
        // is null.
        intent.putExtra("key_activity_title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement);
        initView();
    }

    private void initView() {
        String title = getIntent().getStringExtra("key_activity_title");
        setCenterTitle(title);
        AnnouncementFragment announcementFragment = AnnouncementFragment.getInstance();
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.add(R.id.content_fl, announcementFragment);
        transaction.commit();
    }
}
