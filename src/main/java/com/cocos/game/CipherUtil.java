package com.cocos.game;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Verifies HMS purchase data: SHA256withRSA over the UTF-8 data, against a base64 X.509 public key.
 */
public class CipherUtil {
    private static final String TAG = "CipherUtil";

    /**
     * Returns false for a missing value, a malformed key or signature, or a signature that does
     * not match.
     */
    public static boolean checkSign(String content, String sign, String publicKey) {
        // Null or empty input fails before any key or signature is built.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(sign) || TextUtils.isEmpty(publicKey)) {
            return false;
        }
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // The key is the base64 of an X.509 SubjectPublicKeyInfo. Base64.DEFAULT also accepts
            // line breaks in it.
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(pubKey);
            // The signed bytes are content's UTF-8, so the string must match the signed data
            // exactly, whitespace included.
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            Log.e(TAG, "checkSign failed: " + e);
            return false;
        }
    }
}
