package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.settings.multiselectoptions.ReplaceAppendOrAddFieldOptions;
import com.bravaza.jthinksearch.client.schema.MusicBrainzGenreSourceOption;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;

/**
 * Keeps the user's settings as string pairs in a Properties object. Numbers and flags are turned
 * into text when set and parsed again on each read, so a bad stored value shows up only when it is
 * read.
 */
public class UserProperties
{
    private static UserProperties userProperties;

    /**
     * Every save writes to settings.properties in the platform preferences folder.
     */
    private File propertiesFile = new File(Platform.getPlatformPreferencesFolder(), "settings.properties");
    private Properties settings;
    /**
     * Holds the shipped defaults that the getDefault methods read. No method in this class writes
     * to it.
     */
    private Properties settingDefaults = new Properties();

    private static String MAIN_FRAME_LOCATION_X = "mainframe.location.x";
    private static String MAIN_FRAME_LOCATION_Y = "mainframe.location.y";


    private static String MAIN_FRAME_WIDTH = "mainframe.width";


    private static String MAIN_FRAME_HEIGHT = "mainframe.height";
    private static String RECENT_PATH = "recent.path";
    private static String RECENT_REPORT = "recent.report";


    /**
     * Static, so this flag is shared by all callers whatever instance they hold.
     */
    private static boolean isModified = false;


    /**
     * Factory for singleton
     */
    public static UserProperties getInst()
    {
        if (userProperties == null)
        {
            userProperties = new UserProperties();
        }
        return userProperties;
    }

    /**
     * Note Mac OS allows us to set whether changes have been made but not saved
     */
    public static boolean isChangesMadeButNotSaved()
    {
        return isModified;
    }

    /**
     * Records the flag even when the window does not exist yet. The frame property is set only for
     * platform code 2 and only when both the start object and its frame are present.
     */
    public static void setChangesMadeButNotSaved(boolean changed)
    {
        isModified = changed;
        if (Platform.getPlatform() == 2)
        {
            if((MainWindow.getStart()!=null) && (MainWindow.getStart().frame!=null))
            {
                // Swing's windowModified root pane client property lets the window show that it
                // holds unsaved changes.
                MainWindow.getStart().frame.getRootPane().putClientProperty("windowModified", changed);
            }
        }
    }

    /**
     * Raw access by key, which returns null when the key is absent.
     */
    public String getValue(String propertyName)
    {
        return settings.getProperty(propertyName);
    }

    public int getMainFrameLocationX()
    {
        // A missing key reads as 0. A stored value that is not an integer throws
        // NumberFormatException.
        return Integer.parseInt(settings.getProperty(MAIN_FRAME_LOCATION_X, "0"));
    }

    public void setMainFrameLocationX(int x)
    {
        settings.setProperty(MAIN_FRAME_LOCATION_X, String.valueOf(x));
    }

    public int getMainFrameLocationY()
    {
        return Integer.parseInt(settings.getProperty(MAIN_FRAME_LOCATION_Y, "0"));
    }

    public void setMainFrameLocationY(int y)
    {
        settings.setProperty(MAIN_FRAME_LOCATION_Y, String.valueOf(y));
    }

    public int getMainFrameWidth()
    {
        // With no stored width the frame is 1000 wide. Height falls back the same way to 600.
        return Integer.parseInt(settings.getProperty(MAIN_FRAME_WIDTH, "1000"));
    }

    public void setMainFrameWidth(int width)
    {
        settings.setProperty(MAIN_FRAME_WIDTH, String.valueOf(width));
    }

    public int getMainFrameHeight()
    {
        return Integer.parseInt(settings.getProperty(MAIN_FRAME_HEIGHT, "600"));
    }

    public void setMainFrameHeight(int height)
    {
        settings.setProperty(MAIN_FRAME_HEIGHT, String.valueOf(height));
    }


    /**
     * Logs a failed save at SEVERE and prints the stack trace. The caller is not told, and the
     * values then live only in memory until a later save succeeds.
     */
    public void saveSettingsAndIgnoreException()
    {
        try
        {
            this.saveSettings();
        }
        catch (IOException ioe)
        {
            MainWindow.logger.log(Level.SEVERE, ioe.getMessage(), ioe);
            ioe.printStackTrace();
        }
    }

