/*
 * Shared helpers for the intermodal component. They check whether an HTTP method carries a request
 * body and write debug and error logs with a fixed prefix on every message. They also decrypt
 * AES-CTR ciphertext that carries its own IV.
 */
package push.report;

import android.util.Log;

import codec.CodecUtil;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class IntermodalUtil {
    private static final String TAG = "intermodal";
    private static final String PRIFIX = "intermodal:    ";

    public static boolean isBodyMethod(String method) {
        // The check is case-sensitive: only exact GET and HEAD count as bodiless, so "get" returns
        // true, and a null method throws NullPointerException.
        return !method.equals("GET") && !method.equals("HEAD");
    }

    public static void logInfo(String msg) {
        Log.d(TAG, PRIFIX + msg);
    }

    public static void logWithTag(String tag, String msg) {
        Log.d(tag, PRIFIX + msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, PRIFIX + msg);
    }

    public static String decryptAes(String key, String cipherText) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // 密文格式：密文%IV1%向量
        String[] parts = cipherText.split("%IV1%");
        // Text before the %IV1% marker is the ciphertext and text after it is the IV. Without the
        // marker, parts[1] throws ArrayIndexOutOfBoundsException. The key, data and IV all pass
        // through CodecUtil.decode.
        byte[] encrypted = CodecUtil.decode(parts[0]);
        byte[] vector = CodecUtil.decode(parts[1]);
        SecretKeySpec keySpec = new SecretKeySpec(CodecUtil.decode(key), "AES");
        // CTR mode with no padding yields plaintext of the same length as the ciphertext, and the
        // IV must be 16 bytes.
        Cipher aes = Cipher.getInstance("AES/CTR/NoPadding");
        IvParameterSpec ivSpec = new IvParameterSpec(vector);
        aes.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
        byte[] decrypted = aes.doFinal(encrypted);
        return new String(decrypted);
    }
}
