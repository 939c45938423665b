package com.bravaza.jaikoz.data;

import com.bravaza.jaikoz.JaikozThreadFactory;
import com.bravaza.jaikoz.JaikozThreadGroup;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.exception.FileException;
import com.bravaza.jaikoz.exception.HiddenFileException;
import com.bravaza.jaikoz.exception.InvalidDataException;
import com.bravaza.jaikoz.exception.JaikozException;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;

import org.jaudiotagger.audio.exceptions.CannotReadException;
import org.jaudiotagger.audio.exceptions.CannotReadVideoException;

/**
 * Worker responsible for reading an audio file from the disk and adding the record based on that to the cache within
 * fileloader
 */
public class LoadFileWorker implements Callable<Boolean>
{
    // All threads use the same executor
    private static ExecutorService executorService;

    // All threads use the same completion service which is tied to the executor service
    private static CompletionService completionService;

    // File to add to part of this task
    private  FileToLoad file;

    // Loader that is adding the record
    AudioFileFromDirectoryAndFilesLoader fileLoader;

    /**
     * Create the shared ExecutorService for this class
     */
    private static void initExecutorService()
    {
        // Number of threads to work with
        int workerSize = Runtime.getRuntime().availableProcessors();
        // At least three worker threads, even on one- or two-core machines. With 8 cores the pool
        // has 8.
        if (workerSize < 3)
        {
            workerSize = 3;
        }
        // One fixed pool shared by all workers. It is rebuilt by getExecutorService if it has been
        // shut down.
        executorService = Executors.newFixedThreadPool(workerSize, new JaikozThreadFactory(JaikozThreadGroup.THREAD_LOADAUDIOFILESWORKER));
    }

    /**
     * Create the completion service
     */
    public static void initCompletionService()
    {
        // Bound to whichever executor exists now. A later rebuild of the executor is not picked up
        // unless this is called again.
        completionService = new ExecutorCompletionService<>(getExecutorService());
    }

    /**
     *
     * @return completion service
     */
    public static CompletionService<Boolean> getCompletionService()
    {
        // Created lazily on first use.
        if (completionService == null)
        {
            initCompletionService();
        }
        return completionService;
    }

    /**
     *
     * @return executorservice
     */
    public static ExecutorService getExecutorService()
    {
        if (executorService == null || executorService.isShutdown())
        {
            initExecutorService();
        }
        return executorService;
    }

    /**
     * @param fileLoader
     * @param fileToLoad
     */
    public LoadFileWorker(AudioFileFromDirectoryAndFilesLoader fileLoader, FileToLoad fileToLoad)
    {
        this.file = fileToLoad;
        this.fileLoader= fileLoader;
    }

    /**
     * Actually load the metadata for one file and add it to the cache
     *
     * @return false
     * @throws JaikozException
     * @throws InterruptedException
     */
    @Override
    public Boolean call() throws JaikozException, InterruptedException
    {
        try
        {
            // The record is stored under the number assigned in FindMusicFiles.
            fileLoader.addRecordToCache(file.getCount(), FileBridgeFactory.loadFile(file));
            // The path is added only after a successful read, so failed files are not in
            // loadedFilesSet and are tried again by a later load.
            fileLoader.loadedFilesSet.add(file.getFile().getCanonicalPath());
        }
        catch(IOException ioe)
        {
            // If the canonical path fails, the record stays cached but is missing from
            // loadedFilesSet.
            MainWindow.logger.severe("Problem adding file to fileset file:"+file.getFile().getAbsolutePath());
        }
        catch (InvalidDataException e)
        {
            // Java rejects a catch for a subclass placed after its superclass, so keep more
            // specific catches above broader ones.
            fileLoader.corruptTags.add(file.getFile().getAbsolutePath());
            MainWindow.logger.log(Level.SEVERE,"Invalid Data Exception: in record unable to display corrupt file:"+ file.getFile().getAbsolutePath(), e);
        }
        catch (HiddenFileException he)
        {
            fileLoader.hiddenFiles.add(file.getFile().getAbsolutePath());
            MainWindow.logger.severe("Hidden File Exception: in record unable to display hidden/readonly file:"+ file.getFile().getAbsolutePath());
        }
        catch (FileException fe)
        {
            fileLoader.hiddenFiles.add(file.getFile().getAbsolutePath());
            MainWindow.logger.severe("File Exception: in record unable to display hidden/readonly file:"+ file.getFile().getAbsolutePath());
        }
        catch (CannotReadVideoException crve)
        {
            // Video files are counted separately from corrupt and hidden files.
            fileLoader.videoFiles.add(file.getFile().getAbsolutePath());
            MainWindow.logger.severe("File Exception: in record unable to display video file:"+ file.getFile().getAbsolutePath());
        }
        catch (CannotReadException cre)
        {
            fileLoader.corruptTags.add(file.getFile().getAbsolutePath());
            MainWindow.logger.severe("CannotReadException: in record unable to display hidden/readonly file:"+ file.getFile().getAbsolutePath());
        }
        catch (RuntimeException re)
        {
            re.printStackTrace();
            MainWindow.logger.log(Level.SEVERE,"Runtime Exception: in record unable to display corrupt file:"+ file.getFile().getAbsolutePath(), re);
        }
        // Always false, whether the read worked or not. Outcomes are kept in the loader's
        // corruptTags, hiddenFiles and videoFiles lists, not in the future.
        return false;
    }
}
