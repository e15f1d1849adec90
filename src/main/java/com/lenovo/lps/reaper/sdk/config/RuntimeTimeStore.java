/*
 * Stores the last analysis, flush, report and task times as epoch milliseconds in a private
 * SharedPreferences file; 0 means never marked. loadPreferences must run before any other method.
 */
package com.lenovo.lps.reaper.sdk.config;

import android.content.Context;
import android.content.SharedPreferences;

public class RuntimeTimeStore
{
    public SharedPreferences preferences;
    public long lastFlushTime;

    public long getLastAnalysisTime()
    {
        return this.preferences.getLong("analysis_time_pre", 0L);
    }

    public void loadPreferences(Context context)
    {
        this.preferences = context.getSharedPreferences("runtime_config", Context.MODE_PRIVATE);
    }

    public long getLastFlushTime()
    {
        // 0 doubles as "not cached", so a stored 0 is re-read on each call.
        if (this.lastFlushTime == 0L)
        {
            this.lastFlushTime = this.preferences.getLong("flush_time", 0L);
        }

        return this.lastFlushTime;
    }

    public long getLastReportTime()
    {
        return this.preferences.getLong("report_time", 0L);
    }

    public long getLastTaskTime()
    {
        return this.preferences.getLong("task_time", 0L);
    }

    public void markAnalysisTime()
    {
        this.preferences.edit().putLong("analysis_time_pre", System.currentTimeMillis()).commit();
    }

    public void markFlushTime()
    {
        this.lastFlushTime = System.currentTimeMillis();
        // apply writes to disk asynchronously, while the cached field keeps getLastFlushTime
        // current; the other marks use commit, which writes synchronously.
        this.preferences.edit().putLong("flush_time", this.lastFlushTime).apply();
    }

    public void markReportTime()
    {
        this.preferences.edit().putLong("report_time", System.currentTimeMillis()).commit();
    }

    public void markTaskTime()
    {
        this.preferences.edit().putLong("task_time", System.currentTimeMillis()).commit();
    }
}
