/* Plain stand-in for Huawei HMS JOS's client (not served): initialising the game services succeeds. */
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;

public class JosAppsClient {

    public Task<Void> init(AppParams params) {
        return Task.succeeded(null);
    }
}
