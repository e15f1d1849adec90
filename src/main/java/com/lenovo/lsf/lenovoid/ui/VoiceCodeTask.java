/*
 * Requests a voice code call to the account name given as the first execute argument.
 * onPreExecute, on the UI thread, takes the captcha key and typed captcha from step three's image
 * dialog, since views belong to the UI thread and not to doInBackground. A zero reply starts the
 * countdown in voice mode; any other number is shown as error text.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.net.LenovoIdServerApi;
import com.lenovo.lsf.lenovoid.utility.CountDownHelper;
import com.lenovo.lsf.lenovoid.utility.ImgDialogUtils;

/**
 * Has the new account name called with a voice code, with the captcha just entered; a sent code
 * starts the voice countdown.
 */
public class VoiceCodeTask extends AsyncTask<String, Void, Integer> {
    public final UpdateAccountNameActivityStepThird third;
    public String captchaKey;
    public String captcha;

    public VoiceCodeTask(UpdateAccountNameActivityStepThird third) {
        this.third = third;
    }

    @Override
    public void onPreExecute() {
        ImgDialogUtils dialog = UpdateAccountNameActivityStepThird.getImgDialogUtils(third);
        captchaKey = ImgDialogUtils.getCaptchaKey(dialog);
        captcha = dialog.codeView.getText().toString();
    }

    @Override
    public Integer doInBackground(String... params) {
        return LenovoIdServerApi.getVoiceCode(third, params[0], captchaKey, captcha, 1);
    }

    @Override
    public void onPostExecute(Integer code) {
        UpdateAccountNameActivityStepThird.setVoiceCodeTask(third, null);
        if (code == 0) {
            CountDownHelper countDown = UpdateAccountNameActivityStepThird.getCountDownTimer(third);
            // True marks the countdown as voice, unlike the SMS sends, which pass false.
            countDown.setVoice(true);
            countDown.start();
        } else {
            ToastUtil.show(third, ResJSON.getErrorText(third, String.valueOf(code)));
        }
    }
}
