/*
 * Connects the MP3 song model to the jaudiotagger library for loading and saving. loadFromFile
 * reads a file and builds a Song holding a chain of wrappers: ID3v1 and ID3v2 wrappers feed a
 * merged wrapper, which feeds both an editable ID3 wrapper and a view wrapper, and the view
 * wrapper is in turn wrapped for edits. saveFileFromModel takes a record from AudioDataModel and
 * either deletes its file or writes its tag, then copies or renames it. After that it may queue
 * the change on UpdateItunesOrMusicAppWithChanges, records the file for some license states, and
 * posts a table update to the Swing thread. The subclass supplies saveFileOnlyFromID3, the actual
 * tag write; saveFieldOnly and saveGenreField write single fields.
 */
package com.bravaza.jaikoz.data.id3;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.GenreCell;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.FileToLoad;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.JaikozFieldNames;
import com.bravaza.jaikoz.data.LibBridge;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.db.Song;
import com.bravaza.jaikoz.exception.FileException;
import com.bravaza.jaikoz.exception.HiddenFileException;
import com.bravaza.jaikoz.exception.InvalidDataException;
import com.bravaza.jaikoz.ituneshelper.UpdateItunesOrMusicAppWithChanges;
import com.bravaza.jaikoz.manipulate.DeleteDuplicatesPendingMoved;
import com.bravaza.jaikoz.settings.LicenseCheck;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.text.InfoMessage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.exceptions.CannotReadException;
import org.jaudiotagger.audio.exceptions.CannotWriteException;
import org.jaudiotagger.audio.exceptions.InvalidAudioFrameException;
import org.jaudiotagger.audio.exceptions.ReadOnlyFileException;
import org.jaudiotagger.audio.mp3.MP3File;
import org.jaudiotagger.tag.FieldDataInvalidException;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.TagException;

/**
 * Abstract because the tag write itself is left to saveFileOnlyFromID3, while loading, renaming,
 * queuing and UI updates are shared here.
 */
public abstract class ID3Bridge extends LibBridge
{


    protected ID3Bridge()
    {
    }

    /**
     * Load Song from File using the audiofileio library
     *
     * @throws com.bravaza.jaikoz.exception.InvalidDataException
     *
     */
    @Override
    public Song loadFromFile(FileToLoad fileToLoad)
            throws InvalidDataException, HiddenFileException, FileException
    {
        // The read result is cast to MP3File, so this path accepts MP3 input only.
        try
        {

            //Get MP3.Note if we add other file formats we would need to change  the API we use
            MP3File audioFile = (MP3File) AudioFileIO.read(fileToLoad.getFile());

            Song song = new Song();
            // The modification time and size are captured from disk at load time, before any
            // wrapper is built.
            song.setLastModified(new Date(audioFile.getFile().lastModified()));
            song.setFileSize(audioFile.getFile().length());
            //This must be set before wrapperEditID3
            song.setWrapperv1(new ID3V1Wrapper(audioFile, fileToLoad.getBaseDirLevel(), fileToLoad.getScanDir()));
            // The v1 and v2 wrappers both read from the same AudioFile instance, so the file is
            // parsed only once.
            song.setWrapperv2(new ID3V2Wrapper(audioFile, fileToLoad.getBaseDirLevel(), fileToLoad.getScanDir()));
            // Both v1 and v2 wrappers must already be on the song, because the merged wrapper
            // takes each column's v2 cell first and falls back to the v1 cell only for the v1
            // columns.
            song.setWrapperMixedID3(new ID3MergedWrapper(audioFile.getFile(), song.getWrapperv1(), song.getWrapperv2(), fileToLoad.getBaseDirLevel(), fileToLoad.getScanDir()));
            // The editable ID3 wrapper wraps the merged view, not the raw tags, so edits apply to
            // the combined values.
            song.setWrapperEditID3(new ID3ChangedWrapper(song.getWrapperMixedID3(), fileToLoad.getBaseDirLevel()));
            // The view wrapper is also built on the merged wrapper, so the table shows the merged
            // v1/v2 values.
            song.setWrapperView(new MetadataWrapper(audioFile, song.getWrapperMixedID3(), fileToLoad.getBaseDirLevel(), fileToLoad.getScanDir()));
            // Table edits go to this wrapper, layered over the view wrapper just set.
            song.setWrapperEdit(new MetadataChangedWrapper(song.getWrapperView(), fileToLoad.getBaseDirLevel()));
            return song;
        }
        //One of the parsing error exceptions
        catch (TagException tagEx)
        {
            // The numeric suffixes (1), (2) and (4) in these messages show which catch produced an
            // unchecked failure.
            throw new RuntimeException("Unexpected Exception reading file(2):" + tagEx.getMessage());
        }
        catch (FileNotFoundException fe)
        {
            // A missing file becomes a checked FileException that carries the file path.
            throw new FileException(InfoMessage.MSG_UNABLE_TO_LOAD_RECORD_MISSING.getMsg(fileToLoad.getFile().getPath()));
        }
        catch (ReadOnlyFileException readOnlyEx)
        {
            // A read-only file is reported as a HiddenFileException, reusing the missing-record
            // message.
            throw new HiddenFileException(InfoMessage.MSG_UNABLE_TO_LOAD_RECORD_MISSING.getMsg(fileToLoad.getFile().getPath()));
        }
        catch (InvalidAudioFrameException audioFrameEx)
        {
            throw new RuntimeException("Unexpected Exception reading file(4):" + audioFrameEx.getMessage());
        }
        catch (IOException ioEx)
        {
            // This catch must come after FileNotFoundException, which is an IOException subclass;
            // in the reverse order the narrower catch would be unreachable and would not compile.
            throw new RuntimeException("Unexpected Exception reading file(1):" + ioEx.getMessage());
        }
        catch (CannotReadException readEx)
        {
            // A file the library cannot read is reported as invalid data instead of an unchecked
            // failure.
            throw new InvalidDataException(InfoMessage.MSG_UNABLE_TO_LOAD_RECORD_MISSING.getMsg(fileToLoad.getFile().getPath()));
        }
    }

