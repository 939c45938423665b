/*
 * Turns a MusicBrainz Track into display strings: artist, album, release id, track number,
 * duration, PUID and score. Each static method reads one part of the track, taking the first
 * release or PUID when a list is present, and returns an empty string when that part is absent, so
 * callers need no null checks.
 */
package com.bravaza.jaikoz.manipulate.musicbrainz;

import com.bravaza.jaikoz.manipulate.MusicBrainzRESTQuery;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class MusicBrainzTrackHelper
{
    /**
     * Parsing the millisecond count with this pattern gives a Date that timeOutFormat then renders
     * as minutes and seconds.
     */
    private final static SimpleDateFormat timeInFormat = new SimpleDateFormat("SS");
    private final static SimpleDateFormat timeOutFormat = new SimpleDateFormat("mm:ss");

    public static String getArtistName(Track t)
    {
        if(t.getArtist()!=null)
        {        
            return t.getArtist().getName();
        }
        return "" ;
    }

    public static String getAlbumName(Track t)
    {
        if(t.getReleaseList() != null)
        {
            Release r = t.getReleaseList().getRelease().get(0);
            return r.getTitle();
        }
        return "" ;
    }
    
    public static String getReleaseId(Track t)
    {
        if(t.getReleaseList() != null)
        {
            Release r = t.getReleaseList().getRelease().get(0);
            return r.getId();
        }
        return "" ;
    }

    public static String getTrackNo(Track t)
    {
        if(t.getReleaseList() != null)
        {
            Release r = t.getReleaseList().getRelease().get(0);
            // The offset is the track's zero-based position in the release's track list, so offset
            // 4 gives track "5".
            Integer no = r.getTrackList().getOffset().intValue()+1;
            return String.valueOf(no);
        }
        return "" ;
    }

    public static String getDuration(Track t)
    {
        if(t.getDuration()!=null)
        {
            int dur = t.getDuration().intValue();
            try
            {
                Date timeIn = timeInFormat.parse(String.valueOf(dur));
                // mm:ss wraps every hour, so hours are added in front: 3723000 ms gives "1:" plus
                // "02:03".
                int hours = dur / 3600000;
                return (hours > 0 ? hours + ":" : "") + timeOutFormat.format(timeIn);
            }
            catch(ParseException pe)
            {
                    return "";
            }
        }
        else
        {
            return "";
        }
    }

    public static String getPuid(Track t)
    {
        if(t.getPuidList() != null)
        {
            Puid p = t.getPuidList().getPuid().get(0);
            return p.getId();
        }
        return "";
    }

    public static String getScore(Track t)
    {
        Map m = t.getOtherAttributes();
        String score = (String) m.get(MusicBrainzRESTQuery.scoreKey);
        if(score != null)
        {
            return score;
        }
        return "";
    }

    public static boolean isPuidMatch(Track t)
    {
        // True only when getScore found no score attribute on the track.
        return getScore(t).equals("");
    }

}
