package com.allevo.app.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside the WebView and tells the listener when a page has loaded, so it can
 * inject its script.
 */
public class MyWebViewClient extends WebViewClient {

    private webViewListenter listenter;

    public interface webViewListenter {
        void click();
    }

    public void setWebViewListenter(webViewListenter listenter) {
        this.listenter = listenter;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the url here and returning true keeps every link in this WebView instead of an
        // outside browser.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // With no listener a finished page is ignored.
        if (listenter != null) {
            listenter.click();
        }
    }
}
