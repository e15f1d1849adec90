/*
 * Builds the change-password form from its layout and fills in the account sent by the opener. The
 * button sends the old and new passwords with the account through run(), and done is given as the
 * follow-up once the change completes.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.Bundle;
import android.widget.EditText;

import com.lenovo.lsf.lenovoid.data.ResourceHelper;
import com.lenovo.lsf.lenovoid.net.LenovoIdServerApi;

/**
 * Change password: the account (fixed when the opener says disable_account_change), its password
 * and the new one go to the account server (setPasswdInfo).
 */
public class ChangePasswordFirstActivity extends AccountActionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getIdentifier(this, "layout", "activity_change_password"));
        EditText accountView = (EditText) view("et_account");
        accountView.setText(getIntent().getStringExtra("current_account"));
        // The field stays editable unless the opener passes disable_account_change as true;
        // without the extra it stays editable.
        accountView.setEnabled(!getIntent().getBooleanExtra("disable_account_change", false));
        view("bt_change").setOnClickListener(v -> {
            // Only the account is trimmed; both passwords are taken exactly as typed, so spaces
            // stay part of them.
            String account = text("et_account").trim();
            String oldPassword = text("et_old_password");
            String newPassword = text("et_new_password");
            // Only an empty new password is stopped here. An empty old password still goes to the
            // server.
            if (newPassword.isEmpty()) {
                ResourceHelper.showToast(this, "string_password_is_empty");
                return;
            }
            // The network call runs inside run(). The arguments go in the order setPasswdInfo
            // takes them: old, new, account.
            run(() -> code(LenovoIdServerApi.setPasswdInfo(this, oldPassword, newPassword, account)),
                    () -> done("change_string_completed"));
        });
    }
}
