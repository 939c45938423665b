package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.google.common.base.CharMatcher;
import com.google.common.base.Strings;

import java.util.Comparator;

import org.musicbrainz.mmd2.Release;

/**
 * Compares releases by release date so that the earliest comes first, releases without a date sort last.
 * It doesnt use the Date api because some values are just year or year and month.
 */
class MusicBrainzReleaseDateComparator implements Comparator<Release>
{
    /**
     * Compare two dates held as strings which could be just year, year/month, year/month/day
     */
    public int compare(Release release1, Release release2)
    {
        // Enters this branch when at least one release has a date. A null release is treated like
        // one with no date, and when neither has a date the result is 0.
        if (!(release1 == null || Strings.isNullOrEmpty(release1.getDate())) || !(release2 == null || Strings.isNullOrEmpty(release2.getDate())))
        {
            // An undated release sorts after a dated one, whichever side it is on.
            if (release1 == null || Strings.isNullOrEmpty(release1.getDate()))
            {
                //No date so sort to the bottom
                return 1;
            }
            else if (release2 == null || Strings.isNullOrEmpty(release2.getDate()))
            {
                return -1;
            }

            //So both have valid dates lets convert to strings like 19990000 or 19960400 etc so all same length.
            //And we have also stripped any -'s

            CharMatcher hyphenMatcher = CharMatcher.anyOf("-");
            // "1999" becomes "19990000", "1996-04" becomes "19960400" and "1996-04-12" becomes
            // "19960412". Eight digits fit in an int.
            String date1 = padDate(hyphenMatcher.removeFrom(release1.getDate()));
            String date2 = padDate(hyphenMatcher.removeFrom(release2.getDate()));

            //then as all are the same length we don't need dates just compare them as numbers
            try
            {
                Integer date1Number = Integer.parseInt(date1);
                Integer date2Number = Integer.parseInt(date2);
                return date1Number.compareTo(date2Number);
            }
            catch (NumberFormatException nfe)
            {
                // Dates that cannot be parsed compare as equal.
                return 0;
            }
        }
        //neither has a date
        else
        {
            return 0;
        }
    }

    /**
     * Pad incomplete dates with 0's so all the same length
     *
     * @param date1
     * @return
     */
    private String padDate(String date1)
    {
        // Lengths of 4 and 6 are padded to 8, and anything longer is cut to 8. Other lengths are
        // left as they are, so they compare as smaller numbers.
        if (date1.length() == 4)
        {
            date1 += "0000";
        }
        else if (date1.length() == 6)
        {
            date1 += "00";
        }
        else if (date1.length() > 8)
        {
            date1 = date1.substring(0, 8);
        }
        return date1;
    }
}
