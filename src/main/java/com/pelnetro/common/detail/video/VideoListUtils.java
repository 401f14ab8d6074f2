package com.pelnetro.common.detail.video;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/** Binds a list item's video player: a tap plays the video in a video app. */
public class VideoListUtils {

    public void init(final Context context, StandardGSYVideoPlayer player, final String url, String title,
                     String imageUrl, int position, String id) {
        player.setContentDescription(title);
        player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "video/*");
                if (!(context instanceof android.app.Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                    // no app plays videos
                }
            }
        });
    }
}
