package com.bravaza.jaikoz.data;

import com.bravaza.jaikoz.JaikozThreadFactory;
import com.bravaza.jaikoz.JaikozThreadGroup;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.cellrenderer.TableRowLabelRenderer;
import com.bravaza.jaikoz.db.SongCache;
import com.bravaza.jaikoz.detail.Detail;
import com.bravaza.jaikoz.guielement.EnableCursor;
import com.bravaza.jaikoz.guielement.WarningMessagePopupDisplayer;
import com.bravaza.jaikoz.guielement.swing.JaikozStatusBar;
import com.bravaza.jaikoz.indexed.DataIndexerManager;
import com.bravaza.jaikoz.logging.JaikozLogProperties;
import com.bravaza.jaikoz.manipulate.RunAndWaitForGUIUpdate;
import com.bravaza.jaikoz.monitoring.MemoryManager;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.Validation;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;
import java.lang.management.MemoryPoolMXBean;
import java.lang.management.MemoryType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;

import javax.management.NotificationEmitter;
import javax.management.NotificationListener;
import javax.swing.SwingUtilities;

/**
 * Provides the methods to read in Audio files from a directory or an array of files
 */
public final class AudioFileFromDirectoryAndFilesLoader extends AbstractAudioFilesLoader implements Runnable
{
    private boolean isPlaylist = false;

    public boolean isGuessBaseFolders;

    public int preCount;

    public File[] scanDirs;

    public File[] audioFiles;

    public boolean isSubDirs;

    private static AudioFileFromDirectoryAndFilesLoader mds;

    public Set<String> loadedFilesSet = Collections.synchronizedSet(new HashSet<String>());

    public Set<String> currentLoadedFilesSet = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Return the single instance of this class
     *
     * @return the singleton of this class
     */
    public static AudioFileFromDirectoryAndFilesLoader getInstanceOf()
    {

        if (mds == null)
        {
            mds = new AudioFileFromDirectoryAndFilesLoader();
        }
        return mds;
    }

    private AudioFileFromDirectoryAndFilesLoader()
    {
    }
    

    /**
     * Configure memory manager
     */
    private void setupMemoryNotification()
    {
        MemoryMXBean mbean = ManagementFactory.getMemoryMXBean();
        NotificationEmitter emitter = (NotificationEmitter) mbean;

        NotificationListener listener = new MemoryManager.MemoryListener();
        emitter.addNotificationListener(listener, null, null);


        // get all the memory pools
        List<MemoryPoolMXBean> pools = ManagementFactory.getMemoryPoolMXBeans();
        for (MemoryPoolMXBean pool : pools)
        {
            // skip non-heap areas
            if (pool.getType() != MemoryType.HEAP)
            {
                continue;
            }
            if (pool.isUsageThresholdSupported())
            {
                MainWindow.logger.info("Pool:" + pool.getName() + ":" + pool.getCollectionUsageThreshold() + ":" + pool.getUsageThreshold());
                long lowMemoryLimit = (long) (pool.getUsage().getMax() * 0.85);
                MainWindow.logger.warning("Low memory limit is set for:" + pool.getName() + ":" + lowMemoryLimit);
                pool.setUsageThreshold(lowMemoryLimit);
            }

        }
    }

