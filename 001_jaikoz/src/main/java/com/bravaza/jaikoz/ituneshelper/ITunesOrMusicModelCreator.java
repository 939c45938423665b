package com.bravaza.jaikoz.ituneshelper;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.settings.Platform;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Creates ITunes or Music Library Model
 */
public abstract class ITunesOrMusicModelCreator implements Runnable
{
    /**
     * Songs from iTunes library
     */
    protected HashMap<String, ITunesTrack> songs = new HashMap<String, ITunesTrack>();

    /**
     * Counted down once model creation has finished
     */
    protected CountDownLatch latch;

    protected ITunesOrMusicModelCreator(CountDownLatch latch)
    {
        // Subclasses count this down when createModel finishes, whether it succeeds or fails.
        this.latch = latch;
    }

    /**
     * Thread entry point
     */
    @Override
    public void run()
    {
        createModel();
    }

    /**
     * This sets up the iTunes model
     */
    public abstract void createModel();

    /**
     * @return all songs so far uncovered in the library
     */
    public Map<String, ITunesTrack> getSongs()
    {
        // Returns the live map, not a copy. It is filled on the creator's thread, so read it only
        // after the latch has been counted down.
        return songs;
    }

    /**
     * Load an iTunes or Music Library Model Creator based on the type of operating system and application supported
     */
    public static ITunesOrMusicModelCreator getImpl(CountDownLatch latch)
    {
        // Windows is tested first. Any platform that is neither Windows nor OSX gets the Linux
        // creator.
        if (Platform.isWindows())             // Windows
        {
            return new WindowsITunesModelCreator(latch);
        }
        else if (Platform.isOSX()) // Apple
        {
            // If Music is supported then we prefer Music over iTunes
            if (MainWindow.getStart().getConfig().isMacosMusicSupported())
            {
                return new OSXMusicModelCreator(latch);
            }
            return new OSXITunesModelCreator(latch);

        }
        else // Probably Linux
        {
            return new LinuxITunesModelCreator(latch);
        }
    }
}
