package com.bravaza.jaikoz.manipulate.discogshelper;

import com.bravaza.jaikoz.manipulate.discogs.ArtistInfo;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Manages creation of the joined artist string
 */
class DiscogsArtistCredit {

    /**
     * Matches a name ending in a space plus bracketed digits, so "Foo (2)" gives group 1 "Foo".
     * Only the final bracket group is removed.
     */
    private static Pattern removeIdentifyingBrackets = Pattern.compile("(.*)( \\([0-9]+\\))");

    /**
     * @return represents the order and names of the artists and how they join together without any transformation
     */
    public static String getBasicArtistCredit(List<ArtistInfo> artists) {
        // Each join is padded with single spaces, so artist "A" with join "&" followed by "B"
        // gives "A & B". An empty list gives "".
        StringBuilder sb = new StringBuilder();
        for (ArtistInfo artist : artists) {
            sb.append(getShortArtist(artist.getName()));
            String join = artist.getJoin();
            if (join != null && join.length() > 0) {
                sb.append(' ').append(join).append(' ');
            }
        }
        return sb.toString();
    }

    public static String getArtistCredit(List<ArtistInfo> artists) {
        String artistCredit = getBasicArtistCredit(artists);
        // Moves a trailing ", The" to the front, so "Beatles, The" becomes "The Beatles". Only the
        // end of the whole credit is checked.
        if (artistCredit.endsWith(", The")) {
            String artistCreditNew = "The " + artistCredit.substring(0, artistCredit.length() - 5);
            return artistCreditNew;
        }
        return artistCredit;
    }

    /**
     * Remove the trailing numeric identifier in brackets from the name
     */
    private static String getShortArtist(String name) {
        String shortName;
        final Matcher matcherExtraTitleInfo = removeIdentifyingBrackets.matcher(name);
        if (matcherExtraTitleInfo.matches()) {
            shortName = matcherExtraTitleInfo.group(1);
        } else {
            shortName = name;
        }
        return shortName;
    }
}
