/*
 * Holds a process-wide order-result callback and a static launcher that starts this page for a
 * result, passing the order number and URL as extras. The WebView loads http(s) links itself and
 * hands every other scheme to the system, reporting any scheme with no handling app through the
 * callback.
 */
package com.lenovo.intermodal.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * H5 支付页：在 WebView 中打开下单返回的支付页，页面跳转到 weixin:// 或 alipays:// 时交给对应的 App。
 * 以请求码 200 启动，关闭后支付中心开始查询支付结果
 */
public class PayH5Activity extends Activity {

    public static PayPlusCallBack plusCallBack;

    public String mchNo;

    public static void setPlusCallBack(PayPlusCallBack callBack) {
        plusCallBack = callBack;
    }

    public static void startActivity(Activity activity, int payType, int platform, String mchNo, String url) {
        Intent intent = new Intent(activity, PayH5Activity.class);
        intent.putExtra("mchNo", mchNo);
        intent.putExtra("url", url);
        activity.startActivityForResult(intent, 200);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mchNo = getIntent().getStringExtra("mchNo");
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the page itself; the prefix test covers
                // both http and https.
                if (url.startsWith("http")) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // The failure carries the order number and an empty request code; with no
                    // callback set, it is dropped without notice.
                    if (plusCallBack != null) {
                        plusCallBack.onFailed(mchNo, e.getMessage(), "");
                    }
                }
                return true;
            }
        });
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
