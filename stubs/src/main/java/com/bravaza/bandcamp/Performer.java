package com.bravaza.bandcamp;

/**
 * Stand-in for the Bandcamp client's performer: a person named in an album's credits (the library can't be had).
 */
public class Performer
{
    private final String name;
    private final String instrument;

    Performer(String name, String instrument)
    {
        this.name = name;
        this.instrument = instrument;
    }

    public String getName()
    {
        return name;
    }

    public String getInstrument()
    {
        return instrument;
    }
}
