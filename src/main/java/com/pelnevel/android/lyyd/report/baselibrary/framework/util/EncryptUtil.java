/*
 * Wraps javax.crypto AES and java.util.Base64 in string helpers: encryptString turns UTF-8 text
 * into AES bytes and then Base64, and decryptString reverses those steps. Every method passes
 * exceptions on to the caller, such as for a key that is not 16, 24 or 32 bytes long, or Base64
 * text with illegal characters.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding and standard Base64 (padded): the scheme the app and its server share.
 */
public class EncryptUtil {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String encodeBase64(byte[] data) throws Exception {
        return Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decodeBase64(String data) throws Exception {
        return Base64.getDecoder().decode(data);
    }

    public static byte[] toBytes(String text) throws Exception {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE, key).doFinal(data);
    }

    public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        return cipher(Cipher.DECRYPT_MODE, key).doFinal(data);
    }

    /**
     * Base64 of the AES encryption of the UTF-8 text.
     */
    public static String encryptString(String text, byte[] key) throws Exception {
        // Padding adds 1 to 16 bytes: 5 bytes of text become one 16-byte block, which is 24 Base64
        // characters.
        return encodeBase64(encrypt(toBytes(text), key));
    }

    /**
     * UTF-8 text of the AES decryption of the Base64 input.
     */
    public static String decryptString(String base64, byte[] key) throws Exception {
        // A key other than the one used to encrypt usually makes doFinal throw
        // BadPaddingException.
        return new String(decrypt(decodeBase64(base64), key), StandardCharsets.UTF_8);
    }

    /**
     * A new Cipher for each call, so calls share no cipher state.
     */
    private static Cipher cipher(int mode, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher;
    }
}
