/*
 * Reads WAV files into Song records and writes edited ID3 data back into them, reusing the
 * inherited ID3 handling while adding WAV-specific loading, rating and saving. loadFromFile reads
 * the file with jaudiotagger and stacks the wrappers a Song needs, each built from the one before.
 * saveFileOnlyFromID3 reloads the file, brings its embedded ID3 tag to version 2.4, applies the
 * edits, converts the tag to the chosen version and commits it. The bridge is a lazily created
 * singleton, and jaudiotagger failures are mapped to the application's own exceptions or to
 * RuntimeException.
 */
package com.bravaza.jaikoz.data.wav;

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
 * Save the data from wrapper to File
 * <p/>
 * todo think about protect against all exceptions being runtimeexceptions
 * todo possibly too many jaudiotagger exceptions being caught and rethrown as RuntimeExceptions.
 * todo those unexpected exceptions would come from jaudiotagger bugs or possibly corrupt file data
 * todo but additional test will be used to work out which is case
 */
public class WavBridge extends ID3Bridge
{

    /**
     * Holds the one instance; it is null until the first getInstanceOf call and is then returned
     * to every later caller.
     */
    private static WavBridge wavBridge = null;

    /**
     * Private contructor to enforce singleton pattern
     */
    private WavBridge()
    {
    }

    /**
     * @return single instance
     * <p/>
     * Note this class is not thread safe
     */
    public static WavBridge getInstanceOf()
    {
        if(wavBridge==null)
        {
            wavBridge = new WavBridge();
        }
        return wavBridge;
    }

    /**
     * Load data from the specified file
     *
     * @param fileToLoad
     * @return
     * @throws InvalidDataException
     * @throws HiddenFileException
     * @throws FileException
     */
    @Override
    public Song loadFromFile(FileToLoad fileToLoad) throws InvalidDataException, HiddenFileException, FileException
    {
        try
        {
            // jaudiotagger picks a reader for the file and parses its audio header and tags; the
            // failures it raises are sorted by the catch blocks below.
            AudioFile audioFile = AudioFileIO.read(fileToLoad.getFile());

            // Records the file's modification time and length as they were at load time.
            Song song = new Song();
            song.setLastModified(new Date(audioFile.getFile().lastModified()));
            song.setFileSize(audioFile.getFile().length());
            // The ID3 v1 wrapper is created with no arguments, so unlike the v2 wrapper on the
            // next line it is not filled from audioFile.
            song.setWrapperv1(new ID3V1Wrapper());
            song.setWrapperv2(new ID3V2Wrapper(audioFile, AudioFormat.WAV,fileToLoad.getBaseDirLevel(),fileToLoad.getScanDir()));
            // Order matters here: each wrapper from this line on is built from getters on the
            // song, so the wrappers it reads must already have been set by the lines above.
            song.setWrapperMixedID3(new ID3MergedWrapper(audioFile.getFile(), song.getWrapperv1(), song.getWrapperv2(),fileToLoad.getBaseDirLevel(),fileToLoad.getScanDir()));
            // The editable ID3 wrapper sits over the merged one, and the general edit wrapper at
            // the end sits over the view wrapper, giving separate read and edit layers for ID3 and
            // for general metadata.
            song.setWrapperEditID3(new ID3ChangedWrapper(song.getWrapperMixedID3(),fileToLoad.getBaseDirLevel()));
            song.setWrapperView(new MetadataWrapper(audioFile, song.getWrapperMixedID3(),fileToLoad.getBaseDirLevel(),fileToLoad.getScanDir()));
            song.setWrapperEdit(new MetadataChangedWrapper(song.getWrapperView(),fileToLoad.getBaseDirLevel()));
            return song;
        }
        catch (TagException ex2)
        {
            // Tag parse failures are treated as unexpected and surface as unchecked exceptions
            // that carry only the message, not the cause.
            throw new RuntimeException("Unexpected Exception reading file(2):" + ex2.getMessage());
        }
        catch (FileNotFoundException fe)
        {
            // This catch must come before the IOException one because FileNotFoundException is its
            // subclass; a missing file becomes a FileException naming the path.
            throw new FileException(InfoMessage.MSG_UNABLE_TO_LOAD_RECORD_MISSING.getMsg(fileToLoad.getFile().getPath()));
        }
        catch (ReadOnlyFileException rofe)
        {
            // A read-only file is reported as HiddenFileException, with the same missing-record
            // message as the other checked failures.
            throw new HiddenFileException(InfoMessage.MSG_UNABLE_TO_LOAD_RECORD_MISSING.getMsg(fileToLoad.getFile().getPath()));
        }
        catch (InvalidAudioFrameException ex4)
        {
            throw new RuntimeException("Unexpected Exception reading file(4):" + ex4.getMessage());
        }
        catch (IOException ex1)
        {
            throw new RuntimeException("Unexpected Exception reading file(1):" + ex1.getMessage());
        }
        catch (CannotReadException rofe)
        {
            // A file jaudiotagger cannot read becomes InvalidDataException with the same path
            // message.
            throw new InvalidDataException(InfoMessage.MSG_UNABLE_TO_LOAD_RECORD_MISSING.getMsg(fileToLoad.getFile().getPath()));
        }

    }


