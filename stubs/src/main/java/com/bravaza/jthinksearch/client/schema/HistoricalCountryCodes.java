package com.bravaza.jthinksearch.client.schema;

import com.bravaza.mb.release.CountryCode;
import com.bravaza.mb.release.MBWSHistoricalCountryCodes;

/**
 * Stand-in for the search-server client's historical country codes (the library can't be had): the release
 * country codes of countries that no longer exist, such as SU.
 */
public class HistoricalCountryCodes
{
    public static CountryCode getCountryByCode(String code)
    {
        return MBWSHistoricalCountryCodes.getCountryByCode(code);
    }
}
