package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;
import android.view.View;

import com.lenovo.lsf.lenovoid.net.LenovoIdServerApi;
import com.lenovo.lsf.lenovoid.net.SubAccountInfo;

/**
 * Loads the account's identity: an account that is not verified yet shows the activate button.
 */
public class LoadAccountInfoTask extends AsyncTask<Void, Void, SubAccountInfo> {
    public final AccountInfoActivity activity;

    public LoadAccountInfoTask(AccountInfoActivity activity, Object unused) {
        this.activity = activity;
    }

    @Override
    public SubAccountInfo doInBackground(Void... params) {
        return LenovoIdServerApi.getUserInfoByTgt(activity, AccountInfoActivity.getAccount(activity), null);
    }

    @Override
    public void onPostExecute(SubAccountInfo info) {
        AccountInfoActivity.setAccountInfoTask(activity, null);
        if (info != null && info.getError() == null) {
            AccountInfoActivity.getActivateButton(activity).setVisibility(info.isVerified() ? View.GONE : View.VISIBLE);
        }
    }
}
