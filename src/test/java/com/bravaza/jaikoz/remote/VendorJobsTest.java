package com.bravaza.jaikoz.remote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravaza.jaikoz.MainWindowFixture;
import com.bravaza.jaikoz.action.SendSupportFilesAction;
import com.bravaza.jaikoz.action.Update;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.settings.AboutDialog;
import com.bravaza.jaikoz.settings.CheckVersionDialog;
import com.bravaza.jaikoz.settings.ConnectionProxy;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Window;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.zip.ZipFile;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs that talk to the vendor's servers, run from their menu items against the stand-in server.
 */
class VendorJobsTest
{
    @AfterEach
    void release()
    {
        StandInFixture.release();
        // Only the support-files test sets this folder; clearing it here keeps it from outliving
        // that test's temporary directory.
        System.clearProperty("standin.uploads");
    }

    @Test
    void createSupportFilesUploadsTheZipOfTheLogsAndSettings(@TempDir Path dir) throws Exception
    {
        StandInFixture.open();
        System.setProperty("standin.uploads", dir.toString());
        // The first row is the row count and the count is 0, so the range is empty and no rows are
        // selected. The job finishes once any file exists in dir, and the one answer is typed into
        // its entry dialog.
        StandInFixture.run(SendSupportFilesAction.class, AudioDataModel.getInstance().getRowCount(), 0,
                () -> dir.toFile().list().length > 0, "https://support-forum.example/t/my-question");

        File[] uploads = dir.toFile().listFiles();
        assertEquals(1, uploads.length);
        // The upload's name begins with the test licence's e-mail address and a hyphen.
        assertTrue(uploads[0].getName().startsWith("tester@mail.example-"), uploads[0].getName());
        try (ZipFile zip = new ZipFile(uploads[0]))
        {
            assertTrue(zip.stream().anyMatch(entry -> entry.getName().endsWith(".properties")), zip.getName());
        }
    }

    /**
     * Help > Check for Updates asks the vendor's server, which holds a later build than this one; the online licence
     * check gave no expiry date.
     */
    @Test
    void checkForUpdatesShowsTheLaterBuild() throws Exception
    {
        StandInFixture.open();
        AboutDialog.expiryDate = null;
        MainWindowFixture.chooseMenuItem(Update.class);
        // ended is true once no live thread is named CheckForLaterVersion or starts with
        // "CheckForLaterVersion:", so the dialog is already up.
        MainWindowFixture.waitUntil(StandInFixture.ended("CheckForLaterVersion"));
        String later = TextLabel.CHECK_FOR_UPDATES_LATEST_VERSION.getMsg("1196", "2026-01-15");
        for (Window dialog : Window.getWindows())
        {
            if (dialog instanceof CheckVersionDialog && dialog.isShowing())
            {
                // Exactly one label must read the later build 1196 and its date.
                assertEquals(1, MainWindowFixture.findAll(dialog, JLabel.class, label -> later.equals(label.getText())).size());
                // Disposed on the event thread, so later scans of Window.getWindows() no longer
                // see it showing; the AssertionError is reached only if no CheckVersionDialog was
                // showing.
                SwingUtilities.invokeAndWait(dialog::dispose);
                return;
            }
        }
        throw new AssertionError("no new-version dialog");
    }

    /**
     * Help > Check for Updates on a server that takes the connection and never answers leaves the window free while it
     * waits
     */
    @Test
    void checkForUpdatesOnASilentServerLeavesTheWindowFree() throws Exception
    {
        StandInFixture.open();
        // Port 0 lets the system pick a free loopback port; the socket never calls accept, so a
        // connection is queued but never answered.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
        {
            UserProperties.getInst().setProxyPort(String.valueOf(silent.getLocalPort()));
            ConnectionProxy.setProxys();
            long start = System.nanoTime();
            MainWindowFixture.chooseMenuItem(Update.class);
            // Integer division drops the fraction, so 4.9 s counts as 4; the menu choice must
            // return in under five whole seconds.
            long seconds = (System.nanoTime() - start) / 1_000_000_000L;
            assertTrue(seconds < 5, seconds + " s");
            // Waits with the socket still open, so the job ends before try-with-resources closes
            // it.
            MainWindowFixture.waitUntil(StandInFixture.ended("CheckForLaterVersion"));
        }
    }
}
