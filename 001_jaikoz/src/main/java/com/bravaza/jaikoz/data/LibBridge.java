package com.bravaza.jaikoz.data;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.FileNameCell;
import com.bravaza.jaikoz.celldata.ImageData;
import com.bravaza.jaikoz.celldata.Images;
import com.bravaza.jaikoz.data.id3.ID3ChangedWrapper;
import com.bravaza.jaikoz.data.id3.ID3MergedWrapper;
import com.bravaza.jaikoz.data.id3.ID3TagNames;
import com.bravaza.jaikoz.data.id3.ID3V1Wrapper;
import com.bravaza.jaikoz.data.id3.ID3V2Wrapper;
import com.bravaza.jaikoz.db.Song;
import com.bravaza.jaikoz.exception.FileException;
import com.bravaza.jaikoz.exception.HiddenFileException;
import com.bravaza.jaikoz.exception.InvalidDataException;
import com.bravaza.jaikoz.ituneshelper.UpdateItunesOrMusicAppWithChanges;
import com.bravaza.jaikoz.manipulate.DeleteDuplicatesPendingMoved;
import com.bravaza.jaikoz.settings.LicenseCheck;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;
import com.bravaza.jaikoz.text.Validation;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import org.apache.commons.io.IOUtils;
import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.exceptions.CannotReadException;
import org.jaudiotagger.audio.exceptions.CannotReadVideoException;
import org.jaudiotagger.audio.exceptions.CannotWriteException;
import org.jaudiotagger.audio.exceptions.InvalidAudioFrameException;
import org.jaudiotagger.audio.exceptions.ReadOnlyFileException;
import org.jaudiotagger.tag.FieldDataInvalidException;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.TagException;
import org.jaudiotagger.tag.id3.reference.ID3Rating;
import org.jaudiotagger.tag.images.Artwork;
import org.jaudiotagger.tag.images.ArtworkFactory;
import org.jaudiotagger.tag.reference.Tagger;

public abstract class LibBridge
{
      protected static final Logger logger = MainWindow.logger;

      protected LibBridge()
      {
      }

    /**
     * Extract the song from the passed file.
     *
     * @throws com.bravaza.jaikoz.exception.InvalidDataException when metadata is invalid causing exception
     * @throws com.bravaza.jaikoz.exception.HiddenFileException when hidden File encountered
     * @throws com.bravaza.jaikoz.exception.FileException on file access error
     */
    public Song loadFromFile(FileToLoad fileToLoad)
        throws InvalidDataException,HiddenFileException,FileException,CannotReadException
    {
        try
        {
            AudioFile audioFile=AudioFileIO.read(fileToLoad.getFile());
            AudioFormat af=AudioFormat.getAudioFormatForAudioFile(audioFile);
            Song song=new Song();
            // Modification time and size are taken from the file as it is at load.
            song.setLastModified(new Date(audioFile.getFile().lastModified()));
            song.setFileSize(audioFile.getFile().length());
            song.setWrapperView(new MetadataWrapper(audioFile,af,fileToLoad.getBaseDirLevel(),fileToLoad.getScanDir()));
            // The edit wrapper starts from the view wrapper; the ID3 wrappers start empty with
            // AudioFormat.NONE.
            song.setWrapperEdit(new MetadataChangedWrapper(song.getWrapperView(),fileToLoad.getBaseDirLevel()));
            song.setWrapperv1(new ID3V1Wrapper());
            song.setWrapperv2(new ID3V2Wrapper(AudioFormat.NONE));
            song.setWrapperMixedID3(new ID3MergedWrapper(AudioFormat.NONE));
            song.setWrapperEditID3(new ID3ChangedWrapper());

            return song;
        }
        catch (TagException ex2)
        {
            throw new RuntimeException("Unexpected Exception reading file(2):" + ex2.getMessage());
        }
        catch (ReadOnlyFileException ex3)
        {
            throw new RuntimeException("Unexpected Exception reading file(3):" + ex3.getMessage());
        }
        catch (InvalidAudioFrameException ex4)
        {
            throw new RuntimeException("Unexpected Exception reading file(4):" + ex4.getMessage());
        }
        catch (FileNotFoundException fe)
        {
            throw new FileException(InfoMessage.MSG_UNABLE_TO_LOAD_RECORD_MISSING.getMsg(fileToLoad.getFile().getPath()));
        }
        catch (IOException ex1)
        {
            throw new RuntimeException("Unexpected Exception reading file(1):" + ex1.getMessage());
        }
        catch (CannotReadVideoException rofe)
        {
              throw rofe;
        }
        catch (CannotReadException  rofe)
        {
            throw new InvalidDataException(InfoMessage.MSG_UNABLE_TO_LOAD_RECORD_MISSING.getMsg(fileToLoad.getFile().getPath()));
        }

    }

