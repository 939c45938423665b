package com.bravaza.mb.release;

import java.util.function.Function;

/**
 * Stand-in for the MusicBrainz client library (the library can't be had): a release country code that is no
 * ISO country, with its description, as found in one of the program's own code lists.
 */
public class CountryCode
{
    private final String code;
    private final String description;

    private CountryCode(String code, String description)
    {
        this.code = code;
        this.description = description;
    }

    public String getCode()
    {
        return code;
    }

    public String getDescription()
    {
        return description;
    }

    /**
     * @return the entry of the list whose code or whose description is the one given, or null
     */
    static <E extends Enum<E>> CountryCode find(E[] codes, Function<E, String> description, String code, String desc)
    {
        for (E next : codes)
        {
            if (next.name().equals(code) || description.apply(next).equals(desc))
            {
                return new CountryCode(next.name(), description.apply(next));
            }
        }
        return null;
    }
}
