/*
 * Bridges MP3 files and the song model through the jaudiotagger library, as a single shared
 * instance. Loading reads the file and builds a Song whose wrappers form a chain: separate v1 and
 * v2 tag wrappers feed a merged wrapper, which backs both an editable ID3 wrapper and a view
 * wrapper with its own editable copy. saveFileFromModel takes the Song for a record from
 * AudioDataModel and either deletes the file or writes tags via saveFileOnlyFromID3. It then
 * copies or renames the file, hands changes to the iTunes updater on OSX or Windows, and refreshes
 * the table on the Swing thread. saveFieldOnly instead rewrites one v2 field read straight from
 * disk, and both save paths load the file through loadLibraryFromData.
 */
package com.bravaza.jaikoz.data.id3;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.GenreCell;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.AudioInfoWrapper;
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
import com.bravaza.jaikoz.ituneshelper.UpdateItunesWithChanges;
import com.bravaza.jaikoz.manipulate.DeleteDuplicatesPendingMoved;
import com.bravaza.jaikoz.settings.LicenseCheck;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.settings.UserPreferences;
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
import org.jaudiotagger.tag.id3.AbstractID3v2Tag;
import org.jaudiotagger.tag.id3.ID3v11Tag;
import org.jaudiotagger.tag.id3.ID3v22Tag;
import org.jaudiotagger.tag.id3.ID3v23Tag;
import org.jaudiotagger.tag.id3.ID3v24Tag;

/**
 * For Accessing MP3 files
 */
public final class MP3Bridge extends LibBridge
{
    /**
     * Single shared instance, created lazily by getInstanceOf and kept from then on.
     */
    private static MP3Bridge mp3Bridge = null;
    public static final String IDENT = "$Id: MP3Bridge.java,v 1.36 2010/03/08 10:42:17 cvsuser Exp $";

    /**
     * Constructor
     */
    private MP3Bridge()
    {
    }

    /**
     * @static get instance
     */
    public static MP3Bridge getInstanceOf()
    {
        // The first call creates the bridge and later calls return that same object; the private
        // constructor leaves this as the only way to get one.
        if (mp3Bridge==null)
        {
            mp3Bridge = new MP3Bridge();
        }
        return mp3Bridge;
    }
    
    /**
     * Used to load a single file only, file must have been checked prior to this that it can be accessible.
     * 
     * @param fileToLoad 
     * @return the song
     */
    @Override
    public Song loadFromFile(FileToLoad fileToLoad) throws InvalidDataException, HiddenFileException, FileException
    {
        // The cast below assumes AudioFileIO returns an MP3File for the files routed to this
        // bridge.
        try
        {
            //Load mp3 Library
            MP3File audioFile = (MP3File)AudioFileIO.read(fileToLoad.getFile());

            
            //Create Song Object without physical reference
            Song song = new Song();
            // Modification time and size are taken from the File the library opened, at load time.
            song.setLastModified(new Date(audioFile.getFile().lastModified()));
            song.setFileSize(audioFile.getFile().length());

            //Populate
            song.setWrapperAudio(new AudioInfoWrapper(audioFile,fileToLoad.getBaseDirLevel()));
            // Order matters: the merged wrapper below reads v1 and v2 back through the song's
            // getters, so both must be set first.
            song.setWrapperv1(new MP3ID3V1Wrapper(audioFile,fileToLoad.getBaseDirLevel(),fileToLoad.getScanDir()));
            
            song.setWrapperv2(new com.bravaza.jaikoz.data.id3.MP3ID3V2Wrapper(audioFile,fileToLoad.getBaseDirLevel(),fileToLoad.getScanDir()));
            song.setWrapperMixedID3(new MP3ID3MergedWrapper(audioFile.getFile(),song.getWrapperv1(),song.getWrapperv2(),fileToLoad.getBaseDirLevel(),fileToLoad.getScanDir()));
            // The edit wrapper starts from the merged view of both tags, so editing begins from
            // what the file shows, with v2 values taking precedence.
            song.setWrapperEditID3(new MP3ID3ChangedWrapper(song.getWrapperMixedID3(),fileToLoad.getBaseDirLevel()));

            // The view wrapper and its editable copy are built the same way, one level up, from
            // the merged ID3 wrapper.
            song.setWrapperView(new MetadataWrapper(song.getWrapperMixedID3(),fileToLoad.getBaseDirLevel(),fileToLoad.getScanDir()));
            song.setWrapperEdit(new MetadataChangedWrapper(song.getWrapperView(),fileToLoad.getBaseDirLevel()));

            return song;
        }
        catch(TagException ex2)
        {
            // Tag, frame and general I/O failures become unchecked exceptions, with a number in
            // the message telling which catch fired.
            throw new RuntimeException("Unexpected Exception reading file(2):"+ex2.getMessage());
        }
        catch(FileNotFoundException fe)
        {
            // FileNotFoundException is an IOException, so it has to be caught before the
            // IOException clause to map to FileException.
            throw new FileException(InfoMessage.MSG_UNABLE_TO_LOAD_RECORD_MISSING.getMsg(fileToLoad.getFile().getPath()));
        }
        catch(ReadOnlyFileException rofe)
        {
            // A read-only file is reported as HiddenFileException, using the same missing-record
            // message.
            throw new HiddenFileException(InfoMessage.MSG_UNABLE_TO_LOAD_RECORD_MISSING.getMsg(fileToLoad.getFile().getPath()));
        }
        catch(InvalidAudioFrameException ex4)
        {
            throw new RuntimeException("Unexpected Exception reading file(4):"+ex4.getMessage());
        }
        catch(IOException ex1)
        {
            throw new RuntimeException("Unexpected Exception reading file(1):"+ex1.getMessage());
        }
        catch(CannotReadException rofe)
        {
            // A file the library cannot read is reported as invalid data, again with the
            // missing-record message.
            throw new InvalidDataException(InfoMessage.MSG_UNABLE_TO_LOAD_RECORD_MISSING.getMsg(fileToLoad.getFile().getPath()));
        }
    }

