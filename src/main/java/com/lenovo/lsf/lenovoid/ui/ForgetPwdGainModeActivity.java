package com.lenovo.lsf.lenovoid.ui;

/**
 * A forgotten password: as the password guide, with the code sent to the way chosen in the guard
 * check (account).
 */
public class ForgetPwdGainModeActivity extends PwdGuideActivity {

    @Override
    public String destination() {
        String account = getIntent().getStringExtra("account");
        // The account extra wins when it is given; otherwise the screen's current account receives
        // the code.
        return account != null ? account : currentAccount;
    }

    @Override
    public String title() {
        return "findpwd_title";
    }

    @Override
    public String success() {
        return "forgetsuccess_string_login";
    }
}
