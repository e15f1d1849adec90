package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.ui.widget.LenovoIDVerificationView;

/**
 * The code view of step three: a whole code is checked for the new account name; its mode link
 * switches between SMS and voice codes.
 */
public class VerifyViewListener implements LenovoIDVerificationView.LenovoIdViewOnListener {
    public final UpdateAccountNameActivityStepThird third;

    public VerifyViewListener(UpdateAccountNameActivityStepThird third) {
        this.third = third;
    }

    @Override
    public void onChangeMode() {
        // A mode switch reuses the link handler, click throttle included.
        new VoiceCodeLinkListener(third).onSpanClickListener(UpdateAccountNameActivityStepThird.getVerifyView(third));
    }

    @Override
    public void onVerify() {
        // The code is read now and checked against the new account name, not the current one.
        UpdateAccountNameActivityStepThird.startUpdateAccountTask(third, UpdateAccountNameActivityStepThird.getVerifyView(third).getCode(),
                UpdateAccountNameActivityStepThird.getNewAccountName(third));
    }
}
