package com.bravaza.jaikoz.data;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.action.DirFilter;
import com.bravaza.jaikoz.exception.LowMemoryException;
import com.bravaza.jaikoz.guielement.WarningMessagePopupDisplayer;
import com.bravaza.jaikoz.logging.JaikozLogProperties;
import com.bravaza.jaikoz.monitoring.MemoryManager;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.text.InfoMessage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

import org.jaudiotagger.audio.wav.WavOptions;
import org.jaudiotagger.tag.TagOptionSingleton;

/**
 * Add files to queue to be worked on by worker threads.
 *
 * The findMusicFiles object runs in a seperate task initiated on the GUI so that this processing
 * of scanning the directory structure can be terminated cleanly if it takes a long time. If these files were all come
 * part of direct load from GUI then the GUI would not repaint during this time because so much processing going on
 * here
 */
public class FindMusicFiles
{
    /**
     * Holds one future for every file handed to a worker. scanFolder returns this list, including
     * the part built before a cancel or an error.
     */
    private List<Future<Boolean>> submitted = new ArrayList<Future<Boolean>>();
    private AudioFileFromDirectoryAndFilesLoader audioFileFromDirectoryAndFilesLoader;

    /**
     *
     * @param audioFileFromDirectoryAndFilesLoader
     */
    public FindMusicFiles(AudioFileFromDirectoryAndFilesLoader audioFileFromDirectoryAndFilesLoader)
    {
        this.audioFileFromDirectoryAndFilesLoader  = audioFileFromDirectoryAndFilesLoader;
    }

    //TODO does this need to be static?
    private int recCount = 0;

    /**
     * Search for Base Folder Level
     *
     * @param scanDir
     * @return offset of base folder from directory supplied, or null if could not find
     */
    private Integer searchForBaseFolder(File scanDir)
    {
        //Specified Base Folders
        List<String> basefolderList = UserProperties.convertUserPropertyToList(UserProperties.getInst().getBaseFolders());
        // First pass: use a configured base folder if one is scanDir or one of its ancestors. The
        // result is the number of parent steps. With scanDir /a/b/c and base /a, /a/b gives 1 and
        // /a gives 2, so it returns 2.
        for(String baseFolder:basefolderList)
        {
            // Restart from scanDir for each configured folder, so one failed search does not shift
            // the next.
            File scanDirCopy = scanDir;
            File baseDir = new File(baseFolder);
            // Skip configured folders that no longer exist on disk.
            if (!baseDir.exists())
            {
                continue;
            }
            if (baseDir.equals(scanDir))
            {
                return 0;
            }
            // Starts at 1 because the first parent is already one level up.
            int baseDirLevel = 1;
            while((scanDirCopy = scanDirCopy.getParentFile()) != null)
            {
                //If this fails we havent found the base folder for this directory structure
                if (baseDir.equals(scanDirCopy))
                {
                    return baseDirLevel;
                }
                baseDirLevel ++;
            }
        }

        // Second pass: walk upward until a folder directly holds fewer than 4 audio files. Saving
        // it as a base folder lets later scans match it in the first pass. If scanDir holds 10
        // files and its parent holds 2, this returns 1. If scanDir itself holds 2, it returns 0.
        int count = 0;
        File scanDirCopy = scanDir;
        while(true)
        {
            //There are only a few audio files in this directory, so assume this is the base folder
            File[] files   = scanDirCopy.listFiles(new AudioFileFilter());
            // listFiles gives null for a non-folder or a read error. No guess is made, and the
            // caller uses the loader's baseDirLevel.
            if(files==null)
            {
                return null;
            }
            else if(files.length < 4)
            {
                List<String> baseFolderList =
                        UserProperties.convertUserPropertyToList(UserProperties.getInst().getBaseFolders());
                baseFolderList.add(scanDirCopy.getAbsolutePath());
                UserProperties.getInst().setBaseFolders(UserProperties.convertListToUserProperty(baseFolderList));
                return count;
            }
            scanDirCopy = scanDirCopy.getParentFile();
            // Reached the file system root without a match.
            if(scanDirCopy==null)
            {
                return null;
            }
            count++;
        }
    }

    /**
     * Setup the Jaudiotagger to prevent intensive WAVParsing
     */
    private void initJaudiotaggerLibraryForRead()
    {
        TagOptionSingleton tagOptions = TagOptionSingleton.getInstance();
        // The tag options are a single shared instance. Reset them first so settings from earlier
        // operations don't leak into this read, then override only what loading needs.
        tagOptions.setToDefault();
        tagOptions.setWavOptions(WavOptions.READ_ID3_UNLESS_ONLY_INFO_AND_SYNC);
        tagOptions.setPadNumbers(UserProperties.getInst().isApplyZeroPad());
    }