    /**
     * Overrides the inherited rating save: the cell holds a five-star value, which is converted to
     * the Media Player rating scale before it is written.
     */
    @Override
    protected void saveRatingField(AbstractWrapper wrapperEdit, Tag tag, Cell cell)
    {
        try
        {
            // For example, a cell value of "3" parses to 3 and is then converted, while an empty
            // or non-numeric value such as "abc" throws NumberFormatException.
            Integer fivestarrating = Integer.parseInt(cell.getValue());
            tag.setField(FieldKey.RATING, String.valueOf(ID3Rating.getInstance(Tagger.MEDIAPLAYER).convertRatingFromFiveStarScale(fivestarrating)));
        }
        catch(NumberFormatException nfe)
        {
            // A value that cannot be parsed, or that the tag rejects, removes any existing rating
            // instead of leaving the old one in place.
            tag.deleteField(FieldKey.RATING);
        }
        catch(FieldDataInvalidException fdie)
        {
            tag.deleteField(FieldKey.RATING);
        }

    }

    /**
     * Save Fields from ID3 but only save to file, do not attempt to scan audio to check for changes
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
        // Only CannotWriteException from the commit is handled at this level; load failures are
        // already wrapped as FileException inside.
        try
        {
            //Add to Model
            Song song = AudioDataModel.getInstance().addSongFromRecords(recNo);
            //Find out what version is required
            int newVersion = song.getWrapperEditID3().getVersionCell().getVersion().getId3v2();
                        
            //Load and save changes
            AudioFile audioFile;
            try
            {
                // Reloads the file from disk through the inherited loader, using the file held by
                // the song's view wrapper.
                audioFile = loadLibraryFromData(song.getWrapperView().getFile());
            }
            catch(FileNotFoundException cre)
            {
                throw new FileException(cre.getMessage());
            }            
            catch(Exception e)
            {
                // Any other load failure is also rethrown as FileException, keeping only its
                // message.
                throw new FileException(e.getMessage());
            }
            
            
            // The WAV tag wraps an ID3 tag, which is unwrapped so the edits can be applied to the
            // ID3 data directly.
            AbstractID3v2Tag existingTag = ((Id3SupportingTag) audioFile.getTag()).getID3Tag();
            ID3v24Tag existingTagAsV24Tag = null;
            // Edits are always applied to a v2.4 tag: an existing v2.4 tag is used in place, and
            // any other version is converted into a new v2.4 copy.
            if(existingTag instanceof ID3v24Tag)
            {
                existingTagAsV24Tag = (ID3v24Tag)existingTag;
            }
            else
            {
                existingTagAsV24Tag = new ID3v24Tag(existingTag);;
            }

            // Copies the changed values from the edit wrapper onto the v2.4 tag, passing the
            // merged wrapper alongside and handing isForceSave through unchanged.
            song.getWrapperEditID3().updateMp3Id3v2TagFromChangedWrapper(existingTagAsV24Tag,song.getWrapperMixedID3(),
                    false,isForceSave);
            
            //Allows we to set the version required, we should always set this so handles removing other version
            switch(newVersion)
            {
                // The working v2.4 tag is converted down to the requested version and installed in
                // place of the old ID3 tag; for example, a version cell of 3 yields an ID3v23Tag.
                case 2:
                    ((Id3SupportingTag)audioFile.getTag()).setID3Tag(new ID3v22Tag(existingTagAsV24Tag));
                    break;

                case 3:
                    ((Id3SupportingTag) audioFile.getTag()).setID3Tag(new ID3v23Tag(existingTagAsV24Tag));;
                    break;
                // Version 4 needs no conversion, so the working tag itself is installed.
                case 4:
                    ((Id3SupportingTag) audioFile.getTag()).setID3Tag(existingTagAsV24Tag);
                    break;
            }

            // Nothing reaches the file until commit writes the tag back.
            audioFile.commit();
            MainWindow.logger.info("Saving Changes Completed");
        }
        catch (CannotWriteException ce)
        {
            // The full exception is logged before it is reduced to its message inside an
            // InvalidDataException.
            MainWindow.logger.log(Level.SEVERE, "CannotWriteException on attempting to save file:" + ce.getMessage(), ce);
            throw new InvalidDataException(ce.getMessage());
        }
    }
}
