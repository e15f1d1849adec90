package com.lenovo.lsf.lenovoid.ui;

/**
 * The forgotten password mode screen, which the account screens open by intent.
 */
public class ForgetPwdGainModeActivity extends BaseActivity {
}
