package com.bravaza.jaikoz.ituneshelper;

import com.bravaza.jaikoz.settings.Platform;

/**
 * Helper for itunes to make available different helper methods
 */
public class ITunesHelper
{

    /**
     * Itunes isnt suported on different platforms so this provides a convenient method to identifying if we can
     * use it
     *
     * @return
     */
    public static boolean isPlatformSupportsITunesOrMusicApp()
    {
        // Only OSX and Windows count as supported; every other platform returns false.
        return Platform.isOSX() || Platform.isWindows();
    }

}
