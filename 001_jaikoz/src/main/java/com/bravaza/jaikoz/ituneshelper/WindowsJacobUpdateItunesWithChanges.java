package com.bravaza.jaikoz.ituneshelper;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.exception.UnavailableITunesException;
import com.bravaza.jaikoz.itunesjacob.IITBrowserWindow;
import com.bravaza.jaikoz.itunesjacob.IITFileOrCDTrack;
import com.bravaza.jaikoz.itunesjacob.IITOperationStatus;
import com.bravaza.jaikoz.itunesjacob.IITPlaylist;
import com.bravaza.jaikoz.itunesjacob.IITPlaylistCollection;
import com.bravaza.jaikoz.itunesjacob.IITTrack;
import com.bravaza.jaikoz.itunesjacob.IITTrackCollection;
import com.bravaza.jaikoz.itunesjacob.IITUserPlaylist;
import com.bravaza.jaikoz.itunesjacob.IITWindow;
import com.bravaza.jaikoz.itunesjacob.IITWindowCollection;
import com.bravaza.jaikoz.itunesjacob.ITTrackKind;
import com.bravaza.jaikoz.itunesjacob.ITWindowKind;
import com.bravaza.jaikoz.itunesjacob.IiTunes;
import com.bravaza.jaikoz.settings.UserPreferences;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import org.jaudiotagger.tag.id3.reference.ID3Rating;
import org.jaudiotagger.tag.reference.Tagger;

/**
 * Updates iTunes on Windows through its COM interface using JACOB.
 */
public class WindowsJacobUpdateItunesWithChanges extends UpdateItunesWithChanges
{
    private static final String USER_PLAYLIST_GUID = "{0A504DED-A0B5-465A-8A94-50E20D7DF692}";
    private static final String FILE_OR_CD_TRACK_GUID = "{00D7FE99-7868-4CC7-AD9E-ACFD70D09566}";
    private static final String BROWSER_WINDOW_GUID = "{C999F455-C4D5-4AA4-8277-F99753699974}";

    /**
     * Three maps from the last analyseFiles call, indexed as originals, saved, deleted.
     */
    private List<Map<Integer, PersistentID>> ids;
    private IiTunes itunes;
    private IITUserPlaylist playlist;
    private static final long ITUNES_DATE_VALUE_TO_INDICATE_UNSET = 2209161600000L;

    WindowsJacobUpdateItunesWithChanges()
    {
    }

    /**
     * @return the xmlfile, or null if it does not exist.
     */
    @Override
    public File getITunesXMLFile()
    {
        // Looks only in the default library location under the user's home folder.
        String homedir = System.getProperty("user.home");
        File xmlFile = new File(homedir + "/Music/iTunes/iTunes Music Library.xml");
        if (!xmlFile.exists())
        {
            return null;
        }
        return xmlFile;
    }

