/*
 * Runs one code request for the safe phone or mail typed on the bind screen. onPreExecute shows
 * the progress dialog with this task as its Runnable, doInBackground reads the activity's ticket
 * and asks the server, and onPostExecute clears the activity's send-task slot, hides the dialog
 * and branches on the result. The ticket, account and bind state live in the activity and are read
 * through its static accessors. run() is the cancel path and clears the same slot.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.net.LenovoIdServerApi;
import com.lenovo.lsf.lenovoid.utility.AccountTypeUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a code to the new safe phone or mail with the account's ticket, then opens the code
 * screen (for result 5). Without a ticket, or with one the server no longer knows, the ticket is
 * fetched again first.
 */
public class AccountSendTask extends AsyncTask<String, Void, Integer> implements Runnable {
    public final SetSafemailOrBindPhoneNumActivity activity;
    public String input;

    public AccountSendTask(SetSafemailOrBindPhoneNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        Map<String, String> info = new HashMap<String, String>();
        // isFromBindAlias marks this progress as part of the bind flow.
        info.put("isFromBindAlias", "1");
        SetSafemailOrBindPhoneNumActivity.getImgDialog(activity).showProgress(this, info);
    }

    @Override
    public Integer doInBackground(String... params) {
        // The input is kept in a field because onPostExecute passes it on as the subAccount extra.
        input = params[0];
        String tgt = SetSafemailOrBindPhoneNumActivity.getTgt(activity);
        // -202 is this task's own marker for a missing ticket. onPostExecute treats it like 160
        // and fetches the ticket instead of showing an error.
        if (tgt == null) {
            return -202;
        }
        return LenovoIdServerApi.getVerifyCode(activity, input, 1, AccountTypeUtil.getAreaCode(), tgt, null, null);
    }

    @Override
    public void onPostExecute(Integer code) {
        // The slot is cleared first, whatever the outcome, so the activity can start another send.
        SetSafemailOrBindPhoneNumActivity.setSendTask(activity, null);
        SetSafemailOrBindPhoneNumActivity.getImgDialog(activity).hideProgress();
        if (code == 0) {
            Intent intent = new Intent(activity, SetSafemailOrBindPhoneNumConfirmActivity.class);
            intent.putExtra("current_account", SetSafemailOrBindPhoneNumActivity.getAccount(activity));
            intent.putExtra("subAccount", input);
            intent.putExtra("bindAccountName", SetSafemailOrBindPhoneNumActivity.getBindAccountName(activity));
            intent.putExtra("toSet", SetSafemailOrBindPhoneNumActivity.isToSet(activity));
            // The activity receives the code screen's answer under request code 5.
            activity.startActivityForResult(intent, 5);
        } else if (code == -202 || code == 160) {
            // No toast is shown for these two codes; recovery is left to fetchTgt.
            SetSafemailOrBindPhoneNumActivity.fetchTgt(activity);
        } else {
            // Any other code is looked up by its decimal string, so 7 looks up "7".
            ToastUtil.show(activity, ResJSON.getErrorText(activity, String.valueOf(code)));
        }
    }

    /** The progress was cancelled: the answer is dropped. */
    @Override
    public void run() {
        // After cancel(true), AsyncTask skips onPostExecute, so the slot has to be cleared here as
        // well.
        cancel(true);
        SetSafemailOrBindPhoneNumActivity.setSendTask(activity, null);
    }
}