    /**
     * Reads entire file from data
     *
     * @throws java.io.FileNotFoundException
     * @throws org.jaudiotagger.audio.exceptions.CannotReadException
     * @throws InvalidDataException
     * @throws org.jaudiotagger.audio.exceptions.ReadOnlyFileException
     */
    protected AudioFile loadLibraryFromData(File file)
            throws FileNotFoundException, CannotReadException ,InvalidDataException,ReadOnlyFileException
    {
        try
        {
            return AudioFileIO.read(file);
        }
        catch (CannotReadException cre)
        {
            throw cre;
        }
        catch (IOException ex1)
        {
            throw new RuntimeException("Unexpected Exception reading file(1):" + ex1.getMessage());
        }


        catch (TagException ex2)
        {
            throw new RuntimeException("Unexpected Exception reading file(2):" + ex2.getMessage());
        }
        catch (ReadOnlyFileException ex3)
        {
            throw new RuntimeException("Unexpected Exception reading file(3):" + ex3.getMessage());
        }
        catch (InvalidAudioFrameException ex4)
        {
            throw new RuntimeException("Unexpected Exception reading file(4):" + ex4.getMessage());
        }
    }


    /**
     * Save named field to file, if the only field that you want to save then
     * this is more efficient (but remember all other saved changes in model will not be saved)
     *
     * @param recNo exact to save to file
     * @param jaikozField to be saved to file
     * @throws FileException saving file if problem
     */
    public void saveFieldOnly(int recNo,JaikozFieldName jaikozField,String value)
        throws InvalidDataException,FileException,ReadOnlyFileException
    {
        AudioFile audioFile;

        //Now save to file itself, at this point we are using org.jaudiotagger.library.High level encapsulating classes
        try
        {
            // Unlike saveFileOnly, RuntimeExceptions from loadLibraryFromData pass through here
            // unchanged.
            audioFile = loadLibraryFromData(AudioDataModel.getInstance().getMetadataWrapper(recNo).getFile());
        }
        catch (CannotReadException cre)
        {
            throw new FileException(cre.getMessage());
        }
        catch(FileNotFoundException cre)
        {
            throw new FileException(cre.getMessage());
        }

        try
        {
            //Rather than use the wrapper we pull directly, easier because only dealing with one field and when
            //we let the wrapper do it there are lots of message and potentially complicated transforms have the
            //data from a screen view, to make sure we save what we saw on screen we save in same way
            Tag tag = audioFile.getTagOrCreateAndSetDefault();
            // Only this field is written and committed; other pending edits for the record stay
            // unsaved and its status in the model is not changed here.
            FieldKey libKey=JaikozFieldNames.getLibFieldMap(jaikozField);
            tag.setField(libKey,value);
            audioFile.commit();
        }
        catch (FieldDataInvalidException cre)
        {
            throw new InvalidDataException(cre.getMessage());
        }
        catch (CannotWriteException cre)
        {
            throw new FileException(cre.getMessage());
        }

    }

    /**
     * Save all fields to file, then copy or rename the file as required
     *
     * @param recNo  representing row of audiofile data to save
     * @param wrapperEdit change details
     * @param createCopy if a copy of the file should be made
     * @throws InvalidDataException when metadata is invalid causing exception
     * @throws com.bravaza.jaikoz.exception.FileException on file access error
     */
    void saveDataToFile(int recNo,AbstractWrapper wrapperEdit,boolean createCopy,boolean isForceSave)
        throws InvalidDataException,FileException
    {
        // Tags are committed to the file at its original path first, because saveFileOnly reads
        // from the view wrapper's location; renaming or copying before this would leave that path
        // pointing at nothing.
        this.saveFileOnly(recNo, wrapperEdit,isForceSave);


        //Handle copy of file
        if(createCopy)
        {
            // The original file has already been rewritten with the edited tags, so after a copy
            // both the original and the copy carry the new tags.
            this.copy(wrapperEdit,AudioDataModel.getInstance().getMetadataWrapper(recNo));
        }
        //else renaming is required
        else
        {
            this.rename(wrapperEdit,AudioDataModel.getInstance().getMetadataWrapper(recNo));
        }
    }


    /**
     * Save the model for this file (starting point for user)
     *
     * @param recNo identifies the data to save
     * @param createCopy true if should just make a copy of file and not rename
     * @throws InvalidDataException when metadata is invalid causing exception
     * @throws com.bravaza.jaikoz.exception.FileException on file access error
     */
    protected void saveFileFromModel(int recNo,boolean createCopy,boolean isForceSave)
       throws InvalidDataException,FileException,HiddenFileException
    {
         // Saving from the model always updates iTunes (if enabled) and the GUI.
         this.saveFile(AudioDataModel.getInstance().getMetadataEditedWrapper(recNo),createCopy,true,true,isForceSave);
    }

