package app.device;

import android.content.Context;

import app.Engine;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

/**
 * The device ids once read in this process, and what the sensitive loader reads them with.
 */
public class SensitiveInfoProvider {
    /**
     * These fields are static, so ids read once are shared by every provider in the process.
     */
    public static String sUdid;
    public static JSONArray sUdidList;
    public static String sSerialNumber;
    public static String[] sSimSerialNumbers;

    public final Context context;
    public final SettingsManager settings;
    public final IdCache cache;
    /** Appended to each id read. */
    public String suffix = "";
    /**
     * The first entry is the logcat tag Logger writes under.
     */
    public final List<String> logTags = Collections.singletonList("SensitiveInfoProvider");
    public final Engine owner;

    public SensitiveInfoProvider(Context context, SettingsManager settings, IdCache cache, Engine owner) {
        this.context = context;
        this.settings = settings;
        this.cache = cache;
        this.owner = owner;
    }
}
