/*
 * Creates the SDK's runnable tasks. Each task gets the factory's storage, and where needed its
 * dispatcher and the factory itself, so that tasks can create follow-up tasks. Every create call
 * returns a new task; getDeviceTask instead returns one shared instance.
 */
package com.lenovo.lps.reaper.sdk.task;

import android.content.Context;

import com.lenovo.lps.reaper.sdk.db.Event;
import com.lenovo.lps.reaper.sdk.db.storage.EventDbStorage;
import com.lenovo.lps.reaper.sdk.report.EventDispatcher;
import com.lenovo.lps.reaper.sdk.util.DetectType;
import com.lenovo.lps.reaper.sdk.util.EventLevel;

/**
 * Builds task instances wired to the same storage, dispatcher and factory; set the storage and
 * dispatcher before creating tasks.
 */
public class TaskFactory {
    public EventDispatcher dispatcher;
    public DeviceIdSyncWithServerTask deviceTask;
    public EventDbStorage storage;

    public void setStorage(EventDbStorage storage) {
        this.storage = storage;
    }

    public void setDispatcher(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * With forceSave true the task flushes even when the event is invalid, and it dispatches no
     * reports itself.
     */
    public Runnable createEventSaveTask(Event event, boolean forceSave) {
        EventSaveTask task = new EventSaveTask(forceSave);
        task.setEvent(event);
        // setStorage also retargets the shared event cache to this storage.
        task.setStorage(this.storage);
        task.setTaskFactory(this);
        return task;
    }

    /**
     * Report tasks get the storage and dispatcher but not the factory.
     */
    public Runnable createReportTask(EventLevel priority, boolean reportImmediately) {
        EventReportTask task = new EventReportTask();
        task.setEventDb(this.storage);
        task.setPriority(priority);
        task.setDispatcher(this.dispatcher);
        task.setReportImmediately(reportImmediately);
        return task;
    }

    public Runnable createFlushTask() {
        FlushTask task = new FlushTask();
        task.setStorage(this.storage);
        task.setTaskFactory(this);
        return task;
    }

    public Runnable createDetectTask(String target, String defaultName, DetectType type) {
        // Detect and traffic tasks are never forced, so when they build no event they are dropped
        // without a flush.
        DetectTask task = new DetectTask(false);
        task.setType(type);
        task.setTarget(target, defaultName);
        task.setStorage(this.storage);
        task.setTaskFactory(this);
        return task;
    }

    public Runnable createAppTrafficTask(Context context) {
        AppTrafficTask task = new AppTrafficTask(false);
        task.setContext(context);
        task.setStorage(this.storage);
        task.setTaskFactory(this);
        return task;
    }

    /**
     * Synchronized so that concurrent first calls still get a single shared task.
     */
    public synchronized Runnable getDeviceTask() {
        if (this.deviceTask == null) {
            this.deviceTask = new DeviceIdSyncWithServerTask();
        }
        return this.deviceTask;
    }

    public Runnable createSyncTask() {
        // Sync tasks get only the storage, not the factory.
        SyncTask task = new SyncTask(true);
        task.setStorage(this.storage);
        return task;
    }
}
