/*
 * Interface only; an implementer receives each query outcome through one of these two methods.
 */
package listener;

/**
 * 支付结果查询的回调：已支付回调 onSuccess，其他状态回调 onStatus
 */
public interface PayQueryCallback {
    void onSuccess(String mchNo, String msg);

    void onStatus(String mchNo, int status, String msg);
}
