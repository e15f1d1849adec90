package com.lenovo.lsf.lenovoid.ui;

/**
 * The captcha was entered: the code is asked for.
 */
public class DialogCallback implements Runnable {
    public final SetSafemailOrBindPhoneNumConfirmActivity activity;

    public DialogCallback(SetSafemailOrBindPhoneNumConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs once the captcha is entered and asks for the code again.
        SetSafemailOrBindPhoneNumConfirmActivity.startSmsCodeRequest(activity);
    }
}
