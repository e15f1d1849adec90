/*
 * Keeps an RSA key pair in the Android keystore under a fixed alias and uses it to wrap the random
 * salt and IV that CipherUtils feeds into its AES key. initKeyStore must run first: it loads the
 * keystore into the static field every other method reads, and creates the pair if the alias is
 * absent. getSalt and getIv generate their values on first use, store them in the keydata
 * preferences RSA-encrypted and Base64-encoded, and cache the decrypted hex on the singleton. A
 * failed key creation or decryption clears any stored salt and IV together with the token tables,
 * and a failed decryption also sets encrypt type 2.
 */
package com.lenovo.lsf.lenovoid.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import com.lenovo.lsf.lenovoid.data.DatabaseHelper;
import com.lenovo.lsf.lenovoid.data.ResourceHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.security.auth.x500.X500Principal;

/**
 * 用户缓存密钥
 */
public class KeyStoreCipher {
    /**
     * Created lazily under the class lock in getInstance. keyStore and keyAlias are static, so
     * every instance shares them.
     */
    public static KeyStoreCipher instance;
    public static KeyStore keyStore;
    public static String keyAlias;

    public static KeyStoreCipher getInstance() {
        synchronized (KeyStoreCipher.class) {
            if (instance == null) {
                instance = new KeyStoreCipher();
            }
        }
        return instance;
    }

    /**
     * Acts only when a salt or IV is stored. It drops and recreates the token tables so nothing
     * encrypted under the old pair remains, then removes both entries so the next getSalt or getIv
     * generates new ones.
     */
    public static void clearLegacyData(Context context) {
        //removed iv and salt
        SharedPreferences sp = context.getSharedPreferences("keydata", Context.MODE_PRIVATE);
        String salt = sp.getString("salt", "");
        String iv = sp.getString("iv", "");
        if (!TextUtils.isEmpty(salt) || !TextUtils.isEmpty(iv)) {
            DatabaseHelper deleteTokenHelper = new DatabaseHelper(context);
            deleteTokenHelper.dropTables(deleteTokenHelper.getReadableDatabase());
            deleteTokenHelper.createTables(deleteTokenHelper.getReadableDatabase());
            deleteTokenHelper.close();
            sp.edit().remove("iv").remove("salt").apply();
        }
    }

