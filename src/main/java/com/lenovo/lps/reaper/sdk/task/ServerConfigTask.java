/*
 * Builds the list of candidate servers, with the stored config URL first and then one https host
 * per entry of StringUtils.configServerIps. Each candidate gets a GET carrying the app key and SDK
 * version, and the loop stops at the first 200 answer with a body. A bad status, network error or
 * unparseable body only logs, and the next candidate is tried. When every candidate fails,
 * saveServerConfig is never called.
 */
package com.lenovo.lps.reaper.sdk.task;

import com.lenovo.lps.reaper.sdk.config.ConfigManager;
import com.lenovo.lps.reaper.sdk.config2.ConfigStorage;
import com.lenovo.lps.reaper.sdk.net.HttpRequest;
import com.lenovo.lps.reaper.sdk.net.HttpResponse;
import com.lenovo.lps.reaper.sdk.report.EventDispatcher;
import com.lenovo.lps.reaper.sdk.util.Logger;
import com.lenovo.lps.reaper.sdk.util.StringUtils;

import org.json.JSONArray;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import network.HostSetting;

/**
 * Fetches the server config, a JSON array of one-key objects, when its update interval is over:
 * from ConfigServerUrl, then from each ConfigServerIp; the first answer goes to
 * ConfigStorage.saveServerConfig.
 */
public class ServerConfigTask extends BaseTask {
    public static final String TAG = "ServerConfigTask";

    @Override
    public void processHttpRequest() {
        ConfigStorage storage = ConfigStorage.getInstance();
        // While the stored config is still fresh, no request is made at all.
        if (!storage.isUpdateExpired()) {
            return;
        }
        ConfigManager config = ConfigManager.getInstance();
        List<String> servers = new ArrayList<>();
        servers.add(storage.getConfigServerUrl());
        // The field is volatile and can be replaced, so it is read once and the null check and
        // loop see the same array.
        String[] ips = StringUtils.configServerIps;
        for (int i = 0; ips != null && i < ips.length; i++) {
            servers.add("https://" + ips[i]);
        }
        for (String server : servers) {
            try {
                // The app key is URL-encoded so characters such as & or = can't break the query;
                // the whole URL passes through HostSetting.resolve before it is opened.
                URL url = new URL(HostSetting.resolve(config.getContext(), server + "/reaper/config?appkey="
                        + URLEncoder.encode(config.getApplicationToken(), "UTF-8") + "&sv=" + config.getSdkVersion()));
                HttpResponse response = EventDispatcher.send(url, HttpRequest.GET, null, false);
                if (response.getStatusCode() == HttpURLConnection.HTTP_OK && response.getBody() != null) {
                    // A body that is not a JSON array throws here, lands in the catch, and the
                    // next server is tried.
                    JSONArray items = new JSONArray(response.getBody());
                    JSONArray serverConfig = new JSONArray();
                    for (int i = 0; i < items.length(); i++) {
                        // getJSONObject throws on any element that is not an object, so one bad
                        // item rejects this server's whole answer.
                        serverConfig.put(items.getJSONObject(i));
                    }
                    storage.saveServerConfig(serverConfig);
                    Logger.info(TAG, "server config saved: " + items.length());
                    return;
                }
                Logger.warn(TAG, "get server config fail, status code: " + response.getStatusCode());
            } catch (Exception e) {
                Logger.error(TAG, "get server config fail: " + server, e);
            }
        }
    }
}
