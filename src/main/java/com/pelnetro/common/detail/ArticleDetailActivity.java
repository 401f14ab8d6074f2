/*
 * Web screen that decides from its intent extras what to show in a single WebView. The static
 * helpers only build intents. onCreate checks the extras in a fixed order (link, then article
 * JSON, then article URL, then asset), and the first one present wins. An article, whether passed
 * in or fetched, is rendered by showArticle into an HTML page. A failed fetch falls back to the
 * asset page when one was passed, as startPolicyPage does, and otherwise shows the error view;
 * refresh repeats the fetch.
 */
package com.pelnetro.common.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnetro.common.R;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;

/**
 * The app's web screen. It shows one of: a web page (KEY_LINK), a bundled asset page
 * (KEY_ASSET), an article given as JSON (KEY_DATA), or an article loaded from KEY_URL (a format
 * whose %1$s takes the extra "id"), falling back to KEY_ASSET when that request fails.
 */
public class ArticleDetailActivity extends CommonActivity {
    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_URL = "KEY_URL";
    public static final String KEY_LINK = "KEY_LINK";
    public static final String KEY_ASSET = "KEY_ASSET";
    public static final String KEY_DATA = "KEY_DATA";
    /**
     * Created in onCreate and destroyed in onDestroy; goBack uses its history.
     */
    private WebView webView;

    /** An article from the server at url (an answer with content.title / content.content). */
    public static void startAction(Activity activity, String title, boolean showTitle, String url) {
        activity.startActivity(new Intent(activity, ArticleDetailActivity.class)
                .putExtra(KEY_TITLE, title).putExtra(KEY_URL, url));
    }

    /** A page bundled in assets (isLocal), or else the page at that address. */
    public static void startAction(Activity activity, boolean isLocal, boolean showTitle, String path, String title) {
        Intent intent = isLocal ? new Intent(activity, ArticleDetailActivity.class).putExtra(KEY_TITLE, title)
                .putExtra(KEY_ASSET, path) : getLinkIntent(activity, path, title);
        activity.startActivity(intent);
    }

    /** The policy article from url, or the bundled asset page when it cannot be loaded. */
    public static void startPolicyPage(Activity activity, boolean showTitle, String asset, String title, String url) {
        activity.startActivity(new Intent(activity, ArticleDetailActivity.class)
                .putExtra(KEY_TITLE, title).putExtra(KEY_ASSET, asset).putExtra(KEY_URL, url));
    }

    /** An intent showing the web page at url. */
    public static Intent getLinkIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, ArticleDetailActivity.class).putExtra(KEY_TITLE, title).putExtra(KEY_LINK, url);
        // A non-activity context, such as the application, needs FLAG_ACTIVITY_NEW_TASK to start
        // an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** An intent for subclass screens that load the article id from urlFormat. */
    protected static Intent articleIntent(Context context, Class<?> screen, String id, String urlFormat) {
        Intent intent = new Intent(context, screen).putExtra("id", id).putExtra(KEY_URL, urlFormat);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** An intent for subclass screens that show an article already loaded. */
    protected static Intent articleIntent(Context context, Class<?> screen, ArticleDTO article) {
        // The article travels as JSON text and is read back with Gson in onCreate.
        Intent intent = new Intent(context, screen).putExtra(KEY_DATA, new Gson().toJson(article));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        webView = (WebView) findViewById(R.id.article_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link taps inside this WebView rather than handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        Intent intent = getIntent();
        String title = intent.getStringExtra(KEY_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setCenterTitle(title);
        }
        // Order matters: startPolicyPage sets both KEY_URL and KEY_ASSET, and checking the URL
        // first makes the asset only a fallback.
        if (intent.hasExtra(KEY_LINK)) {
            webView.loadUrl(intent.getStringExtra(KEY_LINK));
        } else if (intent.hasExtra(KEY_DATA)) {
            showArticle(new Gson().fromJson(intent.getStringExtra(KEY_DATA), ArticleDTO.class));
        } else if (intent.hasExtra(KEY_URL)) {
            loadArticle();
        } else if (intent.hasExtra(KEY_ASSET)) {
            loadAsset();
        }
    }

    private void loadAsset() {
        webView.loadUrl("file:///android_asset/" + getIntent().getStringExtra(KEY_ASSET));
    }

    private void loadArticle() {
        String url = getIntent().getStringExtra(KEY_URL);
        String id = getIntent().getStringExtra("id");
        // With no id extra, the URL is requested exactly as passed.
        if (!TextUtils.isEmpty(id)) {
            // The %1$s in the format takes the id; for example, a format ending in detail/%1$s
            // with id 42 requests detail/42.
            url = String.format(url, id);
        }
        showLoadingView();
        AppHttpUtils.getJson(this, url, new AppHttpResultHandler<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data, JsonObject result) {
                hideLoadingView();
                // A success with no data counts as a failure, so it also falls back to the asset
                // page or the error view.
                if (data == null) {
                    onLoadFail();
                } else {
                    showArticle(new Gson().fromJson(data, ArticleDTO.class));
                }
            }

            @Override
            public boolean onFail(JsonObject result) {
                onLoadFail();
                // After the fallback, the base handler's default handling still runs, and its
                // result is returned.
                return super.onFail(result);
            }

            @Override
            public boolean onSysFail(JsonObject result) {
                onLoadFail();
                return super.onSysFail(result);
            }
        });
    }

    private void onLoadFail() {
        if (getIntent().hasExtra(KEY_ASSET)) {
            // Shows the bundled page instead of an error when an asset was passed.
            hideLoadingView();
            loadAsset();
        } else {
            showErrorView();
        }
    }

    @Override
    public void refresh() {
        // Re-requests the article from KEY_URL, the only path that can reach the error view.
        loadArticle();
    }

    /** Title, HTML body, gallery pictures, and for a video article its player. */
    private void showArticle(ArticleDTO article) {
        if (article == null) {
            return;
        }
        // A title passed in the intent wins; the article's own title is used only when none was
        // passed.
        if (TextUtils.isEmpty(getIntent().getStringExtra(KEY_TITLE)) && !TextUtils.isEmpty(article.getTitle())) {
            setCenterTitle(article.getTitle());
        }
        // The viewport meta tag and the max-width rule keep images and videos within the screen
        // width.
        StringBuilder html = new StringBuilder("<html><head><meta name=\"viewport\" content=\"width=device-width\">"
                + "<style>img,video{max-width:100%}</style></head><body>");
        if (article.getContent() != null) {
            html.append(article.getContent());
        }
        if (article.getGalleryList() != null) {
            for (FileListDTO file : article.getGalleryList()) {
                // Each gallery picture becomes its own paragraph after the body, in list order.
                html.append("<p><img src=\"").append(file.getFilePath()).append("\"/></p>");
            }
        }
        if (article.getType() != null && article.getType() == ArticleTypeEnum.VIDEO.getNo()
                && !TextUtils.isEmpty(article.getLinkUrl())) {
            html.append("<video controls src=\"").append(article.getLinkUrl()).append("\"></video>");
        }
        html.append("</body></html>");
        // With a null base URL, relative links in the content have no base to resolve against.
        webView.loadDataWithBaseURL(null, html.toString(), "text/html", "utf-8", null);
    }

    @Override
    public void goBack() {
        // Back steps through the WebView's page history before closing the screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Releases the WebView before the activity goes away.
            webView.destroy();
        }
        super.onDestroy();
    }
}