    protected void deleteFile(AbstractWrapper wrapper,File origFile,MetadataWrapper wrapperView) throws FileException
    {
        // A missing file is reported as an error rather than treated as already deleted.
        if(!origFile.exists())
        {
            MainWindow.logger.log(Level.SEVERE,"file not found cannot be deleted:"+origFile.getPath());
            throw new FileException(InfoMessage.MSG_UNABLE_TO_DELETE_RECORD_MISSING.getMsg(wrapper.getRecNo(),origFile.getPath()));
        }
        else
        {
            try
            {
                this.delete(origFile);
            }
            catch (FileException fe)
            {
                MainWindow.userInfoLogger.severe(InfoMessage.MSG_UNABLE_TO_DELETE_RECORD.getMsg(wrapper.getRecNo(),origFile.getPath()));
                throw fe;
            }
        }

        // iTunes is only told about the deletion after it succeeded, since a failed delete throws
        // above.
        if(Platform.isOSX()|| Platform.isWindows())
        {
            if(UserProperties.getInst().isUpdateItunes())
            {
                UpdateItunesOrMusicAppWithChanges.getInstance().addDeletedFile(wrapperView);
            }
        }
    }


    /**
     * Save the model for this file
     *
     *
     * @param wrapperEdit contains the data to save
     * @param isCreateCopy true if we should copy the file not rename
    * @throws InvalidDataException when metadata is invalid causing exception
     * @throws FileException on file access error
    * @throws com.bravaza.jaikoz.exception.HiddenFileException when hidden file encountered
     */
  void saveFile(MetadataChangedWrapper wrapperEdit,boolean isCreateCopy,boolean isUpdateItunes,boolean isUpdateGui,boolean isForceSave)
         throws InvalidDataException,FileException,HiddenFileException
     {
         Song song = AudioDataModel.getInstance().addSongFromRecords(wrapperEdit.getRecNo());
         MetadataWrapper wrapperView=song.getWrapperView();
         File origFile = wrapperView.getFile();
         if (wrapperEdit.isStatusFlagDeleted())
         {
             deleteFile(wrapperEdit,origFile,wrapperView);
         }
         else
         {
             MetadataWrapper origWrapper=null;
             boolean isRatingModified=false;

            //iTunes update required because possibly moving file
            if(Platform.isOSX() || Platform.isWindows())
            {
                if(UserProperties.getInst().isUpdateItunes())
                {
                    Cell baseDir=wrapperView.getCell(JaikozFieldName.BASE_FOLDER.ordinal());

                    //Use dummy recno because not needed By iTunes update
                    origWrapper = new MetadataWrapper(wrapperView, -1, new File(baseDir.getValue()));

                    Cell rating=song.getWrapperEdit().getCell(JaikozFieldName.RATING.ordinal());
                    if(rating!=null)
                    {
                        // The rating comes from the song's own edit wrapper, not the wrapperEdit
                        // argument, and a forced save counts as a rating change.
                        isRatingModified = rating.isStatusEdited() || isForceSave;
                    }
                }
            }


            MainWindow.logger.finest("Started save data to file");
            this.saveDataToFile(wrapperView.getRecNo(),wrapperEdit,isCreateCopy,isForceSave);
            MainWindow.logger.finest("Completed save data to file");

            if(isUpdateItunes)
            {
                if(Platform.isOSX()|| Platform.isWindows())
                {
                    if(UserProperties.getInst().isUpdateItunes())
                    {

                        //Duplicate that has been deleted, must only change the file.location
                        if(DeleteDuplicatesPendingMoved.isDuplicate(wrapperEdit.getRecNo()))
                        {
                            if(UserProperties.getInst().isDeleteDuplicatesRemoveItunes())
                            {
                                UpdateItunesOrMusicAppWithChanges.getInstance().addDeletedFile(origWrapper);
                            }
                            else
                            {
                                UpdateItunesOrMusicAppWithChanges.getInstance().addSavedFile(origWrapper,song.getWrapperEdit(), false);
                            }
                        }
                        else
                        {
                            UpdateItunesOrMusicAppWithChanges.getInstance().addSavedFile(origWrapper,wrapperEdit, isRatingModified);
                        }
                    }
                }
            }
        }

        //If app is in a restricted license mode
        //file has been changed, so remove from list (if still here) and add the new version of the file
        if(LicenseCheck.getLicense().getType()==1 ||LicenseCheck.getLicense().isViewOnlyMode())
        {
            // Runs for both deleted and saved records, and is given the path from before any
            // rename.
            LicenseCheck.updatedFile(origFile);
        }


        if(isUpdateGui)
        {
             // Model status changes are handed to the Swing event thread rather than made on the
             // calling thread.
             SwingUtilities.invokeLater(new TableUpdater(wrapperEdit));
        }
    }


