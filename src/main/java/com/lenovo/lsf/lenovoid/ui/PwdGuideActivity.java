package com.lenovo.lsf.lenovoid.ui;

/**
 * The set password guide, which the account screens open by intent.
 */
public class PwdGuideActivity extends BaseActivity {
}
