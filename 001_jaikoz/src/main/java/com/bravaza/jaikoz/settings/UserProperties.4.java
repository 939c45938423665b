package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.settings.multiselectoptions.ReplaceAddFieldOptions;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;

/**
 * Typed accessors over two property sets: settings holds the current values and settingDefaults
 * holds the defaults. Every value is stored as a string, so ints and booleans are converted on
 * each read and write. Setters only ever write to settings, so no setter changes what a getDefault
 * method returns.
 */
public class UserProperties
{
    /**
     * Has no initializer, so it must be assigned before any accessor runs. Until then every call
     * here throws NullPointerException.
     */
    private Properties settings;
    private Properties settingDefaults = new Properties();

    public void setActionIfSongAlreadyMatched(int actionIfSongAlreadyMatched)
    {
        // The int is stored as decimal text, so 3 becomes "3" and reads back as 3 through
        // Integer.valueOf.
        settings.setProperty("actionIfSongAlreadyMatched", String.valueOf(actionIfSongAlreadyMatched));
    }

    public int getReportActionOnFinish()
    {
        // Integer.valueOf throws NumberFormatException when the key is absent or the text is not a
        // whole number, so this key must be present. The same holds for every int getter here that
        // passes no fallback, including each getDefault int getter.
        return Integer.valueOf(settings.getProperty("reportActionOnFinish"));
    }

    public int getDefaultReportActionOnFinish()
    {
        return Integer.valueOf(settingDefaults.getProperty("reportActionOnFinish"));
    }

    public void setReportActionOnFinish(int reportActionOnFinish)
    {
        settings.setProperty("reportActionOnFinish", String.valueOf(reportActionOnFinish));
    }

    public boolean isModifyArtwork()
    {
        // Boolean.valueOf reads an absent key, or any text other than "true" in any letter case,
        // as false, so a boolean getter here never throws on missing data.
        return Boolean.valueOf(settings.getProperty("modifyArtwork"));
    }

    public boolean isDefaultModifyArtwork()
    {
        return Boolean.valueOf(settingDefaults.getProperty("modifyArtwork"));
    }

    public void setModifyArtwork(boolean modifyArtwork)
    {
        settings.setProperty("modifyArtwork", String.valueOf(modifyArtwork));
    }

    public boolean isModifyGenres()
    {
        return Boolean.valueOf(settings.getProperty("modifyGenres"));
    }

    public boolean isDefaultModifyGenres()
    {
        return Boolean.valueOf(settingDefaults.getProperty("modifyGenres"));
    }

    public void setModifyGenres(boolean modifyGenres)
    {
        settings.setProperty("modifyGenres", String.valueOf(modifyGenres));
    }

    public boolean isMatchByFolderOnly()
    {
        return Boolean.valueOf(settings.getProperty("matchByFolderOnly"));
    }

    public boolean isDefaultMatchByFolderOnly()
    {
        return Boolean.valueOf(settingDefaults.getProperty("matchByFolderOnly"));
    }

    public void setMatchByFolderOnly(boolean matchByFolderOnly)
    {
        settings.setProperty("matchByFolderOnly", String.valueOf(matchByFolderOnly));
    }

    public boolean isMatchAllSongsOnReleaseOnly()
    {
        return Boolean.valueOf(settings.getProperty("matchAllSongsOnReleaseOnly"));
    }

    public boolean isDefaultMatchAllSongsOnReleaseOnly()
    {
        return Boolean.valueOf(settingDefaults.getProperty("matchAllSongsOnReleaseOnly"));
    }

    public void setMatchAllSongsOnReleaseOnly(boolean matchAllSongsOnReleaseOnly)
    {
        settings.setProperty("matchAllSongsOnReleaseOnly", String.valueOf(matchAllSongsOnReleaseOnly));
    }

    public boolean isSearchDiscogs()
    {
        return Boolean.valueOf(settings.getProperty("searchDiscogs"));
    }

    public boolean isDefaultSearchDiscogs()
    {
        return Boolean.valueOf(settingDefaults.getProperty("searchDiscogs"));
    }

    public void setSearchDiscogs(boolean searchDiscogs)
    {
        settings.setProperty("searchDiscogs", String.valueOf(searchDiscogs));
    }

    public boolean isUseDiscogs()
    {
        return Boolean.valueOf(settings.getProperty("useDiscogs"));
    }

    public boolean isUseDefaultDiscogs()
    {
        return Boolean.valueOf(settingDefaults.getProperty("useDiscogs"));
    }

