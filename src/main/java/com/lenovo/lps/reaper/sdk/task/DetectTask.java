/*
 * Builds a "__DETECT__" event that probes a target host. A "Domain" probe uses shell ping and host
 * resolution, and every other DetectType gets an "Http" probe. While the network is disconnected
 * getEvent returns null, which the inherited run logs as a failed event because these tasks are
 * never forced. Probe results replace the "TRAFFIC_NOT_PERMITTED" placeholders only when
 * AnalyticsTracker permits reporting data.
 */
package com.lenovo.lps.reaper.sdk.task;

import com.lenovo.lps.reaper.sdk.AnalyticsTracker;
import com.lenovo.lps.reaper.sdk.api.ParamMap;
import com.lenovo.lps.reaper.sdk.config.ConfigManager;
import com.lenovo.lps.reaper.sdk.config2.ConfigStorage;
import com.lenovo.lps.reaper.sdk.db.Event;
import com.lenovo.lps.reaper.sdk.o.NetworkStatus;
import com.lenovo.lps.reaper.sdk.util.DetectType;
import com.lenovo.lps.reaper.sdk.util.EventLevel;
import com.lenovo.lps.reaper.sdk.util.StringUtils;

public class DetectTask extends EventSaveTask {
    public String target;
    public DetectType type;

    public DetectTask(boolean forceSave) {
        super(forceSave);
    }

    public void setType(DetectType type) {
        this.type = type;
    }

    /**
     * defaultName is accepted but not stored.
     */
    public void setTarget(String target, String defaultName) {
        this.target = target;
    }

    @Override
    public Event getEvent() {
        String base;
        Event event = null;
        if (NetworkStatus.isConnected()) {
            String pkName = ConfigManager.getInstance().getContext().getPackageName();
            String appToken = ConfigManager.getInstance().getApplicationToken();
            // type must be set and non-null before the task runs; every value other than Domain
            // takes the Http branch.
            if (this.type.equals(DetectType.Domain)) {
                // The system dns property becomes the base text of Domain events; Http events use
                // an empty string.
                base = StringUtils.execCommand("getprop", "dns");
                String devId = ConfigManager.getInstance().getStoredIdentity();
                String backupId = ConfigManager.getInstance().getStoredBackupId();
                String dns = "TRAFFIC_NOT_PERMITTED";
                String ping3times = "TRAFFIC_NOT_PERMITTED";
                String detectDnsbase = "TRAFFIC_NOT_PERMITTED";
                String ping4times = "TRAFFIC_NOT_PERMITTED";
                double rate = 1.0d;
                EventLevel eventPriority = ConfigStorage.getInstance().getEventPriority("__DETECT__", "Domain");
                ParamMap map = new ParamMap();
                // With a null or empty target no probe runs, and the event is still built with an
                // empty map.
                if (!(this.target == null || this.target.length() <= 0)) {
                    if (AnalyticsTracker.getInstance().isPermitReportData()) {
                        // The target is formatted into a shell command. It is used there only if
                        // it is non-empty, does not start with '-' and holds only letters, digits,
                        // '.', '-', '_' or ':'. Otherwise those two results keep the placeholder
                        // while host resolution still runs.
                        if (isHostName(this.target)) {
                            dns = StringUtils.execCommand(String.format("ping -c 3 %s", this.target), "");
                            ping3times = StringUtils.execCommand(String.format("ping -c 3 %s", this.target), "");
                        }
                        detectDnsbase = StringUtils.resolveHost(this.target);
                        ping4times = StringUtils.resolveHost(this.target);
                    }
                    // Each result is stored under its own index, 1 to 4, paired with the target.
                    map.put(1, this.target, dns);
                    map.put(2, this.target, ping3times);
                    map.put(3, this.target, detectDnsbase);
                    map.put(4, this.target, ping4times);
                }
                event = new Event(pkName, appToken, "__DETECT__", "Domain", base, rate, devId, backupId, eventPriority, map);
            } else {
                String devId = ConfigManager.getInstance().getStoredIdentity();
                String backupId = ConfigManager.getInstance().getStoredBackupId();
                String tcping = "TRAFFIC_NOT_PERMITTED";
                String udpping = "TRAFFIC_NOT_PERMITTED";
                double rate = 1.0d;
                EventLevel eventPriority = ConfigStorage.getInstance().getEventPriority("__DETECT__", "Http");
                ParamMap map = new ParamMap();
                if (this.target != null && this.target.length() > 0) {
                    if (AnalyticsTracker.getInstance().isPermitReportData()) {
                        tcping = String.valueOf(StringUtils.probeHttp(this.target));
                        udpping = String.valueOf(StringUtils.probeHttp(this.target));
                    }
                    map.put(1, this.target, tcping);
                    map.put(2, this.target, udpping);
                }
                base = "";
                event = new Event(pkName, appToken, "__DETECT__", "Http", base, rate, devId, backupId, eventPriority, map);
            }
        }
        return event;
    }

    /**
     * For example "a.b-c:80" passes, while "-c" or "a b" fails. An empty string returns false
     * before the loop.
     */
    private static boolean isHostName(String host) {
        if (host.isEmpty() || host.charAt(0) == '-') {
            return false;
        }
        for (int i = 0; i < host.length(); i++) {
            char c = host.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '.' && c != '-' && c != '_' && c != ':') {
                return false;
            }
        }
        return true;
    }
}
