package com.lenovo.lsf.lenovoid.utility;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Makes the "sign" values the account server checks: HMAC-SHA256 of the text under the SDK's
 * signing key, as lower-case hex.
 */
public class CryptoUtil {
    public static CryptoUtil instance;

    public final byte[] key = "rEfjTXd9MwKiq_a8IFy-7cBX".getBytes(StandardCharsets.UTF_8);

    /**
     * The method is synchronized so that concurrent first calls share one instance.
     */
    public static synchronized CryptoUtil getInstance() {
        if (instance == null) {
            instance = new CryptoUtil();
        }
        return instance;
    }

    public String encrypt(String text) {
        try {
            // A new Mac is made on each call, so concurrent callers share no Mac state.
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            // The text is signed as UTF-8 bytes, and the same text always gives the same sign
            // value.
            return CipherUtils.bytesToHex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            // Any failure, such as a null text, is logged and gives null.
            LogUtils.error("CryptoUtil", "encrypt", e);
            return null;
        }
    }
}
