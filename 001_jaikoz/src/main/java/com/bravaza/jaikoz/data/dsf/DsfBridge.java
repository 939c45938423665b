package com.bravaza.jaikoz.data.dsf;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.AudioFormat;
import com.bravaza.jaikoz.data.FileToLoad;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.data.id3.ID3Bridge;
import com.bravaza.jaikoz.data.id3.ID3ChangedWrapper;
import com.bravaza.jaikoz.data.id3.ID3MergedWrapper;
import com.bravaza.jaikoz.data.id3.ID3V1Wrapper;
import com.bravaza.jaikoz.data.id3.ID3V2Wrapper;
import com.bravaza.jaikoz.db.Song;
import com.bravaza.jaikoz.exception.FileException;
import com.bravaza.jaikoz.exception.HiddenFileException;
import com.bravaza.jaikoz.exception.InvalidDataException;
import com.bravaza.jaikoz.text.InfoMessage;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;
import java.util.logging.Level;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.exceptions.CannotReadException;
import org.jaudiotagger.audio.exceptions.CannotWriteException;
import org.jaudiotagger.audio.exceptions.InvalidAudioFrameException;
import org.jaudiotagger.audio.exceptions.ReadOnlyFileException;
import org.jaudiotagger.tag.FieldDataInvalidException;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.TagException;
import org.jaudiotagger.tag.id3.AbstractID3v2Tag;
import org.jaudiotagger.tag.id3.ID3v22Tag;
import org.jaudiotagger.tag.id3.ID3v23Tag;
import org.jaudiotagger.tag.id3.ID3v24Tag;
import org.jaudiotagger.tag.id3.reference.ID3Rating;
import org.jaudiotagger.tag.reference.Tagger;

/**
 * Gateway between Audio Data and Library for DSF files
 * <p/>
 * This handles loading data from Library and saving changes to Library. It is a lazily created singleton.
 */
public class DsfBridge extends ID3Bridge
{
    /**
     * Single shared instance, created on the first getInstanceOf call.
     */
    private static DsfBridge dsfBridge = null;

    private DsfBridge()
    {

    }

    /**
     * Returns the shared bridge, creating it on the first call; later calls return the same
     * object.
     */
    public static DsfBridge getInstanceOf()
    {
        if (dsfBridge == null)
        {
            dsfBridge = new DsfBridge();
        }
        return dsfBridge;
    }

    /**
     * Load song from file, this involves creating a Jaudiotagger representation of the data contained in the file
     * and then creating all the necessary wrapper objects used to access that data.
     *
     * @param fileToLoad
     * @return song created loaded, ready to be added to collection
     * @throws HiddenFileException if file is read only
     * @throws FileException if file could not be found
     * @throws InvalidDataException if file could not be read
     */
    @Override
    public Song loadFromFile(FileToLoad fileToLoad) throws InvalidDataException, HiddenFileException, FileException
    {
        AudioFile audioFile;
        try
        {
            // Reads the audio file and its tag through jaudiotagger; the catches below map its
            // failures onto this application's exceptions.
            audioFile = AudioFileIO.read(fileToLoad.getFile());

            // The wrappers below must be set in this order. The merged wrapper reads v1 and v2
            // back from the song, the ID3 changed wrapper and the view read the merged one, and
            // the edit wrapper reads the view. The v1 wrapper is built without any file data.
            Song song = new Song();

            //Time Stamp and size
            song.setLastModified(new Date(audioFile.getFile().lastModified()));
            song.setFileSize(audioFile.getFile().length());

            //ID3V1
            song.setWrapperv1(new ID3V1Wrapper());

            //ID3V2All
            song.setWrapperv2(new ID3V2Wrapper(audioFile,AudioFormat.DSF,fileToLoad.getBaseDirLevel(),fileToLoad.getScanDir()));

            //ID3Merged
            song.setWrapperMixedID3(new ID3MergedWrapper(audioFile.getFile(), song.getWrapperv1(), song.getWrapperv2(), fileToLoad.getBaseDirLevel(), fileToLoad.getScanDir()));

            //Create Meta#1 (ID Changes)
            song.setWrapperEditID3(new ID3ChangedWrapper(song.getWrapperMixedID3(),fileToLoad.getBaseDirLevel()));

            //Meta#2 (Raw)
            song.setWrapperView(new MetadataWrapper(audioFile, song.getWrapperMixedID3(),  fileToLoad.getBaseDirLevel(), fileToLoad.getScanDir()));

            //Meta#3 (Raw Changed)
            song.setWrapperEdit(new MetadataChangedWrapper(song.getWrapperView(), fileToLoad.getBaseDirLevel()));

            return song;
        }
        catch (TagException te)
        {
            throw new RuntimeException("Unexpected Exception reading file(2):" + te.getMessage());
        }
        catch (FileNotFoundException e)
        {
            // Must stay ahead of the IOException catch, since FileNotFoundException is a subclass
            // and would otherwise never be reached.
            throw new FileException(InfoMessage.MSG_UNABLE_TO_LOAD_RECORD_MISSING.getMsg(fileToLoad.getFile().getPath()));
        }
        catch (ReadOnlyFileException roe)
        {
            // A read-only file is reported as hidden, with the same message as a missing one.
            throw new HiddenFileException(InfoMessage.MSG_UNABLE_TO_LOAD_RECORD_MISSING.getMsg(fileToLoad.getFile().getPath()));
        }
        catch (InvalidAudioFrameException iafe)
        {
            throw new RuntimeException("Unexpected Exception reading file(4):" + iafe.getMessage());
        }
        catch (IOException ioe)
        {
            throw new RuntimeException("Unexpected Exception reading file(1):" + ioe.getMessage());
        }
        catch (CannotReadException cre)
        {
            throw new InvalidDataException(InfoMessage.MSG_UNABLE_TO_LOAD_RECORD_MISSING.getMsg(fileToLoad.getFile().getPath()));
        }
    }

