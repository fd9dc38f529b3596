/*
 * Returns its input unchanged; null in gives null out.
 */
package com.torbetro.guangdongyaoxie.utils.crypt;

/**
 * 服务端返回内容的解码；服务端返回的是明文 JSON，原样交给调用方
 */
public class EncryptionHelper {

    public static String decodeString(String content) {
        return content;
    }
}
