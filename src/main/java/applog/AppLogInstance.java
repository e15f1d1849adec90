package applog;

/**
 * The options the tracker is initialised with.
 */
public class AppLogInstance {
    /**
     * Goes into the header as "aid" and onto every upload URL.
     */
    public final String appId;
    public final String channel;
    /** How uploads are secured when the tracker encrypts them. */
    public AppLogSecurity security;
    /** The name of the tracker's preferences store. */
    public String storeName;
    /** Collect the device ids (IMEI and the per-slot ids). */
    public boolean imeiEnabled;
    public boolean autoTrackEnabled;
    /** Collect the MAC address. */
    public boolean macEnabled;
    public boolean logEnabled;
    public boolean autoStart;
    public boolean abEnabled;

    /**
     * Only appId and channel are fixed here. TrackerCore.init names its store after storeName, so
     * set storeName before init.
     */
    public AppLogInstance(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }
}
