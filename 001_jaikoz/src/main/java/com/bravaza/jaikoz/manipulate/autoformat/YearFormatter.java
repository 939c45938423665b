package com.bravaza.jaikoz.manipulate.autoformat;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.settings.UserProperties;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Used to format the year field
 *
 */
public final class YearFormatter extends StringFormatter
{
    public static final String IDENT = "$Id: YearFormatter.java,v 1.12 2009/11/05 14:56:05 devel Exp $";

    private static YearFormatter instance;

    
    private static final List<SimpleDateFormat> formatters = new ArrayList<SimpleDateFormat>();

    /**
     * Static block that construct the list of SimpleDateFormatter objects used for parsing,
     * tried in order from most to least specific.
     */
    static
    {
        // parse(String) reads from the start and ignores trailing text, so "yyyy" alone would
        // accept "2004-05-06"; the longer patterns must come first. Parsing is lenient, so
        // "2004-13" becomes January 2005.
        formatters.add(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
        formatters.add(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm"));
        formatters.add(new SimpleDateFormat("yyyy-MM-dd'T'HH"));
        formatters.add(new SimpleDateFormat("yyyy-MM-dd"));
        formatters.add(new SimpleDateFormat("yyyy-MM"));
        formatters.add(new SimpleDateFormat("yyyy"));
    }

    /**
     * SimpleDateformat for outputting date in defined format
     */
    private static DateFormat dateOutput = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Private constructor as singleton
     */
    private YearFormatter(){}

    /**
     * Return instance of formatter
     * 
     * @return the one and only instance off formatter
     */
    public static YearFormatter getInstanceOf()
    {
        if(instance ==null)
        {
            instance = new YearFormatter();
        }
        return instance;
    }

    /**
     * Used to apply preferences , not needed with this formatter
     */
    public final void applyPreferences()
    {
        //Do Nothing
    }

    /**
     * Try to parse date-time against list of percieved formats otherwise return
     * null if unable to parse
     *
     * @param dateAsString
     * @return the date or null if unable to parse
     */
    private static synchronized Date formatYear(final String dateAsString)
    {
        // SimpleDateFormat holds mutable state, so the shared formatters are only used under this
        // class lock.
        Date date = null;
        for (SimpleDateFormat formatter : formatters)
        {
            try
            {
                date = formatter.parse(dateAsString);
                // A failed parse throws rather than returning null, so the first pattern that
                // parses wins.
                if (date != null)
                {
                    break;
                }
            }
            catch (ParseException e)
            {
                //Try next formatter
            }
            catch (NumberFormatException nfe)
            {
                MainWindow.logger.warning("Unable to parse datetime field:"+ date+":"+nfe);                
            }
        }
        return date;
    }

    public final String formatValue(final String dateAsString)
    {
        Calendar cal = Calendar.getInstance();
        Date date = formatYear(dateAsString);
        // An unparseable value is blanked even when the preference says not to format.
        if(date==null)
        {
            return "";
        }
        // The preference is an int matched against YearFormat ordinals; an unknown value keeps the
        // input as it is.
        int yearFormat=UserProperties.getInst ().getYearFormat();
        if ( yearFormat == YearFormat.DO_NOT_FORMAT.ordinal())
        {
            return dateAsString;
        }
        else if ( yearFormat == YearFormat.FORMAT_AS_YEAR.ordinal())
        {
            cal.setTime (date);
            // For example "2004-05-06T10:30" gives "2004".
            return String.valueOf(cal.get (Calendar.YEAR ));
        }
        else if ( yearFormat == YearFormat.FORMAT_AS_DATE.ordinal())
        {
            // A bare "2004" is parsed as 1 January, so it becomes "2004-01-01".
            return formatAsDate(date);
        }
        else
        {
            return dateAsString;
        }
    }

    
       /**
     * Format year field
     * 
     * @param date
     * @return formatted date
     */
    private synchronized String formatAsDate(final Date date)
    {
        // dateOutput is static and shared, hence the lock around format.
        return dateOutput.format(date);
    }


    /**
     * Used to format the date/year/datetime field into a year number
     *
     * @param dateAsString
     * @return year as a string or blank
     */
    public final synchronized String formatAsYear(final String dateAsString)
    {
        Date date = formatYear(dateAsString);
        Calendar cal = Calendar.getInstance();
        //Fields without valid years are replaced with blank
        if(date==null)
        {
            return "";
        }
        cal.setTime (date);
        return String.valueOf(cal.get (Calendar.YEAR ));
    }
}
