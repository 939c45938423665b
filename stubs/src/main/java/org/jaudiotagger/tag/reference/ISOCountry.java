/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.reference;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** ISO 3166 alpha-2 country codes and their English names, taken from the platform's locale data. */
public final class ISOCountry
{
    private ISOCountry()
    {
    }

    public static Country getCountryByCode(String code)
    {
        return code == null ? null : Country.BY_CODE.get(code.toUpperCase(Locale.ROOT));
    }

    public static Country getCountryByDescription(String description)
    {
        return Country.BY_DESCRIPTION.get(description);
    }

    public static final class Country
    {
        private static final Map<String, Country> BY_CODE = new LinkedHashMap<String, Country>();
        private static final Map<String, Country> BY_DESCRIPTION = new LinkedHashMap<String, Country>();

        static
        {
            List<Country> countries = new ArrayList<Country>();
            for (String code : Locale.getISOCountries())
            {
                countries.add(new Country(code, new Locale("", code).getDisplayCountry(Locale.ENGLISH)));
            }
            countries.sort((a, b) -> a.getDescription().compareTo(b.getDescription()));
            for (Country country : countries)
            {
                BY_CODE.put(country.getCode(), country);
                BY_DESCRIPTION.put(country.getDescription(), country);
            }
        }

        /**
         * These few constants are all the countries this stub names, unlike the library's enum,
         * which has one constant per country; each one is null if the platform lacks its code.
         */
        public static final Country AUSTRALIA = getCountryByCode("AU");
        public static final Country BELGIUM = getCountryByCode("BE");
        public static final Country CHINA = getCountryByCode("CN");
        public static final Country CZECH_REPUBLIC = getCountryByCode("CZ");
        public static final Country GERMANY = getCountryByCode("DE");
        public static final Country KOREA_NORTH = getCountryByCode("KP");
        public static final Country KOREA_SOUTH = getCountryByCode("KR");
        public static final Country SERBIA = getCountryByCode("RS");
        public static final Country SWEDEN = getCountryByCode("SE");
        public static final Country UNITED_KINGDOM = getCountryByCode("GB");
        public static final Country UNITED_STATES = getCountryByCode("US");

        private final String code;
        private final String description;

        private Country(String code, String description)
        {
            this.code = code;
            this.description = description;
        }

        /** Every country, in the order of their descriptions. */
        public static Country[] values()
        {
            return BY_CODE.values().toArray(new Country[0]);
        }

        public String getCode()
        {
            return code;
        }

        public String getDescription()
        {
            return description;
        }

        @Override
        public String toString()
        {
            return description;
        }
    }
}