    /**
     * Update Rating field
     *
     * @param wrapperEdit
     * @param tag
     * @param cell
     */
    @Override
    protected void saveRatingField(AbstractWrapper wrapperEdit,Tag tag, Cell cell)
    {
        //Rating
        try
        {
            // The cell holds a five-star value, converted to the MediaPlayer rating scale before
            // writing. An empty or non-numeric cell, or a value the tag rejects, removes the
            // rating instead.
            Integer fiveStarRating = Integer.parseInt(cell.getValue());
            tag.setField(FieldKey.RATING, String.valueOf(ID3Rating.getInstance(Tagger.MEDIAPLAYER).convertRatingFromFiveStarScale(fiveStarRating)));
        }
        catch (NumberFormatException nfe)
        {
            tag.deleteField(FieldKey.RATING);
        }
        catch (FieldDataInvalidException fdie)
        {
            tag.deleteField(FieldKey.RATING);
        }
    }

    /**
     * Save Changes (to File) - use the Changed ID3 Wrapper to update library
     *
     * @param recNo
     * @param wrapperID3Edit
     * @param isForceSave
     * @throws FileException
     * @throws InvalidDataException
     */
    @Override
    protected void saveFileOnlyFromID3(int recNo, ID3ChangedWrapper wrapperID3Edit, boolean isForceSave) throws FileException, InvalidDataException
    {
        try
        {
            // Fetch the song for this record; its edited wrappers hold the changes to write.
            Song song = AudioDataModel.getInstance().addSongFromRecords(recNo);
            // Target ID3v2 minor version, taken from the edited version cell, e.g. 3 for ID3v2.3.
            int newVersion = song.getWrapperEditID3().getVersionCell().getVersion().getId3v2();
            // Read Audio in View (Raw)
            AudioFile audioFile;
            try
            {
                // Reread the file from disk so the save starts from its current tag; any failure
                // here becomes a FileException.
                audioFile = loadLibraryFromData(song.getWrapperView().getFile());
            }
            catch (FileNotFoundException fe)
            {
                throw new FileException(fe.getMessage());
            }
            catch (Exception e)
            {
                throw new FileException(e.getMessage());
            }
            // Assumes the tag is ID3v2; a file with no tag gets a default one created.
            AbstractID3v2Tag existingTag = (AbstractID3v2Tag)audioFile.getTagOrCreateAndSetDefault();
            ID3v24Tag existingTagAsV24Tag = null;

            //Work on a v24 copy of the existing tag
            if (existingTag instanceof ID3v24Tag)
            {
                existingTagAsV24Tag  = (ID3v24Tag)existingTag;
            }
            else
            {
                // Edits are always applied to a v2.4 tag, so the update code handles one version
                // only; a v2.2 or v2.3 tag is converted into a new object.
                existingTagAsV24Tag = new ID3v24Tag(existingTag);
            }

            song.getWrapperEditID3().updateMp3Id3v2TagFromChangedWrapper(existingTagAsV24Tag, song.getWrapperMixedID3(),false,isForceSave);
            //Convert to the requested ID3v2 minor version
            switch (newVersion)
            {
                case 2:
                    audioFile.setTag(new ID3v22Tag(existingTagAsV24Tag));
                    break;

                case 3:
                    audioFile.setTag(new ID3v23Tag(existingTagAsV24Tag));
                    break;

                case 4:
                    audioFile.setTag(existingTagAsV24Tag);
                    break;

                default:
                    break;
            }
            //Save changes
            audioFile.commit();
            MainWindow.logger.info("Saving Changes Completed");
        }
        catch (CannotWriteException ce)
        {
            MainWindow.logger.log(Level.SEVERE,"CannotWriteException on attempting to save file:" + ce.getMessage(),ce);
            // Logged with its stack trace, then passed up as InvalidDataException.
            throw new InvalidDataException(ce.getMessage());
        }
    }
}
