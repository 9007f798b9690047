/*
 * Computes MD5 digests of strings as hex text.
 */
package com.valvolia.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class PluginUtils {

    /** Lower-case hex MD5 of the string's UTF-8 bytes. */
    public static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder(32);
            // Masking with 0xff turns each signed byte into 0 to 255, so %02x gives two digits,
            // e.g. byte -1 becomes ff.
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
