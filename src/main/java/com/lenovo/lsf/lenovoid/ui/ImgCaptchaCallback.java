package com.lenovo.lsf.lenovoid.ui;

/**
 * The captcha was entered: a voice code is asked for the new account name.
 */
public class ImgCaptchaCallback implements Runnable {
    public final UpdateAccountNameActivityStepThird third;

    public ImgCaptchaCallback(UpdateAccountNameActivityStepThird third) {
        this.third = third;
    }

    @Override
    public void run() {
        // Runs once the captcha is entered; the voice code goes to the new account name.
        UpdateAccountNameActivityStepThird.requestVoiceCode(third, UpdateAccountNameActivityStepThird.getNewAccountName(third));
    }
}
