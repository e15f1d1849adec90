/*
 * Fetches user info for the activity's account in the background, passing a null ticket, and on an
 * error-free reply stores it on the activity and takes its username as the account name.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.net.LenovoIdServerApi;
import com.lenovo.lsf.lenovoid.net.SubAccountInfo;

/**
 * Loads the account's identity with its bound sub-account, which the safe mail and guard rows pass
 * on.
 */
public class RefreshAccountTask extends AsyncTask<Void, Void, SubAccountInfo> {
    public final AccountInfoActivity activity;

    public RefreshAccountTask(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public SubAccountInfo doInBackground(Void... params) {
        return LenovoIdServerApi.getUserInfoByTgt(activity, AccountInfoActivity.getAccount(activity), null);
    }

    @Override
    public void onPostExecute(SubAccountInfo info) {
        // Cleared on every outcome; a null reply, or one whose error is set, leaves the stored
        // info and account name unchanged.
        AccountInfoActivity.setRefreshTask(activity, null);
        if (info != null && info.getError() == null) {
            AccountInfoActivity.setSubAccountInfo(activity, info);
            AccountInfoActivity.setAccount(activity, info.getUsername());
        }
    }
}
