package com.bravaza.jaikoz.settings;

import com.google.common.base.Strings;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Properties;

public class UserProperties
{
    /**
     * Every instance accessor reads or writes this object, so it must be non-null before any of
     * them is called.
     */
    private Properties              settings;

    /**
     * Only the getDefault... accessors read this object. The plain getters never fall back to it
     * here.
     */
    private Properties              settingDefaults = new Properties();

    /**
     * Stored as decimal text, and the int getters parse it back. Any int round-trips.
     */
    public void setID3v24TextEncoding(int id3v24TextEncoding)
    {
        settings.setProperty("id3v24TextEncoding", String.valueOf(id3v24TextEncoding));
    }

    /**
     * Integer.valueOf throws NumberFormatException if the key is missing or its value is not a
     * whole number. Every int getter in this class behaves the same way.
     */
    public int getID3v24MultiByteTextEncoding()
    {
        return Integer.valueOf(settings.getProperty("id3v24MultiByteTextEncoding"));
    }

    public int getDefaultID3v24MultiByteTextEncoding()
    {
        return Integer.valueOf(settingDefaults.getProperty("id3v24MultiByteTextEncoding"));
    }

    public void setID3v24MultiByteTextEncoding(int id3v24MultiByteTextEncoding)
    {
        settings.setProperty("id3v24MultiByteTextEncoding", String.valueOf(id3v24MultiByteTextEncoding));
    }

    /**
     * Boolean.valueOf returns true only for "true" in any letter case. A missing key or any other
     * text reads as false, and the same holds for every boolean getter here.
     */
    public boolean isRewriteId3Fields()
    {
        return Boolean.valueOf(settings.getProperty("isRewriteExistingId3Fields"));
    }

    public boolean isDefaultRewriteId3Fields()
    {
        return Boolean.valueOf(settingDefaults.getProperty("isRewriteExistingId3Fields"));
    }

    /**
     * The parameter is a Boolean object. Passing null stores the text "null", which the getter
     * then reads as false.
     */
    public void setRewriteId3Fields(Boolean isRewriteID3Fields)
    {
        settings.setProperty("isRewriteExistingId3Fields", String.valueOf(isRewriteID3Fields));
    }

    public boolean isMoveAssociatedFiles()
    {
        return Boolean.valueOf(settings.getProperty("isMoveAssociatedFiles"));
    }

    public boolean isDefaultMoveAssociatedFiles()
    {
        return Boolean.valueOf(settingDefaults.getProperty("isMoveAssociatedFiles"));
    }

    public void setMoveAssociatedFiles(Boolean isMoveAssociatedFiles)
    {
        settings.setProperty("isMoveAssociatedFiles", String.valueOf(isMoveAssociatedFiles));
    }

    public boolean isDeleteEmptyFolders()
    {
        return Boolean.valueOf(settings.getProperty("isDeleteEmptyFolders"));
    }

    public boolean isDefaultDeleteEmptyFolders()
    {
        return Boolean.valueOf(settingDefaults.getProperty("isDeleteEmptyFolders"));
    }

    public void setDeleteEmptyFolders(Boolean isDeleteEmptyFolders)
    {
        settings.setProperty("isDeleteEmptyFolders", String.valueOf(isDeleteEmptyFolders));
    }

    public boolean isMoveDuplicates()
    {
        return Boolean.valueOf(settings.getProperty("isMoveDuplicates"));
    }

    public boolean isDefaultMoveDuplicates()
    {
        return Boolean.valueOf(settingDefaults.getProperty("isMoveDuplicates"));
    }

    public void setMoveDuplicates(Boolean isMoveDuplicates)
    {
        settings.setProperty("isMoveDuplicates", String.valueOf(isMoveDuplicates));
    }

    public boolean isSaveGenresItunesFriendly()
    {
        return Boolean.valueOf(settings.getProperty("isSaveGenresItunesFriendly"));
    }

