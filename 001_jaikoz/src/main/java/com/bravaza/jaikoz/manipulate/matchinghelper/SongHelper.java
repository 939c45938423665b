/*
 * Reports whether a batch of songs mostly lacks the basic tag fields, by counting songs where at
 * least one of artist, album artist, album, title or track number is non-empty.
 */
package com.bravaza.jaikoz.manipulate.matchinghelper;

import com.google.common.base.Strings;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;

import java.util.List;

/**
 * Song helper methods
 */
public class SongHelper
{
    /**
     * An empty list gives 0 > 0, so false; with 5 songs and 2 tagged, 5 > 4 gives true, while 4
     * songs with 2 tagged gives 4 > 4, false, so exactly half counts as enough metadata.
     */
    public static boolean isNoScoringMetadata(List<MetadataChangedWrapper> songs)
    {
            //Count how many songs in the batch have at least one of the key fields set
            int countTracksWithSomeMetadata = 0;
            for (MetadataChangedWrapper song : songs)
            {
                if (!Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST)))
                {
                    countTracksWithSomeMetadata += 1;
                    // Each continue skips the remaining checks so a song with several fields set
                    // is still counted only once.
                    continue;
                }
                if (!Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM_ARTIST)))
                {
                    countTracksWithSomeMetadata += 1;
                    continue;
                }
                if (!Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM)))
                {
                    countTracksWithSomeMetadata += 1;
                    continue;
                }
                if (!Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.TITLE)))
                {
                    countTracksWithSomeMetadata += 1;
                    continue;
                }
                if (!Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.TRACK_NO)))
                {
                    countTracksWithSomeMetadata += 1;
                }
            }

            //True if less than half of the songs have some metadata set
            return (songs.size() > 2 * countTracksWithSomeMetadata);
    }
}
