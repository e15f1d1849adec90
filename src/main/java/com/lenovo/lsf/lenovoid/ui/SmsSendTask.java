/*
 * Resends a code to the activity's sub-account in the mode the activity holds when the task
 * starts. onPreExecute, on the UI thread, takes that mode and, in voice mode only, the captcha key
 * and typed captcha from the image dialog. doInBackground then asks for an SMS code with the area
 * code and the activity's ticket, or for a voice code with that captcha. A zero reply starts the
 * countdown in the matching mode; any other number is shown as error text.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.net.LenovoIdServerApi;
import com.lenovo.lsf.lenovoid.utility.AccountTypeUtil;
import com.lenovo.lsf.lenovoid.utility.CountDownHelper;
import com.lenovo.lsf.lenovoid.utility.ImgDialogUtils;

/**
 * Sends the code again, by SMS with the account's ticket or as a voice call with the captcha just
 * entered; a sent code starts the countdown of its mode.
 */
public class SmsSendTask extends AsyncTask<Void, Void, Integer> {
    public final SetSafemailOrBindPhoneNumConfirmActivity activity;
    public boolean sms;
    public String captchaKey;
    public String captcha;

    public SmsSendTask(SetSafemailOrBindPhoneNumConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        // Read here, not in doInBackground, so the mode and dialog text come from the UI thread as
        // they were when the task started.
        sms = SetSafemailOrBindPhoneNumConfirmActivity.isUseSms(activity);
        ImgDialogUtils dialog = SetSafemailOrBindPhoneNumConfirmActivity.getImgDialog(activity);
        if (!sms) {
            captchaKey = ImgDialogUtils.getCaptchaKey(dialog);
            captcha = dialog.codeView.getText().toString();
        }
    }

    @Override
    public Integer doInBackground(Void... params) {
        String subAccount = SetSafemailOrBindPhoneNumConfirmActivity.getSubAccount(activity);
        if (sms) {
            return LenovoIdServerApi.getVerifyCode(activity, subAccount, 1, AccountTypeUtil.getAreaCode(),
                    SetSafemailOrBindPhoneNumConfirmActivity.getTgt(activity), null, null);
        }
        return LenovoIdServerApi.getVoiceCode(activity, subAccount, captchaKey, captcha, 1);
    }

    @Override
    public void onPostExecute(Integer code) {
        SetSafemailOrBindPhoneNumConfirmActivity.setSmsTask(activity, null);
        if (code == 0) {
            CountDownHelper countDown = SetSafemailOrBindPhoneNumConfirmActivity.getCountDownTimer(activity);
            // The voice flag is the inverse of the SMS flag, so an SMS send gives setVoice(false).
            countDown.setVoice(!sms);
            countDown.start();
        } else {
            ToastUtil.show(activity, ResJSON.getErrorText(activity, String.valueOf(code)));
        }
    }
}
