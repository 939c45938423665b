package com.bravaza.jaikoz.manipulate.discogshelper;

import com.bravaza.jaikoz.MainWindow;

import java.util.HashMap;
import java.util.Map;

import org.jaudiotagger.tag.reference.ISOCountry;

/**
 * Discogs special Country codes used for regions or countries that are not valid ISO-3166-1 codes.
 *
 * <p>Each one is mapped to the best matching ISO country.
 */
public enum DiscogsSpecialCountryCodes
{
    /**
     * Looked up by exact description text or by constant name. Several regions share one country,
     * so the mapping cannot be reversed.
     */
    UK("United Kingdom", ISOCountry.Country.UNITED_KINGDOM),
    UK_AND_IRELAND("UK & Ireland", ISOCountry.Country.UNITED_KINGDOM),
    UK_AND_EUROPE("UK & Europe", ISOCountry.Country.UNITED_KINGDOM),
    EUROPE("Europe", ISOCountry.Country.UNITED_KINGDOM),
    SOUTH_KOREA("Korea, South", ISOCountry.Country.KOREA_SOUTH),
    NORTH_KOREA("Korea, North", ISOCountry.Country.KOREA_NORTH),
    USA_AND_CANADA("USA & Canada", ISOCountry.Country.UNITED_STATES),
    AUSTRALASIA("Australasia", ISOCountry.Country.AUSTRALIA),
    AUSTRALIA_AND_NEW_ZEALAND("Australia & New Zealand", ISOCountry.Country.AUSTRALIA),
    ASIA("Asia", ISOCountry.Country.CHINA),
    SCANDINAVIA("Scandinavia", ISOCountry.Country.SWEDEN),
    CZECHOSLOVAKIA("Czechoslovakia", ISOCountry.Country.CZECH_REPUBLIC),
    YUGOSLAVIA("Yugoslavia", ISOCountry.Country.SERBIA),
    BENELUX("Benelux", ISOCountry.Country.BELGIUM),
    GDR("German Democratic Republic (GDR)", ISOCountry.Country.GERMANY);

    private String description;
    private ISOCountry.Country isoCountry;


    /**
     * Keyed by constant name, e.g. "UK" or "GDR".
     */
    private static Map<String, DiscogsSpecialCountryCodes> codeMap;
    /**
     * Keyed by exact, case-sensitive description, e.g. "Korea, South".
     */
    private static Map<String, DiscogsSpecialCountryCodes> descriptionMap;

    //Build Maps
    static
    {
        // Enum constants are constructed before this block runs, so values() is complete here. The
        // constructor cannot use these maps.
        codeMap = new HashMap<String, DiscogsSpecialCountryCodes>();
        for(DiscogsSpecialCountryCodes country:DiscogsSpecialCountryCodes.values())
        {
            codeMap.put(country.name(),country);
        }
        descriptionMap = new HashMap<String, DiscogsSpecialCountryCodes>();
        for(DiscogsSpecialCountryCodes country:DiscogsSpecialCountryCodes.values())
        {
            // Descriptions are all distinct, so no entry is overwritten.
            descriptionMap.put(country.description,country);
        }
    }
    

    /**
     * Create Enumeration
     *
     * @param description
     * @param isoCountry
     */
    DiscogsSpecialCountryCodes(String description, ISOCountry.Country isoCountry)
    {
        this.description = description;
        this.isoCountry = isoCountry;
    }

    /**
     * Get the description of this code
     *
     * @return description
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * Get the best matching iso country
     *
     * @return best matching iso country
     */
    ISOCountry.Country getISOCountry()
    {
        return isoCountry;
    }

    /**
     * Get wrapper for this code
     * @param code
     * @return wrapper object for this code
     */
    private static DiscogsSpecialCountryCodes getCountryByCode(String code)
    {
        return codeMap.get(code);
    }

    /**
     * Get wrapper for this description
     *
     * @param description
     * @return wrapper object for this description
     */
    private static DiscogsSpecialCountryCodes getCountryByDescription(String description)
    {
        return descriptionMap.get(description);
    }

    /**
     * Convert the Discogs Release field to a format we can store in iso country fields
     *
     * <p>If this field is already a valid iso country description or code then we just returns something valid for
     * the field were trying to persist it to.
     * <p>If its one of the Discogs specific one its convers it to a vvalid iso country description or code.
     * <p>Returns null if not possible to map
     *
     * @param countryVal
     * @return
     */
    public static String mapDiscogsReleaseCodeToISOCountryName(String countryVal)
    {
        // Null or empty input returns null without logging.
        if (countryVal != null && countryVal.length() > 0)
        {
            // Precedence: ISO code, ISO description, Discogs description, Discogs constant name. A
            // value that ISOCountry recognises is never replaced by a Discogs mapping.
            ISOCountry.Country countryByCode = ISOCountry.getCountryByCode(countryVal);
            ISOCountry.Country countryByDesc = ISOCountry.getCountryByDescription(countryVal);
            DiscogsSpecialCountryCodes discogsByDesc = DiscogsSpecialCountryCodes.getCountryByDescription(countryVal);
            DiscogsSpecialCountryCodes discogsByCode = DiscogsSpecialCountryCodes.getCountryByCode(countryVal);

            if (countryByCode != null)
            {
                return countryByCode.getDescription();
            }
            else if (countryByDesc != null)
            {
                return countryByDesc.getDescription();
            }
            else if (discogsByDesc != null)
            {
                return discogsByDesc.getISOCountry().getDescription();
            }
            else if (discogsByCode != null)
            {
                return discogsByCode.getISOCountry().getDescription();
            }
            else
            {
                // Unmatched values are logged and dropped rather than stored as they are.
                MainWindow.logger.warning("Country " + countryVal + " not in list of Countries so not used");
                return null;
            }
        }
        else
        {
            return null;
        }
    }

    /**
     * Convert the Discogs release country Field to an Official Country code
     * <p>
     * <p>We have to map from one of the following exist:
     * <p> Official Country Code
     * <p> Official Country Description
     * <p> Discogs Special Countries Description
     * <p> Discogs Special Countries Code
     *
     * @param countryVal
     * @return countryVal mapped to an Official Country Code
     */
    public static String mapDiscogsReleaseCodeToISOCountryCode(String countryVal)
    {
        // Same lookup order as mapDiscogsReleaseCodeToISOCountryName but returns the code; keep
        // the two in step.
        if (countryVal != null && countryVal.length() > 0)
        {
            ISOCountry.Country countryByCode = ISOCountry.getCountryByCode(countryVal);
            ISOCountry.Country countryByDesc = ISOCountry.getCountryByDescription(countryVal);
            DiscogsSpecialCountryCodes discogsByDesc = DiscogsSpecialCountryCodes.getCountryByDescription(countryVal);
            DiscogsSpecialCountryCodes discogsByCode = DiscogsSpecialCountryCodes.getCountryByCode(countryVal);

            if (countryByCode != null)
            {
                return countryByCode.getCode();
            }
            else if (countryByDesc != null)
            {
                return countryByDesc.getCode();
            }
            else if (discogsByDesc != null)
            {
                return discogsByDesc.getISOCountry().getCode();
            }
            else if (discogsByCode != null)
            {
                return discogsByCode.getISOCountry().getCode();
            }
            else
            {
                MainWindow.logger.warning("Country " + countryVal + " not in list of Countries so not used");
                return null;
            }
        }
        else
        {
            return null;
        }
    }
}
