/*
 * Sends the device, app and platform details held by ConfigManager to its upload path as a form
 * POST and, on HTTP 200, saves the "did" value of the JSON reply through
 * ConfigManager.persistDeviceId. After a save succeeds, the public synced flag makes every later
 * processHttpRequest call return at once. A non-200 status, a failed request or a body without a
 * usable "did" leaves the flag false, so the next call sends again. Exceptions are logged here
 * rather than passed to the caller.
 */
package com.lenovo.lps.reaper.sdk.task;

import android.util.Log;

import com.lenovo.lps.reaper.sdk.config2.ConfigStorage;
import com.lenovo.lps.reaper.sdk.config.ConfigManager;
import com.lenovo.lps.reaper.sdk.net.HttpRequest;
import com.lenovo.lps.reaper.sdk.net.HttpRequestBuilder;
import com.lenovo.lps.reaper.sdk.net.HttpResponse;
import com.lenovo.lps.reaper.sdk.net.HttpsRequester;
import com.lenovo.lps.reaper.sdk.util.Logger;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;

public final class DeviceIdSyncWithServerTask extends BaseTask {
    /**
     * Set only from the result of saveDeviceId on a 200 reply; no code here clears it.
     */
    public boolean synced = false;

    @Override
    public void processHttpRequest() {
        if (this.synced) {
            return;
        }

        ConfigManager configManager = ConfigManager.getInstance();

        Logger.debug("DeviceIdSyncWithServerTask", "add device id sync task.");

        Logger.debug("DeviceIdSyncWithServerTask", configManager.getUploadPath());

        try {
            // The timeout and the HTTPS choice come from ConfigStorage and every form field from
            // ConfigManager; vcode is turned into text by concatenation with an empty string.
            HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder()
            .setMethod(HttpRequest.POST)
            .setUrl(new URL(configManager.getUploadPath()))
            .setTimeout(ConfigStorage.getInstance().getHttpTimeout())
            .setUseHttps(ConfigStorage.getInstance().useHttps())
            .setContentType("application/x-www-form-urlencoded; charset=UTF-8")
            .addParam("sv", configManager.getSdkVersion())
            .addParam("did", configManager.getPrimaryDeviceToken())
            .addParam("didt", configManager.getSecondaryDeviceToken())
            .addParam("appkey", configManager.getApplicationToken())
            .addParam("vname", configManager.getVersionName())
            .addParam("vcode",configManager.getVersionCode()+"")
            .addParam("channel",configManager.getChannel())
            .addParam("osv",configManager.getOsVersion())
            .addParam("lang",configManager.getLanguage())
            .addParam("country",configManager.getCountry())
            .addParam("dm",configManager.getModel())
            .addParam("manu",configManager.getManufacturer())
            .addParam("reso", configManager.getScreenResolution());

            HttpRequest request = new HttpRequest(httpRequestBuilder);
            // The two certificate serial values from ConfigManager go to HttpsRequester along with
            // the request.
            final HttpResponse response = HttpsRequester.execute(request, configManager.getCertSn1(), configManager.getCertSn2());

            int statusCode = response.getStatusCode();
            if (statusCode == HttpURLConnection.HTTP_OK) {

                // A body that is not JSON or lacks "did" is logged inside saveDeviceId and leaves
                // synced unset.
                this.synced = this.saveDeviceId(response.getBody());

                // The body is logged even when saveDeviceId failed, so this line alone does not
                // show that an id was stored.
                Logger.info("DeviceIdSyncWithServerTask", "DeviceIdSyncWithServerTask Success: "
                        + response.getBody());

                return;
            } else{
                Logger.warn("DeviceIdSyncWithServerTask", "DeviceIdSyncWithServerTask fail, status code: " +
                        statusCode + "");
            }
        } catch(UnknownHostException e) {
            Logger.error("DeviceIdSyncWithServerTask", "DeviceIdSyncWithServerTask fail.", e);
        }  catch (Exception e) {
            Logger.error("DeviceIdSyncWithServerTask", "DeviceIdSyncWithServerTask fail.", e);
        }

    }

    /**
     * Returns true only when the body parses as JSON, has a "did" key and persistDeviceId does not
     * throw; JSONObject.get throws for a missing key, which lands in the catch and yields false.
     */
    private boolean saveDeviceId(String body) {
        try {
            JSONObject tmpJson = new JSONObject(body);
            ConfigManager.getInstance().persistDeviceId(tmpJson.get("did")
                    .toString());
            return true;
        } catch (Exception e) {
            Log.e("DeviceIdSyncWithServerTask", "process response fail. " + e.getMessage(), e);
            return false;
        }
    }
}