    /**
     *
     * @return
     */
    public List<Future<Boolean>> scanFolder()
    {
        //Reset Error Counters used for reading multiple files (i.e. dont overwhelm user with error messages
        DirFilter.reset();

        // Both a low-memory stop and any runtime error end the whole scan. Files already submitted
        // stay queued.
        try
        {
            //Set up the Jaudio Tagger mode(Read only)
            initJaudiotaggerLibraryForRead();

            //Display Structure if requested
            if(JaikozLogProperties.getXMLLogFileName() != null)
            {
                audioFileFromDirectoryAndFilesLoader.displayStartStructure();
            }

            //Load Files (if any)
            if (audioFileFromDirectoryAndFilesLoader.audioFiles != null)
            {
                // Dropped files are queued before folders, so they get the lowest record numbers.
                loadFiles(audioFileFromDirectoryAndFilesLoader.baseDirLevel);
            }

            //Load Directories (if any)
            if(audioFileFromDirectoryAndFilesLoader.scanDirs != null)
            {
                int defaultBaseDirLevel = audioFileFromDirectoryAndFilesLoader.baseDirLevel;
                for (File scanDir : audioFileFromDirectoryAndFilesLoader.scanDirs)
                {
                    if (audioFileFromDirectoryAndFilesLoader.isGuessBaseFolders)
                    {
                        // Each folder gets its own guess. When none is found, the loader's default
                        // level is used.
                        Integer baseDirLevel = searchForBaseFolder(scanDir);
                        if (baseDirLevel != null)
                        {
                            scanSingleDir(scanDir, audioFileFromDirectoryAndFilesLoader.isSubDirs, baseDirLevel, scanDir);
                        }
                        else
                        {
                            scanSingleDir(scanDir, audioFileFromDirectoryAndFilesLoader.isSubDirs,
                                defaultBaseDirLevel, scanDir);
                        }
                    }
                    else
                    {
                        scanSingleDir(scanDir, audioFileFromDirectoryAndFilesLoader.isSubDirs, audioFileFromDirectoryAndFilesLoader.baseDirLevel, scanDir);
                    }
                }
            }
        }
        catch(LowMemoryException e)
        {
            //Show warning
            SwingUtilities.invokeLater(new WarningMessagePopupDisplayer(12, 1));
        }
        catch (RuntimeException re)
        {
            MainWindow.logger.log(Level.SEVERE, "Runtime Exception has occurred on Loading Files and Directories", re);   //Log the error
            //Show warning, user might be able to do something
            SwingUtilities.invokeLater(new WarningMessagePopupDisplayer(re.getMessage(), 26, 1));
        }

        // Set on every path, including after an exception, so anything waiting for the traversal
        // to end is released.
        audioFileFromDirectoryAndFilesLoader.doneTraverse = true;
        //Failures is displayed after load files task has finished
        return submitted;
    }

    /**
     * The loader field keeps the level passed in. A guessed level changes only the FileToLoad
     * entries created here.
     */
    private void loadFiles(int baseDirLevel)   throws LowMemoryException
    {
        //MP3 FileFilter
        AudioFileFilter audioFileFilter = new AudioFileFilter();

        audioFileFromDirectoryAndFilesLoader.baseDirLevel  = baseDirLevel;

        if (audioFileFromDirectoryAndFilesLoader.audioFiles.length > 0)
        {
            if (audioFileFromDirectoryAndFilesLoader.isGuessBaseFolders)
            {
                // The guess comes from the first file's folder only and is applied to every
                // dropped file.
                Integer guessBaseDirLevel = searchForBaseFolder(audioFileFromDirectoryAndFilesLoader.audioFiles[0].getParentFile());
                if (guessBaseDirLevel != null)
                {
                    baseDirLevel = guessBaseDirLevel;
                }
            }

            for (int i = 0; i < audioFileFromDirectoryAndFilesLoader.audioFiles.length; i++)
            {
                //User has pressed Cancel from progress dialog, stop task (this will sometimes be too late because we are pretty much
                //done to continue to process in memory because cancel doesnt do anything until we have finished loading files
                if (audioFileFromDirectoryAndFilesLoader.stopTask == true)
                {
                    MainWindow.userInfoLogger.log(Level.INFO,
                            InfoMessage.MSG_LOAD_FILES_CANCELLED.getMsg(i));
                    return;
                }

                //Especially if the memory checking is disabled, we need to check all is still ok
                if (audioFileFromDirectoryAndFilesLoader.checkMemoryBecauseHitUsageThreshold == true)
                {
                    // May throw LowMemoryException, which leaves the loop and is handled in
                    // scanFolder.
                    MemoryManager.checkMemoryWhilstLoadingFiles(audioFileFromDirectoryAndFilesLoader);
                }

                //Get the File
                File file = audioFileFromDirectoryAndFilesLoader.audioFiles[i];

                //Check is really AudiotagFile, becos is drag and drop, and often dropping other files in by accident
                if (audioFileFilter.accept(file))
                {
                    MainWindow.logger.info("Loading Record:" + file.getAbsolutePath());

                    //Add to File Queue for processing by FileWorker threads
                    try
                    {
                        // The canonical path is the duplicate key, so different paths to the same
                        // file count as one.
                        String path = file.getCanonicalPath();
                        // Files loaded successfully by an earlier load are skipped without a
                        // message.
                        if (audioFileFromDirectoryAndFilesLoader.loadedFilesSet.contains(path))
                        {
                            continue;
                        }
                        // add returns false when this load has already queued the same path.
                        if (audioFileFromDirectoryAndFilesLoader.currentLoadedFilesSet.add(path))
                        {
                            // A dropped file has no known scan folder, so its parent stands in.
                            FileToLoad fileToLoad = new FileToLoad(file, baseDirLevel, recCount, file.getParentFile());
                            submitted.add(LoadFileWorker.getCompletionService().submit(new LoadFileWorker(audioFileFromDirectoryAndFilesLoader, fileToLoad)));
                            // Increments only on submission. Record numbers therefore have no gaps
                            // across dropped files and all scanned folders.
                            recCount++;
                        }
                        else
                        {
                            MainWindow.logger.warning("File " + file.getPath() + " with absolute path:" +
                                    file.getAbsolutePath() + " has already been added to queue");
                        }
                    }
                    catch (IOException ioe)
                    {
                        // A path that cannot be resolved is reported as corrupt.
                        audioFileFromDirectoryAndFilesLoader.corruptTags.add(file.getAbsolutePath());
                        MainWindow.logger.log(Level.SEVERE, "Runtime Exception: in record unable to display corrupt file:" + file.getAbsolutePath(), ioe);
                        continue;
                    }
                    catch (RuntimeException re)
                    {
                        audioFileFromDirectoryAndFilesLoader.corruptTags.add(file.getAbsolutePath());
                        MainWindow.logger.log(Level.SEVERE, "Runtime Exception: in record unable to display corrupt file:" + file.getAbsolutePath(), re);
                        continue;
                    }

                    //Go to next File
                }
            }
        }
    }

