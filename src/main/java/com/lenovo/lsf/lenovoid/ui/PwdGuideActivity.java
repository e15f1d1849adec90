/*
 * Builds the set-password form and, as the screen opens, requests a code for destination() with
 * the current account's ticket. Subclasses change where the code goes, the title and the success
 * text through the three hooks. The submit sends the code and new password for currentAccount,
 * which can differ from destination().
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.data.ResourceHelper;
import com.lenovo.lsf.lenovoid.net.LenovoIdServerApi;
import com.lenovo.lsf.lenovoid.utility.AccountTypeUtil;

/**
 * Sets a password for the account: a code goes to it as the screen opens (getVerifyCode with the
 * account's ticket); the code and the new password set it (modifyPassword).
 */
public class PwdGuideActivity extends AccountActionActivity {

    /**
     * This is set before destination() is called, because the base destination returns it.
     */
    public String currentAccount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentAccount = getIntent().getStringExtra("current_account");
        final String destination = destination();
        form(title(), string(destination.contains("@") ? "verify_lenovo_email_tips" : "string_phone_sms_code").replace("@", destination),
                "string_password_hint_text", "change_string_setpassword", v -> {
                    String code = text("et_verify_code");
                    String password = text("et_common_input");
                    // Only an empty password is stopped here; the code is sent as typed,
                    // untrimmed.
                    if (password.isEmpty()) {
                        ResourceHelper.showToast(this, "string_password_is_empty");
                        return;
                    }
                    run(() -> code(LenovoIdServerApi.modifyPassword(this, currentAccount, 1, code, password, null)),
                            () -> done(success()));
                });
        ((TextView) view("et_common_input")).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The code field is shown because this form needs both a code and a password.
        view("verify_code").setVisibility(View.VISIBLE);
        // The code is requested once for each onCreate, before anything is typed, and nothing
        // follows a successful send.
        run(() -> code(LenovoIdServerApi.getVerifyCode(this, destination, 1, AccountTypeUtil.getAreaCode(),
                tgt(currentAccount), null, null)), null);
    }

    /** Where the code goes. */
    public String destination() {
        // In the base case the code goes to the account itself.
        return currentAccount;
    }

    public String title() {
        return "string_set_password_for_your_lenovo_account";
    }

    public String success() {
        return "common_save_success";
    }
}
