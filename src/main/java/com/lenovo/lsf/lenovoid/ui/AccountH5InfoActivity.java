/*
 * Fetches a service ticket for REALM, trades it for a web code and loads the info page with that
 * code. Both server calls run in the background through run(); on failure run() toasts the error
 * text and the screen stays open with nothing loaded.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.lenovoid.STInfo;
import com.lenovo.lsf.lenovoid.data.ResourceHelper;
import com.lenovo.lsf.lenovoid.net.LenovoIdServerApi;

/**
 * The account's info page of the account server, signed in by a web code of the signed-in
 * account (getWauthenCode).
 */
public class AccountH5InfoActivity extends AccountActionActivity {

    /**
     * Written on the background thread and read by the success callback after run() returns to the
     * main thread.
     */
    public String pageUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getIdentifier(this, "layout", "activity_serviceprotocol"));
        ((TextView) view("tv_item_title")).setText(string("string_my_account"));
        view("title_back").setOnClickListener(v -> finish());
        run(() -> {
            STInfo st = LenovoIDApi.getSt(this, REALM);
            String code = st.isStinfo() ? LenovoIdServerApi.getWauthenCode(this, st.getSt()) : null;
            // This check covers both a null and an empty code. A ticket with no code fails as
            // USS-C0200; a missing ticket passes on getSt's own error code.
            if (TextUtils.isEmpty(code)) {
                return st.isStinfo() ? "USS-C0200" : st.getErrorCode();
            }
            pageUrl = ResourceHelper.getBaseUrl(this) + "h5/accountInfo?code=" + code;
            return null;
        }, () -> ((WebView) view("webview")).loadUrl(pageUrl));
    }
}
