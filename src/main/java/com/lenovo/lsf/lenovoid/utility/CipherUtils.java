/*
 * Encrypts and decrypts strings with AES-256 in CBC mode, using a key derived by PBKDF2 with
 * HMAC-SHA1 (100 iterations) from a shared password and one of two salt and IV pairs. It also
 * hosts one shared loading dialog and hex conversion helpers. The per-install salt and IV from
 * KeyStoreCipher are used only when a keystore key exists, encrypt_type in the keydata preferences
 * is 1 and that salt is non-empty. Otherwise a salt derived from the package name and a constant
 * IV are used. Ciphertext passes through EncodeUtils both ways, so encrypt and decrypt must take
 * the same branch for a value to round-trip.
 */
package com.lenovo.lsf.lenovoid.utility;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.data.ResourceHelper;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;

public class CipherUtils {
    /**
     * Chooses the key branch by the same three checks that decrypt uses, so text written here is
     * read back only while those checks give the same answer. Any failure in the keystore branch
     * falls through to the device key, and the result is the EncodeUtils encoding of the
     * ciphertext.
     */
    public static String encryptAes(String clearText, final Context context) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        if (KeyStoreCipher.isKeyExisting(context)) {
            SharedPreferences sp = context.getSharedPreferences("keydata", Context.MODE_PRIVATE);
            // A missing encrypt_type counts as 1, so an install that has a keystore key starts on
            // the keystore salt.
            int type = sp.getInt("encrypt_type",1);
            // an empty salt: its RSA decryption failed and decryptRsa switched to the device key
            if (1 == type && !TextUtils.isEmpty(KeyStoreCipher.getInstance().getSalt(context))) {
                SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
                // A freshly generated salt is 120 random bytes stored as 240 hex characters, which
                // hexToBytes turns back into 120 bytes. The 256-bit key length gives AES-256.
                SecretKey tmp = factory.generateSecret(new PBEKeySpec(CryptoConstants.password, hexToBytes(KeyStoreCipher.getInstance().getSalt(context)), 100, 256));

                // AES-CBC needs a 16-byte IV; getIv generates 16 random bytes, which travel as 32
                // hex characters.
                IvParameterSpec ivParameterSpec = new IvParameterSpec(hexToBytes(KeyStoreCipher.getInstance().getIv(context)));
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                cipher.init(Cipher.ENCRYPT_MODE, tmp, ivParameterSpec);

                // getBytes uses the platform default charset, and decrypt rebuilds the text with
                // new String, which uses the same default.
                byte[] encryptedBytes = cipher.doFinal(clearText.getBytes());
                String resp = EncodeUtils.encode(encryptedBytes);
                return resp;
            } else {
                return encryptWithDeviceKey(clearText, context);
            }
        } else {
            return encryptWithDeviceKey(clearText, context);
        }
    }

    /**
     * Uses the salt from CryptoConstants.deriveSalt of the package name and the constant
     * CryptoConstants.iv, so decryptAes with a context from the same package reverses it.
     */
    public static String encryptWithDeviceKey(String clearText, Context context) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        SecretKey tmp = factory.generateSecret(new PBEKeySpec(
                CryptoConstants.password,
                CryptoConstants.deriveSalt(context.getPackageName()),
                100,
                256));

        IvParameterSpec ivParameterSpec = new IvParameterSpec(CryptoConstants.iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(Cipher.ENCRYPT_MODE, tmp, ivParameterSpec);
        // Type 2 is recorded before doFinal, so it stays set even if the encryption step then
        // throws.
        ResourceHelper.setEncryptType(context, 2);
        byte[] encryptedBytes = cipher.doFinal(clearText.getBytes());
        String resp = EncodeUtils.encode(encryptedBytes);
        return resp;
    }

    /**
     * Uses the same key and IV as encryptWithDeviceKey but never calls setEncryptType, so the
     * stored encrypt type is left unchanged.
     */
    public static String encryptFixedKey(String clearText, final Context context) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        SecretKey tmp = factory.generateSecret(new PBEKeySpec(
                CryptoConstants.password,
                CryptoConstants.deriveSalt(context.getPackageName()),
                100,
                256));

        IvParameterSpec ivParameterSpec = new IvParameterSpec(CryptoConstants.iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(Cipher.ENCRYPT_MODE, tmp, ivParameterSpec);

        byte[] encryptedBytes = cipher.doFinal(clearText.getBytes());
        return EncodeUtils.encode(encryptedBytes);
    }

    /**
     * Reverses encryptWithDeviceKey and encryptFixedKey: it decodes the text with EncodeUtils,
     * then decrypts with the package-derived key and the constant IV. A wrong key or corrupt input
     * usually surfaces as BadPaddingException from doFinal.
     */
    public static String decryptAes(String encrypted, final Context context) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        SecretKey tmp = factory.generateSecret(new PBEKeySpec(CryptoConstants.password, CryptoConstants.deriveSalt(context.getPackageName()), 100, 256));

        IvParameterSpec ivParameterSpec = new IvParameterSpec(CryptoConstants.iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(Cipher.DECRYPT_MODE, tmp, ivParameterSpec);
        byte[] decryptedBytes = cipher.doFinal(EncodeUtils.decode(encrypted));
        String resp = new String(decryptedBytes);

        return resp;
    }

    /**
     * Mirrors encryptAes branch for branch. When any of its checks fails it hands the text to
     * decryptAes.
     */
    public static String decrypt(String encrypted, final Context context) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (KeyStoreCipher.isKeyExisting(context)) {
            SharedPreferences sp = context.getSharedPreferences("keydata", Context.MODE_PRIVATE);
            int type = sp.getInt("encrypt_type",1);
            // an empty salt: its RSA decryption failed and decryptRsa switched to the device key
            if (1 == type && !TextUtils.isEmpty(KeyStoreCipher.getInstance().getSalt(context))) {
                SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
                SecretKey tmp = factory.generateSecret(new PBEKeySpec(CryptoConstants.password, hexToBytes(KeyStoreCipher.getInstance().getSalt(context)), 100, 256));

                IvParameterSpec ivParameterSpec = new IvParameterSpec(hexToBytes(KeyStoreCipher.getInstance().getIv(context)));
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                cipher.init(Cipher.DECRYPT_MODE, tmp, ivParameterSpec);
                byte[] decryptedBytes = cipher.doFinal(EncodeUtils.decode(encrypted));
                String resp = new String(decryptedBytes);
                return resp;
            } else {
                return decryptAes(encrypted, context);
            }
        } else {
            return decryptAes(encrypted, context);
        }
    }

    /**
     * One dialog shared by every caller. It keeps a reference to the Context it was built with
     * until it is dismissed or replaced.
     */
    public static Dialog loadingDialog;

    /**
     * showLoadingDialog
     *
     * @param context
     * @param resource
     */
    public static void showLoadingDialog(Context context, int resource) {
        // 加载框属于另一个页面（可能已销毁）时关闭并重建
        if (loadingDialog != null && ((ContextWrapper) loadingDialog.getContext()).getBaseContext() != context) {
            dismissLoadingDialog();
            loadingDialog = null;
        }
        // When the context matches, the existing dialog is reused and only its layout and message
        // are set again.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(context, ResourceHelper.getIdentifier(context, "style", "CustomProgressDialog"));
        }
        loadingDialog.setContentView(ResourceHelper.getIdentifier(context, "layout", "com_lenovo_lsf_loading_dialog"));
        Window window = loadingDialog.getWindow();
        try {
            // Any failure from a missing resource or an unusable window is printed and ignored, so
            // the dialog may simply not appear.
            window.setBackgroundDrawableResource(ResourceHelper.getIdentifier(
                    context, "color", "com_lenovo_lsf_transparent_color"));
            TextView tip = (TextView) window
                    .findViewById(ResourceHelper.getIdentifier(
                            context, "id", "loading_bar_msg"));
            // resource is a string resource id, shown as the loading message.
            tip.setText(resource);
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            // 为false加载框则不可取消
            loadingDialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * dismissLoadingDialog
     */
    public static void dismissLoadingDialog() {
        // The field is cleared only when the dialog is showing, so a dialog that was created but
        // is hidden stays referenced for the next showLoadingDialog.
        try {
            if (null != loadingDialog && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Convert hex string to byte array
     *
     * @param data
     * @return
     * @throws NumberFormatException
     */
    public static byte[] hexToBytes(String data) {

        // Reads two hex digits per output byte, and characters that are not hex throw
        // NumberFormatException. With an odd length the last digit is dropped: "abc" gives a
        // 1-byte array holding 0xab.
        int k = 0;
        byte[] results = new byte[data.length() / 2];
        for (int i = 0; i + 1 < data.length(); ) {
            results[k] = (byte) (Integer.parseInt(data.substring(i, i + 2), 16));
            i += 2;
            k++;
        }

        return (results);
    }

    /**
     * Convert byte array to hex string
     *
     * @param bytes
     * @return
     */
    public static String bytesToHex(byte[] bytes) {
        // Signum 1 makes the bytes read as unsigned. toString drops leading zero digits, so zeros
        // are added back to reach two characters per byte: {0x00, 0x0f} gives "f", padding 3,
        // result "000f". An empty array returns "0".
        BigInteger bi = new BigInteger(1, bytes);
        String hex = bi.toString(16);
        int paddingLength = (bytes.length * 2) - hex.length();
        if (paddingLength > 0)
            return String.format("%0" + paddingLength + "d", 0) + hex;
        else
            return hex;
    }
}
