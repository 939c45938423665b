package com.bravaza.mb.release;

/**
 * Stand-in for the MusicBrainz client library (the library can't be had): the historical release country codes,
 * looked up in the program's own list.
 */
public class MBWSHistoricalCountryCodes
{
    public static CountryCode getCountryByCode(String code)
    {
        return CountryCode.find(com.bravaza.jaikoz.manipulate.musicbrainzhelper.MBWSHistoricalCountryCodes.values(),
                com.bravaza.jaikoz.manipulate.musicbrainzhelper.MBWSHistoricalCountryCodes::getDescription, code, null);
    }

    public static CountryCode getCountryByDescription(String description)
    {
        return CountryCode.find(com.bravaza.jaikoz.manipulate.musicbrainzhelper.MBWSHistoricalCountryCodes.values(),
                com.bravaza.jaikoz.manipulate.musicbrainzhelper.MBWSHistoricalCountryCodes::getDescription, null, description);
    }
}