    /**
     * iTunes is running on same machine so integrate directly with iTunes. Following steps are used:-
     *
     * <ol>
     * <li>1. Read through the itunes xml file to see if saved tracks exist in iTunes, matching the wrapper with the entry
     * in the iTunes file using the pathname; if the file path is different to that in the saved file it is a move.</li>
     * <li>2. Create a playlist</li>
     * <li>3. Delete tracks that have been deleted</li>
     * <li>4. For each edited track found, find its matching track in iTunes using its persistent id and add it to the playlist</li>
     * <li>5. For each moved track update its location and add it to the playlist</li>
     * <li>6. For each new track found add to playlist using its file path</li>
     * </ol>
     *
     * @return name of playlist created if successful
     * @throws JaikozException if problem occurs
     */
    @Override
    public String updateItunes() throws JaikozException
    {

        //Edited Files
        Map<MetadataWrapper, PersistentID> editedFiles = new LinkedHashMap<MetadataWrapper, PersistentID>();
        
        //Moved Files
        Map<MetadataWrapper, PersistentID> movedFiles = new LinkedHashMap<MetadataWrapper, PersistentID>();
        
        //Deleted Files
        Map<MetadataWrapper, PersistentID> deletedFiles = new LinkedHashMap<MetadataWrapper, PersistentID>();
        
        //New Files (not in ITunes yet)
        List<MetadataWrapper>              newFiles     = new ArrayList<MetadataWrapper>();

        //Setup iTunes Connection
        try
        {
            // COM is initialised on the calling thread before the iTunes object is created; quit()
            // undoes this.
            ComThread.InitMTA(true);
            ActiveXComponent iTunesCom = new ActiveXComponent("iTunes.Application");
            Dispatch iTunesController = iTunesCom.getObject();
            itunes = new IiTunes(iTunesController);
        }
        /**
         * iTunes could not be found
         */
        catch(NullPointerException npe)
        {
            // A NullPointerException while connecting is taken to mean iTunes is not installed.
            // Auto-update is switched off and saved, so later saves do not keep retrying.
            MainWindow.logger.severe("iTunes cannot be found, is it installed on this computer?");
            UserPreferences.getPrefs().getSave().getItunesUpdateAutoUpdate().setValue(false);
            UserPreferences.getInstanceOf().savePreferencesToFile();
            throw new UnavailableITunesException(InfoMessage.MSG_ITUNES_NOT_INSTALLED.getMsg());
        }
        /**
         * With 64bit Java jacob no longer compatible
         */
        catch(NoClassDefFoundError ncdefe)
        {
            MainWindow.logger.log(Level.SEVERE, "iTunes cannot be updated using Java 64bit", ncdefe);
            // Auto-update is switched off and saved here, as for the other connection failures, so
            // later saves do not fail the same way.
            UserPreferences.getPrefs().getSave().getItunesUpdateAutoUpdate().setValue(false);
            UserPreferences.getInstanceOf().savePreferencesToFile();
            throw new UnavailableITunesException(InfoMessage.MSG_ITUNES_UNAVAILABLE_FOR_64BIT_WINDOWS.getMsg());
        }
        /**
         * With 64bit Java jacob no longer compatible
         */
        catch(UnsatisfiedLinkError ule)
        {
            MainWindow.logger.log(Level.SEVERE, "iTunes cannot be updated using Java 64bit", ule);
            UserPreferences.getPrefs().getSave().getItunesUpdateAutoUpdate().setValue(false);
            UserPreferences.getInstanceOf().savePreferencesToFile();
            throw new UnavailableITunesException(InfoMessage.MSG_ITUNES_UNAVAILABLE_FOR_64BIT_WINDOWS.getMsg());
        }

        //Update iTunes
        try
        {
            // Order matters. The playlist must exist before the add steps put tracks into it, and
            // refreshTracks must run last so every added or moved track is reread from its file.
            // createPlaylist returns null when there are no edited, moved or new files, and then
            // the add steps have nothing to loop over.
            analyseFiles(editedFiles,movedFiles,newFiles, deletedFiles);
            playlist = createPlaylist(editedFiles, newFiles, movedFiles, getPlayListFolder());
            // Deletions do not use the playlist; deleted tracks are removed from the library
            // outright.
            addDeletedTracks(deletedFiles);
            addEditedTracks(editedFiles);
            addMovedTracks(movedFiles);
            addNewTracks(newFiles);
            refreshTracks();
            String playlistname;
            if(playlist != null)
            {
                playlistname = playlist.getName();
            }
            else
            {
                // An empty name tells the caller that no playlist was made.
                playlistname = "";
            }
            return playlistname;
        }
        catch(IOException ioe)
        {
            MainWindow.logger.log(Level.SEVERE, "Unable to run itunes update IOException:" + ioe.getMessage(), ioe);
            throw new JaikozException(ioe.getMessage());
        }
        catch(Exception e)
        {
            MainWindow.logger.log(Level.SEVERE, "Unable to run itunes update:" + e.getMessage(), e);
            throw new JaikozException(e.getMessage());
        }
        finally
        {
            // Runs on success and on failure alike, releasing COM for this thread.
            quit();
        }
    }


    /**
     *  Shut down Jacob Com
     */
    private void quit()
    {

        ComThread.quitMainSTA();
        ComThread.Release();

    }

    /**
     * Create a playlist with time and day in title
     *
     * @param editedFiles
     * @param newFiles
     * @param movedFiles
     * @param playlistFolder @return
     */
    private IITUserPlaylist createPlaylist(
        Map<MetadataWrapper,PersistentID> editedFiles, 
        List<MetadataWrapper> newFiles,
        Map<MetadataWrapper,PersistentID> movedFiles,
        IITUserPlaylist playlistFolder)
        throws IOException
    {

        // With nothing to add, no playlist is made and the caller gets null.
        if(editedFiles.isEmpty() && newFiles.isEmpty() && movedFiles.isEmpty())
        {
            return null;   
        }

        // kk is the hour of the day from 1 to 24, so midnight shows as 24. Two runs in the same
        // minute produce the same name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd kk:mm");
        String playlistName = "Jaikoz" + ':' + sdf.format(new Date());
        IITPlaylist playlistobj = playlistFolder.createPlaylist(playlistName);
        if (playlistobj != null)
        {
            return new IITUserPlaylist(playlistobj);
        }

        return null;
    }

