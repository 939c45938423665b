/*
 * Pairs the low level wrapper with the high level wrapper; either may be null until its setter
 * runs, and getLow().getRhythm().getBpm() is the path down to the tempo value.
 */
package com.bravaza.jaikoz.manipulate.acousticbrainzhelper;

/**
 * Holds the low level and high level acousticbrainz data
 */
public class AcousticBrainzWrapper
{
    private AcousticBrainzLowlevelWrapper low;

    private AcousticBrainzHighlevelWrapper high;

    public AcousticBrainzLowlevelWrapper getLow()
    {
        return low;
    }

    public void setLow(AcousticBrainzLowlevelWrapper low)
    {
        this.low = low;
    }

    public AcousticBrainzHighlevelWrapper getHigh()
    {
        return high;
    }

    public void setHigh(AcousticBrainzHighlevelWrapper high)
    {
        this.high = high;
    }

}