    public boolean isDefaultSaveGenresItunesFriendly()
    {
        return Boolean.valueOf(settingDefaults.getProperty("isSaveGenresItunesFriendly"));
    }

    public void setSaveGenresItunesFriendly(Boolean isSaveGenresItunesFriendly)
    {
        settings.setProperty("isSaveGenresItunesFriendly", String.valueOf(isSaveGenresItunesFriendly));
    }

    public boolean isSaveMp4GenresAsText()
    {
        return Boolean.valueOf(settings.getProperty("isSaveMp4GenresAsText"));
    }

    public boolean isDefaultMp4GenresAsText()
    {
        return Boolean.valueOf(settingDefaults.getProperty("isSaveMp4GenresAsText"));
    }

    public void setSaveMp4GenresAsText(Boolean isSaveMp4GenresAsText)
    {
        settings.setProperty("isSaveMp4GenresAsText", String.valueOf(isSaveMp4GenresAsText));
    }

    /**
     * The getter, default getter and setter must all use this exact key string as written.
     * Changing any one of them makes a stored value unreadable.
     */
    public boolean isId3DontSynchronize()
    {
        return Boolean.valueOf(settings.getProperty("isId3DontSynchtonize"));
    }

    public boolean isDefaultId3DontSynchronize()
    {
        return Boolean.valueOf(settingDefaults.getProperty("isId3DontSynchtonize"));
    }

    public void setId3DontSynchronize(Boolean isId3DontSynchronize)
    {
        settings.setProperty("isId3DontSynchtonize", String.valueOf(isId3DontSynchronize));
    }

    public boolean isItunesCreatePlaylist()
    {
        return Boolean.valueOf(settings.getProperty("isCreatePlaylist"));
    }

    public boolean isDefaultItunesCreatePlaylist()
    {
        return Boolean.valueOf(settingDefaults.getProperty("isCreatePlaylist"));
    }

    public void setItunesCreatePlaylist(Boolean isItunesCreatePlaylist)
    {
        settings.setProperty("isCreatePlaylist", String.valueOf(isItunesCreatePlaylist));
    }

    public boolean isItunesDeleteReference()
    {
        return Boolean.valueOf(settings.getProperty("isDeleteReference"));
    }

    public boolean isDefaultItunesDeleteReference()
    {
        return Boolean.valueOf(settingDefaults.getProperty("isDeleteReference"));
    }

    public void setItunesDeleteReference(Boolean isItunesDeleteReference)
    {
        settings.setProperty("isDeleteReference", String.valueOf(isItunesDeleteReference));
    }

    public boolean isItunesAddNewTracks()
    {
        return Boolean.valueOf(settings.getProperty("isAddNewTracks"));
    }

    public boolean isDefaultItunesAddNewTracks()
    {
        return Boolean.valueOf(settingDefaults.getProperty("isAddNewTracks"));
    }

    public void setItunesAddNewTracks(Boolean isItunesAddNewTracks)
    {
        settings.setProperty("isAddNewTracks", String.valueOf(isItunesAddNewTracks));
    }

    public int getRatingsFormat()
    {
        return Integer.valueOf(settings.getProperty("ratingsFormat"));
    }

    public int getDefaultRatingsFormat()
    {
        return Integer.valueOf(settingDefaults.getProperty("ratingsFormat"));
    }

    public void setRatingsFormat(int ratingsFormat)
    {
        settings.setProperty("ratingsFormat", String.valueOf(ratingsFormat));
    }

    public int getSaveId3v2Version()
    {
        return Integer.valueOf(settings.getProperty("saveID3V2Version"));
    }

    public int getDefaultSaveId3v2Version()
    {
        return Integer.valueOf(settingDefaults.getProperty("saveID3V2Version"));
    }

    public void setSaveId3v2Version(int saveId3v2Version)
    {
        settings.setProperty("saveID3V2Version", String.valueOf(saveId3v2Version));
    }

