package com.lenovo.lps.reaper.sdk.info;

/**
 * SessionInfo contains the session-related information: application ID,
 * application version, device ID, platform code, SDK version code,
 * channel code, channel token, registered status and extra info.
 */

public class SessionInfo {
	public String appId;
	public String appVersion;
	public String deviceId;
	public int platform;
	public int sdkVersion;
	public String channel; // channel code
	public String token; // channel device token
	public boolean registered;
	public String extra; // Other misc data

	@Override
	public String toString() {
		// Null fields, appId too, are appended as "null".
		StringBuilder sb = new StringBuilder(String.valueOf(appId));
		// Fields are joined with '_' and not escaped, so a field that itself contains '_' makes
		// the result ambiguous to split.
		sb.append("_");
		sb.append(appVersion);
		sb.append("_");
		sb.append(deviceId);
		sb.append("_");
		sb.append(platform);
		sb.append("_");
		sb.append(sdkVersion);
		sb.append("_");
		sb.append(channel);
		sb.append("_");
		sb.append(token);
		sb.append("_");
		sb.append(registered);
		sb.append("_");
		sb.append(extra);
		return sb.toString();
	}

	public String getToken() {
		return token;
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setRegistered(boolean registered) {
		this.registered = registered;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setSdkVersion(int sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public int getPlatform() {
		return platform;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	
	public String getDeviceId() {
		return deviceId;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getChannel() {
		return channel;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getExtra() {
		return extra;
	}

	public int getSdkVersion() {
		return sdkVersion;
	}

	public boolean isRegistered() {
		return registered;
	}

	// Another app's data source, as DispatchOtherAppDataTask names it. The server's OtherAPPInfo
	// item sets the same values as app id, app version, device id, platform and SDK version.
	public String sourceId;
	public String dataDir;
	public boolean standAlone;

	public String getPackageName() {
		return appId;
	}

	public void setPackageName(String packageName) {
		this.appId = packageName;
	}

	public String getVersionName() {
		return appVersion;
	}

	public void setVersionName(String versionName) {
		this.appVersion = versionName;
	}

	public String getSourceName() {
		return deviceId;
	}

	public void setSourceName(String sourceName) {
		this.deviceId = sourceName;
	}

	public int getVersionCode() {
		return platform;
	}

	public void setVersionCode(int versionCode) {
		this.platform = versionCode;
	}

	public int getFormatVersion() {
		return sdkVersion;
	}

	public void setFormatVersion(int formatVersion) {
		this.sdkVersion = formatVersion;
	}

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public String getDataDir() {
		return dataDir;
	}

	public void setDataDir(String dataDir) {
		this.dataDir = dataDir;
	}

	public boolean isStandAlone() {
		return standAlone;
	}

	public void setStandAlone(boolean standAlone) {
		this.standAlone = standAlone;
	}
}
