package com.lenovo.lsf.lenovoid.ui;

import android.os.Bundle;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.lenovoid.data.AuthDataStorage;
import com.lenovo.lsf.lenovoid.data.DBDataStorage;
import com.lenovo.lsf.lenovoid.data.ResourceHelper;
import com.lenovo.lsf.lenovoid.net.LenovoIdServerApi;
import com.lenovo.lsf.lenovoid.net.SubAccountInfo;

/**
 * The sign-in screen: account and password give a ticket from the account server, which is kept
 * with the account in the encrypted store; then the screen returns to its opener. A refused
 * sign-in shows the error's text and keeps nothing.
 */
public class PsLoginActivity extends AccountActionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getIdentifier(this, "layout", "activity_login"));
        view("bt_login").setOnClickListener(v -> {
            String account = text("et_account").trim();
            String password = text("et_password");
            run(() -> {
                String tgt = LenovoIdServerApi.getTgtData(this, account, password, false);
                // A ticket starting with USS- is an error code. Returned here, its text is shown
                // and nothing is stored.
                if (tgt.startsWith("USS-")) {
                    return tgt;
                }
                // One account is signed in at a time: the one signed in before is signed out.
                LenovoIDApi.setLogout(this);
                // The account id is saved only when the user info came back without error;
                // otherwise null is saved with the account name.
                SubAccountInfo info = LenovoIdServerApi.getUserInfoByTgt(this, account, tgt);
                DBDataStorage.saveAccountInfo(this, info.getError() == null ? info.getAccountId() : null,
                        account, null, null, null);
                AuthDataStorage.getInstance().storeValue(this, "TgtData", tgt, account);
                return null;
            }, () -> done("login_common_loginsuccess_toast"));
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onLoginFinished runs only when the screen really closes, not when it is destroyed to be
        // recreated, as on rotation.
        if (isFinishing()) {
            LenovoIDApi.onLoginFinished(this);
        }
    }
}
