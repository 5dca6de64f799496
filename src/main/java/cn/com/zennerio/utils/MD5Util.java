/*
 * Computes MD5 with a fresh MessageDigest per call, so callers on different threads share no
 * digest state, and formats it as lowercase hex. The file form streams the bytes in chunks, logs
 * any read failure through MyLog and returns "" for it. A null path, a missing file and a
 * directory also give "".
 */
package cn.com.zennerio.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 as lowercase hex: md5() of a text, getMD5()/getFileMD5() of a file's bytes (APKs before
 * upload or install checks). The file forms return "" when the file cannot be read.
 */
public class MD5Util {

    private static MessageDigest digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // The exception is wrapped as an unchecked one, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    public static String toHexString(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // High nibble first, then low. The & 0xf drops the sign extension: byte -1 shifted
            // gives -1, masked gives 15, so the byte prints "ff". forDigit gives lowercase
            // letters.
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }

    /** MD5 of the UTF-8 bytes of the text; "" for null. */
    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        // UTF-8 is named explicitly, so the hash does not depend on the device's default charset.
        return toHexString(digest().digest(text.getBytes(Charset.forName("UTF-8"))));
    }

    /** MD5 of the file at this path. */
    public static String getMD5(String path) {
        return path == null ? "" : getFileMD5(new File(path));
    }

    public static String getFileMD5(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        MessageDigest md = digest();
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // Reading 8 KiB at a time keeps a large APK from being held in memory all at once.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                md.update(buffer, 0, read);
            }
            return toHexString(md.digest());
        } catch (IOException e) {
            MyLog.log("MD5Util.getFileMD5", e.getMessage());
            return "";
        } finally {
            // The stream is closed on both the success and the failure path; a failing close does
            // not change the result already returned.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // read already finished or failed
                }
            }
        }
    }
}
