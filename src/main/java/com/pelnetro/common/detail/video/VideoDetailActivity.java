package com.pelnetro.common.detail.video;

import android.app.Activity;

import com.pelnetro.common.detail.ArticleDetailActivity;

/** Detail screen of a video article (type VIDEO). */
public class VideoDetailActivity extends ArticleDetailActivity {

    public static void startAction(Activity activity, String id, String urlFormat) {
        activity.startActivity(articleIntent(activity, VideoDetailActivity.class, id, urlFormat));
    }

    public static void startAction(Activity activity, String id, String urlFormat, String recommendId, String categoryId) {
        startAction(activity, id, urlFormat);
    }
}
