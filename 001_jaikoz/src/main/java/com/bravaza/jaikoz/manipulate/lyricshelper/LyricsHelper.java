package com.bravaza.jaikoz.manipulate.lyricshelper;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.exception.NetworkException;
import com.bravaza.jaikoz.exception.NetworkRetriesExceededException;

import java.io.FileNotFoundException;

/**
 * Base class for lyrics helpers
 */
public abstract class LyricsHelper
{
    /**
     * Timeout for http
     */
    static final int URL_TIMEOUT = 10000;

    /**
     * Return the lyrics already held in the edit tag
     *
     * @param editTag
     * @return lyrics, or null if there are none
     */
    public String getLyrics(MetadataChangedWrapper editTag)
    {
        // An absent field reads as an empty string. Callers get either non-empty text or null,
        // never an empty string.
        String lyrics = editTag.getFieldValueOrEmptyString(JaikozFieldName.LYRICS.ordinal());
        if (lyrics != null && lyrics.length() > 0)
        {
            return lyrics;
        }
        return null;
    }

    /**
     * Update Tag with the lyrics
     *
     * @param editTag
     * @param lyrics
     * @return true if the lyrics were changed
     */
    boolean saveLyrics(MetadataChangedWrapper editTag, String lyrics, String lyricsUrl)
    {
        boolean modified = false;
        final String currentValue = editTag.getFieldValueOrEmptyString(JaikozFieldName.LYRICS.ordinal());
        // The tag is written only when the text differs. Identical lyrics leave the record's
        // status alone and return false.
        if (!currentValue.equals(lyrics))
        {
            editTag.setField(JaikozFieldName.LYRICS, lyrics);
            modified = true;
        }
        return modified;
    }

    /**
     * Create Lyrics from the Remote Server
     *
     * @param editTag
     * @return lyrics
     * @throws com.bravaza.jaikoz.exception.NetworkRetriesExceededException
     *
     * @throws java.io.FileNotFoundException
     */
    public abstract String createLyrics(MetadataChangedWrapper editTag) throws NetworkRetriesExceededException, FileNotFoundException;


    /**
     * Create lyrics for given tag
     *
     * @param tag
     * @return created lyrics
     * @throws NetworkException
     * @throws FileNotFoundException
     */
    protected abstract String generateLyrics(MetadataChangedWrapper tag) throws NetworkException, FileNotFoundException;
}
