/*
 * Represents a product license as five fields joined by '#': application id, version, numeric
 * type, email, and an expiry or update date in dd/MM/yyyy form. getLicenseFromKey splits a decoded
 * key string back into these fields and keeps the encoded form alongside. getLicenseKey joins the
 * fields again in the same order, so the two must agree on SEP and the index constants. The public
 * constructors instead build a license from a type code and email, either adding an expiry thirty
 * days ahead or parsing a given date. Callers then use isExpired and the type predicates, and
 * getTypeAsViewableString maps the type to localized names that are loaded lazily into shared
 * static fields.
 */
package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.exception.LicenseException;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class License
{
    public static final String LICENSE_FILE = "license.jai";
    public static final String LICENSE_FILE_OLD = "license.old";


    //FIXED Format
    private static final String APP_ID="JAIKOZ";
    public static final String APP_NAME="Jaikoz";

    public static final String VERSION_ID="12.4";
    private static final String SEP="#";
    /**
     * A valid key splits into exactly this many parts. The INDEX_ constants below give each part's
     * position, and getLicenseKey writes the parts in the same order.
     */
    private static final int NO_OF_COMPONENTS=5;
    private static final int INDEX_APPID=0;
    private static final int INDEX_VERSION=1;
    private static final int INDEX_TYPE=2;
    private static final int INDEX_EMAIL=3;
    private static final int INDEX_DATE=4;

    /**
     * Numeric type codes are stored in the third key field and compared as plain ints, so a key
     * may carry a code outside this list; each method's default or fall-through path then handles
     * it.
     */
    public static final int TYPE_TRIAL = 1;
    public static final int TYPE_FULL = 2;
    public static final int TYPE_BETA = 3;
    public static final int TYPE_TRIAL_USES = 4;
    public static final int TYPE_PRO = 5;
    public static final int TYPE_LITE = 6;

    /**
     * Days added to the current date by the two-argument constructor for each listed type it
     * handles.
     */
    private static final int TRIAL_PERIOD_DAYS = 30;
    public static final int TRIAL_PERIOD_USES = 15;

    private String appID;
    private String version;
    private int type;
    private String email;
    private Date expirationDate;
    private boolean viewOnlyMode = false;
    private String licenseString;
    /**
     * These formatters are shared by every instance. The key's date field must match dd/MM/yyyy,
     * so day 5 of month 11 is written 05/11 before the four-digit year.
     */
    private static final DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
    private static final DateFormat dfAbout = new SimpleDateFormat("dd MMM yyyy");
    private static final DateFormat databaseDf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Localized display names for each type, filled together by setLicenseTypeNames on first use
     * and shared by every instance.
     */
    private static String licenseTrialName;
    private static String licenseFullName;
    private static String licenseBetaName;
    private static String licenseTrialUsesName;
    private static String licenseProName;
    private static String licenseLiteName;

    public static final String IDENT = "$Id: License.java,v 1.74 2010/03/16 11:04:41 dev Exp $";

    /**
     * Looks up keys c1 to c6 under the licensetype. prefix, matching type codes 1 to 6 in order.
     */
    private static void setLicenseTypeNames()
    {
        LanguagePreferences langPrefs = LanguagePreferences.getInstanceOf();
        licenseTrialName = langPrefs.getValue("licensetype.","c1");
        licenseFullName = langPrefs.getValue("licensetype.","c2");
        licenseBetaName = langPrefs.getValue("licensetype.","c3");
        licenseTrialUsesName = langPrefs.getValue("licensetype.","c4");
        licenseProName = langPrefs.getValue("licensetype.","c5");
        licenseLiteName = langPrefs.getValue("licensetype.","c6");
    }

    /**
     * Constructor, set to default values
     */
    private License()
    {
        // Every instance starts with these defaults; getLicenseFromKey then overwrites both with
        // the values read from the key.
        setAppID(APP_ID);
        setVersion(VERSION_ID);
    }

    /**
     * Builds a license from an already decoded key string and keeps the encoded form for
     * getLicenseString. A non-numeric type field throws NumberFormatException, while a badly
     * formed date throws LicenseException.
     */
    public static License getLicenseFromKey(String licenseString,String encoded) throws LicenseException
    {
        // split treats '#' as a pattern that matches itself and drops trailing empty fields. A key
        // that ends in '#' with an empty date therefore yields four parts and is rejected, and an
        // email containing '#' yields too many parts.
        String tokens[] = licenseString.split(SEP);
        if(tokens.length != NO_OF_COMPONENTS)
        {
            throw new LicenseException("LicenseKey is invalid");
        }

        License license = new License();
        license.setAppID(tokens[INDEX_APPID]);
        license.setVersion(tokens[INDEX_VERSION]);
        license.setType(Integer.parseInt(tokens[INDEX_TYPE]));
        license.setEmailAddress(tokens[INDEX_EMAIL]);
        license.setExpirationDate(tokens[INDEX_DATE]);
        license.setLicenseString(encoded);
        return license;
    }
    /**
     * Constructor, set email address and default expiry date
     */
    public License(String type,String email)
    {
        this();
        // A non-numeric type string throws NumberFormatException before any field other than the
        // defaults is set.
        setType(Integer.parseInt(type));
        // Codes 1, 2, 3, 5 and 6 each get the email plus an expiry thirty days from now. Any other
        // code, such as 4, reaches the default branch and gets only the email.
        switch (this.type)
        {
            case TYPE_TRIAL:
            {
                setEmailAddress(email);

                //Set expiry date to a month ahead
                Calendar calendar = Calendar.getInstance();
                // Calendar.add rolls over month and year as needed, so a license created on the
                // 15th of a 31-day month gets an expiry on the 14th of the next month, at the
                // current time of day.
                calendar.add(Calendar.DATE,TRIAL_PERIOD_DAYS);
                setExpirationDate(calendar.getTime());
                break;
            }
            case TYPE_FULL:
            {
                setEmailAddress(email);

                //Set expiry date to a month ahead
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE,TRIAL_PERIOD_DAYS);
                setExpirationDate(calendar.getTime());
                break;
            }
            case TYPE_BETA:
            {
                setEmailAddress(email);

                //Set expiry date to a month ahead
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE,TRIAL_PERIOD_DAYS);
                setExpirationDate(calendar.getTime());
                break;
            }
            case TYPE_PRO:
            {
                setEmailAddress(email);

                //Set expiry date to a month ahead
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE,TRIAL_PERIOD_DAYS);
                setExpirationDate(calendar.getTime());
                break;
            }
            case TYPE_LITE:
            {
                setEmailAddress(email);

                //Set expiry date to a month ahead
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE,TRIAL_PERIOD_DAYS);
                setExpirationDate(calendar.getTime());
                break;
            }
            default:
            {
                // For these codes expirationDate stays null.
                setEmailAddress(email);
                break;
            }
        }

    }


    /**
     * Constructor, set email address and the given expiry date
     */
    public License(String type,String email,String date) throws LicenseException
    {
        this();
        // Integer.parseInt runs outside the try, so a non-numeric type escapes as
        // NumberFormatException rather than LicenseException.
        setType(Integer.parseInt(type));
        setEmailAddress(email);

        try
        {
            Date d =parseDate(date);
            setExpirationDate(d);
        }
        catch (Exception e)
        {
            // Any parse failure is rethrown as LicenseException, keeping only the original
            // message.
            throw new LicenseException(e.getMessage());
        }
    }

    /**
     * Parses dd/MM/yyyy text through the shared formatter. Text that does not begin with a
     * parsable date throws ParseException.
     */
    private synchronized Date parseDate(String date) throws ParseException
    {
        return df.parse(date);
    }

    private synchronized String formatDate(Date date)
    {
        return df.format(date);
    }

     /**
      * Produces the longer display form: day, abbreviated month name and year.
      */
     private synchronized String formatDateForAbout(Date date)
    {
        return dfAbout.format(date);
    }

    private void setAppID(String appID)
    {
        this.appID = appID;
    }

    private String getAppID()
    {
        return appID;
    }

    private void setVersion(String version)
    {
        this.version = version;
    }

    /**
    * Get the version on this license
    */
    public String getVersion()
    {
        return version;
    }

    /**
    * Set the licence Type
    */
    private void setType(int type)
    {
        this.type = type;
    }

    /**
    * Get the licence Type
    */
    public final int getType()
    {
        return type;
    }

    /**
     * Standard means exactly TYPE_FULL and premium means exactly TYPE_PRO; lite, beta and trial
     * licenses count as neither.
     */
    public boolean isStandard()
    {
        return type==TYPE_FULL;
    }

    public boolean isPremium()
    {
        return type==TYPE_PRO;
    }

    public boolean isStandardOrPremium()
    {
        return isStandard() || isPremium();
    }

    /**
     * Only the type changes; the expiry date set earlier is kept, so isExpired then compares that
     * date with the current time.
     */
    public void setTrial()
    {
        type=TYPE_TRIAL;
    }

    /**
    * Get the license Key of this license
    */
    public final String getLicenseKey()
    {
        // Rebuilds the plain key in the field order that getLicenseFromKey expects, for example
        // APP_ID, then 12.4, then 1, then the email and the dd/MM/yyyy date, each separated by
        // '#'. The type is written as its decimal code.
        return getAppID()
                + SEP + getVersion()
                + SEP + getType()
                + SEP + getEmailAddress()
                + SEP + getExpirationDateString();
    }
    /**
    * Get the email address on this license
    */
    public final String getEmailAddress()
    {
        return email;
    }

    /**
    * Email Address on license
    */
    private void setEmailAddress(String email)
    {
        this.email = email;
    }

    /**
    * Get the expiration/upodte date
    */
    public final Date getExpirationDate()
    {
        return expirationDate;
    }


    /**
    * Get the expiration/Update date
    */
    public final String getExpirationDateString()
    {
        return formatDate(expirationDate);
    }

    /**
    * Get the expiration/Update date
    */
    public final String getExpirationDateStringForAbout()
    {
        return formatDateForAbout(expirationDate);
    }
        /**
    * Set the expiration/update date
    */
    private void setExpirationDate(Date expirationDate)
    {
        this.expirationDate = expirationDate;
    }

    /**
    * Set the expiration/Update date
    */
    private void setExpirationDate(String expirationDate) throws LicenseException
    {
        // Wraps parse failures in LicenseException so that key loading reports a single exception
        // type for bad dates.
        try
        {
            Date date = parseDate(expirationDate);
            setExpirationDate(date);
        }
        catch (Exception e)
        {
            throw new LicenseException(e.getMessage());
        }
    }

    /**
     * @return  true if this license has expired
     */
    public final boolean isExpired()
    {
        // Only trial and beta licenses can expire. Full, lite and pro licenses return false, and
        // any other code, including TYPE_TRIAL_USES, matches no case and also returns false.
        boolean isExpired = false;
        switch(type)
        {
            case TYPE_TRIAL:
            case TYPE_BETA:
            {
                long compDate =System.currentTimeMillis();
                // The license counts as expired once the current time is strictly past the stored
                // instant. A date parsed from a key is midnight at the start of that day, so that
                // day itself already counts as expired.
                if (compDate > expirationDate.getTime())
                {
                    isExpired = true;
                }
                break;
            }
            case TYPE_FULL:
            case TYPE_LITE:
            case TYPE_PRO:
            {
                isExpired = false;
                break;
            }
        }
        return isExpired;
    }

    /*
     * @return the appropriate string to describle the product type
     */
    public final String getTypeAsViewableString()
    {
        // Names are loaded once, using a null trial name as the sign that they have not been
        // loaded yet. If the language lookup returns null for that key, the load repeats on every
        // call.
        if(licenseTrialName==null)
        {
            setLicenseTypeNames();
        }
        switch (type)
        {
            case TYPE_TRIAL:
            {
                return licenseTrialName;
            }
            case TYPE_FULL:
            {
                return licenseFullName;
            }
            case TYPE_BETA:
            {
                return licenseBetaName;
            }
            case TYPE_PRO:
            {
                return licenseProName;
            }
            case TYPE_LITE:
            {
                return licenseLiteName;
            }
        }
        // TYPE_TRIAL_USES and unknown codes are shown with the full-license name.
        return licenseFullName;
    }

    public boolean isViewOnlyMode()
    {
        return viewOnlyMode;
    }
    
    /**
     * The flag defaults to false and changes only through this setter.
     */
    public void setViewOnlyMode(boolean viewOnlyMode)
    {
        this.viewOnlyMode = viewOnlyMode;
    }

    /**
     * Holds the encoded key passed to getLicenseFromKey. Licenses built by the public constructors
     * leave it null until setLicenseString is called.
     */
    public String getLicenseString()
    {
        return licenseString;
    }

    public void setLicenseString(String licenseString)
    {
        this.licenseString = licenseString;
    }
}
