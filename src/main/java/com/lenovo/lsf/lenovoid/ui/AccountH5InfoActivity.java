package com.lenovo.lsf.lenovoid.ui;

/**
 * The account information page, which the account screens open by intent.
 */
public class AccountH5InfoActivity extends BaseActivity {
}
