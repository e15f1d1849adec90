package com.lenovo.lsf.lenovoid.ui;

/**
 * Step two of renaming the account, which the account screens open by intent.
 */
public class UpdateAccountNameActivityStepSecond extends BaseActivity {
}
