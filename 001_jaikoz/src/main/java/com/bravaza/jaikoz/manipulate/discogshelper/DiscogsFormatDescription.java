package com.bravaza.jaikoz.manipulate.discogshelper;

import java.util.Locale;

/**
 * Represent words in the format list, some of which indicate the release is probably a compilation.
 */
public enum DiscogsFormatDescription {
    COMPILATION("compilation"),
    SOUNDTRACK("soundtrack"),
    LIVE("live"),
    /**
     * This name is stored in mixed case and is lowercased when compared.
     */
    UNOFFICIAL_RELEASE("Unofficial Release"),
    LP("lp"),
    TWELVE_INCH("12\""),  //12"
    SEVEN_INCH("7\""),  //7"
    TEN_INCH("10\""),  //10"
    REISSUE ("reissue");

    private String name;

    DiscogsFormatDescription(String name) {
        this.name = name;
    }

    /**
     * @return the short description
     */
    public String getName() {
        return name;
    }


    @Override
    public String toString() {
        return getName();
    }

    /**
     * Does it indicate a probable compilation
     */
    public static boolean isCompilation(String origMatch) {
        // The input is lowercased, so matching is case-insensitive substring matching. LP, the
        // inch sizes and reissue never mark a compilation.
        String match = origMatch.toLowerCase(Locale.UK);
        if (match.contains(COMPILATION.getName())) {
            return true;
        } else if (match.contains(SOUNDTRACK.getName())) {
            return true;
        } else if (match.contains(LIVE.getName())) {
            return true;
        } else if (match.contains(UNOFFICIAL_RELEASE.getName().toLowerCase(Locale.UK))) {
            return true;
        }


        return false;
    }
}