    /**
     * Save field (we re-read the tag from the file and only mod the specific field then save)
     */
    @Override
    public void saveFieldOnly(int recNo,JaikozFieldName jaikozField,String value) throws InvalidDataException,FileException
    {
        MP3File audioFile;
        try
        {
            // The file is re-read from disk instead of using the loaded song, so only this one
            // field changes and every other frame stays as stored; any load failure becomes
            // FileException.
            audioFile = (MP3File)loadLibraryFromData(AudioDataModel.getInstance().getMetadataWrapper(recNo).getFile());
        }
        catch(FileNotFoundException cre)
        {
            throw new FileException(cre.getMessage());
        }
        catch(Exception e)
        {
            throw new FileException(e.getMessage());
        }

        //Write Requested Tag Version only
        try
        {
            Object id3v2Tag = audioFile.getID3v2Tag();
            // Without an existing v2 tag, one is created in the version chosen in the edited
            // version cell.
            if(id3v2Tag==null)
            {
                //No v2 tag in file yet so use the destination version
                int newVersion  = AudioDataModel.getInstance().getMetadataEditedWrapper(recNo).getVersionCell().getVersion().getId3v2();
                // For example, a version of 3 gives an ID3v23Tag; an unmatched value such as 5 or
                // -1 also falls through to ID3v23Tag.
                switch(newVersion)
                {
                    case 2 : id3v2Tag = new ID3v22Tag();
                             break;
                    case 3 : id3v2Tag = new ID3v23Tag();
                             break;
                    case 4 : id3v2Tag = new ID3v24Tag();
                             break;
                    default: id3v2Tag = new ID3v23Tag();
                }
            }
            // The field is mapped to a jaudiotagger FieldKey before setting; a value the tag
            // rejects raises FieldDataInvalidException, which is mapped to InvalidDataException.
            FieldKey libKey = JaikozFieldNames.getLibFieldMap(jaikozField);
            ((AbstractID3v2Tag)id3v2Tag).setField(libKey,value);

            // setID3v2TagOnly replaces only the v2 tag and leaves any v1 tag in the file as read;
            // commit then writes to disk.
            audioFile.setID3v2TagOnly((AbstractID3v2Tag)id3v2Tag);
            audioFile.commit();
        }
        catch(FieldDataInvalidException cre)
        {
            throw new InvalidDataException(cre.getMessage());
        }
        catch(CannotWriteException cre)
        {
            throw new FileException(cre.getMessage());
        }
    }

