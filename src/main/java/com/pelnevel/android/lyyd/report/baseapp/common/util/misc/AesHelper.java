/*
 * Adds to EncryptUtil's Base64 and cipher helpers, for keys passed around as Base64 text, and
 * generates random 128-bit AES keys from one KeyGenerator set up at class load.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.util.misc;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.EncryptUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;

import java.security.NoSuchAlgorithmException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class AesHelper extends EncryptUtil {

    /**
     * Created once in the static block; stays null if AES is unavailable, and generateAesKey then
     * throws a NullPointerException.
     */
    private static KeyGenerator keyGen;

    static {
        try {
            keyGen = KeyGenerator.getInstance("AES");
            keyGen.init(128);
        } catch (NoSuchAlgorithmException e) {
            LogUtil.error(EncryptUtil.class, "静态代码块 " + e.toString());
        }
    }

    public static String generateAesKey() throws Exception {
        SecretKey secretKey = keyGen.generateKey();
        byte[] keyBinary = secretKey.getEncoded();
        return encodeBase64(keyBinary);
    }

    /**
     * Both arguments are Base64: they are decoded, encrypted with EncryptUtil.encrypt, and the
     * result is returned as Base64.
     */
    public static String encryptDouble(String data, String expandedKey) throws Exception {
        return encodeBase64(encrypt(decodeBase64(data), decodeBase64(expandedKey)));
    }

    /**
     * The key arrives as Base64 text and is decoded to raw bytes before use, as in decryptWithKey.
     */
    public static String encryptWithKey(String content, String key) throws Exception {
        return encryptString(content, decodeBase64(key));
    }

    public static String decryptWithKey(String content, String key) throws Exception {
        return decryptString(content, decodeBase64(key));
    }
}