    /**
     * Use field to create a coverartField with the cover art (or images) in the field
     */
    protected void saveCoverArtField(AbstractWrapper wrapperEdit, Tag tag, Cell cell)
    {
        // Existing artwork is removed first so the cell's images replace it; an image without
        // backing data is therefore dropped from the file.
        tag.deleteField(FieldKey.COVER_ART);
        List values =  cell.getValues();
        for(Object value:values)
        {
            ImageData imageData = (ImageData)value;
            // An empty byte array counts as no backing data.
            if(imageData.isImageWithBackingData() && imageData.getImageBackingData()!=null && imageData.getImageBackingData().length>0)
            {
                try
                {
                    Artwork artwork = ArtworkFactory.getNew();
                    artwork.setBinaryData(imageData.getImageBackingData());
                    artwork.setPictureType(imageData.getPictureTypeAsInt());
                    artwork.setDescription(imageData.getName());
                    artwork.setMimeType(Images.getMimeTypeForDisplayFormat(imageData.getDisplayFormat()));
                    tag.addField(artwork);
                }
                catch(FieldDataInvalidException fde)
                {
                    MainWindow.userInfoLogger.warning(InfoMessage.MSG_UNABLE_TO_SAVE_FIELD_TO_FILE.getMsg(JaikozFieldName.ARTWORK.getName(),wrapperEdit.getFile().getPath()));
                    MainWindow.logger.warning("Problem trying to save image for file:"+ wrapperEdit.getFile().getPath() + " failed with error:" + fde.getMessage());
                }
            }
            else
            {
                MainWindow.userInfoLogger.warning(InfoMessage.MSG_UNABLE_TO_SAVE_FIELD_TO_FILE.getMsg(JaikozFieldName.ARTWORK.getName(),wrapperEdit.getFile().getPath()));
                MainWindow.logger.warning("No backing data so unable to save image for file:"+ wrapperEdit.getFile().getPath());
            }
        }
    }
    /**
     * Save genre values to the tag, one field per value
     */
    protected void saveGenreField(AbstractWrapper wrapperEdit, Tag tag, Cell cell)
    {
        // Genre is replaced as a whole; an empty cell leaves the tag with no genre.
        tag.deleteField(FieldKey.GENRE);
        for(Object value:cell.getValues())
        {
            try
            {
                tag.addField(FieldKey.GENRE, (String)value);
            }
            catch (FieldDataInvalidException e)
            {
                //Cant be
            }
        }
    }

    /**
     * Save one of the Multi-Values Fields
     */
    protected void saveMultiValueField(AbstractWrapper wrapperEdit, Tag tag, Cell cell,FieldKey fieldKey)
    {
        // The field is replaced as a whole, with one entry per value in the cell.
        tag.deleteField(fieldKey);
        for(Object value:cell.getValues())
        {
            try
            {
                tag.addField(fieldKey, (String)value);
            }
            catch (FieldDataInvalidException e)
            {
                //Cant be
            }
        }
    }

    /**
     * Save a boolean field
     */
    protected void saveCompilationField(AbstractWrapper wrapperEdit, Tag tag, Cell cell)
    {
        try
        {
            tag.setField(FieldKey.IS_COMPILATION,cell.getValue());
        }
        catch (FieldDataInvalidException fdie)
        {
            // A value the tag rejects clears the compilation flag.
            tag.deleteField(FieldKey.IS_COMPILATION);
        }
    }

