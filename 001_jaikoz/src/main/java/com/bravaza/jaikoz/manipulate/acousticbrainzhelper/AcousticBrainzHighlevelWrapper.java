/*
 * Holds one AcousticBrainzHighlevel object behind a plain getter and setter; the field stays null
 * until setHighlevel is called.
 */
package com.bravaza.jaikoz.manipulate.acousticbrainzhelper;

public class AcousticBrainzHighlevelWrapper
{
    private AcousticBrainzHighlevel highlevel;

    public AcousticBrainzHighlevel getHighlevel()
    {
        return highlevel;
    }

    public void setHighlevel(AcousticBrainzHighlevel highlevel)
    {
        this.highlevel = highlevel;
    }
}
