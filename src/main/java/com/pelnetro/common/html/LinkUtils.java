package com.pelnetro.common.html;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.ServiceProxyManager;
import com.melverio.router.uri.ACUri;
import com.pelnetro.common.detail.ArticleDetailActivity;

/** Opens the links that ads, banners, news and services carry. */
public class LinkUtils {

    public static boolean handleAdLinks(Activity activity, String url) {
        return handleAdLinks(activity, url, "");
    }

    /**
     * http(s) links open in the app's web screen; "X://host/method?..." links whose scheme X is a
     * registered component go through the router; other "scheme:" links go to whichever app
     * handles them. False when the link is empty or nothing can open it.
     */
    public static boolean handleAdLinks(Activity activity, String url, String title) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return false;
        }
        url = url.trim();
        if (isHttp(url)) {
            activity.startActivity(getOutLinkIntent(activity, url, title));
            return true;
        }
        int schemeEnd = url.indexOf("://");
        if (schemeEnd > 0 && ServiceProxyManager.getInstance().getServiceProxy(url.substring(0, schemeEnd)) != null) {
            ACRouter.getACRouter().getmClient().invoke(activity, new ACUri(url), new RouterCallback<Object>() {
                @Override
                public void callback(Result<Object> result) {
                }
            });
            return true;
        }
        if (!url.contains(":")) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** An intent for the app's web screen showing url. */
    public static Intent getOutLinkIntent(Activity activity, String url, String title) {
        return ArticleDetailActivity.getLinkIntent(activity, url, title);
    }

    /** An intent that opens openParams (a link); null when it is empty. openType is not used. */
    public static Intent getLinkIntent(Context context, String openType, String openParams) {
        if (TextUtils.isEmpty(openParams)) {
            return null;
        }
        if (isHttp(openParams)) {
            return ArticleDetailActivity.getLinkIntent(context, openParams, "");
        }
        return new Intent(Intent.ACTION_VIEW, Uri.parse(openParams));
    }

    /** The query of url (or url itself when it has no "?") as {name: value}; never null. */
    public static JsonObject urlToJsonObject(String url) {
        JsonObject object = new JsonObject();
        if (TextUtils.isEmpty(url)) {
            return object;
        }
        int q = url.indexOf('?');
        String query = q >= 0 ? url.substring(q + 1) : url;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                object.addProperty(pair.substring(0, eq), Uri.decode(pair.substring(eq + 1)));
            }
        }
        return object;
    }

    private static boolean isHttp(String url) {
        String lower = url.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }
}
