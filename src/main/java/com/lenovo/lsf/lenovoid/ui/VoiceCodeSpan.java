/*
 * Toggles the bind confirmation screen between SMS and voice codes, ignoring clicks the rapid
 * click check rejects. It flips the activity's SMS flag, hides the voice code view, clears the
 * code entry and relabels its link. It sets the subtitle to the mode's text, with @ replaced by
 * the country code and sub-account. SMS mode then requests a code at once; voice mode shows the
 * image captcha dialog first.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.view.View;

import com.lenovo.lsf.lenovoid.data.ResourceHelper;
import com.lenovo.lsf.lenovoid.utility.AccountTypeUtil;
import com.lenovo.lsf.lenovoid.utility.ColorSpan;

/**
 * Switches between SMS and voice codes: the subtitle and the code view follow, and the code is
 * asked for the new way, a voice code after the captcha.
 */
public class VoiceCodeSpan implements ColorSpan.OnClickListener {
    public final SetSafemailOrBindPhoneNumConfirmActivity activity;

    public VoiceCodeSpan(SetSafemailOrBindPhoneNumConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSpanClickListener(View view) {
        // A rejected click changes nothing.
        if (SetSafemailOrBindPhoneNumConfirmActivity.checkRapidClick(activity)) {
            return;
        }
        boolean sms = SetSafemailOrBindPhoneNumConfirmActivity.setUseSms(activity,
                !SetSafemailOrBindPhoneNumConfirmActivity.isUseSms(activity));
        SetSafemailOrBindPhoneNumConfirmActivity.getVoiceCodeView(activity).setVisibility(View.GONE);
        // resetTextMode also clears the typed digits, so a code entered for the old mode is
        // dropped.
        SetSafemailOrBindPhoneNumConfirmActivity.getVerifyView(activity).resetTextMode(activity.getString(
                ResourceHelper.getIdentifier(activity, "string", sms ? "common_msg_voicecode" : "common_msg_smscode")));
        SetSafemailOrBindPhoneNumConfirmActivity.getSubtitleView(activity).setText(activity.getString(
                ResourceHelper.getIdentifier(activity, "string", sms ? "string_phone_sms_code" : "string_phone_voice_code"))
                .replace("@", AccountTypeUtil.getCountryCode() + SetSafemailOrBindPhoneNumConfirmActivity.getSubAccount(activity)));
        if (sms) {
            SetSafemailOrBindPhoneNumConfirmActivity.startSmsCodeRequest(activity);
        } else {
            SetSafemailOrBindPhoneNumConfirmActivity.showImageDialog(activity);
        }
    }
}
