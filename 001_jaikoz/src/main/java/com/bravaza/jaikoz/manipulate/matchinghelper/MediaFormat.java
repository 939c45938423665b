/*
 * Lists release media formats, each with a display name and a distinct single-bit value (1, 2, 4
 * and 8), so a set of formats can be held in one int by OR-ing these values.
 */
package com.bravaza.jaikoz.manipulate.matchinghelper;

public enum MediaFormat
{
    CD("CD", 1),
    VINYL("Vinyl", 2),
    CASSETTE("Cassette", 4),
    DIGITAL_MEDIA("Digital Media", 8);

    private String value;
    private int bitNo;

    private MediaFormat(String value, int bitNo)
    {
        this.value = value;
        this.bitNo = bitNo;
    }

    public String getValue()
    {
        return value;
    }

    public int getBitNo()
    {
        return bitNo;
    }


}
