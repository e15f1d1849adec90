/*
 * Checks the stored ticket in the background; if it holds, an AccountSendTask is started for the
 * activity's input text. A missing ticket yields USS-C0202 without a server call. Otherwise the
 * error string from a user info lookup by account and ticket is returned, and null means success.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.net.LenovoIdServerApi;
import com.lenovo.lsf.lenovoid.net.SubAccountInfo;

/**
 * Checks the ticket just read from the store with the server; a good one sends the code again,
 * otherwise the error is shown.
 */
public class TgtFetchTask extends AsyncTask<Void, Void, String> {
    public final SetSafemailOrBindPhoneNumActivity activity;

    public TgtFetchTask(SetSafemailOrBindPhoneNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public String doInBackground(Void... params) {
        String tgt = SetSafemailOrBindPhoneNumActivity.getTgt(activity);
        if (tgt == null) {
            return "USS-C0202";
        }
        SubAccountInfo info = LenovoIdServerApi.getUserInfoByTgt(activity, SetSafemailOrBindPhoneNumActivity.getAccount(activity), tgt);
        return info.getError();
    }

    @Override
    public void onPostExecute(String error) {
        SetSafemailOrBindPhoneNumActivity.setAccountTask(activity, null);
        if (error == null) {
            SetSafemailOrBindPhoneNumActivity.setSendTask(activity, new AccountSendTask(activity))
                    .execute(SetSafemailOrBindPhoneNumActivity.getInputText(activity));
        } else {
            // USS-C0202 loses its prefix to C0202, which isn't all digits, so it is looked up
            // unpadded as error_uss_c0202.
            ToastUtil.show(activity, ResJSON.getErrorText(activity, error));
        }
    }
}
