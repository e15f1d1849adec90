package com.lenovo.lsf.lenovoid.net;

/**
 * Where an account's avatar is and its version key, or the error code.
 */
public class ImageInfo {
    /**
     * All three fields are kept as strings. uri is not parsed or checked here.
     */
    public String error;
    public String versionKey;
    public String uri;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setVersionKey(String versionKey) {
        this.versionKey = versionKey;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
