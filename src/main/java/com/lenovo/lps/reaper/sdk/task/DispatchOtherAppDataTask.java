/*
 * Moves event data files from other apps into a local staging path and uploads them. run first
 * gathers SessionInfo entries, either from folders under external storage /reaper when standAlone
 * is set or from ConfigStorage otherwise. For each installed app that matches, dispatchAppData
 * copies or moves the data file with the greatest name into a fresh time-named folder and encodes
 * the app's details into the new file name. run then walks every folder under the staging path,
 * where reportFile picks a parser by file-name prefix, reads the app details back with
 * parseAppInfo and reports the data. A staged file is deleted only when reportFile finds nothing
 * left to report in it.
 */
package com.lenovo.lps.reaper.sdk.task;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.lenovo.lps.reaper.sdk.config2.ConfigStorage;
import com.lenovo.lps.reaper.sdk.db.Event;
import com.lenovo.lps.reaper.sdk.db.storage.EventDbStorage;
import com.lenovo.lps.reaper.sdk.info.SessionInfo;
import com.lenovo.lps.reaper.sdk.report.EventReporter;
import com.lenovo.lps.reaper.sdk.report.DataReporter;
import com.lenovo.lps.reaper.sdk.o.NetworkStatus;
import com.lenovo.lps.reaper.sdk.p.DataFileStorage;
import com.lenovo.lps.reaper.sdk.p.DataParser;
import com.lenovo.lps.reaper.sdk.p.StorageHeader;
import com.lenovo.lps.reaper.sdk.datafile.v11.Level1Parser;
import com.lenovo.lps.reaper.sdk.datafile.v3.Level3Parser;
import com.lenovo.lps.reaper.sdk.datafile.v6.EventParser;
import com.lenovo.lps.reaper.sdk.datafile.v6.EventParserConfig;
import com.lenovo.lps.reaper.sdk.util.EventLevel;
import com.lenovo.lps.reaper.sdk.util.Logger;
import com.lenovo.lps.reaper.sdk.util.StringUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DispatchOtherAppDataTask implements Runnable {
    /**
     * Selects both where app entries come from and whether an app's file is copied and cleared or
     * moved.
     */
    public boolean standAlone;
    public Context context;

    /**
     * Builds one entry per folder in external storage /reaper named
     * sourceId__package__sourceName__extra; the limit of 4 keeps any further "__" inside extra,
     * e.g. "7__com.example.app__Demo__a__b" gives extra "a__b". An empty version name and code -1
     * let any installed version match later, and the folder itself stays the data dir. Returns
     * null when storage is not mounted or the folder is missing or empty, and the entries built so
     * far if an exception is thrown.
     */
    private ConcurrentLinkedQueue loadStandAloneApps() {
        String externalStorageState = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
            Logger.debug("DispatchOtherAppDataTask", "external storage is not mounted: " + externalStorageState);
            return null;
        }
        ConcurrentLinkedQueue apps = new ConcurrentLinkedQueue();
        try {
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/reaper");
            Logger.debug("DispatchOtherAppDataTask", "stand alone app data file path: " + file.getAbsolutePath());
            if (!file.exists()) {
                Logger.debug("DispatchOtherAppDataTask", "stand alone app data file not exist.");
                return null;
            }
            File[] listFiles = file.listFiles();
            if (listFiles == null || listFiles.length == 0) {
                Logger.debug("DispatchOtherAppDataTask", "not found stand alone app data file.");
                return null;
            }
            for (File appDir : listFiles) {
                String name = appDir.getName();
                String[] split = name.split("__", 4);
                // Names with fewer than four parts are logged and skipped; the other entries still
                // load.
                if (split == null || split.length != 4) {
                    Log.e("DispatchOtherAppDataTask", "directory name is invalid: " + name);
                } else {
                    SessionInfo sessionInfo = new SessionInfo();
                    sessionInfo.setSourceId(split[0]);
                    sessionInfo.setPackageName(split[1]);
                    sessionInfo.setSourceName(split[2]);
                    sessionInfo.setExtra(split[3]);
                    sessionInfo.setVersionName("");
                    sessionInfo.setVersionCode(-1);
                    sessionInfo.setFormatVersion(10);
                    sessionInfo.setDataDir(appDir.getAbsolutePath());
                    sessionInfo.setStandAlone(true);
                    apps.add(sessionInfo);
                }
            }
        } catch (Exception e) {
            Logger.error("DispatchOtherAppDataTask", "", e);
        }
        return apps;
    }

    public DispatchOtherAppDataTask(Context context, boolean standAlone) {
        this.context = context;
        this.standAlone = standAlone;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Both checks come before any work, so with no network or no staging path nothing is moved
        // or reported.
        if (!NetworkStatus.isConnected() || ConfigStorage.getInstance().getOtherAppDataPath() == null) {
            Log.e("DispatchOtherAppDataTask", "network not ready or local file path not ready");
            return;
        }
        try {
            ConcurrentLinkedQueue queue;
            if (this.standAlone) {
                queue = loadStandAloneApps();
            } else {
                queue = ConfigStorage.getInstance().getOtherAppInfos();
            }
            if (queue == null) {
                return;
            }
            // All apps are dispatched before the staging scan, so files dispatched here are
            // reported in the same run; an exception from one app ends this loop and skips the
            // scan for this run.
            Iterator it = queue.iterator();
            while (it.hasNext()) {
                dispatchAppData((SessionInfo) it.next());
            }
            File[] listFiles = new File(ConfigStorage.getInstance().getOtherAppDataPath()).listFiles();
            if (listFiles == null) {
                return;
            }
            // Only folders are scanned; the emptiness check runs before reporting, so a folder
            // emptied in this pass is removed on a later run.
            for (File dir : listFiles) {
                if (dir.isDirectory()) {
                    File[] dataFiles = dir.listFiles();
                    if ((dataFiles == null || dataFiles.length == 0) && !dir.delete()) {
                        Logger.warn("DispatchOtherAppDataTask", "delete dir fail: " + dir.getAbsolutePath());
                    }
                    if (dataFiles != null) {
                        for (File dataFile : dataFiles) {
                            // A file is deleted only when reportFile says nothing remains in it;
                            // otherwise it stays for the next run.
                            if (reportFile(dataFile) && !dataFile.delete()) {
                                Logger.warn("DispatchOtherAppDataTask", "delete file fail: " + dataFile.getAbsolutePath());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("DispatchOtherAppDataTask", e.getMessage(), e);
        }
    }

    /**
     * Looks up the installed package named in the entry and, on a version match, copies the
     * installed version name and code into the SessionInfo object itself; for non-standalone
     * entries it also points the data dir at the app's files folder.
     */
    private void dispatchAppData(SessionInfo sessionInfo) {
        // The package manager is asked for permission data too; only name and version are read
        // here.
        Iterator<PackageInfo> it = this.context.getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS).iterator();
        boolean found = false;
        while (it.hasNext()) {
            PackageInfo packageInfo = it.next();
            if (!packageInfo.packageName.equals(sessionInfo.getPackageName())) {
                continue;
            }
            // An empty version name or a version code of -1 matches any installed version
            String versionName = sessionInfo.getVersionName();
            int versionCode = sessionInfo.getVersionCode();
            boolean matches;
            // E.g. name "2.1" with code -1 needs only the name to match, and name "" with code 5
            // needs only the code; a null version name throws, which ends this run in run's catch.
            if (versionName.length() == 0 && versionCode == -1) {
                matches = true;
            } else if (versionName.length() > 0 && versionCode == -1) {
                matches = versionName.equals(packageInfo.versionName);
            } else if (versionName.length() == 0) {
                matches = versionCode == packageInfo.versionCode;
            } else {
                matches = versionName.equals(packageInfo.versionName) && versionCode == packageInfo.versionCode;
            }
            if (!matches) {
                continue;
            }
            if (!this.standAlone) {
                sessionInfo.setDataDir(packageInfo.applicationInfo.dataDir + "/files/");
            }
            sessionInfo.setVersionName(packageInfo.versionName);
            sessionInfo.setVersionCode(packageInfo.versionCode);
            found = true;
            break;
        }
        // Apps that are not installed, or have no matching version, are skipped with only a debug
        // log.
        if (!found) {
            Logger.debug("DispatchOtherAppDataTask",
                    new StringBuilder("not find this app: ").append(sessionInfo.toString()).toString());
            return;
        }
        File dir = new File(sessionInfo.getDataDir());
        Logger.debug("DispatchOtherAppDataTask",
                new StringBuilder("other app dir: ").append(dir.getAbsolutePath()).toString());
        File[] files = dir.listFiles(new DataFileFilter(this));
        if (files == null || files.length == 0) {
            Logger.warn("DispatchOtherAppDataTask", "no data file.");
            return;
        }
        // Take the data file with the greatest name
        File dataFile = files[0];
        for (int i = 1; i < files.length; i++) {
            // Plain String order, so "lenovo_reaper.db6" beats "lenovo_reaper.db14" because '6'
            // sorts after '1'.
            if (files[i].getName().compareTo(dataFile.getName()) > 0) {
                dataFile = files[i];
            }
        }
        // Write access is required because the source is later deleted, cleared or renamed.
        if (!dataFile.canRead() || !dataFile.canWrite()) {
            Logger.warn("DispatchOtherAppDataTask", "dataFile can't read or write. ");
            return;
        }
        // newPath becomes
        // folder/fileName__sourceId__package__sourceName__extra__versionName__versionCode__formatVersion__standAlone,
        // the layout parseAppInfo reads back; a null sourceId or extra is written as empty.
        String newPath = null;
        // The time in milliseconds is appended directly to the staging path; mkdir returns false
        // if that folder already exists, e.g. for two apps in the same millisecond, and that app
        // is then skipped until a later run.
        StringBuilder builder = new StringBuilder(ConfigStorage.getInstance().getOtherAppDataPath());
        builder.append(System.currentTimeMillis());
        if (!new File(builder.toString()).mkdir()) {
            Logger.warn("DispatchOtherAppDataTask", "mkdir local dir fail.");
        } else {
            // The app info is encoded into the file name, separated by "__"
            newPath = builder.append(File.separator).append(dataFile.getName()).append("__")
                    .append(sessionInfo.getSourceId() == null ? "" : sessionInfo.getSourceId()).append("__")
                    .append(sessionInfo.getPackageName()).append("__")
                    .append(sessionInfo.getSourceName()).append("__")
                    .append(sessionInfo.getExtra() != null ? sessionInfo.getExtra() : "").append("__")
                    .append(sessionInfo.getVersionName()).append("__")
                    .append(sessionInfo.getVersionCode()).append("__")
                    .append(sessionInfo.getFormatVersion()).append("__")
                    .append(sessionInfo.isStandAlone()).toString();
        }
        Logger.debug("DispatchOtherAppDataTask",
                new StringBuilder("app data file path: ").append(dataFile.getAbsolutePath()).toString());
        Logger.debug("DispatchOtherAppDataTask", "new data file path: " + newPath);
        // A failed mkdir leaves newPath null and the data file untouched.
        if (newPath == null) {
            return;
        }
        String error;
        // Standalone files are copied; the file named exactly "lenovo_reaper.db" is then opened as
        // an EventDbStorage and emptied with deleteAll instead of being deleted, while other files
        // are deleted. Otherwise the file is moved with renameTo.
        if (this.standAlone) {
            if (StringUtils.copyFile(dataFile.getAbsolutePath(), newPath)) {
                if ("lenovo_reaper.db".equals(dataFile.getName())) {
                    EventDbStorage eventDbStorage = new EventDbStorage(this.context, dataFile.getAbsolutePath());
                    eventDbStorage.open();
                    eventDbStorage.deleteAll();
                    eventDbStorage.db.close();
                    return;
                }
                if (dataFile.delete()) {
                    return;
                }
                error = "delete data file fail.";
            } else {
                error = "copy data file fail.";
            }
        } else {
            if (dataFile.renameTo(new File(newPath))) {
                return;
            }
            error = "move data file fail.";
        }
        Logger.warn("DispatchOtherAppDataTask", error);
    }

    /**
     * Picks the reader by name prefix and returns true only when no data is left in the file. The
     * bare "lenovo_reaper.db" test comes last because every versioned reaper prefix also starts
     * with it; names that match no prefix return false and are kept.
     */
    private boolean reportFile(File file) {
        String absolutePath = file.getAbsolutePath();
        String name = file.getName();
        Logger.debug("DispatchOtherAppDataTask", "start to report data of this file: " + absolutePath);
        boolean done = false;
        if (name.startsWith("lenovo_reaper.db14")) {
            // Both db14 names share DataParser; db11 and db3 use subclasses of it through
            // reportData, and db6 goes to reportEvents.
            return reportData(absolutePath, new DataParser());
        }
        if (name.startsWith("lenovo_game.db14")) {
            return reportData(absolutePath, new DataParser());
        }
        if (name.startsWith("lenovo_reaper.db11")) {
            return reportData(absolutePath, new Level1Parser());
        }
        if (name.startsWith("lenovo_reaper.db6")) {
            return reportEvents(absolutePath, new EventParser());
        }
        if (name.startsWith("lenovo_reaper.db3")) {
            return reportData(absolutePath, new Level3Parser());
        }
        if (!name.startsWith("lenovo_reaper.db")) {
            return false;
        }
        EventDbStorage eventDbStorage = null;
        try {
            eventDbStorage = new EventDbStorage(this.context, absolutePath);
            eventDbStorage.open();
            Logger.debug("DispatchOtherAppDataTask", "events num: " + eventDbStorage.countEvents());
            EventReporter eventReporter = new EventReporter();
            SessionInfo appInfo = parseAppInfo(absolutePath);
            Event[] events = eventDbStorage.loadAllEvents();
            int reported = eventReporter.report(events, appInfo);
            Logger.debug("DispatchOtherAppDataTask", "report events num: " + reported);
            // Any nonzero count deletes every loaded event; done is then read from the events left
            // in the store, so a zero count keeps the file.
            if (reported == 0) {
                Logger.info("DispatchOtherAppDataTask", "send file error!");
            } else {
                eventDbStorage.deleteEvents(events);
            }
            done = eventDbStorage.countEvents() <= 0;
        } catch (Exception e) {
            Logger.error("DispatchOtherAppDataTask", e.getMessage(), e);
        } finally {
            // The store is closed whether reporting worked or threw.
            if (eventDbStorage != null && eventDbStorage.db != null) {
                eventDbStorage.db.close();
            }
        }
        return done;
    }

    /**
     * Parses the file, reports LV0 data and then LV1 data with the app details from the file name,
     * and marks each count as reported; returns true when the remaining counts of both levels add
     * up to zero or less, and false on any exception.
     */
    private boolean reportData(String absolutePath, DataParser dataParser) {
        try {
            DataFileStorage dataFileStorage = new DataFileStorage(absolutePath);
            dataParser.setHeader(new StorageHeader());
            dataParser.setStorage(dataFileStorage);
            dataParser.parse();
            DataReporter dataReporter = new DataReporter();
            SessionInfo appInfo = parseAppInfo(absolutePath);
            EventLevel level0 = EventLevel.LV0;
            int reportedLv0 = dataReporter.report(dataParser.getData(level0), appInfo);
            dataParser.markReported(reportedLv0, level0);
            Logger.debug("DispatchOtherAppDataTask", "report data of lv0: " + reportedLv0);
            EventLevel level1 = EventLevel.LV1;
            int reportedLv1 = dataReporter.report(dataParser.getData(level1), appInfo);
            dataParser.markReported(reportedLv1, level1);
            Logger.debug("DispatchOtherAppDataTask", "report data of lv1: " + reportedLv1);
            return dataParser.getRemaining(level0) + dataParser.getRemaining(level1) <= 0;
        } catch (Exception e) {
            Logger.error("DispatchOtherAppDataTask", e.getMessage(), e);
            return false;
        }
    }

    /**
     * Follows the same flow for a single event list: parse with an EventParserConfig, report, mark
     * the count, and return true when the parser's event count is then zero or less.
     */
    private boolean reportEvents(String absolutePath, EventParser eventParser) {
        try {
            DataFileStorage dataFileStorage = new DataFileStorage(absolutePath);
            eventParser.setConfig(new EventParserConfig(1000));
            eventParser.setStorage(dataFileStorage);
            eventParser.parse();
            Logger.debug("DispatchOtherAppDataTask", "events num: " + eventParser.getEventCount());
            DataReporter dataReporter = new DataReporter();
            SessionInfo appInfo = parseAppInfo(absolutePath);
            int reported = dataReporter.report(eventParser.getEvents(), appInfo);
            Logger.debug("DispatchOtherAppDataTask", "report events num: " + reported);
            eventParser.markReported(reported);
            return eventParser.getEventCount() <= 0;
        } catch (Exception e) {
            Logger.error("DispatchOtherAppDataTask", e.getMessage(), e);
            return false;
        }
    }

    /**
     * Splits the file name; split[0] is the data file's own name, so fields start at index 1. The
     * extra is what lies between the source name and the last four fields, as it may hold "__".
     * Returns null on too few fields or non-numeric version or format.
     */
    private SessionInfo parseAppInfo(String path) {
        SessionInfo sessionInfo;
        // E.g. "lenovo_reaper.db6__7__com.example.app__Demo__a__b__1.0__3__10__true" splits into n
        // = 10 parts: sourceId "7", package "com.example.app", source name "Demo", extra "a__b",
        // version "1.0", code 3, format 10, standalone true. The -1 limit keeps empty trailing
        // fields so the count stays right.
        String[] split = new File(path).getName().split("__", -1);
        int n = split.length;
        // Nine parts are the minimum, since an empty extra written by dispatchAppData still leaves
        // an empty field at index 4.
        if (n >= 9) {
            int versionCode;
            int formatVersion;
            try {
                versionCode = Integer.parseInt(split[n - 3]);
                formatVersion = Integer.parseInt(split[n - 2]);
            } catch (Exception e) {
                Logger.warn("DispatchOtherAppDataTask", new StringBuilder("invalid file name: ").append(path).toString());
                return null;
            }
            sessionInfo = new SessionInfo();
            sessionInfo.setSourceName(split[3]);
            sessionInfo.setPackageName(split[2]);
            sessionInfo.setVersionName(split[n - 4]);
            sessionInfo.setVersionCode(versionCode);
            sessionInfo.setFormatVersion(formatVersion);
            sessionInfo.setExtra(TextUtils.join("__", Arrays.copyOfRange(split, 4, n - 4)));
            sessionInfo.setSourceId(split[1]);
            // Any text other than "true", ignoring case, parses as false.
            sessionInfo.setStandAlone(Boolean.parseBoolean(split[n - 1]));
            Logger.debug("DispatchOtherAppDataTask", "otherAppInfo: " + sessionInfo.toString());
            return sessionInfo;
        }
        Logger.warn("DispatchOtherAppDataTask", new StringBuilder().append("invalid file name: ").append(path).toString());
        return null;
    }
}
