/*
 * Thrown for a malformed signing block; callers may catch it as ApkSigningException.
 */
package apk;

import app.device.ApkSigningException;

/**
 * APK 签名块格式错误
 */
public class ApkSigningBlockException extends ApkSigningException {

    public ApkSigningBlockException(String message) {
        super(message);
    }
}
