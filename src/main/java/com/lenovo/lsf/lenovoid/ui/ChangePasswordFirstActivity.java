package com.lenovo.lsf.lenovoid.ui;

/**
 * The change password screen, which the account screens open by intent.
 */
public class ChangePasswordFirstActivity extends BaseActivity {
}
