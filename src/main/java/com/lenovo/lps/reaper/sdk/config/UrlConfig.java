package com.lenovo.lps.reaper.sdk.config;

import android.content.Context;

import com.lenovo.lps.reaper.sdk.config2.ConfigStorage;

import java.net.URI;

import network.HostSetting;

/**
 * The stats server's paths. The base is the one set here, else the server config's ServerUrl,
 * over http when UseHttps is off; each URL passes through the host setting as it is built.
 */
public class UrlConfig {
    public static final String ENDPOINT = "/reaper/";
    public Context context;
    public String baseUrl;

    public void init(Context context) {
        this.context = context;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        String url = baseUrl != null ? baseUrl : ConfigStorage.getInstance().getServerUrl();
        // Only an https prefix is rewritten; an http base stays http even when UseHttps is on. One
        // of the two sources must give a base, since url is used here.
        if (!ConfigStorage.getInstance().useHttps() && url.startsWith("https://")) {
            url = "http://" + url.substring("https://".length());
        }
        return url;
    }

    public String getEndpoint() {
        return ENDPOINT;
    }

    public String getUrlHost() {
        return URI.create(getBaseUrl()).getHost();
    }

    /** Where events are reported. */
    public URI getReportUrl() {
        return URI.create(path(getBaseUrl(), "report"));
    }

    /** Where the sync task sends analysis records. */
    public URI getUploadUrl() {
        return URI.create(path(getBaseUrl(), "analysis"));
    }

    /** Where other apps' data is uploaded. */
    public URI getUploadUri() {
        return URI.create(path(getBaseUrl(), "upload"));
    }

    /** The same on the first ServerIp, when CanIp allows it; null otherwise. */
    public URI getSecondaryUploadUri() {
        String[] ips = ConfigStorage.getInstance().getServerIps();
        if (ips == null || !ConfigStorage.getInstance().canUseIp()) {
            return null;
        }
        return URI.create(path(URI.create(getBaseUrl()).getScheme() + "://" + ips[0], "upload"));
    }

    /** Where the device id is asked for, as a full URL. */
    public String getUploadPath() {
        return path(getBaseUrl(), "did");
    }

    private String path(String base, String name) {
        return HostSetting.resolve(context, base + ENDPOINT + name);
    }
}
