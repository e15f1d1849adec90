/* Plain stand-in for Huawei HMS Core's task listener (not served). */
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