    public boolean isSavePrefsAutomatically()
    {
        return Boolean.valueOf(settings.getProperty("isSavePrefsAutomatically"));
    }

    public boolean isDefaultSavePrefsAutomatically()
    {
        return Boolean.valueOf(settingDefaults.getProperty("isSavePrefsAutomatically"));
    }

    public void setSavePrefsAutomatically(Boolean isSavePrefsAutomatically)
    {
        settings.setProperty("isSavePrefsAutomatically", String.valueOf(isSavePrefsAutomatically));
    }

    public boolean isPlayTaskCompleteSound()
    {
        return Boolean.valueOf(settings.getProperty("isPlayCompleteTaskSound"));
    }

    public boolean isDefaultPlayTaskCompleteSound()
    {
        return Boolean.valueOf(settingDefaults.getProperty("isPlayCompleteTaskSound"));
    }

    public void setPlayTaskCompleteSound(Boolean isPlayTaskCompleteSound)
    {
        settings.setProperty("isPlayCompleteTaskSound", String.valueOf(isPlayTaskCompleteSound));
    }

    public boolean isShowInfoPopup()
    {
        return Boolean.valueOf(settings.getProperty("isShowInfoPopups"));
    }

    public boolean isDefaultShowInfoPopup()
    {
        return Boolean.valueOf(settingDefaults.getProperty("isShowInfoPopups"));
    }

    public void setShowInfoPopup(Boolean isShowInfoPopup)
    {
        settings.setProperty("isShowInfoPopups", String.valueOf(isShowInfoPopup));
    }

    /**
     * Unlike most string getters here, this returns "" rather than null when the key is absent.
     */
    public String getBrowserPath()
    {
        return settings.getProperty("browserPath", "");
    }

    public String getDefaultBrowserPath()
    {
        return settingDefaults.getProperty("browserPath");
    }

    /**
     * Properties.setProperty throws NullPointerException for a null value. String setters
     * therefore need a non-null argument, and "" is the way to clear a value.
     */
    public void setBrowserPath(String browserPath)
    {
        settings.setProperty("browserPath", browserPath);
    }

    /**
     * Unlike most string getters here, this returns "" rather than null when the key is absent.
     */
    public String getMusicPlayerPath()
    {
        return settings.getProperty("musicplayerPath", "");
    }

    public String getDefaultMusicPlayerPath()
    {
        return settingDefaults.getProperty("musicplayerPath");
    }

    public void setMusicPlayerPath(String musicPlayerPath)
    {
        settings.setProperty("musicplayerPath", musicPlayerPath);
    }

    /**
     * Returns null when the key is absent. Callers of this and the other plain string getters must
     * handle null.
     */
    public String getLookAndFeelName()
    {
        return settings.getProperty("lookAndFeelClassName");
    }

    public String getDefaultLookAndFeelName()
    {
        return settingDefaults.getProperty("lookAndFeelClassName");
    }

    public void setLookAndFeelName(String lookAndFeelName)
    {
        settings.setProperty("lookAndFeelClassName", lookAndFeelName);
    }

    public String getProxyHost()
    {
        return settings.getProperty("proxyHost");
    }

    public String getDefaultProxyHost()
    {
        return settingDefaults.getProperty("proxyHost");
    }

    public void setProxyHost(String proxyHost)
    {
        settings.setProperty("proxyHost", proxyHost);
    }

    public String getProxyPort()
    {
        return settings.getProperty("proxyPort");
    }

    public String getDefaultProxyPort()
    {
        return settingDefaults.getProperty("proxyPort");
    }

    public void setProxyPort(String proxyPort)
    {
        settings.setProperty("proxyPort", proxyPort);
    }

    public String getProxyUser()
    {
        return settings.getProperty("proxyUser");
    }

    public String getDefaultProxyUser()
    {
        return settingDefaults.getProperty("proxyUser");
    }

    public void setProxyUser(String proxyUser)
    {
        settings.setProperty("proxyUser", proxyUser);
    }

