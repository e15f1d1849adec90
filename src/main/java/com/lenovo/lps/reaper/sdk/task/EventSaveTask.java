/*
 * Runs one event through the shared EventCache and decides whether to flush the cache and queue
 * report and sync tasks. run calls getEvent, which subclasses override to build their event, and
 * adds a valid event to the cache. It flushes when forced, when the event's priority has ordinal
 * 0, or when the cache is full or due. After a successful flush the send type selects no sending,
 * interval batches of report tasks or one immediate report, and a separate check may queue a sync
 * task every 4 hours. Storage and the task factory must be set before run.
 */
package com.lenovo.lps.reaper.sdk.task;

import com.lenovo.lps.reaper.sdk.AnalyticsTracker;
import com.lenovo.lps.reaper.sdk.config.ConfigManager;
import com.lenovo.lps.reaper.sdk.config2.ConfigStorage;
import com.lenovo.lps.reaper.sdk.control.SyncLockHolder;
import com.lenovo.lps.reaper.sdk.control.ThrottleController;
import com.lenovo.lps.reaper.sdk.db.Event;
import com.lenovo.lps.reaper.sdk.db.storage.EventCache;
import com.lenovo.lps.reaper.sdk.db.storage.EventDbStorage;
import com.lenovo.lps.reaper.sdk.o.NetworkStatus;
import com.lenovo.lps.reaper.sdk.sdac.SdacUtils;
import com.lenovo.lps.reaper.sdk.util.EventLevel;
import com.lenovo.lps.reaper.sdk.util.Logger;
import com.lenovo.lps.reaper.sdk.util.SendIntervals;

public class EventSaveTask implements Runnable {
    /**
     * The process-wide EventCache singleton, shared by all tasks.
     */
    public EventCache cache;
    public EventDbStorage storage;
    public boolean forceSave;
    public TaskFactory taskFactory;
    public Event event;

    public EventSaveTask(boolean forceSave) {
        this.cache = EventCache.getInstance();
        this.forceSave = false;
        this.storage = null;
        this.forceSave = forceSave;
    }

