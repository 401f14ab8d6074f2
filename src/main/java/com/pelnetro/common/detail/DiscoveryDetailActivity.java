/*
 * Opens the article screen for one article, either by id with a URL format or with an ArticleDTO
 * already loaded; all rendering comes from ArticleDetailActivity.
 */
package com.pelnetro.common.detail;

import android.app.Activity;
import android.content.Context;

/** Detail screen of an article (type ARTICLE). */
public class DiscoveryDetailActivity extends ArticleDetailActivity {

    /** urlFormat: the article address with %1$s for the id. */
    public static void startAction(Activity activity, String id, String urlFormat, String recommendId, String categoryId) {
        activity.startActivity(articleIntent(activity, DiscoveryDetailActivity.class, id, urlFormat));
    }

    public static void startAction(Context context, String id, String urlFormat) {
        // Works from any context, because articleIntent adds FLAG_ACTIVITY_NEW_TASK when the
        // context is not an activity.
        context.startActivity(articleIntent(context, DiscoveryDetailActivity.class, id, urlFormat));
    }

    public static void startAction(Context context, ArticleDTO article) {
        context.startActivity(articleIntent(context, DiscoveryDetailActivity.class, article));
    }
}
