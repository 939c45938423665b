package com.bravaza.mb.queryfields;

/**
 * Stand-in for the MusicBrainz client library (the library can't be had): the fields of a label search (web service
 * version 2).
 */
public enum MBWSLabelQueryFields
{
    LABEL("label");

    private final String value;

    MBWSLabelQueryFields(String value)
    {
        this.value = value;
    }

    public String getFieldname()
    {
        return value;
    }
}
