package com.bravaza.jaikoz.data;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.TagDisplayer;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.ImageCell;
import com.bravaza.jaikoz.data.aac.Mp4Bridge;
import com.bravaza.jaikoz.data.flac.FlacBridge;
import com.bravaza.jaikoz.data.id3.MP3Bridge;
import com.bravaza.jaikoz.data.ogg.OggBridge;
import com.bravaza.jaikoz.exception.FileException;
import com.bravaza.jaikoz.exception.HiddenFileException;
import com.bravaza.jaikoz.exception.InvalidDataException;
import com.bravaza.jaikoz.settings.UserPreferences;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.Validation;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.IOUtils;
import org.jaudiotagger.audio.exceptions.CannotReadException;
import org.jaudiotagger.audio.exceptions.ReadOnlyFileException;

/**
 * Abstract type for wrappers/bridges
 *
 */
public abstract  class AbstractAudioFileBridge implements AudioFileBridge
{
    // Logger Object
    protected final static Logger logger = MainWindow.logger;

    /**
     * Wrapper that is displayed in the main table
     */
    public MetadataWrapper wrapperView = null;

    /**
     * Wrapper that is used to record edits
     */
    public MetadataChangedWrapper wrapperEdit = null;

    /**
     * Wrapper that is displayed in the detail panel
     */
    public AudioInfoWrapper wrapperAudio = null;

    public AbstractWrapper getMetadataWrapper()
    {
        return wrapperView;
    }

    public AbstractWrapper getMetadataEditWrapper()
    {
        return wrapperEdit;
    }

    public AbstractWrapper getAudioWrapper()
    {
        return wrapperAudio;
    }


    /**
     * Factory load method
     *
     * @param file
     * @param recNo
     * @param baseDirLevel
     * @return
     * @throws InvalidDataException
     * @throws FileException
     * @throws HiddenFileException
     */
    public static AudioFileBridge loadFile(File file, int recNo, int baseDirLevel) throws InvalidDataException, HiddenFileException, FileException
    {
        // The format is chosen only by the lowercase file suffix, not by the file content. An
        // unknown suffix throws an unchecked RuntimeException rather than one of the declared
        // exceptions. The three MP4 container suffixes all go to Mp4Bridge.
        AbstractAudioFileBridge tmpMP3;

        //First Create the data
        if (file.getName().toLowerCase().endsWith(AudioFormat.MP3.getFileSuffix()))
        {
            tmpMP3 = MP3Bridge.loadFromFile(file, recNo, baseDirLevel);
        }
        //MP4 container
        else if (file.getName().toLowerCase().endsWith(AudioFormat.MP4.getFileSuffix()) ||
                 file.getName().toLowerCase().endsWith(AudioFormat.M4A.getFileSuffix())  ||
                 file.getName().toLowerCase().endsWith(AudioFormat.M4P.getFileSuffix()))
        {
            tmpMP3 = Mp4Bridge.loadFromFile(file, recNo, baseDirLevel);
        }
        else if (file.getName().toLowerCase().endsWith(AudioFormat.OGG.getFileSuffix()))
        {
            tmpMP3 = OggBridge.loadFromFile(file, recNo, baseDirLevel);
        }
        else if (file.getName().toLowerCase().endsWith(AudioFormat.FLAC.getFileSuffix()))
        {
            tmpMP3 = FlacBridge.loadFromFile(file, recNo, baseDirLevel);
        }
        else
        {
            MainWindow.logger.severe("Unsupported Format, , unable to load");
            throw new RuntimeException("Unsupported Format, unable to load");
        }

        return tmpMP3;
    }

