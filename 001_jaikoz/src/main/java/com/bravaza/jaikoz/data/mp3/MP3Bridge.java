/*
 * Reads MP3 files through the JAudioTagger library into Song records and writes edited ID3
 * metadata back to disk. Loading builds a chain of wrappers: ID3v1 and ID3v2 wrappers from the
 * file, a merged wrapper combining both, an editable copy of the merged one, then a view wrapper
 * and its editable copy. Saving rereads the file through loadLibraryFromData and compares the ID3
 * versions held by the merged and edited wrappers. It brings the v2 tag and then the v1 tag in
 * line with that comparison, and writes the file once. saveFieldOnly writes a single field into
 * the v2 tag. One shared instance is handed out by getInstanceOf.
 */
package com.bravaza.jaikoz.data.mp3;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.FileToLoad;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.JaikozFieldNames;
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

import java.io.File;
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
import org.jaudiotagger.audio.mp3.MP3File;
import org.jaudiotagger.tag.FieldDataInvalidException;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.TagException;
import org.jaudiotagger.tag.id3.AbstractID3v2Tag;
import org.jaudiotagger.tag.id3.ID3v11Tag;
import org.jaudiotagger.tag.id3.ID3v22Tag;
import org.jaudiotagger.tag.id3.ID3v23Tag;
import org.jaudiotagger.tag.id3.ID3v24Tag;

/**
 * Bridge between AudioDataModel and the JAudioTagger Library
 */
public class MP3Bridge extends ID3Bridge
{
    /**
     * Null until the first call to getInstanceOf, then holds the one instance it returns.
     */
    private static MP3Bridge mp3Bridge = null;
    public static final String IDENT = "$Id: MP3Bridge.java,v 1.36 2010/03/08 10:42:17 dev Exp $";

