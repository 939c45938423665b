/*
 * Reads the Windows iTunes library through the iTunes application object and writes each file
 * track that has a location to the new model text file using addToTextDatabase. Errors are logged,
 * not thrown. The finally block always runs the same cleanup: it closes the writer, quits iTunes
 * if it was created, and counts down the shared latch, so any thread waiting on the model is
 * released whether or not the build succeeded.
 */
package com.bravaza.jaikoz.ituneshelper;

import com.google.common.base.Strings;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.itunes.ClassFactory;
import com.bravaza.jaikoz.itunes.IITFileOrCDTrack;
import com.bravaza.jaikoz.itunes.IITTrack;
import com.bravaza.jaikoz.itunes.IITTrackCollection;
import com.bravaza.jaikoz.itunes.ITTrackKind;
import com.bravaza.jaikoz.itunes.IiTunes;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Level;

/**
 * Creates Model by reading iTunes
 */
public class WindowsITunesModelCreator extends ITunesModelCreator {

    /**
     * Constructor
     *
     * @param latch
     */
    public WindowsITunesModelCreator(CountDownLatch latch) {
        super(latch);
    }

    /**
     * Create model from iTunes database, iTunes must be installed
     */
    @Override
    public void createITunesModelInternal() {
        IiTunes itunes = null;
        BufferedWriter writer = null;
        try {
            MainWindow.userInfoLogger.severe("Started:Creating iTunesModel");
            MainWindow.logger.severe("**** Started:Creating iTunesModel");
            itunes = ClassFactory.createiTunesApp();

            IITTrackCollection trackCollection = itunes.libraryPlaylist().tracks();

            writer = new BufferedWriter(new FileWriter(MODEL_FILE_NEW.toFile(), StandardCharsets.UTF_8));

            // The track collection is 1-based, so the loop runs from 1 to count() inclusive. For
            // example, a count of 3 visits items 1, 2 and 3.
            for (int i = 1; i < trackCollection.count() + 1; i++) {
                IITTrack next = trackCollection.item(i);
                // Only tracks of the file kind are converted with queryInterface. Tracks of any
                // other kind are skipped.
                if (next.kind().equals(ITTrackKind.ITTrackKindFile)) {
                    IITFileOrCDTrack nextTrack = next.queryInterface(IITFileOrCDTrack.class);
                    // The persistent ID comes back as two int halves, and both are stored in the
                    // ITunesTrack.
                    int low = itunes.itObjectPersistentIDLow(nextTrack);
                    int high = itunes.itObjectPersistentIDHigh(nextTrack);
                    // Tracks whose location is null or empty are not written to the model.
                    if (!Strings.isNullOrEmpty(nextTrack.location())) {
                        // The location is lowercased, which matches the lowercased paths that
                        // analyseFiles uses for its lookups.
                        ITunesTrack itt = new ITunesTrack(nextTrack.name(), nextTrack.name(),
                                nextTrack.location().toLowerCase(), nextTrack.trackID(), nextTrack.trackDatabaseID(), high, low);
                        addToTextDatabase(writer, itt);
                    }
                }
            }
            // The count() logged here is the total library size, which includes tracks that were
            // skipped.
            MainWindow.userInfoLogger.severe("Completed:Creating iTunesModel:" + trackCollection.count() + " songs");
            MainWindow.logger.severe("**** Completed:Creating iTunesModel:" + trackCollection.count() + " songs");
        } catch (NullPointerException npe) {
            MainWindow.userInfoLogger.severe("iTunes cannot be found, is it installed on this computer ?");
            MainWindow.logger.severe("-----iTunes cannot be found, is it installed on this computer ?");
        } catch (Exception ex) {
            //Log to user
            MainWindow.userInfoLogger.log(Level.SEVERE, Strings.nullToEmpty(ex.getMessage()), ex);
            MainWindow.logger.log(Level.SEVERE, Strings.nullToEmpty(ex.getMessage()), ex);
        } catch (Error ex) {
            //Log To user
            MainWindow.userInfoLogger.log(Level.SEVERE, Strings.nullToEmpty(ex.getMessage()), ex);
            MainWindow.logger.log(Level.SEVERE, Strings.nullToEmpty(ex.getMessage()), ex);
        } finally {
            MainWindow.userInfoLogger.severe("Finished iTunes Model");
            try {
                if (writer != null) {
                    // Failures while closing the writer are logged.
                    writer.close();
                }
            } catch (Exception e) {
                MainWindow.userInfoLogger.log(Level.SEVERE, Strings.nullToEmpty(e.getMessage()), e);
                MainWindow.logger.log(Level.SEVERE, Strings.nullToEmpty(e.getMessage()), e);
            }
            // itunes stays null when createiTunesApp fails, so quit is only called on an app that
            // was actually obtained.
            if (itunes != null) {
                itunes.quit();
            }
            latch.countDown();
        }
    }


}
