package com.lenovo.lsf.lenovoid.ui;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lenovo.lsf.lenovoid.data.ResourceHelper;

/**
 * Keeps the agreement page in its screen; a page that can't be loaded shows the network error.
 */
public class PageWebViewClient extends WebViewClient {
    public final ServiceProtocolActivity activity;

    public PageWebViewClient(ServiceProtocolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Only a failed main page shows the network error. A failed image, script or frame inside
        // it is ignored, so the page stays.
        if (request.isForMainFrame()) {
            ResourceHelper.showNetworkError(activity);
        }
    }
}
