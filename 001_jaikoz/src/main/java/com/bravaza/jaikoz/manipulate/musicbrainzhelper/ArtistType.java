/*
 * Holds the MusicBrainz artist type names as plain string constants, to compare against artist
 * type values read elsewhere.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

/**
 * Different types of artist in MusicBrainz
 */
public class ArtistType {

    public static final String PERSON = "Person";

    public static final String GROUP = "Group";

    public static final String CHOIR = "Choir";

    public static final String ORCHESTRA = "Orchestra";
}
