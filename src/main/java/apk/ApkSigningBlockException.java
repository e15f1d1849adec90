package apk;

/**
 * APK 签名块格式错误
 */
public class ApkSigningBlockException extends Exception {

    public ApkSigningBlockException(String message) {
        super(message);
    }
}
