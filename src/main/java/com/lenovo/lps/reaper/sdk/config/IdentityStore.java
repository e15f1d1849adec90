package com.lenovo.lps.reaper.sdk.config;

/**
 * The ids an event carries: those given to loadIdentity, else the id the server assigned to the
 * device and the device's own token.
 */
public class IdentityStore {
    public String identity;
    public String backupId;

    public void loadIdentity(String identity, String backupId) {
        this.identity = identity;
        this.backupId = backupId;
    }

    /**
     * The fallback is read on every call, so events pick up the device id as it is when they are
     * made.
     */
    public String getStoredIdentity() {
        return identity != null ? identity : ConfigManager.getInstance().getDeviceId();
    }

    public String getStoredBackupId() {
        return backupId != null ? backupId : ConfigManager.getInstance().getPrimaryDeviceToken();
    }
}
