package com.bravaza.jaikoz.track;

/**
 * Stores information about track and its place in the release.
 *
 * <p>e.g track number, how many tracks on this disc, this may be different to position the track is at in whole release as track could be
 * on any of the discs, if it is a two disc album for example then the track number will be 3 but track noContiguous10, for that we need to know
 * which disc it is on as well.
 */
public class TrackDiscTotals
{
    /**
     * All fields default to 0, which is what callers see when a value was never set. discNo is
     * 1-based when set. trackNoContiguous is the 1-based position across all discs, e.g. track 2
     * on disc 2 after a 10-track disc 1 is 12.
     */
    private int discCount    = 0;
    private int trackTotal   = 0;
    private int tracksOnMedium  = 0;
    private int trackNoContiguous = 0;
    private int discNo       = 0;


    public int getDiscCount()
    {
        return discCount;
    }

    public void setDiscCount(int discCount)
    {
        this.discCount = discCount;
    }

    public int getTrackTotal()
    {
        return trackTotal;
    }

    public void setTrackTotal(int trackTotal)
    {
        this.trackTotal = trackTotal;
    }

    public int getTracksOnMedium()
    {
        return tracksOnMedium;
    }

    public void setTracksOnMedium(int tracksOnMedium)
    {
        this.tracksOnMedium = tracksOnMedium;
    }

    public int getDiscNo()
    {
        return discNo;
    }

    public void setDiscNo(int discNo)
    {
        this.discNo = discNo;
    }

    public int getTrackNoContiguous()
    {
        return trackNoContiguous;
    }

    public void setTrackNoContiguous(int trackNoContiguous)
    {
        this.trackNoContiguous = trackNoContiguous;
    }
}
