/*
 * Signs request parameters. content builds the string to sign, and sign feeds its UTF-8 bytes to
 * SHA256withRSA, using a private key decoded from Base64 as PKCS#8. On any failure sign logs the
 * error and returns null instead of throwing.
 */
package network;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Map;
import java.util.TreeMap;

import push.report.IntermodalUtil;

/**
 * 请求签名（RSA2）：参数按名字排序，去掉空值和 sign，拼成 k=v&k=v，
 * 用商户私钥（PKCS#8，Base64）做 SHA256withRSA，结果 Base64
 * **/
public enum SignUtil {
    INIT;

    public String sign(RequestParams params, String privateKey) {
        try {
            byte[] key = Base64.decode(privateKey, Base64.DEFAULT);
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(key)));
            signature.update(content(params).getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps line breaks out of the Base64 signature.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            // 私钥无效时不签名，请求不带 sign
            IntermodalUtil.logError("sign failed: " + e);
            return null;
        }
    }

    /**
     * 待签名的内容
     * **/
    public static String content(RequestParams params) {
        StringBuilder sb = new StringBuilder();
        // A TreeMap sorts keys in case-sensitive String order, so {b=2, a=1, A=3, sign=x, c=}
        // gives A=3&a=1&b=2.
        for (Map.Entry<String, String> entry : new TreeMap<>(params.params).entrySet()) {
            if ("sign".equals(entry.getKey()) || entry.getValue() == null || entry.getValue().isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