    /**
     * Reads files in a directory recursively or only in the top level of the directory specified  and stores metadata in Metadata Model
     */
    @Override
    public final void run()
    {
        MainWindow.logger.severe("Started AudioFilefromDirLoader");

        //Record the start time as the last flush time
        lastFlushTime = new AtomicLong(new Date().getTime());

        currentLoadedFilesSet.clear();

        //Does this before each load
        DataIndexerManager.getInstanceOf().stopListening();

        //Reset whether really needs to kick in
        checkMemoryBecauseHitUsageThreshold =false;

        //Add memory notification
        MemoryManager.addMemoryNotification();
 


        // Calculate Count asynchronously
        LoadFileWorker.getExecutorService().submit(new CountFilesinFolder(this));

        //Tell user we are loading, but not the playlist load
        if(!isPlaylist)
        {
            MainWindow.userInfoLogger.log(Level.INFO,
                InfoMessage.MSG_STARTED_TO_LOAD_RECORDS.getMsg(scanDir.getPath()));
        }


        //Initialize the containers for the various error messages *synced because will be added to in multithreaded code*
        corruptTags = Collections.synchronizedList(new ArrayList<String>());
        hiddenFiles = Collections.synchronizedList(new ArrayList<String>());
        errors = Collections.synchronizedList(new ArrayList<String>());
        videoFiles = Collections.synchronizedList(new ArrayList<String>());

        // Scan directory for all files
        MainWindow.logger.log(Level.SEVERE, "Load Songs:Start:Database song count:" + SongCache.countSongsInDatabase());
        FindMusicFiles findFileWorker = new FindMusicFiles(this);

        //Scan Folders
        List<Future<Boolean>> futures = findFileWorker.scanFolder();
        int count=0;
        try
        {
            //Wait for all threads to have finished successfully or been stopped
            for (int i = 0; i < futures.size(); i++)
            {
                //Get next one if has finished
                LoadFileWorker.getCompletionService().take();
                count++;
            }            
        }
        catch (InterruptedException ie)
        {
            //Interrupted, so stop the load and cancel the outstanding tasks
            this.stopTask = true;
            for (Future<Boolean> next : futures)
            {
                next.cancel(false);

            }
            //Make sure completed
            try
            {
                for (int i = count; i < futures.size(); i++)
                {
                    LoadFileWorker.getCompletionService().take();                    
                }
            }
            catch (InterruptedException iex)
            {
            }
        }

        //If we have some queued songs waiting to be flushed to the database do it now
        finalFlush();  

        //Turn off Memory Notification
        MemoryManager.removeMemoryNotification();

        //Handle errors
        errorHandling();

        MainWindow.logger.log(Level.SEVERE, "Load Songs:End:Database song count:" + SongCache.countSongsInDatabase());
        int noOfSuccessfullyLoadedRecords = AudioDataModel.getInstance().getRowCount();
        int noOfRecordsJustLoaded = noOfSuccessfullyLoadedRecords - noOfLoadedRecordsBeforeStartedLoad;

        //Handle messages
        ExecutorService es2 = Executors.newSingleThreadExecutor(new JaikozThreadFactory(JaikozThreadGroup.THREAD_LOADAUDIOFILES_MESSAGES));
        MessageHandlingThread messageHandlingThread = new MessageHandlingThread(noOfSuccessfullyLoadedRecords, noOfRecordsJustLoaded);
        es2.execute(messageHandlingThread);
        es2.shutdown();

        //Now Tell the GUI it can be updated
        RunAndWaitForGUIUpdate.updateGUI(new EnableCursor(MainWindow.getStart().frame));

        JaikozStatusBar.getInstance().updateFileCount(AudioDataModel.getInstance().getRowCount());
        MainWindow.userInfoLogger.log(Level.INFO,
            InfoMessage.MSG_FILE_LOADED.getMsg(AudioDataModel.getInstance().getRowCount()));

        currentLoadedFilesSet.clear();


        Runtime.getRuntime().gc();
    }


    private void errorHandling()
    {

        //If logging has been enabled display end structure
        if (JaikozLogProperties.getXMLLogFileName() != null)
        {
            displayEndStructure();
        }

        //If we have error get them to display to the User
        if ((!corruptTags.isEmpty()))
        {
            errors.add(Validation.getMsg(Validation.CORRUPT_FILES));
            errors.addAll(corruptTags);
        }

        //If we have some hidden files display them to User
        if ((!hiddenFiles.isEmpty()))
        {
            errors.add(Validation.getMsg(Validation.READ_ONLY_FILES));
            errors.addAll(this.hiddenFiles);
        }

        //If we have some video files display them to User
        if ((!videoFiles.isEmpty()))
        {
            errors.add(InfoMessage.MSG_VIDEO_FILES.getMsg());
            errors.addAll(this.videoFiles);
        }

        //If we have some errors to display show the list in a popup on the event thread
        if (!errors.isEmpty())
        {
            SwingUtilities.invokeLater(new WarningMessagePopupDisplayer(errors, 2, false));
        }
    }


    /**
     * Return a Count of the number of music files in the directory tree so can be displayed during load
     *
     * @return the count
     */
    public int getDirectoryCount()
    {
        return preCount;
    }

