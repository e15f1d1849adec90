package com.lenovo.lsf.lenovoid.ui;

/**
 * The activation by mail screen, which the account screens open by intent.
 */
public class ActivationbyMailActivity extends BaseActivity {
}
