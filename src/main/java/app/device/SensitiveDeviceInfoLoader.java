/*
 * Gathers hardware and SIM identifiers into a JSON object, gated by init-config and parameter
 * flags. collect writes the build serial, then a MAC address (hardware address, then Wi-Fi
 * connection info, then the value saved in preferences), then udid, udid list, serial number and
 * SIM serials. Those last four come from static fields on SensitiveInfoProvider when already set;
 * otherwise they are read from the device, passed through the provider's IdCache, given the
 * provider's suffix and stored back into those statics for later calls in the process. A failed
 * read is logged and its value treated as null.
 */
package app.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import api.Logger;
import app.Engine;
import device.DeviceUtils;
import device.HardwareAddressProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SensitiveDeviceInfoLoader extends BaseLoader {
    public final Context context;
    public final SettingsManager settings;
    public final DeviceParams params;

    @SuppressLint("HardwareIds")
    @Override
    public boolean collect(JSONObject json) throws JSONException {
        // Written on every call with no config check, and outside any try block.
        json.put("build_serial", DeviceUtils.getBuildSerial(context));

        // aliyun_uuid
        DeviceParams.putString(json, "aliyun_uuid", null);

        // With macEnabled off the whole block is skipped, including the stored fallback, so no
        // "mc" key is written.
        if (settings.initConfig.macEnabled) {
            String macAddress;
            try {
                // The read is routed through PrivacyApiCache keyed by the API name; any throwable
                // is logged and counts as no address.
                macAddress = PrivacyApiCache.getInstance(context).call("NetworkInterface.getHardwareAddress", new HardwareAddressProvider());
            } catch (Throwable th) {
                Logger.getInstance().error(DeviceUtils.LOG_TAGS, "Get HardwareAddress failed", th);
                macAddress = null;
            }

            // An empty string is treated like null, so either one triggers the Wi-Fi fallback.
            if (TextUtils.isEmpty(macAddress)) {
                // try WIFI
                try {
                    WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    // A missing WifiManager or connection info leaves macAddress as it was.
                    if (wm != null && wm.getConnectionInfo() != null) {
                        macAddress = wm.getConnectionInfo().getMacAddress();
                    }
                } catch (Throwable th) {
                    Logger.getInstance().error(DeviceUtils.LOG_TAGS, "Get MacAddress failed", th);
                }
            }

            // fall back to the last stored mac address when none can be read now
            SharedPreferences sharedPreferences = settings.preferences;
            String oldMac = sharedPreferences.getString("mac_address", null);

            if (!TextUtils.isEmpty(macAddress)) {
                // Preferences are written only when the address changed; apply() persists
                // asynchronously. Example: stored "A", read "A" gives no write and "mc" is "A".
                if (!TextUtils.equals(oldMac, macAddress)) {
                    sharedPreferences.edit().putString("mac_address", macAddress).apply();
                }
                json.put("mc", macAddress);
            } else if (!TextUtils.isEmpty(oldMac)) {
                json.put("mc", oldMac);
            }
        }

        // udid
        SensitiveInfoProvider provider = (SensitiveInfoProvider) params.sensitiveProvider;
        String udid;
        // A non-empty static udid skips all device reads for the rest of the process; null or
        // empty forces a fresh resolve.
        if (!TextUtils.isEmpty(SensitiveInfoProvider.sUdid)) {
            udid = SensitiveInfoProvider.sUdid;
        } else {
            try {
                // With imeiEnabled off the cache is resolved with a null raw id.
                String rawUdid = provider.settings.initConfig.imeiEnabled ? DeviceUtils.getPrimaryDeviceId(provider.context) : null;
                IdCache cache = provider.cache;
                udid = cache.resolve(null, rawUdid, new UdidCacheHandler(cache));
                // The suffix is added only to a non-empty result, so "abc" with suffix "_1"
                // becomes "abc_1".
                if (!TextUtils.isEmpty(udid)) {
                    udid = udid + provider.suffix;
                }
                // Stored even when empty, but an empty value fails the check above, so the next
                // call resolves again.
                SensitiveInfoProvider.sUdid = udid;
            } catch (Throwable th) {
                // On failure sUdid is left unchanged and udid is reported as null.
                provider.owner.logger.error(provider.logTags, "getUdId failed", th);
                udid = null;
            }
        }
        DeviceParams.putString(json, "udid", udid);

        // udid_list
        JSONArray udIdList = SensitiveInfoProvider.sUdidList;
        // A null static list means it has never been built. With imeiEnabled off, an empty
        // array is used but not stored, so every call rebuilds it.
        if (udIdList == null) {
            try {
                if (!provider.settings.initConfig.imeiEnabled) {
                    udIdList = new JSONArray();
                } else {
                    JSONArray rawList = DeviceUtils.getUdidList(provider.context);
                    // When the list read yields null, a two-entry list is built from slots 0 and
                    // 1, each typed "unknown".
                    if (rawList == null) {
                        Context providerContext = provider.context;
                        rawList = new JSONArray();
                        rawList.put(DeviceUtils.buildUdidEntry(DeviceUtils.getDeviceIdForSlot(providerContext, 0), 0, "unknown"));
                        rawList.put(DeviceUtils.buildUdidEntry(DeviceUtils.getDeviceIdForSlot(providerContext, 1), 1, "unknown"));
                    }
                    IdCache cache = provider.cache;
                    // The cache works on the serialized string, so its result is parsed back; text
                    // that is not a JSON array throws and lands in the catch.
                    String cachedList = cache.resolve(null, rawList.toString(), new UdidListCacheHandler(cache));
                    udIdList = new JSONArray(cachedList);
                    // Entries are edited in place: each object with a non-empty id gets id plus
                    // suffix, while non-object entries and empty ids stay as they are.
                    if (!TextUtils.isEmpty(provider.suffix)) {
                        String suffix = provider.suffix;
                        if (udIdList.length() != 0) {
                            for (int i = 0; i < udIdList.length(); i++) {
                                JSONObject item = udIdList.optJSONObject(i);
                                if (item != null) {
                                    String id = item.optString("id");
                                    if (!TextUtils.isEmpty(id)) {
                                        item.remove("id");
                                        item.put("id", id + suffix);
                                    }
                                }
                            }
                        }
                    }
                    // Cached only after suffixing, so later calls reuse the list without adding
                    // the suffix again.
                    SensitiveInfoProvider.sUdidList = udIdList;
                }
            } catch (Throwable th) {
                // Nothing is cached on failure, so the next call tries again.
                provider.owner.logger.error(provider.logTags, "getUdIdList failed", th);
                udIdList = null;
            }
        }
        if (DeviceUtils.isNotEmpty(udIdList)) {
            json.put("udid_list", udIdList);
        }

        // serial_number
        String serialNumber;
        if (!TextUtils.isEmpty(SensitiveInfoProvider.sSerialNumber)) {
            serialNumber = SensitiveInfoProvider.sSerialNumber;
        } else {
            try {
                // Unlike the udid read, this is not gated by imeiEnabled.
                String rawSerial = DeviceUtils.getBuildSerial(provider.context);
                IdCache cache = provider.cache;
                serialNumber = cache.resolve(null, rawSerial, new SerialNumberCacheHandler(cache));
                if (!TextUtils.isEmpty(serialNumber)) {
                    serialNumber = serialNumber + provider.suffix;
                }
                SensitiveInfoProvider.sSerialNumber = serialNumber;
            } catch (Throwable th) {
                provider.owner.logger.error(provider.logTags, "getSerialNumber failed", th);
                serialNumber = null;
            }
        }
        DeviceParams.putString(json, "serial_number", serialNumber);

        // sim_serial_number
        if (!params.simSerialDisabled) {
            String[] simSerialNumbers = null;
            String[] cachedSims = SensitiveInfoProvider.sSimSerialNumbers;
            // An empty cached array counts as not cached, so a device whose lookup resolves to no
            // serials is read again on every call.
            if (cachedSims == null || cachedSims.length <= 0) {
                try {
                    String[] rawSims = DeviceUtils.getSimSerialNumbers(provider.context);
                    IdCache cache = provider.cache;
                    cachedSims = cache.resolve(null, rawSims, new SimSerialCacheHandler(cache));
                    if (cachedSims == null) {
                        // A null cache result becomes an empty array, which still produces an
                        // empty sim_serial_number array in the output.
                        cachedSims = new String[0];
                    }
                    for (int i = 0; i < cachedSims.length; i++) {
                        // Each element is suffixed in place before the array is cached, so cached
                        // values already carry the suffix.
                        cachedSims[i] = cachedSims[i] + provider.suffix;
                    }
                    SensitiveInfoProvider.sSimSerialNumbers = cachedSims;
                    simSerialNumbers = cachedSims;
                } catch (Throwable th) {
                    // On failure simSerialNumbers stays null, so the key is not written.
                    provider.owner.logger.error(provider.logTags, "getSimSerialNumbers failed", th);
                }
            } else {
                simSerialNumbers = cachedSims;
            }
            if (simSerialNumbers != null) {
                JSONArray jsonArray = new JSONArray();
                for (String s : simSerialNumbers) {
                    // Each serial gets its own object; two serials give
                    // [{"sim_serial_number":s1},{"sim_serial_number":s2}].
                    jsonArray.put(new JSONObject().put("sim_serial_number", s));
                }
                json.put("sim_serial_number", jsonArray);
            }
        }
        // Returned whichever identifiers were found; only a throw outside the try blocks, such as
        // a JSONException from put, escapes instead.
        return true;
    }

    @Override
    public String getName() {
        return "SensitiveLoader";
    }

    public SensitiveDeviceInfoLoader(Context context, SettingsManager settings, DeviceParams params, Engine _parent) {
        super(true, false);
        this.context = context;
        this.settings = settings;
        this.params = params;
    }
}
