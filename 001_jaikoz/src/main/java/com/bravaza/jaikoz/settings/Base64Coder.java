/*
 * Converts between bytes or UTF-8 text and Base64 with java.util.Base64: encoding uses the basic
 * alphabet with no line breaks, while decoding uses the MIME decoder, which skips line breaks and
 * other characters outside the alphabet.
 */
package com.bravaza.jaikoz.settings;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Base64 encoding of request parameters, licence files and checksums
 */
public class Base64Coder
{
    public static char[] encode(byte[] in)
    {
        return Base64.getEncoder().encodeToString(in).toCharArray();
    }

    public static String encode(String s)
    {
        return new String(encode(s.getBytes(StandardCharsets.UTF_8)));
    }

    public static byte[] decode(char[] in)
    {
        return Base64.getMimeDecoder().decode(new String(in));
    }

    /**
     * Decoded bytes are read back as UTF-8, the same charset encode(String) uses, so the two
     * round-trip.
     */
    public static String decode(String s)
    {
        return new String(decode(s.toCharArray()), StandardCharsets.UTF_8);
    }
}
