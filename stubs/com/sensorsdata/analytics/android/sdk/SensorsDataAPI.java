/*
 * Small working replacement for the SensorsData analytics SDK (not served), with the one member the
 * app calls: the anonymous id of this installation, made at first use.
 */
package com.sensorsdata.analytics.android.sdk;

import java.util.UUID;

public class SensorsDataAPI {

    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    private String anonymousId;

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public synchronized String getAnonymousId() {
        if (anonymousId == null) {
            // Kept in memory only, unlike SensorsData, which keeps the anonymous id across
            // launches.
            anonymousId = UUID.randomUUID().toString();
        }
        return anonymousId;
    }
}
