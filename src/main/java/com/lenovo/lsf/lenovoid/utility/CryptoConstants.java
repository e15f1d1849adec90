package com.lenovo.lsf.lenovoid.utility;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The device-key constants of {@link CipherUtils}: the PBKDF2 password, the AES/CBC IV, and the
 * salt, which is derived from the app's package name so each app keeps its own key. The values are
 * this build's own.
 */
public class CryptoConstants {
    public static final char[] password = "kaxxXZ1ymECQiIjabsN17adh".toCharArray();

    public static final byte[] iv = {-115, -27, -73, -105, -10, -110, -64, -55, -29, 25, -72, 48, 5, 56, 90, 0};

    public static byte[] deriveSalt(String pkg) {
        try {
            // A fixed label is prefixed and the result hashed, which gives a 32-byte salt that
            // differs for each package name.
            return MessageDigest.getInstance("SHA-256").digest(("lsf.salt:" + pkg).getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
