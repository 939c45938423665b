/*
 * Holds the movement and work details worked out for one track: the work, the overall work, part
 * and movement names with their numbers, and the movement total. Only the contiguous-tracks flag
 * is fixed by the constructor. Every other field starts as null, zero or false and is filled
 * through its setter, so readers must expect unset strings to be null.
 */
package com.bravaza.jaikoz.manipulate.classical;

import com.google.common.base.Strings;

/**
 * Computed Movement and Work information
 */
public class MovementAndWork
{
    /**
     * Set only in the constructor, with no setter, so it cannot change afterwards.
     */
    private boolean isContiguousTracks;
    private boolean hasMultiLevelMusicBrainzWorks;
    /**
     * Kept as text, unlike movementTotal, which is an int and reads 0 when never set.
     */
    private String movementNo;
    private int    movementTotal;
    private String part;
    private String movement;
    private String work;
    private String partNo;
    private String overallWork;

    public MovementAndWork(boolean isContiguousTracks)
    {
        this.isContiguousTracks=isContiguousTracks;
    }


    public String toString()
    {
        // nullToEmpty prints unset strings as empty text rather than "null"; values are joined
        // with colon-separated labels, and hasMultiLevelMusicBrainzWorks is left out.
        return "isContiguousTrack:s"+isContiguousTracks+":part:"+ Strings.nullToEmpty(part)+":movement:"+Strings.nullToEmpty(movement)+":partNo:"+Strings.nullToEmpty(partNo)+":movementNo:"+Strings.nullToEmpty(movementNo)+":movementTotal:"
                +movementTotal+":Work:"+Strings.nullToEmpty(work)+":overallWork:"+Strings.nullToEmpty(overallWork);
    }

    public String getMovementNo()
    {
        return movementNo;
    }

    public void setMovementNo(String movementNo)
    {
        this.movementNo = movementNo;
    }

    public int getMovementTotal()
    {
        return movementTotal;
    }


    public void setMovementTotal(int movementTotal)
    {
        this.movementTotal = movementTotal;
    }

    public String getMovement()
    {
        return movement;
    }

    public void setMovement(String movement)
    {
        this.movement = movement;
    }

    public String getWork()
    {
        return work;
    }

    public void setWork(String work)
    {
        this.work = work;
    }

    public String getOverallWork()
    {
        return overallWork;
    }

    public void setOverallWork(String overallWork)
    {
        this.overallWork = overallWork;
    }


    public String getPartNo()
    {
        return partNo;
    }


    public void setPartNo(String partNo)
    {
        this.partNo = partNo;
    }


    public boolean isHasMultiLevelMusicBrainzWorks()
    {
        return hasMultiLevelMusicBrainzWorks;
    }


    public void setHasMultiLevelMusicBrainzWorks(boolean hasMultiLevelMusicBrainzWorks)
    {
        this.hasMultiLevelMusicBrainzWorks = hasMultiLevelMusicBrainzWorks;
    }


    public String getPart()
    {
        return part;
    }


    public void setPart(String part)
    {
        this.part = part;
    }


    public boolean isContiguousTracks()
    {
        return isContiguousTracks;
    }
}