    /**
     * Any exception returns false, including the NullPointerException thrown while keyStore is
     * still null because initKeyStore has not run. A false result sends CipherUtils to the device
     * key.
     */
    public static boolean isKeyExisting(Context context) {
        try {
            if (keyAlias == null) {
                keyAlias = "com.lenovo.lsf.keystore_alias";
            }
            // From Android P the private key is fetched directly with getKey; earlier versions
            // read the PrivateKeyEntry instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PrivateKey privateKeyEntry = (PrivateKey) keyStore.getKey(keyAlias, null);
                if (privateKeyEntry == null) {
                    //key is not exist
                    return false;
                }
            } else {
                KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(keyAlias, null);
                if (privateKeyEntry == null) {
                    //key is not exist
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Decrypted hex of the salt and IV, cached on the singleton once getSalt or getIv has produced
     * a non-empty value.
     */
    public String salt;
    public String iv;

    public String getSalt(Context context) {
        if (TextUtils.isEmpty(salt)) {
            SharedPreferences sp = context.getSharedPreferences("keydata", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            String cookie = sp.getString("salt", "");
            // A new salt is generated only when no wrapped salt is stored: 120 random bytes, kept
            // as 240 hex characters.
            if (TextUtils.isEmpty(cookie)) {
                byte[] salt = new byte[120];
                new SecureRandom().nextBytes(salt);
                String saltString = CipherUtils.bytesToHex(salt);
                // If encryptRsa fails it stores an empty string. decryptRsa then returns empty,
                // and CipherUtils falls back to the device key.
                editor.putString("salt", getInstance().encryptRsa(saltString, "com.lenovo.lsf.keystore_alias"));
                editor.commit();
            }
            // Decrypts whatever is stored, new or old. An empty result leaves the cache empty, so
            // the next call regenerates and tries again.
            salt = decryptRsa(sp.getString("salt", ""), "com.lenovo.lsf.keystore_alias", context);
        }
        return salt;
    }

    /**
     * Errors are printed and otherwise ignored, which can leave keyStore null or not loaded, so
     * isKeyExisting then reports false.
     */
    public void initKeyStore(String keyAlias, Context context) {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            createKeyPair(keyAlias, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same steps as getSalt, with 16 random bytes (the AES block size) stored as 32
     * hex characters under the iv entry.
     */
    public String getIv(Context context) {
        if (TextUtils.isEmpty(iv)) {
            SharedPreferences sp = context.getSharedPreferences("keydata", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            String cookie = sp.getString("iv", "");
            if (TextUtils.isEmpty(cookie)) {
                byte[] iv = new byte[16];
                new SecureRandom().nextBytes(iv);
                String ivString = CipherUtils.bytesToHex(iv);
                editor.putString("iv", getInstance().encryptRsa(ivString, "com.lenovo.lsf.keystore_alias"));
                editor.commit();
            }
            iv = decryptRsa(sp.getString("iv", ""), "com.lenovo.lsf.keystore_alias", context);
        }
        return iv;
    }

    /**
     * Generates a pair only when the alias is absent, so an existing key, and the values it wraps,
     * survive repeat calls. Below Android M it builds a self-signed certificate valid for ten
     * years; from M on it uses a spec allowing encryption and decryption with PKCS#1 padding.
     */
    private void createKeyPair(String keyAlias, Context context) {
        if (!"".equals(keyAlias)) {
            try {
                long begin = System.currentTimeMillis();
                if (!keyStore.containsAlias(keyAlias)) {
                    Calendar start = Calendar.getInstance();
                    Calendar end = Calendar.getInstance();
                    end.add(Calendar.YEAR, 10);

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                                .setAlias(keyAlias)
                                .setSubject(new X500Principal("CN=Sample Name, O=Android Authority"))
                                .setSerialNumber(BigInteger.ONE)
                                .setStartDate(start.getTime())
                                .setEndDate(end.getTime())
                                .build();

                        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                        generator.initialize(spec);
                        generator.generateKeyPair();
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                        generator.initialize(new KeyGenParameterSpec.Builder(
                                "com.lenovo.lsf.keystore_alias", KeyProperties.PURPOSE_DECRYPT | KeyProperties.PURPOSE_ENCRYPT)
                                .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                                .build());
                        generator.generateKeyPair();
                    }
                }
            } catch (Exception e) {
                // A failed generation clears the stored salt and IV and the token tables, since
                // they could no longer be unwrapped.
                clearLegacyData(context);
                e.printStackTrace();
            }
        }
    }

    /**
     * Encrypts the UTF-8 bytes with the keystore public key and returns Base64 with DEFAULT flags,
     * which include line breaks. An empty input or key, or any exception, gives an empty string.
     */
    public String encryptRsa(String input, String key) {
        if (!"".equals(key) && !"".equals(input)) {
            try {
                String result = "";
                if (!input.isEmpty()) {
                    Cipher cipher;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // From Android P the public key comes from the certificate under the fixed
                        // alias, through the AndroidOpenSSL provider. The key argument is used
                        // only on older versions.
                        cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidOpenSSL");
                        PublicKey publicKey = keyStore.getCertificate("com.lenovo.lsf.keystore_alias").getPublicKey();
                        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
                    } else {
                        cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                        KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(key, null);
                        cipher.init(Cipher.ENCRYPT_MODE, privateKeyEntry.getCertificate().getPublicKey());
                    }

                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    CipherOutputStream cipherOutputStream = new CipherOutputStream(
                            outputStream, cipher);
                    cipherOutputStream.write(input.getBytes("UTF-8"));
                    // Closing the stream runs the final cipher step, which writes the whole RSA
                    // block. Reading the buffer before close would give nothing.
                    cipherOutputStream.close();

                    byte[] vals = outputStream.toByteArray();
                    result = Base64.encodeToString(vals, Base64.DEFAULT);
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    /**
     * Reverses encryptRsa with the private key stored under key. Empty input or any failure gives
     * an empty string.
     */
    public String decryptRsa(String encrypted, String key,Context context) {
        String result = "";
        if (!"".equals(key) && !"".equals(encrypted)) {
            try {
                Cipher output = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    PrivateKey privateKeyEntry = (PrivateKey) keyStore.getKey(key, null);
                    output.init(Cipher.DECRYPT_MODE, privateKeyEntry);
                } else {
                    KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(key, null);
                    output.init(Cipher.DECRYPT_MODE, privateKeyEntry.getPrivateKey());
                }

                CipherInputStream cipherInputStream = new CipherInputStream(
                        new ByteArrayInputStream(Base64.decode(encrypted, Base64.DEFAULT)), output);
                ArrayList<Byte> values = new ArrayList<>();
                int nextByte;
                // Reads one byte at a time into a list because the plaintext length is known only
                // once the stream ends.
                while ((nextByte = cipherInputStream.read()) != -1) {
                    values.add((byte) nextByte);
                }

                byte[] bytes = new byte[values.size()];
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = values.get(i).byteValue();
                }
                return new String(bytes, 0, bytes.length, "UTF-8");
            } catch (Exception e) {
                // When a wrapped value cannot be decrypted, the stored salt, IV and token tables
                // are cleared and encrypt type 2 is set, so the AES side moves to the device key.
                clearLegacyData(context);
                ResourceHelper.setEncryptType(context, 2);
                e.printStackTrace();
            }
        }
        return result;
    }
}