    /**
     * Add edited files, sometimes file can be moved before being added to iTunes
     *
     * @param editedFiles
     */
    private void addEditedTracks(Map<MetadataWrapper,PersistentID> editedFiles)
    {
        MainWindow.logger.finest("Started:");

        //Yellow tracks
        for (Iterator<Map.Entry<MetadataWrapper, PersistentID>> itr = editedFiles.entrySet().iterator(); itr.hasNext();)
        {
            Map.Entry<MetadataWrapper, PersistentID> nextEntry = itr.next();
            PersistentID persistentId = nextEntry.getValue();

            MainWindow.logger.finest("Looking up:" + persistentId.getHighBit() + ':' + persistentId.getLowBit());
            IITTrack next = itunes.getLibraryPlaylist().getTracks().getItemByPersistentID(persistentId.getHighBit(),persistentId.getLowBit());
            if (next != null)
            {
                MainWindow.logger.finer("Found Match:" + next.getName());

                //Can still find a URL track because its an internet radio stream, so make sure its a file
                if (next.getKind().equals(ITTrackKind.ITTrackKindFile))
                {
                    IITFileOrCDTrack         nextTrack  = new IITFileOrCDTrack(next);

                    //Test if rating cell is being updated
                    Cell ratingCell = nextEntry.getKey().getCell(JaikozFieldName.RATING.ordinal());
                    // A rating is written only when the user edited that cell. A value of -1 from
                    // getCellIntValueOrMinusOne means the cell holds no value. The five-star value
                    // is converted to the scale iTunes uses.
                    if(ratingCell!=null && ratingCell.isStatusEdited())
                    {
                        int rating = nextEntry.getKey().getCellIntValueOrMinusOne(JaikozFieldName.RATING.ordinal());
                        if(rating > -1) //-1 means no rating value
                        {
                            nextTrack.setRating(ID3Rating.getInstance(Tagger.ITUNES).convertRatingFromFiveStarScale(rating));
                        }
                    }

                    String               name       = nextTrack.getName();
                    String               location   = nextTrack.getLocation();
                    try
                    {
                        MainWindow.logger.finer("Edited:" + nextTrack.getLocation() + " with Track Dbid:" + nextTrack.getTrackDatabaseID() + " and track id:" + nextTrack.gettrackID());
                        playlist.addTrack(new Variant(nextTrack));
                        itr.remove();
                        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_ITUNES_EDITED_FILE.getMsg(name));
                    }
                    catch(Exception ee)
                    {
                        MainWindow.logger.log(Level.WARNING,"Unable to add edited track:" + name + ':' + location + "because:" + ee.getMessage(), ee);
                    }
                }
            }
        }

