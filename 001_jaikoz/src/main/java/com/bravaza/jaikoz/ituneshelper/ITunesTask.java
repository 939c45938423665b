/*
 * Builds the iTunes or Music app model on a background thread and makes the later update wait for
 * it. createModel creates a one-count latch, passes it to the platform's model creator and runs
 * that creator on a single-thread executor. updateItunes blocks on the same latch and then asks
 * UpdateItunesOrMusicAppWithChanges to apply the changes, so createModel must run first.
 */
package com.bravaza.jaikoz.ituneshelper;

import com.bravaza.jaikoz.JaikozThreadFactory;
import com.bravaza.jaikoz.JaikozThreadGroup;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.settings.UserProperties;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Organises the two tasks required when updating iTunes: creating the iTunes model in a separate thread,
 * and then, once the model has been created, updating iTunes with the changes.
 */
public class ITunesTask
{
    private static ITunesModelCreator iTunesModelCreator;
    private static CountDownLatch countDownLatch;

    public static void createModel()
    {
        // The creator is set here and never cleared, so the model is built at most once per run.
        if (UserProperties.getInst().isUpdateItunes() && iTunesModelCreator == null)
        {
            countDownLatch = new CountDownLatch(1);
            iTunesModelCreator = ITunesModelCreator.getImpl(countDownLatch);
            MainWindow.logger.severe("iTunesModelCreationImpl:" + iTunesModelCreator.getClass());
            ExecutorService createItunesModelService = Executors.newSingleThreadExecutor(new JaikozThreadFactory(JaikozThreadGroup.THREAD_ITUNES_MODEL_WORKER));
            createItunesModelService.submit(iTunesModelCreator);
            // shutdown lets the worker thread end once its one task finishes; it does not cancel
            // that task.
            createItunesModelService.shutdown();
        }
    }

    public static String updateItunes() throws Exception
    {
        if (UserProperties.getInst().isUpdateItunes())
        {
            countDownLatch.await();
            return UpdateItunesOrMusicAppWithChanges.getInstance().updateItunes();
        }
        return "";
    }


}