    /**
     * Save rating
     */
    protected void saveRatingField(AbstractWrapper wrapperEdit, Tag tag, Cell cell)
    {
        try
        {
            //Convert from five star scale to the iTunes rating scale
            Integer fivestarrating=Integer.parseInt(cell.getValue());
            // Integer.parseInt throws NumberFormatException for null, empty or non-numeric text,
            // so such a cell removes the rating.
            tag.setField(FieldKey.RATING,String.valueOf(ID3Rating.getInstance(Tagger.ITUNES).convertRatingFromFiveStarScale(fivestarrating)));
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
     * Save all edited fields to the file
     *
     * @param recNo  representing row of audiofile data to save
     * @param wrapperEdit change details
     * @throws FileException saving file if problem
     */
    public void saveFileOnly(int recNo,AbstractWrapper wrapperEdit,boolean isForceSave)
        throws FileException,InvalidDataException
    {
        AudioFile                audioFile;
        Song song=AudioDataModel.getInstance().addSongFromRecords(recNo);


        //Now save to file itself, at this point we are using org.jaudiotagger.library.High level encapsulating classes
        try
        {
            audioFile = loadLibraryFromData(song.getWrapperView().getFile());
        }
        catch (CannotReadException cre)
        {
            throw new FileException(cre.getMessage());
        }
        catch(FileNotFoundException cre)
        {
            throw new FileException(cre.getMessage());
        }
        catch (Exception e)
        {
            throw new FileException(e.getMessage());
        }

        Tag tag = audioFile.getTagOrCreateAndSetDefault();
         try
        {
            //loop through each table field
            for (JaikozFieldName jaikozFieldName : JaikozFieldName.values())
            {
                // Lower ordinals are not written to the tag by this loop.
                if(jaikozFieldName.ordinal()>=JaikozFieldNames.STARTING_FRAME_INDEX)
                {
                    Cell cell = wrapperEdit.getCell(jaikozFieldName.ordinal());
                    if (cell != null)
                    {
                        // Edited cells are always written, unchanged ones only on a forced save,
                        // deleted ones remove the field, and any other status is left alone.
                        if(cell.isStatusEdited() || (cell.isStatusUnchanged() && isForceSave))
                        {
                           //Map jaikoz field to equivalent library key field
                            FieldKey libKey = JaikozFieldNames.getLibFieldMap(jaikozFieldName);
                            MainWindow.logger.finer("Libkey is:"+libKey + "JaikozFieldName is:"+jaikozFieldName);
                            //It is possible to edit additional fields not stored within V2 Tag (i.e user and fieldvalue)
                            if (libKey != null)
                            {
                                // Artwork and genre are tested before isMultiScriptVar so they
                                // keep their own handling.
                                if (jaikozFieldName == JaikozFieldName.ARTWORK)
                                {
                                    saveCoverArtField(wrapperEdit, tag, cell);
                                }
                                else if(jaikozFieldName==JaikozFieldName.GENRE)
                                {
                                    saveGenreField(wrapperEdit, tag, cell);
                                }
                                else if(jaikozFieldName.isMultiScriptVar())
                                {
                                    saveMultiValueField(wrapperEdit, tag,cell,libKey);
                                }
                                else if(jaikozFieldName==JaikozFieldName.IS_COMPILATION)
                                {
                                    saveCompilationField(wrapperEdit, tag,cell);
                                }
                                else if(jaikozFieldName==JaikozFieldName.RATING)
                                {
                                    saveRatingField(wrapperEdit, tag,cell);
                                }
                                else
                                {
                                    try
                                    {
                                        tag.setField(libKey,cell.getValue());
                                    }
                                    catch(FieldDataInvalidException fdie)
                                    {
                                        // A value the tag rejects removes the field rather than
                                        // leaving the old value in the file.
                                        tag.deleteField(libKey);
                                    }
                                }
                            }
                        }
                        else if(cell.isStatusDeleted())
                        {
                            //Map jaikoz field to equivalent library key field
                            FieldKey libKey = JaikozFieldNames.getLibFieldMap(jaikozFieldName);
                            //It is possible to edit additional fields not stored within V2 Tag (i.e user and fieldvalue)
                            if (libKey != null)
                            {
                                tag.deleteField(libKey);
                            }
                        }
                    }
                }
            }
        }
        catch(RuntimeException e)
        {
            throw e;
        }

        try
        {
            // All edits are written to disk in this single commit.
            audioFile.commit();
        }
        catch (CannotWriteException cre)
        {
            throw new FileException(cre.getMessage());
        }
    }

    /* Synchronized so that only one delete operation can run at a time because need to do lots of checks with folders
     *
     */
    synchronized void delete(File file) throws FileException
    {
        // This user setting decides between moving into the delete folder and permanent deletion.
        if (UserProperties.getInst().isMoveDuplicates())
        {
            moveToDeleteFolder(file);
        }
        else
        {
            this.hardDelete(file);
        }
    }

    void hardDelete(File file) throws FileException
    {
        boolean result = file.delete();
        if (!result)
        {
            logger.severe("Unable to delete file :" + file.toString());
            throw new FileException(Validation.getMsg(Validation.DELETE_FILE) + file.toString());
        }
        MainWindow.logger.info("Deleted file:" + file.toString());
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_DELETED_FILE_SUCCESSFULLY.getMsg(file.getPath()));

        // The parent may now be empty; removeEmptyDirs only acts when the user has enabled it.
        removeEmptyDirs(file.getParentFile());
    }


    /**
     * Move file to DeleteFolder instead of deleting permanently
     */
    void moveToDeleteFolder(File file) throws FileException
    {

        //New location
        File deleteDir = new File(UserProperties.getInst().getDeleteFolder());
        File newFile = new File(deleteDir, file.getName());

        // The file is already in the delete folder, so there is nothing to move.
        if (newFile.equals(file))
        {
            return;
        }

        try
        {
            // A mkdirs failure is turned into an IOException so it is reported through the same
            // FileException path.
            if (!deleteDir.exists() && !deleteDir.mkdirs())
            {
                throw new IOException("mkdirs failed");
            }
        }
        catch (IOException ioe)
        {
            logger.log(Level.SEVERE, "Unable to create folder" + deleteDir.getPath(), ioe);
            throw new FileException(InfoMessage.MSG_UNABLE_TO_CREATE_FOLDER.getMsg(deleteDir.getPath(),ioe.getMessage()));
        }

        //File already exists in DeleteFolder just remove
        if (newFile.exists())
        {
            // A file of the same name already in the delete folder is kept, and this file is
            // permanently deleted instead.
            MainWindow.userInfoLogger.log(Level.WARNING, InfoMessage.MSG_MOVED_FILE_TO_DELETE_FOLDER_FAIL.getMsg(file.getPath()));
             hardDelete(file);
            return;
        }

        boolean result = file.renameTo(newFile);
        if (!result)
        {
            // renameTo can fail, for example across file systems, so fall back to copy and then
            // delete the source.
            if (!copy(file, newFile))
            {
                logger.severe("Unable to delete file :" + file.toString());
                throw new FileException(Validation.getMsg(Validation.DELETE_FILE) + file.toString());
            }
            file.delete();
        }
        MainWindow.logger.info("Moved Deleted file:" + file.toString());
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_MOVED_FILE_TO_DELETE_FOLDER_OK.getMsg(file.getPath()));
    }

