package com.lenovo.lsf.lenovoid.net;

/**
 * The alias (second account name) of an account and whether it is verified.
 */
public class AliasInfo {
    public String aliasName;
    /**
     * Kept as the server's text, not as a boolean.
     */
    public String aliasVerified;

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public void setAliasVerified(String aliasVerified) {
        this.aliasVerified = aliasVerified;
    }

    public String getName() {
        return aliasName;
    }
}
