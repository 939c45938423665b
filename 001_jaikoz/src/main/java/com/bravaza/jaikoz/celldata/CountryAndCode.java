package com.bravaza.jaikoz.celldata;

/**
 * Country with its ISO code, an item of the country combo editors
 */
public class CountryAndCode
{
    private final String code;
    private final String country;

    public CountryAndCode(String code, String country)
    {
        this.code = code;
        this.country = country;
    }

    public String getCode()
    {
        return code;
    }

    public String getCountry()
    {
        return country;
    }

    @Override
    public String toString()
    {
        return country + " (" + code + ")";
    }
}
