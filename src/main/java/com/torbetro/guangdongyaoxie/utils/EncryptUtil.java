/*
 * Helpers for signing and encoding request data. testMD5 returns the MD5 of the string's UTF-8
 * bytes as 32 lowercase hex characters. testBase64Encode returns those UTF-8 bytes as Base64 with
 * no line breaks.
 */
package com.torbetro.guangdongyaoxie.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名和请求体编码
 */
public class EncryptUtil {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    // MD5，小写十六进制
    public static String testMD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(UTF8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes in the range 00 to ff, so each byte
                // yields exactly two characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String testBase64Encode(String str) {
        return Base64.encodeToString(str.getBytes(UTF8), Base64.NO_WRAP);
    }
}
