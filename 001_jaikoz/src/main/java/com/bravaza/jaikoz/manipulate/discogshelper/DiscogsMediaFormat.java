/*
 * Decides whether a release format should be kept: its name maps to a MediaFormat, whose bit
 * number is then tested in the user's preferred-media bit mask.
 */
package com.bravaza.jaikoz.manipulate.discogshelper;

import com.bravaza.jaikoz.manipulate.discogs.FormatInfo;
import com.bravaza.jaikoz.manipulate.matchinghelper.MediaFormat;
import com.bravaza.jaikoz.settings.UserPreferences;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

/**
 * Discogs Media Format
 */
class DiscogsMediaFormat
{        
    private static Map<String,MediaFormat> discogsMediaMap = new HashMap<String, MediaFormat>();

    static
    {
        discogsMediaMap.put("CD",  MediaFormat.CD);
        discogsMediaMap.put("Vinyl",  MediaFormat.VINYL);
        // Flexi-disc is treated as vinyl.
        discogsMediaMap.put("Flexi-disc",  MediaFormat.VINYL);
        discogsMediaMap.put("Cassette",  MediaFormat.CASSETTE);
        discogsMediaMap.put("Digital",  MediaFormat.DIGITAL_MEDIA);
    }


    /**
     * Does user include this format
     */
    public static boolean isMatch(FormatInfo formatInfo)
    {
        // Read on each call, so preference changes take effect at once.
        BigInteger preferredMedia = UserPreferences.getPrefs().getMusicbrainz().getPreferredMedia().getValue();

        //Convert into MediaFormatType
        MediaFormat mf = discogsMediaMap.get(formatInfo.getName().value());
        if (mf != null)
        {
            // If the bit number were 2, a mask of 5 (binary 101) gives true.
            return preferredMedia.testBit(mf.getBitNo());
        }

        //Not recognised so dont include
        return false;
    }

    
}
