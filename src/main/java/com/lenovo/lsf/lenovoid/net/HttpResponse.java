package com.lenovo.lsf.lenovoid.net;

import java.nio.charset.StandardCharsets;

/**
 * The status and body of one answer of the account server.
 */
public class HttpResponse {
    public int statusCode;
    public byte[] body;

    public static void setBodyBytes(HttpResponse response, byte[] bytes) {
        response.body = bytes;
    }

    public byte[] getBytes() {
        return body;
    }

    public String getBody() {
        // The body is decoded as UTF-8 on each call. A null body gives null, not an empty string.
        return body == null ? null : new String(body, StandardCharsets.UTF_8);
    }
}
