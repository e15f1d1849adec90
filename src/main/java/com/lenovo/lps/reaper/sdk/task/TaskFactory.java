package com.lenovo.lps.reaper.sdk.task;

import android.content.Context;

import com.lenovo.lps.reaper.sdk.db.Event;
import com.lenovo.lps.reaper.sdk.db.storage.EventDbStorage;
import com.lenovo.lps.reaper.sdk.report.EventDispatcher;
import com.lenovo.lps.reaper.sdk.util.DetectType;
import com.lenovo.lps.reaper.sdk.util.EventLevel;

/**
 * Builds task instances wired to the same storage, dispatcher and factory; set the listener and
 * dispatcher before creating tasks.
 */
public class TaskFactory {
    public EventDispatcher config;
    public DeviceIdSyncWithServerTask deviceTask;
    public EventDbStorage listener;

    public void setListener(EventDbStorage listener2) {
        this.listener = listener2;
    }

    public void setConfig(EventDispatcher config2) {
        this.config = config2;
    }

    public Runnable createEventSaveTask(Event event, boolean forceSave) {
        EventSaveTask task = new EventSaveTask(forceSave);
        task.setEvent(event);
        // setListener also retargets the shared event cache to this storage.
        task.setListener(this.listener);
        task.setTaskFactory(this);
        return task;
    }

    public Runnable createReportTask(EventLevel priority, boolean fullEvent) {
        EventReportTask task = new EventReportTask();
        task.setEventDb(this.listener);
        task.setPriority(priority);
        task.setDispatcher(this.config);
        task.setReportImmediately(fullEvent);
        return task;
    }

    public Runnable createFlushTask() {
        FlushTask task = new FlushTask();
        task.setListener(this.listener);
        task.setTaskFactory(this);
        return task;
    }

    public Runnable createDetectTask(String target, String prName, DetectType type) {
        DetectTask task = new DetectTask(false);
        task.setType(type);
        task.setTarget(target, prName);
        task.setListener(this.listener);
        task.setTaskFactory(this);
        return task;
    }

    public Runnable createAppTrafficTask(Context context) {
        AppTrafficTask task = new AppTrafficTask(false);
        task.setContext(context);
        task.setListener(this.listener);
        task.setTaskFactory(this);
        return task;
    }

    /**
     * Synchronized so concurrent callers share one lazily created device task.
     */
    public synchronized Runnable getDeviceTask() {
        if (this.deviceTask == null) {
            this.deviceTask = new DeviceIdSyncWithServerTask();
        }
        return this.deviceTask;
    }

    public Runnable createSyncTask() {
        // Sync tasks get only the storage listener, not the factory.
        SyncTask task = new SyncTask(true);
        task.setListener(this.listener);
        return task;
    }
}
