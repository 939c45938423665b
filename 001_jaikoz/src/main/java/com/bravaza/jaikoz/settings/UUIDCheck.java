/*
 * Checks strings by length alone: isUUID accepts exactly 36 characters and isFingerprint at least
 * 20, whatever the characters are.
 */
package com.bravaza.jaikoz.settings;

public class UUIDCheck
{
    public static final int MIN_FINGERPRINT_SIZE = 20;
    public static final int GUID_SIZE = 36;

    public static boolean isUUID(String value)
    {
        return (value != null && !value.isEmpty() && value.length() == GUID_SIZE);
    }

    public static boolean isFingerprint(String value)
    {
        return (value != null && !value.isEmpty() && value.length() >= MIN_FINGERPRINT_SIZE);
    }
}
