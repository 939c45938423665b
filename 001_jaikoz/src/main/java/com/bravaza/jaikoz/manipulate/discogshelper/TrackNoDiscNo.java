/*
 * Holds the track number, disc number and track total for one track of a Discogs release. The
 * string constructor removes a leading "CD" or "DVD" from both values and then parses them as
 * integers, using 1 for any value that does not parse. The Integer constructor stores the values
 * as given.
 */
package com.bravaza.jaikoz.manipulate.discogshelper;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.manipulate.discogs.ReleaseDetails;

import java.util.logging.Level;

class TrackNoDiscNo
{
    private Integer trackNo;
    private Integer discNo;
    private Integer trackTotal;


    public TrackNoDiscNo(String trackNum,String discNum,ReleaseDetails release)
    {
        try
        {
            //Handle CDx or DVDx

            if(discNum.startsWith("CD"))
            {
                // Turns a disc value such as "CD2" into "2" before parsing.
                discNum=discNum.substring(2, discNum.length());
            }
            if(trackNum.startsWith("CD"))
            {
                trackNum=trackNum.substring(2, trackNum.length());
            }
            // "DVD3" does not start with "CD", so only this branch strips it, leaving "3".
            if(discNum.startsWith("DVD"))
            {
                discNum=discNum.substring(3, discNum.length());
            }
            if(trackNum.startsWith("DVD"))
            {
                trackNum=trackNum.substring(3, trackNum.length());
            }

            try
            {
                trackNo=Integer.parseInt(trackNum);
            }
            catch(NumberFormatException nfe)
            {
                // A track value like "A1" or "" does not parse, so the track defaults to 1 and
                // callers still get a number.
                trackNo=1;
            }

            try
            {
                discNo=Integer.parseInt(discNum);
            }
            catch(NumberFormatException nfe)
            {
                // As with the track, a disc value that does not parse, for example "" for a
                // single-disc release, becomes disc 1.
                discNo=1;
            }

            trackTotal=trackTotal;
        }
        catch(NumberFormatException nfe)
        {
            MainWindow.logger.log(Level.SEVERE,"Problem decoding"+release.getId()+":"+nfe.getMessage(),nfe);
        }
        //TODO check trackno discno within trackTotal
    }

    /**
     * Stores the values without any prefix stripping or parsing, so null stays null.
     */
    public TrackNoDiscNo(Integer trackNo, Integer discNo, ReleaseDetails releaseDetails)
    {
        this.trackNo=trackNo;
        this.discNo=discNo;
        this.trackTotal=trackTotal;
    }

    public Integer getTrackNo()
    {
        return trackNo;
    }

    public void setTrackNo(Integer trackNo)
    {
        this.trackNo = trackNo;
    }

    public Integer getDiscNo()
    {
        return discNo;
    }

    public void setDiscNo(Integer discNo)
    {
        this.discNo = discNo;
    }

    public Integer getTrackTotal()
    {
        return trackTotal;
    }

    public void setTrackTotal(Integer trackTotal)
    {
        this.trackTotal = trackTotal;
    }
}