    private static synchronized void makeFolder(File folder) throws FileException
    {
        if (!folder.exists())
        {
            MainWindow.logger.finer("Creating Subdir " + folder.getAbsolutePath());
            boolean result = folder.mkdirs();
            if (!result)
            {
                logger.severe("Unable to create subdirectory:" + folder.getAbsolutePath());
                throw new FileException(Validation.getMsg(Validation.CREATE_SUBDIR) + folder.getAbsolutePath());
            }
        }
    }

    /**
     * Tidy up associated files with the audio
     * @return  false if a subfolder was found in oldDir, otherwise true
     */
    boolean renameAssociatedFiles(File oldDir, File newDir)
    {
        // Other files are only moved when no audio files remain in the old folder, so shared files
        // stay while any audio still uses them.
        if(oldDir.listFiles(new AudioFileFilter(false)).length==0)
        {
            File[] otherFiles =  oldDir.listFiles();
            for(File file:otherFiles)
            {
                // Returning here can happen after some files were already moved.
                if(file.isDirectory())
                {
                    //Cant cope
                    return false;
                }

                File newFile = new File(newDir,file.getName());
                boolean result = file.renameTo(newFile);
                if (!result)
                {
                    if (copy(file, newFile))
                    {
                        file.delete();
                    }
                    else
                    {
                        logger.severe("Unable to rename " + file + " to:" + newFile);
                    }
                }

            }
        }
        return true;
    }

