package com.bravaza.jaikoz.data.id3;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.VersionCell;
import com.bravaza.jaikoz.table.datasheet.id3.ID3;

import java.io.File;
import java.io.Serializable;
import java.util.logging.Level;

/**
 * Mixed ID3 Tag (i.e combination of ID3 tags in view mode)
 */
public final class MP3ID3MergedWrapper extends AbstractID3Wrapper implements ID3,Serializable
{
    /** Version 1 sub wrapper */
    private MP3ID3V1Wrapper v1Wrapper = null;
    /** Version 2 sub wrapper */
    private MP3ID3V2Wrapper v2Wrapper = null;
    public static final String IDENT = "$Id: MP3ID3MergedWrapper.java,v 1.14 2009/12/18 11:21:15 cvsuser Exp $";

     /**
     * For deserializing so just need to create instance
     */
    public MP3ID3MergedWrapper()
    {
       // The no-argument constructor is used when deserializing, and starts with an empty tag
       // marked as not supported.
       createEmptyTag();
       setStatusFlagToNotSupported();
    }

     /**
     * Construct a MixedTag from the ID3V1 and ID3V2 wrappers for the file
     *
     * @param file
     */
    public MP3ID3MergedWrapper(File file,MP3ID3V1Wrapper v1Wrapper,MP3ID3V2Wrapper v2Wrapper,int baseDirLevel,File baseDir)
    {
        // The sub-wrappers are held only while setupIDTagFields reads them, then cleared. They
        // cannot be used after construction and are null when this object is serialized.
        this.v1Wrapper=v1Wrapper;
        this.v2Wrapper=v2Wrapper;
        setupIDTagFields(file,baseDirLevel,baseDir);

        //Clear Wrapper,we dont neeed it anymore
        this.v1Wrapper=null;
        this.v2Wrapper=null;
    }

    /**
     * Setup all the ID3 fields from the sub wrappers
     *
     * @param file
     */
    private void setupIDTagFields(File file,int baseDirLevel,File baseDir)
    {
        /*
         * Record number taken from v1
         */
        recNo = v1Wrapper.getRecNo();
        // The record number is taken from the v1 wrapper.
        super.setupDirAndFileValues(file,baseDirLevel,baseDir);

        // Columns 6 to 93 are filled, but v1 can contribute only to columns 6 to 12.
        for(int i=6;i<94;i++)
        {
            setupCell(i);
        }
    }

    /**
     * Save the version information to cell
     */
    @Override
    protected final void setupVersion()
    {
        // A version stays -1 when that sub-wrapper has no version cell.
        int v1Version = -1;
        int v2Version = -1;

        //Version
        if(v1Wrapper.getVersionCell()!=null)
        {
            v1Version = v1Wrapper.getVersionCell().getVersion().getId3v1();
        }
        if(v2Wrapper.getVersionCell()!=null)
        {
            v2Version = v2Wrapper.getVersionCell().getVersion().getId3v2();
        }
        fields.put(2,new VersionCell(new VersionCell.Version(v1Version,v2Version)));
    }

    /**
     * Retrieve the value from an existing ID3 Tag and put the string representation into the specified cell within JAikoz Data
     *
     * @param columnID identifies the cell within the model
     */
    final void setupCell(int columnID)
    {
        Cell tmpCell;
        
        //V2 takes precendence over V1
        tmpCell = v2Wrapper.getCell(columnID);
        // The v2 cell always wins. A v1 cell is used only when v2 has none and the column is below
        // 13, which is the range the v1 wrapper fills.
        if (tmpCell!=null)
        {
            if(MainWindow.logger.isLoggable(Level.FINEST))
            {
                MainWindow.logger.finest("ID3v2 Merged Adding v2 cell for col:"+columnID+':'+tmpCell.getValue()+':'+tmpCell.getClass());
            }
            fields.put(columnID,tmpCell);
        }
        //v2 Cell doesnt exist, so try the v1 columns
        else if(columnID<13)
        {
            tmpCell =  v1Wrapper.getCell(columnID);
            if (tmpCell!=null)
            {
                fields.put(columnID,tmpCell);
                if(MainWindow.logger.isLoggable(Level.FINEST))
                {
                    MainWindow.logger.finest("ID3v2 Merged Adding v1 cell for col:"+columnID+':'+tmpCell.getValue()+':'+tmpCell.getClass());
                }
            }
        }
    }
}
