package com.lenovo.lsf.account.qrcode.ui;

import android.app.Activity;

/**
 * The QR login scanner, which My account opens by intent.
 */
public class CaptureActivity extends Activity {
}
