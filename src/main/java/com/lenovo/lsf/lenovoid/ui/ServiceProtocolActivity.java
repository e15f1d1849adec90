/*
 * Shows either the registration terms or the privacy policy in a WebView with JavaScript, file
 * access, DOM storage, databases and password saving turned off. onCreate picks the page kind from
 * the launching intent, sets the matching title and starts a PageLoadTask kept in loadTask. The
 * static helpers give the task and PageWebViewClient access to this activity's fields, and pageUrl
 * builds the page address from the device language and the page kind. onDestroy cancels the task
 * if it has not already been cancelled.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.data.ResourceHelper;
import com.lenovo.lsf.lenovoid.utility.DeviceInfoUtil;
import com.lenovo.lsf.lenovoid.utility.LogUtils;

import network.HostSetting;

public class ServiceProtocolActivity extends BaseActivity implements View.OnClickListener {

    public WebView webView;
    public TextView titleView;
    public ImageView backButton;
    public String pageUrl;
    public String country;
    public String region;
    public String[] languageParts;
    public String protocolType;
    /**
     * Built once with this activity and exposed through getWebViewClient, so every caller gets the
     * same client instance.
     */
    public final WebViewClient webViewClient = new PageWebViewClient(this);
    public PageLoadTask loadTask;

    // Accessors used by the page loading task and the web client.
    public static PageLoadTask setLoadTask(ServiceProtocolActivity activity, PageLoadTask loadTask) {
        activity.loadTask = loadTask;
        return loadTask;
    }

    public static WebViewClient getWebViewClient(ServiceProtocolActivity activity) {
        return activity.webViewClient;
    }

    public static WebView getWebView(ServiceProtocolActivity activity) {
        return activity.webView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceHelper.getIdentifier(this, "id", "title_back")) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getResourceId(this, "layout", "activity_serviceprotocol"));
        Intent intent = getIntent();
        // Any non-null "protocol" extra, even an empty one, selects the registration terms. A
        // missing extra falls back to the privacy policy, so protocolType always holds one of the
        // two values the switches below test.
        if (null != intent.getStringExtra("protocol")) {
            protocolType = "protocol";
        } else {
            protocolType = "privacy";
        }
        webView = (WebView) findViewById(ResourceHelper.getIdentifier(this, "id", "webview"));
        backButton = (ImageView) findViewById(ResourceHelper.getIdentifier(this, "id", "title_back"));
        backButton.setOnClickListener(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(false);
        webSettings.setSavePassword(false);

        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setDomStorageEnabled(false);
        webSettings.setDatabaseEnabled(false);
        webSettings.setAllowFileAccess(false);
        titleView = (TextView) findViewById(ResourceHelper.getIdentifier(this, "id", "tv_item_title"));
        switch (protocolType) {
            case "privacy":
                titleView.setText(ResourceHelper.getResourceId(this, "string", "lenovouser_userinfo_privacy"));
                break;
            case "protocol":
                titleView.setText(ResourceHelper.getResourceId(this, "string",
                        "lenovouser_userinfo_registerlegalt"));
                break;
            default:
                break;
        }
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Kept in a field so onDestroy can cancel it; setLoadTask lets other code replace or clear
        // it.
        loadTask = new PageLoadTask(this);
        loadTask.execute();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels with interruption allowed and drops the reference, so nothing here touches the
        // task again after the activity is gone.
        if (loadTask != null) {
            if (!loadTask.isCancelled()) {
                loadTask.cancel(true);
            }
            loadTask = null;
        }
    }

    /**
     * Starts from the default page URL, so a page kind matching neither case returns that default.
     * The first language tag part is lowercased and the second kept as is: "zh-CN" gives region
     * "zh" and ".../zh/privacy.html", "en-US" gives "en-US", and "zh-cn" gives "zh-cn" because the
     * CN test is case-sensitive. A language with no "-" gives region "us".
     */
    public static String pageUrl(ServiceProtocolActivity activity) {
        activity.pageUrl = ResourceHelper.getDefaultPageUrl(activity);

        String language = DeviceInfoUtil.getLanguage(activity.getApplicationContext());
        if (LogUtils.debugEnabled) {
            LogUtils.debug("accountId", "ServiceProtocolActivity:language--" + language);
        }
        activity.languageParts = language.split("-");
        if (LogUtils.debugEnabled) {
            LogUtils.debug("accountId", "ServiceProtocolActivity:split length:" + activity.languageParts.length);
        }
        if (activity.languageParts.length > 1) {
            activity.region = activity.languageParts[0].toLowerCase();
            activity.country = activity.languageParts[1];
            if (activity.region.equals("zh") && activity.country.equals("CN")) {
                activity.region = "zh";
            } else {
                activity.region = activity.region + "-" + activity.country;
            }
            LogUtils.debug("ServiceProtocolActivity", "ServiceProtocolActivity:city--" + activity.region);
        } else {
            activity.region = "us";
        }
        // The chosen URL is passed through HostSetting.resolve, and its result replaces the
        // default stored in pageUrl.
        switch (activity.protocolType) {
            case "privacy":
                activity.pageUrl = HostSetting.resolve(activity, "https://passport.example/staticid/" + activity.region + "/privacy.html");
                break;
            case "protocol":
                activity.pageUrl = HostSetting.resolve(activity, "https://passport.example/staticid/" + activity.region + "/rule.html");
                break;
            default:
                break;
        }
        LogUtils.info("ServiceProtocolActivity", activity.pageUrl);
        return activity.pageUrl;
    }
}
