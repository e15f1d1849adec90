/* Stand-in for Aliyun push's service (not served; see noonesdk.PushServiceFactory). */
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {

    void register(Context context, CommonCallback callback);

    String getDeviceId();
}
