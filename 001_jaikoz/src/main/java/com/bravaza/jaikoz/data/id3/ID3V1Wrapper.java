/*
 * Wraps the ID3v1 tag of an MP3 file as a map of display cells keyed by column index, for the
 * inherited wrapper machinery to use. A constructor reads the file's tag field by field through
 * setupIDTagFields and setupCell, or marks the tag missing when there is none.
 * updateFromChangedWrapper is used after a save: it refreshes the data only if the saved version
 * still has a v1 part.
 */
package com.bravaza.jaikoz.data.id3;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.CommentCell;
import com.bravaza.jaikoz.celldata.GenreCell;
import com.bravaza.jaikoz.celldata.PartOfSetCell;
import com.bravaza.jaikoz.celldata.VersionCell;
import com.bravaza.jaikoz.data.AudioFormat;
import com.bravaza.jaikoz.memory.Intern;
import com.bravaza.jaikoz.table.datasheet.id3.ID3;

import java.io.File;
import java.io.Serializable;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.mp3.MP3File;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.id3.ID3v11Tag;

public final class ID3V1Wrapper extends AbstractID3Wrapper implements ID3,Serializable
{
    /**
     * Used by setupVersion as the v1 part of the version cell, paired with -1 for the v2 part.
     */
    private int tagVersion;
             
    /** CVS Ver No. */
    public static final String IDENT =
    "$Id: MP3ID3V1Wrapper.java,v 1.18 2009/12/18 11:21:15 jdev Exp $";

    /**
     * Create an empty ID3V1Wrapper for a file not supported by Jaudiotagger
     */
    public ID3V1Wrapper()
    {
        // Marks the status cell missing first and then flags the wrapper as not supported.
        super(AudioFormat.MP3);
        this.createEmptyTag();
        setStatusFlagToNotSupported();
    }

    /**
     * Construct ID3V1Wrapper from DataSet File
     *
     * @param file
     */
    public ID3V1Wrapper(MP3File file,int baseDirLevel,File baseDir)
    {
        super(AudioFormat.MP3);

        if(file.hasID3v1Tag())
        {
            tagVersion = 0;
        }
        setupIDTagFields(file,baseDirLevel,baseDir);
    }

    @Override
    protected final void setupIDTagFields(AudioFile file,int baseDirLevel,File baseDir)
    {
        // Callers must pass an MP3File; any other AudioFile fails here with a ClassCastException.
        MP3File mp3file=(MP3File)file;
        if(mp3file.hasID3v1Tag())
        {
            // Directory and file values are only set up when a v1 tag exists; otherwise only the
            // missing status cell is stored.
            super.setupDirAndFileValues(mp3file.getFile(),baseDirLevel,baseDir);
            //Artist through to comment
            for(int i=ID3TagNames.INDEX_ARTIST;i<ID3TagNames.TAG_V1_TOTAL;i++)
            {
                // Runs from INDEX_ARTIST up to, but not including, TAG_V1_TOTAL.
                setupCell(mp3file,i);
            }
        }
        else
        {
            this.createEmptyTag();
        }
    }

    @Override
    protected final void setupVersion()
    {
        //Version
        Cell tempCell=new VersionCell(new VersionCell.Version(tagVersion,-1,AudioFormat.MP3));
        // Stored under INDEX_VERSION in the same fields map that setupCell fills with tag values.
        fields.put(ID3TagNames.INDEX_VERSION,tempCell);
    }
    

    /**
     * Mark the tag as empty
     */
    @Override
    final void createEmptyTag()
    {
        //Status cell set to empty
        Cell tempCell = new Cell(Cell.getStatusValue(Cell.STATUS_MISSING));
        tempCell.setStatus(Cell.STATUS_MISSING);
        fields.put(ID3TagNames.INDEX_STATUS,tempCell);
    }

    /**
     * Get field from id3 tag and store in cell
     *
     * @param mp3file
     * @param columnID
     */
    protected final void setupCell(MP3File mp3file,int columnID)
    {
        // value stays null for any column the switch does not handle, so setupCell stores nothing
        // for it.
        String value=null;
        Cell        newCell = null;
        switch(columnID)
        {
            case ID3TagNames.INDEX_ARTIST:
                value = mp3file.getID3v1Tag().getFirst(FieldKey.ARTIST);
                break;
            case ID3TagNames.INDEX_ALBUM:
                value = mp3file.getID3v1Tag().getFirst(FieldKey.ALBUM);
                break;
            case ID3TagNames.INDEX_TITLE:
                value = mp3file.getID3v1Tag().getFirst(FieldKey.TITLE);
                break;
            case ID3TagNames.INDEX_TRACK:
                // Only ID3v1.1 tags have a track field, so a plain v1.0 tag leaves the track
                // column empty.
                if(mp3file.getID3v1Tag() instanceof ID3v11Tag)
                {
                    value = mp3file.getID3v1Tag().getFirst(FieldKey.TRACK);
                }
                break;
             case ID3TagNames.INDEX_GENRE:
                value = mp3file.getID3v1Tag().getFirst(FieldKey.GENRE);
                break;
            case ID3TagNames.INDEX_YEAR:
                value = mp3file.getID3v1Tag().getFirst(FieldKey.YEAR);
                break;
            case ID3TagNames.INDEX_COMMENT:
                value = mp3file.getID3v1Tag().getFirst(FieldKey.COMMENT);
                break;
        }
        // A null or empty value adds no entry, so that column stays absent from fields rather than
        // holding an empty cell.
        if((value==null)||(value.length()==0))
        {
            return;
        }
        else
        {
            if(columnID == ID3TagNames.INDEX_COMMENT)
            {
                newCell = new CommentCell(new CommentCell.Comment(value));
            }
            else if(columnID == ID3TagNames.INDEX_GENRE)
            {
                newCell = GenreCell.constructFromV1Tag(value);
            }
            else if(columnID == ID3TagNames.INDEX_TRACK)
            {
                // The track text goes through Intern.intern before it is wrapped in a
                // PartOfSetCell.
                newCell = new PartOfSetCell(Intern.intern(value));
            }
            else
            {
                newCell = new Cell(value);
            }
            fields.put(columnID,newCell);
        }
    }

    public final void updateFromChangedWrapper(ID3ChangedWrapper changedWrapper)
    {
        VersionCell versionCell=changedWrapper.getVersionCell();
        VersionCell.Version ver=versionCell.getVersion();
        // A v1 part of -1 means the saved version wrote no ID3v1 tag, so this wrapper's status is
        // set to missing instead of copying the changed data.
        if(ver.getId3v1() != -1)
        {
            super.updateDataFromChangedWrapperAfterSave(changedWrapper);
        }
        else
        {
            super.setStatusToMissing();
        }
    }
}
