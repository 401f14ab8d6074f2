package com.pelnetro.common.detail.atlas;

import android.app.Activity;

import com.pelnetro.common.detail.ArticleDTO;
import com.pelnetro.common.detail.ArticleDetailActivity;

/** Detail screen of a picture gallery (type GALLERY). */
public class AtlasDetailActivity extends ArticleDetailActivity {

    public static void startAction(Activity activity, String id, String urlFormat, String recommendId, String categoryId) {
        activity.startActivity(articleIntent(activity, AtlasDetailActivity.class, id, urlFormat));
    }

    public static void startAction(Activity activity, ArticleDTO article) {
        activity.startActivity(articleIntent(activity, AtlasDetailActivity.class, article));
    }
}
