package com.bravaza.jaikoz.celldata;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.AudioFormat;
import com.bravaza.jaikoz.memory.Intern;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stores filename
 * <p/>
 * If the file is a duplicate the filename carries a count in brackets before the suffix (such as (2)), the filename
 * is split into a short name and this duplicate count.
 */
public final class FileNameCell extends Cell implements Serializable
{
    /**
     * Brackets marking a duplicate count
     */
    protected final String DUPNAME_REPLACER_START = "(";
    protected final String DUPNAME_REPLACER_END = ")";
    /**
     * Pattern for matching duplicates *
     */
    private final static Pattern dupPattern;
    private final static Pattern suffixPattern;

    static
    {
        StringBuilder dup = new StringBuilder();
        // Group 1 is the name and group 3 the count digits. For example, "Track(3)" followed by a
        // known suffix gives name "Track" and count 3. The greedy name makes "A(1)(2)" split into
        // name "A(1)" and count 2.
        dup.append("(.*)");
        dup.append("(\\()([0-9]+)(\\))(");
        for (AudioFormat af : AudioFormat.values())
        {
            if (af != AudioFormat.NONE)
            {
                // The backslash makes the first character of each suffix literal.
                dup.append("\\" + af.getFileSuffix() + "|");
            }
        }
        // This drops the '|' left after the last alternative.
        dup.setLength(dup.length() - 1);
        dup.append(")");
        MainWindow.logger.fine("DupPatternIs:" + dup.toString());
        // The match is case-insensitive, so suffixes match in upper or lower case.
        dupPattern = Pattern.compile(dup.toString(), Pattern.CASE_INSENSITIVE);

        StringBuilder suffix = new StringBuilder();
        suffix.append("(.*)(");
        for (AudioFormat af : AudioFormat.values())
        {
            if (af != AudioFormat.NONE)
            {
                suffix.append("\\" + af.getFileSuffix() + "|");
            }
        }
        suffix.setLength(suffix.length() - 1);
        suffix.append(")");
        MainWindow.logger.fine("SuffixPatternIs:" + suffix.toString());
        suffixPattern = Pattern.compile(suffix.toString(), Pattern.CASE_INSENSITIVE);
    }

    /* Value without duplicate count and suffix */
    private String name;
    /* If file is a duplicate how many duplicates */
    private int dupCount = 0;
    /**
     * Version control identifier
     */
    public static final String IDENT = "$Id: FileNameCell.java,v 1.12 2009/11/05 14:56:15 devuser Exp $";

    /**
     * Construct from String
     *
     * @param value
     */
    public FileNameCell(String value)
    {
        super(value);
        tokenize(value);
    }

    /**
     * Set the value and the associated shortname
     *
     * @param value
     */
    public final void setValue(String value)
    {
        if (value != null)
        {
            super.setValue(value);
            tokenize(value);
        }
    }

    /**
     * Splits filename into shortname and dupcount
     *
     * @param value
     */
    private void tokenize(String value)
    {
        //Check for a duplicate count first, then for a plain suffix
        Matcher m = dupPattern.matcher(value);
        if (m.matches())
        {
            name = Intern.intern(m.group(1));
            try
            {
                dupCount = Integer.parseInt(m.group(3));
            }
            catch (NumberFormatException nfe)
            {
                // Digits too long for an int are stored as Integer.MAX_VALUE instead of failing.
                dupCount = Integer.MAX_VALUE;
            }
        }
        else
        {
            m = suffixPattern.matcher(value);
            if (m.matches())
            {
                name = Intern.intern(m.group(1));
                dupCount = 0;
            }
            //Fail!
            else
            {
                // With no known suffix the whole value becomes the name, and dupCount keeps its
                // previous value.
                name = value;
            }
        }

    }

    /**
     * Get shortname value
     *
     * @return
     */
    public final String getShortName()
    {
        return name;
    }

    /**
     * Set duplicate count and rebuild the filename with it
     *
     * @param dupCount
     */
    public final void setDupCount(AudioFormat format, int dupCount)
    {
        this.dupCount = dupCount;
        // setValue re-tokenizes, so name and dupCount are parsed again from the rebuilt string,
        // e.g. "Track" with count 2 gives "Track(2)" plus the suffix.
        setValue(name + "(" + dupCount + ")" + format.getFileSuffix());
    }

    /**
     * Duplicate count taken from the filename
     *
     * @return Duplicate count taken from the filename
     */
    public final int getDupCount()
    {
        return dupCount;
    }

    /**
     * Clone
     *
     * @return
     */
    public final Object clone()
    {
        // Only the value is carried over; the name and count are derived again from it.
        FileNameCell clonedCell = new FileNameCell(this.getValue());
        return clonedCell;
    }
}
