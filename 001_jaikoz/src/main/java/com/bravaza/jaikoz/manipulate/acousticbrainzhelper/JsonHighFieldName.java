/*
 * Lists JSON field names as enum constants, each keeping its field name string; the mood and type
 * constants also keep the two class labels of that field, read through getPositive and
 * getNegative.
 */
package com.bravaza.jaikoz.manipulate.acousticbrainzhelper;

/**
 * Highlevel Json field names,
 */
public enum JsonHighFieldName
{

    METADATA("metadata"),
    VALUE("value"),
    MUSICBRAINZ_RECORDINGID("musicbrainz_recordingid"),


    /**
     * Each entry gives the field name, then the label returned by getPositive, then the one
     * returned by getNegative; for voice_instrumental the positive label is instrumental, not
     * voice.
     */
    MOOD_AGGRESSIVE("mood_aggressive", "aggressive", "not_aggressive"),
    MOOD_HAPPY("mood_happy", "happy", "not_happy"),
    MOOD_PARTY("mood_party", "party", "not_party"),
    MOOD_RELAXED("mood_relaxed", "relaxed", "not_relaxed"),
    MOOD_SAD("mood_sad", "sad", "not_sad"),
    MOOD_DANCEABILITY("danceability", "danceable", "not_danceable"),
    TYPE_ACOUSTIC("mood_acoustic", "acoustic", "not_acoustic"),
    TYPE_INSTRUMENTAL("voice_instrumental", "instrumental", "voice"),
    TYPE_ELECTRONIC("mood_electronic", "electronic", "not_electronic"),
    TYPE_TIMBRE("timbre", "bright", "dark"),
    TYPE_TONAL("tonal_atonal", "tonal", "atonal"),

    HIGHLEVEL("highlevel"),
    PROBABILITY("probability"),
    TAGS("tags");

    private String fieldName;

    private String positive;

    private String negative;

    /**
     * Constants built here carry no class labels, so getPositive and getNegative return null for
     * them.
     */
    JsonHighFieldName(String fieldName)
    {
        this.fieldName = fieldName;
    }

    JsonHighFieldName(String fieldName, String positive, String negative)
    {
        this.fieldName = fieldName;
        this.positive = positive;
        this.negative = negative;
    }

    public String getFieldName()
    {
        return fieldName;
    }

    public String getPositive()
    {
        return positive;
    }

    public String getNegative()
    {
        return negative;
    }

}
