package com.bravaza.mb.release;

/**
 * Stand-in for the MusicBrainz client library (the library can't be had): the special (area) release country codes,
 * looked up in the program's own list.
 */
public class MBWSSpecialCountryCodes
{
    public static CountryCode getCountryByCode(String code)
    {
        return CountryCode.find(com.bravaza.jaikoz.manipulate.musicbrainzhelper.MBWSSpecialCountryCodes.values(),
                com.bravaza.jaikoz.manipulate.musicbrainzhelper.MBWSSpecialCountryCodes::getDescription, code, null);
    }

    public static CountryCode getCountryByDescription(String description)
    {
        return CountryCode.find(com.bravaza.jaikoz.manipulate.musicbrainzhelper.MBWSSpecialCountryCodes.values(),
                com.bravaza.jaikoz.manipulate.musicbrainzhelper.MBWSSpecialCountryCodes::getDescription, null, description);
    }
}