    public void resetLoadedFileList()
    {
        loadedFilesSet.clear();    
    }

    public void removeFileFromLoadedFileList(File file)
    {
        try
        {
            loadedFilesSet.remove(file.getCanonicalPath());
        }        
        catch(IOException ioe)
        {
            MainWindow.logger.log(Level.SEVERE,ioe.getMessage(),ioe);
        }
    }

    /**
     * @param scanDirs              Either the base directories of the files or just the directories if subdirectories for the files dont exist
     * @param audioFiles               The actual audio files we want to load
     * @param isSubDirs
     * @param baseDirLevel
     * @param datasheets            The datasheets that we should use during and after load
     * @param isPlaylist            If we are actually going to be loading from playlists (normally this would be false)
     * @param isGuessBaseFolders    If we should automatically assume base folder levels
     */
    public final void init(File[] scanDirs, File[] audioFiles,boolean isSubDirs, int baseDirLevel, List<Datasheet> datasheets, boolean isPlaylist, boolean isGuessBaseFolders)
    {
        this.isPlaylist = isPlaylist;
        this.stopTask = false;
        doneTraverse = false;

        noOfLoadedRecordsBeforeStartedLoad = AudioDataModel.getInstance().getRowCount();


        this.baseDirLevel = baseDirLevel;
        this.datasheets = datasheets;

        this.scanDirs = scanDirs;
        
        //Depending on the number of parameters available
        if(scanDirs==null || scanDirs.length==0)
        {
            scanDir = audioFiles[0].getParentFile();
        }
        else if (scanDirs.length==1)
        {
            scanDir = scanDirs[0];
        }
        else
        {
            if(scanDirs[0].getParentFile() != null && scanDirs[0].getParentFile().isDirectory())
            {                
                scanDir = scanDirs[0].getParentFile();
            }
            else
            {
                scanDir = scanDirs[0];
            }
        }

        this.isSubDirs = isSubDirs;
        this.isGuessBaseFolders = isGuessBaseFolders;
        this.audioFiles = audioFiles;


        // Initialize the lists for collecting error files
        corruptTags = Collections.synchronizedList(new ArrayList<String>());
        hiddenFiles = Collections.synchronizedList(new ArrayList<String>());
        errors = Collections.synchronizedList(new ArrayList<String>());
        videoFiles = Collections.synchronizedList(new ArrayList<String>());

        //Tell the cell renderer that loading has not completed
        TableRowLabelRenderer.setCompletedLoading(false);

        //Suspend detail selections
        Detail.getInstanceOf().suspendActiveListSelectionListener();
    }



    /**
     * Logs the load result messages to the user
     */
    public class MessageHandlingThread implements Runnable
    {

        int noOfSuccessfullyLoadedRecords;

        int noOfRecordsJustLoaded;

        /**
         * @param noOfSuccessfullyLoadedRecords
         * @param noOfRecordsJustLoaded
         */
        public MessageHandlingThread(int noOfSuccessfullyLoadedRecords, int noOfRecordsJustLoaded)
        {
            this.noOfSuccessfullyLoadedRecords = noOfSuccessfullyLoadedRecords;
            this.noOfRecordsJustLoaded = noOfRecordsJustLoaded;
        }

        @Override
        public void run()
        {
            if(!isPlaylist)
            {
                MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_COUNT_RECORDS_TO_BE_LOADED.getMsg(getDirectoryCount(), scanDir.getPath()));
            }

            if (stopTask)
            {
                MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_LOAD_FILES_CANCELLED.getMsg(noOfRecordsJustLoaded));
            }


            if (!errors.isEmpty())
            {
                for (String error : errors)
                {
                    MainWindow.userInfoLogger.warning(error);
                }
            }

            if(!isPlaylist)
            {
                MainWindow.userInfoLogger.log(Level.INFO,
                    InfoMessage.MSG_RECORDS_COMPLETED_LOADING.getMsg(noOfRecordsJustLoaded, scanDir.getPath()));
            }
            else
            {
                MainWindow.userInfoLogger.log(Level.INFO,
                    InfoMessage.MSG_RECORDS_COMPLETED_LOADING.getMsg(noOfRecordsJustLoaded, "playlists"));
            }
        }
    }
}
