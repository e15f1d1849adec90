package com.lenovo.lsf.lenovoid.ui;

/**
 * Loads the account's identity, as {@link RefreshAccountTask} does.
 */
public class LoadUserInfoTask extends RefreshAccountTask {
    /**
     * Adds nothing; the work and its result handling are RefreshAccountTask's.
     */
    public LoadUserInfoTask(AccountInfoActivity activity) {
        super(activity);
    }
}
