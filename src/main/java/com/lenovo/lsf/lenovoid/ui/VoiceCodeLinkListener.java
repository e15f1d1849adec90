/*
 * Toggles step three between SMS and voice codes unless the click throttle check rejects the
 * click. It flips the SMS flag, hides the voice code view, clears the code entry and relabels its
 * link, and rewrites the subtitle with the country code and the new name. SMS mode then resends at
 * once, while voice mode first shows the image captcha dialog.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.view.View;

import com.lenovo.lsf.lenovoid.data.ResourceHelper;
import com.lenovo.lsf.lenovoid.utility.AccountTypeUtil;
import com.lenovo.lsf.lenovoid.utility.ColorSpan;

/**
 * Switches step three between SMS and voice codes: the subtitle and the code view follow, and the
 * code is asked for the new way, a voice code after the captcha.
 */
public class VoiceCodeLinkListener implements ColorSpan.OnClickListener {
    public final UpdateAccountNameActivityStepThird third;

    public VoiceCodeLinkListener(UpdateAccountNameActivityStepThird third) {
        this.third = third;
    }

    @Override
    public void onSpanClickListener(View view) {
        if (UpdateAccountNameActivityStepThird.checkClickThrottle(third)) {
            return;
        }
        boolean sms = UpdateAccountNameActivityStepThird.setSMSLogin(third, !UpdateAccountNameActivityStepThird.isSMSLogin(third));
        UpdateAccountNameActivityStepThird.getVoiceCodeView(third).setVisibility(View.GONE);
        // The link names the mode not in use: in SMS mode it shows the voice code text.
        UpdateAccountNameActivityStepThird.getVerifyView(third).resetTextMode(third.getString(
                ResourceHelper.getIdentifier(third, "string", sms ? "common_msg_voicecode" : "common_msg_smscode")));
        UpdateAccountNameActivityStepThird.getSubtitleView(third).setText(third.getString(
                ResourceHelper.getIdentifier(third, "string", sms ? "string_phone_sms_code" : "string_phone_voice_code"))
                .replace("@", AccountTypeUtil.getCountryCode() + UpdateAccountNameActivityStepThird.getNewAccountName(third)));
        if (sms) {
            UpdateAccountNameActivityStepThird.retryVerifyCode(third);
        } else {
            UpdateAccountNameActivityStepThird.showImgCaptchaDialog(third);
        }
    }
}
