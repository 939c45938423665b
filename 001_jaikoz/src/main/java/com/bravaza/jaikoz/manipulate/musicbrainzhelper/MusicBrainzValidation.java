package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataWrapper;

/**
 * Checks on MusicBrainz ids held in tag fields or release URLs. MUSICBRAINZ_ID_SIZE of 36 is the
 * length of a hyphenated UUID string: 32 hex digits plus 4 hyphens.
 */
public class MusicBrainzValidation
{
    //Musicbrainz id size
    private static final int MUSICBRAINZ_ID_SIZE=36;

    /**
     * Check MusicBrainz Tag has a value in Recording Id field
     *
     * @param tag
     * @return true if has value in Recording Id
     */
    public static boolean hasMusicBrainzUniqeId(MetadataWrapper tag)
    {
        // A missing field and an empty value both count as no id.
        return tag.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RECORDING_ID.ordinal()).length() != 0;
    }

    /**
     * Check MusicBrainz Tag has a value in Release Track Id field
     *
     * @param tag
     * @return true if has value in Release Track Id
     */
    public static boolean hasMusicBrainzTrackId(MetadataWrapper tag)
    {
        return tag.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASE_TRACK_ID.ordinal()).length() != 0;
    }

    /**
     * Check MusicBrainz Tag has a value in Release Id field
     *
     * @param tag
     * @return true if has value in Release Id
     */
    public static boolean hasMusicBrainzReleaseId(MetadataWrapper tag)
    {
        return tag.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASEID.ordinal()).length() != 0;
    }


    /**
     * Returns true if valid musicbrainz release url
     *
     * @param musicbrainzUrl
     * @return true if the url is a release url with an id of the expected length
     */
    public static boolean isMusicBrainzReleaseIdUrl(String musicbrainzUrl)
    {
        // Only this exact http prefix matches; any other scheme or host gives false. Only the
        // length of the id is checked, not its characters.
        if(musicbrainzUrl.startsWith("http://musicbrainz.org/release/"))
        {
            String musicbrainzId=musicbrainzUrl.substring("http://musicbrainz.org/release/".length());
            return musicbrainzId.length()==MUSICBRAINZ_ID_SIZE;
        }
        return false;
    }

    /**
     * Get Id part of URL
     *
     * @param musicbrainzUrl
     * @return the id, or null if not a release url
     */
    public static String getMusicBrainzReleaseIdFromUrl(String musicbrainzUrl)
    {
        if(musicbrainzUrl.startsWith("http://musicbrainz.org/release/"))
        {
            // No length check here; isMusicBrainzIdValidFormat can be used to check the result.
            return musicbrainzUrl.substring("http://musicbrainz.org/release/".length());
        }
        return null;
    }

    /**
     * Does ID fit format we expect
     * @param musicbrainzId
     * @return true if the id has the expected length
     */
    public static boolean isMusicBrainzIdValidFormat(String musicbrainzId)
    {
         // Only the length is checked, not the characters. A null id throws.
         return(musicbrainzId.length()==MUSICBRAINZ_ID_SIZE);
    }
}
