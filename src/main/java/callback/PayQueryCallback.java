/*
 * Adapts the listener callback: every status report becomes an onFailed call, with the merchant
 * number passed as payId.
 */
package callback;

/**
 * 支付中心的查询回调：未支付的最终状态以 onFailed 交给支付中心
 */
public interface PayQueryCallback extends listener.PayQueryCallback {
    void onFailed(String payId, int errorCode, String msg);

    @Override
    default void onStatus(String mchNo, int status, String msg) {
        onFailed(mchNo, status, msg);
    }
}