    public void setUseDiscogs(boolean searchDiscogs)
    {
        // Writes only useDiscogs. The searchDiscogs key is separate and stays as it was.
        settings.setProperty("useDiscogs", String.valueOf(searchDiscogs));
    }

    public boolean isRenameFilenameFromMetadata()
    {
        return Boolean.valueOf(settings.getProperty("renameFilenameFromMetadata"));
    }

    public boolean isDefaultRenameFilenameFromMetadata()
    {
        return Boolean.valueOf(settingDefaults.getProperty("renameFilenameFromMetadata"));
    }

    public void setRenameFilenameFromMetadata(boolean renameFilenameFromMetadata)
    {
        settings.setProperty("renameFilenameFromMetadata", String.valueOf(renameFilenameFromMetadata));
    }

    public boolean isReplaceAsciiChars()
    {
        return Boolean.valueOf(settings.getProperty("replaceAsciiChars"));
    }

    public boolean isDefaultReplaceAsciiChars()
    {
        return Boolean.valueOf(settingDefaults.getProperty("replaceAsciiChars"));
    }

    public void setReplaceAsciiChars(boolean replaceAsciiChars)
    {
        settings.setProperty("replaceAsciiChars", String.valueOf(replaceAsciiChars));
    }

    public int getDuplicateIf()
    {
        return Integer.valueOf(settings.getProperty("duplicateIf"));
    }

    public int getDefaultDuplicateIf()
    {
        return Integer.valueOf(settingDefaults.getProperty("duplicateIf"));
    }

    public void setDuplicateIf(int duplicateIf)
    {
        settings.setProperty("duplicateIf", String.valueOf(duplicateIf));
    }

    public int getDuplicateAction()
    {
        return Integer.valueOf(settings.getProperty("duplicateAction"));
    }

    public int getDefaultDuplicateAction()
    {
        return Integer.valueOf(settingDefaults.getProperty("duplicateAction"));
    }

    public void setDuplicateAction(int duplicateAction)
    {
        settings.setProperty("duplicateAction", String.valueOf(duplicateAction));
    }

    public String getDuplicatesFolder()
    {
        // The stored key is duplicateFolder, while the method name says Duplicates. The getter,
        // default getter and setter must keep the same spelling.
        return settings.getProperty("duplicateFolder");
    }

    public String getDefaultDuplicatesFolder()
    {
        return settingDefaults.getProperty("duplicateFolder");
    }

    public void setDuplicatesFolder(String duplicatesFolder)
    {
        // Properties rejects a null value with NullPointerException, so the same applies to every
        // String setter here.
        settings.setProperty("duplicateFolder", duplicatesFolder);
    }

    public String getSaveArtworkFilename()
    {
        return settings.getProperty("saveArtworkFilename");
    }

    public String getDefaultSaveArtworkFilename()
    {
        return settingDefaults.getProperty("saveArtworkFilename");
    }

    public void setSaveArtworkFilename(String saveArtworkFilename)
    {
        settings.setProperty("saveArtworkFilename", saveArtworkFilename);
    }

    public String getMoveFolder()
    {
        return settings.getProperty("moveFolder");
    }

    public String getDefaultMoveFolder()
    {
        return settingDefaults.getProperty("moveFolder");
    }

    public void setMoveFolder(String moveFolder)
    {
        settings.setProperty("moveFolder", moveFolder);
    }

    public String getDeleteFolder()
    {
        return settings.getProperty("deleteFolder");
    }

    public String getDefaultDeleteFolder()
    {
        return settingDefaults.getProperty("deleteFolder");
    }

    public void setDeleteFolder(String deleteFolder)
    {
        settings.setProperty("deleteFolder", deleteFolder);
    }

    public boolean isMoveMatchedFilesToFolder()
    {
        return Boolean.valueOf(settings.getProperty("moveMatchedFilesToFolder"));
    }

    public boolean isDefaultMoveMatchedFilesToFolder()
    {
        return Boolean.valueOf(settingDefaults.getProperty("moveMatchedFilesToFolder"));
    }

    public void setMoveMatchedFilesToFolder(boolean moveMatchedFilesToFolder)
    {
        settings.setProperty("moveMatchedFilesToFolder", String.valueOf(moveMatchedFilesToFolder));
    }

    public String getMoveUnmatchedFolder()
    {
        return settings.getProperty("moveUnmatchedFolder");
    }

    public String getDefaultMoveUnmatchedFolder()
    {
        return settingDefaults.getProperty("moveUnmatchedFolder");
    }