    public String getProxyPassword()
    {
        return settings.getProperty("proxyPassword");
    }

    public String getDefaultProxyPassword()
    {
        return settingDefaults.getProperty("proxyPassword");
    }

    public void setProxyPassword(String proxyPassword)
    {
        settings.setProperty("proxyPassword", proxyPassword);
    }

    public boolean isUseProxy()
    {
        return Boolean.valueOf(settings.getProperty("isUseProxy"));
    }

    public boolean isDefaultUseProxy()
    {
        return Boolean.valueOf(settingDefaults.getProperty("isUseProxy"));
    }

    public void setUseProxy(Boolean isUseProxy)
    {
        settings.setProperty("isUseProxy", String.valueOf(isUseProxy));
    }

    public String getDatabaseFolder()
    {
        return settings.getProperty("databaseFolder");
    }

    public void setDatabaseFolder(String databaseFolder)
    {
        settings.setProperty("databaseFolder", databaseFolder);
    }

    public String getStartupReadFolder()
    {
        return settings.getProperty("startupReadFolder");
    }

    public String getDefaultStartupReadFolder()
    {
        return settingDefaults.getProperty("startupReadFolder");
    }

    public void setStartupReadFolder(String startupReadFolder)
    {
        settings.setProperty("startupReadFolder", startupReadFolder);
    }

    public boolean isIncludeSubFolders()
    {
        return Boolean.valueOf(settings.getProperty("isIncludeSubFolders"));
    }

    public boolean isDefaultIncludeSubFolders()
    {
        return Boolean.valueOf(settingDefaults.getProperty("isIncludeSubFolders"));
    }

    public void setIncludeSubFolders(Boolean includeSubFolders)
    {
        settings.setProperty("isIncludeSubFolders", String.valueOf(includeSubFolders));
    }

    public boolean isLoadOnStartup()
    {
        return Boolean.valueOf(settings.getProperty("isLoadOnStartup"));
    }

    public boolean isDefaultLoadOnStartup()
    {
        return Boolean.valueOf(settingDefaults.getProperty("isLoadOnStartup"));
    }

    public void setLoadOnStartup(Boolean loadOnStartup)
    {
        settings.setProperty("isLoadOnStartup", String.valueOf(loadOnStartup));
    }

    public boolean isSyncRowSorting()
    {
        return Boolean.valueOf(settings.getProperty("isSyncRowSorting"));
    }

    public boolean isDefaultSyncRowSorting()
    {
        return Boolean.valueOf(settingDefaults.getProperty("isSyncRowSorting"));
    }

    public void setSyncRowSorting(Boolean syncRowSorting)
    {
        settings.setProperty("isSyncRowSorting", String.valueOf(syncRowSorting));
    }

    public boolean isSyncColSorting()
    {
        return Boolean.valueOf(settings.getProperty("isSyncColSorting"));
    }

    public boolean isDefaultSyncColSorting()
    {
        return Boolean.valueOf(settingDefaults.getProperty("isSyncColSorting"));
    }

    public void setSyncColSorting(Boolean syncColSorting)
    {
        settings.setProperty("isSyncColSorting", String.valueOf(syncColSorting));
    }

    public boolean isSyncHorizontalScrolling()
    {
        return Boolean.valueOf(settings.getProperty("isSyncHorizontalScrolling"));
    }

    public boolean isDefaultSyncHorizontalScrolling()
    {
        return Boolean.valueOf(settingDefaults.getProperty("isSyncHorizontalScrolling"));
    }

    public void setSyncHorizontalScrolling(Boolean syncHorizontalScrolling)
    {
        settings.setProperty("isSyncHorizontalScrolling", String.valueOf(syncHorizontalScrolling));
    }

    public boolean isSyncVerticalScrolling()
    {
        return Boolean.valueOf(settings.getProperty("isSyncVerticalScrolling"));
    }

    public boolean isDefaultSyncVerticalScrolling()
    {
        return Boolean.valueOf(settingDefaults.getProperty("isSyncVerticalScrolling"));
    }

