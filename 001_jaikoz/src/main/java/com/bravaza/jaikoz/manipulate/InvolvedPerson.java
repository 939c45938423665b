/*
 * Holds one involved person together with two preformatted strings, one for ID3 and one for FLAC.
 * It has plain getters and setters with no validation, so every field stays null until it is set.
 */
package com.bravaza.jaikoz.manipulate;

public class InvolvedPerson
{
    private String person;
    private String id3Format;
    private String flacFormat;

    public String getId3Format()
    {
        return id3Format;
    }

    public void setId3Format(String id3Format)
    {
        this.id3Format = id3Format;
    }

    public String getFlacFormat()
    {
        return flacFormat;
    }

    public void setFlacFormat(String flacFormat)
    {
        this.flacFormat = flacFormat;
    }

    public String getPerson()
    {
        return person;
    }

    public void setPerson(String person)
    {
        this.person = person;
    }
}
