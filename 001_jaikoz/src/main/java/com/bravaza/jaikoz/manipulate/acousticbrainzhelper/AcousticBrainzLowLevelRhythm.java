/*
 * Carries a single beats-per-minute value as a BigDecimal through a plain getter and setter; it is
 * null until set.
 */
package com.bravaza.jaikoz.manipulate.acousticbrainzhelper;

import java.math.BigDecimal;

public class AcousticBrainzLowLevelRhythm
{
    private BigDecimal bpm;

    public BigDecimal getBpm()
    {
        return bpm;
    }

    public void setBpm(BigDecimal bpm)
    {
        this.bpm = bpm;
    }
}
