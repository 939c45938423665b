package com.bravaza.jthinksearch.client.schema;

import com.bravaza.musicschema.Release;

import java.util.Comparator;

/**
 * Stand-in for the search-server client's release date order (the library can't be had): the earliest release
 * first and releases without a date last, as the program's own comparator orders MusicBrainz releases. Dates
 * may be a year, a year and month, or a full date.
 */
public class MusicBrainzReleaseDateComparator implements Comparator<Release>
{
    public int compare(Release release1, Release release2)
    {
        String date1 = release1 == null ? null : release1.getDate();
        String date2 = release2 == null ? null : release2.getDate();
        if (date1 == null || date1.isEmpty())
        {
            return date2 == null || date2.isEmpty() ? 0 : 1;
        }
        if (date2 == null || date2.isEmpty())
        {
            return -1;
        }
        return padDate(date1).compareTo(padDate(date2));
    }

    /**
     * @return the date as eight digits, "1998-03" gives "19980300"
     */
    private static String padDate(String date)
    {
        String digits = date.replace("-", "") + "00000000";
        return digits.substring(0, 8);
    }
}
