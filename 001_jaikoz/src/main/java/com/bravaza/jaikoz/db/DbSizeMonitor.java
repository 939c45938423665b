package com.bravaza.jaikoz.db;

import com.bravaza.jaikoz.JaikozThreadFactory;
import com.bravaza.jaikoz.JaikozThreadGroup;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.settings.UserProperties;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 *  Makes sure the Db is not becoming too large, based on size of files in database folder not internally by Derby
 *  and cleans every 5 Gb
 */
class DbSizeMonitor implements Runnable
{
    /**
     * Shared across all monitors; rebuilt by getExecutorService if it has been shut down.
     */
    private static ScheduledExecutorService executorService;

    private static void initExecutorService()
    {
        executorService = Executors.newSingleThreadScheduledExecutor(new JaikozThreadFactory(JaikozThreadGroup.THREAD_MONITOR_DB_SIZE));
    }

    private static ScheduledExecutorService getExecutorService()
    {
        if (executorService == null  || executorService.isShutdown())
        {
            initExecutorService();
        }
        return executorService;
    }

    @Override
    public void run()
    {
        // Limit is in gigabytes; compared in megabytes, so 5 * 1024 = 5120 MB.
        long maxSize = 5L;

        // Measures everything under the configured database folder, not just the jaikozdb
        // subfolder.
        File dbFolder = new File(UserProperties.getInst().getDatabaseFolder());
        long size = getFolderSizeInMegabytes(dbFolder);
        MainWindow.logger.severe("Db Size is:"+size + " Mb");
        if(size>maxSize*1024)
        {
            MainWindow.logger.severe("Db Size is:"+size+ " Mbso pruning database");
            // Only the remote cache is emptied; song and artwork data are left intact.
            pruneDb();
        }
    }

    private void pruneDb()
    {
        Db.getInstance().emptyAndPruneRemoteCache(false);
    }

    /**
     * Start the size monitoring
     */
    public static void startDbMonitoring()
    {
        // First check runs after 10 seconds, then 60 seconds after each previous check finishes.
        getExecutorService().scheduleWithFixedDelay(new DbSizeMonitor(), 10, 60, TimeUnit.SECONDS);
    }

    /**
     * Get Size of files within folder.
     *
     * @param dir
     * @return size in bytes
     */
    private static long getFolderSize(File dir)
    {
        long size = 0;
        if (dir.isFile())
        {
            size = dir.length();
        }
        else
        {
            File[] subFiles = dir.listFiles();
            if (subFiles == null)
            {
                return size;
            }
            for (File file : subFiles)
            {
                if (file.isFile())
                {
                    size += file.length();
                }
                else
                {
                    size += getFolderSize(file);
                }
            }
        }
        return size;
    }

    /**
     * Get Size of files within folder in megabytes
     *
     * @param dir
     * @return size in megabytes
     */
    private static long getFolderSizeInMegabytes(File dir)
    {
        // Integer division rounds down, e.g. 1,572,864 bytes gives 1 MB.
        return getFolderSize(dir)/1024/1024;
    }
}
