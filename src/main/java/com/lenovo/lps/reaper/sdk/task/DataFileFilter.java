/*
 * Accepts a file for File.listFiles when its name starts with "lenovo_reaper.db" or
 * "lenovo_game.db14", and logs every path it is asked about; DispatchOtherAppDataTask uses it to
 * pick an app's data files.
 */
package com.lenovo.lps.reaper.sdk.task;

import com.lenovo.lps.reaper.sdk.util.Logger;

import java.io.File;
import java.io.FileFilter;

public class DataFileFilter implements FileFilter {
    public DataFileFilter(DispatchOtherAppDataTask dispatchOtherAppDataTask) {
    }

    @Override // java.io.FileFilter
    public boolean accept(File pathname) {
        Logger.debug("DispatchOtherAppDataTask", "file under other app dir: " + pathname.getAbsolutePath());
        if (pathname.getName().startsWith("lenovo_reaper.db14") || pathname.getName().startsWith("lenovo_game.db14")) {
            return true;
        }
        if (pathname.getName().startsWith("lenovo_reaper.db3")) {
            return true;
        }
        if (pathname.getName().startsWith("lenovo_reaper.db6")) {
            return true;
        }
        if (pathname.getName().startsWith("lenovo_reaper.db11")) {
            return true;
        }
        // The versioned lenovo_reaper prefixes above also start with this one, so any
        // lenovo_reaper.db name passes.
        return pathname.getName().startsWith("lenovo_reaper.db");
    }
}
