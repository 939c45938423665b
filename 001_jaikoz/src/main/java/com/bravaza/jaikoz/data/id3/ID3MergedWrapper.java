package com.bravaza.jaikoz.data.id3;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.VersionCell;
import com.bravaza.jaikoz.data.AudioFormat;
import com.bravaza.jaikoz.table.datasheet.id3.ID3;

import java.io.File;
import java.io.Serializable;
import java.util.logging.Level;

/**
 * Supports bulk edit an ID3 tag combining information from V1 and V2 allow user to edit the values and translating them
 * into a suitable V2 tag when they are saved.
 */
public final class ID3MergedWrapper extends AbstractID3Wrapper implements ID3, Serializable
{
    /**
     * Held only while the constructor builds the fields, then cleared.
     */
    private ID3V1Wrapper v1Wrapper = null;
    private ID3V2Wrapper v2Wrapper = null;
    public static final String IDENT = "$Id: MP3ID3MergedWrapper.java,v 1.14 2009/12/18 11:21:15 devuser Exp $";

    /**
     * This is correct, we don't read the native file
     *
     * @param audioFormat kind of audioFormat we are Wrapping
     */
    public ID3MergedWrapper(AudioFormat audioFormat)
    {
        // v1Wrapper and v2Wrapper stay null here, so setupVersion and setupCell would throw
        // NullPointerException on an instance built this way.
        super(audioFormat);
        createEmptyTag();
        this.setStatusFlagToNotSupported();
    }

    /**
     * Constructs this improved tag from a v1 & v2 tag
     *
     * @param v1Wrapper
     * @param v2Wrapper
     */
    public ID3MergedWrapper(File file, ID3V1Wrapper v1Wrapper, ID3V2Wrapper v2Wrapper, int baseDirLevel, File baseDir)
    {
        // The format comes from the v2 wrapper, so v2Wrapper must not be null. The record number
        // comes from the v1 wrapper.
        super(v2Wrapper.getFormat());
        this.v1Wrapper = v1Wrapper;
        this.v2Wrapper = v2Wrapper;
        // Must run before the wrapper references are cleared below.
        setupIDTagFields(file, baseDirLevel, baseDir);

        //Garbage Collection, we no longer need as these objects are only used to construct this object
        this.v1Wrapper = null;
        this.v2Wrapper = null;
    }


    /**
     * Setup the tag fields for edit with correct values taken from Tags
     *
     */
    private void setupIDTagFields(File file, int baseDirLevel, File baseDir)
    {
        this.recNo = v1Wrapper.getRecNo();
        super.setupDirAndFileValues(file, baseDirLevel, baseDir);
        // Covers indices 6 to 95. setupDirAndFileValues fills the directory and file columns 3 to
        // 5, and setupVersion handles the version column.
        for (int i = ID3TagNames.STARTING_FRAME_INDEX; i < ID3TagNames.TAG_V2_TOTAL; i++)
        {
            setupCell(i);
        }
    }



    /**
     * Used to set the version once known, unlike other fields version field is not settable
     */
    @Override
    protected final void setupVersion()
    {
        // -1 marks a side that has no version cell.
        int v1Version = -1;
        int v2Version = -1;
        if (v1Wrapper.getVersionCell() != null)
        {
            v1Version = v1Wrapper.getVersionCell().getVersion().getId3v1();
        }
        if (v2Wrapper.getVersionCell() != null)
        {
            v2Version = v2Wrapper.getVersionCell().getVersion().getId3v2();
        }
        fields.put(ID3TagNames.INDEX_VERSION, new VersionCell(new VersionCell.Version(v1Version, v2Version, this.audioFormat)));
    }

    /**
     * Setup a cell for correct column
     *
     * @param columnID
     */
    final void setupCell(int columnID)
    {
        Cell tmpCell;

        // A v2 cell wins. v1 is consulted only for columns below TAG_V1_TOTAL, that is 6 to 12. A
        // column present in neither gets no entry.
        tmpCell = v2Wrapper.getCell(columnID);
        if (tmpCell != null)
        {
            // The level check avoids building the message when finest logging is off.
            if(MainWindow.logger.isLoggable(Level.FINEST))
            {
                MainWindow.logger.finest("ID3v2 Merged Adding v2 cell for col:" + columnID + ":" + tmpCell.getValue() + ":" + tmpCell.getClass());
            }
            fields.put(columnID, tmpCell);
        }
        else if (columnID < ID3TagNames.TAG_V1_TOTAL)
        {
            tmpCell = v1Wrapper.getCell(columnID);
            if (tmpCell != null)
            {
                fields.put(columnID, tmpCell);
                if(MainWindow.logger.isLoggable(Level.FINEST))
                {
                    MainWindow.logger.finest("ID3v2 Merged Adding v1 cell for col:" + columnID + ":" + tmpCell.getValue() + ":" + tmpCell.getClass());
                }
            }
        }
    }

}
