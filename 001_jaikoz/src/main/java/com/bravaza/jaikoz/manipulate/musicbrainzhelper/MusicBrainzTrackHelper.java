/*
 * Static helpers turn MusicBrainz release and track schema objects into display strings for tag
 * fields. Most getters read one value, often from the first matching list entry, and fall back to
 * an empty string when the release or a nested part is missing. Durations pass through one
 * synchronized formatter because it shares two date formats.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.google.common.base.Strings;
import com.bravaza.jthinksearch.client.schema.ReleaseHelper;
import com.bravaza.mb.release.MBWSHistoricalCountryCodes;
import com.bravaza.mb.release.MBWSSpecialCountryCodes;
import com.bravaza.musicschema.LabelInfo;
import com.bravaza.musicschema.Medium;
import com.bravaza.musicschema.Release;
import com.bravaza.musicschema.ReleaseEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jaudiotagger.tag.reference.ISOCountry;

/**
 * Helper class for Track data
 */
public class MusicBrainzTrackHelper
{
    //Duration Formats
    private static final SimpleDateFormat timeInFormat = new SimpleDateFormat("ss");
    private static final SimpleDateFormat timeOutFormat = new SimpleDateFormat("mm:ss");

    /**
     * Returns the release title as stored; the empty string is used only when the release itself
     * is null.
     */
    public static String getAlbumName(Release release)
    {
        if (release != null)
        {
            return release.getTitle();
        }
        return "";
    }

    public static String getReleaseId(Release release)
    {
        if (release != null)
        {
            return release.getId();
        }
        return "";
    }

    /**
     * Format the duration
     *
     * @param duration length to format
     * @return duration in format mins:secs, or hours:mins:secs from one hour up, or empty if it cannot be parsed
     */
    private synchronized static String formatDuration(int duration)
    {
        // formatDuration treats its argument as seconds and prints minutes:seconds, e.g. 125 gives
        // "02:05", with the hours in front from one hour up, e.g. 3725 gives "1:02:05". It is
        // synchronized because both SimpleDateFormat fields are shared and not thread safe.
        Date timeIn;
        try
        {
            // The number is parsed as a count of seconds, and because SimpleDateFormat is lenient
            // by default, values above 59 roll over into minutes and hours.
            timeIn = timeInFormat.parse(String.valueOf(duration));
            // The mm pattern wraps at 60 minutes, so whole hours are worked out separately by
            // integer division and put in front; below 3600 nothing is prefixed.
            return (duration >= 3600 ? duration / 3600 + ":" : "") + timeOutFormat.format(timeIn);
        }
        catch (ParseException pe)
        {
            // A parse failure gives an empty string, the same result getDuration returns for a
            // missing or non-positive length.
            return "";
        }
    }

    public static String getTitle(Medium.TrackList.Track track)
    {
        if (track.getTitle() != null)
        {
            return track.getTitle();
        }
        //Fall back to the recording title
        else
        {
            return track.getRecording().getTitle();
        }
    }

    public static String getDuration(Medium.TrackList.Track track)
    {
        if (track.getLength() != null)
        {
            int duration = track.getLength().intValue() ;
            // A zero or negative length is treated like a missing one and gives an empty string
            // instead of a formatted time.
            if (duration > 0)
            {
                return formatDuration(duration);
            }
        }
        return "";
    }

    public static String getRecordLabel(Release release)
    {
        // Only the first label-info entry is read; if it has no label object the result is empty,
        // even when later entries name one.
        if (release != null && release.getLabelInfoList()!=null && release.getLabelInfoList().getLabelInfo()!= null && (release.getLabelInfoList().getLabelInfo().size() > 0))
        {
            LabelInfo label = release.getLabelInfoList().getLabelInfo().get(0);
            if(label.getLabel()!=null)
            {
                return Strings.nullToEmpty(label.getLabel().getName());
            }
            else
            {
                return "";
            }
        }
        return "";
    }

    public static String getCatalogNo(Release release)
    {
        if (release != null && release.getLabelInfoList()!=null && release.getLabelInfoList().getLabelInfo()!= null && release.getLabelInfoList().getLabelInfo().size() > 0)
        {
            // Takes the catalog number from the first label-info entry, the same entry
            // getRecordLabel reads.
            return release.getLabelInfoList().getLabelInfo().get(0).getCatalogNumber();
        }
        return "";
    }

    public static String getBarcode(Release release)
    {
         if (release != null && release.getBarcode() != null)
        {
            return release.getBarcode();
        }
        return "";
    }


    public static String getReleaseCountry(Release release)
    {
        // Walks the release events in order and returns the description of the first country code
        // that resolves. ISO codes are tried first, then MusicBrainz special codes, then
        // historical ones. An event whose code matches none of these is skipped.
        if (release.getReleaseEventList() != null)
        {
            for(ReleaseEvent re : release.getReleaseEventList().getReleaseEvent() )
            {
                String country = re.getCountry();

                if (country != null)
                {
                    ISOCountry.Country isocountry = ISOCountry.getCountryByCode(country);
                    if (isocountry != null)
                    {
                        return isocountry.getDescription();
                    }
                    else if (MBWSSpecialCountryCodes.getCountryByCode(country) != null)
                    {
                        return MBWSSpecialCountryCodes.getCountryByCode(country).getDescription();
                    }
                    else if (MBWSHistoricalCountryCodes.getCountryByCode(country) != null)
                    {
                        return MBWSHistoricalCountryCodes.getCountryByCode(country).getDescription();
                    }
                }
            }
        }
        return "";
    }

    public static String getReleaseGroupType(Release release)
    {
        if (release != null && release.getReleaseGroup()!=null)
        {
            return Strings.nullToEmpty(release.getReleaseGroup().getPrimaryType());
        }
        return "";
    }

    public static String getReleaseStatus(Release release)
    {
        if (release != null )
        {
            return Strings.nullToEmpty(release.getStatus());
        }
        return "";
    }

    public static String getReleaseYear(Release release)
    {
        if (release.getReleaseEventList() != null)
        {
            //Use first date found for any of the events
            for(ReleaseEvent re : release.getReleaseEventList().getReleaseEvent() )
            {
                if(re.getDate()!=null)
                {
                    // Returns the whole date string of the first event that has one, not a year
                    // cut from it.
                    return re.getDate();
                }
            }
        }
        return "";
    }

    public static String getReleaseFormat(Release release)
    {
        // Only the first medium's format is returned, so a release that mixes formats reports just
        // that one.
        if (release != null && release.getMediumList()!=null &&  release.getMediumList().getMedium().size() > 0)
        {
            return release.getMediumList().getMedium().get(0).getFormat();
        }
        return "";
    }

    public static String getTrackCountFromRelease(Release release)
    {
        if(release!=null)
        {
            return String.valueOf(ReleaseHelper.countTracksInRelease(release));
        }
        // Unlike the other getters, a null release gives "0" rather than an empty string.
        return "0" ;
    }
}