    public void setMoveUnmatchedFolder(String moveFolder)
    {
        // Stored under moveUnmatchedFolder, separate from the moveFolder key, so the two folders
        // can differ.
        settings.setProperty("moveUnmatchedFolder", moveFolder);
    }

    public boolean isMoveUnmatchedFilesToFolder()
    {
        return Boolean.valueOf(settings.getProperty("moveUnmatchedFilesToFolder"));
    }

    public boolean isDefaultMoveUnmatchedFilesToFolder()
    {
        return Boolean.valueOf(settingDefaults.getProperty("moveUnmatchedFilesToFolder"));
    }

    public void setMoveUnmatchedFilesToFolder(boolean moveMatchedFilesToFolder)
    {
        settings.setProperty("moveUnmatchedFilesToFolder", String.valueOf(moveMatchedFilesToFolder));
    }

    public int getDebugLevel()
    {
        // Falls back to the logging WARNING level when nothing is stored. Level.WARNING.intValue()
        // is 900, so an absent key reads as 900. Callers get the raw int, not a Level.
        return Integer.valueOf(settings.getProperty("debugLevel", String.valueOf(Level.WARNING.intValue())));
    }

    public void setDebugLevel(int debugLevel)
    {
        settings.setProperty("debugLevel", String.valueOf(debugLevel));
    }

    public int getIoDebugLevel()
    {
        // Has its own key and fallback, so it does not follow debugLevel.
        return Integer.valueOf(settings.getProperty("ioDebugLevel", String.valueOf(Level.WARNING.intValue())));
    }

    public void setIoDebugLevel(int debugLevel)
    {
        settings.setProperty("ioDebugLevel", String.valueOf(debugLevel));
    }

    public String getLanguage()
    {
        return settings.getProperty("language");
    }

    public String getDefaultLanguage()
    {
        return settingDefaults.getProperty("language");
    }

    public void setLanguage(String lang)
    {
        settings.setProperty("language", lang);
    }

    public String getJavascriptFunctions(int index)
    {
        return settings.getProperty("javascriptFunctions" + index);
    }

    /**
     * Builds one JavascriptFunction per stored path. With javascriptFunctions0 and
     * javascriptFunctions1 set and javascriptFunctions2 absent, the list has two entries. If
     * javascriptFunctions1 were absent instead, index 2 onward would be ignored. With index 0
     * absent the list is empty, never null.
     */
    public List<JavascriptFunction> getJavascriptFunctions()
    {
        List<JavascriptFunction> functions = new ArrayList<>();
        int index;
        index = 0;
        // Entries are stored under consecutive indexes; the first missing one ends the list
        while (true)
        {
            String path = getInst().getJavascriptFunctions(index);
            if (path == null)
            {
                break;
            }

            JavascriptFunction function = new JavascriptFunction(path);
            functions.add(function);
            index++;
        }
        return functions;
    }

    /**
     * Writing index 5 while 0 to 4 are unset stores a value the list getter above never reaches,
     * so indexes need to be filled from 0 without gaps.
     */
    public void setJavascriptFunctions(int index, String path)
    {
        settings.setProperty("javascriptFunctions" + index, path);
    }

    public String getLicenseEmail()
    {
        // Falls back to an empty string, so the license getters never return null.
        return settings.getProperty("licenseEmail", "");
    }

    public void setLicenseEmail(String lang)
    {
        settings.setProperty("licenseEmail", lang);
    }

    public String getLicenseKey1()
    {
        return settings.getProperty("licenseKey1", "");
    }

    public void setLicenseKey1(String licenseKey1)
    {
        settings.setProperty("licenseKey1", licenseKey1);
    }

    public String getLicenseKey2()
    {
        // The key is spelled licensekey2 with a lower-case k, unlike licenseKey1. This getter and
        // its setter use the same spelling, so renaming it in one place alone would lose the
        // stored value.
        return settings.getProperty("licensekey2", "");
    }

    public void setLicenseKey2(String licenseKey2)
    {
        settings.setProperty("licensekey2", licenseKey2);
    }

    public boolean isPreview()
    {
        // An absent key reads as false through the explicit fallback.
        return Boolean.valueOf(settings.getProperty("preview", "false"));
    }

    public void setPreview(boolean isPreview)
    {
        settings.setProperty("preview", String.valueOf(isPreview));
    }

    public String getBuild()
    {
        return settings.getProperty("build", "");
    }

    public void setBuild(String build)
    {
        settings.setProperty("build", build);
    }

