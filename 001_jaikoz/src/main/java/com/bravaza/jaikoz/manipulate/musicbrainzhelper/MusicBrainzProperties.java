package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.guielement.WarningMessagePopupDisplayer;
import com.bravaza.jaikoz.settings.UserProperties;

import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.SwingUtilities;

/**
 * Musicbrainz settings taken from the user preferences
 */
public class MusicBrainzProperties
{
    /**
     * MusicBrainzProperties instance
     */
    private static MusicBrainzProperties mbp = null;

    private boolean isWriteTRMIDs = false;

    private boolean isReuseTRMIDs = false;

    /**
     * True if want to use only one match when on more matches
     */
    private boolean isSingleMatch = false;

    /**
     * True if want to guess when have several matches with scores
     */
    private boolean isBestGuessMatch = false;

    /**
     * Dont find matches for files that have unique identifiers already.
     */
    private boolean isIgnoreIfHaveUniqueId = false;

    /**
     * MusicBrainz server to use
     */
    private String serverURL = "";

    /**
     * Rating to use for metadata searches
     */
    private Integer metaMatchRating = null;
    /**
     * Rating to use for puid searches
     */
    private Integer puidMatchRating = null;

    /**
     * No of songs to match concurrently
     */
    private Integer matchConcurrency = null;

    /**
     * No of songs to lookup puids concurrently
     */
    private Integer puidConcurrency = null;

    /**
     * Total no of tracks to use when multiple albums
     */
    private Integer manualBatchSize = null;

    /**
     * Not read from preferences. It stays false until setLocal is called, and applyPreferences
     * leaves it unchanged.
     */
    private boolean isLocal = false;

    /**
     * Constructor
     */
    private MusicBrainzProperties()
    {
        // applyPreferences is final, so no override can run during construction.
        this.applyPreferences();
    }

    /**
     * @return
     */
    public static MusicBrainzProperties getInstanceOf()
    {
        // Created on first use. Later calls return the same instance, which holds the values
        // copied at the last applyPreferences call, so that call must be rerun after preferences
        // change.
        if (mbp == null)
        {
            mbp = new MusicBrainzProperties();
        }
        return mbp;
    }

    /**
     * Apply user preferences
     */
    public final void applyPreferences()
    {
        // Values are copied here. Later preference changes are not seen until this method runs
        // again.
        serverURL = UserProperties.getInst().getMusicbrainzServer();
        isIgnoreIfHaveUniqueId = UserProperties.getInst().isDoNotRematch();
    }

    public boolean isWriteTRMIDs()
    {
        return isWriteTRMIDs;
    }

    public boolean isReuseTRMIDs()
    {
        return isReuseTRMIDs;
    }

    public boolean isSingleMatch()
    {
        return isSingleMatch;
    }

    public boolean isBestGuessMatch()
    {
        return isBestGuessMatch;
    }


    public String getServerURL()
    {
        return serverURL;
    }

    /**
     * The settings name no separate search server, so searches go to the MusicBrainz server
     */
    public String getSearchserverURL()
    {
        return serverURL;
    }

    public Integer getMetaMatchRating()
    {
        return metaMatchRating;
    }

    public Integer getPuidMatchRating()
    {
        return puidMatchRating;
    }

    public Integer getMatchConcurrency()
    {
        return matchConcurrency;
    }

    public Integer getPuidConcurrency()
    {
        return puidConcurrency;
    }

    public boolean isIgnoreIfHaveUniqueId()
    {
        return isIgnoreIfHaveUniqueId;
    }

    public Integer getManualBatchSize()
    {
        return manualBatchSize;
    }

    /**
     * Check settings are valid
     *
     * @return
     */
    public boolean isSettingsValid()
    {
        // A null or empty URL and a malformed URL each show a warning and return false. The popups
        // are queued on the Swing event thread, so this can be called from another thread.
        if (getServerURL() == null || getServerURL().length() == 0)
        {
            SwingUtilities.invokeLater(new WarningMessagePopupDisplayer(42, 6));
            return false;
        }
        else
        {
            try
            {
                // Only the URL syntax is checked; no connection is made.
                new URL(getServerURL());
            }
            catch (MalformedURLException me)
            {
                SwingUtilities.invokeLater(new WarningMessagePopupDisplayer(43, 6));
                return false;
            }

        }

        return true;
    }

    public boolean isLocal()
    {
        return isLocal;
    }

    public void setLocal(boolean local)
    {
        isLocal = local;
    }
}
