/*
 * Holds app-wide session state in one shared instance: start times keyed by event action and by
 * page name, page and visit counters, the last visit stamp, a list of tracked activities and the
 * current activity. beginEvent and startPage record SystemClock.elapsedRealtime(), and the
 * matching endEvent or endPage returns the milliseconds since then and clears the entry, or
 * returns -1 when nothing was started. shouldAddSessionVisits compares elapsed time against the
 * configured session interval, and resetSession zeroes the counters and restarts that interval.
 */
package com.lenovo.lps.reaper.sdk.o;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;

import com.lenovo.lps.reaper.sdk.config2.ConfigStorage;
import com.lenovo.lps.reaper.sdk.util.ReaperLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppSessionTracker
{
  /**
   * Created eagerly when the class loads; getInstance hands out this same object to every caller.
   */
  public static AppSessionTracker instance = new AppSessionTracker();
  public List<Activity> activities = new ArrayList();
  public volatile boolean initialized = false;
  public Activity currentActivity;
  public int pageCount;
  public long lastVisitTime;
  public int visitCount;
  public Map<String, Long> pageStartTimes = new HashMap();
  public Map<String, Long> eventStartTimes = new HashMap();

  public void beginEvent(String eventAction)
  {
    // A null action throws here, since only the length is checked; a repeated begin for the same
    // action overwrites the earlier start time.
    if (eventAction.length() == 0)
    {
      Log.e("ReaperAppManager", "invalid eventAction");
      return;
    }

    // elapsedRealtime counts from boot and includes deep sleep, so wall-clock changes don't alter
    // measured durations.
    this.eventStartTimes.put(eventAction, Long.valueOf(SystemClock.elapsedRealtime()));
  }

  public long endEvent(String eventAction)
  {
    if (eventAction.length() == 0)
    {
      Log.e("ReaperAppManager", "invalid eventAction");
      return -1L;
    }

    Long startTime = this.eventStartTimes.get(eventAction);

    if (startTime == null)
    {
      Log.e("ReaperAppManager", "not found this begin event of this event action: " + eventAction);
      return -1L;
    }

    // Storing null keeps the key but makes later lookups return null, so a second endEvent for the
    // same action takes the not-found branch and returns -1.
    this.eventStartTimes.put(eventAction, null);

    // Example: begin at 5,000 ms and end at 7,250 ms returns 2,250.
    return SystemClock.elapsedRealtime() - startTime.longValue();
  }

  public long endPage(String pageName) {
    if ((pageName == null) || (pageName.length() == 0)) {
      Log.e("ReaperAppManager", "invalid page name");

      return -1L;
    }

    Long startTime = this.pageStartTimes.get(pageName);

    if (startTime == null) {
      Log.e("ReaperAppManager", "not found resume event of this page: " + pageName);
      return -1L;
    }
    this.pageStartTimes.put(pageName, null);

    return SystemClock.elapsedRealtime() - startTime.longValue();
  }

  public void startPage(String pageName)
  {
    if ((pageName == null) || (pageName.length() == 0)) {
      Log.e("ReaperAppManager", "invalid page name");
    } else {
      this.pageStartTimes.put(pageName, Long.valueOf(SystemClock.elapsedRealtime()));
    }

    // Both counters rise even when the page name was rejected and no timer was stored.
    this.pageCount += 1;
    this.visitCount += 1;
  }

  public boolean shouldAddSessionVisits()
  {
    long sessionTimeout = ConfigStorage.getInstance().getAddSessionInterval();
    boolean pastTimeoutSinceBoot = SystemClock.elapsedRealtime() - 0L > sessionTimeout;
    // Example: interval 30,000, lastVisitTime 100,000 and now 140,000 gives 40,000 > 30,000, and
    // uptime 140,000 > 30,000, so both hold and the result is true.
    boolean pastTimeoutSinceLastVisit = SystemClock.elapsedRealtime() - this.lastVisitTime > sessionTimeout;

    if ((pastTimeoutSinceBoot) && (pastTimeoutSinceLastVisit)) {
      ReaperLog.log("ReaperAppManager", "is Time For Add Session Visits");
      return true;
    }
    return false;
  }

  public void resetSession()
  {
    this.visitCount = 0;
    this.pageCount = 0;
    // Stamping the current time here is what the last-visit check in shouldAddSessionVisits
    // measures from.
    this.lastVisitTime = SystemClock.elapsedRealtime();
  }

  public static AppSessionTracker getInstance() {
    return instance;
  }

  public void incrementVisitCount() {
    this.visitCount += 1;
  }

  public void addActivity(Activity activity) {
    // Duplicates are allowed; removeActivity takes out only the first matching entry and reports
    // whether one was found.
    this.activities.add(activity);
  }

  public int getPageCount() {
    return this.pageCount;
  }

  public boolean removeActivity(Activity activity) {
    return this.activities.remove(activity);
  }

  public int getVisitCount() {
    return this.visitCount;
  }

  public void setCurrentActivity(Activity activity) {
    this.currentActivity = activity;
  }

  public Activity getCurrentActivity() {
    return this.currentActivity;
  }

  public boolean isInitialized() {
    return this.initialized;
  }

  public void setInitialized() {
    this.initialized = true;
  }
}