    /**
     * Private, so instances can only come from getInstanceOf.
     */
    private MP3Bridge()
    {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MP3Bridge getInstanceOf()
    {
        if (mp3Bridge == null)
        {
            mp3Bridge = new MP3Bridge();
        }
        return mp3Bridge;
    }


    /**
     *
     * Create the song and then the underlying AudioFile object that contains all the files data.
     *
     */
    @Override
    public Song loadFromFile(FileToLoad fileToLoad)
            throws InvalidDataException, HiddenFileException, FileException
    {
        try
        {
            // The result is cast to MP3File, so this bridge expects files that the library reads
            // as MP3.
            MP3File audioFile = (MP3File)AudioFileIO.read(
                    fileToLoad.getFile());

            // Modification time and size are taken from the file as it was read, so they match the
            // tag data captured below.
            Song song = new Song();
            song.setLastModified(new Date(audioFile.getFile().lastModified()));
            song.setFileSize(audioFile.getFile().length());

            //Store the metadataV1 contents
            song.setWrapperv1(new ID3V1Wrapper(audioFile,fileToLoad.getBaseDirLevel(),fileToLoad.getScanDir()));

            //Store the metadataV2 contents
            song.setWrapperv2(new ID3V2Wrapper(audioFile,fileToLoad.getBaseDirLevel(),fileToLoad.getScanDir()));

            //Store version info and combine in single wrapper
            song.setWrapperMixedID3(new ID3MergedWrapper(audioFile.getFile(),song.getWrapperv1(),song.getWrapperv2(),fileToLoad.getBaseDirLevel(),fileToLoad.getScanDir()));
            // The edit wrapper starts from the merged wrapper; on save, its version cell is
            // compared with the merged one to decide what to write.
            song.setWrapperEditID3(new ID3ChangedWrapper(song.getWrapperMixedID3(), fileToLoad.getBaseDirLevel()));

            // The view wrapper also draws on the merged ID3 wrapper, and its editable copy is
            // built from it in the same way.
            song.setWrapperView(new MetadataWrapper(audioFile, song.getWrapperMixedID3(), fileToLoad.getBaseDirLevel(),fileToLoad.getScanDir()));
            song.setWrapperEdit(new MetadataChangedWrapper(song.getWrapperView(), fileToLoad.getBaseDirLevel()));

            return song;
        }
        catch (TagException ex2)
        {
            // Tag, frame and general I/O failures have no checked equivalent here, so they surface
            // as unchecked exceptions labelled (2), (4) and (1).
            throw new RuntimeException(
                    "Unexpected Exception reading file(2):" + ex2.getMessage());
        }
        catch(java.io.FileNotFoundException fe)
        {
            // FileNotFoundException is a subclass of IOException, so it must be caught before the
            // IOException clause below to map to FileException.
            throw new FileException(InfoMessage.MSG_UNABLE_TO_LOAD_RECORD_MISSING.getMsg(fileToLoad.getFile().getPath()));
        }
        catch(org.jaudiotagger.audio.exceptions.ReadOnlyFileException rofe)
        {
            // A read-only file is reported as a HiddenFileException, with the same message text
            // used for a missing file.
            throw new HiddenFileException(InfoMessage.MSG_UNABLE_TO_LOAD_RECORD_MISSING.getMsg(fileToLoad.getFile().getPath()));
        }
        catch (InvalidAudioFrameException ex4)
        {
            throw new RuntimeException(
                    "Unexpected Exception reading file(4):" + ex4.getMessage());
        }
        catch (IOException ex1)
        {
            throw new RuntimeException(
                    "Unexpected Exception reading file(1):" + ex1.getMessage());
        }
        catch(CannotReadException rofe)
        {
            // A file the library cannot read is reported as invalid data rather than as a file
            // error.
            throw new InvalidDataException(InfoMessage.MSG_UNABLE_TO_LOAD_RECORD_MISSING.getMsg(fileToLoad.getFile().getPath()));

        }
    }

    /**
     * Writes the edited ID3 state of record recNo to its file, handling the v2 tag first and the
     * v1 tag second, then saving once; tag errors become InvalidDataException and I/O errors
     * FileException.
     */
    @Override
    protected void saveFileOnlyFromID3(
            int recNo,ID3ChangedWrapper wrapperID3Edit,boolean isForceSave) throws FileException, InvalidDataException
    {
        try
        {
            Song song = AudioDataModel.getInstance().addSongFromRecords(recNo);
            // A v2 version of -1 means no v2 tag; 2, 3 and 4 select ID3v2.2, v2.3 and v2.4 in the
            // switches below.
            int origVersion = song.getWrapperMixedID3().getVersionCell().getVersion().getId3v2();
            int newVersion = song.getWrapperEditID3().getVersionCell().getVersion().getId3v2();

            MP3File mp3File;
            // The file is reread from disk rather than reusing loaded data, and every load failure
            // is reported as a FileException.
            try
            {
                //Load direct from disk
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
            
            // Three cases arise when a v2 tag exists: same version (update in place), new version
            // -1 (delete), or another version (update and convert).
            if (mp3File.hasID3v2Tag())
            {
                logger.fine("MP3 File has v2Tag");
                //ID3V2 Version remains the same
                if(origVersion==newVersion)
                {
                    logger.fine("Same Version of v2 tag to be written");
                    // Edits are applied to the tag viewed as v2.4, then converted back to the
                    // original version. For example, origVersion 3 and newVersion 3 gives an
                    // updated v2.4 view copied into a new ID3v23Tag.
                    AbstractID3v2Tag origTagVersion=null;

                    //Update tag         
                    song.getWrapperEditID3().updateMp3Id3v2TagFromChangedWrapper(mp3File.getID3v2TagAsv24(), song.getWrapperMixedID3(),false,isForceSave);
                    // For a version other than 2, 3 or 4, origTagVersion stays null when it is
                    // passed on.
                    switch(origVersion)
                    {
                       case 2:
                           logger.fine("Creating v22 from v24");
                           //Convert to same as
                           origTagVersion = new ID3v22Tag(mp3File.getID3v2TagAsv24());
                           break;
                       case 3:
                           logger.fine("Creating v23 from v24");
                           //Convert to same as
                           origTagVersion = new ID3v23Tag(mp3File.getID3v2TagAsv24());
                           break;
                       case 4:
                           logger.fine("Pointing v24 from current v24");
                           //Nothing to do we already have correct tag version stored
                           origTagVersion = mp3File.getID3v2TagAsv24();
                           break;
                       default:
                           break;
                    }
                    mp3File.setID3v2TagOnly(origTagVersion);
                }
                //ID3V2 Version to be written will be deleted
                else if(newVersion==-1)
                {
                    logger.fine("No v2 tag to be written");
                    //Delete the Tag
                    mp3File.setID3v2Tag(null);
                }
                //ID3V2 Version to be written has changed
                else
                {
                    // For example, origVersion 3 and newVersion 4: edits go into the v2.4 view and
                    // that view itself is set; newVersion 2 would copy it into an ID3v22Tag
                    // instead.
                    logger.fine("Different Version of v2 tag to be written");
                    //Update tag        
                    song.getWrapperEditID3().updateMp3Id3v2TagFromChangedWrapper(mp3File.getID3v2TagAsv24(), song.getWrapperMixedID3(),true,isForceSave);
                    AbstractID3v2Tag newTagVersion=null;
                    //Convert and write as new tag version
                    switch(newVersion)
                    {
                       case 2:
                           logger.fine("Creating new v22 from v24");
                           newTagVersion = new ID3v22Tag(mp3File.getID3v2TagAsv24());
                           break;
                       case 3:
                           logger.fine("Creating new v23 from v24");
                           newTagVersion = new ID3v23Tag(mp3File.getID3v2TagAsv24());
                           break;
                       case 4:
                           logger.fine("Pointing new v24 from current v24");
                           //Nothing to do we already have correct tag version stored
                           newTagVersion = mp3File.getID3v2TagAsv24();
                           break;
                       default:
                           break;
                    }
                    mp3File.setID3v2TagOnly(newTagVersion);
                }
            }
            //File doesnt have tag
            else
            {
                //Tag needs creating
                if(song.getWrapperEditID3().getVersionCell().getVersion().getId3v2() >-1)
                {
                    // An empty v2.4 tag is created first so the wrapper has a tag to write into
                    // before it is converted to the requested version.
                    logger.fine("A v2 tag to be written where previously there wasnt one");
                    //Create tags
                    mp3File.setID3v2Tag(new ID3v24Tag());

                    //Write the tags cells to the new tag
                    song.getWrapperEditID3().updateMp3Id3v2TagFromChangedWrapper(mp3File.getID3v2TagAsv24(), song.getWrapperMixedID3(),false,isForceSave);

                    //Convert to correct version
                    AbstractID3v2Tag newTagVersion = null;
                    // This switch has no default, so a version other than 2, 3 or 4 leaves
                    // newTagVersion null.
                    switch(newVersion)
                    {
                       case 2:
                           //Convert to same as
                           newTagVersion = new ID3v22Tag(mp3File.getID3v2TagAsv24());
                           break;
                       case 3:
                           //Convert to same as
                           newTagVersion = new ID3v23Tag(mp3File.getID3v2TagAsv24());
                            break;
                       case 4:
                           //Nothing to do we already have correct tag version stored
                           newTagVersion = mp3File.getID3v2TagAsv24();
                           break;
                    }
                    mp3File.setID3v2TagOnly(newTagVersion);
                }
                //No changes to be made
                else
                {
                    logger.fine("No v2 tag to be written or deleted,none currently exist");
                }
            }

            // The same two variables are reused for the v1 versions, where -1 again means no tag.
            origVersion = song.getWrapperMixedID3().getVersionCell().getVersion().getId3v1();
            newVersion = song.getWrapperEditID3().getVersionCell().getVersion().getId3v1();
            MainWindow.logger.finest("origversion" + origVersion + "newVersion" + newVersion);
            //A V1Tag does exist
            if  (mp3File.hasID3v1Tag())
            {
               //V1 Update but no tag
               if (newVersion == -1)
               {
                   logger.fine("Remove v1 tag");
                   mp3File.setID3v1Tag(null);
               }
               //V1 Update to existing tag
               else
               {
                   logger.fine("Update v1 tag ");
                   // The existing v1 tag is replaced by an empty ID3v11Tag, so the wrapper writes
                   // into a fresh tag rather than the one read from disk.
                   mp3File.setID3v1Tag(new ID3v11Tag());

                   //Update the tag
                   song.getWrapperEditID3().updateMp3Id3v1FromChangedWrapper(mp3File);
               }
            }
             //A V1 Tag doesnt exist
            else
            {
               // With no v1 tag on disk, only version 0 creates one; -1 and 1 leave the file
               // without a v1 tag.
               switch(newVersion)
               {
                   //V1 Update but  no tag
                   case -1:
                       logger.fine("No v1 tag");
                       break;
                   //V1 Update and no tag, so create a tag
                   case 0:
                       logger.fine("Creating v1 tag");
                       mp3File.setID3v1Tag(new ID3v11Tag());
                       song.getWrapperEditID3().updateMp3Id3v1FromChangedWrapper(mp3File);
                        break;
                   case 1:
                       break;
               }
            }

            // The guard keeps the v2 field count from being computed unless FINEST logging is on.
            if(MainWindow.logger.isLoggable(Level.FINEST))
            {
                MainWindow.logger.finest("Saving Changes Starting, contains " + (mp3File.getID3v2Tag() == null ? 0 : mp3File.getID3v2Tag().getFieldCount()) +"frames");
            }

            // A single save writes the v2 and v1 changes made above together.
            mp3File.save();
            MainWindow.logger.finest("Saving Changes Completed");
        }
        catch(TagException te)
        {
             // Both failure kinds are logged at SEVERE with their cause before being converted to
             // the method's checked exceptions.
             MainWindow.logger.log(Level.SEVERE,"TagException on attempting to save file:" + te.getMessage(), te);
             throw new InvalidDataException(te.getMessage());
        }
        catch(IOException ioe)
        {
            MainWindow.logger.log(Level.SEVERE,"IOException on attempting to save file:"+ ioe.getMessage(), ioe);
            throw new FileException(ioe.getMessage());
        }

    }



    /**
     * Opens the file as an MP3File for saving. Missing and read-only files are rethrown unchanged
     * so callers can tell them apart. Every other failure, including unchecked ones from the
     * library, is logged and wrapped in InvalidDataException with the path.
     */
    @Override
    public AudioFile loadLibraryFromData(File mp3)
            throws FileNotFoundException,InvalidDataException,ReadOnlyFileException,CannotReadException
    {
        try
        {
            return new MP3File(mp3,6);
        }
        catch(FileNotFoundException fnfe)
        {
            // This clause must stay ahead of the IOException clause, as FileNotFoundException is
            // its subclass.
            throw fnfe;
        }
        catch(ReadOnlyFileException re)
        {
            throw re;
        }
        catch(InvalidAudioFrameException iafe)
        {
            // Frame errors are checked before the broader IOException clause so they keep their
            // own log entry.
            MainWindow.logger.log(Level.SEVERE,"Unable to load file:" + mp3.getAbsolutePath() + iafe.getMessage(), iafe);
            throw new InvalidDataException("Unable to load file:" + mp3.getAbsolutePath() + iafe.getMessage());
        }
        catch(IOException e)
        {
            MainWindow.logger.log(Level.SEVERE,"Unable to load file:" + mp3.getAbsolutePath()+ e.getMessage(), e);
            throw new InvalidDataException("Unable to load file:"+mp3.getAbsolutePath()+ e.getMessage());
        }
        catch(org.jaudiotagger.tag.TagException te)
        {
            MainWindow.logger.log(Level.SEVERE,"Unable to load file due to a problem with the tag:" + mp3.getAbsolutePath() + te.getMessage(), te);
             throw new InvalidDataException("Unable to load file due to a problem with the tag:" + mp3.getAbsolutePath() + te.getMessage());
        }
        //Wrap library runtime errors rather than allowing them to leak
        catch(java.lang.RuntimeException re)
        {
            MainWindow.logger.log(Level.SEVERE,"Unable to load file due to a problem with the tag library:" + mp3.getAbsolutePath()+ re.getMessage(), re);
            throw new InvalidDataException("Unable to load file due to a problem with the tag:"+mp3.getAbsolutePath()+ re.getMessage());
        }
    }

    /**
     * Save a single field value directly to the ID3v2 tag of the file on disk.
     *
     * @throws InvalidDataException
     * @throws FileException
     */
    @Override
    public void saveFieldOnly(int recNo, JaikozFieldName jaikozField, String value)
            throws InvalidDataException, FileException
    {
        // Loaded fresh from disk using the file held by the record's metadata wrapper; any load
        // failure is reported as a FileException.
        MP3File audioFile = null;
        try
        {
            //Load direct from disk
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

        //Note Just Updating ID3V2 tag
        try
        {
            AbstractID3v2Tag tag = audioFile.getID3v2Tag();
            // When the file has no v2 tag, one is created at the version held by the edited
            // wrapper. Any value outside 2 to 4, such as -1, falls to the default and gives an
            // ID3v23Tag.
            if(tag == null)
            {
                //Create Correct Version
                int newVersion = AudioDataModel.getInstance().getMetadataEditedWrapper(recNo).getVersionCell().getVersion().getId3v2();
                switch(newVersion)
                {
                    case 2:
                        tag = new ID3v22Tag();
                        break;
                    case 3:
                        tag = new ID3v23Tag();
                        break;
                    case 4:
                        tag  = new ID3v24Tag();
                        break;
                    default:
                        tag = new ID3v23Tag();
                        break;
                }
            }

            //Update the data (rather than artwork)
            FieldKey libKey = JaikozFieldNames.getLibFieldMap(jaikozField);
            // The field is set from a one-element array holding value, then the tag is set on the
            // file and committed. Only the v2 tag is touched; any v1 tag is left as read.
            tag.setField(libKey, new String[]{value});

            //Set the tag on the file and write it
            audioFile.setID3v2TagOnly(tag);
            // commit writes the change to disk; a write failure becomes a FileException below.
            audioFile.commit();
        }
        catch(FieldDataInvalidException cre)
        {
            // A value the library rejects for this field is reported as invalid data rather than
            // as a file error.
            throw new InvalidDataException(cre.getMessage());
        }
        catch(CannotWriteException cre)
        {
            throw new FileException(cre.getMessage());
        }
    }
}