    @Override
    public void run() {
        boolean sendDue;
        boolean saveEvents = ConfigManager.getInstance().isSaveEvents();
        // Nothing is built or cached when reporting is not permitted and event saving is off.
        if (!AnalyticsTracker.getInstance().isPermitReportData() && !saveEvents) {
            Logger.warn("event not save when sdk disabled");
            return;
        }
        this.event = getEvent();
        // Set to 1 when the event is missing or fails Event.check on its category, action and
        // value.
        int generateEventFailed = (this.event == null || !Event.check(this.event.getCategory(), this.event.getAction(), this.event.getValue())) ? 1 : 0;
        // A forced save goes on to flush even when no event was produced; an unforced one stops
        // here.
        if (this.forceSave || generateEventFailed == 0) {
            if (generateEventFailed == 0) {
                this.cache.addEvent(this.event);
            }
            boolean shouldFlush = false;
            if (Logger.isDebugEnabled()) {
                Logger.debug(new StringBuilder("EventCache is Full: ").append(this.cache.isBatchFull()).toString());
                Logger.debug("Event flush interval is Over 1 minute: " + this.cache.isFlushDue());
            }
            // Forced saves skip the priority check, which would fail on a null event. Otherwise
            // the event is non-null here because generation succeeded.
            if (this.forceSave) {
                shouldFlush = true;
            } else {
                synchronized (this.cache) {
                    shouldFlush = this.event.getPriority().ordinal() == 0;
                }
            }
            // Without any trigger the event just stays cached for a later flush.
            if (shouldFlush || this.cache.isBatchFull() || this.cache.isFlushDue()) {
                if (flushEvents()) {
                    Logger.debug("flush event success!");
                    // When reporting is stopped, sending and sync are skipped, though the flush
                    // has already happened.
                    if (!AnalyticsTracker.getInstance().isStopReportData()) {
                        synchronized (this.cache) {
                            ConfigManager.getInstance().markFlushTime();
                        }
                        int localSendType = ConfigManager.getInstance().getSendType();
                        int serverSendType = ConfigStorage.getInstance().getSendType();
                        // A server send type other than -1 wins, and -1 defers to the local one.
                        // Type 1 sends nothing here, type 2 sends in interval batches, and any
                        // other value reports this event's priority at once.
                        if ((serverSendType == 1 || (serverSendType == -1 && localSendType == 1))) {
                            Logger.debug("App Start Send, Now not send");
                        } else if ((serverSendType == 2 || (serverSendType == -1 && localSendType == 2))) {
                            synchronized (this) {
                                boolean canDispatch;
                                sendDue = false;
                                boolean screenOffNoTraffic = false;
                                if (!NetworkStatus.isConnected() || ConfigManager.getInstance().isCustomDispatch()) {
                                    canDispatch = false;
                                } else {
                                    canDispatch = true;
                                }
                                // The screen check reduces to: screen off and the
                                // screen-off-no-traffic setting on.
                                if (!SdacUtils.isScreenOn(ConfigManager.getInstance().getContext()) && (SdacUtils.isScreenOn(ConfigManager.getInstance().getContext()) || ConfigManager.getInstance().isScreenOffNoTraffic())) {
                                    screenOffNoTraffic = true;
                                }
                                if (ThrottleController.getInstance().canSend() && !screenOffNoTraffic) {
                                    sendDue = true;
                                }
                                // Forced saves never dispatch from here. Storage must be set
                                // because it is queried next.
                                if (canDispatch && !this.forceSave && sendDue) {
                                    ThrottleController.getInstance().recordSend();
                                    int events0 = this.storage.countByPriority(EventLevel.LV0);
                                    int events1 = this.storage.countByPriority(EventLevel.LV1);
                                    long interval = ConfigManager.getInstance().getTaskInterval();
                                    int[] reportCounts = new int[]{1, 1};
                                    // Pick the per-level send counts by the task interval in minutes.
                                    long intervalMinutes = interval / 60000;
                                    // Intervals of 1 to 30 minutes use table index 0, 31 to 240
                                    // use index 1 and 241 to 960 use index 2. Anything else,
                                    // including under 1 minute or over 960, uses index 3. For
                                    // example 2700000 ms is 45 minutes and picks index 1.
                                    if (intervalMinutes >= 1 && intervalMinutes <= 30) {
                                        reportCounts[0] = SendIntervals.level0Counts[0];
                                        reportCounts[1] = SendIntervals.level1Counts[0];
                                    } else if (intervalMinutes > 30 && intervalMinutes <= 240) {
                                        reportCounts[0] = SendIntervals.level0Counts[1];
                                        reportCounts[1] = SendIntervals.level1Counts[1];
                                    } else if (intervalMinutes <= 240 || intervalMinutes > 960) {
                                        reportCounts[0] = SendIntervals.level0Counts[3];
                                        reportCounts[1] = SendIntervals.level1Counts[3];
                                    } else {
                                        reportCounts[0] = SendIntervals.level0Counts[2];
                                        reportCounts[1] = SendIntervals.level1Counts[2];
                                    }
                                    // Each level needs one task per 300 stored events, capped by
                                    // the table count. Level 0 rounds up on any remainder, level 1
                                    // only when more than 10 remain: 450 level-0 events give 2,
                                    // and 610 level-1 events give 2.
                                    reportCounts[0] = Math.min(events0 % 300 > 0 ? (events0 / 300) + 1 : events0 / 300, reportCounts[0]);
                                    reportCounts[1] = Math.min(events1 % 300 > 10 ? (events1 / 300) + 1 : events1 / 300, reportCounts[1]);
                                    // Level 0 then gets one extra task, and level 1 is scaled by
                                    // 1.3 and truncated. So a level-0 count of 2 becomes 3, and a
                                    // level-1 count of 2 stays 2.
                                    reportCounts[0] = reportCounts[0] + 1;
                                    reportCounts[1] = (int) (reportCounts[1] * 1.3d);
                                    // All report tasks go to TaskHandler's pool 2.
                                    for (int i = 0; i < reportCounts[0]; i++) {
                                        TaskHandler.getInstance().submitTask(2, this.taskFactory.createReportTask(EventLevel.LV0, false));
                                    }
                                    for (int i = 0; i < reportCounts[1]; i++) {
                                        TaskHandler.getInstance().submitTask(2, this.taskFactory.createReportTask(EventLevel.LV1, false));
                                    }
                                    Logger.debug("InterVal Send level0 = " + reportCounts[0] + " level1 = " + reportCounts[1]);
                                }
                            }
                        } else if (NetworkStatus.isConnected() && !ConfigManager.getInstance().isCustomDispatch() && !this.forceSave) {
                            // Immediate mode reports only the current event's priority level, and
                            // not for forced saves or custom dispatch.
                            TaskHandler.getInstance().submitTask(2, this.taskFactory.createReportTask(this.event.getPriority(), false));
                            Logger.debug("In time send");
                        }
                        boolean syncDue = false;
                        synchronized (SyncLockHolder.getLock()) {
                            if (ConfigStorage.getInstance().isAnalysisSend()) {
                                // 14400000 ms is 4 hours since the last analysis sync.
                                if (System.currentTimeMillis() - ConfigManager.getInstance().getLastAnalysisTime() >= 14400000L) {
                                    syncDue = true;
                                }
                            }
                            boolean screenOffNoTraffic = false;
                            if (!SdacUtils.isScreenOn(ConfigManager.getInstance().getContext()) && (SdacUtils.isScreenOn(ConfigManager.getInstance().getContext()) || ConfigManager.getInstance().isScreenOffNoTraffic())) {
                                screenOffNoTraffic = true;
                            }
                            if (screenOffNoTraffic || !syncDue) {
                                syncDue = false;
                            } else if (NetworkStatus.getNetworkType() == 2 || NetworkStatus.getNetworkType() == 3) {
                                syncDue = true;
                                // Marked under the lock, before queueing, so a later event inside
                                // 4 hours, even one finishing at the same time, does not queue a
                                // second sync.
                                ConfigManager.getInstance().markAnalysisTime();
                            } else {
                                syncDue = false;
                            }
                        }
                        if (syncDue) {
                            TaskHandler.getInstance().submitTask(2, this.taskFactory.createSyncTask());
                        }
                    }
                } else {
                    Logger.debug("flush event error!");
                }
            } else {
                Logger.debug("no need send log: current cache number of events is not enough.");
            }
        } else {
            Logger.error("EventSaveTask", "generate event fail.");
        }
    }

    /**
     * When the database is full the cached events are discarded, not written, and this still
     * counts as success so the sending logic runs.
     */
    private boolean flushEvents() {
        if (this.cache.isDbFull()) {
            this.cache.clear();
            return true;
        }
        return this.cache.flush();
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    /**
     * The base version returns the event given to setEvent. Subclasses build their event here
     * instead, and run stores the result back into event.
     */
    public Event getEvent() {
        return this.event;
    }

    /**
     * Also points the shared cache at this storage, so the last task to set a storage decides
     * where every cached event is written.
     */
    public synchronized void setStorage(EventDbStorage storage) {
        this.storage = storage;
        this.cache.setStorage(storage);
    }

    public void setTaskFactory(TaskFactory factory) {
        this.taskFactory = factory;
    }
}
