/*
 * Copies tag-saving settings from UserProperties into static fields so they can be read without
 * going through UserProperties each time. The copy is made once when the class is initialized and
 * again on each applyPreferences call. Between calls the getters return the values captured last,
 * so applyPreferences must be run again after the preferences change.
 */
package com.bravaza.jaikoz.settings;

/**
 * This is used to cache the Audio specific settings so this information can be quickly accessed in a static
 * manner.
 */
public class SaveSettingsProperties
{
    static private boolean isDoNotUnsyncTags;
    static private int v23TextEncoding;
    static private int v24TextEncoding;
    static private int v24UnicodeTextEncoding;
    static private boolean isRewriteExistingFieldsWithTextEncoding;
    static private boolean isWriteItunesFriendlyGenres;
    static private boolean isWriteMp4SGenresAsText;

    static
    {
        // Runs on first use of the class, so that first use also triggers
        // UserProperties.getInst().
        applyPreferences();
    }

    public static void applyPreferences()
    {
        isDoNotUnsyncTags = UserProperties.getInst().isId3DontSynchronize();
        v23TextEncoding = UserProperties.getInst().getID3v23TextEncoding();
        v24TextEncoding = UserProperties.getInst().getID3v24TextEncoding();
        v24UnicodeTextEncoding = UserProperties.getInst().getID3v24MultiByteTextEncoding();
        isRewriteExistingFieldsWithTextEncoding = UserProperties.getInst().isRewriteId3Fields();
        isWriteItunesFriendlyGenres = UserProperties.getInst().isSaveGenresItunesFriendly();
        setWriteMp4SGenresAsText(UserProperties.getInst().isSaveMp4GenresAsText());
    }


    public static boolean isDoNotUnsyncTags()
    {
        return isDoNotUnsyncTags;
    }

    public static int getV23TextEncoding()
    {
        return v23TextEncoding;
    }

    public static int getV24TextEncoding()
    {
        return v24TextEncoding;
    }

    public static int getV24UnicodeTextEncoding()
    {
        return v24UnicodeTextEncoding;
    }

    public static boolean isRewriteExistingFieldsWithTextEncoding()
    {
        return isRewriteExistingFieldsWithTextEncoding;
    }

    public static boolean isWriteItuneFriendlyGenres()
    {
        return isWriteItunesFriendlyGenres;
    }

    public static boolean isWriteMp4SGenresAsText()
    {
        return isWriteMp4SGenresAsText;
    }

    /**
     * Public, so callers can change the MP4 genre flag directly; the next applyPreferences call
     * overwrites it with the stored preference.
     */
    public static void setWriteMp4SGenresAsText(boolean writeMp4SGenresAsText)
    {
        SaveSettingsProperties.isWriteMp4SGenresAsText = writeMp4SGenresAsText;
    }
}