    public void setSyncVerticalScrolling(Boolean syncVerticalScrolling)
    {
        settings.setProperty("isSyncVerticalScrolling", String.valueOf(syncVerticalScrolling));
    }

    public boolean isHighlightChanges()
    {
        return Boolean.valueOf(settings.getProperty("isHighlightChanges"));
    }

    public boolean isDefaultHighlightChanges()
    {
        return Boolean.valueOf(settingDefaults.getProperty("isHighlightChanges"));
    }

    public void setHighlightChanges(Boolean highlightChanges)
    {
        settings.setProperty("isHighlightChanges", String.valueOf(highlightChanges));
    }

    public String getChangedColour()
    {
        return settings.getProperty("fieldChangedColours");
    }

    public String getDefaultChangedColour()
    {
        return settingDefaults.getProperty("fieldChangedColours");
    }

    public void setChangedColour(String changedColour)
    {
        settings.setProperty("fieldChangedColours", changedColour);
    }

    public String getChangedColourDarkMode()
    {
        return settings.getProperty("fieldChangedColoursDarkMode");
    }

    public String getDefaultChangedColourDarkMode()
    {
        return settingDefaults.getProperty("fieldChangedColoursDarkMode");
    }

    public void setChangedColourDarkMode(String changedColourDarkMode)
    {
        settings.setProperty("fieldChangedColoursDarkMode", changedColourDarkMode);
    }

    public String getDeletedColour()
    {
        return settings.getProperty("fieldDeletedColours");
    }

    public String getDefaultDeletedColour()
    {
        return settingDefaults.getProperty("fieldDeletedColours");
    }

    public void setDeletedColour(String deletedColour)
    {
        settings.setProperty("fieldDeletedColours", deletedColour);
    }

    public String getDupColour()
    {
        return settings.getProperty("fieldDupColours");
    }

    public String getDefaultDupColour()
    {
        return settingDefaults.getProperty("fieldDupColours");
    }

    public void setDupColour(String dupColour)
    {
        settings.setProperty("fieldDupColours", dupColour);
    }

    public String getWhitespaceColour()
    {
        return settings.getProperty("fieldWhitespaceColours");
    }

    public String getDefaultWhitespaceColour()
    {
        return settingDefaults.getProperty("fieldWhitespaceColours");
    }

    public void setWhitespaceColour(String whitespaceColour)
    {
        settings.setProperty("fieldWhitespaceColours", whitespaceColour);
    }

    /**
     * Get all the base folders
     */
    public String getBaseFolders()
    {
        // The value is a single string. Use convertUserPropertyToList to get the separate folders.
        return settings.getProperty("baseFolders");
    }

    /**
     * Get the default base folders
     */
    public String getDefaultBaseFolders()
    {
        return settingDefaults.getProperty("baseFolders");
    }

    public void setBaseFolders(String baseFolders)
    {
        settings.setProperty("baseFolders", baseFolders);
    }

