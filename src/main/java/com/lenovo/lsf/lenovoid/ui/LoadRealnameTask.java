package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;
import android.view.View;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.lenovoid.STInfo;
import com.lenovo.lsf.lenovoid.data.ResourceHelper;
import com.lenovo.lsf.lenovoid.net.LenovoIdServerApi;

/**
 * Asks whether the account has passed the real-name check and fills the real-name row; a verified
 * account's row leads nowhere further.
 */
public class LoadRealnameTask extends AsyncTask<Void, Void, Boolean> {
    public final AccountInfoActivity activity;

    public LoadRealnameTask(AccountInfoActivity activity) {
        this.activity = activity;
    }

    /** Whether the account is verified; null when the server could not tell. */
    @Override
    public Boolean doInBackground(Void... params) {
        STInfo st = LenovoIDApi.getSt(activity, BaseActivity.REALM);
        if (!st.isStinfo()) {
            return null;
        }
        String result = LenovoIdServerApi.ifUserAuthenticated(activity, BaseActivity.REALM, st.getSt());
        // A null answer or one starting with USS is an error and leaves the row alone. Otherwise
        // an answer starting with 1_ means verified and anything else means not verified.
        return result == null || result.startsWith("USS") ? null : result.startsWith("1_");
    }

    @Override
    public void onPostExecute(Boolean verified) {
        AccountInfoActivity.setRealnameTask(activity, null);
        if (verified == null) {
            return;
        }
        activity.isRealnameVerified = verified;
        AccountInfoActivity.getRealnameState(activity).setText(ResourceHelper.getIdentifier(activity, "string",
                verified ? "info_auth" : "realname_auth"));
        // INVISIBLE hides the arrow for a verified account but keeps the row's layout.
        AccountInfoActivity.getArrowView(activity).setVisibility(verified ? View.INVISIBLE : View.VISIBLE);
    }
}