    /**
     * Loads the file and fills the image cell with its underlying image data
     *
     * @param file
     * @param imageCell
     * @throws InvalidDataException
     * @throws FileException
     * @throws HiddenFileException
     */
    public static void ensureImageCellsHaveBackingData(File file, ImageCell imageCell) throws InvalidDataException, HiddenFileException, FileException
    {
        // Same suffix dispatch as loadFile, but through loadFileOnly, so no record number or base
        // level is needed; only the image cell is filled in.
        AudioFileBridge tmpMP3;

        //First Create the data
        if (file.getName().toLowerCase().endsWith(AudioFormat.MP3.getFileSuffix()))
        {
            tmpMP3 = MP3Bridge.loadFileOnly(file);
            tmpMP3.updateImageCellWithUnderlyingByteData(imageCell);
        }
        //MP4 container
        else if (file.getName().toLowerCase().endsWith(AudioFormat.MP4.getFileSuffix()) ||
                 file.getName().toLowerCase().endsWith(AudioFormat.M4A.getFileSuffix())  ||
                 file.getName().toLowerCase().endsWith(AudioFormat.M4P.getFileSuffix()))
        {
            tmpMP3 = Mp4Bridge.loadFileOnly(file);
            tmpMP3.updateImageCellWithUnderlyingByteData(imageCell);
        }
        else if (file.getName().toLowerCase().endsWith(AudioFormat.OGG.getFileSuffix()))
        {
            tmpMP3 = OggBridge.loadFileOnly(file);
            tmpMP3.updateImageCellWithUnderlyingByteData(imageCell);
        }
        else if (file.getName().toLowerCase().endsWith(AudioFormat.FLAC.getFileSuffix()))
        {
            tmpMP3 = FlacBridge.loadFileOnly(file);
            tmpMP3.updateImageCellWithUnderlyingByteData(imageCell);
        }
        else
        {
            MainWindow.logger.severe("Unsupported Format, unable to get backing image");
            throw new RuntimeException("Unsupported Format, unable to get backing image");
        }


    }


    /**
     * Factory Save method
     *
     * @param wrapperView
     * @throws InvalidDataException
     * @throws FileException
     * @throws HiddenFileException
     */
    public static void saveFile(MetadataChangedWrapper wrapperView) throws InvalidDataException, FileException, HiddenFileException
    {
        // Only MP3 has its own save path; every other format goes through LibBridge. isMp3 reads
        // the VERSION cell, so the wrapper must have one.
        if (wrapperView.isMp3())
        {
            MP3Bridge.saveToFile(wrapperView);
        }
        else
        {
            LibBridge.saveToFile(wrapperView);
        }
    }



    /**
     * Factory save method for a single field
     *
     * @param wrapperView
     * @param field
     * @param value
     */
    public static void saveField(MetadataChangedWrapper wrapperView, JaikozFieldName field, String value) throws InvalidDataException, FileException, HiddenFileException
    {
        // Same MP3 and LibBridge split as saveFile.
        if (wrapperView.isMp3())
        {
            MP3Bridge.saveFieldToFile(wrapperView, field, value);
        }
        else
        {
            LibBridge.saveFieldToFile(wrapperView, field, value);
        }

    }


    /**
     * Not needed for first part of load
     * 
     * Generate wrapperView (will be called on every object if manipulation occurs
     *
     * @param recNo
     */
    public abstract void loadLibraryFromData(File file, int recNo) throws FileNotFoundException, InvalidDataException, ReadOnlyFileException, CannotReadException;

    /**
     * Save field information to the file
     *
     * @throws InvalidDataException
     * @throws FileException
     */
    public abstract void saveDataToFile(int recNo, AbstractWrapper wrapperView) throws InvalidDataException, FileException;


    public abstract void loadWrapperFromLibrary(int recNo, int baseDirLevel) throws InvalidDataException;


    /**
     * Updates the image cell with image data
     *
     * @param imageCell
     */
    public abstract void updateImageCellWithUnderlyingByteData(ImageCell imageCell);


