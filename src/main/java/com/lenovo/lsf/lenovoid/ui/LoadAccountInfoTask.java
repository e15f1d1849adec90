package com.lenovo.lsf.lenovoid.ui;

import android.view.View;

import com.lenovo.lsf.lenovoid.net.SubAccountInfo;

/**
 * Loads the account's identity, as {@link RefreshAccountTask} does: an account that is not verified
 * yet shows the activate button.
 */
public class LoadAccountInfoTask extends RefreshAccountTask {

    public LoadAccountInfoTask(AccountInfoActivity activity) {
        super(activity);
    }

    @Override
    public void onPostExecute(SubAccountInfo info) {
        AccountInfoActivity.setAccountInfoTask(activity, null);
        // A failed or errored answer leaves the activate button as it was; the task slot is
        // cleared either way.
        if (info != null && info.getError() == null) {
            AccountInfoActivity.getActivateButton(activity).setVisibility(info.isVerified() ? View.GONE : View.VISIBLE);
        }
    }
}