     /**
     * Save data to file,and update model
     * 
     * @param recNo
     * @throws InvalidDataException
     * @throws FileException
     */
    @Override
    protected void saveFileFromModel(int recNo,boolean createCopy,boolean isForceSave) throws InvalidDataException,FileException,HiddenFileException
    {
        // Fetches the Song for the record from the shared model; its edit ID3 wrapper and view
        // wrapper drive the rest of the save.
        Song song = AudioDataModel.getInstance().addSongFromRecords(recNo);
        MP3ID3ChangedWrapper wrapperEditID3 = song.getWrapperEditID3();
        MetadataWrapper wrapperView = song.getWrapperView();
        File origFile = wrapperView.getFile();

        // A song flagged deleted skips tag writing, copy or rename and iTunes updates, but still
        // reaches the license update and table refresh below.
        if(wrapperEditID3.isStatusFlagDeleted())
        {
            deleteFile(wrapperEditID3,origFile,wrapperView);
        }
        else
        {
            
            MetadataWrapper origWrapper = null;
            boolean isRatingModified = false;
            // The snapshot and rating flag are only prepared when the later iTunes step can run,
            // on OSX or Windows with auto update on; otherwise origWrapper stays null.
            if((Platform.isOSX() || Platform.isWindows()) && UserPreferences.getPrefs().getSave().getItunesUpdateAutoUpdate().isValue())
            {
                //We need this to update iTunes info
                Cell baseDir = wrapperView.getCell(JaikozFieldName.BASE_FOLDER.ordinal());
                // Built before saveFileOnlyFromID3 and rename change anything, so it holds the
                // pre-save values and location; -1 is passed as the base dir level and the base
                // folder cell supplies the directory.
                origWrapper = new MetadataWrapper(wrapperView,-1,new File(baseDir.getValue()));            
                //Special Update IsRatingFlag
                Cell rating = song.getWrapperEdit().getCell(JaikozFieldName.RATING.ordinal());
                if(rating!=null)
                {
                    // A forced save counts as a rating change: a rating that is not edited, with
                    // isForceSave true, gives true; with no rating cell the flag stays false.
                    isRatingModified = rating.isStatusEdited() || isForceSave;
                }
            }

            MainWindow.logger.finest("Started save data to file");
            // Tags are written first; if this throws, neither copy nor rename runs.
            saveFileOnlyFromID3(recNo,wrapperEditID3,isForceSave);
            // createCopy chooses between copying and renaming, both driven by the edit ID3 wrapper
            // and the view wrapper after the tag write.
            if(createCopy)
            {
               copy(wrapperEditID3,wrapperView); 
            }
            else
            {
               rename(wrapperEditID3,wrapperView);
            }
            MainWindow.logger.finest("Completed save data to file");
            
            if(Platform.isOSX()||Platform.isWindows())
            {
                MainWindow.logger.severe("Started checking file:"+origFile);
                //Only if enabled
                if (UserPreferences.getPrefs().getSave().getItunesUpdateAutoUpdate().isValue())
                {
                     // For a duplicate pending a move, the preference decides between removing the
                     // entry from iTunes and sending the changes with the rating flag forced off.
                     if(DeleteDuplicatesPendingMoved.isDuplicate(recNo))
                     {
                         //Either delete in iTunes or just update to iTunes without rating
                         if(UserPreferences.getPrefs().getDeleteduplicates().getItunesdeleteifmovedduplicates().isValue())
                         {
                            UpdateItunesWithChanges.getInstance().addDeletedFile(origWrapper);
                         }
                         else
                         {
                            // The rating update is always suppressed for duplicates that are kept
                            // in iTunes.
                            UpdateItunesWithChanges.getInstance().addSavedFile(origWrapper,song.getWrapperEdit(),false);
                         }
                     }
                     else
                     {
                     //Update Changes to iTunes
                     UpdateItunesWithChanges.getInstance().addSavedFile(origWrapper,song.getWrapperEdit(),isRatingModified);
                     }
                }
            }
        }
       //Update statistics for song
       if(LicenseCheck.getLicense().getType()==1)
       {
            // Statistics are recorded against the original file only for license type 1, and this
            // also happens for deleted songs.
            LicenseCheck.updatedFile(origFile);
       }
       
       //Update Display
       SwingUtilities.invokeLater(new TableUpdater(song.getWrapperEdit()));
    }

