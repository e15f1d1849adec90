package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.data.AuthDataStorage;
import com.lenovo.lsf.lenovoid.net.LenovoIdServerApi;
import com.lenovo.lsf.lenovoid.net.SubAccountInfo;

/**
 * Reads the account's ticket from the store again and checks it with the server; a good one, with
 * the account's bound name, is taken and the code verified again, otherwise the error is shown.
 */
public class CodeCheckTask extends AsyncTask<Void, Void, SubAccountInfo> {
    public final SetSafemailOrBindPhoneNumConfirmActivity activity;
    public final String account;
    public String tgt;

    public CodeCheckTask(SetSafemailOrBindPhoneNumConfirmActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public SubAccountInfo doInBackground(Void... params) {
        // The ticket is read from the store again instead of using the one the screen already
        // holds.
        tgt = AuthDataStorage.getInstance().getUserValue(activity, "TgtData", account);
        return tgt == null ? null : LenovoIdServerApi.getUserInfoByTgt(activity, account, tgt);
    }

    @Override
    public void onPostExecute(SubAccountInfo info) {
        SetSafemailOrBindPhoneNumConfirmActivity.setCheckTask(activity, null);
        if (info == null || info.getError() != null) {
            // With no stored ticket, USS-0160 is shown.
            ToastUtil.show(activity, ResJSON.getErrorText(activity, info == null ? "USS-0160" : info.getError()));
            return;
        }
        // The fresh ticket and the bound name are stored on the screen before the code is verified
        // again.
        SetSafemailOrBindPhoneNumConfirmActivity.setTgt(activity, tgt);
        SetSafemailOrBindPhoneNumConfirmActivity.setBindAccountName(activity,
                info.getSubAccount() == null ? null : info.getSubAccount().getName());
        SetSafemailOrBindPhoneNumConfirmActivity.verifyCode(activity, SetSafemailOrBindPhoneNumConfirmActivity.getSubAccount(activity),
                SetSafemailOrBindPhoneNumConfirmActivity.getVerifyView(activity).getCode());
    }
}
