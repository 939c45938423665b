package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.mb.release.MBWSHistoricalCountryCodes;
import com.bravaza.mb.release.MBWSSpecialCountryCodes;

import java.util.Locale;

import org.jaudiotagger.tag.reference.ISOCountry;

/**
 * Converts between country descriptions and codes. ISO countries are tried first, then special
 * codes, then historical codes, and the first match wins.
 */
public class MBWSCountry
{

    public static String getCodeByDescription(String countryDesc)
    {
        String countryCode = "";
        if ((countryDesc == null) || (countryDesc.length()==0))
        {
            // Null or empty input gives "", never null. An unmatched description also gives "".
            return countryCode;
        }
        if (countryDesc.length() > 0)
        {
            if (ISOCountry.getCountryByDescription(countryDesc) != null)
            {
                countryCode = ISOCountry.getCountryByDescription(countryDesc).getCode();
            }
            //Not a standard country but we can handle these here too
            else if (MBWSSpecialCountryCodes.getCountryByDescription(countryDesc) != null)
            {
                countryCode = MBWSSpecialCountryCodes.getCountryByDescription(countryDesc).getCode();
            }
            else if (MBWSHistoricalCountryCodes.getCountryByDescription(countryDesc) != null)
            {
                countryCode = MBWSHistoricalCountryCodes.getCountryByDescription(countryDesc).getCode();
            }
        }
        return countryCode;
    }

    /**
     * Handles when already Code not description
     */
    public static String getCodeByDescriptionOrCode(String countryDesc)
    {
        // Only ISO codes count as codes already. A special or historical code is passed on to the
        // description lookup.
        if(ISOCountry.getCountryByCode(countryDesc)!=null)
        {
            //It is already a code
            return countryDesc;
        }
        else
        {
            return getCodeByDescription(countryDesc);
        }
    }

    /**
     * Either a country code of ISOCountry or a code associated with a historical country or special country
     */
    public static String getDescriptionByCode(String rawCode)
    {
        String desc = "";
        if ((rawCode == null) || (rawCode.length() == 0))
        {
            return desc;
        }

        // Upper-cased with a fixed locale, so input "gb" is looked up as "GB".
        String code = rawCode.toUpperCase(Locale.UK);
        if (code.length() > 0)
        {
            if (ISOCountry.getCountryByCode(code) != null)
            {
                desc = ISOCountry.getCountryByCode(code).getDescription();
            }
            //Not a standard country but we can handle these here too
            else if (MBWSSpecialCountryCodes.getCountryByCode(code) != null)
            {
                desc = MBWSSpecialCountryCodes.getCountryByCode(code).getDescription();
            }
            else if (MBWSHistoricalCountryCodes.getCountryByCode(code) != null)
            {
                desc = MBWSHistoricalCountryCodes.getCountryByCode(code).getDescription();
            }
        }
        return desc;
    }
}
