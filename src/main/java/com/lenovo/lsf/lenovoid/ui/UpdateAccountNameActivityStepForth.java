package com.lenovo.lsf.lenovoid.ui;

/**
 * Step four of renaming the account, which the account screens open by intent.
 */
public class UpdateAccountNameActivityStepForth extends BaseActivity {
}