     /**
      * Save Changes to File on a per tag basis
      *
      * @param recNo
      * @throws InvalidDataException
      * @throws FileException
      */
     void saveFileOnlyFromID3(int recNo,MP3ID3ChangedWrapper wrapperID3Edit,boolean isForceSave) throws FileException,InvalidDataException
     {
        try
        {
            // Both variables hold the v2 versions first and are reused for the v1 versions further
            // down.
            int origVersion;
            int newVersion;

            Song song = AudioDataModel.getInstance().addSongFromRecords(recNo);

            //v2 version.
            origVersion = song.getWrapperMixedID3().getVersionCell().getVersion().getId3v2();
            // The mixed wrapper gives the version the file had when loaded and the edit wrapper
            // the one wanted; -1 means no tag.
            newVersion  = song.getWrapperEditID3().getVersionCell().getVersion().getId3v2();

            MP3File mp3File;
            try
            {
                // The file is reloaded from disk, so the save works on the tag data currently
                // stored there.
                mp3File = (MP3File)loadLibraryFromData(song.getWrapperView().getFile());
            }
            catch(FileNotFoundException cre)
            {
                throw new FileException(cre.getMessage());
            }
            catch(Exception e)
            {
                throw new FileException(e.getMessage());
            }

            //If originally one add tags to that tag, else we create a new id3 v2 tag with the version the user
            //selected. The tag is worked on as v24, then converted to the original version to just save changes
            //or to the new version if it needs to be converted.
            if(mp3File.hasID3v2Tag())
            {
                // Each branch below applies the edits through jaudiotagger's v24 view of the tag,
                // then converts that view to the wanted version before storing it back as the
                // file's v2 tag.
                logger.fine("MP3 File has v2Tag");

                //There is an original tag and we are keeping a tag of the same version
                if(origVersion == newVersion)
                {
                    logger.fine("Same Version of v2 tag to be written");
                    Object o = null;

                    //Add originaltag replacing old values with newvalues
                    // oldwrapper is passed in to check original values
                    song.getWrapperEditID3().updateMp3Id3v2TagFromChangedWrapper(mp3File,song.getWrapperMixedID3(),false,isForceSave);

                    //Retrieve tag as original version
                    switch(origVersion)
                    {
                        case 2 : logger.fine("Creating v22 from v24");
                                 // Example: a v2.2 file kept at 2.2 gets its edits applied in v24
                                 // form, then a new ID3v22Tag is built from that v24 tag.
                                 o = new org.jaudiotagger.tag.id3.ID3v22Tag(mp3File.getID3v2TagAsv24());
                                 break;
                        case 3 : logger.fine("Creating v23 from v24");
                                 o = new org.jaudiotagger.tag.id3.ID3v23Tag(mp3File.getID3v2TagAsv24());
                                 break;
                       case 4  : logger.fine("Pointing v24 from current v24");
                                 // Version 4 needs no conversion, so the v24 view is stored
                                 // directly.
                                 o = mp3File.getID3v2TagAsv24();
                                 break;
                    }
                    mp3File.setID3v2TagOnly((org.jaudiotagger.tag.id3.AbstractID3v2Tag)o);
                }
                //We are deleting the tag
                else if(newVersion == -1)
                {
                    logger.fine("No v2 tag to be written");
                    // Passing null drops the v2 tag, so the save writes the file without one.
                    mp3File.setID3v2Tag(null);
                }
                else
                {
                    // When the version changes, the update call gets true rather than false as its
                    // third argument before the result is converted.
                    logger.fine("Different Version of v2 tag to be written");

                    //Add originaltag replacing old values with new values in new tag
                    song.getWrapperEditID3().updateMp3Id3v2TagFromChangedWrapper(mp3File,song.getWrapperMixedID3(),true,isForceSave);

                    //Save tag as new tag type
                    Object o = null;
                    // Example: origVersion 4 with newVersion 3 lands on case 3, building an
                    // ID3v23Tag from the edited v24 tag.
                    switch(newVersion)
                    {
                        case 2  : logger.fine("Creating new v22 from v24");
                                  o = new org.jaudiotagger.tag.id3.ID3v22Tag(mp3File.getID3v2TagAsv24());
                                  break;
                        case 3  : logger.fine("Creating new v23 from v24");
                                  o = new org.jaudiotagger.tag.id3.ID3v23Tag(mp3File.getID3v2TagAsv24());
                                  break;

                        case 4  : logger.fine("Pointing new v24 from current v24");
                                  o = mp3File.getID3v2TagAsv24();
                                  break;
                    }
                    mp3File.setID3v2TagOnly((org.jaudiotagger.tag.id3.AbstractID3v2Tag)o);
                }
            }
            else
            {
                //Create new tag if required
                if((song.getWrapperEditID3().getVersionCell()).getVersion().getId3v2()>-1)
                {
                    // Any requested version above -1 asks for a tag; an empty ID3v24Tag is set
                    // first so the update call has a tag to fill.
                    logger.fine("A v2 tag to be written where previously there wasnt one");
                    Object o = null;
                    //Create default v24 tag
                    mp3File.setID3v2Tag(new ID3v24Tag());
                    //Add values in new tag
                    song.getWrapperEditID3().updateMp3Id3v2TagFromChangedWrapper(mp3File,song.getWrapperMixedID3(),false,isForceSave);
                    //Save tag as new tag type
                    switch(newVersion)
                    {
                        // Example: version 2 converts the freshly filled v24 tag into an
                        // ID3v22Tag.
                        case 2 : o = new org.jaudiotagger.tag.id3.ID3v22Tag(mp3File.getID3v2TagAsv24());
                                 break;
                        case 3 : o = new org.jaudiotagger.tag.id3.ID3v23Tag(mp3File.getID3v2TagAsv24());
                                 break;
                        case 4 : o = mp3File.getID3v2TagAsv24();    //Just point as v24 because already created as v24
                                 break;
                    }
                    mp3File.setID3v2TagOnly((org.jaudiotagger.tag.id3.AbstractID3v2Tag)o);
                }
                else
                {
                    // There is neither an old nor a requested v2 tag, so the file's v2 state is
                    // left as is.
                    logger.fine("No v2 tag to be written or deleted,none currently exist");
                }
            }

            //Version
            origVersion = song.getWrapperMixedID3().getVersionCell().getVersion().getId3v1();
            newVersion  = song.getWrapperEditID3().getVersionCell().getVersion().getId3v1();
            // For v1, -1 means no tag and 0 means a tag, as the branches below test.
            MainWindow.logger.finest("origversion"+origVersion+ "newVersion"+newVersion);

            //If originally one add tags to that tag, else we create a new id3 tag with the version the user was selected
            if(mp3File.hasID3v1Tag())
            {
                // originally had one
                if(newVersion == -1)
                {
                    logger.fine("Remove v1 tag");
                    // Dropping the v1 tag means the file is written without one on save.
                    mp3File.setID3v1Tag(null);
                }
                else
                {
                    logger.fine("Update v1 tag ");
                    // The existing v1 tag is replaced by an empty ID3v11Tag, so the written v1 tag
                    // holds only what the edit wrapper puts into it and nothing left over from the
                    // old tag.
                    mp3File.setID3v1Tag(new ID3v11Tag());
                    song.getWrapperEditID3().updateMp3Id3v1FromChangedWrapper(mp3File);
                }
            }
            else
            {
                switch(newVersion)
                {
                    // Without an existing v1 tag, -1 writes nothing and 0 creates one; any other
                    // value matches no case and adds no tag.
                    case -1 : logger.fine("No v1 tag");
                              break;
                    case 0  : logger.fine("Creating v1 tag");
                              mp3File.setID3v1Tag(new ID3v11Tag());
                              song.getWrapperEditID3().updateMp3Id3v1FromChangedWrapper(mp3File);
                              break;
                }
            }
            // Guarded so that the field count and message string are built only when FINEST
            // logging is on; a missing v2 tag counts as 0 frames.
            if(MainWindow.logger.isLoggable(Level.FINEST))
            {
                MainWindow.logger.finest("Saving Changes Starting, contains "+(mp3File.getID3v2Tag()==null ? 0 : mp3File.getID3v2Tag().getFieldCount())+"frames");
            }
            // A single write to disk carries both the v1 and v2 changes made above.
            mp3File.save();
            MainWindow.logger.finest("Saving Changes Completed");
         }
        catch(TagException te)
        {
            MainWindow.logger.log(Level.SEVERE,"TagException on attempting to save file:"+te.getMessage(),te);
            // TagException becomes InvalidDataException and IOException becomes FileException,
            // each logged with its stack trace first.
            throw new InvalidDataException(te.getMessage());
        }
        catch(IOException ioe)
        {
            MainWindow.logger.log(Level.SEVERE,"IOException on attempting to save file:"+ioe.getMessage(),ioe);
            throw new FileException(ioe.getMessage());
        }
    }


