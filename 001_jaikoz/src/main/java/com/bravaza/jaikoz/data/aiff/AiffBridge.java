/*
 * Loads AIFF files through jaudiotagger into a Song and writes edited ID3 data back to them, using
 * one shared instance handed out by getInstanceOf. loadFromFile records the file's timestamp and
 * size, then builds a chain of wrappers in which each later wrapper is made from earlier ones, so
 * their order of creation matters. saveFileOnlyFromID3 reloads the file from disk and copies its
 * ID3 tag into a v2.4 tag. It applies the edits to that tag, converts it to the version chosen in
 * the edit wrapper, and commits it. saveRatingField converts a five-star rating to the Media
 * Player scale before storing it.
 */
package com.bravaza.jaikoz.data.aiff;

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
import org.jaudiotagger.tag.id3.Id3SupportingTag;
import org.jaudiotagger.tag.id3.reference.ID3Rating;
import org.jaudiotagger.tag.reference.Tagger;

/**
 * Bridges the data models with the library, by extending  as thinly as possible.
 * <p/>
 * We use the singleton pattern for this class because all the functionality required is stateless.
 */
public class AiffBridge extends ID3Bridge
{
    /**
     * Stays null until the first call to getInstanceOf.
     */
    private static AiffBridge aiffBridge = null;

    /**
     * Private, so instances come only from getInstanceOf.
     */
    private AiffBridge()
    {}

    /**
     * Obtain an instance of the AiffBridge
     *
     * @return an instance of the AiffBridge
     */
    public static AiffBridge getInstanceOf()
    {
        // The first call creates the instance, and every later call returns that same object.
        if (aiffBridge == null)
        {
            aiffBridge = new AiffBridge();
        }
        return (aiffBridge);
    }

    public Song loadFromFile(FileToLoad fileToLoad)
            throws InvalidDataException, HiddenFileException, FileException
    {
        try
        {
            AudioFile audioFile = AudioFileIO.read(fileToLoad.getFile());
            Song song = new Song();

            // Both values come from the file on disk at load time.
            song.setLastModified(new Date(audioFile.getFile().lastModified()));
            song.setFileSize(audioFile.getFile().length());

            // Only the v1 wrapper is made without the parsed audio file; the v2 wrapper below
            // reads the file's tag.
            song.setWrapperv1(new ID3V1Wrapper());
            song.setWrapperv2(new ID3V2Wrapper(audioFile, AudioFormat.AIF, fileToLoad.getBaseDirLevel(), fileToLoad.getScanDir()));
            // Needs the v1 and v2 wrappers already set on the song, because it reads them back
            // through the getters.
            song.setWrapperMixedID3(new ID3MergedWrapper(audioFile.getFile(), song.getWrapperv1(), song.getWrapperv2(), fileToLoad.getBaseDirLevel(), fileToLoad.getScanDir()));
            // The edit ID3 wrapper wraps the merged wrapper, so it has to come after the line
            // above.
            song.setWrapperEditID3(new ID3ChangedWrapper(song.getWrapperMixedID3(),fileToLoad.getBaseDirLevel()));
            // The view is built from the merged ID3 data, and the edit wrapper on the next line
            // wraps this view in turn.
            song.setWrapperView(new MetadataWrapper(audioFile, song.getWrapperMixedID3(), fileToLoad.getBaseDirLevel(), fileToLoad.getScanDir()));
            song.setWrapperEdit(new MetadataChangedWrapper(song.getWrapperView(), fileToLoad.getBaseDirLevel()));

            return song;
        }
        catch (TagException tagException)
        {
            // TagException, InvalidAudioFrameException and IOException become unchecked
            // exceptions, and the digit in each message shows which catch fired.
            throw new RuntimeException("Unexpected Exception reading file(2):" + tagException.getMessage());
        }
        catch (FileNotFoundException fileNotFoundException)
        {
            // This catch has to stay above the IOException catch, because it is a subclass of
            // IOException.
            throw new FileException(InfoMessage.MSG_UNABLE_TO_LOAD_RECORD_MISSING.getMsg(fileToLoad.getFile().getPath()));
        }
        catch (ReadOnlyFileException readOnlyException)
        {
            // A read-only file is reported as a HiddenFileException, with the same missing-record
            // message.
            throw new HiddenFileException(InfoMessage.MSG_UNABLE_TO_LOAD_RECORD_MISSING.getMsg(fileToLoad.getFile().getPath()));
        }
        catch (InvalidAudioFrameException invalidFrameException)
        {
            throw new RuntimeException("Unexpected Exception reading file(4):" + invalidFrameException.getMessage());
        }
        catch (IOException ioException)
        {
            throw new RuntimeException("Unexpected Exception reading file(1):" + ioException.getMessage());
        }
        catch (CannotReadException cannotReadException)
        {
            // An unreadable file becomes InvalidDataException, which callers can tell apart from a
            // missing one.
            throw new InvalidDataException(InfoMessage.MSG_UNABLE_TO_LOAD_RECORD_MISSING.getMsg(fileToLoad.getFile().getPath()));
        }
    }

