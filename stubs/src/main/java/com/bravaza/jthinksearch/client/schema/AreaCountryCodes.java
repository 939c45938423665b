package com.bravaza.jthinksearch.client.schema;

import com.bravaza.mb.release.CountryCode;
import com.bravaza.mb.release.MBWSSpecialCountryCodes;

/**
 * Stand-in for the search-server client's area country codes (the library can't be had): the release country
 * codes of areas that are no country, such as XE for Europe.
 */
public class AreaCountryCodes
{
    public static CountryCode getCountryByCode(String code)
    {
        return MBWSSpecialCountryCodes.getCountryByCode(code);
    }
}