    public int getCurrentReport()
    {
        // When no report is stored this reads as 0.
        return Integer.valueOf(settings.getProperty("currentReport", "0"));
    }

    public void setCurrentReport(int reportId)
    {
        settings.setProperty("currentReport", String.valueOf(reportId));
    }

    public String getMusicbrainzServer()
    {
        return settings.getProperty("musicbrainzServer");
    }

    public String getDefaultMusicbrainzServer()
    {
        return settingDefaults.getProperty("musicbrainzServer");
    }

    public void setMusicbrainzServer(String musicbrainzServer)
    {
        settings.setProperty("musicbrainzServer", musicbrainzServer);
    }

    public String getMusicbrainzUsername()
    {
        return settings.getProperty("musicbrainzUser");
    }

    public String getDefaultMusicbrainzUsername()
    {
        return settingDefaults.getProperty("musicbrainzUser");
    }

    public void setMusicbrainzUsername(String musicbrainzUsername)
    {
        settings.setProperty("musicbrainzUser", musicbrainzUsername);
    }

    public String getMusicbrainzPassword()
    {
        return settings.getProperty("musicbrainzPassword");
    }

    public String getDefaultMusicbrainzPassword()
    {
        return settingDefaults.getProperty("musicbrainzPassword");
    }

    public void setMusicbrainzPassword(String musicbrainzPassword)
    {
        settings.setProperty("musicbrainzPassword", musicbrainzPassword);
    }

    public String getDefaultDiscogsAuthorizationToken()
    {
        return settingDefaults.getProperty("discogsAuthorizationToken");
    }

    public String getDiscogsAuthorizationToken()
    {
        return settings.getProperty("discogsAuthorizationToken");
    }

    public void setDiscogsAuthorizationToken(String discogsAuthorizationToken)
    {
        settings.setProperty("discogsAuthorizationToken", discogsAuthorizationToken);
    }

    public String getDiscogsAuthorizationTokenSecret()
    {
        return settings.getProperty("discogsAuthorizationTokenSecret");
    }

    public String getDefaultDiscogsAuthorizationTokenSecret()
    {
        return settingDefaults.getProperty("discogsAuthorizationTokenSecret");
    }

    public void setDiscogsAuthorizationTokenSecret(String discogsAuthorizationTokenSecret)
    {
        settings.setProperty("discogsAuthorizationTokenSecret", discogsAuthorizationTokenSecret);
    }

    public String getLocalServer()
    {
        return settings.getProperty("localServer");
    }

    public String getDefaultLocalServer()
    {
        return settingDefaults.getProperty("localServer");
    }

    public void setLocalServer(String localServer)
    {
        settings.setProperty("localServer", localServer);
    }

    public boolean isUseLocalServer()
    {
        return Boolean.valueOf(settings.getProperty("useLocalServer"));
    }

    public boolean isDefaultUseLocalServer()
    {
        return Boolean.valueOf(settingDefaults.getProperty("useLocalServer"));
    }

    public void setUseLocalServer(boolean useLocalServer)
    {
        settings.setProperty("useLocalServer", String.valueOf(useLocalServer));
    }

    public String getDeletePreferredAudioFormat(int index)
    {
        // The index is appended to the key, so index 2 reads preferredAudioFormat2. Returns null
        // when that index is unset.
        return settings.getProperty("preferredAudioFormat" + index);
    }

    public String getDefaultDeletePreferredAudioFormat(int index) { return settingDefaults.getProperty("preferredAudioFormat" + index);}

    public void setDeletePreferredAudioFormat(int index, String path)
    {
        settings.setProperty("preferredAudioFormat" + index, path);
    }

    public String getPreferredDeletionCriteria(int index)
    {
        // Same indexing as the audio formats, so index 0 reads preferredDeletionCriteria0.
        return settings.getProperty("preferredDeletionCriteria" + index);
    }

    public String getDefaultPreferredDeletionCriteria(int index) { return settingDefaults.getProperty("preferredDeletionCriteria" + index);}

    public void setPreferredDeletionCriteria(int index, String path)
    {
        settings.setProperty("preferredDeletionCriteria" + index, path);
    }

    public int getUndoLocation()
    {
        return Integer.valueOf(settings.getProperty("undoLocation"));
    }

    public int getDefaultUndoLocation()
    {
        return Integer.valueOf(settingDefaults.getProperty("undoLocation"));
    }

    public void setUndoLocation(int undoLocation)
    {
        settings.setProperty("undoLocation", String.valueOf(undoLocation));
    }


