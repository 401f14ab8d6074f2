/*
 * A fragment that shows a web page as a tab. It builds one WebView, loads a URL taken from
 * arguments or config, pauses and resumes the page as the tab is hidden or shown, and destroys the
 * WebView with the fragment.
 */
package com.pelnetro.bigapp.component.accomponentcontainerwebtab.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnetro.bigapp.component.accomponentcontainerwebtab.dto.WebModuleDTO;
import com.pelnetro.common.activity.BaseFragment;

/** A web page as a tab: the url given as argument KEY_DATA, or else its config's options.url. */
public class WebInstanceFragemnt extends BaseFragment<WebModuleDTO> {

    private WebView webView;

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built with the inflater's context, with no layout file.
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        // An argument value wins over the config. If neither gives a URL, the WebView stays blank.
        String url = getArguments() == null ? null : getArguments().getString("KEY_DATA");
        WebModuleDTO config = getConfigDto();
        if (url == null && config != null && config.getOptions() != null) {
            url = config.getOptions().getUrl();
        }
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }

    @Override
    public ViewGroup.LayoutParams getRootViewParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Pauses the page while its tab is hidden. */
    public void hiddenIsChanged(boolean hidden) {
        // Can be called before the view is created, when there is nothing to pause.
        if (webView == null) {
            return;
        }
        if (hidden) {
            webView.onPause();
        } else {
            webView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Destroyed before super.onDestroy so the WebView is released while the fragment is
            // still being torn down.
            webView.destroy();
        }
        super.onDestroy();
    }
}