    /**
     * Writes through a UTF-8 writer, so non-Latin characters are stored as they are rather than as
     * escapes, and the file must be read back as UTF-8. The whole file is replaced on each save. A
     * null comment leaves only the timestamp line at the top.
     */
    public void saveSettings() throws IOException
    {
        OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(propertiesFile), "UTF8");
        settings.store(osw, null);
        osw.close();
    }




    /**
     * The key is the base name with the index appended, so index 3 reads "recent.path3". An unset
     * slot returns null.
     */
    public String getRecentPath(int i)
    {
        return settings.getProperty(RECENT_PATH + i);
    }

    public void setRecentPath(int i, String path)
    {
        settings.setProperty(RECENT_PATH + i, path);
    }

    public String getRecentReport(int i)
    {
        return settings.getProperty(RECENT_REPORT + i);
    }

    public void setRecentReport(int i, String path)
    {
        settings.setProperty(RECENT_REPORT + i, path);
    }

    /**
     * Removes only that one slot. Higher slots keep their indexes, so the numbering can have gaps
     * afterwards.
     */
    public void removeRecentReport(int i)
    {
        settings.remove(RECENT_REPORT + i);
    }





    /**
     * The mask name comes from the user's settings, not from the defaults. A name that is unset or
     * unknown is passed on to the lookup as it is.
     */
    public String getRenameMaskMask()
    {
        return RenameMaskProperties.getInstance().getFilenameMaskByName(getRenameMaskName());
    }

    public String getCompilationMaskMask()
    {
        return RenameMaskProperties.getInstance().getFilenameMaskByName(getCompilationMaskName());
    }

    public String getRenameMaskName()
    {
        return settings.getProperty("renameMask");
    }

    /**
     * Reads the shipped default rather than the user's value. Each getDefault method does the same
     * against settingDefaults, and it throws in the same way when the default is missing there.
     */
    public String getDefaultRenameMaskName()
    {
        return settingDefaults.getProperty("renameMask");
    }

    public void setRenameMaskName(String renameMask)
    {
        settings.setProperty("renameMask", renameMask);
    }

    public String getCompilationMaskName()
    {
        return settings.getProperty("compilationMask");
    }

    public String getDefaultCompilationMaskName()
    {
        return settingDefaults.getProperty("compilationMask");
    }

    public void setCompilationMaskName(String compilationMask)
    {
        settings.setProperty("compilationMask", compilationMask);
    }

    /**
     * There is no fallback value. A missing key passes null to Integer.valueOf, which throws
     * NumberFormatException, and so does any non-numeric text. The same holds for every
     * Integer.valueOf getter here that gives no default.
     */
    public int getId3v2Version()
    {
        return Integer.valueOf(settings.getProperty("id3v2Version"));
    }

    public int getDefaultId3v2Version()
    {
        return Integer.valueOf(settingDefaults.getProperty("id3v2Version"));
    }

    public void setId3v2Version(int id3v2Version)
    {
        settings.setProperty("id3v2Version", String.valueOf(id3v2Version));
    }

    /**
     * Boolean.valueOf gives false for a missing key or for any text other than "true" in any
     * letter case, so an unset flag reads as false.
     */
    public boolean isSaveItunes()
    {
        return Boolean.valueOf(settings.getProperty("saveItunes"));
    }

    public boolean isDefaultSaveItunes()
    {
        return Boolean.valueOf(settingDefaults.getProperty("saveItunes"));
    }


    public void setSaveItunes(boolean saveItunes)
    {
        settings.setProperty("saveItunes", String.valueOf(saveItunes));
    }

    public boolean isUpdateItunes()
    {
        return Boolean.valueOf(settings.getProperty("updateItunes"));
    }

    public boolean isDefaultUpdateItunes()
    {
        return Boolean.valueOf(settingDefaults.getProperty("updateItunes"));
    }

    public void setUpdateItunes(boolean updateItunes)
    {
        settings.setProperty("updateItunes", String.valueOf(updateItunes));
    }

    public int getMaxImageSize()
    {
        return Integer.valueOf(settings.getProperty("maxImageSize"));
    }

    public int getDefaultMaxImageSize()
    {
        return Integer.valueOf(settingDefaults.getProperty("maxImageSize"));
    }

    public void setMaxImageSize(int maxImageSize)
    {
        settings.setProperty("maxImageSize", String.valueOf(maxImageSize));
    }

    public int getMinImageSize()
    {
        return Integer.valueOf(settings.getProperty("minImageSize"));
    }

    public int getDefaultMinImageSize()
    {
        return Integer.valueOf(settingDefaults.getProperty("minImageSize"));
    }

    public void setMinImageSize(int minImageSize)
    {
        settings.setProperty("minImageSize", String.valueOf(minImageSize));
    }

    public int getMaxArtworkToAdd()
    {
        return Integer.valueOf(settings.getProperty("maxArtworkToAdd"));
    }

    public int getDefaultMaxArtworkToAdd()
    {
        return Integer.valueOf(settingDefaults.getProperty("maxArtworkToAdd"));
    }

    public void setMaxArtworkToAdd(int maxImageSize)
    {
        settings.setProperty("maxArtworkToAdd", String.valueOf(maxImageSize));
    }

    /**
     * Unlike the other flags, a missing key reads as true here.
     */
    public boolean isTranslateForeignArtists()
    {
        return Boolean.valueOf(settings.getProperty("translateForeignArtists", "true"));
    }

    public boolean isDefaultTranslateForeignArtists()
    {
        return Boolean.valueOf(settingDefaults.getProperty("translateForeignArtists", "true"));
    }

    public void setTranslateForeignArtists(boolean translateForeignArtists)
    {
        settings.setProperty("translateForeignArtists", String.valueOf(translateForeignArtists));
    }


    public boolean isUseRecordingArtistName()
    {
        return Boolean.valueOf(settings.getProperty("useRecordingArtistName"));
    }

    public boolean isDefaultUseRecordingArtistName()
    {
        return Boolean.valueOf(settingDefaults.getProperty("useRecordingArtistName"));
    }

    public void setUseRecordingArtistName(boolean useRecordingArtistName)
    {
        settings.setProperty("useRecordingArtistName", String.valueOf(useRecordingArtistName));
    }

    public boolean isUseArtistName()
    {
        return Boolean.valueOf(settings.getProperty("useArtistName"));
    }

    public boolean isDefaultUseArtistName()
    {
        return Boolean.valueOf(settingDefaults.getProperty("useArtistName"));
    }

    public void setUseArtistName(boolean useArtistName)
    {
        settings.setProperty("useArtistName", String.valueOf(useArtistName));
    }

    public int getPreferredReleaseDateType()
    {
        return Integer.valueOf(settings.getProperty("preferredReleaseDateType"));
    }

    public int getDefaultPreferredReleaseDateType()
    {
        return Integer.valueOf(settingDefaults.getProperty("preferredReleaseDateType"));
    }

    public List<String> getPreferredCountries()
    {
        List<String> countryAsList = new ArrayList<String>();
        String countries = settings.getProperty("preferredCountries");
        // The key must be present. A missing key gives null here and the equals call throws, while
        // an empty value gives an empty list.
        if (countries.equals(""))
        {
            return countryAsList;
        }
        // String.split drops trailing empty strings, so the trailing comma written by
        // setPreferredCountries does no harm: "GB,US," gives [GB, US]. An empty entry between two
        // commas, as in "GB,,US", is kept.
        String[] countryAsArray = countries.split(",");
        Collections.addAll(countryAsList, countryAsArray);
        return countryAsList;
    }

    public List<String> getDefaultPreferredCountries()
    {
        List<String> countryAsList = new ArrayList<String>();
        String countries = settingDefaults.getProperty("preferredCountries");
        if (countries.equals(""))
        {
            return countryAsList;
        }
        String[] countryAsArray = countries.split(",");
        Collections.addAll(countryAsList, countryAsArray);
        return countryAsList;
    }

    /**
     * Every entry is followed by a comma, so [GB, US] is stored as "GB,US," and an empty list as
     * "". An entry that itself holds a comma is read back as two entries.
     */
    public void setPreferredCountries(List<String> preferredCountries)
    {
        StringBuilder sb = new StringBuilder();
        for (String next : preferredCountries)
        {
            sb.append(next).append(",");
        }
        settings.setProperty("preferredCountries", sb.toString());
    }

    public String getAcoustidUserKey()
    {
        return settings.getProperty("acoustidUserKey", "");
    }

    public void setAcoustidUserKey(String acoustidUserKey)
    {
        settings.setProperty("acoustidUserKey", acoustidUserKey);
    }

    public List<String> getGenres()
    {
        List<String> genresAsList = new ArrayList<String>();
        // Defaults to an empty string, so a missing key gives an empty list rather than an
        // exception.
        String genres = settings.getProperty("genres", "");
        if (genres.equals(""))
        {
            return genresAsList;
        }
        String[] genresAsArray = genres.split(",");
        Collections.addAll(genresAsList, genresAsArray);
        return genresAsList;
    }

    /**
     * Same format as setPreferredCountries: [Rock, Pop] is stored as "Rock,Pop,".
     */
    public void setGenres(List<String> genres)
    {
        StringBuilder sb = new StringBuilder();
        for (String next : genres)
        {
            sb.append(next).append(",");
        }
        settings.setProperty("genres", sb.toString());
    }

    public int getGenreGroupingoverwriteOption()
    {
        // The option is stored as an enum ordinal and defaults to the ordinal of NEVER. Reordering
        // the enum's constants changes what already saved values mean.
        return Integer.valueOf(settings.getProperty("genreGroupingoverwriteOption", String.valueOf(ReplaceAppendOrAddFieldOptions.NEVER.ordinal())));
    }

    public void setGenreGroupingoverwriteOption(int genreGroupingoverwriteOption)
    {
        settings.setProperty("genreGroupingoverwriteOption", String.valueOf(genreGroupingoverwriteOption));
    }

    public int getGenreGroupingfromOption()
    {
        // Stored as an ordinal in the same way, with TRACK_RELEASE_RELEASEGROUP_ARTIST as the
        // default, so the same care applies to that enum's order.
        return Integer.valueOf(settings.getProperty("genreGroupingfromOption", String.valueOf(MusicBrainzGenreSourceOption.TRACK_RELEASE_RELEASEGROUP_ARTIST.ordinal())));
    }

    public void setGenreGroupingfromOption(int genreGroupingfromOption)
    {
        settings.setProperty("genreGroupingfromOption", String.valueOf(genreGroupingfromOption));
    }

    public int getGenreGroupingmaxFieldsOption()
    {
        // With no stored value this allows one field.
        return Integer.valueOf(settings.getProperty("genreGroupingmaxFieldsOption", String.valueOf(1)));
    }

    public void setGenreGroupingmaxFieldsOption(int genreGroupingmaxFieldsOption)
    {
        settings.setProperty("genreGroupingmaxFieldsOption", String.valueOf(genreGroupingmaxFieldsOption));
    }

    public void setPreferredReleaseDateType(int preferredReleaseDateType)
    {
        settings.setProperty("preferredReleaseDateType", String.valueOf(preferredReleaseDateType));
    }

    public boolean isPutOriginalReleaseYearIntoYear()
    {
        return Boolean.valueOf(settings.getProperty("putOriginalReleaseYearIntoYear"));
    }

    public boolean isDefaultPutOriginalReleaseYearIntoYear()
    {
        return Boolean.valueOf(settingDefaults.getProperty("putOriginalReleaseYearIntoYear"));
    }

    public void setPutOriginalReleaseYearIntoYear(boolean putOriginalReleaseYearIntoYear)
    {
        settings.setProperty("putOriginalReleaseYearIntoYear", String.valueOf(putOriginalReleaseYearIntoYear));
    }

    public boolean isApplyZeroPad()
    {
        return Boolean.valueOf(settings.getProperty("applyZeroPad"));
    }

    public boolean isDefaultApplyZeroPad()
    {
        return Boolean.valueOf(settingDefaults.getProperty("applyZeroPad"));
    }

    public void setApplyZeroPad(boolean applyZeroPad)
    {
        settings.setProperty("applyZeroPad", String.valueOf(applyZeroPad));
    }

    public boolean isUseRecordingTitle()
    {
        return Boolean.valueOf(settings.getProperty("useRecordingTitle"));
    }

    public boolean isDefaultUseRecordingTitle()
    {
        return Boolean.valueOf(settingDefaults.getProperty("useRecordingTitle"));
    }

    public void setUseRecordingTitle(boolean useRecordingTitle)
    {
        settings.setProperty("useRecordingTitle", String.valueOf(useRecordingTitle));
    }

    public boolean isUseReleaseGroupTitle()
    {
        return Boolean.valueOf(settings.getProperty("useReleaseGroupTitle"));
    }

    public boolean isDefaultUseReleaseGroupTitle()
    {
        return Boolean.valueOf(settingDefaults.getProperty("useReleaseGroupTitle"));
    }

    public void setUseReleaseGroupTitle(boolean useReleaseGroupTitle)
    {
        settings.setProperty("useReleaseGroupTitle", String.valueOf(useReleaseGroupTitle));
    }

    public boolean isDoExtraSearchesToFindOriginalReleases()
    {
        return Boolean.valueOf(settings.getProperty("doExtraSearchesToFindOriginalReleases", "false"));
    }

    public void setDoExtraSearchesToFindOriginalReleases(boolean doExtraSearchesToFindOriginalReleases)
    {
        settings.setProperty("doExtraSearchesToFindOriginalReleases", String.valueOf(doExtraSearchesToFindOriginalReleases));
    }

    public int getDiscSubTitleInTitle()
    {
        return Integer.valueOf(settings.getProperty("discSubTitleInTitle"));
    }

    public int getDefaultDiscSubTitleInTitle()
    {
        return Integer.valueOf(settingDefaults.getProperty("discSubTitleInTitle"));
    }

    public void setDiscSubTitleInTitle(int discSubTitleInTitle)
    {
        settings.setProperty("discSubTitleInTitle", String.valueOf(discSubTitleInTitle));
    }

    public int getDiscSubTitleInAlbumTitle()
    {
        return Integer.valueOf(settings.getProperty("discSubTitleInAlbumTitle"));
    }

    public int getDefaultDiscSubTitleInAlbumTitle()
    {
        return Integer.valueOf(settingDefaults.getProperty("discSubTitleInAlbumTitle"));
    }

    public void setDiscSubTitleInAlbumTitle(int discSubTitleInAlbumTitle)
    {
        settings.setProperty("discSubTitleInAlbumTitle", String.valueOf(discSubTitleInAlbumTitle));
    }

    public boolean isAddNonAlbumReleaseTypesToTitle()
    {
        return Boolean.valueOf(settings.getProperty("addNonAlbumReleaseTypesToTitle"));
    }

    public boolean isDefaultAddNonAlbumReleaseTypesToTitle()
    {
        return Boolean.valueOf(settingDefaults.getProperty("addNonAlbumReleaseTypesToTitle"));
    }

    public void setAddNonAlbumReleaseTypesToTitle(boolean addNonAlbumReleaseTypesToTitle)
    {
        settings.setProperty("addNonAlbumReleaseTypesToTitle", String.valueOf(addNonAlbumReleaseTypesToTitle));
    }

    public int getGenreOverwriteOption()
    {
        return Integer.valueOf(settings.getProperty("genreOverwriteOption"));
    }

    public void setGenreOverwriteOption(int genreOverwriteOption)
    {
        settings.setProperty("genreOverwriteOption", String.valueOf(genreOverwriteOption));
    }

    public int getGenreFromOption()
    {
        return Integer.valueOf(settings.getProperty("genreFromOption"));
    }

    public void setGenreFromOption(int genreFromOption)
    {
        settings.setProperty("genreFromOption", String.valueOf(genreFromOption));
    }

    public int getGenreMaxFieldsOption()
    {
        return Integer.valueOf(settings.getProperty("genreMaxFieldsOption"));
    }

    public void setGenreMaxFieldsOption(int genreMaxFieldsOption)
    {
        settings.setProperty("genreMaxFieldsOption", String.valueOf(genreMaxFieldsOption));
    }

    /**
     * The stored key carries an "is" prefix that the method name lacks. It must stay exactly as
     * written for values in existing files to load, and the same goes for every key string in this
     * class.
     */
    public boolean isPreferNoVa()
    {
        return Boolean.valueOf(settings.getProperty("isPreferNoVa"));
    }

    public void setPreferNoVa(boolean preferNoVa)
    {
        settings.setProperty("isPreferNoVa", String.valueOf(preferNoVa));
    }

    public boolean isPreferNoSa()
    {
        return Boolean.valueOf(settings.getProperty("isPreferNoSa"));
    }

    public void setPreferNoSa(boolean preferNoSa)
    {
        settings.setProperty("isPreferNoSa", String.valueOf(preferNoSa));
    }

    public int getDiscogsGenreGroupingOverwriteOption()
    {
        return Integer.valueOf(settings.getProperty("discogsGenreGroupingOverwriteOption"));
    }

    public int getDefaultDiscogsGenreGroupingOverwriteOption()
    {
        return Integer.valueOf(settingDefaults.getProperty("discogsGenreGroupingOverwriteOption"));
    }

    public void setDiscogsGenreGroupingOverwriteOption(int discogsGenreGroupingOverwriteOption)
    {
        settings.setProperty("discogsGenreGroupingOverwriteOption", String.valueOf(discogsGenreGroupingOverwriteOption));
    }

    public int getDiscogsGenreGroupingFromOption()
    {
        return Integer.valueOf(settings.getProperty("discogsGenreGroupingFromOption"));
    }

    public int getDefaultDiscogsGenreGroupingFromOption()
    {
        return Integer.valueOf(settingDefaults.getProperty("discogsGenreGroupingFromOption"));
    }

    public void setDiscogsGenreGroupingFromOption(int discogsGenreGroupingFromOption)
    {
        settings.setProperty("discogsGenreGroupingFromOption", String.valueOf(discogsGenreGroupingFromOption));
    }

    public int getDiscogsGenreGroupingMaxFieldsOption()
    {
        return Integer.valueOf(settings.getProperty("discogsGenreGroupingMaxFieldsOption"));
    }

    public int getDefaultDiscogsGenreGroupingMaxFieldsOption()
    {
        return Integer.valueOf(settingDefaults.getProperty("discogsGenreGroupingMaxFieldsOption"));
    }

    public void setDiscogsGenreGroupingMaxFieldsOption(int discogsGenreGroupingMaxFieldsOption)
    {
        settings.setProperty("discogsGenreGroupingMaxFieldsOption", String.valueOf(discogsGenreGroupingMaxFieldsOption));
    }

    public int getDiscogsGenreOverwriteOption()
    {
        return Integer.valueOf(settings.getProperty("discogsGenreOverwriteOption"));
    }

    public int getDefaultDiscogsGenreOverwriteOption()
    {
        return Integer.valueOf(settingDefaults.getProperty("discogsGenreOverwriteOption"));
    }

    public void setDiscogsGenreOverwriteOption(int discogsGenreOverwriteOption)
    {
        settings.setProperty("discogsGenreOverwriteOption", String.valueOf(discogsGenreOverwriteOption));
    }

    public int getDiscogsGenreFromOption()
    {
        return Integer.valueOf(settings.getProperty("discogsGenreFromOption"));
    }

    public int getDefaultDiscogsGenreFromOption()
    {
        return Integer.valueOf(settingDefaults.getProperty("discogsGenreFromOption"));
    }

    public void setDiscogsGenreFromOption(int discogsGenreFromOption)
    {
        settings.setProperty("discogsGenreFromOption", String.valueOf(discogsGenreFromOption));
    }

    public int getDiscogsGenreMaxFieldsOption()
    {
        return Integer.valueOf(settings.getProperty("discogsGenreMaxFieldsOption"));
    }

    public int getDefaultDiscogsGenreMaxFieldsOption()
    {
        return Integer.valueOf(settingDefaults.getProperty("discogsGenreMaxFieldsOption"));
    }

    public void setDiscogsGenreMaxFieldsOption(int discogsGenreMaxFieldsOption)
    {
        settings.setProperty("discogsGenreMaxFieldsOption", String.valueOf(discogsGenreMaxFieldsOption));
    }

    public int getPreferredMedia()
    {
        return Integer.valueOf(settings.getProperty("preferredMedia"));
    }

    public int getDefaultPreferredMedia()
    {
        return Integer.valueOf(settingDefaults.getProperty("preferredMedia"));
    }

    public void setPreferredMedia(int preferredMedia)
    {
        settings.setProperty("preferredMedia", String.valueOf(preferredMedia));
    }

    public int getMoveFolderContents()
    {
        return Integer.valueOf(settings.getProperty("moveFolderContents"));
    }

    public int getDefaultsMoveFolderContents()
    {
        return Integer.valueOf(settingDefaults.getProperty("moveFolderContents"));
    }

    public void setMoveFolderContents(int moveFolderContents)
    {
        settings.setProperty("moveFolderContents", String.valueOf(moveFolderContents));
    }

    public boolean isMatchDiscogsReleaseToMusicbrainzRelease()
    {
        return Boolean.valueOf(settings.getProperty("matchDiscogsReleaseToMusicbrainzRelease"));
    }

    public boolean isDefaultMatchDiscogsReleaseToMusicbrainzRelease()
    {
        return Boolean.valueOf(settingDefaults.getProperty("matchDiscogsReleaseToMusicbrainzRelease"));
    }

    public void setMatchDiscogsReleaseToMusicbrainzRelease(boolean matchDiscogsReleaseToMusicbrainzRelease)
    {
        settings.setProperty("matchDiscogsReleaseToMusicbrainzRelease", String.valueOf(matchDiscogsReleaseToMusicbrainzRelease));
    }

    public int getActionIfSongAlreadyMatched()
    {
        return Integer.valueOf(settings.getProperty("actionIfSongAlreadyMatched"));
    }

    public int getDefaultActionIfSongAlreadyMatched()
    {
        return Integer.valueOf(settingDefaults.getProperty("actionIfSongAlreadyMatched"));
    }
}
