package com.bravaza.jaikoz.data.id3;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.CommentCell;
import com.bravaza.jaikoz.celldata.GenreCell;
import com.bravaza.jaikoz.celldata.PartOfSetCell;
import com.bravaza.jaikoz.celldata.VersionCell;
import com.bravaza.jaikoz.memory.Intern;
import com.bravaza.jaikoz.table.datasheet.id3.ID3;

import java.io.File;
import java.io.Serializable;

import org.jaudiotagger.audio.mp3.MP3File;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.id3.ID3v11Tag;

/**
 * ID3v1 Tags
 */
public final class MP3ID3V1Wrapper extends AbstractID3Wrapper implements ID3,Serializable
{
    /**
     * The tag version
     */
    private int tagVersion;
    public static final String IDENT = "$Id: MP3ID3V1Wrapper.java,v 1.18 2009/12/18 11:21:15 cvsuser Exp $";

    /**
     * For deserializing so just need to create instance
     */
    public MP3ID3V1Wrapper()
    {
        // The no-argument constructor is used when deserializing, and starts with an empty tag
        // marked as not supported.
        createEmptyTag();
        setStatusFlagToNotSupported();
    }

    /**
     * Construct from the ID3V1Tag of the file
     *
     * @param mp3File
     */
    public MP3ID3V1Wrapper(MP3File mp3File,int baseDirLevel,File baseDir)
    {
        //Describe Version
        if(mp3File.hasID3v1Tag())
        {
            tagVersion = 0;
        }
        setupIDTagFields(mp3File,baseDirLevel,baseDir);
    }

    @Override
    final protected void setupIDTagFields(MP3File mp3File,int baseDirLevel,File baseDir)
    {
        if(mp3File.hasID3v1Tag())
        {
            super.setupDirAndFileValues(mp3File.getFile(),baseDirLevel,baseDir);

            // Only columns 6 to 12 are filled, which matches the range the merged wrapper takes
            // from v1. Without a v1 tag, only the empty-tag fields are set.
            for(int i=6;i<13;i++)
            {
                setupCell(mp3File,i);
            }
        }
        else
        {
            createEmptyTag();
        }
    }

    /**
     * Save the version information to cell
     */
    @Override
    protected final void setupVersion()
    {
        // This wrapper never has a v2 version, so that side is always -1.
        Cell tempCell = new VersionCell(new VersionCell.Version(tagVersion,-1));
        fields.put(2,tempCell);
    }

    /**
     * Setup fields for non existent tag
     */
    @Override
    final void createEmptyTag()
    {
        Cell statusCell = new Cell(Cell.getStatusValue(4));
        statusCell.setStatus(4);
        fields.put(1,statusCell);
    }

    /**
     * Retrieve the value from an existing ID3 Tag and put the string representation into the specified cell within JAikoz Data
     *
     * @param columnID identifies the cell within the model
     */
    @Override
    final protected void setupCell(MP3File mp3File,int columnID)
    {
        String text = null;

        switch(columnID)
        {
            case 6:
                //Try ID3v1
                text = mp3File.getID3v1Tag().getFirst(FieldKey.ARTIST);
                break;

            case 7:
                text = mp3File.getID3v1Tag().getFirst(FieldKey.ALBUM);
                break;

            case 8:
                text = mp3File.getID3v1Tag().getFirst(FieldKey.TITLE);
                break;

            case 9:
                // The track is read only from an ID3v11Tag, because a plain ID3v1 tag has no track
                // field.
                if(mp3File.getID3v1Tag() instanceof ID3v11Tag)
                text = mp3File.getID3v1Tag().getFirst(FieldKey.TRACK);
                break;

             case 10:
                text = mp3File.getID3v1Tag().getFirst(FieldKey.GENRE);
                break;

             case 11:
                 text = mp3File.getID3v1Tag().getFirst(FieldKey.YEAR);
                 break;

            case 12:
                text = mp3File.getID3v1Tag().getFirst(FieldKey.COMMENT);
                break;
        }
        // Null or empty values leave the column unset, so the merged wrapper shows no v1 value
        // there.
        if (text!=null && text.length()!=0)
        {
            // Comment, genre and track get typed cells. The genre text is parsed as a v1 genre,
            // and the track text is interned.
            if(columnID == 12)
            {
                fields.put(columnID,new CommentCell(new CommentCell.Comment(text)));
            }
            else if(columnID == 10)
            {
                fields.put(columnID,GenreCell.constructFromV1Tag(text));
            }
            else if(columnID == 9)
            {
                fields.put(columnID,new PartOfSetCell(Intern.intern(text)));
            }
            else
            {
                fields.put(columnID,new Cell(text));
            }
        }
    }

    /**
     * Update a potentially new tag, before saving to disk with this data
     *
     * @param changedWrapper
     */
    public final void updateFromChangedWrapper(MP3ID3ChangedWrapper changedWrapper)
    {
        //Update data for non empty tags
        VersionCell versionCell = changedWrapper.getVersionCell();
        // A v1 version of -1 in the edited data means the v1 tag is being removed, so its contents
        // are marked missing instead of updated.
        if(versionCell.getVersion().getId3v1()!=-1)
        {
            super.updateDataFromChangedWrapperAfterSave(changedWrapper);
        }
        //Set Contents to missing
        else
        {
            super.setStatusToMissing();
        }
    }
}