     /**
      * Rename file
      *
      * @throws FileException
      */
     protected synchronized void rename(AbstractWrapper editWrapper,AbstractWrapper viewWrapper) throws FileException
     {
         //Get the Folder the user wants (this may or may not exist)
         Cell cvBase = null;
         Cell cvDir = null;
         Cell cvFile = null;

         // Only these two wrapper types are handled, and all three cells are used below.
         if(editWrapper instanceof MetadataChangedWrapper)
         {
             cvBase = editWrapper.getCell(JaikozFieldName.BASE_FOLDER.ordinal());
             cvDir = editWrapper.getCell(JaikozFieldName.SUB_FOLDER.ordinal());
             cvFile = editWrapper.getCell(JaikozFieldName.FILENAME.ordinal());
         }
         else if(editWrapper instanceof ID3ChangedWrapper)
         {
             cvBase = editWrapper.getCell(ID3TagNames.INDEX_DIRBASE);
             cvDir = editWrapper.getCell(ID3TagNames.INDEX_DIRNAME);
             cvFile = editWrapper.getCell(ID3TagNames.INDEX_FILENAME);
         }

         File oldName = viewWrapper.getFile();
         // For example base "/music", sub folder "Artist/Album" and file "a.mp3" give
         // "/music/Artist/Album/a.mp3"; an empty sub folder puts the file straight in the base
         // folder.
         File newName = new File(cvBase.getValue() + System.getProperty("file.separator") + cvDir.getValue(), cvFile.getValue());
         MainWindow.logger.finer("Comparing " + oldName.getAbsolutePath() + " to " + newName.getAbsolutePath());


         //Check for identical (not just equal paths as we also want to support changing the case of the filename)
         if ((!oldName.equals(newName)) || (!oldName.getName().equals(newName.getName())))
         {
             MainWindow.logger.finer("Renaming " + oldName.getAbsolutePath() + " to " + newName.getAbsolutePath());
             File newSub = new File(cvBase.getValue(), cvDir.getValue());
             // The target folder must exist before renameTo or the copy can create the file.
             makeFolder(newSub);

             //Attempt to rename
             //Note that this will normally fail if the filenames are only differ in case (
             //but should work on case-Sensitive file systems)
             if (!newName.exists())
             {
                 boolean result = oldName.renameTo(newName);
                 if (!result)
                 {
                     if (!copy(oldName, newName) || !oldName.delete())
                     {
                         newName.delete();
                         logger.severe("Unable to rename " + oldName + " to:" + newName);
                         throw new FileException(Validation.getMsg(Validation.RENAME_FILE) + newName);
                     }
                 }
                 MainWindow.userInfoLogger.info(InfoMessage.MSG_RENAMED_SUCCESSFULLY.getMsg(oldName,newName));

                 // Associated files and empty folders are only handled when the file changed
                 // folder; the result of renameAssociatedFiles is not used.
                 if (!oldName.getParent().equals(newName.getParent()))
                 {
                     if (UserProperties.getInst().isMoveAssociatedFiles())
                     {
                         this.renameAssociatedFiles(oldName.getParentFile(), newName.getParentFile());
                     }

                     removeEmptyDirs(oldName.getParentFile());
                 }
             }
             //Just editing the case
             else if (oldName.getAbsolutePath().toLowerCase().equals(newName.getAbsolutePath().toLowerCase()))
             {
                 boolean result = oldName.renameTo(newName);
                 if (!result)
                 {
                     MainWindow.logger.warning("Unable to change case:" + oldName.getAbsolutePath() + " to:" + newName.getAbsolutePath());
                 }
                 else
                 {
                     MainWindow.userInfoLogger.info(InfoMessage.MSG_RENAMED_SUCCESSFULLY.getMsg(oldName,newName));
                 }
             }
             //Couldn't Rename because filename already exists
             else
             {
                 String firstNewFilename = newName.getName();

                 FileNameCell newCell = (FileNameCell) cvFile.clone();
                 // The counter is bumped at least once and then until a free name is found, so an
                 // existing file is never overwritten; the model is then updated with the name
                 // actually used.
                 do
                 {
                     newCell.setDupCount(editWrapper.getFormat(), newCell.getDupCount() + 1);
                     newName = new File(cvBase.getValue() + System.getProperty("file.separator") + cvDir.getValue(), newCell.getValue());

                 }
                 while (newName.exists());

                 //Renames based on new name
                 boolean result = oldName.renameTo(newName);
                 // No copy fallback here; a failed rename to the numbered name is reported as an
                 // error.
                 if (!result)
                 {
                     MainWindow.logger.warning("Unable to rename:" + oldName.getAbsolutePath() + " to:" + newName.getAbsolutePath());
                     throw new FileException(InfoMessage.MSG_RENAMED_FAILED_FILE_EXISTS.getMsg(oldName,newName));
                 }

                 //As name changed also update the model to reflect the actual file name on disk
                 Datasheets.getMetadataEditSheet().getRealModel().setValueAt(newCell,
                                                                             editWrapper.getRecNo(),
                                                                             JaikozFieldName.FILENAME.ordinal(),
                                                                             true,
                                                                             false);
                 MainWindow.logger.warning("Changing Filename to:" + newCell.getValue() + ":" + editWrapper.getFile());


                 MainWindow.userInfoLogger.info(InfoMessage.MSG_RENAMED_SUCCESSFULLY_NEWNAME.getMsg(oldName, newName ,firstNewFilename));

             }
         }
     }



    /**
     * Make a copy of file to new loc
     *
     * @param editWrapper  only partially completed contains the new loc
     * @param viewWrapper contains the original file
     * @throws com.bravaza.jaikoz.exception.FileException
     */
    protected synchronized void copy(AbstractWrapper editWrapper,AbstractWrapper viewWrapper) throws FileException
    {
         Cell cvBase = null;
         Cell cvDir = null;
         Cell cvFile = null;

         if(editWrapper instanceof MetadataChangedWrapper)
         {
             cvBase = editWrapper.getCell(JaikozFieldName.BASE_FOLDER.ordinal());
             cvDir = editWrapper.getCell(JaikozFieldName.SUB_FOLDER.ordinal());
             cvFile = editWrapper.getCell(JaikozFieldName.FILENAME.ordinal());
         }
         else if(editWrapper instanceof ID3ChangedWrapper)
         {
             cvBase = editWrapper.getCell(ID3TagNames.INDEX_DIRBASE);
             cvDir = editWrapper.getCell(ID3TagNames.INDEX_DIRNAME);
             cvFile = editWrapper.getCell(ID3TagNames.INDEX_FILENAME);
         }

        File oldName =  viewWrapper.getFile();
        File newName = new File(cvBase.getValue() + System.getProperty("file.separator") + cvDir.getValue(), cvFile.getValue());

        MainWindow.logger.finer("Comparing " + oldName.getAbsolutePath() + " to " + newName.getAbsolutePath());
        // A copy onto its own path is a no-op.
        if (!oldName.equals(newName))
        {
            MainWindow.logger.finer("Copying " + oldName.getAbsolutePath() + " to " + newName.getAbsolutePath());
            File newSub = new File(cvBase.getValue(), cvDir.getValue());
            makeFolder(newSub);

            // An existing destination is never overwritten by a copy.
            if(newName.exists())
            {
                MainWindow.logger.log(Level.WARNING,"Unable to copy file:"+oldName+" to "+newName+ " because a file with this name already exists");
                throw new FileException(InfoMessage.MSG_COPIED_FAILED_FILE_EXISTS.getMsg(oldName,newName));
            }
            if(!copy(oldName,newName))
            {
                MainWindow.logger.severe("Unable to copy "+oldName+" to:"+newName);
                throw new FileException(Validation.getMsg(Validation.COPY_FILE)+newName);
            }
            MainWindow.logger.info("Copied "+oldName+" to:"+newName);
            MainWindow.userInfoLogger.info(InfoMessage.MSG_FILE_COPIED.getMsg(oldName,newName));

         }
    }

