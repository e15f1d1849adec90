package com.lenovo.lsf.lenovoid.ui;

/**
 * The real-name check screen, which the account screens open by intent.
 */
public class RealnameAuthActivity extends BaseActivity {
}
