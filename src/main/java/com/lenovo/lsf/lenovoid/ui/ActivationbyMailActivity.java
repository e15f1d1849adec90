package com.lenovo.lsf.lenovoid.ui;

/**
 * Activates a mail account: as by phone, with the code sent by mail.
 */
public class ActivationbyMailActivity extends ActivationbyPhoneActivity {

    /**
     * Only the tip text differs; the send and check steps are the phone screen's.
     */
    @Override
    public String tip() {
        return "verify_lenovo_email_tips";
    }
}
