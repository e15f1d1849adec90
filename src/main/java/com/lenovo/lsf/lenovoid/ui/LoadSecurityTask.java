package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;
import android.view.View;

import com.lenovo.lsf.lenovoid.AccountExtraInfo;
import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.lenovoid.STInfo;
import com.lenovo.lsf.lenovoid.data.ResourceHelper;
import com.lenovo.lsf.lenovoid.net.LenovoIdServerApi;

/**
 * Asks whether the account has security questions and fills the guard row (highlighted while there
 * are none); then the safety rating.
 */
public class LoadSecurityTask extends AsyncTask<Void, Void, Boolean> {
    public final AccountInfoActivity activity;

    public LoadSecurityTask(AccountInfoActivity activity) {
        this.activity = activity;
    }

    /** Whether the account has security questions; null when the server could not tell. */
    @Override
    public Boolean doInBackground(Void... params) {
        STInfo st = LenovoIDApi.getSt(activity, BaseActivity.REALM);
        if (!st.isStinfo()) {
            return null;
        }
        AccountExtraInfo info = LenovoIdServerApi.getUserExtraInfo(activity, BaseActivity.REALM, st.getSt());
        // Only "1" means questions exist; any other value, null included, means there are none.
        return info.getError() != null ? null : "1".equals(info.getHasSafeQuestions());
    }

    @Override
    public void onPostExecute(Boolean has) {
        AccountInfoActivity.setSecurityTask(activity, null);
        if (has == null) {
            return;
        }
        activity.hasSecurityQuestion = has;
        // The highlight is visible only while there are no questions.
        AccountInfoActivity.getGuardHighlight(activity).setVisibility(has ? View.GONE : View.VISIBLE);
        AccountInfoActivity.getGuardState(activity).setText(ResourceHelper.getIdentifier(activity, "string",
                has ? "info_modify" : "info_set"));
        AccountInfoActivity.updateSafeRate(activity);
    }
}