    /**
     * Save ratings to file
     *
     * @param wrapperEdit
     * @param tag
     * @param cell
     */
    protected void saveRatingField(AbstractWrapper wrapperEdit, Tag tag, Cell cell)
    {
        try
        {
            // An empty, null or non-numeric value such as "abc" throws NumberFormatException, and
            // the rating is then deleted.
            Integer fivestarrating = Integer.parseInt(cell.getValue());
            // ID3Rating converts the five-star value to the Media Player rating scale before it is
            // stored as text.
            tag.setField(FieldKey.RATING,
                    String.valueOf(ID3Rating.getInstance(Tagger.MEDIAPLAYER).convertRatingFromFiveStarScale(fivestarrating)));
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
     * Writes the edited ID3 data into the file's ID3 tag, stored as the requested ID3v2 version
     */
    protected void saveFileOnlyFromID3(int recNo,ID3ChangedWrapper wrapperID3Edit,boolean isForceSave)
            throws FileException, InvalidDataException
    {
        try
        {
            // Fetches the Song for record recNo from the shared AudioDataModel.
            Song song  = AudioDataModel.getInstance().addSongFromRecords(recNo);
            // Gives the ID3v2 minor version to write, and the switch below handles only 2, 3 and
            // 4.
            int newVersion = song.getWrapperEditID3().getVersionCell().getVersion().getId3v2();

            //Get library data required
            AudioFile audioFile;
            try
            {
                // Rereads the file from disk, so the edits are applied to the tag as it is now
                // stored.
                audioFile = loadLibraryFromData(song.getWrapperView().getFile());
            }
            catch (FileNotFoundException fileNotFoundException)
            {
                // Every load failure reaches the caller as a FileException that carries the
                // original message.
                throw new FileException(fileNotFoundException.getMessage());
            }
            catch (Exception exception)
            {
                throw new FileException(exception.getMessage());
            }

            //Always copy to an ID3V24 tag, regardless of what type tag it is already
            AbstractID3v2Tag existingTag = ((Id3SupportingTag) audioFile.getTag()).getID3Tag();
            ID3v24Tag existingTagAsV24Tag = null;
            // A v2.4 tag is used as it is, and any other version is converted, so the edits always
            // go into a v2.4 object.
            if (existingTag instanceof ID3v24Tag)
            {
                existingTagAsV24Tag = (ID3v24Tag) existingTag;
            }
            else
            {
                existingTagAsV24Tag = new ID3v24Tag(existingTag);
            }
            // Applies the edited values to the v2.4 tag, compared against the merged wrapper and
            // passing isForceSave through.
            song.getWrapperEditID3().updateMp3Id3v2TagFromChangedWrapper(existingTagAsV24Tag, song.getWrapperMixedID3(), false, isForceSave);

            //Save as requested version
            switch(newVersion)
            {                
                // A v2.2 tag is made by converting back from the edited v2.4 tag.
                case 2:
                    ((Id3SupportingTag) audioFile.getTag()).setID3Tag(new ID3v22Tag(existingTagAsV24Tag));
                    break;

                case 3:
                    ((Id3SupportingTag) audioFile.getTag()).setID3Tag(new ID3v23Tag(existingTagAsV24Tag));
                    break;

                // For v2.4 the edited tag is set directly with no conversion, and any value other
                // than 2, 3 or 4 sets no tag before the commit.
                case 4:
                    ((Id3SupportingTag) audioFile.getTag()).setID3Tag(existingTagAsV24Tag);
                    break;
            }
         
             // Writes the tag into the file, and the log line after it runs only if the write
             // succeeds.
             audioFile.commit();
             MainWindow.logger.info("Saving Changes Completed");
        }
        catch (CannotWriteException cannotWriteException)
        {
            MainWindow.logger.log(Level.SEVERE, "CannotWriteException on attempting to save file:" + cannotWriteException.getMessage(), cannotWriteException);
            // The write failure is logged in full with its stack trace, then passed to the caller
            // as InvalidDataException.
            throw new InvalidDataException(cannotWriteException.getMessage());
        }

    }
}
