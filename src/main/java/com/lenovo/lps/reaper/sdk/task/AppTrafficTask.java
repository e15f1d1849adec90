/*
 * Builds an "__INITIAL__" event carrying the bytes this app's process received and sent since the
 * last recorded totals, plus hardware details. Totals kept under "traffic_rx" and "traffic_tx" in
 * the "traffic" preferences are compared with the per-uid TrafficStats counters. Each total
 * advances only when its counter grew and the write commits. The inherited run calls getEvent, so
 * setContext must be called before the task runs.
 */
package com.lenovo.lps.reaper.sdk.task;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.TrafficStats;

import com.lenovo.lps.reaper.sdk.api.ParamMap;
import com.lenovo.lps.reaper.sdk.config.ConfigManager;
import com.lenovo.lps.reaper.sdk.config2.ConfigStorage;
import com.lenovo.lps.reaper.sdk.db.Event;
import com.lenovo.lps.reaper.sdk.o.AppSessionTracker;
import com.lenovo.lps.reaper.sdk.o.HardwareInfo;
import com.lenovo.lps.reaper.sdk.info.TrafficSnapshot;
import com.lenovo.lps.reaper.sdk.util.EventLevel;
import com.lenovo.lps.reaper.sdk.util.Logger;

import java.util.Iterator;
import java.util.List;

public class AppTrafficTask extends EventSaveTask {
    /**
     * Created on the first getEvent call and then shared by every AppTrafficTask, so hardware
     * details are gathered once per process.
     */
    public static HardwareInfo deviceInfo;
    public Context context;

    public AppTrafficTask(boolean forceSave) {
        super(forceSave);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public Event getEvent() {
        TrafficSnapshot trafficSnapshot;
        AppSessionTracker.getInstance();
        // Missing keys read as 0, so on the first run the whole current counter becomes the delta.
        SharedPreferences pref = context.getSharedPreferences("traffic", Context.MODE_PRIVATE);
        long lastRxTrafficNumber = pref.getLong("traffic_rx", 0);
        long lastTxTrafficNumber = pref.getLong("traffic_tx", 0);
        Logger.info("ReaperAppManager", "lastRxTrafficNumber: " + lastRxTrafficNumber);
        Logger.info("ReaperAppManager", "lastTxTrafficNumber: " + lastTxTrafficNumber);
        List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        // -1 means the uid was not found. The first running process whose name contains the
        // package name wins, so a name like "pkg:remote" also matches.
        int myUid = -1;
        if (processes != null) {
            Iterator<ActivityManager.RunningAppProcessInfo> it = processes.iterator();
            while (true) {
                if (it.hasNext()) {
                    ActivityManager.RunningAppProcessInfo process = it.next();
                    if (process.processName.contains(context.getPackageName())) {
                        myUid = process.uid;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        if (myUid == -1) {
            Logger.error("ReaperAppManager", "not found this process.");
            trafficSnapshot = null;
        } else {
            Logger.info("ReaperAppManager", "uid: " + myUid);
            long rxTrafficNumber = TrafficStats.getUidRxBytes(myUid);
            long txTrafficNumber = TrafficStats.getUidTxBytes(myUid);
            // TrafficStats returns -1 when per-uid stats are unavailable. The snapshot is dropped
            // only when both values are -1, and a single -1 is never above a stored total, which
            // is never below 0.
            if (rxTrafficNumber == -1 && txTrafficNumber == -1) {
                Logger.error("ReaperAppManager", "get traffic stats error.");
                trafficSnapshot = null;
            } else {
                trafficSnapshot = new TrafficSnapshot(rxTrafficNumber, txTrafficNumber);
            }
        }
        // Traffic since the last stored numbers; the stored numbers are advanced on success.
        TrafficSnapshot trafficDelta;
        if (trafficSnapshot == null) {
            trafficDelta = null;
        } else {
            Logger.info("ReaperAppManager", "curRxTrafficNumber: " + trafficSnapshot.getRxBytes());
            Logger.info("ReaperAppManager", "curTxTrafficNumber: " + trafficSnapshot.getTxBytes());
            trafficDelta = new TrafficSnapshot(0, 0);
            // With a stored 1000 and a current 1500, 1500 is committed and the delta is 500. A
            // counter at or below the stored total, as after it restarts from zero, gives 0 and
            // leaves the total as it is. A failed commit also gives 0, so those bytes are counted
            // on a later run.
            if (trafficSnapshot.getRxBytes() > lastRxTrafficNumber) {
                if (pref.edit().putLong("traffic_rx", trafficSnapshot.getRxBytes()).commit()) {
                    trafficDelta.setRxBytes(trafficSnapshot.getRxBytes() - lastRxTrafficNumber);
                } else {
                    Logger.info("ReaperAppManager", "put rx traffic data error");
                }
            }
            if (trafficSnapshot.getTxBytes() > lastTxTrafficNumber) {
                if (pref.edit().putLong("traffic_tx", trafficSnapshot.getTxBytes()).commit()) {
                    trafficDelta.setTxBytes(trafficSnapshot.getTxBytes() - lastTxTrafficNumber);
                } else {
                    Logger.info("ReaperAppManager", "put tx traffic data error");
                }
            }
        }
        long rxTrafficUpdatedByte = 0;
        long txTrafficUpdatedByte = 0;
        if (trafficDelta != null) {
            if (trafficDelta.getRxBytes() > 0) {
                rxTrafficUpdatedByte = trafficDelta.getRxBytes();
            }
            if (trafficDelta.getTxBytes() > 0) {
                txTrafficUpdatedByte = trafficDelta.getTxBytes();
            }
        }
        // Any configured priority whose ordinal is not 0 becomes LV0. An ordinal-0 priority makes
        // EventSaveTask flush right after caching the event.
        EventLevel eventLevel = ConfigStorage.getInstance().getEventPriority("__INITIAL__", "initial");
        if (eventLevel.ordinal() != 0) {
            eventLevel = EventLevel.LV0;
        }
        ConfigManager config = ConfigManager.getInstance();
        if (deviceInfo == null) {
            deviceInfo = new HardwareInfo();
        }
        ParamMap map = new ParamMap();
        map.putExtra("cm", deviceInfo.getCpuModel());
        map.putExtra("cc", String.valueOf(deviceInfo.getCpuCount()));
        map.putExtra("maf", deviceInfo.getMaxFrequency());
        map.putExtra("mif", deviceInfo.getMinFrequency());
        map.putExtra("tm", deviceInfo.getTotalMemory());
        map.putExtra("rt", String.valueOf(deviceInfo.getRunTime()));
        // The received delta is passed as a string in the position DetectTask fills with its base
        // text, and the sent delta goes in the numeric position it fills with its rate.
        return new Event(this.context.getPackageName(), config.getApplicationToken(), "__INITIAL__", "initial", String.valueOf(rxTrafficUpdatedByte), txTrafficUpdatedByte, config.getStoredIdentity(), config.getStoredBackupId(), eventLevel, map);
    }
}
