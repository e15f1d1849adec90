package com.lenovo.lsf.lenovoid.ui;

/**
 * The security question screen, which the account screens open by intent.
 */
public class SafeQuestionActivity extends BaseActivity {
}
