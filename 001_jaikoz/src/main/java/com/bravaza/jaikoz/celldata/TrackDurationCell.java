/*
 * Holds a track length as a count of seconds kept as a decimal string. getValue turns it into
 * clock text for the table through shared SimpleDateFormat instances, while getValueInSeconds,
 * getValueInMilliSeconds and compareTo read the number itself, with -1 for an empty cell.
 */
package com.bravaza.jaikoz.celldata;

import com.bravaza.jaikoz.memory.Intern;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ListIterator;

public final class TrackDurationCell extends Cell implements Serializable {
    
    //Parse In and Out Formats
    private static final SimpleDateFormat timeInFormat = new SimpleDateFormat("ss");
    /**
     * Parsing the seconds alone with the default lenient SimpleDateFormat lets values over 59
     * carry into minutes and hours, e.g. 185 becomes 3 minutes 5 seconds.
     */
    private static final SimpleDateFormat timeOutFormat = new SimpleDateFormat("mm:ss");
    private static final SimpleDateFormat timeOutHoursFormat = new SimpleDateFormat("HH:mm:ss");
    
    public static final String IDENT = "$Id: TrackDurationCell.java,v 1.10 2009/11/05 14:56:16 devuser Exp $";

    /**
     * Private, so only this class, through clone, can build a cell with no value.
     */
    private TrackDurationCell() {
    }

    /**
     * Length of track in seconds
     */
    public TrackDurationCell(long valueInSeconds) {
        // Stored as a string, so every reader parses it back with Long.parseLong.
        addValue(Intern.intern(String.valueOf(valueInSeconds)));
    }

    /**
     * Format seconds as mm:ss, or as HH:mm:ss from one hour upwards
     * @param seconds
     * @return
     */
    private static synchronized String getHoursAndMinutesAndSecondsFromSeconds (long seconds) {
        // Synchronized because the three formatters are shared statics and SimpleDateFormat is not
        // thread-safe. 185 prints '03:05'; 3725 reaches the 3600 threshold and prints '01:02:05'.
        try {
            Date timeIn = timeInFormat.parse(String.valueOf(seconds));
            return (seconds>= 3600)?timeOutHoursFormat.format(timeIn):timeOutFormat.format(timeIn);
        }
        catch (ParseException pe) {
            return "";
        }
    }

    /**
     * Used when table being generated
     *
     * @return formatted timeLength to window
     */
    public final String getValue() {
        if (!(this.getValues().isEmpty())) {
            long lengthInSecs = Long.parseLong((String) this.getValues().get(0));
            return getHoursAndMinutesAndSecondsFromSeconds(lengthInSecs);
        } else {
            return "";
        }
    }

    /**
     * Used when table being sorted
     *
     * @return actual trackLength
     */
    public final Long getValueInSeconds() {
        if (!(this.getValues().isEmpty())) {
            long lengthInSecs = Long.parseLong((String) this.getValues().get(0));
            return lengthInSecs;
        } else {
            return -1L;
        }
    }

    /**
     * @return length in milliseconds, or -1 if no value
     */
    public final long getValueInMilliSeconds() {
        long valueInSeconds = this.getValueInSeconds();
        // -1 means no value and passes through unconverted; 185 seconds gives 185000.
        if (valueInSeconds > -1L) {
            return valueInSeconds * 1000;
        } else {
            return -1L;
        }
    }

    /**
     * Override because have own celltype
     */
    public final Object clone() {
        TrackDurationCell clonedCell = new TrackDurationCell();
        clonedCell.setStatus(this.getStatus());
        ListIterator li = this.getValues().listIterator();
        while (li.hasNext()) {
            clonedCell.addValue((String)li.next());
        }
        return clonedCell;
    }

    /**
     * Comparing timeLengthCells
     *
     * @param o
     * @return
     */
    public int compareTo(Object o) {
        TrackDurationCell cellToCompare = (TrackDurationCell) o;
        // Missing cells sort before all present ones; two present cells compare by their seconds.
        if (this.getStatus() == Cell.STATUS_MISSING && cellToCompare.getStatus() == Cell.STATUS_MISSING) {
            return 0;
        }
        else if (this.getStatus() == Cell.STATUS_MISSING) {
            return -1;
        }
        else if (cellToCompare.getStatus() == Cell.STATUS_MISSING) {
            return 1;
        } else {
            return this.getValueInSeconds().compareTo(cellToCompare.getValueInSeconds());
        }
    }

}
