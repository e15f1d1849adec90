/*
 * Last step of renaming the account. It reads the current name, the new name and the verify code
 * from the intent, asks for the password in the common form, and on submit runs the rename in the
 * background. Only after the server accepts does it log out, save the user id under the new name
 * and store the earlier ticket keyed by the new name. done then shows the success text.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.Bundle;
import android.text.InputType;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.lenovoid.data.AuthDataStorage;
import com.lenovo.lsf.lenovoid.data.DBDataStorage;
import com.lenovo.lsf.lenovoid.net.LenovoIdServerApi;
import com.lenovo.lsf.lenovoid.userauth.NormalUserAuth;

/**
 * @ClassName: UpdateAccountNameActivityStepForth
 * @Description: 修改账号第四步：输入密码，确认把账号改为 newAccountname（带第三步的验证码），账号的票据随后存在新账号名下
 */
public class UpdateAccountNameActivityStepForth extends AccountActionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String currentAccount = getIntent().getStringExtra("current_account");
        final String newAccountName = getIntent().getStringExtra("newAccountname");
        final String verifyCode = getIntent().getStringExtra("verifyCode");
        form("title_update_account_name", string("string_change_account_last_step_function_description"),
                "string_change_account_last_step_please_input_password", "lenovouser_btn_ok", v -> {
                    String password = text("et_common_input");
                    run(() -> {
                        // The ticket and user id are read before setLogout is called and reused
                        // after it, carrying them over to the new name.
                        String tgt = tgt(currentAccount);
                        String userId = NormalUserAuth.getUserId(this);
                        String error = code(LenovoIdServerApi.updateAccountName(this, currentAccount, newAccountName, verifyCode, password));
                        if (error == null) {
                            LenovoIDApi.setLogout(this);
                            DBDataStorage.saveAccountInfo(this, userId, newAccountName, null, null, null);
                            AuthDataStorage.getInstance().storeValue(this, "TgtData", tgt, newAccountName);
                        }
                        return error;
                    }, () -> done("string_change_account_success"));
                });
        ((TextView) view("et_common_input")).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}
