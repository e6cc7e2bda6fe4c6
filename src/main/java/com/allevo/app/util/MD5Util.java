/*
 * Turns a string into the usual text form of its MD5 digest, writing each of the 16 digest bytes
 * as two hex characters.
 */
package com.allevo.app.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 工具类 */
public class MD5Util {

    /**
     * @return the 32-character lower-case hex MD5 of the UTF-8 bytes of str
     */
    public static String get32MD5Str(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The & 0xff makes the signed byte 0-255, so -1 prints as "ff" rather than
                // negative; %02x pads 10 to "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Java requires MD5 and UTF-8 on every platform, so this branch only rethrows
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