    @Override
    public void saveFieldOnly(int recNo, JaikozFieldName jaikozField, String value) throws InvalidDataException, FileException
    {

        // The file is read fresh from disk at the record's current path, not taken from the Song
        // wrappers in memory.
        AudioFile audioFile;
        try
        {
            // loadLibraryFromData already turns most read failures into InvalidDataException; here
            // every failure, including that one, becomes a FileException.
            audioFile = loadLibraryFromData(AudioDataModel.getInstance().getMetadataWrapper(recNo).getFile());
        }
        catch (FileNotFoundException ex)
        {
            logger.log(Level.SEVERE, ex.getMessage(), ex);
            throw new FileException(ex.getMessage());
        }
        catch (Exception e)
        {
            logger.log(Level.SEVERE, e.getMessage(), e);
            throw new FileException(e.getMessage());
        }

        try
        {
            // Translates the application field into the library's FieldKey.
            FieldKey libKey = JaikozFieldNames.getLibFieldMap(jaikozField);
            // Replaces the field with this single value.
            audioFile.getTag().setField(libKey, new String[]{value});
            // The file is committed only if setField succeeded; an invalid value throws before
            // anything is written.
            audioFile.commit();
        }
        catch (FieldDataInvalidException ex)
        {
            throw new InvalidDataException(ex.getMessage());
        }
        catch (CannotWriteException ex)
        {
            throw new FileException(ex.getMessage());
        }
    }

    /**
     * Save Metadata to Filesystem if edited
     */
    @Override
    protected void saveFileFromModel(int recNo, boolean createCopy, boolean isForceSave) throws InvalidDataException, FileException, HiddenFileException

    {

        // Gets the Song that the model holds for this record number.
        Song song = AudioDataModel.getInstance().addSongFromRecords(recNo);

        ID3ChangedWrapper wrapperEditID3 = song.getWrapperEditID3();
        MetadataWrapper wrapperView = song.getWrapperView();
        File origFile = wrapperView.getFile();
        // For a deleted record, no tag is written and no copy, rename or queue step runs, but the
        // license recording and the table update below still do.
        if (wrapperEditID3.isStatusFlagDeleted())
        {
            deleteFile(wrapperEditID3, origFile, wrapperView);
        }
        else
        {
            //Used in Apple Script Updates which we have to do before we make any name changes
            MetadataWrapper origWrapper = null;
            boolean isRatingModified = false;

            // The update queue is used only on macOS or Windows and only when the user preference
            // is on; otherwise origWrapper stays null and the rating stays false.
            if (((Platform.isOSX() || Platform.isWindows()) && UserProperties.getInst().isUpdateItunes()))
            {
                Cell baseDir = wrapperView.getCell(JaikozFieldName.BASE_FOLDER.ordinal());
                // A snapshot of the view wrapper taken before any rename, so the queue gets the
                // file's old location; it uses base dir level -1 and the current base folder
                // value.
                origWrapper = new MetadataWrapper(wrapperView, -1, new File(baseDir.getValue()));

                //Track whether the rating has been modified so iTunes can be updated with it
                Cell rating = song.getWrapperEdit().getCell(JaikozFieldName.RATING.ordinal());

                // The rating cell can be absent; then the rating counts as unmodified.
                if (rating != null)
                {
                    // A forced save counts as a rating change, e.g. an unedited rating with
                    // isForceSave true gives true.
                    isRatingModified = (rating.isStatusEdited()) || isForceSave;
                }
            }

            MainWindow.logger.severe("Started save data to file:" + origFile);

            //We save the track before we perform any renaming.
            saveFileOnlyFromID3(recNo, wrapperEditID3, isForceSave);
            if (createCopy)
            {
                copy(wrapperEditID3, wrapperView);
            }
            else
            {
                rename(wrapperEditID3, wrapperView);
            }

            //Handle Manipulate Update iTunes
            if (((Platform.isOSX() || Platform.isWindows()) && UserProperties.getInst().isUpdateItunes()))
            {
                //For a duplicate pending deletion either remove the iTunes track or just update it, depending on preferences
                if (DeleteDuplicatesPendingMoved.isDuplicate(recNo))
                {
                    if (UserProperties.getInst().isDeleteDuplicatesRemoveItunes())
                    {
                        UpdateItunesOrMusicAppWithChanges.getInstance().addDeletedFile(origWrapper);
                    }
                    else
                    {
                        // For duplicates the rating flag is always passed as false.
                        UpdateItunesOrMusicAppWithChanges.getInstance().addSavedFile(origWrapper, song.getWrapperEdit(), false);
                    }
                }
                else
                {
                    UpdateItunesOrMusicAppWithChanges.getInstance().addSavedFile(origWrapper, song.getWrapperEdit(), isRatingModified);
                }
            }
        }

        //Now the Operation has been performed we need to record the updated file for this license type or ViewOnlyMode
        if (LicenseCheck.getLicense().getType() == 1 || LicenseCheck.getLicense().isViewOnlyMode())
        {
            LicenseCheck.updatedFile(origFile);
        }

        // TableUpdater runs later on the Swing event thread with the edit wrapper, since Swing
        // components must be touched on that thread.
        SwingUtilities.invokeLater(new TableUpdater(song.getWrapperEdit()));

    }

