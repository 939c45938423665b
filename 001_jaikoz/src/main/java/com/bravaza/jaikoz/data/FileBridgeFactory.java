package com.bravaza.jaikoz.data;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.TagDisplayer;
import com.bravaza.jaikoz.data.aac.Mp4Bridge;
import com.bravaza.jaikoz.data.aiff.AiffBridge;
import com.bravaza.jaikoz.data.dsf.DsfBridge;
import com.bravaza.jaikoz.data.flac.FlacBridge;
import com.bravaza.jaikoz.data.id3.ID3ChangedWrapper;
import com.bravaza.jaikoz.data.id3.ID3MergedWrapper;
import com.bravaza.jaikoz.data.mp3.MP3Bridge;
import com.bravaza.jaikoz.data.ogg.OggBridge;
import com.bravaza.jaikoz.data.wav.WavBridge;
import com.bravaza.jaikoz.data.wma.WmaBridge;
import com.bravaza.jaikoz.db.Song;
import com.bravaza.jaikoz.db.SongCache;
import com.bravaza.jaikoz.exception.FileException;
import com.bravaza.jaikoz.exception.HiddenFileException;
import com.bravaza.jaikoz.exception.InvalidDataException;

import java.io.File;
import java.util.logging.Logger;

import org.jaudiotagger.audio.exceptions.CannotReadException;
import org.jaudiotagger.audio.exceptions.ReadOnlyFileException;

/**
 * Load a file or save a file into this application depending on the type of file
 */
public abstract class FileBridgeFactory
{
    
    /**
     * Shares the application's logger.
     */
    protected static final Logger logger = MainWindow.logger;

    /**
     * Get the lib that does the low level work with the file
     *
     * @param audioFormat
     * @return
     */
    private static LibBridge getInstanceForFormat(AudioFormat audioFormat)
    {
        if (audioFormat.isMp3Encoder())
        {
            return MP3Bridge.getInstanceOf();
        }
        else if (audioFormat.isMp4Encoder())
        {
            return Mp4Bridge.getInstanceOf();
        }
        else if (audioFormat.isOggEncoder())
        {
            return OggBridge.getInstanceOf();
        }
        else if (audioFormat.isFlacEncoder())
        {
            return FlacBridge.getInstanceOf();
        }
        else if (audioFormat.isWmaEncoder())
        {
            return WmaBridge.getInstanceOf();
        }
        else if (audioFormat.isAifEncoder())
        {
            return AiffBridge.getInstanceOf();
        }
        else if (audioFormat.isWavEncoder())
        {
            return WavBridge.getInstanceOf();
        }
        else if (audioFormat.isDsfEncoder())
        {
            return DsfBridge.getInstanceOf();
        }
        else
        {
            throw new RuntimeException("Unsupported Operation Format:unable to save");
        }
    }


    /**
     * Get the lib that does the low level work with the file
     *
     * @param file
     * @return
     */
    private static LibBridge getFormatInstance(File file)
    {
        // The bridge is chosen from the file name's suffix, not from the file's content.
        AudioFormat audioFormat = AudioFormat.getAudioFormatForFile(file);
        return getInstanceForFormat(audioFormat);
    }

    /**
     * Get the lib that does the low level work with the wrapped information
     *
     * @param wrapperEdit
     * @return
     */
    private static LibBridge getFormatInstance(MetadataWrapper wrapperEdit)
    {
        AudioFormat audioFormat = wrapperEdit.getFormat();
         return getInstanceForFormat(audioFormat);
    }

     /**
     * Load a single file.
     * If file has already been saved to the database, return that instead
     *
     * @param file
     * @return
     */
    public static Song loadFile(FileToLoad file)
            throws
            InvalidDataException,
            HiddenFileException,
            FileException,
            CannotReadException
    {
        //File may be already into database, if so read from there
        Song songFromDb = loadSongFromDatabase(file);
        // A cached Song is reused only when the file is not newer than the stored timestamp and
        // its size is unchanged. Otherwise the entry is deleted and the file is read again.
        if (songFromDb != null )
        {
            //File has been changed since it was saved to database as a Song.
            if((file.getFile().lastModified() > songFromDb.getLastModified().getTime()) || (file.getFile().length() != songFromDb.getFileSize()))
            {
                SongCache.deleteSongFromDatabase(file.getFile().getAbsolutePath());
                songFromDb=null;
            }
            else
            {
                return songFromDb;
            }
        }

        //Read File from Filesystem
        Song thisFile = getFormatInstance(file.getFile()).loadFromFile(file);

        //Save to Database in background
        SongCache.getExecutorService().submit(new SongCache.SubmitToDatabaseTask(thisFile));

        return thisFile;
    }