        //Edited files not found in iTunes are added by their path
        for (MetadataWrapper nextKey : editedFiles.keySet())
        {
            try
            {
                MainWindow.logger.finer("Adding:" + nextKey.getFile().getPath());
                IITOperationStatus opStatus = playlist.addFile(nextKey.getFile().getPath());

                //Test if rating cell is being updated
                Cell ratingCell = nextKey.getCell(JaikozFieldName.RATING.ordinal());
                if(ratingCell!=null && ratingCell.isStatusEdited())
                {
                    int rating = nextKey.getCellIntValueOrMinusOne(JaikozFieldName.RATING.ordinal());
                    if(rating > -1) //-1 means no rating value
                    {
                        while(opStatus.getInProgress()){}; //Wait till file has been added
                        IITTrack track = opStatus.getTracks().getItem(1);
                        track.setRating(ID3Rating.getInstance(Tagger.ITUNES).convertRatingFromFiveStarScale(rating));
                    }
                }
                MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_ITUNES_EDITED_FILE.getMsg(nextKey.getFile().getPath()));
            }
            catch(Exception ee)
            {
                MainWindow.logger.log(Level.WARNING,"Unable to add new track:" + nextKey.getFile().getPath() + "because:" + ee.getMessage(), ee);
            }
        }
        MainWindow.logger.finest("Ended:");
    }

    /**
     * Add new tracks to iTunes
     *
     * @param newFiles
     */
    private void addNewTracks(List<MetadataWrapper> newFiles) throws IOException
    {
        // New files are added only when the user has enabled adding new tracks. Otherwise they are
        // left out of iTunes and out of the playlist.
        if(UserPreferences.getPrefs().getSave().getItunesUpdateAddNewTracks().isValue())
        {
            for (MetadataWrapper metadataWrapper : newFiles)
            {
                try
                {
                    MainWindow.logger.finer("Adding:" + metadataWrapper.getFile().getPath());

                    //Test if rating cell is being updated
                    IITOperationStatus opStatus = playlist.addFile(metadataWrapper.getFile().getPath());                
                    Cell ratingCell = metadataWrapper.getCell(JaikozFieldName.RATING.ordinal());
                    if(ratingCell!=null && ratingCell.isStatusEdited())
                    {
                        int rating = metadataWrapper.getCellIntValueOrMinusOne(JaikozFieldName.RATING.ordinal());
                        if(rating > -1) //-1 means no rating value
                        {
                            while(opStatus.getInProgress()){}; //Wait till file has been added
                            IITTrack track = opStatus.getTracks().getItem(1);
                            track.setRating(ID3Rating.getInstance(Tagger.ITUNES).convertRatingFromFiveStarScale(rating));
                        }
                    }

                    MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_ITUNES_ADDED_FILE.getMsg(metadataWrapper.getFile().getPath()));
                }
                catch(Exception e)
                {
                    MainWindow.logger.log(Level.WARNING,"Unable to add new track:" + metadataWrapper.getFile().getPath() + "because:" + e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Add moved tracks to iTunes
     *
     * @param movedFiles
     */
    private void addMovedTracks(Map<MetadataWrapper,PersistentID> movedFiles) throws IOException
    {
        for (Map.Entry<MetadataWrapper, PersistentID> nextKey : movedFiles.entrySet())
        {
            try
            {
                PersistentID persistentId = nextKey.getValue();

                MainWindow.logger.finest("Looking up:" + persistentId.getHighBit() + ':' + persistentId.getLowBit());
                IITTrack next = itunes.getLibraryPlaylist().getTracks().getItemByPersistentID(persistentId.getHighBit(),persistentId.getLowBit());
                if (next != null && next.getKind().equals(ITTrackKind.ITTrackKindFile))
                {
                    IITFileOrCDTrack nextTrack = new IITFileOrCDTrack(next);
                    MainWindow.logger.log(Level.WARNING, "Moving track to " + nextKey.getKey().getFile().getPath());
                    // setLocation repoints the existing library entry, so its Persistent ID is
                    // kept rather than a new entry being added. Moved records whose ID is no
                    // longer in the library, or that are not file tracks, are skipped and not
                    // added by path.
                    nextTrack.setLocation(nextKey.getKey().getFile().getPath());

                    //Test if rating cell is being updated
                    Cell ratingCell = nextKey.getKey().getCell(JaikozFieldName.RATING.ordinal());
                    if(ratingCell!=null && ratingCell.isStatusEdited())
                    {
                        int rating = nextKey.getKey().getCellIntValueOrMinusOne(JaikozFieldName.RATING.ordinal());
                        if(rating > -1) //-1 means no rating value
                        {
                            nextTrack.setRating(ID3Rating.getInstance(Tagger.ITUNES).convertRatingFromFiveStarScale(rating));
                        }
                    }

                    
                    playlist.addTrack(new Variant(nextTrack));
                }
            }
            catch(Exception ee)
            {
                MainWindow.logger.log(Level.WARNING, "Unable to add move track to:" + nextKey.getKey() + "because:" + ee.getMessage());
            }
        }
    }

    private void addDeletedTracks(Map<MetadataWrapper,PersistentID> deletedFiles)
    {
        MainWindow.logger.finest("Started:");

        // Successful deletions are removed from the map. Entries left afterwards were not found,
        // were not file tracks, or failed to delete.
        for (Iterator<Map.Entry<MetadataWrapper, PersistentID>> itr = deletedFiles.entrySet().iterator(); itr.hasNext();)
        {
            Map.Entry<MetadataWrapper, PersistentID> nextEntry = itr.next();
            MetadataWrapper wrapper = nextEntry.getKey();
            
            String  path = wrapper.getFile().getPath();
            PersistentID persistentId = nextEntry.getValue();

            MainWindow.logger.finest("Looking up:" + persistentId.getHighBit() + ':' + persistentId.getLowBit());
            IITTrack next = itunes.getLibraryPlaylist().getTracks().getItemByPersistentID(persistentId.getHighBit(),persistentId.getLowBit());
            if (next != null)
            {
                MainWindow.logger.finer("Found Match:" + next.getName());

                //Can still find a URL track because its an internet radio stream, so make sure its a file
                if (next.getKind().equals(ITTrackKind.ITTrackKindFile))
                {
                    IITFileOrCDTrack  nextTrack  = new IITFileOrCDTrack(next);
                    int               databaseId = nextTrack.getTrackDatabaseID();

                    try
                    {
                        MainWindow.logger.finer("Deleted:" + path + " with Track Dbid:" + databaseId);
                        nextTrack.delete();
                        itr.remove();
                        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_ITUNES_DELETING_FILE.getMsg(path));
                    }
                    catch(Exception ee)
                    {
                        MainWindow.logger.log(Level.WARNING,"Unable to delete because:" + ee.getMessage(), ee);
                    }
                }
            }
        }

        MainWindow.logger.finest("Ended:");
    }


    /**
     * Refresh each track in the playlist from its file, then delete the playlist unless the user wants to keep it
     * @throws IOException
     */
    private void refreshTracks() throws IOException
    {
        if(playlist != null)
        {
            // Collection indexes start at 1, so the bound is count + 1.
            for(int i = 1;i < playlist.getTracks().getCount() + 1;i++)
            {
                IITTrack track = playlist.getTracks().getItem(i);
                IITFileOrCDTrack filetrack = new IITFileOrCDTrack(track);
                // Rereads the tags from the file so iTunes shows the saved metadata.
                filetrack.updateInfoFromFile();
            }
            //Delete the playlist unless the user wants to keep it
            if(!UserPreferences.getPrefs().getSave().getItunesUpdateCreatePlaylist().isValue())
            {
                playlist.delete();
            }
        }
    }
    

    /**
     * Works out uri for file
     * 
     * @param wrapper
     * @return
     */
    String convertPath(MetadataWrapper wrapper)
    {
        //Convert to uri for iTunes xml file
        try
        {
            URI uri = new URI("file","localhost",('/' + wrapper.getFile().getAbsolutePath().replace('\\','/')),null);
            return uri.toASCIIString().replace("&","&#38;");
        }
        catch (URISyntaxException e)
        {
            MainWindow.logger.log(Level.WARNING,"Unable to convert /" + wrapper.getFile().getAbsolutePath().replace('\\','/') + "to uri:" + e.getMessage(), e);
            // Falls back to the file name alone, with spaces and ampersands in escaped form, so
            // matching is then by name rather than full path. "a & b.mp3" gives
            // "a%20&#38;%20b.mp3".
            return wrapper.getFile().getName().replaceAll(" ","%20").replaceAll("&","&#38;");
        }
    }


    /**
     * This is used to find out which wrappers are already in iTunes, if a track exists at
     * same path it can be considered a match
     * <p/>
     * Looks in the xml file to find the Persistent ID of the track stored at each path
     *
     * @param oldWrappers
     * @param newWrappers
     * @param deletedWrappers
     * @return 3 maps containing PersistentIds keyed by record number for the original files, the saved files and the deleted files
     */
    List<Map<Integer, PersistentID>> getTrackDatabaseIdsforWrapper(
            Set<MetadataWrapper> oldWrappers,
            Collection<MetadataChangedWrapper> newWrappers,
            Set<MetadataWrapper> deletedWrappers
    )
            throws JaikozException
    {
        // The path is asked from iTunes itself, not taken from getITunesXMLFile, so a library
        // outside the default folder is still found.
        File xmlFile = new File(itunes.getLibraryXMLPath());
        MainWindow.logger.finer("getTrackDatabaseIdsforWrapper:started:" + itunes.getLibraryXMLPath());
        if (!xmlFile.exists())
        {
            throw new JaikozException(InfoMessage.MSG_ITUNES_CANT_FIND_XML_FILE.getMsg(xmlFile.getPath()));
        }

        Map<Integer, String> originalPaths = new HashMap<Integer, String>();
        Map<Integer, String> newPaths      = new HashMap<Integer, String>();
        Map<Integer, String> deletedPaths      = new HashMap<Integer, String>();
        
        Map<Integer, PersistentID> originalIds = new HashMap<Integer, PersistentID>();
        Map<Integer, PersistentID> newIds      = new HashMap<Integer, PersistentID>();
        Map<Integer, PersistentID> deletedIds      = new HashMap<Integer, PersistentID>();

        //Lookup paths for wrapper
        for (MetadataWrapper wrapper : oldWrappers)
        {
            String convertedPath = convertPath(wrapper);
            MainWindow.logger.finer("old:" + convertedPath);
            originalPaths.put(wrapper.getRecNo(), convertedPath);
        }
        for (Iterator<MetadataChangedWrapper> wrapperIterator = newWrappers.iterator(); wrapperIterator.hasNext();)
        {
            MetadataWrapper wrapper = wrapperIterator.next();
            String          convertedPath = convertPath(wrapper);
            MainWindow.logger.finer("new:" + convertedPath);
            newPaths.put(wrapper.getRecNo(), convertedPath);
        }

        for (MetadataWrapper wrapper : deletedWrappers)
        {
            String convertedPath = convertPath(wrapper);
            MainWindow.logger.finer("del:" + convertedPath);
            deletedPaths.put(wrapper.getRecNo(), convertedPath);
        }

        //Search the Xml for the paths and record the Persistent Id of each matching track
        List<Map<Integer, PersistentID>> ids = new ArrayList<Map<Integer, PersistentID>>();
        ids.add(originalIds);
        ids.add(newIds);
        ids.add(deletedIds);

        try (FileInputStream fis = new FileInputStream(xmlFile);
             FileChannel fc = fis.getChannel();
             BufferedReader        reader = new BufferedReader(Channels.newReader(fc, "UTF-8")))
        {
            String line;
            // Starts empty and is replaced by each Persistent ID line. A Location line is
            // therefore paired with the Persistent ID that came most recently before it, which is
            // the one in the same track entry as long as Persistent ID is written before Location.
            String lastTrackline = "";
            // Every Location line is checked against every wanted path, so the cost grows with the
            // number of lines times the number of saved and deleted files.
            while ((line = reader.readLine()) != null)
            {
                //Remember the Persistent ID line for the Location line that follows it
                if (line.contains("<key>Persistent ID</key><string>"))
                {
                    lastTrackline = line;
                }
                if (line.contains("<key>Location</key>"))
                {
                    for (Map.Entry<Integer, String> entry : originalPaths.entrySet())
                    {
                        checkPersistentValue(line,lastTrackline,entry,originalIds, originalPaths);
                    }
                    for (Map.Entry<Integer, String> entry : newPaths.entrySet())
                    {
                        checkPersistentValue(line,lastTrackline,entry,newIds,newPaths);
                    }
                    for (Map.Entry<Integer, String> entry : deletedPaths.entrySet())
                    {
                        checkPersistentValue(line,lastTrackline,entry,deletedIds,deletedPaths);
                    }
                }
            }

        }
        catch (IOException ioe)
        {
            throw new JaikozException(InfoMessage.MSG_ITUNES_CANT_FIND_XML_FILE.getMsg(xmlFile.getPath()));
        }
        MainWindow.logger.finer("getTrackDatabaseIdsforWrapper:ended");
        return ids;
    }

    /**
     * Check if value in this line, if so put in a list
     *
     * @param line
     * @param lastTrackline
     * @param entry
     * @param ids
     */
    private void checkTrackDatabaseIdValue(String line, String lastTrackline, Map.Entry<Integer, String> entry, Map<Integer, List<Integer>> ids, Map<Integer, String> paths)
    {
        if (line.contains(entry.getValue()))
        {
            int    startofKey     = lastTrackline.indexOf("<integer>") + ("<integer>".length());
            int    endofKey       = lastTrackline.indexOf("</integer>");
            String trackIdAsString = lastTrackline.substring(startofKey, endofKey);
            int    trackId         = 0;
            try
            {
                MainWindow.logger.finer("Found Track in Itunes database:" + line + ":trackdbid:" + trackIdAsString);
                trackId = Integer.parseInt(trackIdAsString);
            }
            catch (NumberFormatException nfe)
            {
                MainWindow.logger.warning("There was a problem parsing:" + trackIdAsString + " to a number:" + nfe.getMessage());
            }
            if (trackId > 0)
            {
                if (ids.containsKey(entry.getKey()))
                {
                    List<Integer> trackIds = ids.get(entry.getKey());
                    trackIds.add(trackId);
                    ids.put(entry.getKey(), trackIds);
                }
                else
                {
                    List<Integer> trackIds = new ArrayList<Integer>();
                    trackIds.add(trackId);
                    ids.put(entry.getKey(), trackIds);
                }
            }
        }
    }

    /**
     * Holds a 64-bit iTunes Persistent ID as two signed ints. Each field holds one 32-bit half,
     * passed high first and low second to getItemByPersistentID.
     */
    static class PersistentID
    {
        private int lowBit;
        private int highBit;

        public int getLowBit()
        {
            return lowBit;
        }

        public void setLowBit(int lowBit)
        {
            this.lowBit = lowBit;
        }

        public int getHighBit()
        {
            return highBit;
        }

        public void setHighBit(int highBit)
        {
            this.highBit = highBit;
        }
    }



    /**
     * Check if value in this line, if so store its Persistent ID unless one already stored
     *
     * @param line
     * @param lastTrackline
     * @param entry
     * @param ids
     */
    private void checkPersistentValue(String line, String lastTrackline, Map.Entry<Integer, String> entry, Map<Integer, PersistentID> ids, Map<Integer, String> paths)
    {
        // The path is matched with contains on the whole Location line. The ID is read between the
        // first <string> and </string> of the latest Persistent ID line. Only the first match for
        // a record number is kept, so if several tracks share a path, the one earliest in the file
        // wins.
        if (line.contains(entry.getValue()))
        {
            int startofKey     = lastTrackline.indexOf("<string>") + ("<string>".length());
            int endofKey       = lastTrackline.indexOf("</string>");
            String trackIdAsString = lastTrackline.substring(startofKey, endofKey);
            MainWindow.logger.finer("Found Track in Itunes database:" + line + ":persistentid:" + trackIdAsString);

            PersistentID persistentId = convertPersistentID(trackIdAsString);
            if (!ids.containsKey(entry.getKey()))
            {
                ids.put(entry.getKey(), persistentId);
            }
        }
    }

    /**
     * Splits a Persistent ID of 16 hex digits into two signed 32-bit halves, the form
     * getItemByPersistentID takes. Each half is parsed as a long and then cast, because a half
     * above 7fffffff would overflow Integer.parseInt, and the cast keeps the same 32 bits. For
     * "89ABCDEF01234567" the high half 0x89abcdef = 2309737967 is stored as -1985229329, and the
     * low half 0x01234567 = 19088743. A string shorter than 8 characters throws
     * StringIndexOutOfBoundsException.
     */
    private PersistentID convertPersistentID(String persistentID)
    {
        PersistentID persistentId = new PersistentID();
        String highOrderHex = persistentID.substring(0, 8).toLowerCase();
        String lowOrderHex = persistentID.substring(8).toLowerCase();
        MainWindow.logger.finest("HighHex:" + highOrderHex + ":LowHex:" + lowOrderHex);
        persistentId.setHighBit(((int)Long.parseLong(highOrderHex, 16)));
        persistentId.setLowBit(((int)Long.parseLong(lowOrderHex, 16)));
        return persistentId;
    }

    /**
     * Sorts the saved files into edited, moved and new files, and the deleted files to remove, by matching
     * them against the tracks in iTunes.
     *
     * @param editedFiles
     * @param movedFiles
     * @param newFiles
     * @param deletedFiles
     * @throws JaikozException
     */
    void analyseFiles(
    
            Map<MetadataWrapper, PersistentID> editedFiles, 
            Map<MetadataWrapper, PersistentID> movedFiles, 
            List<MetadataWrapper> newFiles, 
            Map<MetadataWrapper,PersistentID> deletedFiles
    
    )
            throws JaikozException
    {
        // savedFilesMap keys are the wrappers as first loaded and its values are the saved
        // versions. The first map holds IDs found at original paths and the second holds IDs found
        // at saved paths.
        ids = getTrackDatabaseIdsforWrapper(savedFilesMap.keySet(), savedFilesMap.values(),deletedFilesSet);

        for (Map.Entry<MetadataWrapper, MetadataChangedWrapper> entry : savedFilesMap.entrySet())
        {
            MetadataChangedWrapper editedWrapper = entry.getValue();
            File originalFile = entry.getKey().getFile();
            MainWindow.logger.severe("iTunes:" + originalFile.getAbsolutePath());
            File savedFile = editedWrapper.getFile();
            //There is a Persistent Id for the original wrapper, so have a matching file in Itunes
            if (ids.get(0).containsKey(entry.getKey().getRecNo()))
            {
                //Same path so editing data, but no files being moved (may be something else being edited such as album art)
                if (originalFile.equals(savedFile))
                {
                    MainWindow.logger.info("Editing Track:" + originalFile.getPath());
                    editedFiles.put(editedWrapper,ids.get(0).get(entry.getKey().getRecNo()));
                }
                //So file must be being moved
                else
                {
                    movedFiles.put(editedWrapper,ids.get(0).get(entry.getKey().getRecNo()));
                    MainWindow.logger.info("Moving Track:" + savedFile.getPath());
                }
            }

            //Track already in itunes at the saved path
            else if (ids.get(1).containsKey(entry.getKey().getRecNo()))
            {
                MainWindow.logger.info("Moving Track already moved:" + savedFile.getPath());
                // The library entry already points at the saved path, so it only needs adding to
                // the playlist and refreshing, not relocating.
                editedFiles.put(editedWrapper,ids.get(1).get(entry.getKey().getRecNo())); //Adding track so like edited
            }

            //New file being created in itunes
            else
            {
                MainWindow.logger.info("Adding new Track:" + savedFile.getPath());
                newFiles.add(editedWrapper);
            }
        }
        
        //If not deleting do not refer to list
        if(UserPreferences.getPrefs().getSave().getItunesUpdateDeleteTracks().isValue())
        {
            for(MetadataWrapper next:deletedFilesSet)
            {
                // Deleted files with no track in iTunes are dropped, since there is nothing to
                // remove.
                PersistentID persistentId = ids.get(2).get(next.getRecNo());
                if(persistentId!=null)
                {
                    deletedFiles.put(next, persistentId);
                }
            }
        }
    }


    /**
     * Setup Playlist names and number of playlists with each name
     */
    @Override
    public void setPlaylists() throws JaikozException
    {
        ComThread.InitMTA(true);
        ActiveXComponent iTunesCom = new ActiveXComponent("iTunes.Application");
        Dispatch iTunesController = iTunesCom.getObject();
        itunes = new IiTunes(iTunesController);


        try
        {
            IITPlaylistCollection playlistCollection = itunes.getLibrarySource().getPlaylists();
            //Collection indexes start at 1
            for (int i = 1; i < playlistCollection.getCount() + 1; i++)
            {
                IITPlaylist playlist1 = playlistCollection.getItem(i);
                String name1 = playlist1.getName();
                MainWindow.logger.warning("Playlist name:" + name1);
                // Counts how many playlists share each name. Errors are logged, not thrown, so
                // counts gathered before a failure are kept.
                if (!playlists.containsKey(name1))
                {
                    playlists.put(name1, 1);
                }
                else
                {
                    playlists.put(name1, playlists.get(name1) + 1);
                }

            }
        }
        catch (Exception e)
        {
            MainWindow.logger.log(Level.SEVERE, "Unable to get playlists:" + e.getMessage(), e);
        }
        finally
        {
            quit();
        }
    }

    /**
     * Get all Files contained in specified playlist
     *
     * @param playlist
     */
    private List<File> getFilesInPlaylist(IITPlaylist playlist)
    {
        List<File> files = new ArrayList<File>();

        IITTrackCollection tracks = playlist.getTracks();

        // Only file tracks whose location exists on disk are returned. Streams, tracks without a
        // location and missing files are skipped.
        for (int i = 1; i < tracks.getCount() + 1; i++)
        {
            IITTrack next = tracks.getItem(i);
            if (next.getKind().equals(ITTrackKind.ITTrackKindFile))
            {
                IITFileOrCDTrack track = new IITFileOrCDTrack(next);
                if (track != null && track.getLocation() != null)
                {
                    File file = new File(track.getLocation());
                    if (file.exists())
                    {
                        files.add(file);
                    }
                }
            }

        }
        return files;
    }

    /**
     * Use the name of the playlist to obtain its tracks
     *
     * @param playlistName
     * @return
     */
    @Override
    public List<File> getFilesInPlaylist(String playlistName)
    {
        List<File> files = new ArrayList<File>();

        ComThread.InitMTA(true);
        ActiveXComponent iTunesCom = new ActiveXComponent("iTunes.Application");
        Dispatch iTunesController = iTunesCom.getObject();
        itunes = new IiTunes(iTunesController);

        try
        {
            IITPlaylist playlist = itunes.getLibrarySource().getPlaylists().getItemByName(playlistName);
            // If no playlist has that name, an empty list is returned.
            if (playlist != null)
            {
                files = getFilesInPlaylist(playlist);
            }
        }
        catch (Exception e)
        {
            MainWindow.logger.log(Level.SEVERE, "Unable to get playlists:" + e.getMessage(), e);
        }
        finally
        {
            quit();
        }
        return files;
    }


    /**
     * Returns the list of files in currently selected playlist
     *
     * @param playlistName
     * @return
     */
    @Override
    public List<File> getFilesInCurrentlySelectedPlaylist(String playlistName)
    {
        List<File> files = new ArrayList<File>();
        IITPlaylist playlist = null;
        try
        {
            ComThread.InitMTA(true);
            ActiveXComponent iTunesCom = new ActiveXComponent("iTunes.Application");
            Dispatch iTunesController = iTunesCom.getObject();
            itunes = new IiTunes(iTunesController);

            IITWindowCollection windowCollection = itunes.getWindows();
            for (int i = 1; i < windowCollection.getCount() + 1; i++)
            {
                IITWindow next = windowCollection.getItem(i);
                // The first browser window is used and its selected playlist is read. Later
                // windows are not checked.
                if (next.getKind().equals(ITWindowKind.ITWindowKindBrowser))
                {
                    IITBrowserWindow window = new IITBrowserWindow(next);
                    playlist = window.getSelectedPlaylist();
                    break;
                }
            }

            if (playlist != null)
            {
                files = getFilesInPlaylist(playlist);
            }
            // On any failure the error is logged and an empty list is returned.
            return files;

        }
        catch (Exception e)
        {
            MainWindow.logger.log(Level.SEVERE, "Unable to get playlists:" + e.getMessage(), e);
        }
        finally
        {
            quit();
        }
        return files;
    }

   /**
     * Return linked to itunes playlist folder (or create)
     */
    IITUserPlaylist getPlayListFolder()
    {
        // getName is called only as a probe. An IllegalStateException from it is taken to mean the
        // folder does not exist, so it is created.
        IITPlaylist playlist = itunes.getLibrarySource().getPlaylists().getItemByName(TextLabel.SAVE_ITUNES_PLAYLIST_FOLDER.getMsg());
        //If folder doesnt exist create it
        try
        {
            playlist.getName();
            return new IITUserPlaylist(playlist);
        }
        catch(IllegalStateException ise)
        {
           return createPlayListFolder();
        }
    }

    /**
     * Create new playlist folder
     */
    IITUserPlaylist createPlayListFolder()
    {
        // Returns null if iTunes cannot create the folder.
        try
        {
            IITPlaylist object = itunes.createFolder(TextLabel.SAVE_ITUNES_PLAYLIST_FOLDER.getMsg());
            return new IITUserPlaylist(object);
        }
        catch(Exception e)
        {
            MainWindow.logger.log(Level.SEVERE, "Unable to create playlist folder:" + e.getMessage(), e);
            return null;
        }
    }

}
