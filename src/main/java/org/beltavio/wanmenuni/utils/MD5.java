/*
 * A single shared instance turns text into its MD5 digest as a hex string and holds no state
 * between calls.
 */
package org.beltavio.wanmenuni.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    private static final MD5 INSTANCE = new MD5();

    private MD5() {
    }

    public static MD5 getInstance() {
        return INSTANCE;
    }

    /**
     * Lower-case hex digest of the UTF-8 bytes, 32 characters long.
     */
    public String md5(String text) {
        try {
            // A new MessageDigest is created on each call. UTF-8 fixes the input bytes whatever
            // the platform's default charset is.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff maps the signed byte to 0..255, so -1 prints as "ff", and %02x pads
                // each byte to two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
