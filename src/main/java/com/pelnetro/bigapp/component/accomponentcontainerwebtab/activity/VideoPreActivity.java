/*
 * Full-screen player for a stream URL. startAction passes only the url extra, and onCreate plays
 * it in a code-built VideoView with standard media controls.
 */
package com.pelnetro.bigapp.component.accomponentcontainerwebtab.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.pelnetro.common.activity.CommonActivity;

/** Plays a live stream full screen. */
public class VideoPreActivity extends CommonActivity {

    public static void startAction(Context context, String title, String url, String image, String id) {
        Intent intent = new Intent(context, VideoPreActivity.class);
        intent.putExtra("url", url);
        if (!(context instanceof Activity)) {
            // A non-Activity context has no task to start into, so the new-task flag is added.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs.
        setEnableToolbar(false);
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        // Playback starts immediately, without waiting for a prepared callback.
        videoView.start();
    }
}