    public int getFeaturedArtists()
    {
        return Integer.valueOf(settings.getProperty("featuredArtists"));
    }

    public int getDefaultFeaturedArtists()
    {
        return Integer.valueOf(settingDefaults.getProperty("featuredArtists"));
    }

    public void setFeaturedArtists(int featuredArtistsOption)
    {
        settings.setProperty("featuredArtists", String.valueOf(featuredArtistsOption));
    }

    public int getFeaturedAlbumArtists()
    {
        return Integer.valueOf(settings.getProperty("featuredAlbumArtists"));
    }

    public int getDefaultFeaturedAlbumArtists()
    {
        return Integer.valueOf(settingDefaults.getProperty("featuredAlbumArtists"));
    }

    public void setFeaturedAlbumArtists(int featuredAlbumArtistsOption)
    {
        settings.setProperty("featuredAlbumArtists", String.valueOf(featuredAlbumArtistsOption));
    }

    public boolean isIgnoreMetadataWhenSongMatching()
    {
        return Boolean.valueOf(settings.getProperty("ignoreMetadataWhenSongMatching"));
    }

    public boolean isDefaultIgnoreMetadataWhenSongMatching()
    {
        return Boolean.valueOf(settingDefaults.getProperty("ignoreMetadataWhenSongMatching"));
    }

    public void setIgnoreMetadataWhenSongMatching(boolean isIgnoreMetadataWhenSongMatching)
    {
        settings.setProperty("ignoreMetadataWhenSongMatching", String.valueOf(isIgnoreMetadataWhenSongMatching));
    }

    public boolean isIgnoreFileMetadataWhenSongMatching()
    {
        // The stored key says Folder while the method name says File. This getter, its default
        // getter and its setter all use ignoreFolderMetadataWhenSongMatching.
        return Boolean.valueOf(settings.getProperty("ignoreFolderMetadataWhenSongMatching"));
    }

    public boolean isDefaultIgnoreFileMetadataWhenSongMatching() { return Boolean.valueOf(settingDefaults.getProperty("ignoreFolderMetadataWhenSongMatching"));}

    public void setIgnoreFileMetadataWhenSongMatching(boolean isIgnoreFileMetadataWhenSongMatching)
    {
        settings.setProperty("ignoreFolderMetadataWhenSongMatching", String.valueOf(isIgnoreFileMetadataWhenSongMatching));
    }

    public int getBpmOption()
    {
        // The value is stored as the ordinal of a ReplaceAddFieldOptions constant and falls back
        // to IF_EMPTY when absent. Because ordinals are saved, reordering that enum changes the
        // meaning of values already stored.
        return Integer.valueOf(settings.getProperty("bpmOverwriteOption",String.valueOf(ReplaceAddFieldOptions.IF_EMPTY.ordinal())));
    }

    /**
     * Unlike the getter above, this has no fallback, so the default key must be present or the
     * call throws NumberFormatException.
     */
    public int getDefaultBpmOption() {  return Integer.valueOf(settingDefaults.getProperty("bpmOverwriteOption")); }

    public void setBpmOption(int overwriteOption)
    {
        settings.setProperty("bpmOverwriteOption",String.valueOf(overwriteOption));
    }

    public int getKeyScaleOption()
    {
        return Integer.valueOf(settings.getProperty("keyScaleOverwriteOption",String.valueOf(ReplaceAddFieldOptions.IF_EMPTY.ordinal())));
    }

    public int getDefaultKeyScaleOption() {  return Integer.valueOf(settingDefaults.getProperty("keyScaleOverwriteOption")); }

    public void setKeyScaleOption(int overwriteOption)
    {
        settings.setProperty("keyScaleOverwriteOption",String.valueOf(overwriteOption));
    }

    public int getMoodOption()
    {
        return Integer.valueOf(settings.getProperty("moodOverwriteOption",String.valueOf(ReplaceAddFieldOptions.IF_EMPTY.ordinal())));
    }

    public int getDefaultMoodOption() {  return Integer.valueOf(settingDefaults.getProperty("moodOverwriteOption")); }

    public void setMoodOption(int overwriteOption)
    {
        settings.setProperty("moodOverwriteOption",String.valueOf(overwriteOption));
    }

    public boolean isModifyAcousticAnalysisOption()
    {
        return Boolean.valueOf(settings.getProperty("modifyAcousticAnalysis"));
    }

