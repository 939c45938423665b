/*
 * Background task that updates playlists in iTunes or the Music app only when the platform
 * supports it and the user has turned on iTunes updates; any exception is logged as a warning and
 * swallowed.
 */
package com.bravaza.jaikoz;

import com.bravaza.jaikoz.ituneshelper.ITunesHelper;
import com.bravaza.jaikoz.ituneshelper.UpdateItunesOrMusicAppWithChanges;
import com.bravaza.jaikoz.settings.UserProperties;

import java.util.logging.Level;

class ITunesPlaylistLookup implements Runnable
{
    @Override
    public void run()
    {
        try
        {
            if (ITunesHelper.isPlatformSupportsITunesOrMusicApp() && UserProperties.getInst().isUpdateItunes())
            {
                UpdateItunesOrMusicAppWithChanges.getInstance().setPlaylists();
            }
        }
        catch (Exception e)
        {
            MainWindow.logger.log(Level.WARNING, e.getMessage(), e);
        }
    }
}
