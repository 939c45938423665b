package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.manipulate.matchinghelper.MediaFormat;
import com.bravaza.jaikoz.settings.UserProperties;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

/**
 * Represent the Musicbrainz ReleaseFormat enum 
 */
public class MusicBrainzMediaFormat {

    /**
     * Stores the equivalent Jaikoz format for each of the MusicBrainz formats
     */
    private static Map<String, MediaFormat> musicbrainzMediaMap = new HashMap<String, MediaFormat>();

    static {
        // Keys must equal the MusicBrainz format names exactly, case and quote marks included,
        // because lookup is a plain map get. Formats not listed here never match.
        musicbrainzMediaMap.put("CD", MediaFormat.CD);
        musicbrainzMediaMap.put("HDCD", MediaFormat.CD);
        musicbrainzMediaMap.put("8cm CD", MediaFormat.CD);
        musicbrainzMediaMap.put("SACD", MediaFormat.CD);
        musicbrainzMediaMap.put("Vinyl", MediaFormat.VINYL);
        musicbrainzMediaMap.put("Flexi-disc", MediaFormat.VINYL);
        musicbrainzMediaMap.put("7\" Vinyl", MediaFormat.VINYL);
        musicbrainzMediaMap.put("10\" Vinyl", MediaFormat.VINYL);
        musicbrainzMediaMap.put("12\" Vinyl", MediaFormat.VINYL);
        musicbrainzMediaMap.put("Cassette", MediaFormat.CASSETTE);
        musicbrainzMediaMap.put("DCC", MediaFormat.CASSETTE);
        musicbrainzMediaMap.put("Digital", MediaFormat.DIGITAL_MEDIA);
        musicbrainzMediaMap.put("USB Flash Drive", MediaFormat.DIGITAL_MEDIA);
        musicbrainzMediaMap.put("slotMusic", MediaFormat.DIGITAL_MEDIA);
        musicbrainzMediaMap.put("Digital Media", MediaFormat.DIGITAL_MEDIA);
    }

    /**
     *  Is this Musicbrainz format included in the users preferred Formats
     *
     * @param mbFormat a MusicBrainz format name
     * @return  true if one of user's preferred media
     */
    public static boolean isMatch(String mbFormat) {
       // Preferred media is a bit mask tested with the format's bit number. A mask of 5 sets bits
       // 0 and 2, so only formats with bit number 0 or 2 match.
       BigInteger preferredMedia = BigInteger.valueOf(UserProperties.getInst().getPreferredMedia());
       MediaFormat mf = musicbrainzMediaMap.get(mbFormat);
       if(mf != null) {
           return preferredMedia.testBit(mf.getBitNo());
       }
       // Unknown formats, and a null name, are never a match.
       return false;
    }

}
