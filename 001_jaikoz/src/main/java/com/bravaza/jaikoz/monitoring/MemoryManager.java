package com.bravaza.jaikoz.monitoring;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.AudioFileFromDirectoryAndFilesLoader;
import com.bravaza.jaikoz.exception.LowMemoryException;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;
import java.lang.management.MemoryNotificationInfo;
import java.lang.management.MemoryPoolMXBean;
import java.lang.management.MemoryType;
import java.lang.management.MemoryUsage;
import java.util.List;

import javax.management.ListenerNotFoundException;
import javax.management.Notification;
import javax.management.NotificationEmitter;
import javax.management.NotificationListener;

/**
 * Monitors heap memory usage so that processing can be aborted before memory runs out
 */
public class MemoryManager
{
    /**
     * Kept so that removeMemoryNotification can detach the same listener instance.
     */
    private static NotificationListener memoryListener;
    /**
     * Fractions of max heap; e.g. with a 1000 MB max, loading aborts above 850 MB used and
     * processing above 960 MB.
     */
    private static float FILE_LOADING_LIMIT = .85f;
    private static float FILE_PROCESSING_LIMIT = .96f;

    /**
     * Is memory is getting low, if it is try manually running the garbage collector to see if that frees memory
     *
     * @throws LowMemoryException
     */
    private static void checkMemoryWhilstLoadingFiles(AudioFileFromDirectoryAndFilesLoader loader, float limit) throws LowMemoryException
    {
        // Both checks share this method; only the threshold and the optional loader differ.
        MemoryUsage mu = ManagementFactory.getMemoryMXBean().getHeapMemoryUsage();

        //If -1 it means no limit set, which we assume is normal so we ignore
        if (mu.getMax() == -1)
        {
            return;
        }


        // Cached records are flushed and a GC is requested before the second check, so the
        // exception is thrown only if memory is still above the limit afterwards.
        if (mu.getUsed() > mu.getMax() * limit)
        {
            if (loader != null)
            {
                loader.flushCachedRecords();
            }

            MainWindow.logger.warning("Memory low:" + mu);
            System.gc();
            MainWindow.logger.warning("Memory low after Garbage Collect:" + ManagementFactory.getMemoryMXBean().getHeapMemoryUsage());
            mu = ManagementFactory.getMemoryMXBean().getHeapMemoryUsage();

            // Re-read after the GC, because the earlier usage figures are out of date.
            if (mu.getUsed() > mu.getMax() * limit)
            {
                MainWindow.logger.severe("Memory too low:" + mu);
                throw new LowMemoryException("Running out of memory:" + mu.getUsed());
            }
        }
    }

    public static void checkMemoryWhilstLoadingFiles(AudioFileFromDirectoryAndFilesLoader loader) throws LowMemoryException
    {
        checkMemoryWhilstLoadingFiles(loader, FILE_LOADING_LIMIT);
    }

    public static void checkMemoryWhilstProcessingFiles() throws LowMemoryException
    {
        // No loader here, so there is no cache to flush before the GC.
        checkMemoryWhilstLoadingFiles(null, FILE_PROCESSING_LIMIT);
    }

    public static class MemoryListener implements NotificationListener
    {
        /**
         * This only sets a flag for the loader to act on; memory is not checked or freed in this
         * callback.
         */
        public void handleNotification(Notification notification, Object handback)
        {
            String notifType = notification.getType();
            if (notifType.equals(MemoryNotificationInfo.MEMORY_THRESHOLD_EXCEEDED))
            {
                MainWindow.logger.warning("Memory getting low:" + ManagementFactory.getMemoryMXBean().getHeapMemoryUsage());
                AudioFileFromDirectoryAndFilesLoader.getInstanceOf().checkMemoryBecauseHitUsageThreshold = true;
            }
        }
    }

    /**
     * Add notification to listen for the pools we are interesting in Notifying us when the Pool is close to running out
     */
    public static void addMemoryNotification()
    {
        MemoryManager.memoryListener = new MemoryListener();

        // Register the listener
        MemoryMXBean mbean = ManagementFactory.getMemoryMXBean();
        NotificationEmitter emitter = (NotificationEmitter) mbean;
        // No filter, so every memory notification arrives; the type check in MemoryListener
        // ignores all but threshold exceeded.
        emitter.addNotificationListener(memoryListener, null, null);

        // Add a threshold of 85% of max memory for each heap pool that supports usage thresholds
        List<MemoryPoolMXBean> pools = ManagementFactory.getMemoryPoolMXBeans();
        for (MemoryPoolMXBean pool : pools)
        {
            if (pool.getType() == MemoryType.HEAP && pool.isUsageThresholdSupported())
            {
                MainWindow.logger.info("Pool:" + pool.getName() + ":" + pool.getCollectionUsageThreshold() + ":" + pool.getUsageThreshold());
                // e.g. a pool with a 200 MB max gets a 170 MB usage threshold.
                long lowMemoryLimit = (long) (pool.getUsage().getMax() * 0.85);
                MainWindow.logger.warning("Low memory limit is set for:" + pool.getName() + ":" + lowMemoryLimit);
                pool.setUsageThreshold(lowMemoryLimit);
            }
        }

    }

    /**
     * Remove Notification Listener
     */
    public static void removeMemoryNotification()
    {
        MemoryMXBean mbean = ManagementFactory.getMemoryMXBean();
        NotificationEmitter emitter = (NotificationEmitter) mbean;
        try
        {
            // If addMemoryNotification was never called, the listener is null and the failure is
            // only logged.
            emitter.removeNotificationListener(memoryListener);
        }
        catch (ListenerNotFoundException nnfe)
        {
            MainWindow.logger.warning("Unable to remove notification listener:" + nnfe.getMessage());
        }

    }
}
