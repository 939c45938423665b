/*
 * Converts a Bandcamp album type such as "AlbumRelease" into a standard release type name through
 * a static lookup table; unmapped types give null.
 */
package com.bravaza.jaikoz.manipulate.bandcamphelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Get standard type name
 */
public class ReleaseTypeMap {
    static Map<String, String> map = new HashMap<>();

    static {
        map.put("AlbumRelease", "Album");
        map.put("SingleRelease", "Single");
    }

    public static String getStandardReleaseType(String bandcampAlbumType) {
        return map.get(bandcampAlbumType);
    }

}
