package manager;

/**
 * 支付状态
 */
public enum PayManager {
    INIT;

    /** 以联想账号 id 作为用户来源（否则为 CP） */
    public boolean useAccountId;
    public String accountId;
    public String accountName;
}
