package com.bravaza.jaikoz.table;

import com.bravaza.jaikoz.MainWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Datetime wrapper
 */
public final class DateTime
{

   /** Type identification, Second. */
   private static final int PRECISION_SECOND = 0;

   /** Type identification, minute. */
   private static final int PRECISION_MINUTE = 1;

   /** Type identification, hour. */
   private static final int PRECISION_HOUR = 2;

   /** Type identification, day. */
   private static final int PRECISION_DAY = 3;

   /** Type identification, month. */
   private static final int PRECISION_MONTH = 4;

   /** Type identification, year. */
   private static final int PRECISION_YEAR = 5;

   /* Formatters for the supported datetime formats, from most precise to least precise. */
   final private static ArrayList formatters = new ArrayList();

   /**
    * Used by the constructor by index: 5 for year, 3 or 4 for ddMM, and 0 to 2 for HHmm. The list
    * is parallel to formatters.
    */
   final private static ArrayList subformatters = new ArrayList();
   static
   {
      formatters.add(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
      formatters.add(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm"));
      formatters.add(new SimpleDateFormat("yyyy-MM-dd'T'HH"));

      formatters.add(new SimpleDateFormat("yyyy-MM-dd"));
      formatters.add(new SimpleDateFormat("yyyy-MM"));
      formatters.add(new SimpleDateFormat("yyyy"));

      subformatters.add(new SimpleDateFormat("HHmm"));
      subformatters.add(new SimpleDateFormat("HHmm"));
      subformatters.add(new SimpleDateFormat("HHmm"));
      subformatters.add(new SimpleDateFormat("ddMM"));
      subformatters.add(new SimpleDateFormat("ddMM"));
      subformatters.add(new SimpleDateFormat("yyyy"));
   }

   /** A wrapped representation of the datetime. */
   private Date d;

   /** Formatted version of the datetime value. */
   private final String formattedValue;

   /** Year component, format is yyyy. */
   private String year = "";

   /** Time component, format is HHmm. */
   private String time = "";

   /** Date component, format is ddMM. */
   private String date = "";

   private final String reco = "";

    public static final String IDENT = "$Id: DateTime.java,v 1.6 2008/03/25 08:35:53 jdoe Exp $";

   /** Create a date time by parsing the value against the known formats. */
   public static DateTime getInstanceOf(String dt)
   {
      //Now check against the known formats from most precise to least precise
      for (int i=0; i< formatters.size(); i++)
      {
         try
         {
             MainWindow.logger.finest("Matching DateTime"+i);
             Date d = ((SimpleDateFormat) formatters.get(i)).parse(dt);
             if(d==null)
             {
                 continue;
             }
             MainWindow.logger.finest("Matched DateTime"+ i);
               return new DateTime(d, i);
         }
         catch (ParseException pe)
         {
            /* Do nothing just try next. */
         }
        catch(NumberFormatException nfe)
        {
            //Log and try the next format
            MainWindow.logger.warning("Unable to parse datetime field:"+dt+":"+nfe);
        }
      }
      // If no format matches, the result has an empty formatted value and empty year, date and
      // time.
      return new DateTime();
   }

   /** Constructor. */
   private DateTime()
   {
      formattedValue = "";
   }

   /**
    * Constructor.
    */
   private DateTime(Date dr, int precision)
   {
      // For example, "2008-05-16T14:30" matches at precision 1. That gives formattedValue
      // "2008-05-16T14:30", year "2008", date "1605" and time "1430".
      d = dr;

      //Generates the formattedValue version of this DateTime object.
      formattedValue = ((SimpleDateFormat) formatters.get(precision)).format(d);

      //Populate the year, date and time components.
      if(precision == PRECISION_YEAR)
      {
         // At year precision, date and time stay "". At month precision, time stays "".
         setYear(((SimpleDateFormat) subformatters.get(5)).format(d));
      }
      else if (precision  == PRECISION_MONTH)
      {
         setYear(((SimpleDateFormat) subformatters.get(5)).format(d));
         setDate(((SimpleDateFormat) subformatters.get(4)).format(d));
      }
      else if (precision == PRECISION_DAY)
      {
         setYear(((SimpleDateFormat) subformatters.get(5)).format(d));
         setDate(((SimpleDateFormat) subformatters.get(3)).format(d));
      }
      else if (precision == PRECISION_HOUR)
      {
         setYear(((SimpleDateFormat) subformatters.get(5)).format(d));
         setDate(((SimpleDateFormat) subformatters.get(3)).format(d));
         setTime(((SimpleDateFormat) subformatters.get(2)).format(d));
      }
      else if (precision == PRECISION_MINUTE)
      {
         setYear(((SimpleDateFormat) subformatters.get(5)).format(d));
         setDate(((SimpleDateFormat) subformatters.get(3)).format(d));
         setTime(((SimpleDateFormat) subformatters.get(1)).format(d));
      }
      else if (precision == PRECISION_SECOND)
      {
         setYear(((SimpleDateFormat) subformatters.get(5)).format(d));
         setDate(((SimpleDateFormat) subformatters.get(3)).format(d));
         setTime(((SimpleDateFormat) subformatters.get(0)).format(d));
      }
   }

   /** Year component, format is yyyy. */
   public final String getYear()
   {
      return year;
   }

   /** Time component, format is HHmm*/
   public final String getTime()
   {
      return time;
   }

   /** Date component, format is ddMM*/
   public final String getDate()
   {
      return date;
   }

   private void setYear(String s)
   {
      this.year = s;
   }

   private void setTime(String s)
   {
      this.time = s;
   }

   private void setDate(String s)
   {
      this.date = s;
   }

   public final String format()
   {
      return formattedValue;
   }
}
