/*
 * Holds a file's version description as Version objects rather than plain strings. Each Version
 * builds its display text once, from its ID3v1 and ID3v2 codes or from a given string, and the
 * cell shows the first Version's text. Cloning copies each Version, so a cloned cell never shares
 * Version objects with its source.
 */
package com.bravaza.jaikoz.celldata;

import com.bravaza.jaikoz.data.AudioFormat;
import com.bravaza.jaikoz.data.id3.ID3TagVersions;
import com.bravaza.jaikoz.memory.Intern;

import java.io.Serializable;
import java.util.ListIterator;

/**
 * Can contain multiple versions, although usually only one, and will display as
 * Audio Type and ID3 versions where applicable
 */
public final class VersionCell extends Cell implements Serializable
{
    /**
     * The -1 values match the sentinel that Version uses for an ID3v1 or ID3v2 code that is
     * absent.
     */
    public final static int FORMAT_NONE = -1;
    public final static int FORMAT_MP3 = 0;
    public final static int FORMAT_OGG = 1;
    public final static int FORMAT_FLAC = 2;
    public final static int VERSION_NONE = -1;
    public final static int ID3_VERSION_V1 = 0;
    public final static int ID3_VERSION_1 = 1;
    public final static int ID3_VERSION_2 = 2;
    public final static int ID3_VERSION_3 = 3;
    public final static int ID3_VERSION_4 = 4;

    private VersionCell()
    {
    }

    public VersionCell(Version version)
    {
        addValue(version);
    }

    /**
     * Requires at least one stored value, since it reads index 0 with no empty check.
     */
    public Version getVersion()
    {
        return (Version) getValues().get(0);
    }

    /**
     * Shows the first value's toString, which for a Version is its display text; an empty cell
     * shows "".
     */
    public String getValue()
    {
        if (!getValues().isEmpty())
        {
            return getValues().get(0).toString();
        }
        else
        {
            return "";
        }
    }

    /**
     * Meaningless operation, store Version objects not String value
     */
    public void setValue(String value)
    {
        //Developer error, just report where it was called from
        Thread.dumpStack();
    }

    public void addValue(String value)
    {
        super.addValue(value);
    }

    /**
     * Each Version is copied through its own clone, and the status is carried over before the
     * values are added.
     */
    public final Object clone()
    {
        VersionCell clonedCell = new VersionCell();
        clonedCell.setStatus(getStatus());
        if (getValues() != null)
        {
            ListIterator li = getValues().listIterator();
            while (li.hasNext())
            {
                Version nextValue = (Version) li.next();
                clonedCell.addValue(nextValue.clone());
            }
        }
        return clonedCell;
    }

    public static class Version implements Serializable
    {
        private AudioFormat audioFormat;
        /**
         * Both codes start at -1, so a Version built from a display string alone reports no ID3
         * versions.
         */
        private int id3v1 = -1;
        private int id3v2 = -1;
        private String display = "";

        public static final String IDENT = "$Id: VersionCell.java,v 1.21 2010/02/26 15:31:16 devuser Exp $";

        public void setDisplay(String display)
        {
            if (display != null)
            {
                this.display = Intern.intern(display);
            }
        }

        private Version()
        {
        }

        /**
         * The display text is empty when both codes are -1. Otherwise it is "ID3" followed by the
         * v1 label looked up for id3v1, if set, and then the v2 label for id3v2, if set. For
         * example, (-1, 3, format) gives "ID3" plus the v2 label stored under 3.
         */
        public Version(int id3v1, int id3v2, AudioFormat audioFormat)
        {
            this.id3v1 = id3v1;
            this.id3v2 = id3v2;
            StringBuilder sb;
            if ((id3v1 == -1) && (id3v2 == -1))
            {
                sb = new StringBuilder("");
            }
            else
            {
                sb = new StringBuilder("ID3");
                if (id3v1 != -1)
                {
                    sb.append(ID3TagVersions.getV1Versions().get(id3v1));
                }
                if (id3v2 != -1)
                {
                    sb.append(ID3TagVersions.getV2Versions().get(Integer.valueOf(id3v2)));
                }
            }
            display = Intern.intern(sb.toString());
        }

        /**
         * A null display leaves the default "" in place rather than storing null.
         */
        public Version(String display)
        {
            if (display != null)
            {
                this.display = Intern.intern(display);
            }
        }

        public final int getId3v1()
        {
            return id3v1;
        }

        public final int getId3v2()
        {
            return id3v2;
        }

        public String getDisplay()
        {
            return display;
        }

        public String toString()
        {
            return display;
        }

        /**
         * Copies the fields directly into a new Version, so the display text is not rebuilt from
         * the codes.
         */
        public final Object clone()
        {
            Version version = new Version();
            version.id3v1 = id3v1;
            version.id3v2 = id3v2;
            version.display = display;
            return version;
        }
    }
}
