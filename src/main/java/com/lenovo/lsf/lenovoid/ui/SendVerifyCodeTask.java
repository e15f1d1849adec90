/*
 * Requests a code for the account name given as the first execute argument, with the area code and
 * no ticket or captcha; a zero reply starts step three's countdown in SMS mode.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.net.LenovoIdServerApi;
import com.lenovo.lsf.lenovoid.utility.AccountTypeUtil;
import com.lenovo.lsf.lenovoid.utility.CountDownHelper;

/**
 * Sends an SMS (or mail) code to the new account name again; a sent code starts the countdown.
 */
public class SendVerifyCodeTask extends AsyncTask<String, Void, Integer> {
    public final UpdateAccountNameActivityStepThird third;

    public SendVerifyCodeTask(UpdateAccountNameActivityStepThird third) {
        this.third = third;
    }

    @Override
    public Integer doInBackground(String... params) {
        return LenovoIdServerApi.getVerifyCode(third, params[0], 1, AccountTypeUtil.getAreaCode(), null, null, null);
    }

    @Override
    public void onPostExecute(Integer code) {
        UpdateAccountNameActivityStepThird.setSendVerifyCodeTask(third, null);
        if (code == 0) {
            CountDownHelper countDown = UpdateAccountNameActivityStepThird.getCountDownTimer(third);
            countDown.setVoice(false);
            countDown.start();
        } else {
            // Any other number becomes an error key: 550 is padded to 0550 and looked up as
            // error_uss_0550.
            ToastUtil.show(third, ResJSON.getErrorText(third, String.valueOf(code)));
        }
    }
}
