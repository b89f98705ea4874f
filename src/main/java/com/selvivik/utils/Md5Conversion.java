/*
 * Turns a string into its MD5 hash, written as lowercase hexadecimal.
 */
package com.selvivik.utils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Conversion {

    public static String convert(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            // Signum 1 makes BigInteger read the digest as a positive number, and %032x pads with
            // leading zeros. Because the 16-byte digest gives at most 32 hex digits, the result is
            // always 32 characters long.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