    public boolean isDefaultModifyAcousticAnalysisOption() { return Boolean.valueOf(settingDefaults.getProperty("modifyAcousticAnalysis")); }

    public void setModifyAcousticAnalysisOption(boolean isModifyAcoustic)
    {
        settings.setProperty("modifyAcousticAnalysis", String.valueOf(isModifyAcoustic));
    }

    public boolean isRenameFileOnly()
    {
        return Boolean.valueOf(settings.getProperty("renameFileOnly"));
    }

    public boolean isDefaultRenameFileOnly() { return Boolean.valueOf(settingDefaults.getProperty("renameFileOnly")); }

    public void setRenameFileOnly(boolean isRenameFilenameOnly)
    {
        settings.setProperty("renameFileOnly", String.valueOf(isRenameFilenameOnly));
    }

    public int getEmbedArtwork()
    {
        return Integer.valueOf(settings.getProperty("embedArtwork"));
    }

    public int getDefaultEmbedArtwork()
    {
        return Integer.valueOf(settingDefaults.getProperty("embedArtwork"));
    }

    public void setEmbedArtwork(int overwriteOption)
    {
        settings.setProperty("embedArtwork", String.valueOf(overwriteOption));
    }

    public int getDiscogsEmbedArtwork()
    {
        return Integer.valueOf(settings.getProperty("discogsEmbedArtwork"));
    }

    public int getDefaultDisocgsEmbedArtwork()
    {
        return Integer.valueOf(settingDefaults.getProperty("discogsEmbedArtwork"));
    }

    public void setDiscogsEmbedArtwork(int overwriteOption)
    {
        settings.setProperty("discogsEmbedArtwork", String.valueOf(overwriteOption));
    }

    public int getFsArtwork()
    {
        // Falls back to the ordinal of SaveArtworkToFilesystemOptions.NO when nothing is stored.
        // As with the overwrite options, reordering that enum changes what saved values mean.
        return Integer.valueOf(settings.getProperty("fsArtwork",String.valueOf(SaveArtworkToFilesystemOptions.NO.ordinal())));
    }

    public int getDefaultFsArtwork()
    {
        // Has no fallback, unlike the getter above, so the default key must be present.
        return Integer.valueOf(settingDefaults.getProperty("fsArtwork"));
    }

    public void setFsArtwork(int overwriteOption)
    {
        settings.setProperty("fsArtwork", String.valueOf(overwriteOption));
    }

    public int getArtistOption()
    {
        // The artist and sort-artist options fall back to ALWAYS_REPLACE when absent, not IF_EMPTY
        // as the bpm, key-scale and mood options do.
        return Integer.valueOf(settings.getProperty("artistOverwriteOption",String.valueOf(ReplaceAddFieldOptions.ALWAYS_REPLACE.ordinal())));
    }

    public int getDefaultArtistOption() {  return Integer.valueOf(settingDefaults.getProperty("artistOverwriteOption")); }

    public void setArtistOption(int overwriteOption)
    {
        settings.setProperty("artistOverwriteOption",String.valueOf(overwriteOption));
    }

    public int getSortArtistOption()
    {
        return Integer.valueOf(settings.getProperty("sortArtistOverwriteOption",String.valueOf(ReplaceAddFieldOptions.ALWAYS_REPLACE.ordinal())));
    }

    public int getDefaultSortArtistOption() {  return Integer.valueOf(settingDefaults.getProperty("sortArtistOverwriteOption")); }

    public void setSortArtistOption(int overwriteOption)
    {
        settings.setProperty("sortArtistOverwriteOption",String.valueOf(overwriteOption));
    }

    public int getAlbumArtistOption()
    {
        return Integer.valueOf(settings.getProperty("albumArtistOverwriteOption",String.valueOf(ReplaceAddFieldOptions.ALWAYS_REPLACE.ordinal())));
    }

    public int getDefaultAlbumArtistOption() {  return Integer.valueOf(settingDefaults.getProperty("albumArtistOverwriteOption")); }

    public void setAlbumArtistOption(int overwriteOption)
    {
        settings.setProperty("albumArtistOverwriteOption",String.valueOf(overwriteOption));
    }

    public int getSortAlbumArtistOption()
    {
        return Integer.valueOf(settings.getProperty("sortAlbumArtistOverwriteOption",String.valueOf(ReplaceAddFieldOptions.ALWAYS_REPLACE.ordinal())));
    }

    public int getDefaultSortAlbumArtistOption() {  return Integer.valueOf(settingDefaults.getProperty("sortAlbumArtistOverwriteOption")); }

}
