/*
 * Hashes the UTF-8 bytes of the text with MD5 and returns the 16-byte digest as 24 Base64
 * characters.
 */
package cn.com.zennerio.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * How passwords leave the app: never in clear, but as the Base64 text of the MD5 of their UTF-8
 * bytes (login, register, password and e-mail changes).
 */
public class Encoder {

    public static String getMD5_Base64(String text) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            // NO_WRAP keeps the result on one line with no trailing newline.
            return Base64.encodeToString(md5, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is rethrown unchecked and callers need
            // no catch.
            throw new IllegalStateException(e);
        }
    }
}