    /**
     * Copy file from one location to another
     *
     * @return true if the copy has the same length as the original
     */
    private static boolean copy(File fromFile, File toFile)
    {
        FileInputStream from = null;
        FileOutputStream to = null;
        try
        {
            // Both streams are also closed in the finally block, whether or not the copy succeeds.
            from = new FileInputStream(fromFile);
            to = new FileOutputStream(toFile);
            BufferedInputStream inBuffer = new BufferedInputStream(from);
            BufferedOutputStream outBuffer = new BufferedOutputStream(to);
            int theByte = 0;
            // Copies one byte at a time; the buffered streams keep this from becoming one system
            // call per byte.
            while((theByte = inBuffer.read()) > -1)
            {
                outBuffer.write(theByte);
            }

            outBuffer.close();
            inBuffer.close();
            to.close();
            from.close();
            // Success is judged only by equal lengths; a short copy is removed so no partial file
            // is left at the destination.
            if(fromFile.length()==toFile.length())
            {
                return true;
            }
            else
            {
                toFile.delete();
                return false;
            }
        }
        catch(IOException e)
        {
            MainWindow.logger.severe("Failed to copy file:"+fromFile.getPath()+"to"+toFile.getPath()+" because of error:"+e.getMessage());
            //Remove the partial copy, so a later rename does not find it and refuse
            if(to!=null)
            {
                IOUtils.closeQuietly(to);
                toFile.delete();
            }
            return false;
        }
        finally
        {
            IOUtils.closeQuietly(to);
            IOUtils.closeQuietly(from);
        }

    }

    /**
     * Delete folder if empty
     */
    private static boolean deleteIfEmpty(File dir)
    {

        // list() returns null when dir is not a directory or cannot be read, which counts as not
        // deletable.
        if (dir.list() != null)
        {
            File[] files = dir.listFiles();

            //Any file that is not a folder means not empty
            for (File file : files)
            {
                // A folder holding any plain file is kept, however deep the empty subfolders go.
                if (!file.isDirectory())
                {
                    return false;
                }
            }

            //Delete empty subfolders
            for (File file : files)
            {
                // The first loop guaranteed only subfolders are left; each must itself be emptied
                // and deleted before this folder can go.
                if (!deleteIfEmpty(file))
                {
                    return false;
                }
            }

            //Try to delete
            boolean result = dir.delete();
            if (result)
            {
                logger.severe("deleteIfEmpty:deleted:" + dir);
            }

            return result;
        }
        else
        {
            return false;
        }
    }


    /**
     * Remove empty directories
     *
     * (only one thread at a time because need to check all the files in the folders)
     */
    private static synchronized void removeEmptyDirs(File dir)
    {
        //Remove empty dir
        Boolean isDeleteEmptyFolders = UserProperties.getInst().isDeleteEmptyFolders();
        // dir is null once the walk has passed the file system root.
        if (isDeleteEmptyFolders && (dir != null))
        {
            boolean result = deleteIfEmpty(dir);
            if (result)
            {
                MainWindow.userInfoLogger.log(Level.INFO, TextLabel.SAVE_DELETED_FOLDER.getMsg(dir.getPath()));
                MainWindow.logger.info("Deleted Folder:" + dir.toString());
                // Walks up the tree, removing each parent emptied by the deletion below it, and
                // stops at the first folder that remains.
                removeEmptyDirs(dir.getParentFile());
            }
        }
    }

    protected static final class TableUpdater implements Runnable
    {
        private MetadataChangedWrapper wrapperEdit;

        public TableUpdater(MetadataChangedWrapper wrapperEdit)
        {
            this.wrapperEdit = wrapperEdit;
        }

        public final void run()
        {
            // Edited is checked before deleted, so a record is marked in only one way.
            if (wrapperEdit.isStatusFlagEdited())
            {
                AudioDataModel.getInstance().markRecordAsSaved(wrapperEdit);
            }
            else if (wrapperEdit.isStatusFlagDeleted())
            {
                AudioDataModel.getInstance().markRecordAsDeleted(wrapperEdit);
            }
        }
    }



}
