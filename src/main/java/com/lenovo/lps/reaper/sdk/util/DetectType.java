package com.lenovo.lps.reaper.sdk.util;

/**
 * What a detect task probes: the name resolution and ping of a host, or an HTTP request to it.
 */
public enum DetectType {
    Domain,
    Http
}
