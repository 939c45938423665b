/*
 * Holds the user's MusicBrainz overwrite choices, one per tag field, in a single shared instance.
 * getInstanceOf builds that instance on the first call, and the constructor at once copies every
 * choice from UserPreferences through applyPreferences. The getters then return these cached
 * copies. A later change to the preferences is only seen after applyPreferences is called again on
 * the instance.
 */
package com.bravaza.jaikoz.manipulate.autoformat;

import com.bravaza.jaikoz.preferences.Musicbrainz;
import com.bravaza.jaikoz.settings.UserPreferences;

/**
 * Musicbrainz overwrite options
 *
 */
public class MusicBrainzFormatProperties
{
    //Singleton
    private static MusicBrainzFormatProperties mbp = null;
    //Overwrite Options

    public static final int OVERWRITE_ALWAYS = 0;
    /**
     * The three codes are 0, 1 and 2; nothing in this class checks that a value read from
     * preferences is one of them.
     */
    public static final int OVERWRITE_IF_EMPTY = 1;
    public static final int OVERWRITE_NEVER = 2;
    /**
     * Each field is set from an unboxed int in applyPreferences, so after that call has run the
     * fields are not null.
     */
    private Integer overwriteArtist;
    private Integer overwriteAlbum;
    private Integer overwriteAlbumArtist;
    private Integer overwriteSortArtist;
    private Integer overwriteSortAlbumArtist;
    private Integer overwriteAlbumType;
    private Integer overwriteAlbumStatus;
    private Integer overwriteAlbumCountry;
    private Integer overwriteTitle;
    private Integer overwriteYear;
    private Integer overwriteTrackNumber;
    private Integer overwriteArtistId;
    private Integer overwriteAlbumArtistId;
    private Integer overwriteAlbumId;
    private Integer overwriteAmazonId;
    private Integer overwriteArtwork;
    private Integer overwriteMusicbrainzUniqueId;
    private Integer overwriteMusicbrainzDiscId;
    private Integer overwriteIsCompilation;


    /**
     * Constructor Singleton
     *
     */
    private MusicBrainzFormatProperties()
    {
        // Because construction reads preferences straight away, UserPreferences.getPrefs() must
        // already return loaded preferences before the first getInstanceOf call.
        applyPreferences();
    }

    /**
     * @return instance of this class
     */
    public static MusicBrainzFormatProperties getInstanceOf()
    {
        // Only the first call creates the instance; every later call returns that same object and
        // its cached values.
        if ( mbp == null )
        {
            mbp = new MusicBrainzFormatProperties();
        }
        return mbp;
    }

    /**
     * Apply preferences to this formatter
     *
     */
    public final void applyPreferences()
    {
        // Fetches the MusicBrainz preference group once, then copies each overwrite setting out of
        // it.
        Musicbrainz musicbrainz = UserPreferences.getPrefs().getMusicbrainz();
        // getValue().intValue() turns the stored preference value into a plain int, which
        // autoboxing then stores as an Integer.
        this.overwriteArtist =musicbrainz.getOverwriteartist().getValue().intValue();
        this.overwriteAlbum = musicbrainz.getOverwritealbum().getValue().intValue();
        this.overwriteAlbumArtist = musicbrainz.getOverwritealbumartist().getValue().intValue();
        this.overwriteSortArtist = musicbrainz.getOverwritesortartist().getValue().intValue();
        this.overwriteSortAlbumArtist = musicbrainz.getOverwritesortalbumartist().getValue().intValue();
        this.overwriteAlbumType = musicbrainz.getOverwritealbumtype().getValue().intValue();
        this.overwriteAlbumStatus = musicbrainz.getOverwritealbumstatus().getValue().intValue();
        this.overwriteAlbumCountry = musicbrainz.getOverwritealbumcountry().getValue().intValue();
        this.overwriteTitle = musicbrainz.getOverwritetitle().getValue().intValue();
        this.overwriteYear = musicbrainz.getOverwriteyear().getValue().intValue();
        this.overwriteTrackNumber = musicbrainz.getOverwritetracknumber().getValue().intValue();
        this.overwriteArtistId = musicbrainz.getOverwriteartistid().getValue().intValue();
        this.overwriteAlbumArtistId = musicbrainz.getOverwritealbumartistid().getValue().intValue();
        this.overwriteAlbumId = musicbrainz.getOverwritealbumid().getValue().intValue();
        // These assignments run in a different order from the field declarations; each one is
        // independent, so the order does not change the result.
        this.overwriteMusicbrainzUniqueId = musicbrainz.getOverwriteuniqueid().getValue().intValue();
        this.overwriteMusicbrainzDiscId = musicbrainz.getOverwritediscid().getValue().intValue();
        this.overwriteAmazonId = musicbrainz.getOverwriteamazonid().getValue().intValue();
        this.overwriteIsCompilation = musicbrainz.getOverwriteiscompilation().getValue().intValue();
        this.overwriteArtwork = musicbrainz.getOverwriteartwork().getValue().intValue();
    }

    /**
     * Returns the value cached by the last applyPreferences call, not a fresh read of the
     * preferences.
     */
    public Integer getOverwriteArtist()
    {
        return overwriteArtist;
    }

    public Integer getOverwriteAlbum()
    {
        return overwriteAlbum;
    }

    public Integer getOverwriteTitle()
    {
        return overwriteTitle;
    }

    public Integer getOverwriteYear()
    {
        return overwriteYear;
    }

    public Integer getOverwriteTrackNumber()
    {
        return overwriteTrackNumber;
    }

    public Integer getOverwriteArtistId()
    {
        return overwriteArtistId;
    }

    public Integer getOverwriteAlbumId()
    {
        return overwriteAlbumId;
    }

    public Integer getOverwriteMusicbrainzUniqueId()
    {
        return overwriteMusicbrainzUniqueId;
    }

    public Integer getOverwriteAlbumType()
    {
        return overwriteAlbumType;
    }

    public Integer getOverwriteAlbumStatus()
    {
        return overwriteAlbumStatus;
    }

    public Integer getOverwriteAmazonId()
    {
        return overwriteAmazonId;
    }

    public Integer getOverwriteSortArtist()
    {
        return overwriteSortArtist;
    }

    public Integer getOverwriteSortAlbumArtist()
    {
        return overwriteSortAlbumArtist;
    }

    public Integer getOverwriteAlbumCountry()
    {
        return overwriteAlbumCountry;
    }

    public Integer getOverwriteAlbumArtistId()
    {
        return overwriteAlbumArtistId;
    }

    public Integer getOverwriteMusicbrainzDiscId()
    {
        return overwriteMusicbrainzDiscId;
    }

    public Integer getOverwriteAlbumArtist()
    {
        return overwriteAlbumArtist;
    }

    public Integer getOverwriteIsCompilation()
    {
        return overwriteIsCompilation;
    }

    /**
     * Like the other getters, this returns the artwork choice as cached by the most recent
     * applyPreferences call.
     */
    public Integer getOverwriteArtwork() {   return overwriteArtwork; }
}
