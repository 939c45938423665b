/*
 * Parses date-time text against progressively less precise patterns and keeps the first match,
 * reformatted with that pattern, along with separate year, date and time parts. The list index of
 * each pattern equals its precision constant, and the constructor uses that index to choose which
 * parts to fill from the second formatter list. Text that matches no pattern yields an instance
 * whose formatted value and parts are all empty.
 */
package com.bravaza.jaikoz.data.id3;

import com.bravaza.jaikoz.MainWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;

/**
 * Handle issues with Date
 *
 * ID3v2.4 date can be specified to various levels of precision
 */
public final class DateTime
{

    /**
     * Precision levels
     */
    private static final int PRECISION_SECOND = 0;
    private static final int PRECISION_MINUTE = 1;
    private static final int PRECISION_HOUR = 2;
    private static final int PRECISION_DAY = 3;
    private static final int PRECISION_MONTH = 4;
    private static final int PRECISION_YEAR = 5;

    /**
     * Ordered from most to least precise. Each index must equal the precision constant above,
     * since getInstanceOf passes the index as the precision.
     */
    private static final List<SimpleDateFormat> formatters = new ArrayList<SimpleDateFormat>();
    /**
     * Also indexed by precision: time parts use hours and minutes, date parts use day then month,
     * and the year part uses four digits.
     */
    private static final List<SimpleDateFormat> subformatters = new ArrayList<SimpleDateFormat>();

    static
    {
        formatters.add(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK));
        formatters.add(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.UK));
        formatters.add(new SimpleDateFormat("yyyy-MM-dd'T'HH", Locale.UK));
        formatters.add(new SimpleDateFormat("yyyy-MM-dd", Locale.UK));
        formatters.add(new SimpleDateFormat("yyyy-MM", Locale.UK));
        formatters.add(new SimpleDateFormat("yyyy", Locale.UK));

        subformatters.add(new SimpleDateFormat("HHmm", Locale.UK));
        subformatters.add(new SimpleDateFormat("HHmm", Locale.UK));
        subformatters.add(new SimpleDateFormat("HHmm", Locale.UK));
        subformatters.add(new SimpleDateFormat("ddMM", Locale.UK));
        subformatters.add(new SimpleDateFormat("ddMM", Locale.UK));
        subformatters.add(new SimpleDateFormat("yyyy", Locale.UK));
    }

    private final String formattedValue;

    private String year = "";
    private String time = "";
    private String date = "";

	private final String reco = "";
 	public static final String IDENT = "$Id: DateTime.java,v 1.5 2008/10/30 15:51:31 devuser Exp $";

    /**
     * @return an Instance of this Class
     *
     * @param dateTime the date time text to parse
     */
    public static synchronized DateTime getInstanceOf(String dateTime)
    {

        // Synchronized because SimpleDateFormat instances hold mutable state and all callers share
        // these lists; the constructor that also formats with them runs only from here.
        Date d;
        // Most precise first matters because parse accepts a matching prefix: trying yyyy first
        // would match a full timestamp and drop everything after the year. For yyyy-MM text,
        // indexes 0 to 3 fail on the missing -dd and index 4 matches.
        for (int i = 0; i < formatters.size(); i++)
        {
            try
            {
                MainWindow.logger.finest("Matching DateTime" + i);
                d = formatters.get(i).parse(dateTime);
                if (d == null)
                {
                    continue;
                }
                MainWindow.logger.finest("Matched DateTime" + i);
                return new DateTime(d, i);
            }
            catch (ParseException pe)
            {
                continue;
            }
            catch (NumberFormatException nfe)
            {
                // A number error is logged and the loop goes on to the next, less precise pattern.
                MainWindow.logger.log(Level.WARNING, "Unable to parse datetime field:" + dateTime + ':' + nfe.getMessage(), nfe);
            }
        }
        // Returns an empty instance, never null, when nothing matched.
        return new DateTime();

    }

    private DateTime()
    {

        formattedValue = "";
    }

    private DateTime(Date dateRecord, int precision)
    {
        Date d;
        d = dateRecord;

        // Reformatting with the matched pattern means the output has exactly the precision that
        // was found.
        formattedValue = formatters.get(precision).format(d);
        // Year is filled at every precision; date is added from month precision down, and time
        // from hour precision down.
        if (precision == DateTime.PRECISION_YEAR)
        {
            setYear(subformatters.get(DateTime.PRECISION_YEAR).format(d));
        }
        else if (precision == DateTime.PRECISION_MONTH)
        {
            setYear(subformatters.get(DateTime.PRECISION_YEAR).format(d));
            this.setDate(subformatters.get(DateTime.PRECISION_MONTH).format(d));
        }
        else if (precision == DateTime.PRECISION_DAY)
        {
            setYear(subformatters.get(DateTime.PRECISION_YEAR).format(d));
            setDate(subformatters.get(DateTime.PRECISION_DAY).format(d));
        }
        else if (precision == DateTime.PRECISION_HOUR)
        {
            setYear(subformatters.get(DateTime.PRECISION_YEAR).format(d));
            setDate(subformatters.get(DateTime.PRECISION_DAY).format(d));
            setTime(subformatters.get(DateTime.PRECISION_HOUR).format(d));
        }

        else if (precision == DateTime.PRECISION_MINUTE)
        {
            setYear(subformatters.get(DateTime.PRECISION_YEAR).format(d));
            setDate(subformatters.get(DateTime.PRECISION_DAY).format(d));
            setTime(subformatters.get(DateTime.PRECISION_MINUTE).format(d));
        }
        else if (precision == DateTime.PRECISION_SECOND)
        {

            setYear(subformatters.get(DateTime.PRECISION_YEAR).format(d));
            setDate(subformatters.get(DateTime.PRECISION_DAY).format(d));
            setTime(subformatters.get(DateTime.PRECISION_SECOND).format(d));
        }

    }

    public final String getYear()
    {
        return year;
    }

    public final String getTime()
    {
        return time;
    }

    public final String getDate()
    {
        return date;
    }

    private void setYear(String year)
    {
        this.year = year;
    }

    private void setTime(String time)
    {
        this.time = time;
    }

    private void setDate(String date)
    {
        this.date = date;
    }

    public final String format()
    {
        return formattedValue;
    }


}
