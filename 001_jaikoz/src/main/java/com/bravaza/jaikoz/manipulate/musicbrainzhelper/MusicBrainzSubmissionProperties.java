package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.preferences.Musicbrainz;
import com.bravaza.jaikoz.settings.UserPreferences;

/**
 * Responsible for storing musicbrainz settings, occurs as a singleton class because similar to a property file
 * <p/>
 * <p>This class holds info in relation to submitting data to MusicBrainz and not querying
 */
public class MusicBrainzSubmissionProperties
{
    /**
     * Lazy singleton like MusicBrainzProperties. Credentials are read once at creation and
     * refreshed only by applyPreferences.
     */
    private static MusicBrainzSubmissionProperties mbp = null;
    private String username;
    private String password;

    private MusicBrainzSubmissionProperties()
    {
        applyPreferences();
    }

    public static MusicBrainzSubmissionProperties getInstanceOf()
    {
        if (mbp == null)
        {
            mbp = new MusicBrainzSubmissionProperties();
        }
        return mbp;
    }

    /**
     * Apply User Preferences
     */
    public final void applyPreferences()
    {
        Musicbrainz musicbrainz = UserPreferences.getPrefs().getMusicbrainz();
        username = musicbrainz.getUsername().getValue();
        // Kept as plain strings and returned as they are by the getters.
        password = musicbrainz.getPassword().getValue();

    }

    public String getUsername()
    {
        return username;
    }

    public String getPassword()
    {
        return password;
    }
}
