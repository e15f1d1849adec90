/*
 * Holds one tracked event as public fields that EventDao copies to and from the EVENT table, and
 * decides through check whether an event may be recorded at all. The full constructor sets only
 * the values the caller supplies. The session, network, random and app fields keep their defaults
 * (0 or null) until their setters are called, before the event is stored.
 */
package com.lenovo.lps.reaper.sdk.db;

import com.lenovo.lps.reaper.sdk.api.ParamMap;
import com.lenovo.lps.reaper.sdk.config2.ConfigStorage;
import com.lenovo.lps.reaper.sdk.util.EventLevel;

/**
 * One tracked event, a row of the EVENT table (greenDAO entity, see EventDao). The session,
 * network and app fields are filled as it is stored.
 */
public class Event {
    /**
     * Stays null until EventDao inserts the row and writes the generated row id back.
     */
    public Long id;
    public String pkg;
    public String appToken;
    public String category;
    public String action;
    public String label;
    public double value;
    public String devId;
    public String backupId;
    /**
     * EventDao stores this as its ordinal and binds it without a null check, so it must be
     * non-null when the event is saved.
     */
    public EventLevel priority = EventLevel.LV1;
    public ParamMap paramMap;
    public int randomVal;
    public int sessionId;
    public long sessionTimeCur;
    public long sessionTimeFirst;
    public long sessionTimePre;
    public int visits;
    public String netSubType;
    public String networkStatus;
    public String appChannel;
    public int appVersionCode;
    public String appVersionName;

    public Event() {
    }

    public Event(String pkg, String appToken, String category, String action, String label, double value,
            String devId, String backupId, EventLevel priority, ParamMap paramMap) {
        this.pkg = pkg;
        this.appToken = appToken;
        this.category = category;
        this.action = action;
        this.label = label;
        this.value = value;
        this.devId = devId;
        this.backupId = backupId;
        this.priority = priority;
        this.paramMap = paramMap;
    }

    /**
     * An event needs a category and an action and a finite value, and the server's EventNotSend
     * rules must not refuse it.
     */
    public static boolean check(String category, String action, double value) {
        // The local checks run first and short-circuit: check("page", "", 1.0) and check("page",
        // "open", Double.NaN) both return false without consulting the configuration.
        if (category == null || category.length() == 0 || action == null || action.length() == 0
                || Double.isNaN(value) || Double.isInfinite(value)) {
            return false;
        }
        // Only an event that passes the local checks reaches the stored configuration, which makes
        // the final decision.
        return ConfigStorage.getInstance().isReportable(category, action, value);
    }

    public String getCategory() {
        return category;
    }

    public String getAction() {
        return action;
    }

    public double getValue() {
        return value;
    }

    public EventLevel getPriority() {
        return priority;
    }

    public ParamMap getParamMap() {
        return paramMap;
    }

    public void setParamMap(ParamMap paramMap) {
        this.paramMap = paramMap;
    }

    public void setRandomVal(int randomVal) {
        this.randomVal = randomVal;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionTimeCur(long sessionTimeCur) {
        this.sessionTimeCur = sessionTimeCur;
    }

    public void setSessionTimeFirst(long sessionTimeFirst) {
        this.sessionTimeFirst = sessionTimeFirst;
    }

    public void setSessionTimePre(long sessionTimePre) {
        this.sessionTimePre = sessionTimePre;
    }

    public void setVisits(int visits) {
        this.visits = visits;
    }

    public void setNetSubType(String netSubType) {
        this.netSubType = netSubType;
    }

    public void setNetworkStatus(String networkStatus) {
        this.networkStatus = networkStatus;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }
}
