/*
 * After the account lookup shared with RefreshAccountTask, fills the safe phone and mail rows of
 * the account screen. An @ in the account decides which row is the account's own. That row shows
 * the account masked with the modify text, and the other row shows the bound sub-account or the
 * unbound text. hasBindInfo is set from the lookup, and the safety rating is recomputed last,
 * after the rows are filled.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.text.TextUtils;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.data.ResourceHelper;
import com.lenovo.lsf.lenovoid.net.SubAccountInfo;

/**
 * Loads the account's identity, as {@link RefreshAccountTask} does, and fills the safe phone and
 * mail rows: the account's own row shows it masked, the other row its bound sub-account or that
 * none is bound; then the safety rating.
 */
public class LoadBindInfoTask extends RefreshAccountTask {

    public LoadBindInfoTask(AccountInfoActivity activity) {
        super(activity);
    }

    @Override
    public void onPostExecute(SubAccountInfo info) {
        // The slot is cleared for every result so a later load can start.
        AccountInfoActivity.setBindInfoTask(activity, null);
        // A failed lookup leaves the rows as they were and skips the rating update.
        if (info == null || info.getError() != null) {
            return;
        }
        // An absent sub-account and an empty name are both treated as unbound.
        String bound = info.getSubAccount() == null ? null : info.getSubAccount().getName();
        AccountInfoActivity.setHasBindInfo(activity, !TextUtils.isEmpty(bound));
        String account = AccountInfoActivity.getAccount(activity);
        boolean mail = account.contains("@");
        TextView ownSubtitle = mail ? AccountInfoActivity.getSafeMailSubtitle(activity) : AccountInfoActivity.getSafePhoneSubtitle(activity);
        TextView ownState = mail ? AccountInfoActivity.getSafeMailState(activity) : AccountInfoActivity.getSafePhoneState(activity);
        TextView otherSubtitle = mail ? AccountInfoActivity.getSafePhoneSubtitle(activity) : AccountInfoActivity.getSafeMailSubtitle(activity);
        TextView otherState = mail ? AccountInfoActivity.getSafePhoneState(activity) : AccountInfoActivity.getSafeMailState(activity);
        ownSubtitle.setText(AccountInfoActivity.getMaskedAccount(activity, account));
        ownState.setText(ResourceHelper.getIdentifier(activity, "string", "info_modify"));
        if (TextUtils.isEmpty(bound)) {
            // When nothing is bound, the other row's subtitle is left untouched and only its state
            // text changes.
            otherState.setText(ResourceHelper.getIdentifier(activity, "string", "info_unbind"));
        } else {
            otherSubtitle.setText(AccountInfoActivity.getMaskedAccount(activity, bound));
            otherState.setText(ResourceHelper.getIdentifier(activity, "string", "info_modify"));
        }
        AccountInfoActivity.updateSafeRate(activity);
    }
}