    /**
     * Check if file has already been saved to database
     *
     * @param file
     * @return null if no song exists in database
     */
    private static Song loadSongFromDatabase(FileToLoad file)
    {
        // Wrappers that depend on the current scan are rebuilt on every load from the cache. The
        // directory and file values are refreshed only when the loader has a scan directory.
        Song songFromDb = SongCache.getSongFromDatabase(file.getFile().getAbsolutePath());
        if (songFromDb == null)
        {
            return null;
        }
        if ( TagDisplayer.getInstanceOf().loader.getScanDir() != null)
        {
            songFromDb.getWrapperView().setupDirAndFileValues(file.getFile(), file.getBaseDirLevel(), file.getScanDir());
            // MP3 songs also carry separate ID3v1 and ID3v2 wrappers; the suffix check ignores
            // case.
            if(file.getFile().getName().toLowerCase().endsWith(AudioFormat.MP3.getFileSuffix()))
            {
                songFromDb.getWrapperv1().setupDirAndFileValues(file.getFile(), file.getBaseDirLevel(), file.getScanDir());
                songFromDb.getWrapperv2().setupDirAndFileValues(file.getFile(), file.getBaseDirLevel(), file.getScanDir());
            }
        }

        AudioFormat af = AudioFormat.getAudioFormatForFile(file.getFile());
        // Only ID3-capable formats get merged and edit wrappers built from v1 and v2. Others get
        // empty NONE wrappers, so both are always set.
        if(af.isSupportsID3())
        {
            songFromDb.setWrapperMixedID3(new ID3MergedWrapper(file.getFile(),songFromDb.getWrapperv1(),songFromDb.getWrapperv2(),file.getBaseDirLevel(),file.getScanDir()));
            songFromDb.setWrapperEditID3(new ID3ChangedWrapper(songFromDb.getWrapperMixedID3(),file.getBaseDirLevel()));
        }
        else
        {
            songFromDb.setWrapperMixedID3(new ID3MergedWrapper(AudioFormat.NONE));
            songFromDb.setWrapperEditID3(new ID3ChangedWrapper());
        }

        // Built last because it wraps the view wrapper refreshed above.
        songFromDb.setWrapperEdit(new MetadataChangedWrapper(songFromDb.getWrapperView(),file.getBaseDirLevel()));
        return songFromDb;
    }

    /**
     * Save updates to file
     *
     * @param recNo
     * @param createCopy
     * @throws InvalidDataException
     * @throws FileException
     * @throws HiddenFileException
     */
    public synchronized static void saveFileFromModel(int recNo, boolean createCopy, boolean isForceSave)
            throws InvalidDataException, FileException, HiddenFileException
    {
        MainWindow.logger.finest("Started FileBridgeFactory:saveFile");
        getFormatInstance(AudioDataModel.getInstance().getMetadataWrapper(recNo)).saveFileFromModel(recNo, createCopy, isForceSave);
        MainWindow.logger.finest("Finished FileBridgeFactory:saveFile");
    }

    /**
     * Save updates to file
     *
     * @param wrapperEdit
     * @param createCopy
     * @throws InvalidDataException
     * @throws FileException
     * @throws HiddenFileException
     */
    public synchronized static void saveFile(MetadataChangedWrapper wrapperEdit, boolean createCopy)
            throws InvalidDataException, FileException, HiddenFileException
    {
        MainWindow.logger.finest("Started FileBridgeFactory:saveFile");
        getFormatInstance(wrapperEdit).saveFile(wrapperEdit, createCopy, true, false, false);
        MainWindow.logger.finest("Finished FileBridgeFactory:saveFile");
    }

    /**
     * Save to file only, doesn't attempt to update the model as well
     *
     * @param wrapperEdit
     * @throws InvalidDataException
     * @throws FileException
     * @throws HiddenFileException
     */
    public synchronized static void saveFileOnly(MetadataChangedWrapper wrapperEdit)
            throws InvalidDataException, FileException, HiddenFileException, CannotReadException
    {
        MainWindow.logger.finest("Started FileBridgeFactory:saveFileOnly");
        // Writes the file through the bridge using the record number held by the wrapper.
        getFormatInstance(wrapperEdit).saveFileOnly(wrapperEdit.getRecNo(),wrapperEdit,false);
        MainWindow.logger.finest("Finished FileBridgeFactory:saveFileOnly");
    }

    /**
     * Save to file only the specified field, so no need to write any other field
     *
     * @param wrapperEdit
     * @param field
     * @param value
     * @throws InvalidDataException
     * @throws FileException
     * @throws HiddenFileException
     * @throws CannotReadException
     */
    public synchronized static void saveFieldOnly(MetadataChangedWrapper wrapperEdit, JaikozFieldName field, String value)
            throws InvalidDataException, FileException, HiddenFileException, CannotReadException, ReadOnlyFileException
    {
        MainWindow.logger.finest("Started FileBridgeFactory:saveField");
        // Only the named field is written, using the wrapper's record number.
        getFormatInstance(wrapperEdit).saveFieldOnly(wrapperEdit.getRecNo(),field,value);
        MainWindow.logger.finest("Finished FileBridgeFactory:saveField");
    }
}