    /**
     * Actually deletes the physical file from disk
     *
     * @param origFileName
     * @throws FileException
     */
    protected void delete(File origFileName) throws FileException
    {
        // File.delete reports failure by returning false, so it becomes a FileException here;
        // parent folders are cleaned up only after a successful delete.
        boolean result = origFileName.delete();
        if (!result)
        {
            MainWindow.logger.severe("Unable to delete file :" + origFileName.toString());
            throw new FileException(Validation.getMsg(13) + origFileName.toString());
        }
        else
        {
            MainWindow.logger.info("Deleted file:" + origFileName.toString());
            MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_DELETED_FILE_SUCCESSFULLY.getMsg(origFileName.getPath()));
            removeParentDirs(origFileName);
        }
    }

    
    protected abstract File getFile();

    /**
     * Creates Folder if necessary
     */
    protected synchronized static void makeFolder(File folder) throws FileException
    {   //Make Folder if needed
        // Synchronized and static so all bridges serialise folder creation; mkdirs returns false
        // when the folder already exists, so two callers racing to create the same folder could
        // otherwise see a spurious failure. An existing folder is left alone.
        if (!folder.exists())
        {
            MainWindow.logger.finer("Creating Subdir " + folder.getAbsolutePath());
            boolean result = folder.mkdirs();
            if (!result)
            {
                MainWindow.logger.severe("Unable to create subdirectory:" + folder.getAbsolutePath());
                throw new FileException(Validation.getMsg(10) + folder.getAbsolutePath());
            }
        }
    }

    /**
     * Rename physical file, rename the file if necessary, creating the subdirectory if necessary, informing the user
     * the file has been renamed.
     * <p/>
     * <p/>
     * We are renaming file from
     * BASE/oldsubdir/oldfilename
     * to
     * BASE/newsubdir/newfilename
     *
     * @throws FileException
     */
    protected synchronized void rename() throws FileException
    {

        // The target path comes from the edit wrapper's cells: base "/music", sub "Rock/Queen" and
        // filename "01.mp3" give "/music/Rock/Queen/01.mp3". An empty sub folder puts the file
        // directly in the base folder. All three cells must be present.
        Cell cvBase = wrapperEdit.getCell(JaikozFieldName.BASE_FOLDER.ordinal());
        Cell cvDir = wrapperEdit.getCell(JaikozFieldName.SUB_FOLDER.ordinal());
        Cell cvFile = wrapperEdit.getCell(JaikozFieldName.FILENAME.ordinal());

        File oldName = getFile();
        File newName = new File(cvBase.getValue() + System.getProperty("file.separator") + cvDir.getValue(), cvFile.getValue());

        // File.equals ignores case on some platforms, such as Windows, so the second test on the
        // bare names is what lets a case-only rename through.
        logger.finer("Comparing " + oldName.getAbsolutePath() + " to " + newName.getAbsolutePath());

        //Do the names differ
        if ((!oldName.equals(newName)) || (!oldName.getName().equals(newName.getName())))
        {
            logger.finer("Renaming " + oldName.getAbsolutePath() + " to " + newName.getAbsolutePath());

            //Makes subdir if necessary
            File newSub = new File(cvBase.getValue(), cvDir.getValue());
            // renameTo needs the target folder to exist, so it is created first, including any
            // missing parents.
            makeFolder(newSub);

            //Does newFile already exist
            if (!newName.exists())
            {
                //Rename
                boolean result = oldName.renameTo(newName);
                // renameTo reports failure by returning false rather than throwing, for example
                // across filesystems; fall back to a copy, and remove the original only once
                // copy() has confirmed the lengths match.
                if (!result)
                {
                    //Try and do manually (if on different filesystems rename may fail)
                    if (!copy(oldName, newName))
                    {
                        logger.severe("Unable to rename " + oldName + " to:" + newName);
                        throw new FileException(Validation.getMsg(11) + newName);
                    }
                    if (!oldName.delete())
                    {
                        newName.delete();
                        logger.severe("Unable to rename " + oldName + " to:" + newName);
                        throw new FileException(Validation.getMsg(11) + newName);
                    }
                }
                MainWindow.userInfoLogger.info(InfoMessage.MSG_RENAMED_SUCCESSFULLY.getMsg(oldName, newName));
                // Clear folders left empty by the move, starting from the old file's folder.
                removeParentDirs(oldName);
            }
            else
            {
                //Allow case differences but not just completed overwrite
                if (!oldName.getAbsolutePath().toLowerCase().equals(newName.getAbsolutePath().toLowerCase()))
                {
                    // The target exists and is not the same path ignoring case, so it is another
                    // file; refuse rather than overwrite it.
                    MainWindow.logger.log(Level.WARNING, "Unable to rename file:" + oldName + " to " + newName + " because a file with this name already exists");
                    throw new FileException(InfoMessage.MSG_RENAMED_FAILED_FILE_EXISTS.getMsg(oldName, newName));
                }
                else
                {
                    //Rename
                    boolean result = oldName.renameTo(newName);
                    // Here the paths differ only in case, so exists() saw the file itself on a
                    // case-insensitive filesystem. A failed case change is only logged, not
                    // thrown, and removeParentDirs is not called on this path.
                    if (!result)
                    {
                        MainWindow.logger.warning("Unable to change case:" + oldName.getAbsolutePath() + " to:" + newName.getAbsolutePath());
                    }
                    else
                    {
                        MainWindow.userInfoLogger.info(InfoMessage.MSG_RENAMED_SUCCESSFULLY.getMsg(oldName, newName));
                    }

                }
            }
        }
    }

    /**
     * Copy one file to another, deleting the copy if its length does not match the original
     *
     * @param fromFile
     * @param toFile
     * @return true if successful
     */
    private boolean copy(File fromFile, File toFile)
    {
        // Any IOException is logged and reported as false, never thrown; rename() turns false into
        // a FileException.
        FileInputStream in = null;
        FileOutputStream out = null;
        try
        {
            in = new FileInputStream(fromFile);
            out = new FileOutputStream(toFile);
            BufferedInputStream inBuffer;
            BufferedOutputStream outBuffer;
            int theByte = 0;

            inBuffer = new BufferedInputStream(in);
            outBuffer = new BufferedOutputStream(out);

            while ((theByte = inBuffer.read()) > -1)
            {
                outBuffer.write(theByte);
            }

            outBuffer.close();
            inBuffer.close();
            out.close();
            in.close();

            // Success is judged only by equal length; a short copy is deleted so no partial file
            // is left at the target.
            if (fromFile.length() == toFile.length())
            {
                return true;
            }
            else
            {
                toFile.delete();
                return false;
            }
        }
        catch (IOException e)
        {
            MainWindow.logger.severe("Failed to rename file:" + fromFile.getPath() + "to" + toFile.getPath() + " because of error:" + e.getMessage());
            if (out != null)
            {
                IOUtils.closeQuietly(out);
                toFile.delete();
            }
            return false;
        }
        finally
        {
            IOUtils.closeQuietly(out);
            IOUtils.closeQuietly(in);
        }
    }

    /**
     * After rename or delete ensure that the smallest subdirectory no longer has a file in it or it will continue to exist
     * this is recursive and continues up the directory hierarchy until a non-empty directory is found or you reach the
     * root.
     * <p/>
     * Synchronized because only want one per file being perfmoed at once, enough to just block and remove the
     * parentparents.
     */
    private synchronized static void removeParentDirs(File dir)
    {
        // Read again at every level of the climb; when the preference is off nothing is removed.
        Boolean isDeleteEmptyFolders = UserPreferences.getPrefs().getSave().getDeleteemptyfolderonsave().isValue();

        if (isDeleteEmptyFolders)
        {
            //As we delete child dir we now want to delete parent dir if this is now empty
            File parentFile = dir.getParentFile();

            // list() returns null when the path is not a readable directory, and that case is
            // skipped.
            if (parentFile != null && parentFile.list() != null)
            {
                // Only an empty folder is deleted, then the climb repeats from it. It ends at the
                // first non-empty folder, at a folder that cannot be listed or deleted, or at the
                // root; nothing here stops at the base or scan folder.
                if (parentFile.list().length == 0)
                {
                    boolean result = parentFile.delete();
                    if (result)
                    {
                        MainWindow.userInfoLogger.log(Level.INFO, "Deleted parent folder:" + parentFile.getPath());
                        MainWindow.logger.info("Deleted parent Dir:" + parentFile.toString());
                        removeParentDirs(parentFile);
                    }
                    else
                    {
                        MainWindow.userInfoLogger.log(Level.WARNING, "Unable to delete parent folder:" + parentFile.getPath());
                        MainWindow.logger.warning("Unable to delete parent folder:" + parentFile.toString());
                    }
                }
            }
        }
    }

    /**
     * Updates datamodels with edits that have been performed
     */
    protected final static class TableUpdater implements Runnable
    {
        final int recNo;

        public TableUpdater(int recNo)
        {
            this.recNo = recNo;
        }

        public final void run()
        {
            TagDisplayer td = TagDisplayer.getInstanceOf();
            // Record recNo is taken from TagDisplayer's model 6 and must be a
            // MetadataChangedWrapper. Edited records are marked saved, deleted ones marked
            // deleted, and any other status leaves the model untouched.
            MetadataChangedWrapper tag = (MetadataChangedWrapper) td.getRealModel(6).getRecord(recNo);
            if (tag.isStatusFlagEdited())
            {
                AudioDataModel.getInstance().markRecordAsSaved(tag);
            }
            else if (tag.isStatusFlagDeleted())
            {
                AudioDataModel.getInstance().markRecordAsDeleted(tag);
            }
        }
    }
}