    @Override
    public AudioFile loadLibraryFromData(File file) throws FileNotFoundException, InvalidDataException, ReadOnlyFileException, CannotReadException
    {
        // FileNotFoundException and ReadOnlyFileException are rethrown unchanged so callers can
        // tell them apart. The other read, tag and runtime failures are logged and wrapped as
        // InvalidDataException, while CannotReadException propagates as declared.
        try
        {
            return AudioFileIO.read(file);
        }
        catch (FileNotFoundException fnfe)
        {
            throw fnfe;
        }
        catch (ReadOnlyFileException re)
        {
            throw re;
        }
        catch (InvalidAudioFrameException iafe)
        {
            // InvalidAudioFrameException is an IOException subclass, so it has to be caught before
            // the IOException catch.
            MainWindow.logger.log(Level.SEVERE, "Unable to load file:" + file.getAbsolutePath() + iafe.getMessage(), iafe);
            throw new InvalidDataException("Unable to load file:" + file.getAbsolutePath() + iafe.getMessage());
        }
        catch (IOException e)
        {
            MainWindow.logger.log(Level.SEVERE, "Unable to load file:" + file.getAbsolutePath() + e.getMessage(), e);
            throw new InvalidDataException("Unable to load file:" + file.getAbsolutePath() + e.getMessage());
        }
        catch (TagException te)
        {
            MainWindow.logger.log(Level.SEVERE, "Unable to load file due to a problem with the tag:" + file.getAbsolutePath() + te.getMessage(), te);
            throw new InvalidDataException("Unable to load file due to a problem with the tag:" + file.getAbsolutePath() + te.getMessage());
        }
        catch (RuntimeException re)
        {
            // Unchecked failures from the tag library are also converted here, so they reach
            // callers as checked InvalidDataException.
            MainWindow.logger.log(Level.SEVERE, "Unable to load file due to a problem with the tag library:" + file.getAbsolutePath() + re.getMessage(), re);
            throw new InvalidDataException("Unable to load file due to a problem with the tag:" + file.getAbsolutePath() + re.getMessage());
        }
    }

    /**
     * The cell must be a GenreCell, because it is cast to one.
     */
    @Override
    public void saveGenreField(AbstractWrapper wrapperEdit, Tag tag, Cell cell)
    {
        // Save in v2.4 format
        try
        {
            // The genre is written in the ID3v2.4 form supplied by the cell.
            tag.setField(FieldKey.GENRE, new String[]{((GenreCell) cell).getV24SaveValue()});
        }
        catch (FieldDataInvalidException fdie)
        {
            // A rejected genre is only logged, so the rest of the save continues without it.
            MainWindow.logger.warning("Unable to set genre for:" + wrapperEdit.getFile());
        }
    }

    /**
     * Subclasses write the edited tag to disk; when saveEvenIfNoTagChanges is true, the write
     * should happen even if no tag values changed.
     */
    protected abstract void saveFileOnlyFromID3(int recNo, ID3ChangedWrapper wrapperEdit, boolean saveEvenIfNoTagChanges)
            throws FileException, InvalidDataException;


}
