/*
 * Builds the page address off the UI thread, then on the UI thread sets the screen's WebViewClient
 * and loads the page.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;

/**
 * Builds the agreement or privacy page's address for the device language and loads it.
 */
public class PageLoadTask extends AsyncTask<Void, Void, String> {
    public final ServiceProtocolActivity activity;

    public PageLoadTask(ServiceProtocolActivity activity) {
        this.activity = activity;
    }

    @Override
    public String doInBackground(Void... params) {
        return ServiceProtocolActivity.pageUrl(activity);
    }

    @Override
    public void onPostExecute(String url) {
        // The slot is cleared first so the screen can start another load.
        ServiceProtocolActivity.setLoadTask(activity, null);
        // The client is set before loadUrl so that the first load already goes through it.
        ServiceProtocolActivity.getWebView(activity).setWebViewClient(ServiceProtocolActivity.getWebViewClient(activity));
        ServiceProtocolActivity.getWebView(activity).loadUrl(url);
    }
}