    /**
     * Depth first: this folder's files are queued before its subfolders are visited. baseDirLevel
     * and scanDir are passed down unchanged, so every file below scanDir gets the same level.
     */
    private void scanSingleDir(File dir, boolean isSubDirs, int baseDirLevel, File scanDir)   throws LowMemoryException
    {
        //User has pressed Cancel from progress dialog
        if (audioFileFromDirectoryAndFilesLoader.stopTask == true)
        {
            return;
        }

        //Especially if the memory checking is disabled, we need to check all is still ok
        if (audioFileFromDirectoryAndFilesLoader.checkMemoryBecauseHitUsageThreshold == true)
        {
            MemoryManager.checkMemoryWhilstLoadingFiles(audioFileFromDirectoryAndFilesLoader);
        }

        //MP3 FileFilter
        audioFileFromDirectoryAndFilesLoader.baseDirLevel  = baseDirLevel;
        AudioFileFilter audioFileFilter = new AudioFileFilter();
        // Null here, for an unreadable folder, skips straight to the subfolder step.
        File[] files = dir.listFiles(audioFileFilter);

        if (files != null && files.length > 0)
        {
            for (File file : files)
            {
                //User has pressed Cancel from progress dialog
                if (audioFileFromDirectoryAndFilesLoader.stopTask == true)
                {
                    return;
                }

                //Especially if the memory checking is disabled, we need to check all is still ok
                if (audioFileFromDirectoryAndFilesLoader.checkMemoryBecauseHitUsageThreshold == true)
                {
                    MemoryManager.checkMemoryWhilstLoadingFiles(audioFileFromDirectoryAndFilesLoader);
                }

                MainWindow.logger.info("Loading Record:" + file.getAbsolutePath());

                try
                {
                    String path = file.getCanonicalPath();
                    // Same duplicate rules as loadFiles: skip already loaded paths, and log paths
                    // queued twice in this load.
                    if (audioFileFromDirectoryAndFilesLoader.loadedFilesSet.contains(path))
                    {
                        continue;
                    }
                    if (audioFileFromDirectoryAndFilesLoader.currentLoadedFilesSet.add(path))
                    {
                        FileToLoad fileToLoad   = new FileToLoad(file, baseDirLevel, recCount, scanDir);
                        submitted.add(LoadFileWorker.getCompletionService().submit(new LoadFileWorker(audioFileFromDirectoryAndFilesLoader, fileToLoad)));
                        recCount++;
                    }
                    else
                    {
                        MainWindow.logger.warning(file.getPath() + ":" + file.getAbsolutePath() + "has already been added to queue");
                    }
                }
                catch (IOException ioe)
                {
                    // Unlike loadFiles, a path that cannot be resolved here is only logged and is
                    // not added to corruptTags.
                    MainWindow.logger.log(Level.SEVERE, ioe.getMessage(), ioe);
                    continue;
                }
                //Go to next File
            }
        }

        //If Sub Dirs
        if (isSubDirs && audioFileFromDirectoryAndFilesLoader.stopTask == false)
        {
            File[] audioFileDirs = dir.listFiles(DirFilter.getInstance(dir));
            if (audioFileDirs != null && audioFileDirs.length > 0)
            {
                for (File audioFileDir : audioFileDirs)
                {
                    //Call recursively
                    scanSingleDir(audioFileDir, isSubDirs, baseDirLevel, scanDir);
                    // Checked after each subfolder, so a cancel stops before the remaining sibling
                    // folders.
                    if (audioFileFromDirectoryAndFilesLoader.stopTask == true)
                    {
                        return;
                    }
                }
            }
        }
    }
}
