package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.ui.widget.LenovoIDVerificationView;

/**
 * The code view of the bind code screen: a whole code is verified; its mode link switches between
 * SMS and voice codes.
 */
public class VerifyListener implements LenovoIDVerificationView.LenovoIdViewOnListener {
    public final SetSafemailOrBindPhoneNumConfirmActivity activity;

    public VerifyListener(SetSafemailOrBindPhoneNumConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChangeMode() {
        // A mode switch goes through the same handler as the link, with its rapid-click check.
        new VoiceCodeSpan(activity).onSpanClickListener(SetSafemailOrBindPhoneNumConfirmActivity.getVerifyView(activity));
    }

    @Override
    public void onVerify() {
        // The code is read from the view at this call and checked for the sub-account being bound.
        SetSafemailOrBindPhoneNumConfirmActivity.verifyCode(activity, SetSafemailOrBindPhoneNumConfirmActivity.getSubAccount(activity),
                SetSafemailOrBindPhoneNumConfirmActivity.getVerifyView(activity).getCode());
    }
}
