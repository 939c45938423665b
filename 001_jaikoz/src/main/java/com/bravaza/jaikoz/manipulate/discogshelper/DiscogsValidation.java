/*
 * Checks Discogs release identifiers and release URLs as plain strings, with no network lookup.
 */
package com.bravaza.jaikoz.manipulate.discogshelper;

/**
 * Helper for validating Discogs Identifiers
 */

public class DiscogsValidation {
    /**
     * TODO : Regex ?
     *
     * @param releaseId
     * @return result
     */
    public static boolean isDiscogsReleaseIdValidFormat(String releaseId) {
        try {
            // Anything parseInt accepts is valid, so "+12" and "-5" pass, while "12a", an empty
            // string or a value beyond int range return false.
            Integer.parseInt(releaseId);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    /**
     * TODO:REGEX
     *
     * @param url
     * @return result
     */
    public static boolean isDiscogsReleaseUrl(String url) {
        if (url.startsWith("http://www.discogs.com/") && url.contains("/release/")) {
            return true;
        } else {
            return false;
        }
    }

    public static String getDiscogsReleaseFromUrl(String url) {
        if (url.startsWith("http://www.discogs.com/")) {
            // Takes whatever follows the last slash, e.g. ".../release/123" gives "123"; a
            // trailing slash gives an empty string.
            String releaseId = url.substring(url.lastIndexOf('/') + 1);
            return releaseId;
        }
        return null;
    }
}