    /**
     * Splits on unescaped commas. Only "\," and "\\" are escapes. Any other backslash is kept as
     * written. Example: the input a\,b,c\\d,e\x gives ["a,b", "c\d", "e\x"]. This is the reverse
     * of escapeString, so an escaped list reads back exactly.
     */
    private static List<String> splitString(String s,boolean trim)
    {
        List<String> list = new LinkedList<String>();
        StringBuilder token = new StringBuilder();
        boolean inEscape = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // The character after a backslash never ends a token. An escaped comma or backslash is
            // stored bare; any other character keeps its backslash, so a single backslash in
            // hand-edited text survives.
            if (inEscape) {
                if (c != ',' && c != '\\') {
                    token.append('\\');
                }
                token.append(c);
                inEscape = false;
            } else if (c == ',') {
                String t = token.toString();
                if (trim)
                {
                    t = t.trim();
                }
                list.add(t);
                token = new StringBuilder();
            } else if (c == '\\') {
                inEscape = true;
            } else {
                token.append(c);
            }
        }
        // A lone backslash at the very end is kept as a literal backslash rather than dropped.
        if (inEscape) {
            token.append('\\');
        }
        String t = token.toString();
        if (trim)
        {
            t = t.trim();
        }
        // The last token is always added, even when empty. So "a," gives ["a", ""], and a
        // non-empty input never yields an empty list.
        list.add(t);
        return list;
    }

    /**
     * Returns a trimmed list. Null and "" both give an empty list. A string of only spaces gives
     * one empty string, not an empty list.
     */
    public static List<String> convertUserPropertyToList(String userProperty)
    {
        List<String> list = new LinkedList<String>();
        if (Strings.isNullOrEmpty(userProperty))
        {
            return list;
        }
        // Trimming happens after unescaping, so spaces next to an escaped comma are still trimmed.
        return splitString(userProperty,true);
    }


    /**
     * The format is value,otherValue,value,otherValue; values are read in pairs and a
     * trailing value without a partner is dropped
     * @param userProperty
     * @return
     */
    public static List<List<String>> convertUserPropertyToListOfPairs(String userProperty)
    {
        List<List<String>> values = new LinkedList<List<String>>();
        if (Strings.isNullOrEmpty(userProperty))
        {
            return values;
        }
        // No trimming here, so spaces around each value belong to the value. " a,1" pairs " a"
        // with "1".
        List<String> valuesAsList = splitString(userProperty,false);
        ListIterator<String> li = valuesAsList.listIterator();
        List<String> pair;
        while(li.hasNext())
        {
            pair = new ArrayList<String>();

            String pair1 = li.next();
            pair.add(pair1);
            // Only complete pairs are added. For "a,1,b" the result is [[a, 1]] and "b" is
            // dropped.
            if(li.hasNext() )
            {
                String pair2 = li.next();
                pair.add(pair2);
                values.add(pair);
            }
        }
        return values;
    }


    /**
     *
     * @param s  to escape
     * @return  escaped string
     */
    private static String escapeString(String s) {
        // The extra 16 only sizes the buffer up front. The result does not depend on it.
        StringBuilder buf = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Only comma and backslash are escaped, because splitString recognises only these two
            // escapes. Example: a,b\c becomes a\,b\\c.
            if (c == ',' || c == '\\') {
                buf.append('\\');
            }
            buf.append(c);
        }
        return buf.toString();
    }


    /**
     * Save list to a string
     */
    public static String convertListToUserProperty(List<String> elements)
    {
        // Each element is escaped before joining, so commas inside an element do not split it on
        // reading. An empty list gives "", which convertUserPropertyToList reads back as an empty
        // list.
        StringBuilder userProperty = new StringBuilder();
        for (String element : elements)
        {
            userProperty.append(escapeString(element)).append(",");
        }

        //Remove the final trailing comma
        if(userProperty.length()>1)
        {
            // Drops the comma appended after the last element, so ["a", "b"] gives "a,b" rather
            // than "a,b,".
            userProperty.setLength(userProperty.length() - 1);
        }
        return userProperty.toString();
    }

    /**
     * Save list to a string and force entire string to Uppercase
     */
    public static String convertListToUserPropertyAndMakeUpperCase(List<String> elements)
    {
        StringBuilder userProperty = new StringBuilder();
        for (String element : elements)
        {
            // The case change is done before escaping and uses the default locale. Comma and
            // backslash have no case, so escaping is unaffected.
            userProperty.append(escapeString(element.toUpperCase())).append(",");
        }

        //Remove the final trailing comma
        if(userProperty.length()>1)
        {
            userProperty.setLength(userProperty.length() - 1);
        }
        return userProperty.toString();
    }

    /**
     * Save list to a string and force entire string to Lower case
     */
    public static String convertListToUserPropertyAndMakeLowerCase(List<String> elements)
    {
        StringBuilder userProperty = new StringBuilder();
        for (String element : elements)
        {
            // The case change is done before escaping and uses the default locale. Comma and
            // backslash have no case, so escaping is unaffected.
            userProperty.append(escapeString(element.toLowerCase())).append(",");
        }

        //Remove the final trailing comma
        if(userProperty.length()>1)
        {
            userProperty.setLength(userProperty.length() - 1);
        }
        return userProperty.toString();
    }

    public String getToolbar()
    {
        return settings.getProperty("toolbar");
    }

    public String getDefaultToolbar()
    {
        return settingDefaults.getProperty("toolbar");
    }

    public void setToolbar(String toolbar)
    {
        settings.setProperty("toolbar", toolbar);
    }

    public String getKeepLowercase()
    {
        return settings.getProperty("keepLowercase");
    }

    public String getDefaultKeepLowercase()
    {
        return settingDefaults.getProperty("keepLowercase");
    }

    public void setKeepLowercase(String keepLowercase)
    {
        settings.setProperty("keepLowercase", keepLowercase);
    }

    public String getKeepUppercase()
    {
        return settings.getProperty("keepUppercase");
    }

    public String getDefaultKeepUppercase()
    {
        return settingDefaults.getProperty("keepUppercase");
    }

    /**
     * This writes keepUppercase regardless of the parameter name.
     */
    public void setKeepUppercase(String keepLowercase)
    {
        settings.setProperty("keepUppercase", keepLowercase);
    }

    public String getKeepLowercaseBrackets()
    {
        return settings.getProperty("keepLowercaseFirstInBractInBrackets");
    }

    public String getDefaultKeepLowercaseBrackets()
    {
        return settingDefaults.getProperty("keepLowercaseFirstInBractInBrackets");
    }

    public void setKeepLowercaseBrackets(String keepLowercase)
    {
        settings.setProperty("keepLowercaseFirstInBractInBrackets", keepLowercase);
    }

    /**
     * The keys for these per-field flags are numbered, and each getter/setter pair must keep its
     * own number. An absent key reads as false.
     */
    public boolean isArtistRemoveChars()
    {
        return Boolean.valueOf(settings.getProperty("property1IsRemoveChars"));
    }

    public void setArtistRemoveChars(Boolean isRemoveChars)
    {
        settings.setProperty("property1IsRemoveChars", String.valueOf(isRemoveChars));
    }

    public boolean isAlbumRemoveChars()
    {
        return Boolean.valueOf(settings.getProperty("property2IsRemoveChars"));
    }

    public void setAlbumRemoveChars(Boolean isRemoveChars)
    {
        settings.setProperty("property2IsRemoveChars", String.valueOf(isRemoveChars));
    }

    public boolean isTitleRemoveChars()
    {
        return Boolean.valueOf(settings.getProperty("property3IsRemoveChars"));
    }

    public void setTitleRemoveChars(Boolean isRemoveChars)
    {
        settings.setProperty("property3IsRemoveChars", String.valueOf(isRemoveChars));
    }

    public boolean isGenreRemoveChars()
    {
        return Boolean.valueOf(settings.getProperty("property4IsRemoveChars"));
    }

    public void setGenreRemoveChars(Boolean isRemoveChars)
    {
        settings.setProperty("property4IsRemoveChars", String.valueOf(isRemoveChars));
    }

    public boolean isComposerRemoveChars()
    {
        return Boolean.valueOf(settings.getProperty("property5IsRemoveChars"));
    }

    public void setComposerRemoveChars(Boolean isRemoveChars)
    {
        settings.setProperty("property5IsRemoveChars", String.valueOf(isRemoveChars));
    }

    public boolean isCommentRemoveChars()
    {
        return Boolean.valueOf(settings.getProperty("property6IsRemoveChars"));
    }

    public void setCommentRemoveChars(Boolean isRemoveChars)
    {
        settings.setProperty("property6IsRemoveChars", String.valueOf(isRemoveChars));
    }
}
