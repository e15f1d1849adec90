package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.net.LenovoIdServerApi;
import com.lenovo.lsf.lenovoid.utility.AccountTypeUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds the new safe phone or mail (user) with its code; success closes the code screen with
 * result 6. A ticket the server no longer knows is checked again first.
 */
public class CodeVerifyTask extends AsyncTask<String, Void, Integer> implements Runnable {
    public final SetSafemailOrBindPhoneNumConfirmActivity activity;

    public CodeVerifyTask(SetSafemailOrBindPhoneNumConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        Map<String, String> info = new HashMap<String, String>();
        info.put("isFromBindAlias", "1");
        SetSafemailOrBindPhoneNumConfirmActivity.getImgDialog(activity).showProgress(this, info);
    }

    @Override
    public Integer doInBackground(String... params) {
        // After the screen's ticket, params[0] and params[1] go to bindAccount in that order.
        return LenovoIdServerApi.bindAccount(activity, SetSafemailOrBindPhoneNumConfirmActivity.getTgt(activity),
                params[0], params[1], AccountTypeUtil.getAreaCode());
    }

    @Override
    public void onPostExecute(Integer code) {
        // The task slot is cleared and the progress hidden on every outcome.
        SetSafemailOrBindPhoneNumConfirmActivity.setVerifyTask(activity, null);
        SetSafemailOrBindPhoneNumConfirmActivity.getImgDialog(activity).hideProgress();
        if (code == 0) {
            // Result 6 tells the opener that the binding went through.
            activity.setResult(6);
            activity.finish();
        } else if (code == 160) {
            // 160 leads to a ticket check, and that check verifies the code again on success.
            SetSafemailOrBindPhoneNumConfirmActivity.checkAccount(activity, SetSafemailOrBindPhoneNumConfirmActivity.getAccount(activity));
        } else {
            ToastUtil.show(activity, ResJSON.getErrorText(activity, String.valueOf(code)));
        }
    }

    /** The progress was cancelled: the answer is dropped. */
    @Override
    public void run() {
        // After cancel, onPostExecute is skipped, so the slot is cleared here.
        cancel(true);
        SetSafemailOrBindPhoneNumConfirmActivity.setVerifyTask(activity, null);
    }
}
