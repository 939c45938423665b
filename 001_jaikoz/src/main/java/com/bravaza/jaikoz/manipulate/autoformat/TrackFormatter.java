/*
 * Normalises track-number text. It removes spaces, then sorts the result into one of three shapes:
 * a single digit 1-9, a number without a leading zero, or a number with a leading zero. Anything
 * else becomes empty. formatValue adds or removes one zero according to isApplyZeroPad, while the
 * two path-name helpers always pad or always strip regardless of that flag. One lazily made
 * instance follows the user's zero-pad setting and another always pads for sorting. formatAsNumber
 * parses through the preference instance and gives -1 for unusable input.
 */
package com.bravaza.jaikoz.manipulate.autoformat;

import com.bravaza.jaikoz.settings.UserProperties;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TrackFormatter extends StringFormatter
{
    private static TrackFormatter f;
    private static TrackFormatter fForSorting;
    private final Pattern multiTrackNoPattern;

    /**
     * matches() is used throughout, so each pattern must cover the whole string. Single is tested
     * first because the multi pattern also accepts one digit.
     */
    private final Pattern singleTrackNoPattern = Pattern.compile("([1-9])", Pattern.CASE_INSENSITIVE);
    private final Pattern zeroedTrackNoPattern;

    private boolean isApplyZeroPad;

    private TrackFormatter()
    {
        multiTrackNoPattern = Pattern.compile("[1-9][0-9]*", Pattern.CASE_INSENSITIVE);
        // A zero followed by at least one digit, such as "07" or "007". A lone "0" matches none of
        // the three patterns.
        zeroedTrackNoPattern = Pattern.compile("0[0-9]+",Pattern.CASE_INSENSITIVE);
        applyPreferences();
    }

    public static TrackFormatter getInstanceOf()
    {
        if(f==null)
        {
            f = new TrackFormatter();
        }
        return f;
    }
    
    public static TrackFormatter getInstanceForSorting()
    {
        if(fForSorting==null)
        {
            fForSorting = new TrackFormatter();
            // Set after construction, so it overrides the user setting the constructor just read.
            // A later applyPreferences call would replace it again.
            fForSorting.isApplyZeroPad = true;
        }
        return fForSorting;
    }
    

    public final void applyPreferences()
    {
        isApplyZeroPad = UserProperties.getInst().isApplyZeroPad();
    }

    private String zeroPadder(String number)
    {
        if(isApplyZeroPad)
        {
            // Adds exactly one zero, so "7" becomes "07".
            return "0" + number;
        }
        else
        {
            return number;
        }
    }

    private String zeroRemover(String number)
    {
        if(!isApplyZeroPad)
        {
            // Removes only the first character, so "007" becomes "07" rather than "7".
            return number.substring(1);
        }
        else
        {
            return number;
        }
    }

    /**
     * Extract the track no only as a full integer
     *
     * @param trackNo
     * @return trackNumber as integer
     */
    public final int formatAsNumber(String trackNo)
    {
        // Null, empty and any text that formatValue rejects all end as -1, the last because
        // Integer.parseInt("") throws.
        if (trackNo == null)
        {
            return -1;
        }
        if (trackNo.length() == 0)
        {
            return -1;
        }

        // Goes through the preference instance whichever instance is called. Padding cannot change
        // the parsed value: "0 7" becomes "07" or "7", and either parses to 7.
        String trackNoOnly = getInstanceOf().formatValue(trackNo);
        try
        {
            return Integer.parseInt(trackNoOnly);
        }
        catch (NumberFormatException nfe)
        {
            return -1;
        }
    }

    /**
     * Used for renaming files to ensure single digit tracks are prefixed with a zero for consistent length.
     *
     * @param num number to be formatted for path name
     * @return single digit numbers prefixed with zero, other valid numbers unchanged, otherwise empty
     */
    public final String zeroiseFormatValueForPathName(String num)
    {
        String number = num.replaceAll(" ", "");
        String result;
        Matcher m = singleTrackNoPattern.matcher(number);
        Matcher mm = multiTrackNoPattern.matcher(number);
        Matcher m2 = zeroedTrackNoPattern.matcher(number);
        // "5" gives "05", "15" and "05" pass through, and "5a" gives "".
        if (m.matches())
        {
            result = "0" + number;
        }
        else
        {
            if (mm.matches())
            {
                result = number;
            }
            else
            {
                if (m2.matches())
                {
                    result = number;
                }
                else
                {
                    result = "";
                }
            }
        }
        return result;
    }

    /**
     * Used for renaming files, removes a leading zero from the track number.
     *
     * @param num number to be formatted for path name
     * @return numbers with a leading zero have it removed, other valid numbers unchanged, otherwise empty
     */
    public final String stripZeroesFormatValueForPathName(String num)
    {
        String number = num.replaceAll(" ", "");
        String result;

        Matcher m = singleTrackNoPattern.matcher(number);
        if(m.matches())
        {
            result = number;
            return result;
        }

        m = multiTrackNoPattern.matcher(number);
        if(m.matches())
        {
            result = number;
            return result;
        }

        m = zeroedTrackNoPattern.matcher(number);
        if(m.matches())
        {
            // "05" gives "5", while "005" gives "05" because only one zero is removed.
            result = number.substring(1);
            return result;
        }
        
        return "";
    }

    public final String formatValue(String num)
    {
        if (num == null)
        {
            return "";
        }

        // Spaces anywhere are removed, so "1 2" is read as "12".
        String number = (num).replaceAll(" ", "");
        Matcher m = singleTrackNoPattern.matcher(number);
        if (m.matches())
        {
            return zeroPadder(number);
        }
        else
        {
            m = multiTrackNoPattern.matcher(number);
            if (m.matches())
            {
                return number;
            }
            else
            {
                m = zeroedTrackNoPattern.matcher(number);
                if (m.matches())
                {
                    return zeroRemover(number);
                }
                else
                {
                    // Text such as "3/12" or "A1" matches no pattern.
                    return "";
                }
            }

        }
    }

    public static final String IDENT = "$Id: TrackFormatter.java,v 1.21 2009/12/18 12:15:21 devuser Exp $";
}
