/*
 * Second step of renaming the account. An @ in the current name decides whether a new mail or a
 * new phone number is asked for. The entry is trimmed and checked in that format, and a valid one
 * has a code sent to it in the background. When that request succeeds, step three opens with the
 * new and current names, and this screen finishes.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.os.Bundle;

import com.lenovo.lsf.lenovoid.data.ResourceHelper;
import com.lenovo.lsf.lenovoid.net.LenovoIdServerApi;
import com.lenovo.lsf.lenovoid.utility.AccountTypeUtil;

/**
 * @ClassName: UpdateAccountNameActivityStepSecond
 * @Description: 修改账号第二步：输入新账号（与当前账号同类：手机号或邮箱），发送验证码后进入第三步
 */
public class UpdateAccountNameActivityStepSecond extends AccountActionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String currentAccount = getIntent().getStringExtra("current_account");
        // Any @ marks a mail account; without one the name is treated as a phone number, and both
        // the hint and the validator follow.
        final boolean mail = currentAccount.contains("@");
        form("title_update_account_name", string("string_change_account_function_description"),
                mail ? "modify_newmail_hint" : "modify_newphone_hint", "string_next_step", v -> {
                    String newAccountName = text("et_common_input").trim();
                    if (mail ? !ResourceHelper.isValidEmail(newAccountName) : !ResourceHelper.isValidPhoneNumber(newAccountName)) {
                        if (mail) {
                            ResourceHelper.showEmailError(this);
                        } else {
                            ResourceHelper.showPhoneNumberError(this);
                        }
                        // An invalid entry shows the format error and sends no request.
                        return;
                    }
                    run(() -> code(LenovoIdServerApi.getVerifyCode(this, newAccountName, 1, AccountTypeUtil.getAreaCode(), null, null, null)), () -> {
                        Intent intent = new Intent(this, UpdateAccountNameActivityStepThird.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("newAccountname", newAccountName);
                        intent.putExtra("current_account", currentAccount);
                        startActivity(intent);
                        finish();
                    });
                });
    }
}
