/*
 * Mutable tally of three counters (classical instrument, pop/rock and nothing), each starting at
 * zero; callers either bump them with the inc methods or overwrite them with the setters.
 */
package com.bravaza.jaikoz.manipulate.classical;

public class InstrumentCount
{
    /**
     * Plain ints, so there is no bound or overflow check.
     */
    private int classicalInstrumentCount = 0;
    private int poprockCount = 0;
    private int nothingCount = 0;


    public int getClassicalInstrumentCount()
    {
        return classicalInstrumentCount;
    }

    public void setClassicalInstrumentCount(int classicalInstrumentCount)
    {
        this.classicalInstrumentCount = classicalInstrumentCount;
    }

    public void incClassicalInstrumentCount()
    {
        classicalInstrumentCount++;
    }

    public int getPoprockCount()
    {
        return poprockCount;
    }

    public void setPoprockCount(int poprockCount)
    {
        this.poprockCount = poprockCount;
    }

    public void incPoprockCount()
    {
        ++poprockCount;
    }

    public int getNothingCount()
    {
        return nothingCount;
    }

    public void setNothingCount(int nothingCount)
    {
        this.nothingCount = nothingCount;
    }

    public void incNothingCount()
    {
        ++nothingCount;
    }
}
