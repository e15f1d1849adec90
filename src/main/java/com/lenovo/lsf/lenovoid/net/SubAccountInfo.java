package com.lenovo.lsf.lenovoid.net;

/**
 * The identity the account server gives for a ticket, with its alias, or the error code.
 */
public class SubAccountInfo {
    public String error;
    public String accountId;
    public String username;
    /**
     * A boolean here, while AliasInfo keeps aliasVerified as text.
     */
    public boolean verified;
    public String location;
    /**
     * getSubAccount returns this unchanged, null included.
     */
    public AliasInfo alias;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setAlias(AliasInfo alias) {
        this.alias = alias;
    }

    /** The alias, which the account screens show as the bound sub-account. */
    public AliasInfo getSubAccount() {
        return alias;
    }
}
