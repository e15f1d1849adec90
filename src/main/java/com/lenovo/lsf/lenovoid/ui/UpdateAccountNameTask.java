/*
 * Verifies in the background the code (first execute argument) against the account name (second).
 * The code is kept in a field so the UI-thread callback can hand it on. On a zero reply it stores
 * the code on step three and starts step four; other numbers are shown as error text.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.net.LenovoIdServerApi;
import com.lenovo.lsf.lenovoid.utility.AccountTypeUtil;

/**
 * Checks the code sent to the new account name (execute(code, account)); a good code goes on to
 * step four with it.
 */
public class UpdateAccountNameTask extends AsyncTask<String, Void, Integer> {
    public final UpdateAccountNameActivityStepThird third;
    public String code;

    public UpdateAccountNameTask(UpdateAccountNameActivityStepThird third) {
        this.third = third;
    }

    @Override
    public Integer doInBackground(String... params) {
        code = params[0];
        return LenovoIdServerApi.verifySendCode(third, params[1], 1, code, AccountTypeUtil.getAreaCode());
    }

    @Override
    public void onPostExecute(Integer result) {
        // Cleared whatever the result.
        UpdateAccountNameActivityStepThird.setUpdateAccountNameTask(third, null);
        if (result == 0) {
            UpdateAccountNameActivityStepThird.setVerifyCode(third, code);
            UpdateAccountNameActivityStepThird.startStepForth(third);
        } else {
            ToastUtil.show(third, ResJSON.getErrorText(third, String.valueOf(result)));
        }
    }
}