    /**
     *
     * Load mp3 Library Object using the JAudiotagger Library
     *
     * @param mp3
     * @return an MP3File representing the file on the drive
     */
    @Override
    public AudioFile loadLibraryFromData(File mp3) throws FileNotFoundException,InvalidDataException,ReadOnlyFileException
    {
        try
        {
            // Both save paths load through here; the second constructor argument is passed to
            // jaudiotagger unchanged.
            return new MP3File(mp3,6);
        }
        catch(FileNotFoundException fnfe)
        {
            // FileNotFoundException is an IOException, so this clause rethrows it as is before the
            // IOException clause below can wrap it.
            throw fnfe;
        }
        catch(ReadOnlyFileException re)
        {
            // Read-only files are passed through unchanged, so callers can tell them apart from
            // bad data.
            throw re;
        }
        catch(InvalidAudioFrameException iafe)
        {
            MainWindow.logger.log(Level.SEVERE,"Unable to load file:"+mp3.getAbsolutePath()+iafe.getMessage(),iafe);
            // Frame, I/O, tag and runtime failures from the library all become
            // InvalidDataException carrying the absolute path and the library's message.
            throw new InvalidDataException("Unable to load file:"+mp3.getAbsolutePath()+iafe.getMessage());
        }
        catch(IOException e)
        {
            MainWindow.logger.log(Level.SEVERE,"Unable to load file:"+mp3.getAbsolutePath()+e.getMessage(),e);
            throw new InvalidDataException("Unable to load file:"+mp3.getAbsolutePath()+e.getMessage());
        }
        catch(TagException te)
        {
            MainWindow.logger.log(Level.SEVERE,"Unable to load file due to a problem with the tag:"+mp3.getAbsolutePath()+te.getMessage(),te);
            throw new InvalidDataException("Unable to load file due to a problem with the tag:"+mp3.getAbsolutePath()+te.getMessage());
        }
        catch(RuntimeException re)
        {
            // Runtime exceptions from the library are caught as well, so a fault while parsing a
            // tag reaches the caller as a checked exception.
            MainWindow.logger.log(Level.SEVERE,"Unable to load file due to a problem with the tag library:"+mp3.getAbsolutePath()+re.getMessage(),re);
            throw new InvalidDataException("Unable to load file due to a problem with the tag:"+mp3.getAbsolutePath()+re.getMessage());
        }
    }


    /**
     * Saves genre field, always writing the genre out as its v24 save value
     *
     * @param wrapperEdit
     * @param tag
     * @param cell
     */
    @Override
    public void saveGenreField(AbstractWrapper wrapperEdit, Tag tag, Cell cell)
    {
        try
        {
            // The cell is cast to GenreCell and its v24 save value is written whatever the tag's
            // version.
            tag.setField(FieldKey.GENRE,((GenreCell)cell).getV24SaveValue());
        }
        catch(FieldDataInvalidException fdie)
        {
            // A rejected genre is only logged, so the rest of the save continues without it.
            MainWindow.logger.warning("Unable to set genre for:"+wrapperEdit.getFile());
        }
   }
}
