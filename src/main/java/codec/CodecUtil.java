package codec;

import android.util.Base64;

public class CodecUtil {

    /**
     * Base64 解码
     */
    public static byte[] decode(String s) {
        return Base64.decode(s, Base64.DEFAULT);
    }
}
