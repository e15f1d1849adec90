package com.lenovo.lsf.lenovoid.ui;

import android.os.Bundle;

import com.lenovo.lsf.lenovoid.net.LenovoIdServerApi;
import com.lenovo.lsf.lenovoid.net.SmsResult;
import com.lenovo.lsf.lenovoid.utility.AccountTypeUtil;

/**
 * Activates the account: a code goes to it (sendSmsCode) as the screen opens, and the code typed
 * back is checked (verifySendCode).
 */
public class ActivationbyPhoneActivity extends AccountActionActivity {

    public String account;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getIntent().getStringExtra("current_account");
        form("active_account", string(tip()).replace("@", account), "verifycode_common", "active", v -> {
            // The code is read and trimmed at click time.
            String code = text("et_common_input").trim();
            run(() -> code(LenovoIdServerApi.verifySendCode(this, account, 1, code, AccountTypeUtil.getAreaCode())),
                    () -> done("activing_success"));
        });
        // The first code is sent as the screen opens. Only the server's "200" counts as sent; any
        // other code is shown, and there is no success step.
        run(() -> {
            SmsResult sent = LenovoIdServerApi.sendSmsCode(this, account, null, null);
            return "200".equals(sent.code) ? null : sent.code;
        }, null);
    }

    /** The text telling where the code went. */
    public String tip() {
        return "active_string_verifycode_sms";
    }
}
