package com.lenovo.lsf.lenovoid.ui;

/**
 * The activation by phone screen, which the account screens open by intent.
 */
public class ActivationbyPhoneActivity extends BaseActivity {
}
