/*
 * Sends the stored events of one priority through an EventDispatcher and deletes them when
 * dispatch returns anything other than 0 or -1. Callers set eventDb, dispatcher, priority and
 * reportImmediately through the setters before processHttpRequest runs, because the first log
 * lines already read eventDb and priority. Unless reportImmediately is set, a send needs
 * ConfigStorage to allow dispatch for the priority and either enough stored events or an elapsed
 * report interval. After a dispatch that returned, the thread sleeps for the ReportBackoff delay.
 */
package com.lenovo.lps.reaper.sdk.task;

import android.util.Log;

import com.lenovo.lps.reaper.sdk.config.ConfigManager;
import com.lenovo.lps.reaper.sdk.config2.ConfigStorage;
import com.lenovo.lps.reaper.sdk.db.Event;
import com.lenovo.lps.reaper.sdk.db.storage.EventDbStorage;
import com.lenovo.lps.reaper.sdk.backoff.ReportBackoff;
import com.lenovo.lps.reaper.sdk.report.EventDispatcher;
import com.lenovo.lps.reaper.sdk.util.EventLevel;
import com.lenovo.lps.reaper.sdk.util.Logger;

public class EventReportTask extends BaseTask {
    public EventDbStorage eventDb;
    public EventDispatcher dispatcher;
    public EventLevel priority;
    public boolean reportImmediately;

    @Override
    public void processHttpRequest() {
        Logger.debug("EventReportTask", "EventReportTask::processHttpRequest");
        Logger.debug("EventReportTask", "isReportImmediately = " + this.reportImmediately);
        Logger.debug("EventReportTask", "ServerConfigManager.getInstance().readyForReport(priority) = "
                + ConfigStorage.getInstance().isDispatchAllowed(this.priority));
        Logger.debug("EventReportTask", "isEventEnough(priority) = "
                + (this.eventDb.countByPriority(this.priority) >= ConfigStorage.getInstance().getDispatchNumber(this.priority)));
        Logger.debug("EventReportTask", "isOverReportInterval = " + this.isOverReportInterval());
        if (!this.reportImmediately) {
            if (!ConfigStorage.getInstance().isDispatchAllowed(this.priority)) {
                Logger.debug("EventReportTask", "not ready for reporting.");
                Logger.log("no need send log: the priority of current network is traffic off.");
                return;
            }
        }
        // E.g. with 3 stored events and a dispatch number of 5 the task returns unless the report
        // interval has passed; reportImmediately skips both this check and the dispatch-allowed
        // check.
        if (!this.reportImmediately) {
            if (this.eventDb.countByPriority(this.priority) < ConfigStorage
                    .getInstance().getDispatchNumber(this.priority) && !this.isOverReportInterval()) {
                Logger.debug("EventReportTask", "current number of events is not enough.");
                Logger.log("no need send log: current storage number of events is not enough.");
                return;
            }

        }

        // -1 marks that there is no dispatch result: it stays -1 when loading or dispatching
        // throws, which skips both the delete and the backoff sleep.
        int result = -1;
        EventLevel currentPriority = this.priority;

        try {

            Event[] records = this.eventDb.loadEventsByPriority(currentPriority);

            result = this.dispatcher.dispatch(records);

            // Every loaded record is deleted, whatever count the dispatcher returned, as long as
            // it is neither 0 nor -1; the report time is marked first.
            if (result != 0 && result != -1) {
                ConfigManager.getInstance().markReportTime();

                this.eventDb.deleteEvents(records);
            } else {
                Logger.debug("EventReportTask", "no reported event.");
            }

        } catch (Exception e) {
            Log.e("EventReportTask", "some error occured when dispatch. " + e.getMessage(), e);
        }

        // A result of 0 still sleeps; the long multiplication keeps large second values from
        // overflowing int, e.g. 30 seconds becomes 30000 ms.
        if (result != -1) {
            int backoffInSeconds = ReportBackoff.getInstance().getBackoffSeconds();
            if (backoffInSeconds != 0 ) {
                try {
                    Thread.sleep(backoffInSeconds * 1000L);
                }catch( InterruptedException e) {
                    // An interrupted sleep resets the backoff and sets the thread's interrupt
                    // flag again.
                    ReportBackoff.getInstance().reset();
                    Thread.currentThread().interrupt();
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * True when the milliseconds since getLastReportTime reach the report interval, e.g. interval
     * 60000, last 100000 and now 170000 give 70000, so the result is true.
     */
    private boolean isOverReportInterval() {
        return ConfigManager.getInstance().getReportInterval() <=
                System.currentTimeMillis() - ConfigManager.getInstance().getLastReportTime();
    }

    public void setEventDb(EventDbStorage eventDb) {
        this.eventDb = eventDb;
    }

    public void setDispatcher(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void setPriority(EventLevel priority) {
        this.priority = priority;
    }

    public void setReportImmediately(boolean reportImmediately) {
        this.reportImmediately = reportImmediately;
    }
}
