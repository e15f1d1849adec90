package com.alibaba.sdk.android.push.register;

/**
 * Outlined string concatenation that ReportUtil calls.
 */
public class a_2 {

    public static String a(String s1, int i1, String s2, int i2) {
        return s1 + i1 + s2 + i2;
    }
}
