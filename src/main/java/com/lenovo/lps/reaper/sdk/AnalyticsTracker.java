package com.lenovo.lps.reaper.sdk;

import android.content.Context;

import com.lenovo.lps.reaper.sdk.api.ParamMap;
import com.lenovo.lps.reaper.sdk.config.ConfigManager;
import com.lenovo.lps.reaper.sdk.config2.ConfigStorage;
import com.lenovo.lps.reaper.sdk.db.Event;
import com.lenovo.lps.reaper.sdk.db.storage.EventCache;
import com.lenovo.lps.reaper.sdk.db.storage.EventDbStorage;
import com.lenovo.lps.reaper.sdk.o.NetworkStatus;
import com.lenovo.lps.reaper.sdk.report.EventDispatcher;
import com.lenovo.lps.reaper.sdk.task.DispatchOtherAppDataTask;
import com.lenovo.lps.reaper.sdk.task.ReadDeviceIdTask;
import com.lenovo.lps.reaper.sdk.task.ServerConfigTask;
import com.lenovo.lps.reaper.sdk.task.TaskFactory;
import com.lenovo.lps.reaper.sdk.task.TaskHandler;
import com.lenovo.lps.reaper.sdk.util.EventLevel;

/**
 * The analytics entry, started by init where the app starts; until then every tracking call does
 * nothing. An event goes through TaskFactory's save task into the database and is reported from
 * there.
 */
public final class AnalyticsTracker {
    public static AnalyticsTracker instance = new AnalyticsTracker();
    /**
     * volatile so tracking calls on other threads see init's result without taking the lock.
     */
    public volatile boolean initialized;
    public EventDbStorage storage;
    public TaskFactory taskFactory;

    public static AnalyticsTracker getInstance() {
        return instance;
    }

    /**
     * The config loads first, since EventCache and the tasks read it as they are made; then the
     * database and its session open and the tasks are wired. The start-up work is queued in order
     * on one thread: the server config, the device id (asked of the server when none is stored),
     * the initial traffic event, the report of what earlier runs stored, and with autoDispatchData
     * other apps' data (those the server config lists, then those in the stand-alone folder).
     */
    public synchronized void init(Context context) {
        // A second init does nothing, so it can be called from every start-up path.
        if (initialized) {
            return;
        }
        // The application context is kept, so the singletons set up below hold no activity.
        final Context app = context.getApplicationContext();
        ConfigManager.getInstance().init(app);
        ConfigStorage.getInstance().init(app);
        NetworkStatus.init(app);
        storage = new EventDbStorage(app, null);
        storage.initDatabase();
        storage.loadSession();
        taskFactory = new TaskFactory();
        taskFactory.setStorage(storage);
        taskFactory.setDispatcher(new EventDispatcher());
        EventCache.getInstance().setStorage(storage);
        // Set before the tasks are queued because isStopReportData below checks it; from here on
        // trackEvent starts saving events.
        initialized = true;

        TaskHandler handler = TaskHandler.getInstance();
        handler.submitTask(2, new ServerConfigTask());
        // One task, so the server is asked for an id only after the stored one was read and found
        // missing.
        handler.submitTask(2, new Runnable() {
            @Override
            public void run() {
                new ReadDeviceIdTask().run();
                if (ConfigManager.getInstance().getDeviceId() == null) {
                    taskFactory.getDeviceTask().run();
                }
            }
        });
        if (ConfigManager.getInstance().isInitialEvent()) {
            handler.submitTask(2, taskFactory.createAppTrafficTask(app));
        }
        // When reporting is not permitted, nothing is reported or dispatched at start-up and
        // stored events stay in the database.
        if (!isStopReportData()) {
            handler.submitTask(2, taskFactory.createReportTask(EventLevel.LV0, false));
            handler.submitTask(2, taskFactory.createReportTask(EventLevel.LV1, false));
            if (ConfigManager.getInstance().isAutoDispatchData()) {
                handler.submitTask(2, new DispatchOtherAppDataTask(app, false));
                handler.submitTask(2, new DispatchOtherAppDataTask(app, true));
            }
        }
    }

    /** Reporting needs the server's SDKEnable and the manifest's days of no traffic to be over. */
    public boolean isPermitReportData() {
        return initialized && ConfigStorage.getInstance().isSdkEnabled() && ConfigManager.getInstance().isPermitTraffic();
    }

    public boolean isStopReportData() {
        return !isPermitReportData();
    }

    /** The event's priority comes from the server's EventPriority rules. */
    public void trackEvent(String category, String action, String label, double value, ParamMap params) {
        // Before init, events are dropped, not kept for later.
        if (!initialized) {
            return;
        }
        ConfigManager config = ConfigManager.getInstance();
        // The ids are read when the event is made, so ids loaded later do not change events
        // already built.
        Event event = new Event(config.getContext().getPackageName(), config.getApplicationToken(), category, action,
                label, value, config.getStoredIdentity(), config.getStoredBackupId(),
                ConfigStorage.getInstance().getEventPriority(category, action), params);
        // The event is only queued for saving here; reporting happens later from the database.
        TaskHandler.getInstance().submitTask(1, taskFactory.createEventSaveTask(event, false));
    }
}
