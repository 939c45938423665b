package com.bravaza.jaikoz.remote;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravaza.jaikoz.MainWindowFixture;
import com.bravaza.jaikoz.action.FindMissingAlbumTracksAction;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.manipulate.ShowMissingTracksDialog;
import com.bravaza.musicschema.Medium;
import com.bravaza.musicschema.Release;
import com.bravaza.standin.StandInData;

import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The MusicBrainz jobs, run from their menu items on songs loaded in the main window, against the stand-in server's
 * MusicBrainz releases.
 */
class MusicBrainzJobsTest
{
    @AfterEach
    void release()
    {
        StandInFixture.release();
    }

    private static ShowMissingTracksDialog missingTracksDialog()
    {
        return (ShowMissingTracksDialog) Arrays.stream(Window.getWindows())
                .filter(window -> window instanceof ShowMissingTracksDialog && window.isShowing()).findFirst().orElse(null);
    }

    @Test
    void listMissingTracksNamesTheTracksOfTheServersReleaseThatNoRowHolds(@TempDir Path dir) throws Exception
    {
        StandInFixture.open();
        Release release = StandInData.get().musicBrainzRelease("1e1e0002-0000-4000-8000-000000000002");
        List<Medium.TrackList.Track> tracks = release.getMediumList().getMedium().get(0).getTrackList().getDefTrack();
        int first = AudioDataModel.getInstance().getRowCount();
        File[] songs = StandInFixture.mp3s(release, dir, true);
        MainWindowFixture.load(songs[0]);
        StandInFixture.edit(first, JaikozFieldName.MUSICBRAINZ_RELEASEID, release.getId());
        StandInFixture.edit(first, JaikozFieldName.MUSICBRAINZ_RECORDING_ID, tracks.get(0).getRecording().getId());

        StandInFixture.run(FindMissingAlbumTracksAction.class, first, 1, () -> missingTracksDialog() != null);

        ShowMissingTracksDialog dialog = missingTracksDialog();
        String[] views = new String[2];
        SwingUtilities.invokeAndWait(() ->
        {
            views[0] = StandInFixture.find(dialog, JEditorPane.class, null).getText();
            views[1] = ((JEditorPane) ((JScrollPane) StandInFixture.find(dialog, JTabbedPane.class, null).getComponentAt(1)).getViewport().getView()).getText();
            dialog.dispose();
        });
        String missing = views[0].substring(views[0].indexOf(release.getId()));
        missing = missing.substring(0, missing.contains("<h1>") ? missing.indexOf("<h1>") : missing.length());
        assertTrue(missing.contains(tracks.get(1).getTitle()), views[0]);
        assertFalse(missing.contains(tracks.get(0).getTitle()), views[0]);
        assertTrue(views[1].contains(tracks.get(0).getTitle()), views[1]);
    }
}
