/*
 * Groups a rhythm object and a tonal object, each reached through its own getter and setter; both
 * start null, so callers of getRhythm or getTonal must allow for a missing part.
 */
package com.bravaza.jaikoz.manipulate.acousticbrainzhelper;

/**
 * Low level data available in acousticbrainz
 */
public class AcousticBrainzLowlevelWrapper
{
    private AcousticBrainzLowLevelRhythm rhythm;

    private AcousticBrainzLowLevelTonal tonal;

    public AcousticBrainzLowLevelRhythm getRhythm()
    {
        return rhythm;
    }

    public void setRhythm(AcousticBrainzLowLevelRhythm rhythm)
    {
        this.rhythm = rhythm;
    }

    public AcousticBrainzLowLevelTonal getTonal()
    {
        return tonal;
    }

    public void setTonal(AcousticBrainzLowLevelTonal tonal)
    {
        this.tonal = tonal;
    }
}
